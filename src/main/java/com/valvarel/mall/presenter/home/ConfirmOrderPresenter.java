/*
 * Drives the order confirmation screen by calling the service from
 * RetrofitHelper.getService(context), running each request through LBRxSchedulers.io_main(), and
 * sending the outcome to the ConfirmOrderView given at construction. A reply counts as successful
 * only when its state is "SUCCESS" and its code equals RetrofitHelper.CODE_SUCCESS. Otherwise the
 * server message usually goes to showError. The methods share only the context and the view, so
 * callers may invoke them independently and in any order. Only createGoodsOrder drives the loading
 * indicator.
 */
package com.valvarel.mall.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.valvarel.mall.view.home.ConfirmOrderView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsDetailProductList;
import com.caldemex.baselibrary.entity.home.ResponseAddOrderBean;
import com.caldemex.baselibrary.entity.home.ResponseConfirmOrderGoodsBean;
import com.caldemex.baselibrary.entity.home.ResponsePickDaysBean;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.request.home.RequestGetPickDaysBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderPresenter {
    /**
     * Passed to RetrofitHelper.getService on every request; kept for the presenter's lifetime.
     */
    private Context context;
    /**
     * Receives every result, error and loading call; set once in the constructor and not replaced
     * afterwards.
     */
    private ConfirmOrderView confirmOrderView;

    public ConfirmOrderPresenter(Context context,ConfirmOrderView confirmOrderView){
        this.context = context;
        this.confirmOrderView = confirmOrderView;
    }

    /**
     * 获取默认地址
     */
    public void getDefaultAddressInfo() {
        // The first address of the returned list becomes the default. The presenter reads no flag
        // on the entries, so the server's ordering decides which address is shown.
        RetrofitHelper.getService(context).getAddressList()
                .compose(LBRxSchedulers.<BackResult<List<ZSelectAddressEntity>>>io_main())
                .subscribe(new Observer<BackResult<List<ZSelectAddressEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<ZSelectAddressEntity>> listBackResult) {
                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        String retMsg = listBackResult.getRetMsg();

                        // Both checks must pass. A reply with state "SUCCESS" but a different code
                        // takes the else branch.
                        if(retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)){
                            List<ZSelectAddressEntity> addressList = listBackResult.getApiResult();

                            // A null or empty list switches the screen to adding a new address
                            // instead of showing one.
                            if(ListUtils.isEmpty(addressList)){     //如果查询地址为空，默认显示新增地址
                                confirmOrderView.showNewAddressView();
                            }else{                  //默认显示第一条地址
                                ZSelectAddressEntity zSelectAddressEntity = addressList.get(0);
                                confirmOrderView.setDefaultAddressInfo(zSelectAddressEntity);
                            }

                        }else{
                            confirmOrderView.showError(retMsg);
                            // A failed reply leads to the same new-address screen as an empty
                            // list, with the server message shown first.
                            confirmOrderView.showNewAddressView();      //接口错误也显示新增地址
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only shows the exception message, and only if it has
                        // one. Unlike a failed reply, it does not switch to the new-address view,
                        // so an error without a message leaves the view untouched.
                        if(e != null && !TextUtils.isEmpty(e.getMessage())){
                            confirmOrderView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取购物车id获取订单商品信息
     *
     * @param cartInfoIds  购物车id
     */
    public void getConfirmOrderGoodsData(final List<Integer> cartInfoIds) {
        RequestApiGoodsDetailProductList productListRequest=new RequestApiGoodsDetailProductList();
        // The cast requires the caller to pass an ArrayList. Any other List implementation throws
        // ClassCastException here, before any request is sent.
        productListRequest.setCartInfoIds((ArrayList<Integer>) cartInfoIds);
        RetrofitHelper.getService(context).getOrderGoodsInfo(productListRequest)
                .compose(LBRxSchedulers.<ResponseConfirmOrderGoodsBean>io_main())
                .subscribe(new Observer<ResponseConfirmOrderGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseConfirmOrderGoodsBean confirmOrderGoodsBean) {
                        String retState = confirmOrderGoodsBean.getRetState();
                        String retCode = confirmOrderGoodsBean.getRetCode();
                        String retMsg = confirmOrderGoodsBean.getRetMsg();

                        if(retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)){
                            List<ResponseConfirmOrderGoodsBean.ApiResultBean> apiResultBean = confirmOrderGoodsBean.getApiResult();

                            // A null or empty goods list is ignored without a message, so the view
                            // keeps what it showed before.
                            if(!ListUtils.isEmpty(apiResultBean)){
                                confirmOrderView.setGoodsInfo(apiResultBean);
                            }

                        }else{
                            confirmOrderView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e != null && !TextUtils.isEmpty(e.getMessage())){
                            confirmOrderView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 天数计算
     *
     * @param body       接口参数
     */
    public void getSinceDaysInfo(RequestGetPickDaysBody body) {
        // Unlike the other methods here, a reply that is not successful produces no view call at
        // all. Only transport errors with a message are reported.
        RetrofitHelper.getService(context).getSinceDays(body)
                .compose(LBRxSchedulers.<ResponsePickDaysBean>io_main())
                .subscribe(new Observer<ResponsePickDaysBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponsePickDaysBean responsePickDays) {                // 返回数据成功
                        String retState = responsePickDays.getRetState();
                        String retCode = responsePickDays.getRetCode();
                        String retMsg = responsePickDays.getRetMsg();

                        if(retCode.equals(RetrofitHelper.CODE_SUCCESS) && retState.equals("SUCCESS")){
                            ResponsePickDaysBean.ApiResultBean apiResultBean = responsePickDays.getApiResult();
                            // Falls back to the fixed string below when the result object is null
                            // or its sinceDays is null or empty, so on success showPickDaysDesc
                            // always receives a non-empty value.
                            if(apiResultBean == null || TextUtils.isEmpty(apiResultBean.getSinceDays())){   //异常情况，使用默认值
                                confirmOrderView.showPickDaysDesc("10002");
                            }else{
                                confirmOrderView.showPickDaysDesc(apiResultBean.getSinceDays());
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if(e != null && !TextUtils.isEmpty(e.getMessage())){
                            confirmOrderView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 立即购买接口
     *
     * @param createOrderBody 创建订单参数
     */
    public void createGoodsOrder(RequestCreateOrderBody createOrderBody) {
        RetrofitHelper.getService(context).createGoodsOrder(createOrderBody)
                .compose(LBRxSchedulers.<ResponseAddOrderBean>io_main())
                .subscribe(new Observer<ResponseAddOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown at subscription and dismissed only in onError or
                        // onComplete, never in onNext. A failed reply therefore hides the loader
                        // only when the stream completes after it.
                        confirmOrderView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseAddOrderBean responseAddOrderBean) {                // 返回数据成功
                        String retState = responseAddOrderBean.getRetState();
                        String retCode = responseAddOrderBean.getRetCode();
                        String retMsg = responseAddOrderBean.getRetMsg();

                        if(retCode.equals(RetrofitHelper.CODE_SUCCESS) && retState.equals("SUCCESS")){
                            // On success getApiResult is dereferenced directly, and the pay order
                            // number is handed to the view unchanged.
                            String payOrderNo = responseAddOrderBean.getApiResult().getPayOrderNo();
                            confirmOrderView.setPayOrderNo(payOrderNo);
                        }else {
                            // A failed reply shows the server message; the loader is still
                            // dismissed by onComplete afterwards.
                            confirmOrderView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        confirmOrderView.dismissLoading();
                        if(e != null && !TextUtils.isEmpty(e.getMessage())){
                            confirmOrderView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        confirmOrderView.dismissLoading();
                    }
                });
    }
}
