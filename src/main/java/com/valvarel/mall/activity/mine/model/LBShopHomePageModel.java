/*
 * Gathers the network calls behind a shop's home page: the two label requests, shop messages and
 * money, changes to time, phone and head image, the tag list and an order-code check. Each method
 * forwards its argument unchanged to the service from RetrofitHelper with the stored context and
 * returns the Observable without subscribing. The methods don't depend on each other, so any
 * ordering, such as reloading tags after a label change, is up to the caller.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.LBShopHomePageContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddLabelRequest;
import com.caldemex.baselibrary.entity.mine.CheckOrderCodeRequest;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneBean;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneRequest;
import com.caldemex.baselibrary.entity.mine.ModifyShopHeadRequest;
import com.caldemex.baselibrary.entity.mine.ModifyTimeBean;
import com.caldemex.baselibrary.entity.mine.ModifyTimeRequest;
import com.caldemex.baselibrary.entity.mine.ShopMoneyBean;
import com.caldemex.baselibrary.entity.mine.ShopMsgBean;
import com.caldemex.baselibrary.entity.mine.ShopTagBean;
import com.caldemex.baselibrary.entity.mine.SubLabelBean;
import com.caldemex.baselibrary.entity.mine.SubLabelRequest;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class LBShopHomePageModel implements LBShopHomePageContract.LBShopHomePageBaseModel {

    private Context mContext;

    public LBShopHomePageModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<String>> addLabelRequest(AddLabelRequest addLabelRequest) {
        // Returns BackResult<String>, while subLabelRequest returns a SubLabelBean, so the two
        // label calls give different result types.
        return RetrofitHelper.getService(mContext).addLabel(addLabelRequest);
    }

    @Override
    public Observable<BackResult<SubLabelBean>> subLabelRequest(SubLabelRequest subLabelRequest) {
        return RetrofitHelper.getService(mContext).subLabel(subLabelRequest);
    }

    @Override
    public Observable<BackResult<ShopMsgBean>> shopMsgRequest(String request) {
        // shopMsgRequest and shopMsgRequest2 take the same String and yield the same ShopMsgBean
        // type but call different service methods, getShopMsg and getShopMsg2.
        return RetrofitHelper.getService(mContext).getShopMsg(request);
    }

    @Override
    public Observable<BackResult<ShopMsgBean>> shopMsgRequest2(String request) {
        return RetrofitHelper.getService(mContext).getShopMsg2(request);
    }

    @Override
    public Observable<BackResult<ShopMoneyBean>> shopMoneyRequest(String request) {
        return RetrofitHelper.getService(mContext).getShopMoney(request);
    }

    @Override
    public Observable<BackResult<ModifyTimeBean>> modifyTimeRequest(ModifyTimeRequest request) {
        return RetrofitHelper.getService(mContext).modifyTimeRequest(request);
    }

    @Override
    public Observable<BackResult<ModifyPhoneBean>> modifyPhoneRequest(ModifyPhoneRequest request) {
        return RetrofitHelper.getService(mContext).modifyPhoneRequest(request);
    }

    @Override
    public Observable<BackResult> modifyShopHeadRequest(ModifyShopHeadRequest request) {
        // Returns a raw BackResult with no payload type, unlike the time and phone changes, which
        // return typed beans.
        return RetrofitHelper.getService(mContext).modifyShopHeadRequest(request);
    }

    @Override
    public Observable<BackResult<List<ShopTagBean>>> getTagListRequest(String shopId) {
        return RetrofitHelper.getService(mContext).getTagListRequest(shopId);
    }

    @Override
    public Observable<BackResult> verifyUserOrderCode(CheckOrderCodeRequest orderCode) {

        // The request is passed through unchanged, and the raw BackResult means no typed data
        // comes back from the verification.
        return RetrofitHelper.getService(mContext).verifyUserOrderCode(orderCode);
    }
}
