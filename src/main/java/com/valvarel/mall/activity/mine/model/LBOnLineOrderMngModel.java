/*
 * Requests an order-management list by passing an OrderManagerRequest to the service's
 * getOrderManagerList, obtained from RetrofitHelper with the stored context. The result is an
 * untyped BackResult whose payload the caller interprets. LBOffLineOrderMngModel issues the
 * identical call.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineOrderMngContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBOnLineOrderMngModel implements LBOnLineOrderMngContract.LBOnLineOrderMngBaseModel {


    private Context mContext;

    public LBOnLineOrderMngModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult> getOrderManagerList(OrderManagerRequest orderManagerRequest) {
        return RetrofitHelper.getService(mContext).getOrderManagerList(orderManagerRequest);
    }
}
