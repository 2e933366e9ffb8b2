/*
 * Drives a card-binding screen: it validates the phone number, requests SMS and image verification
 * codes, and submits the phone, SMS code and card password for binding. The validation methods run
 * synchronously and report through mView.showMsg or a view callback. The network methods delay the
 * reply by 500 ms, pass it through io_main and handle it in a ProgressDialogSubcriber.
 * checkInputText builds the BindCamiRequest from raw text and calls verifyVipCard.
 */
package com.valvarel.mall.activity.mine.persenter;

import android.text.TextUtils;

import com.valvarel.mall.activity.mine.persenter.contract.WZBindCamiContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindCamiRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class WZBindCamiPresenter extends BasePresenter<WZBindCamiContract.BindCamiBaseModel, WZBindCamiContract.BindCamiView> {

    public WZBindCamiPresenter(WZBindCamiContract.BindCamiBaseModel bindCamiBaseModel, WZBindCamiContract.BindCamiView bindCamiView) {
        super(bindCamiBaseModel, bindCamiView);
    }

    /**
     * 检测手机号是否填写
     */
    public void checkPhone(String phone) {
        // Emptiness is tested first, so a null or empty phone gets the enter-number prompt and
        // ConstUtils.isMobile is never called on it. Only a number that passes isMobile reaches
        // onPhoneNotEmpty.
        if (TextUtils.isEmpty(phone)) {
            mView.showMsg("请输入手机号");
        } else {
            if (ConstUtils.isMobile(phone)) {
                mView.onPhoneNotEmpty();
            } else {
                mView.showMsg("手机号格式不正确！");
            }
        }
    }

    /**
     * 发送验证码接口
     */
    public void getSmsMessage(String power, String mobile, SmsMessageRequest request) {
        mModel.sendSmsMessage(power, mobile, request)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // The constant comes first, so a null retState falls to the else branch
                        // instead of throwing. retMsg is shown in both branches, and
                        // onSmsMessageCallBack fires only on SUCCESS.
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onSmsMessageCallBack(bean);
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    /**
     * 获取图形验证码
     */
    public void getImgCode(String type) {
        // A fresh System.currentTimeMillis() value is sent with every call, so repeated requests
        // for the same type normally pass different arguments.
        mModel.getImgCode(type, System.currentTimeMillis())
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseBody>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody bean) {
                        // A null body is dropped: the view gets no callback and no message.
                        if (bean != null) {
                            mView.onImgCodeCallBack(bean);
                        }
                    }
                });
    }

    /**
     * 请求校验会员卡
     */
    public void verifyVipCard(BindCamiRequest bindCamiRequest) {
        mModel.bindCami(bindCamiRequest)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // This follows the same pattern as the SMS reply: retMsg is always shown,
                        // and onBindCamiCallBack runs only when retState equals SUCCESS.
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onBindCamiCallBack(bean);
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    /**
     * 校验是否全部输入
     */
    public void checkInputText(String phone, String code, String pwd) {
        // Fields are checked in the order phone, code, password, and only the first empty one is
        // reported. For example, a filled phone with an empty code and an empty password shows
        // just the code prompt. The phone's format is not checked here, only whether it is empty.
        if (TextUtils.isEmpty(phone)) {
            mView.showMsg("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            mView.showMsg("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            mView.showMsg("请输入卡密码");
        } else {
            BindCamiRequest bindCamiRequest = new BindCamiRequest();
            bindCamiRequest.setMobile(phone);
            bindCamiRequest.setVerifyCode(code);
            bindCamiRequest.setCardCipher(pwd);
            //校验会员卡
            verifyVipCard(bindCamiRequest);
        }
    }
}
