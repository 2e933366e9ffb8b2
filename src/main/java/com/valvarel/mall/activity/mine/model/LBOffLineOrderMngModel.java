/*
 * Requests an order-management list by passing an OrderManagerRequest to the service's
 * getOrderManagerList, obtained from RetrofitHelper with the stored context. The result is an
 * untyped BackResult, so the caller interprets its payload. LBOnLineOrderMngModel issues the
 * identical call.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineOrderMngContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBOffLineOrderMngModel implements LBOffLineOrderMngContract.LBOffLineOrderMngBaseModel {


    private Context mContext;

    public LBOffLineOrderMngModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult> getOrderManagerList(OrderManagerRequest orderManagerRequest) {
        return RetrofitHelper.getService(mContext).getOrderManagerList(orderManagerRequest);
    }
}
