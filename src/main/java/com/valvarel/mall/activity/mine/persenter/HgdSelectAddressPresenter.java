/*
 * Loads the user's address list and sets a default address through the model, then reports to the
 * view. Both calls run without delay, use io_main and a ProgressSubcriber built with the view.
 * They accept a reply only when retCode equals CODE_SUCCESS and retState equals "SUCCESS".
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.model.HgdSelectAddressModelImp;
import com.valvarel.mall.activity.mine.persenter.contract.HgdISelectAddressContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.ProgressSubcriber;

import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * Bound to the concrete HgdSelectAddressModelImp, as the order presenter is, so a replacement
 * model must extend that class.
 */
public class HgdSelectAddressPresenter extends BasePresenter<HgdSelectAddressModelImp, HgdISelectAddressContract.ISelectAddressView> {
    public HgdSelectAddressPresenter(HgdSelectAddressModelImp model, HgdISelectAddressContract.ISelectAddressView view) {
        super(model, view);
    }


    public void getAddressList() {
        mModel.getAddressList()
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressSubcriber<BackResult<List<ZSelectAddressEntity>>>(mContext, mView) {
                    @Override
                    public void onNext(BackResult<List<ZSelectAddressEntity>> getInfoBackResult) {
                        // A failed reply produces no view call and no toast here. A successful
                        // reply with a null list calls setEmpty, while an empty list still goes to
                        // getAddressList.
                        if (RetrofitHelper.CODE_SUCCESS.equals(getInfoBackResult.getRetCode()) && "SUCCESS".equals(getInfoBackResult.getRetState())) {
                            if (getInfoBackResult.getApiResult()!=null) {
                                mView.getAddressList(getInfoBackResult.getApiResult());
                            }else {
                                mView.setEmpty();
                            }
                        }
                    }
                });
    }

    public void setDefaultAddress(String addressId) {
        mModel.setDefaultAddress(addressId)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressSubcriber<BackResult<List<ZSelectAddressEntity>>>(mContext, mView) {
                    @Override
                    public void onNext(BackResult<List<ZSelectAddressEntity>> getInfoBackResult) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(getInfoBackResult.getRetCode()) && "SUCCESS".equals(getInfoBackResult.getRetState())) {
                            mView.showSetDefaultAddressResult(getInfoBackResult.getRetMsg());
                        } else ToastMgr.shortToast(mContext, getInfoBackResult.getRetMsg());
                    }
                });
    }
}
