/*
 * Home screen contract. It covers banners and recommended goods with refresh, appended pages and
 * an end-of-data signal, and a no-network view that receives a retry type and page number. It also
 * covers the empty state, advertisement data and its validity result, and navigation to a given
 * activity class. Other calls request a reload of home data and pass VIP lists, member levels, the
 * user's VIP name and level, and a popup request.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;
import com.caldemex.baselibrary.entity.home.HomeAdvertiseBean;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.SelectMemberLevelBean;
import com.caldemex.baselibrary.entity.home.ValidAdvertiseBean;

import java.util.List;

public interface HomeView extends BaseView {

    void setBannerData(List<ResponseBannerBean> responseBannerList);

    void setRecommendData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> responseGoodsList);

    void completeRefresh();

    void loadMoreFinish();

    void setMoreData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> moreList);

    void noMoreData();

    void showNoNetWorkView(int retryType, String pageNum);

    void showEmptyDataView();

    void setAdvertise(HomeAdvertiseBean responseAdvertise);

    void validAdvertise(ValidAdvertiseBean responseValidAdvertise);

    void jumpToActivity(Class jumpToActivity);

    void initHomeData();

    void setApiUserVipAllData(List<ApiUserVipAll.ApiResultEntity> vipAllList);
    void setMemberLevelData(List<SelectMemberLevelBean> vipLevelList);
    void showUserVipInfo(String vipName, String vipLevel);
    void showPopupWindow();
}
