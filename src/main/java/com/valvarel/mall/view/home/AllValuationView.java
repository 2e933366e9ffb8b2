/*
 * Screen contract for a goods review list: the presenter pushes rating counts, the first page,
 * appended pages, end-of-list and load-more completion, and no-network or empty states.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.entity.home.ResponseEvelBarBean;

import java.util.List;

public interface AllValuationView extends BaseView {

    void setEvalNumData(List<ResponseEvelBarBean.ApiResultBean> calbarList);

    void setValuationListData(List<GoodsAllValuationBean.ApiEvalResultBean> goodsValuationList);

    void setMoreListData(List<GoodsAllValuationBean.ApiEvalResultBean> goodsMoreList);

    void noMoreData();

    void completeLoadMore();

    void showNoNetWorkView();

    void showNoDataView();
}
