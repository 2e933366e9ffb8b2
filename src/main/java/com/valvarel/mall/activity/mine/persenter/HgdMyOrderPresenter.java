/*
 * Loads order data: the order list, plus the logistics and the evaluation of a single order, each
 * fetched through the model and reported to the view. Every call accepts a reply only when retCode
 * equals RetrofitHelper.CODE_SUCCESS and retState equals "SUCCESS". Otherwise retMsg is shown as a
 * short toast. Only the list call adds a delay, of 100 ms. The view's getBackInfo receives
 * different things: the apiResult for the list, but the whole entity for logistics and evaluation.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.model.HgdMyOrderModelImp;
import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.request.HgdOrderListParam;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.ProgressSubcriber;

import java.util.concurrent.TimeUnit;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * The presenter is typed on the concrete HgdMyOrderModelImp instead of a contract interface, so
 * any substitute model must extend that class.
 */
public class HgdMyOrderPresenter extends BasePresenter<HgdMyOrderModelImp, HgdIMyOrderContract.IMyOrderView> {
    public HgdMyOrderPresenter(HgdMyOrderModelImp model, HgdIMyOrderContract.IMyOrderView view) {
        super(model, view);
    }


    public void getMyOrderList(HgdOrderListParam maps) {
        mModel.getOrderList(maps)
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressSubcriber<HgdOrderListEntity>(mContext, mView) {
            @Override
            public void onNext(HgdOrderListEntity backResult) {
                // Both checks put the constant first, so a null code or state goes to the toast
                // branch instead of throwing.
                if (RetrofitHelper.CODE_SUCCESS.equals(backResult.getRetCode()) && "SUCCESS".equals(backResult.getRetState())) {
                    // Only apiResult is passed on, and it is not tested for null here, unlike the
                    // logistics and evaluation calls.
                    mView.getBackInfo(backResult.getApiResult());
                } else ToastMgr.shortToast(mContext, backResult.getRetMsg());
            }
        });


    }

    public void getLogisticsInfo(String orderId) {
        mModel.toGetLogisticsInfo(orderId)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressSubcriber<HgdLogisticsInfoEntity>(mContext, mView) {
                    @Override
                    public void onNext(HgdLogisticsInfoEntity getInfoBackResult) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(getInfoBackResult.getRetCode()) && "SUCCESS".equals(getInfoBackResult.getRetState())) {
                            // A successful reply without apiResult is not treated as an error:
                            // setEmpty shows the empty state and no toast appears. The evaluation
                            // call below follows the same rule.
                            if (getInfoBackResult.getApiResult()!=null) {
                                mView.getBackInfo(getInfoBackResult);
                            }else {
                                mView.setEmpty();
                            }
                        } else ToastMgr.shortToast(mContext, getInfoBackResult.getRetMsg());
                    }
                });
    }

    public void getEvaluateInfo(String orderId) {
        mModel.toGetEvaluateInfo(orderId)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressSubcriber<HgdCommentEntity>(mContext, mView) {
                    @Override
                    public void onNext(HgdCommentEntity getInfoBackResult) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(getInfoBackResult.getRetCode()) && "SUCCESS".equals(getInfoBackResult.getRetState())) {
                            if (getInfoBackResult.getApiResult()!=null) {
                                mView.getBackInfo(getInfoBackResult);
                            }else {
                                mView.setEmpty();
                            }
                        } else ToastMgr.shortToast(mContext, getInfoBackResult.getRetMsg());
                    }
                });
    }
}
