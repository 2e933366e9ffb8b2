/*
 * Declares a single query for checked coupon orders, driven by a CheckOrderRequest. Its callback
 * receives the whole BackResult so the view can inspect the status. showMsg lets plain text reach
 * the view apart from the list.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description：核销优惠券<br>
 */

public interface UnCheckCouponContract {
    interface UnCheckCouponBaseModel {
        Observable<BackResult<List<CheckOrderBean>>> getCheckedCouponList(CheckOrderRequest checkOrderRequest);

    }

    interface UnCheckCouponView extends BaseView {

        /**
         * Receives the wrapped list rather than the bare entries, unlike views that get only the
         * payload.
         */
        void onCheckedCouponListCallBack(BackResult<List<CheckOrderBean>> checkOrderBeans);

        void showMsg(String msg);

    }
}
