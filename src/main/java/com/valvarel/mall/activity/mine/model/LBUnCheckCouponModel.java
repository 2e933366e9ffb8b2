/*
 * Fetches a coupon list by sending a CheckOrderRequest to the service's checkOrderRequest,
 * obtained from RetrofitHelper with the stored context. Its method getCheckedCouponList makes the
 * same call as LBCheckedCouponModel, so this list differs from that one only in what the caller
 * puts in the request.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.UnCheckCouponContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class LBUnCheckCouponModel implements UnCheckCouponContract.UnCheckCouponBaseModel{

    private Context mContext;

    public LBUnCheckCouponModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<List<CheckOrderBean>>> getCheckedCouponList(CheckOrderRequest checkOrderRequest) {
        return RetrofitHelper.getService(mContext).checkOrderRequest(checkOrderRequest);
    }
}
