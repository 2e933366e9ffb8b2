/*
 * Feeds the limited-time purchase screen: banner ads, the time bar data, the limited-time goods
 * list and past limited-time goods. Each method gets the RetrofitHelper service from the stored
 * Context and returns its Observable as is. The time bar and goods calls take no shared state
 * here, so the goods request depends only on the body the caller fills.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.LimitBuyTimeBarBean;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.caldemex.baselibrary.request.home.RequestBannerBody;
import com.caldemex.baselibrary.request.home.RequestLimitGoodsBody;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class LimitBuyModel {
    private Context mContext;

    public LimitBuyModel(Context context) {
        this.mContext = context;
    }

    public Observable<BackResult<List<ResponseBannerBean>>> getBannerList(int flag) {
        RequestBannerBody requestBannerBody = new RequestBannerBody();
        // As in the other models, the flag is set in the body and also passed on its own, and the
        // protocol is always "app".
        requestBannerBody.setFlag(flag);
        requestBannerBody.setProtocol("app");

        return RetrofitHelper.getService(mContext).getBannerList(requestBannerBody, flag);
    }

    public Observable<BackResult<List<LimitBuyTimeBarBean>>> getTimeBarData() {
        return RetrofitHelper.getService(mContext).getTimeBarData();
    }

    public Observable<ResponseLimitGoodsBean> getLimitBuyGoodsData(RequestLimitGoodsBody requestLimitGoodsBody) {
        return RetrofitHelper.getService(mContext).getLimitBuyGoodsListData(requestLimitGoodsBody);
    }

    /**
     * 获取历史限时购商品
     */
    public Observable<ApiGoodsHistoryLimitGoods> getApiGoodsHistoryLimitGoods(
            RequestApiGoodsHistoryLimitGoods requestApiGoodsHistoryLimitGoods) {
        return RetrofitHelper.getService(mContext).getApiGoodsHistoryLimitGoods(requestApiGoodsHistoryLimitGoods);
    }

}
