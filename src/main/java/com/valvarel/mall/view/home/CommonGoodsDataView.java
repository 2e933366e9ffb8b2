/*
 * Generic goods list screen contract, typed by item bean T: first and appended pages, category
 * strip and banner data, refresh and load-more completion, end of data, and no-network or empty
 * states.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;

import java.util.List;

public interface CommonGoodsDataView<T> extends BaseView {

    void setGoodsListData(List<T> tList);

    void setMoreData(List<T> tList);

    void setCategoryHor(List<ResponseCategoryHorBean> responseCategoryHorList);

    void setBannerData(List<ResponseBannerBean> responseBannerList);

    void completeRefresh();

    void completeLoadMore();

    void noMoreData();

    void showNoNetWorkView();

    void showEmptyView();
}
