/*
 * Presenter for one listed goods item: it loads the item's detail and sends put-on-shelf and
 * take-off-shelf requests. Each public method passes its request to the matching model method,
 * holds the emitted result 500 ms, composes it with io_main, and subscribes a
 * ProgressDialogSubcriber built from mContext whose onNext hands the result to a view callback.
 * Only the detail load looks inside the payload. The two shelf calls pass the whole BackResult on
 * unchanged, so the view decides whether they succeeded.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsInfoContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

public class LBOnLineGoodsInfoPersenter extends BasePresenter<LBOnLineGoodsInfoContract.LBOnLineGoodsInfoBaseModel, LBOnLineGoodsInfoContract.LBOnLineGoodsInfoView> {


    public LBOnLineGoodsInfoPersenter(LBOnLineGoodsInfoContract.LBOnLineGoodsInfoBaseModel homeBaseModel, LBOnLineGoodsInfoContract.LBOnLineGoodsInfoView loginView) {
        super(homeBaseModel, loginView);
    }

    /**
     * 获取商品详情
     */
    public void requestGoodsInfo(ShopInfoRequest shopInfoRequest) {
        // The 500 ms delay applies to each emitted result, so even a fast reply reaches onNext no
        // sooner than half a second after it arrives.
        mModel.getShopInfo(shopInfoRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ShopInfoBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ShopInfoBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ShopInfoBean> shopInfoBean) {


                        ShopInfoBean apiResult = shopInfoBean.getApiResult();


                        // A reply whose payload is null goes to showError instead of the callback,
                        // so onRequestGoodsInfoCallBack only ever receives a non-null
                        // ShopInfoBean.
                        if (apiResult != null) {

                            mView.onRequestGoodsInfoCallBack(apiResult);
                        } else {
                            mView.showError("请求数据为空");
                        }
                    }
                });
    }

    /**
     * 商品上架
     *
     * @param request
     */

    public void upShopGoods(UpGoodsRequest request) {
        mModel.upGoods(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {


                        // No state or code check is made here, so onUpGoodsCallBack also receives
                        // replies that report failure.
                        mView.onUpGoodsCallBack(bean);


                    }
                });
    }
    /**
     * 下架商品
     *
     * @param request
     */
    public void downShopGoods(UpGoodsRequest request) {
        mModel.downGoods(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {


                        // Same contract as the shelf-on call: the raw result goes to the view
                        // unchecked.
                        mView.onDownGoodsCallBack(bean);


                    }
                });
    }
}
