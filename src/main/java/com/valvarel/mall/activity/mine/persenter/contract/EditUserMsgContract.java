/*
 * Declares the model and view for editing a user profile: nickname, signature, gender and avatar
 * updates, plus loading the current user info. Each update call returns a BackResult with no typed
 * payload, while getUserInfo returns BackResult<UserInfoBean>.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import android.net.Uri;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserHeadRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.mine.UserInfoNameRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoProfileRequest;
import com.caldemex.baselibrary.entity.mine.UserInfogenderRequest;

import io.reactivex.Observable;

public interface EditUserMsgContract {

    interface EditUserMsgBaseModel {

        /**
         * 修改昵称
         */
        Observable<BackResult> modifyUserInfoName(UserInfoNameRequest userInfoNameRequest);

        /**
         * 修改个人签名
         */
        Observable<BackResult> modifyUserInfoProfile(UserInfoProfileRequest userInfoProfileRequest);

        /**
         * 修改性别
         */
        Observable<BackResult> modifyUserInfoGender(UserInfogenderRequest userInfogenderRequest);

        /**
         * 修改头像
         */
        Observable<BackResult> modifyUserHead(UserHeadRequest userHeadRequest);

        /**
         * 获取用户信息
         */
        Observable<BackResult<UserInfoBean>> getUserInfo();

    }

    /**
     * Callbacks carry only what the view needs after a change. The name and signature callbacks
     * take no arguments, the gender callback gets the int value, and the avatar callback gets a
     * UserHeadRequest.
     */
    interface EditUserMsgView extends BaseView {
        /**
         * 获取到用户信息
         */
        void onUserInfoCallBack(UserInfoBean userInfoBean);

        /**
         * 修改姓名
         */
        void onUserInfoNameCallBack();

        /**
         * 修改个人签名
         */
        void onUserInfoProfileCallBack();

        /**
         * 修改性别
         */
        void onUserInfoGenderCallBack(int gender);

        /**
         * 修改头像
         */
        void onUploadHeadCallBack(UserHeadRequest userHeadRequest);

        /**
         * 文件的uri类型
         */
        void backImageUri(Uri uri);

        /**
         * backImageUri hands the view an android.net.Uri for an image file, separate from the
         * avatar upload callback.
         */
        void showMsg(String msg);
    }
}
