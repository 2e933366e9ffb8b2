/*
 * Declares the steps for binding a card. The model fetches an image code as a raw ResponseBody,
 * sends an SMS using a phone number and an image code, and submits the binding. The view gets a
 * callback for each of these, plus onPhoneNotEmpty and showMsg.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindCamiRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface WZBindCamiContract {
    interface BindCamiBaseModel {
        /**
         * Returns the raw ResponseBody, not a BackResult, so the view decodes the body itself.
         */
        Observable<ResponseBody> getImgCode(String token, long random);

        Observable<BackResult> sendSmsMessage(String phone, String imageCode, SmsMessageRequest smsMessageRequest);

        Observable<BackResult> bindCami(BindCamiRequest bindCamiRequest);

    }

    interface BindCamiView extends BaseView {
        void onImgCodeCallBack(ResponseBody responseBody);

        void onSmsMessageCallBack(BackResult backResult);

        /**
         * Takes no arguments and has no matching model call, so it signals a phone-field state
         * rather than a server result.
         */
        void onPhoneNotEmpty();

        void onBindCamiCallBack(BackResult backResult);

        void showMsg(String msg);

    }
}
