/*
 * Declares an offline sales-order list filtered by a date range. The model returns an untyped
 * BackResult, but the list callback takes a String, so the presenter has to turn the reply into
 * text before calling it.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;

import io.reactivex.Observable;

public interface LBOffLineOrderMngContract {

    interface LBOffLineOrderMngBaseModel {
        /**
         * 获取销售订单列表
         */
        Observable<BackResult> getOrderManagerList(OrderManagerRequest orderManagerRequest);
    }

    /**
     * The start and end dates reach the view through two separate String callbacks.
     */
    interface LBOffLineOrderMngView extends BaseView {

        /**
         * 选择开始日期
         */
        void onStartDateCallBack(String startDate);

        /**
         * 选择结束日期
         */
        void onEndDateCallBack(String endDate);

        /**
         * 线下订单列表
         */
        void onOrderManagerListCallBack(String backResult);
    }
}
