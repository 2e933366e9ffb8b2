/*
 * Supplies the calls for binding a card: fetching an image code for a type and timestamp, sending
 * an SMS code and submitting the binding to the service's verifyVipCard. Each method passes its
 * arguments unchanged to the service from RetrofitHelper with the stored context and returns the
 * Observable without subscribing.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.WZBindCamiContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindCamiRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class WZBindCamiModel implements WZBindCamiContract.BindCamiBaseModel {

    private Context mContext;

    public WZBindCamiModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<ResponseBody> getImgCode(String type,long stamp) {
        // Unlike BindPhoneModel, the image code is keyed by a type and a long stamp instead of a
        // UUID, and the body comes back unparsed as a ResponseBody.
        return RetrofitHelper.getService(mContext).getValidateImageWithTime(type,stamp);
    }

    @Override
    public Observable<BackResult> sendSmsMessage(String type, String phone, SmsMessageRequest smsMessageRequest) {
        return RetrofitHelper.getService(mContext).sendSmsMessage(type, phone, smsMessageRequest);
    }

    @Override
    public Observable<BackResult> bindCami(BindCamiRequest bindCamiRequest) {
        return RetrofitHelper.getService(mContext).verifyVipCard(bindCamiRequest);
    }
}
