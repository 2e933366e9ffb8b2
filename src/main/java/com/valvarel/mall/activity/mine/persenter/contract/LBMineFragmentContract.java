/*
 * Declares the data behind a profile page: user info and per-status order counts. The model wraps
 * user info in BackResult but returns ApiUserOrderStatusNum directly, and the view receives the
 * UserInfoBean already unwrapped.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserOrderStatusNum;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;

import io.reactivex.Observable;

public interface LBMineFragmentContract {

    interface MineFragmentBaseModel {

        /**
         * 获取用户信息接口
         */
        Observable<BackResult<UserInfoBean>> getUserInfo();

        /**
         * 获取订单各状态数量接口
         */
        Observable<ApiUserOrderStatusNum> getOrderStatusNum();
    }

    /**
     * Each callback matches one model request. This view declares no showMsg of its own.
     */
    interface MineFragmentView extends BaseView {

        /**
         * 用户信息回调
         */
        void onUserInfoCallBack(UserInfoBean userInfoBean);

        /**
         * 各订单状态的数量回调
         */
        void onUserOrderStatusNumCallBack(ApiUserOrderStatusNum apiUserOrderStatusNum);
    }
}
