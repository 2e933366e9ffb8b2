/*
 * Fetches a product's review data over the network: one call gets the review summary bar for a
 * goods id, the other gets the review list described by a request body. Both go through the
 * RetrofitHelper service built from the stored Context.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.entity.home.ResponseEvelBarBean;
import com.caldemex.baselibrary.request.home.RequestEvalListBody;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class AllValuationModel {
    private Context context;

    public AllValuationModel(Context context) {
        this.context = context;
    }

    public Observable<ResponseEvelBarBean> getEvelBarData(int goodsId) {
        return RetrofitHelper.getService(context).getEvelBarData(goodsId);
    }

    public Observable<GoodsAllValuationBean> getAllValutionListData(RequestEvalListBody requestEvalListBody) {
        return RetrofitHelper.getService(context).getValuationsListData(requestEvalListBody);
    }

}
