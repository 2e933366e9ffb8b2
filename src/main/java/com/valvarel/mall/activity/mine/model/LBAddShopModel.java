/*
 * Supplies the calls for a shop-registration form: address options by id, bank options by area id,
 * shop types, an SMS code and the final submission. Each method passes its arguments unchanged to
 * the service from RetrofitHelper with the stored context and returns the Observable without
 * subscribing. The lookups return typed lists, addShop returns AddShopSuccessBean and
 * sendSmsMessage returns a raw BackResult.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBAddShopContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class LBAddShopModel implements LBAddShopContract.LBAddShopBaseModel {

    private Context mContext;

    public LBAddShopModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<List<GetAddressListBean>>> getAddressList(String id) {
        // This calls the service's getAddressList overload that takes an id. The address-selection
        // model uses the no-argument getAddressList, so changing either signature affects only its
        // own caller.
        return RetrofitHelper.getService(mContext).getAddressList(id);
    }

    @Override
    public Observable<BackResult<List<GetBankListBean>>> getBankList(String areaId) {
        return RetrofitHelper.getService(mContext).getBankList(areaId);
    }

    @Override
    public Observable<BackResult<List<GetShopTypeBean>>> getShopType() {
        return RetrofitHelper.getService(mContext).getShopType();
    }

    @Override
    public Observable<BackResult<AddShopSuccessBean>> addShop(AddShopRequest addShopRequest) {
        return RetrofitHelper.getService(mContext).addShop(addShopRequest);
    }

    @Override
    public Observable<BackResult> sendSmsMessage(String sendType, String uuid, SmsMessageRequest smsMessageRequest) {
        return RetrofitHelper.getService(mContext).sendSmsMessage(sendType, uuid, smsMessageRequest);
    }
}
