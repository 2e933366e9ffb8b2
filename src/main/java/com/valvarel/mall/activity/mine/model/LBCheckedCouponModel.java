/*
 * Fetches a coupon list by forwarding a CheckOrderRequest to the service's checkOrderRequest,
 * obtained from RetrofitHelper with the stored context. LBUnCheckCouponModel makes the identical
 * call, so the only difference between the two lists is the request each caller builds.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.CheckCouponContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class LBCheckedCouponModel implements CheckCouponContract.CheckCouponBaseModel{

    private Context mContext;

    public LBCheckedCouponModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<List<CheckOrderBean>>> getCheckedCouponList(CheckOrderRequest checkOrderRequest) {
        return RetrofitHelper.getService(mContext).checkOrderRequest(checkOrderRequest);
    }
}
