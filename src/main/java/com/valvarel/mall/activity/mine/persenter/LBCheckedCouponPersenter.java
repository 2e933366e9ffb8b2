/*
 * Loads the checked coupon and order list for a CheckOrderRequest. It passes the raw BackResult to
 * the view after a 500 ms delay, with io_main scheduling and a progress dialog from
 * ProgressDialogSubcriber.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.CheckCouponContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LBCheckedCouponPersenter extends BasePresenter<CheckCouponContract.CheckCouponBaseModel, CheckCouponContract.CheckCouponView> {


    public LBCheckedCouponPersenter(CheckCouponContract.CheckCouponBaseModel checkCouponBaseModel, CheckCouponContract.CheckCouponView checkCouponView) {
        super(checkCouponBaseModel, checkCouponView);
    }

    public void getCheckedCouponList(CheckOrderRequest request) {
        mModel.getCheckedCouponList(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<CheckOrderBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<CheckOrderBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<CheckOrderBean>> bean) {
                        // The view receives the whole wrapper, including state and message.
                        // Checking success and handling an empty list is up to the view.
                        mView.onCheckedCouponListCallBack(bean);
                    }
                });
    }
}
