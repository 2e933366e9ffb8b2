/*
 * Requests the self pickup point list: the caller's request body goes to the RetrofitHelper
 * service built from the stored Context, and the resulting Observable is returned unchanged.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.caldemex.baselibrary.request.home.RequestSelfPointBody;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class SelfPickupPointModel {
    private Context mContext;

    public SelfPickupPointModel(Context context) {
        this.mContext = context;
    }

    public Observable<ResponseSelfPickPointBean> getSelfPickListData(RequestSelfPointBody requestSelfPointBody) {
        return RetrofitHelper.getService(mContext).getSelfPickPointData(requestSelfPointBody);
    }
}
