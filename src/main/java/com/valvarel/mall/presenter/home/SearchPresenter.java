/*
 * Feeds the search screen from three sources: fuzzy matches for the text the view currently holds,
 * a comma-separated history string from the model, and a hot-search list. Each method subscribes
 * once to a model observable composed with LBRxSchedulers.io_main() and pushes the result to
 * mView. Server replies count as successful only when retState is "SUCCESS" and retCode equals
 * RetrofitHelper.CODE_SUCCESS; other replies show retMsg. The methods share nothing but mModel and
 * mView, so they can run in any order.
 */
package com.valvarel.mall.presenter.home;

import android.text.TextUtils;

import com.valvarel.mall.model.home.SearchModel;
import com.valvarel.mall.view.home.SearchView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.home.ResponseHotSearchBean;
import com.caldemex.baselibrary.entity.home.ResponseSearchResultBean;
import com.caldemex.baselibrary.request.home.RequestSearchBody;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class SearchPresenter extends BasePresenter<SearchModel, SearchView> {
    public SearchPresenter(SearchModel model, SearchView view) {
        super(model, view);
    }

    /**
     * 获取模糊查询数据
     */
    public void getFuzzyQueryData() {
        // The query is read from the view at call time, so the request carries whatever the input
        // holds when this runs, including an empty string.
        final String etContent = mView.getEtContent();
        RequestSearchBody requestSearchBody = new RequestSearchBody(etContent);
        mModel.getFuzzyQueryList(requestSearchBody).compose(LBRxSchedulers.<ResponseSearchResultBean>io_main()).
                subscribe(new Observer<ResponseSearchResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseSearchResultBean searchResultBean) {
                        String retState = searchResultBean.getRetState();
                        String retCode = searchResultBean.getRetCode();
                        String retMsg = searchResultBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            ResponseSearchResultBean.ApiResultBean apiResult = searchResultBean.getApiResult();
                            // A success reply without an apiResult object leaves the view
                            // unchanged.
                            if (apiResult != null) {
                                mView.setFuzzyQueryData(apiResult.getData());
                            }
                        } else if (retState.equals("FAILED") && retMsg.equals("无数据")) {
                            // "no data" is not reported as an error
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取搜索历史
     *
     * @param historyRecord
     */
    public void getSearchHistory(String historyRecord) {
        // The model may hand back null instead of an observable; that case skips subscribing and
        // gives the view a null history list.
        Observable<String> stringObservable = mModel.getSearchHistoryList(historyRecord);
        if (stringObservable != null) {
            stringObservable.compose(LBRxSchedulers.<String>io_main()).
                    subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String searchHistory) {
                            // String.split drops trailing empty strings, so "a,b," yields [a, b],
                            // while an empty string yields one empty entry.
                            String[] split = searchHistory.split(",");//将搜索本地取到的字符串按逗号分解放进数组里
                            // Copying into an ArrayList gives the view a resizable list, since
                            // Arrays.asList alone is fixed-size.
                            List<String> searchHistoryList = new ArrayList<>(Arrays.asList(split));//将数组遍历添加到队列里
                            mView.setSearchHistoryData(searchHistoryList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                mView.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            mView.setSearchHistoryData(null);
        }
    }

    /**
     * 获取热门搜索数据
     */
    public void getHotSearchData() {
        // A bare Object with no fields is passed as the request argument.
        mModel.getHotSearchList(new Object()).compose(LBRxSchedulers.<ResponseHotSearchBean>io_main()).
                subscribe(new Observer<ResponseHotSearchBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseHotSearchBean responseHotSearchBean) {
                        String retState = responseHotSearchBean.getRetState();
                        String retCode = responseHotSearchBean.getRetCode();
                        String retMsg = responseHotSearchBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<String> apiResult = responseHotSearchBean.getApiResult();
                            // The hot-search list is passed on even when null or empty.
                            mView.setHotSearchData(apiResult);
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissal runs first and unconditionally, so loading closes even when
                        // the throwable has no message.
                        mView.dismissLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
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
