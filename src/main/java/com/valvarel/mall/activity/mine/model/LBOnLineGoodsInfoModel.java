/*
 * Provides the goods-detail calls for on-line goods: loading shop info, and sending an
 * UpGoodsRequest either to upShopGoods or to downShopGoods. Each call gets the service from
 * RetrofitHelper with the stored context and returns the Observable without subscribing.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsInfoContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBOnLineGoodsInfoModel implements LBOnLineGoodsInfoContract.LBOnLineGoodsInfoBaseModel {


    private Context mContext;

    public LBOnLineGoodsInfoModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<ShopInfoBean>> getShopInfo(ShopInfoRequest shopInfoRequest) {
        return RetrofitHelper.getService(mContext).getOnLineShopInfo(shopInfoRequest);
    }

    @Override
    public Observable<BackResult> upGoods(UpGoodsRequest upGoodsRequest) {
        return RetrofitHelper.getService(mContext).upShopGoods(upGoodsRequest);
    }

    @Override
    public Observable<BackResult> downGoods(UpGoodsRequest upGoodsRequest) {
        // Takes the same UpGoodsRequest type as upGoods. Which service method receives the request
        // depends only on whether the caller calls this method or upGoods.
        return RetrofitHelper.getService(mContext).downShopGoods(upGoodsRequest);
    }
}
