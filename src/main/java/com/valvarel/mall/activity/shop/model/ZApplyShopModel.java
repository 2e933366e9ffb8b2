/*
 * Implements the contract's model by forwarding each call to the Retrofit service that
 * RetrofitHelper returns for the stored Context. Each method returns the Observable without
 * subscribing, so no request runs until the presenter subscribes. No response is checked here;
 * checking is left to the presenter.
 */
package com.valvarel.mall.activity.shop.model;

import android.content.Context;

import com.valvarel.mall.activity.shop.contract.ZApplyShopContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.entity.shop.RequestShopBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class ZApplyShopModel implements ZApplyShopContract.ZApplyShopBaseModel{
    /**
     * Passed to RetrofitHelper.getService on every call; this class does not cache the service it
     * gets back.
     */
    private Context mContext;

    public ZApplyShopModel(Context applyForShopActivity) {
        mContext=applyForShopActivity;
    }

    @Override
    public Observable<ResponseShopSaveBean> applyShopSave(RequestShopBean requestShopBean) {
        return RetrofitHelper.getService(mContext).ApplyShopSave(requestShopBean);
    }

    @Override
    public Observable<BackResult<List<GetShopTypeBean>>> getShopType() {
        return RetrofitHelper.getService(mContext).getShopType();
    }

    @Override
    public Observable<BackResult<AddShopSuccessBean>> addShop(AddShopRequest request) {
        return RetrofitHelper.getService(mContext).addShop(request);
    }

    @Override
    public Observable<BackResult> sendSmsMessage(String sign, String mobile, SmsMessageRequest smsMessageRequest) {
        // sign and mobile are sent apart from the request body, in the order the contract declares
        // them.
        return RetrofitHelper.getService(mContext).sendSmsMessage(sign,mobile, smsMessageRequest);
    }
}
