/*
 * Exposes one network call for the business-handling contract: shopVipInvite passes its request to
 * the service that RetrofitHelper returns for the stored Context, and returns the Observable
 * unsubscribed, so the caller chooses the threads and when to subscribe.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.WZHandleBusinessContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopVipInviteRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class WZHandleBusinessModel implements WZHandleBusinessContract.HandleBusinessBaseModel {

    private Context mContext;

    public WZHandleBusinessModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult> shopVipInvite(ShopVipInviteRequest userIdRequestBean) {
        return RetrofitHelper.getService(mContext).shopVipInvite(userIdRequestBean);
    }
}
