/*
 * Gives address selection two calls, one that loads the address list and one that marks an address
 * as default, both through the service from RetrofitHelper with the stored context. Both return
 * BackResult<List<ZSelectAddressEntity>>, so setting a default yields a list of the same shape as
 * a fresh load.
 */
package com.valvarel.mall.activity.mine.model;

import android.content.Context;

import com.valvarel.mall.activity.mine.persenter.contract.HgdISelectAddressContract;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.List;

public class HgdSelectAddressModelImp implements HgdISelectAddressContract.IMyOrderModel{

    private Context mContext;

    public HgdSelectAddressModelImp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BackResult<List<ZSelectAddressEntity>>> getAddressList() {
        return RetrofitHelper.getService(mContext).getAddressList();
    }

    @Override
    public Observable<BackResult<List<ZSelectAddressEntity>>> setDefaultAddress(String id) {
        return RetrofitHelper.getService(mContext).setDefauleAddress(id);
    }


}
