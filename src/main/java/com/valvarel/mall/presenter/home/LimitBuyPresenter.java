/*
 * Drives the limited-time purchase screen: each public method builds a request, subscribes to a
 * model observable composed with LBRxSchedulers.io_main(), and routes the reply to the view held
 * in mView. A reply counts as successful only when retState is "SUCCESS" and retCode equals
 * RetrofitHelper.CODE_SUCCESS; any other reply sends its retMsg to showError. Banner, time bar,
 * current goods and history goods are four independent requests that share only mModel and mView,
 * so they can be called in any order. Where a method shows loading in onSubscribe, it clears it
 * again in both onComplete and onError.
 */
package com.valvarel.mall.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.valvarel.mall.model.home.LimitBuyModel;
import com.valvarel.mall.view.home.LimitBuyView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.LimitBuyTimeBarBean;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.caldemex.baselibrary.request.home.RequestLimitGoodsBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class LimitBuyPresenter extends BasePresenter<LimitBuyModel, LimitBuyView> {
    public LimitBuyPresenter(LimitBuyModel model, LimitBuyView view) {
        super(model, view);
    }
    /**
     * 获取轮播图数据
     */
    public void getBannerData(int bannerFlag) {
        // bannerFlag is passed unchanged to the model; nothing shows loading for this request, yet
        // onComplete still calls dismissLoading.
        mModel.getBannerList(bannerFlag).compose(LBRxSchedulers.<BackResult<List<ResponseBannerBean>>>io_main()).
                subscribe(new Observer<BackResult<List<ResponseBannerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<ResponseBannerBean>> listBackResult) {
                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        // Both fields must match, so a reply with retState "SUCCESS" but another
                        // retCode goes to the else branch and shows retMsg; retState and retCode
                        // are dereferenced, so the reply must carry both.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<ResponseBannerBean> apiResult = listBackResult.getApiResult();
                            // A null or empty result list leaves the banner untouched, because
                            // setBannerData is not called at all.
                            if (!ListUtils.isEmpty(apiResult)) {
                                ArrayList<ZhlBannerItemObject> imageUrls = new ArrayList<>();
                                // Each ResponseBannerBean becomes one ZhlBannerItemObject in the
                                // same order, e.g. three beans give three items whose mImageUrl
                                // comes from getImgUrl and mContentUrl from getUrl.
                                for (int i = 0; i < apiResult.size(); i++) {
                                    ZhlBannerItemObject bannerItemObject = new ZhlBannerItemObject();
                                    bannerItemObject.mImageUrl = apiResult.get(i).getImgUrl();
                                    bannerItemObject.mContentUrl = apiResult.get(i).getUrl();
                                    imageUrls.add(bannerItemObject);
                                }
                                mView.setBannerData(imageUrls);
                            }
                        } else {
                            mView.showError(listBackResult.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A throwable with no message reports nothing to the view.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (mView != null) {
                                mView.showError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 获取限时购买时间栏数据
     * @param context
     */
    public void getTimeBar(Context context) {

        // A ProgressDialogSubcriber built from the context is used instead of a plain Observer, so
        // only onNext and isShowProgressDialog are overridden here and the other callbacks are
        // inherited from that class.
        mModel.getTimeBarData().compose(LBRxSchedulers.<BackResult<List<LimitBuyTimeBarBean>>>io_main()).
                subscribe(new ProgressDialogSubcriber<BackResult<List<LimitBuyTimeBarBean>>>(context) {
                    @Override
                    public void onNext(BackResult<List<LimitBuyTimeBarBean>> listBackResult) {
                        // The result goes to the view only when retState and retCode match, and
                        // may be null or empty.
                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<LimitBuyTimeBarBean> apiResult = listBackResult.getApiResult();
                            mView.setTimeBarData(apiResult);
                        } else {
                            mView.showError(listBackResult.getRetMsg());
                        }
                    }
                    @Override
                    protected boolean isShowProgressDialog() {
                        // Returning true switches on the subscriber's progress dialog for this
                        // request.
                        return true;
                    }

                });
    }

    /**
     * 获取限时购买详情数据
     * @param limitSign
     * @param pageSize
     * @param rollFlag
     */
    public void getLimitBuyListData(int limitSign, int pageSize, int rollFlag) {
        // limitSign, pageSize and rollFlag go into the request body in that order.
        RequestLimitGoodsBody limitGoodsBody = new RequestLimitGoodsBody(limitSign, pageSize, rollFlag);
        mModel.getLimitBuyGoodsData(limitGoodsBody).compose(LBRxSchedulers.<ResponseLimitGoodsBean>io_main()).
                subscribe(new Observer<ResponseLimitGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the subscription starts, before any reply
                        // arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseLimitGoodsBean limitGoodsBean) {
                        String retState = limitGoodsBean.getRetState();
                        String retCode = limitGoodsBean.getRetCode();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<ResponseLimitGoodsBean.LimitGoodsInfoBean> apiResult = limitGoodsBean.getApiResult();
                            if (!ListUtils.isEmpty(apiResult)) {
                                mView.setLimitBuyListData(apiResult);
                            } else {
                                mView.setLimitBuyListData(apiResult);
                            }
                        } else {
                            mView.showError(limitGoodsBean.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (mView != null) {
                                mView.showError(e.getMessage());
                            }
                        }
                        // Loading is closed here as well as in onComplete, because in RxJava a
                        // stream that ends with onError never calls onComplete.
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * pageIndex is final because the anonymous observer reads it to tell a first-page refresh from
     * a load-more.
     */
    public void getApiGoodsHistoryLimitGoods(final int pageIndex, int pageSize) {
        RequestApiGoodsHistoryLimitGoods requestApiGoodsHistoryLimitGoods = new RequestApiGoodsHistoryLimitGoods(pageIndex, pageSize);
        mModel.getApiGoodsHistoryLimitGoods(requestApiGoodsHistoryLimitGoods).compose(LBRxSchedulers.<ApiGoodsHistoryLimitGoods>io_main()).
                subscribe(new Observer<ApiGoodsHistoryLimitGoods>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the first page shows the loading state; later pages start without
                        // it.
                        if (pageIndex == 1) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(ApiGoodsHistoryLimitGoods limitGoodsBean) {
                        String retState = limitGoodsBean.getRetState();
                        String retCode = limitGoodsBean.getRetCode();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            // getApiResult() is dereferenced before getData(), so a success reply
                            // must carry an apiResult object.
                            List<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity> apiResult = limitGoodsBean.getApiResult().getData();
                            if (!ListUtils.isEmpty(apiResult)) {
                                mView.setApiGoodsHistoryLimitGoods(apiResult);
                            } else {
                                // A null or empty page shows the empty view on any page index,
                                // e.g. an empty page 3 also calls showEmptyView rather than
                                // leaving earlier rows alone.
                                mView.showEmptyView();
                            }
                        } else {
                            mView.showError(limitGoodsBean.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                        // Closes whichever gesture started the request: pageIndex 1 completes the
                        // refresh, while any other value, such as 2, completes the load-more.
                        if (pageIndex == 1) {
                            mView.completeRefresh();
                        } else {
                            mView.completeLoadMore();
                        }
                        mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Same closing steps as onError, since the stream ends in exactly one of
                        // the two.
                        if (pageIndex == 1) {
                            mView.completeRefresh();
                        } else {
                            mView.completeLoadMore();
                        }
                        mView.dismissLoading();
                    }
                });
    }
}
