/*
 * Declares adding a goods item for offline sale. The model posts a UserShopGoodsSaveRequest and
 * returns an untyped BackResult, which the view receives whole, alongside showMsg for text.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;

import io.reactivex.Observable;

public interface LBOffLineGoodsContract {

    interface LBOffLineGoodsBaseModel {

        /**
         * 线下添加商品接口
         */
        Observable<BackResult> addShopGoods(UserShopGoodsSaveRequest userShopGoodsSaveRequest);

    }

    interface LBOffLineGoodsView extends BaseView {

        /**
         * 线下添加商品接口回调
         */
        void onAddShopGoodsCallBack(BackResult backResult);

        void showMsg(String msg);

    }

}
