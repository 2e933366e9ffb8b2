/*
 * Declares loading one goods item's details and toggling it on or off sale. The details reach the
 * view as an unwrapped ShopInfoBean. The on/off-sale reply stays a full BackResult, so its state
 * and message can still be read.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;

import io.reactivex.Observable;

public interface LBOffLineGoodsInfoContract {

    interface LBOffLineGoodsInfoBaseModel {

        /**
         * 获取商品详情信息
         */
        Observable<BackResult<ShopInfoBean>> getShopInfo(ShopInfoRequest request);

        /**
         * 商品上下架
         */
        Observable<BackResult> upGoods(UpGoodsRequest upGoodsRequest);

    }

    interface LBOffLineGoodsInfoView extends BaseView {

        /**
         * 获取商品详情信息
         */
        void onRequestGoodsInfoCallBack(ShopInfoBean bean);

        /**
         * 商品上下架
         */
        void onUpGoodsCallBack(BackResult backResult);

    }

}
