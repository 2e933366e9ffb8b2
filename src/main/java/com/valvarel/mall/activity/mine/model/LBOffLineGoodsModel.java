/*
 * Submits a UserShopGoodsSaveRequest to the service's addShopGoods through RetrofitHelper with the
 * stored context and returns the Observable of a raw BackResult. LBOnLineGoodsModel makes the same
 * call, so off-line and on-line goods differ only in the contents of the request.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class LBOffLineGoodsModel implements LBOffLineGoodsContract.LBOffLineGoodsBaseModel {

    private Context mContext;

    public LBOffLineGoodsModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult> addShopGoods(UserShopGoodsSaveRequest userShopGoodsSaveRequest) {
        return RetrofitHelper.getService(mContext).addShopGoods(userShopGoodsSaveRequest);
    }
}
