/*
 * Declares adding a goods item for online sale. It has the same shape as the offline contract: the
 * model posts a UserShopGoodsSaveRequest and the whole BackResult goes to the view.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;

import io.reactivex.Observable;

public interface LBOnLineGoodsContract {

    interface LBOnLineGoodsBaseModel {

        /**
         * 线上添加商品接口
         */
        Observable<BackResult> addShopGoods(UserShopGoodsSaveRequest userShopGoodsSaveRequest);

    }

    interface LBOnLineGoodsView extends BaseView {

        /**
         * 线上添加商品接口回调
         */
        void onAddShopGoodsCallBack(BackResult backResult);

        void showMsg(String msg);

    }

}
