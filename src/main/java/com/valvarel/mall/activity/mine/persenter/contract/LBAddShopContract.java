/*
 * Declares the model and view for opening a shop. The model loads business types, locations and
 * banks, sends an SMS code and submits the AddShopRequest, and the view gets each result back. The
 * lookup lists reach the view already unwrapped from BackResult, while the submit reply keeps its
 * wrapper.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import android.net.Uri;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * 创建店铺契约层
 */
public interface LBAddShopContract {

    /**
     * getAddressList and getBankList each take a type string from the caller, while getShopType
     * takes no argument.
     */
    interface LBAddShopBaseModel {
        /**
         * 获取经营类型
         */
        Observable<BackResult<List<GetShopTypeBean>>> getShopType();

        /**
         * 获取所在地
         */
        Observable<BackResult<List<GetAddressListBean>>> getAddressList(String addressType);

        /**
         * 获取开户行
         */
        Observable<BackResult<List<GetBankListBean>>> getBankList(String bankType);

        /**
         *   发送验证码
         */
        Observable<BackResult> sendSmsMessage(String type, String mobile, SmsMessageRequest smsMessageRequest);

        /**
         * 点击提交按钮开店
         */
        Observable<BackResult<AddShopSuccessBean>> addShop(AddShopRequest addShopRequest);

    }

    /**
     * onSendMsgCallBack reports the SMS request only as a boolean. backImageUri delivers an
     * android.net.Uri for an image file rather than a server reply.
     */
    interface LBAddShopView extends BaseView {
        /**
         * 获取经营类型回调
         */
        void onShopTypeListCallBack(List<GetShopTypeBean> list);

        /**
         * 获取所在地
         */
        void onAddressListCallBack(List<GetAddressListBean> list);

        /**
         * 获取开户行
         */
        void onBankListCallBack(List<GetBankListBean> list);

        /**
         * 展示消息
         */
        void showMsg(String msg);

        /**
         * 手机号验证成功回调
         *
         */
        void onVerificatPhoneSuccess(String phone);

        /**
         * 发送验证码
         */
        void onSendMsgCallBack(boolean flag);

        /**
         *  点击提交按钮开店
         */
        void onAddShopCallBack(BackResult<AddShopSuccessBean> backResult);

        /**
         * 文件的uri类型
         */
        void backImageUri(Uri uri);
    }

}
