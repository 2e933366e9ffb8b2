/*
 * Loads product appraisals and per-type appraisal counts, and passes each reply straight to the
 * view. Both methods build the same chain: call the model, delay emissions by 500 ms, apply
 * io_main, and subscribe with a ProgressDialogSubcriber bound to the inherited mContext. Neither
 * method inspects the BackResult state, so success and failure replies both reach the view
 * callback.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.OrderAppraiseContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AppriaseTypeBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品评价persenter
 */
public class OrderAppraisePersenter extends BasePresenter<OrderAppraiseContract.OrderAppraiseBaseModel, OrderAppraiseContract.OrderAppraiseView> {

    public OrderAppraisePersenter(OrderAppraiseContract.OrderAppraiseBaseModel orderAppraiseBaseModel, OrderAppraiseContract.OrderAppraiseView orderAppraiseView) {
        super(orderAppraiseBaseModel, orderAppraiseView);
    }

    /**
     * The request is forwarded unchanged with no checks. The reply goes to onAppraiseListCallBack
     * whatever its state.
     */
    public void getAppraise(OrderAppraiseRequest orderAppraiseRequest){
        mModel.getAppraise(orderAppraiseRequest)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<OrderAppraiseBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<OrderAppraiseBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<OrderAppraiseBean>> listBackResult) {
                        mView.onAppraiseListCallBack(listBackResult);
                    }
                });
    }

    /**
     * 获取商品评价数量
     */
    public void getAppraiseCount(String id){
        mModel.getAppraiseCount(id)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<AppriaseTypeBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<AppriaseTypeBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<AppriaseTypeBean>> listBackResult) {
                        mView.onAppraiseCountCallBack(listBackResult);
                    }

                    // This is the only subscriber in the class that overrides
                    // isShowProgressDialog, and it returns false. The count request differs from
                    // getAppraise in this one setting.
                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });
    }
}
