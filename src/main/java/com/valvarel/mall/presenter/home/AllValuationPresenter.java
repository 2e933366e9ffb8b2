/*
 * Fetches goods evaluation data through the inherited mModel and pushes results or errors to the
 * inherited mView. Each method builds an observable from the model, composes it with
 * LBRxSchedulers.io_main() and subscribes an inline observer. A response counts as successful only
 * when its state is "SUCCESS" and its code equals RetrofitHelper.CODE_SUCCESS. getAllValuationData
 * loads the first page with loading and no-data views. getMoreValuationData appends further pages
 * and signals the end of the list.
 */
package com.valvarel.mall.presenter.home;

import android.text.TextUtils;

import com.valvarel.mall.model.home.AllValuationModel;
import com.valvarel.mall.view.home.AllValuationView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.entity.home.ResponseEvelBarBean;
import com.caldemex.baselibrary.request.home.RequestEvalListBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class AllValuationPresenter extends BasePresenter<AllValuationModel,AllValuationView>{
    public AllValuationPresenter(AllValuationModel model, AllValuationView view) {
        super(model, view);
    }
    /**
     * Requests the per-category evaluation counts for one goods id and hands the list to the view.
     */
    public void getCommentNum(final int goodId) {
        mModel.getEvelBarData(goodId)
                .compose(LBRxSchedulers.<ResponseEvelBarBean>io_main())
                .subscribe(new DefaultObserver<ResponseEvelBarBean>() {
                    @Override
                    public void onNext(ResponseEvelBarBean evelBarData) {
                        String retState = evelBarData.getRetState();
                        String retCode = evelBarData.getRetCode();
                        if (retState.equals("SUCCESS")&&retCode.equals(RetrofitHelper.CODE_SUCCESS)){
                            List<ResponseEvelBarBean.ApiResultBean> evelNumDatas = evelBarData.getApiResult();
                            // An empty or missing list on a successful response makes no view
                            // call, so the view keeps whatever counts it already shows.
                            if (!ListUtils.isEmpty(evelNumDatas)) {
                                mView.setEvalNumData(evelNumDatas);
                            }
                        }else {
                            mView.showError(evelBarData.getRetMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors without a message are dropped silently, and this request never
                        // shows or dismisses a loading indicator.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    public void getAllValuationData(int flagBit, int pageSize, int typeId) {
        // The first-page body passes 1 and 0 in its last two slots, where getMoreValuationData
        // passes 0 and the caller's commentId.
        RequestEvalListBody requestEvalListBody = new RequestEvalListBody(flagBit, 1, pageSize, typeId, 1, 0);
        mModel.getAllValutionListData(requestEvalListBody)
                .compose(LBRxSchedulers.<GoodsAllValuationBean>io_main())
                .subscribe(new Observer<GoodsAllValuationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts at subscription, before any network result, so every
                        // terminal path below must dismiss it.
                        mView.showLoading();
                    }
                    @Override
                    public void onNext(GoodsAllValuationBean allValuationBean) {
                        String retState = allValuationBean.getRetState();
                        String retCode = allValuationBean.getRetCode();
                        String retMsg = allValuationBean.getRetMsg();
                        // Both checks must hold. For example, state "SUCCESS" with any other code
                        // still goes to showError with the server's retMsg.
                        if (retState.equals("SUCCESS")&&retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<GoodsAllValuationBean.ApiEvalResultBean> apiEvalResult = allValuationBean.getApiResult();
                            if (!ListUtils.isEmpty(apiEvalResult)) {
                                mView.setValuationListData(apiEvalResult);
                            } else {
                                // A successful first page with no entries shows the empty view
                                // rather than an error.
                                mView.showNoDataView();
                            }
                        } else {
                            mView.showError(retMsg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        // Connection and socket failures switch to the no-network view instead of
                        // a message. Other errors show their message only when it is non-empty.
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            mView.showNoNetWorkView();
                        } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                        // completeLoadMore is called here even though this is the first-page
                        // request, so a pending load-more state also ends on failure.
                        mView.completeLoadMore();
                    }
                    @Override
                    public void onComplete() {
                        // On success, onComplete only dismisses loading. completeLoadMore is left
                        // to the load-more path.
                        mView.dismissLoading();
                    }
                });
    }
    /**
     * Loads a further page, passing commentId in the request. No loading indicator is shown, and
     * completeLoadMore runs from both onError and onComplete.
     */
    public void getMoreValuationData(int flagBit, int pageSize, int typeId, int commentId) {
        RequestEvalListBody requestEvalListBody = new RequestEvalListBody(flagBit, 1, pageSize, typeId, 0, commentId);
        mModel.getAllValutionListData(requestEvalListBody)
                .compose(LBRxSchedulers.<GoodsAllValuationBean>io_main())
                .subscribe(new Observer<GoodsAllValuationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsAllValuationBean allValuationBean) {
                        String retState = allValuationBean.getRetState();
                        String retCode = allValuationBean.getRetCode();
                        String retMsg = allValuationBean.getRetMsg();
                        // The same success rule applies as on the first page, but an empty list
                        // here means the end of the data, not an empty screen.
                        if (retState.equals("SUCCESS")&&retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<GoodsAllValuationBean.ApiEvalResultBean> apiEvalResult = allValuationBean.getApiResult();
                            if (!ListUtils.isEmpty(apiEvalResult)) {
                                mView.setMoreListData(apiEvalResult);
                            } else {
                                mView.noMoreData();
                            }
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first-page request shows a no-network view here, but this path
                        // reports a fixed text message through showError instead.
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            mView.showError("网络不可用,请检查网络");
                        } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                        mView.completeLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        mView.completeLoadMore();
                    }
                });
    }
}
