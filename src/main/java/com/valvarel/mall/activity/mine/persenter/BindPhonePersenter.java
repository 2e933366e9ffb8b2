/*
 * Drives the bind-phone screen: it checks a typed number locally, then fetches an image code,
 * requests an SMS and binds the mobile through the model, and pushes each outcome to the view. All
 * three network calls follow one pattern: the model's Observable is delayed 500 ms, given the
 * io_main schedulers and subscribed with a ProgressDialogSubcriber built on the inherited context.
 * For SMS and binding, a reply counts as a success only when retState equals "SUCCESS". Otherwise
 * only retMsg reaches the view.
 */
package com.valvarel.mall.activity.mine.persenter;

import android.text.TextUtils;

import com.valvarel.mall.activity.mine.persenter.contract.BindPhoneContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindMobileRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class BindPhonePersenter extends BasePresenter<BindPhoneContract.BindPhoneBaseModel, BindPhoneContract.BindPhoneView> {

    public BindPhonePersenter(BindPhoneContract.BindPhoneBaseModel model, BindPhoneContract.BindPhoneView view) {
        super(model, view);
    }


    /**
     * 获取图形验证码
     */
    public void getImgCode(String time) {
        // The raw ResponseBody goes to the view unread, so onImgCodeCallBack has to decode the
        // image. The 500 ms delay holds back the emission, not the request.
        mModel.getImgCode(time).delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody bean) {
                        mView.onImgCodeCallBack(bean);
                    }
                });

    }

    /**
     * 验证手机
     */
    public void verificatPhone(String mobile) {
        // The checks run in order: an empty or null string stops at the first prompt, so isMobile
        // never sees it. Only a number that passes isMobile reaches onVerificatPhoneSuccess.
        if (TextUtils.isEmpty(mobile))
            mView.showMsg("请输入手机号");
        else {
            if (ConstUtils.isMobile(mobile))
                mView.onVerificatPhoneSuccess(mobile);
            else mView.showMsg("手机号格式不正确！");
        }
    }


    /**
     * 发送短信
     */
    public void getSmsMessage(String timeStamp, String token, SmsMessageRequest smsMessageRequest) {
        mModel.sendSmsMessage(timeStamp, token, smsMessageRequest).delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // Putting the constant first means a null retState does not throw and
                        // falls to the failure branch. On success the message is still shown
                        // before the callback runs.
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onSmsMessageCallBack(bean);
                        } else mView.showMsg(bean.getRetMsg());
                    }
                });

    }


    /**
     * 绑定手机
     */
    public void bindMobile(BindMobileRequest bindMobileRequest) {
        mModel.bindMobile(bindMobileRequest).delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onBindMobileCallBack(bean);
                        } else mView.showMsg(bean.getRetMsg());

                    }
                });

    }


}
