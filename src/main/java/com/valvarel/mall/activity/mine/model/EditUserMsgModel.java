/*
 * Backs profile editing with one call that loads the current user info and four calls that each
 * send one changed field (name, profile, gender, head) as its own request object. Every method
 * gets the service from RetrofitHelper with the stored context and returns the resulting
 * Observable without subscribing, which leaves threading and error handling to the caller.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.EditUserMsgContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserHeadRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.mine.UserInfoNameRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoProfileRequest;
import com.caldemex.baselibrary.entity.mine.UserInfogenderRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class EditUserMsgModel implements EditUserMsgContract.EditUserMsgBaseModel {

    private Context mContext;


    public EditUserMsgModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<UserInfoBean>> getUserInfo() {
        // This is the only call here with a typed payload (UserInfoBean). The modify calls return
        // a raw BackResult that carries no user data.
        return RetrofitHelper.getService(mContext).getUserInfo();
    }

    @Override
    public Observable<BackResult> modifyUserInfoName(UserInfoNameRequest userInfoNameRequest) {
        return RetrofitHelper.getService(mContext).modifyUserInfoName(userInfoNameRequest);
    }

    @Override
    public Observable<BackResult> modifyUserInfoProfile(UserInfoProfileRequest userInfoProfileRequest) {
        return RetrofitHelper.getService(mContext).modifyUserInfoProfile(userInfoProfileRequest);
    }

    @Override
    public Observable<BackResult> modifyUserInfoGender(UserInfogenderRequest userInfogenderRequest) {
        return RetrofitHelper.getService(mContext).modifyUserInfoGender(userInfogenderRequest);
    }

    @Override
    public Observable<BackResult> modifyUserHead(UserHeadRequest userHeadRequest) {
        return RetrofitHelper.getService(mContext).modifyUserHead(userHeadRequest);
    }
}
