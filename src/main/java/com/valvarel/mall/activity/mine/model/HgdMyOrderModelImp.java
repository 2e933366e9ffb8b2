/*
 * Supplies order-related network calls: the order list, logistics info for a string parameter and
 * evaluation info for an order id. These calls get the service through RetrofitHelper with the
 * stored context and return its Observable for the caller to subscribe to.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.request.HgdGetOrderInfoParam;
import com.caldemex.baselibrary.request.HgdOrderListParam;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class HgdMyOrderModelImp implements HgdIMyOrderContract.IMyOrderModel{
    private Context mContext;

    public HgdMyOrderModelImp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<HgdOrderListEntity> getOrderList(HgdOrderListParam param) {
        // The list comes back as HgdOrderListEntity itself, not wrapped in BackResult like the
        // calls in the other models.
        return RetrofitHelper.getService(mContext).getOrderList(param);
    }

    @Override
    public Observable<BackResult<HgdOrderInfoEntity>> toGetOrderListInfo(HgdGetOrderInfoParam param) {
        return null;
    }

    @Override
    public Observable<HgdLogisticsInfoEntity> toGetLogisticsInfo(String param) {
        // The string is forwarded unchanged to getLogisticsInfo, with no formatting or validation
        // here, so whatever the caller passes (including null) reaches the service as is.
        return RetrofitHelper.getService(mContext).getLogisticsInfo(param);
    }

    @Override
    public Observable<HgdCommentEntity> toGetEvaluateInfo(String orderId) {
        return RetrofitHelper.getService(mContext).getEvaluatesInfo(orderId);
    }
}
