/*
 * Limit-buy screen contract: time-bar entries, the goods list and past limit goods, plus
 * end-of-data, no-data, no-network and empty states, and refresh or load-more completion.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.LimitBuyTimeBarBean;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;

import java.util.ArrayList;
import java.util.List;

public interface LimitBuyView extends BaseView {

    /**
     * Banners arrive through two overloads, as banner item objects or as plain strings, so an
     * implementation must handle both.
     */
    void setBannerData(ArrayList<ZhlBannerItemObject> bannerLists);
    void setBannerData(List<String> list);

    void setTimeBarData(List<LimitBuyTimeBarBean> limitBuyTimeBarList);

    void setLimitBuyListData(List<ResponseLimitGoodsBean.LimitGoodsInfoBean> limitGoodsList);

    void setApiGoodsHistoryLimitGoods(List<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity> historyGoodsList);
    void noMoreData();

    void showNoDataView();

    void completeLoadMore();

    void showNoNetWorkView();
    void showEmptyView();
    void completeRefresh();
}
