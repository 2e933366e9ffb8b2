/*
 * Wraps the network calls behind product list screens: recommended, canteen and search-result
 * goods lists, banner ads and the horizontal category list. Each method fetches the service from
 * RetrofitHelper with the stored Context on every call and returns its Observable unchanged, so
 * subscribing, threading and error handling are left to the caller.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.request.home.RequestBannerBody;
import com.caldemex.baselibrary.request.home.RequestCanteenGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestRecommendGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestSearchResultDataBody;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class CommonGoodsListModel {

    private Context mContext;

    public CommonGoodsListModel(Context context) {
        this.mContext = context;
    }

    public Observable<ResponseGoodsListBean> getRecommentGoodsListData(RequestRecommendGoodsListBody requestRecommendGoodsListBody) {
        return RetrofitHelper.getService(mContext).getRecommendGoodsListData(requestRecommendGoodsListBody);
    }

    public Observable<ResponseGoodsListBean> getCanteenGoodsListData(RequestCanteenGoodsListBody requestCanteenGoodsListBody) {
        return RetrofitHelper.getService(mContext).getCanteenGoodsListData(requestCanteenGoodsListBody);
    }

    public Observable<ResponseGoodsListBean> getSearchResultListData(RequestSearchResultDataBody requestSearchResultDataBody) {
        return RetrofitHelper.getService(mContext).getSearchResultListData(requestSearchResultDataBody);
    }

    /**
     * 获取广告栏列表
     */
    public Observable<BackResult<List<ResponseBannerBean>>> getBannerList(int flag) {
        // Builds the banner request here so callers pass only the flag; the same flag goes both
        // into the body and as a separate service argument, and the protocol is always "app".
        RequestBannerBody requestBannerBody = new RequestBannerBody();
        requestBannerBody.setFlag(flag);
        requestBannerBody.setProtocol("app");

        return RetrofitHelper.getService(mContext).getBannerList(requestBannerBody, flag);
    }

    public Observable<BackResult<List<ResponseCategoryHorBean>>> getCategoryhorList() {
        // Calls the service's no-argument getCanteenGoodsListData, which is a different request
        // from the body-taking one used by getCanteenGoodsListData above.
        return RetrofitHelper.getService(mContext).getCanteenGoodsListData();
    }
}
