/*
 * Declares order-list, order-detail, logistics and comment lookups for an order screen. Only the
 * detail call is wrapped in BackResult; the other three return their entity types directly.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.request.HgdGetOrderInfoParam;
import com.caldemex.baselibrary.request.HgdOrderListParam;

import io.reactivex.Observable;

public interface HgdIMyOrderContract {
    interface IMyOrderModel {
        Observable<HgdOrderListEntity> getOrderList(HgdOrderListParam httpParamBean);

        Observable<BackResult<HgdOrderInfoEntity>> toGetOrderListInfo(HgdGetOrderInfoParam httpParamBean);

        Observable<HgdLogisticsInfoEntity> toGetLogisticsInfo(String lp);

        Observable<HgdCommentEntity> toGetEvaluateInfo(String commentNo);

    }

    /**
     * The view is generic: getBackInfo(T) receives whatever result type the presenter supplies,
     * and setEmpty covers the no-data case.
     */
    interface IMyOrderView<T> extends BaseView {
        void getBackInfo(T t);

        void setEmpty();
    }
}
