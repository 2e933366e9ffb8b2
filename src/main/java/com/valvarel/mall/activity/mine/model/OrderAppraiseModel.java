/*
 * Loads order appraisals for an OrderAppraiseRequest and appraisal counts for a type string, both
 * through the service from RetrofitHelper with the stored context. The two Observables are
 * independent, so a screen that shows counts next to the list subscribes to both.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.OrderAppraiseContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AppriaseTypeBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class OrderAppraiseModel implements OrderAppraiseContract.OrderAppraiseBaseModel{

    private Context mContext;

    public OrderAppraiseModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<List<OrderAppraiseBean>>> getAppraise(OrderAppraiseRequest orderAppraiseRequest) {
        return RetrofitHelper.getService(mContext).getAppraise(orderAppraiseRequest);
    }

    @Override
    public Observable<BackResult<List<AppriaseTypeBean>>> getAppraiseCount(String type) {
        // The type string is forwarded unchanged to the service method getAppriaseCount.
        return RetrofitHelper.getService(mContext).getAppriaseCount(type);
    }
}
