/*
 * Loads a shop's goods details and submits an upGoods request for the offline goods info screen.
 * Both requests are delayed 500 ms, observed on the main thread and shown with a progress dialog.
 * A details response with a null payload becomes an error on the view. The upGoods response goes
 * to the view unchecked.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsInfoContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

public class LBOffLineGoodsInfoPersenter extends BasePresenter<LBOffLineGoodsInfoContract.LBOffLineGoodsInfoBaseModel, LBOffLineGoodsInfoContract.LBOffLineGoodsInfoView> {

    public LBOffLineGoodsInfoPersenter(LBOffLineGoodsInfoContract.LBOffLineGoodsInfoBaseModel lbOffLineGoodsInfoBaseModel, LBOffLineGoodsInfoContract.LBOffLineGoodsInfoView lbOffLineGoodsInfoView) {
        super(lbOffLineGoodsInfoBaseModel, lbOffLineGoodsInfoView);
    }

    public void requestGoodsInfo(ShopInfoRequest shopInfoRequest) {
        mModel.getShopInfo(shopInfoRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ShopInfoBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ShopInfoBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ShopInfoBean> shopInfoBean) {
                        ShopInfoBean apiResult = shopInfoBean.getApiResult();
                        // Only a null payload is caught; retState is never read. A non-null
                        // payload from a response that failed still reaches
                        // onRequestGoodsInfoCallBack.
                        if (apiResult != null) {
                            mView.onRequestGoodsInfoCallBack(apiResult);
                        } else {
                            mView.showError("请求数据为空");
                        }
                    }
                });
    }

    public void upShopGoods(UpGoodsRequest request) {
        mModel.upGoods(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // The whole BackResult is forwarded, so the view decides whether the
                        // request succeeded.
                        mView.onUpGoodsCallBack(bean);
                    }
                });
    }
}
