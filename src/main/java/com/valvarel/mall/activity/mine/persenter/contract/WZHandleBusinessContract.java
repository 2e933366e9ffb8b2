/*
 * Declares a single shop member invitation request and its view. The view gets the raw BackResult
 * of the invite, and it can also get a plain message through showMsg.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopVipInviteRequest;

import io.reactivex.Observable;

/**
 * Description：店铺会员邀请<br>
 */

public interface WZHandleBusinessContract {
    interface HandleBusinessBaseModel {
        /**
         * The result has no type parameter, so only the status fields of BackResult carry meaning
         * for the view.
         */
        Observable<BackResult> shopVipInvite(ShopVipInviteRequest shopVipInviteRequest);

    }

    interface HandleBusinessView extends BaseView {

        void onHandleBusinessCallBack(BackResult backResult);

        void showMsg(String msg);

    }
}
