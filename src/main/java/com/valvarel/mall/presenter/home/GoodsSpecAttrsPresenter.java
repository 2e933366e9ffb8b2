/*
 * Sends two requests through the Retrofit service and reports their results to a
 * GoodsSpecAttrsView: one loads a goods item's spec attributes and one adds goods to the shopping
 * cart. Each call builds a request body, gets the service from RetrofitHelper, applies the
 * LBRxSchedulers io_main transformer and subscribes an anonymous Observer. A response counts as
 * success only when retState is "SUCCESS" and retCode equals RetrofitHelper.CODE_SUCCESS;
 * otherwise retMsg goes to showError. Only the cart request drives the loading indicator, and
 * after a successful add it posts 13 on the default RxBus.
 */
package com.valvarel.mall.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.valvarel.mall.view.home.GoodsSpecAttrsView;
import com.caldemex.baselibrary.entity.home.ResponseSpecDetailBean;
import com.caldemex.baselibrary.entity.shopcar.ApiCartAdd;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartAdd;
import com.caldemex.baselibrary.request.home.RequestSpecAttrsBody;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GoodsSpecAttrsPresenter {

    /**
     * Each request uses this context only to obtain the Retrofit service.
     */
    private Context context;
    private GoodsSpecAttrsView mView;

    public GoodsSpecAttrsPresenter(Context context, GoodsSpecAttrsView view) {
        this.context = context;
        this.mView = view;
    }


    /**
     * 获取首页商品规格的属性数据
     */
    public void getSpecAttrDetailInfo(int goodsID, int goodsAttIds) {
        // The goods ID and the attribute IDs are sent together, so the detail returned matches
        // that one attribute selection.
        RequestSpecAttrsBody specAttrsBody = new RequestSpecAttrsBody(goodsID, goodsAttIds);
        RetrofitHelper.getService(context)
                .getSpecDetailInfo(specAttrsBody)
                .compose(LBRxSchedulers.<ResponseSpecDetailBean>io_main())
                .subscribe(new Observer<ResponseSpecDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseSpecDetailBean specDetailBean) {
                        // All three fields are read before the check, so retMsg is ready for the
                        // error branch.
                        String retState = specDetailBean.getRetState();
                        String retCode = specDetailBean.getRetCode();
                        String retMsg = specDetailBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            ResponseSpecDetailBean.ApiResultBean apiResult = specDetailBean.getApiResult();
                            // apiResult goes to the view as received, without a null check here.
                            mView.setSpecAttrsInfo(apiResult);
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null error is dropped; one whose message is empty is reported to the
                        // view by its description.
                        if (null != e) {
                            mView.showError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void addGoodsToShopCar(int goodsId, int quantity, String storeId, String attrIds) {
        RequestApiCartAdd cartAdd = new RequestApiCartAdd(goodsId, quantity, storeId, attrIds);
        RetrofitHelper.getService(context)
                .apiCartAdd(cartAdd)
                .compose(LBRxSchedulers.<ApiCartAdd>io_main())
                .subscribe(new Observer<ApiCartAdd>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts once the request is subscribed and stays up until onError
                        // or onComplete, the two terminal callbacks, dismisses it.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ApiCartAdd apiCartAdd) {
                        String retState = apiCartAdd.getRetState();
                        String retCode = apiCartAdd.getRetCode();
                        String retMsg = apiCartAdd.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            // The server's boolean result and message both reach the view, so a
                            // success response carrying false is still delivered through
                            // setAddShopCarResult, not showError.
                            boolean apiResult = apiCartAdd.isApiResult();
                            mView.setAddShopCarResult(apiResult, retMsg);
                            // 13 is posted after every success response, whatever the value of
                            // apiResult, so any RxBus subscriber gets it even when the result was
                            // false.
                            RxBus.getDefault().post(13);
                        } else {
                            // This branch does not dismiss loading; onComplete does that when the
                            // stream finishes.
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so loading must be dismissed here.
                        mView.dismissLoading();
                        // Unlike the spec request, an error with a null or empty message shows
                        // nothing beyond dismissing loading.
                        if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

}
