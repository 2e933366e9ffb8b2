/*
 * Defines a model with one order list query and a view whose three callbacks each receive a plain
 * String. The query's BackResult carries no type parameter, so the order list reaches
 * onOrderManagerListCallBack as text rather than as typed entities.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;

import io.reactivex.Observable;

public interface LBOnLineOrderMngContract {
    interface LBOnLineOrderMngBaseModel {
        Observable<BackResult> getOrderManagerList(OrderManagerRequest request);

    }

    interface LBOnLineOrderMngView extends BaseView {

        void onStartDateCallBack(String strT);

        void onEndDateCallBack(String strT);

        void onOrderManagerListCallBack(String strT);

    }
}
