/*
 * Pairs an appraisal model with its view. getAppraise pages through appraisals using an
 * OrderAppraiseRequest, and getAppraiseCount fetches per-type appraisal entries by shop id. Each
 * result goes to the view still wrapped in BackResult, so the view checks success itself.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AppriaseTypeBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseRequest;

import io.reactivex.Observable;

import java.util.List;

public interface OrderAppraiseContract {
    interface OrderAppraiseBaseModel {
        Observable<BackResult<List<OrderAppraiseBean>>> getAppraise(OrderAppraiseRequest orderAppraiseRequest);

        /**
         * The count query is keyed only by shop id, not by a request object like the list.
         */
        Observable<BackResult<List<AppriaseTypeBean>>> getAppraiseCount(String shopId);

    }

    interface OrderAppraiseView extends BaseView {

        void onAppraiseListCallBack(BackResult<List<OrderAppraiseBean>> orderAppraiseBeans);

        void onAppraiseCountCallBack(BackResult<List<AppriaseTypeBean>> orderAppraiseBeans);

    }
}
