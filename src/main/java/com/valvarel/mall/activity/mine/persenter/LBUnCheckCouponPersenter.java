/*
 * Fetches a coupon list for a CheckOrderRequest and hands the whole server reply to the view. The
 * presenter gets its model, view and context from BasePresenter, and the one call builds an Rx
 * chain that delays the reply by 500 ms, applies the io_main transformer and ends in a
 * ProgressDialogSubcriber.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.UnCheckCouponContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 未选择优惠券Persenter
 */
public class LBUnCheckCouponPersenter extends BasePresenter<UnCheckCouponContract.UnCheckCouponBaseModel, UnCheckCouponContract.UnCheckCouponView> {

    public LBUnCheckCouponPersenter(UnCheckCouponContract.UnCheckCouponBaseModel unCheckCouponBaseModel, UnCheckCouponContract.UnCheckCouponView unCheckCouponView) {
        super(unCheckCouponBaseModel, unCheckCouponView);
    }

    /**
     * 查询优惠券
     */
    public void getUnCheckOrderRequest(CheckOrderRequest request) {
        // The reply is not unwrapped or filtered here, so the view receives the BackResult as is,
        // whatever its state. Only onNext is overridden, which leaves errors to
        // ProgressDialogSubcriber.
        mModel.getCheckedCouponList(request)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<CheckOrderBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<CheckOrderBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<CheckOrderBean>> bean) {
                        mView.onCheckedCouponListCallBack(bean);
                    }
                });
    }
}
