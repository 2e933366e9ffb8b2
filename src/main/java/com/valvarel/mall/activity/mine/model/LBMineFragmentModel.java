/*
 * Loads the data for the mine screen: the user's info and the order counts by status, each through
 * the service from RetrofitHelper with the stored context. The two Observables are independent and
 * nothing here combines them, so the caller subscribes to each one and merges the results itself.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBMineFragmentContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserOrderStatusNum;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBMineFragmentModel implements LBMineFragmentContract.MineFragmentBaseModel{

    private Context mContext;

    public LBMineFragmentModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<UserInfoBean>> getUserInfo() {
        return RetrofitHelper.getService(mContext).getUserInfo();
    }

    @Override
    public Observable<ApiUserOrderStatusNum> getOrderStatusNum() {
        return RetrofitHelper.getService(mContext).getOrderStatusNum();
    }
}
