/*
 * Supplies the network calls behind binding a mobile number: fetching an image code, sending an
 * SMS code and submitting the binding. Each method gets the service through RetrofitHelper with
 * the stored context and returns its Observable without subscribing, so the caller decides
 * threading and subscription. Both getImgCode and sendSmsMessage take a randomUUID argument.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.BindPhoneContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindMobileRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class BindPhoneModel implements BindPhoneContract.BindPhoneBaseModel {

    /**
     * The context is passed to RetrofitHelper.getService on every call and is held for as long as
     * the model lives.
     */
    private Context mContext;

    public BindPhoneModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<ResponseBody> getImgCode(String randomUUID) {
        // Returns the unparsed ResponseBody rather than a BackResult, so the caller reads the body
        // content itself.
        return RetrofitHelper.getService(mContext).getValidateImage(randomUUID);
    }

    @Override
    public Observable<BackResult> sendSmsMessage(String smsType, String randomUUID, SmsMessageRequest smsMessageRequest) {
        return RetrofitHelper.getService(mContext).sendSmsMessage(smsType, randomUUID, smsMessageRequest);
    }

    @Override
    public Observable<BackResult> bindMobile(BindMobileRequest bindMobileRequest) {
        return RetrofitHelper.getService(mContext).bindMobile(bindMobileRequest);
    }
}
