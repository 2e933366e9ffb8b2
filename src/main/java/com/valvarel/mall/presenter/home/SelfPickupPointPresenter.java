/*
 * Loads one page of self pickup points for a latitude and longitude and passes the address list to
 * the view. The request goes through the model composed with LBRxSchedulers.io_main(), and the
 * reply counts as successful only when retState is "SUCCESS" and retCode equals
 * RetrofitHelper.CODE_SUCCESS; otherwise retMsg is shown. Loading is shown on subscription and
 * closed on completion or error.
 */
package com.valvarel.mall.presenter.home;

import android.text.TextUtils;

import com.valvarel.mall.model.home.SelfPickupPointModel;
import com.valvarel.mall.view.home.SelfPickUpPointView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.caldemex.baselibrary.request.home.RequestSelfPointBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class SelfPickupPointPresenter extends BasePresenter<SelfPickupPointModel, SelfPickUpPointView> {
    public SelfPickupPointPresenter(SelfPickupPointModel model, SelfPickUpPointView view) {
        super(model, view);
    }


    /**
     * 获取self point数据
     *
     * @param pageIndex
     * @param lat
     * @param lng
     */
    public void getSelfPointData(int pageIndex, int pageSize ,double lat, double lng) {
        // RequestSelfPointBody takes pageIndex, lat, lng, pageSize, an order that differs from
        // this method's parameters, so keep the two matched when editing.
        RequestSelfPointBody selfPointBody = new RequestSelfPointBody(pageIndex,lat,lng,pageSize);
        mModel.getSelfPickListData(selfPointBody).compose(LBRxSchedulers.<ResponseSelfPickPointBean>io_main()).
                subscribe(new Observer<ResponseSelfPickPointBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseSelfPickPointBean selfPickPointBean) {
                        String retState = selfPickPointBean.getRetState();
                        String retCode = selfPickPointBean.getRetCode();
                        String retMsg = selfPickPointBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            ResponseSelfPickPointBean.ApiResultBean apiResult = selfPickPointBean.getApiResult();
                            // getApiResult() is dereferenced directly, so a success reply must
                            // carry an apiResult object.
                            List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> addressList = apiResult.getAddress();
                            // A null or empty address list makes no view call, so a page with no
                            // points leaves the shown list as it was; loading still closes in
                            // onComplete.
                            if(!ListUtils.isEmpty(addressList)){
                                if(mView !=null){
                                    mView.setSelfPointListData(addressList);
                                }
                            }
                        } else {
                            if(mView !=null){
                                mView.showError(retMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava onError and onComplete exclude each other, so each callback
                        // dismisses loading itself.
                        mView.dismissLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(mView !=null){
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
