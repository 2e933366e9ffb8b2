/*
 * Declares both sides of a phone-binding screen. The model returns Rx Observables for sending an
 * SMS code, fetching an image code and binding the number, and the view receives each reply plus
 * plain text messages.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindMobileRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface BindPhoneContract {

    interface BindPhoneBaseModel {

        /**
         * 发送验证码
         */
        Observable<BackResult> sendSmsMessage(String type, String mobile, SmsMessageRequest smsMessageRequest);

        /**
         * 获取图形验证码
         */
        Observable<ResponseBody> getImgCode(String type);

        /**
         * 绑定手机号
         */
        Observable<BackResult> bindMobile(BindMobileRequest bindMobileRequest);
    }

    /**
     * Besides one callback per model request, the view has showMsg for text and
     * onVerificatPhoneSuccess, which receives the phone number itself.
     */
    interface BindPhoneView extends BaseView {
        /**
         * 获取验证码
         */
        void onSmsMessageCallBack(BackResult result);

        /**
         * 绑定手机号回调
         */
        void onBindMobileCallBack(BackResult result);

        /**
         * 获取图形验证码回调
         */
        void onImgCodeCallBack(ResponseBody result);

        /**
         * 展示消息
         */
        void showMsg(String msg);

        /**
         * 手机号校验成功
         */
        void onVerificatPhoneSuccess(String phone);
    }
}
