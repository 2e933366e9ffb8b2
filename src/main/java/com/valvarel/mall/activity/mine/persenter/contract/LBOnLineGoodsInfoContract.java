/*
 * Declares the data and view sides of the online goods info screen. The model side returns RxJava
 * Observables that wrap results in BackResult. Each model request has a view callback of matching
 * name: getShopInfo goes with onRequestGoodsInfoCallBack, and downGoods and upGoods go with their
 * own callbacks.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;

import io.reactivex.Observable;

/**
 * Description：商品信息<br>
 */

public interface LBOnLineGoodsInfoContract {
    /**
     * Both listing calls take the same UpGoodsRequest type, so one request object can serve either
     * call.
     */
    interface LBOnLineGoodsInfoBaseModel {
        Observable<BackResult<ShopInfoBean>> getShopInfo(ShopInfoRequest request);

        Observable<BackResult> downGoods(UpGoodsRequest upGoodsRequest);

        Observable<BackResult> upGoods(UpGoodsRequest upGoodsRequest);

    }

    /**
     * The goods info callback receives the unwrapped ShopInfoBean, while the listing callbacks
     * receive the whole BackResult.
     */
    interface LBOnLineGoodsInfoView extends BaseView {

        void onRequestGoodsInfoCallBack(ShopInfoBean shopInfoBean);

        void onDownGoodsCallBack(BackResult backResult);

        void onUpGoodsCallBack(BackResult backResult);

    }
}
