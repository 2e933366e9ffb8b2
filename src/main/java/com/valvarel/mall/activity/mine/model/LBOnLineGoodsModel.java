/*
 * Submits a UserShopGoodsSaveRequest to the service's addShopGoods through RetrofitHelper with the
 * stored context and returns the Observable of a raw BackResult. LBOffLineGoodsModel makes the
 * same call, so what separates on-line goods lies in the contents of the request.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBOnLineGoodsModel implements LBOnLineGoodsContract.LBOnLineGoodsBaseModel {

    private Context mContext;

    public LBOnLineGoodsModel(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public Observable<BackResult> addShopGoods(UserShopGoodsSaveRequest userShopGoodsSaveRequest) {
        return RetrofitHelper.getService(mContext).addShopGoods(userShopGoodsSaveRequest);
    }
}
