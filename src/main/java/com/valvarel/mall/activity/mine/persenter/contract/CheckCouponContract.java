/*
 * Pairs a model that fetches a coupon list for a CheckOrderRequest with a view that receives the
 * full BackResult rather than just the list. The view also has showMsg for plain text.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;

import io.reactivex.Observable;

import java.util.List;

public interface CheckCouponContract {

    interface CheckCouponBaseModel {

        Observable<BackResult<List<CheckOrderBean>>> getCheckedCouponList(CheckOrderRequest checkOrderRequest);

    }

    interface CheckCouponView extends BaseView {

        void onCheckedCouponListCallBack(BackResult<List<CheckOrderBean>> backResult);

        void showMsg(String msg);

    }
}
