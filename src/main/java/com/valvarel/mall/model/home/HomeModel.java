/*
 * Supplies the home screen's data: a fixed member-level filter list built locally, plus network
 * calls for banners, the user's level and points, two recommended goods list variants, all-VIP
 * info, and the home advertisement with its version check. The network methods hand back the
 * Observable from the RetrofitHelper service built from the stored Context. getMemberLevelData
 * returns at once without any request.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;
import com.caldemex.baselibrary.entity.home.HomeAdvertiseBean;
import com.caldemex.baselibrary.entity.home.RequestAdVersion;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.SelectMemberLevelBean;
import com.caldemex.baselibrary.entity.home.ValidAdvertiseBean;
import com.caldemex.baselibrary.entity.mine.UserLevelAndPointBean;
import com.caldemex.baselibrary.request.home.RequestBannerBody;
import com.caldemex.baselibrary.request.home.RequestGoodsListBody;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeModel {
    private Context mContext;

    public HomeModel(Context context) {
        mContext = context;
    }

    public List<SelectMemberLevelBean> getMemberLevelData() {
        // Builds a new list on each call, so callers may change it freely. It holds nine
        // label/value pairs in fixed order: the values step down by ten from "80" to "20", then
        // "0" for other users and "ALL" for all goods. Values are strings, and "ALL" is not a
        // number, so parsing every value as an integer would fail on the last entry.
        List<SelectMemberLevelBean> selectMemberLevelBeanList = new ArrayList<>();
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("紫金会员可享", "80"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("白金会员可享", "70"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("黄金会员可享", "60"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("食堂会员可享", "50"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("悦享会员可享", "40"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("普通会员可享", "30"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("薪享会员可享", "20"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("其他用户可享", "0"));
        selectMemberLevelBeanList.add(new SelectMemberLevelBean("所有商品", "ALL"));
        return selectMemberLevelBeanList;
    }

    public Observable<BackResult<List<ResponseBannerBean>>> getBannerList(int flag) {
        RequestBannerBody requestBannerBody = new RequestBannerBody();
        // Same banner request as in the other models: the flag goes in the body and again as a
        // separate argument, and the protocol is always "app".
        requestBannerBody.setFlag(flag);
        requestBannerBody.setProtocol("app");

        return RetrofitHelper.getService(mContext).getBannerList(requestBannerBody, flag);
    }

    public Observable<BackResult<UserLevelAndPointBean>> getUserVipInfo() {
        return RetrofitHelper.getService(mContext).getUserLevelAndPoint();
    }

    public Observable<ResponseGoodsListBean> getRecommendGoodsList(RequestGoodsListBody requestGoodsListBody) {
        return RetrofitHelper.getService(mContext).getGoodsListData(requestGoodsListBody);
    }

    public Observable<ResponseGoodsListBean> getRecommendGoodsListRec(RequestGoodsListBody requestGoodsListBody) {
        // Takes the same request body as getRecommendGoodsList but sends it to the service's
        // getGoodsListDataREC endpoint instead of getGoodsListData.
        return RetrofitHelper.getService(mContext).getGoodsListDataREC(requestGoodsListBody);
    }

    public Observable<ApiUserVipAll> getApiUserVipAll() {
        return RetrofitHelper.getService(mContext).getApiUserVipAll();
    }


    /**
     * 首页广告获取接口
     */
    public Observable<HomeAdvertiseBean> getHomeAdvertise() {
        return RetrofitHelper.getService(mContext).getHomeAdvertise();
    }

    /**
     * 首页广告验证接口
     */
    public Observable<ValidAdvertiseBean> validHomeAdvertise(RequestAdVersion requestAdVersion) {
        return RetrofitHelper.getService(mContext).validHomeAdvertise(requestAdVersion);
    }
}
