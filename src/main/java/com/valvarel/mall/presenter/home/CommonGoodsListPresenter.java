/*
 * Loads home-page banners, recommended and canteen/self-operated goods lists, search results and
 * category images by calling CommonGoodsListModel, and forwards each outcome to the
 * CommonGoodsDataView held by BasePresenter. Each public method builds a request body where one is
 * needed, composes the model's observable through LBRxSchedulers.io_main and subscribes an
 * anonymous Observer. In every onNext a response counts as success only when retState is "SUCCESS"
 * and retCode equals RetrofitHelper.CODE_SUCCESS. The list methods come in pairs: a first-page
 * method drives setGoodsListData and the empty view, and its load-more partner drives setMoreData
 * and noMoreData. A screen is therefore expected to call the first-page method on open or refresh,
 * then the matching more-data method for later pages.
 */
package com.valvarel.mall.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.valvarel.mall.model.home.CommonGoodsListModel;
import com.valvarel.mall.view.home.CommonGoodsDataView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.request.home.RequestCanteenGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestRecommendGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestSearchResultDataBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * description:商品列表数据的展示
 */

public class CommonGoodsListPresenter extends BasePresenter<CommonGoodsListModel,
        CommonGoodsDataView<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean>> {


    /**
     * Hands the model and view to BasePresenter, which exposes them as mModel and mView for every
     * request method below; the view is typed to GoodsDataBean items, so each list callback
     * receives that element type.
     */
    public CommonGoodsListPresenter(CommonGoodsListModel goodsListModel, CommonGoodsDataView<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> view) {
        super(goodsListModel, view);
    }

    /**
     * 获取轮播图数据
     *
     * @param flag 1  ：banner主题
     *             2  ：分享专区
     *             3  ：切套专区
     *             4  ：大健康
     *             5  ：线下直营
     */
    public void getBannerData(int flag) {
        ((CommonGoodsListModel) mModel).getBannerList(flag)
                .compose(LBRxSchedulers.<BackResult<List<ResponseBannerBean>>>io_main())
                .subscribe(new Observer<BackResult<List<ResponseBannerBean>>>() {
                    // The banner request opens no loading indicator, so nothing needs to start
                    // when the subscription begins.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Both the state string and the code must match for success; a response
                    // failing either check sends its retMsg to showError instead.
                    @Override
                    public void onNext(BackResult<List<ResponseBannerBean>> listBackResult) {
                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<ResponseBannerBean> bannerBeanList = listBackResult.getApiResult();
                            // An empty or null banner list is ignored without notice:
                            // setBannerData is not called and no empty view is shown, so the view
                            // keeps whatever it already displays.
                            if (!ListUtils.isEmpty(bannerBeanList)) {
                                // mView is checked before each call so that a response arriving
                                // while no view is set is dropped instead of throwing.
                                if (mView != null) {
                                    mView.setBannerData(bannerBeanList);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(listBackResult.getRetMsg());
                            }
                        }
                    }

                    // Because this request never opened an indicator, error handling only chooses
                    // between the no-network view and a message.
                    @Override
                    public void onError(Throwable e) {
                        // ConnectException is a subclass of SocketException, so every socket-level
                        // failure, including a refused connection, takes this branch.
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            if (mView != null) {
                                mView.showNoNetWorkView();
                            }
                        } else {
                            // Any other error reaches the view only when it carries a non-empty
                            // message; a null throwable or a blank message leaves the screen
                            // unchanged.
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mView != null) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    // Nothing to close on completion, since no indicator was opened in
                    // onSubscribe.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 首页中精选推荐的数据
     *
     * @param isRefresh
     * @param pageIndex 倒序
     * @param pageSize
     * @param type
     */
    public void getRecommendGoodsListData(Context context, int pageIndex, int pageSize, int type, final boolean isRefresh) {
        // The fixed arguments 2 and 1 are sent with every recommend request; getMoreRecommendData
        // builds its body the same way, so later pages match the first only while both
        // constructions stay identical.
        RequestRecommendGoodsListBody requestGoodsListBody = new RequestRecommendGoodsListBody(pageIndex,
                pageSize, type, 2, 1);
        ((CommonGoodsListModel) mModel).getRecommentGoodsListData(requestGoodsListBody)
                .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                .subscribe(new Observer<ResponseGoodsListBean>() {
                    // During a pull-to-refresh the view is already refreshing, so the loading
                    // indicator is shown only for a plain load; the terminal callbacks close
                    // whichever of the two this choice started.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isRefresh) {
                            if (mView != null) {
                                mView.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                        String retCode = responseGoodsListBean.getRetCode();
                        String retState = responseGoodsListBean.getRetState();
                        String retMsg = responseGoodsListBean.getRetMsg();
                        // On success there are three outcomes: non-empty data replaces the list
                        // through setGoodsListData, a null or empty data list shows the empty
                        // view, and a null apiResult makes no view call at all.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (responseGoodsListBean.getApiResult() != null) {
                                List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data = responseGoodsListBean.getApiResult().getData();
                                if (!ListUtils.isEmpty(data)) {
                                    if (mView != null) {
                                        mView.setGoodsListData(data);
                                    }
                                } else {
                                    //Data为空
                                    if (mView != null) {
                                        mView.showEmptyView();
                                    }
                                }
                            }
                        } else {
                            // A failure response shows its retMsg; the indicator is still closed
                            // afterwards by onComplete.
                            if (mView != null) {
                                mView.showError(retMsg);
                            }
                        }
                    }

                    // RxJava delivers either onError or onComplete, not both, so each terminal
                    // callback repeats the same cleanup: completeRefresh when isRefresh is true,
                    // dismissLoading otherwise.
                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            if (mView != null) {
                                mView.completeRefresh();
                            }
                        } else {
                            if (mView != null) {
                                mView.dismissLoading();
                            }
                        }
                        // The cleanup runs before this check so the indicator is closed even when
                        // no message follows, as with an exception whose message is blank.
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            if (mView != null) {
                                mView.showNoNetWorkView();
                            }
                        } else {
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mView != null) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }


                    }

                    // Reached after a success or a failure response alike, so the indicator is
                    // closed whatever the server returned.
                    @Override
                    public void onComplete() {
                        if (isRefresh) {
                            if (mView != null) {
                                mView.completeRefresh();
                            }
                        } else {
                            if (mView != null) {
                                mView.dismissLoading();
                            }
                        }
                    }
                });
    }


    /**
     * 首页中精选推荐的更多数据
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getMoreRecommendData(int pageIndex, int pageSize, int type) {
        // Built exactly like the first-page recommend request; only pageIndex is expected to
        // advance between calls, and it is passed through unchanged.
        RequestRecommendGoodsListBody requestGoodsListBody = new RequestRecommendGoodsListBody(pageIndex,
                pageSize, type, 2, 1);
        ((CommonGoodsListModel) mModel).getRecommentGoodsListData(requestGoodsListBody)
                .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                .subscribe(new Observer<ResponseGoodsListBean>() {
                    // Appending a page opens no indicator here; the terminal callbacks only end
                    // the view's load-more state.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                        String retCode = responseGoodsListBean.getRetCode();
                        String retState = responseGoodsListBean.getRetState();
                        String retMsg = responseGoodsListBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (responseGoodsListBean.getApiResult() != null) {
                                List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data = responseGoodsListBean.getApiResult().getData();
                                // An empty page is read as the end of the list and calls
                                // noMoreData rather than showEmptyView, so a list that already
                                // holds items never switches to its empty state; a null apiResult
                                // again makes no view call.
                                if (!ListUtils.isEmpty(data)) {
                                    if (mView != null) {
                                        mView.setMoreData(data);
                                    }
                                } else {
                                    //Data为空
                                    if (mView != null) {
                                        mView.noMoreData();
                                    }
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(retMsg);
                            }
                        }
                    }

                    // Unlike the first-page handlers, the error is shown before the load-more
                    // state ends.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            if (mView != null) {
                                mView.showNoNetWorkView();
                            }
                        } else {
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mView != null) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }

                        // completeLoadMore runs whether or not a message was shown, so the view
                        // leaves its load-more state on every failure.
                        if (mView != null) {
                            mView.completeLoadMore();
                        }

                    }

                    // Also reached after noMoreData or a failure response, so the load-more state
                    // ends in all cases that do not error.
                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.completeLoadMore();
                        }
                    }
                });
    }

    /**
     * 食堂主题和自营主题
     *
     * @param isRefresh
     * @param pageIndex
     * @param pageSize
     * @param selfFlag           0:自营  1：食堂
     * @param categoryId
     * @param selfLimitFlag      2:普通角色的探索角色
     * @param randomFlag         是否随机 1:随机
     */
    public void getSelfSaleGoodsListData(final boolean isRefresh, int pageIndex, int pageSize,
                                         int selfFlag, String categoryId, String selfLimitFlag, String randomFlag) {
        // The fixed values 2 and 1 fill slots ahead of selfFlag, categoryId, selfLimitFlag and
        // randomFlag, which are passed through as given; getMorePostSaveGoodsData builds the same
        // body, so both must change together for pages to match.
        RequestCanteenGoodsListBody requestGoodsListBody = new RequestCanteenGoodsListBody(pageIndex, pageSize,
                2, 1, selfFlag, categoryId, selfLimitFlag, randomFlag);
        ((CommonGoodsListModel) mModel).getCanteenGoodsListData(requestGoodsListBody)
                .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                .subscribe(new Observer<ResponseGoodsListBean>() {
                    // Same rule as the recommend list: the loading indicator appears only when
                    // this is not a pull-to-refresh.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isRefresh) {
                            if (mView != null) {
                                mView.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                        String retCode = responseGoodsListBean.getRetCode();
                        String retState = responseGoodsListBean.getRetState();
                        String retMsg = responseGoodsListBean.getRetMsg();
                        // A non-empty list replaces the view's data, a null or empty list shows
                        // the empty view, and a null apiResult changes nothing.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (responseGoodsListBean.getApiResult() != null) {
                                List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data = responseGoodsListBean.getApiResult().getData();
                                if (!ListUtils.isEmpty(data)) {
                                    if (mView != null) {
                                        mView.setGoodsListData(data);
                                    }
                                } else {
                                    //Data为空
                                    if (mView != null) {
                                        mView.showEmptyView();
                                    }
                                }
                            }
                        } else {
                            // Server-reported failures surface through showError, and onComplete
                            // still closes the indicator afterwards.
                            if (mView != null) {
                                mView.showError(retMsg);
                            }
                        }
                    }

                    // Closes the indicator opened by onSubscribe before reporting the error,
                    // choosing completeRefresh or dismissLoading from the captured isRefresh flag.
                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            if (mView != null) {
                                mView.completeRefresh();
                            }
                        } else {
                            if (mView != null) {
                                mView.dismissLoading();
                            }
                        }
                        // A socket-level failure, ConnectException included, shows the no-network
                        // view; other errors need a non-empty message to be shown.
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            if (mView != null) {
                                mView.showNoNetWorkView();
                            }
                        } else {
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mView != null) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }


                    }

                    // Mirrors the cleanup in onError, since only one of the two terminal callbacks
                    // runs for a given subscription.
                    @Override
                    public void onComplete() {
                        if (isRefresh) {
                            if (mView != null) {
                                mView.completeRefresh();
                            }
                        } else {
                            if (mView != null) {
                                mView.dismissLoading();
                            }
                        }
                    }
                });
    }

    /**
     * 食堂主题和自营主题,上拉加载
     *
     * @param pageIndex
     * @param pageSize
     * @param selfFlag   0:自营  1：食堂
     * @param categoryId
     * @param selfLimitFlag
     * @param randomFlag
     */
    public void getMorePostSaveGoodsData(int pageIndex, int pageSize, int selfFlag, String categoryId, String selfLimitFlag, String randomFlag) {
        // Same body as the first-page canteen request; the caller supplies the next pageIndex with
        // the other filters unchanged.
        RequestCanteenGoodsListBody requestGoodsListBody = new RequestCanteenGoodsListBody(pageIndex, pageSize,
                2, 1, selfFlag, categoryId, selfLimitFlag, randomFlag);
        ((CommonGoodsListModel) mModel).getCanteenGoodsListData(requestGoodsListBody)
                .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                .subscribe(new Observer<ResponseGoodsListBean>() {
                    // No indicator is started for a page append.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                        String retCode = responseGoodsListBean.getRetCode();
                        String retState = responseGoodsListBean.getRetState();
                        String retMsg = responseGoodsListBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (responseGoodsListBean.getApiResult() != null) {
                                List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data = responseGoodsListBean.getApiResult().getData();
                                // A non-empty page is appended with setMoreData; an empty page
                                // signals the end through noMoreData instead of the empty view.
                                if (!ListUtils.isEmpty(data)) {
                                    if (mView != null) {
                                        mView.setMoreData(data);
                                    }
                                } else {
                                    //Data为空
                                    if (mView != null) {
                                        mView.noMoreData();
                                    }
                                }
                            }
                        } else {
                            // A failure response shows its message and leaves paging to be ended
                            // by onComplete.
                            if (mView != null) {
                                mView.showError(retMsg);
                            }
                        }
                    }

                    // Error display follows the same network check as the other list requests,
                    // then the load-more state is ended.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException || e instanceof SocketException) {
                            if (mView != null) {
                                mView.showNoNetWorkView();
                            }
                        } else {
                            if (e != null) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mView != null) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }

                        // Runs after either error branch, so the view always leaves its load-more
                        // state after a failure.
                        if (mView != null) {
                            mView.completeLoadMore();
                        }

                    }

                    // Ends the load-more state after a success, an empty page or a failure
                    // response.
                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.completeLoadMore();
                        }
                    }
                });
    }

    /**
     * 查询结果
     *
     * @param context
     * @param keyword      搜索关键字
     * @param orderBy      排劣方式:默认 0(综合=0 新品=1 销量=2 价格=3)
     * @param pageIndex
     * @param pageSize
     */
    public void getSearchResultListData(Context context, String keyword, int orderBy, int pageIndex, int pageSize) {
        // flag defaults to 2 and becomes 1 only for sales ordering: orderBy 2 sends flag 1, while
        // orderBy 0, 1, 3 or any other value sends flag 2.
        int flag = 2;
        if (orderBy == 2){//查销量的时候显示
            flag = 1;
        }
        // The search body takes keyword first, then flag, orderBy, pageIndex and pageSize, an
        // order unlike the list bodies above.
        RequestSearchResultDataBody searchResultDataBody = new RequestSearchResultDataBody(keyword, flag, orderBy, pageIndex, pageSize);
        ((CommonGoodsListModel) mModel).getSearchResultListData(searchResultDataBody)
                .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                .subscribe(new Observer<ResponseGoodsListBean>() {

                    // Search has no refresh mode, so the loading indicator is shown for every
                    // request, including later pages.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(ResponseGoodsListBean goodsListBean) {
                        String retState = goodsListBean.getRetState();
                        String retCode = goodsListBean.getRetCode();
                        String retMsg = goodsListBean.getRetMsg();
                        // Every search page goes through setGoodsListData, and an empty result
                        // shows the empty view even when pageIndex is past the first page, since
                        // this presenter has no separate append path for search.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            ResponseGoodsListBean.GoodsListResultBean apiResult = goodsListBean.getApiResult();
                            if (apiResult != null) {
                                List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data = apiResult.getData();
                                if (!ListUtils.isEmpty(data)) {
                                    if (mView != null) {
                                        mView.setGoodsListData(data);
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.showEmptyView();
                                    }
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(retMsg);
                            }
                        }
                    }

                    // Search errors skip the network check: after the indicator is dismissed, any
                    // exception with a non-empty message, network failures included, goes to
                    // showError.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        if (e != null) {
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                if (mView != null) {
                                    mView.showError(e.getMessage());
                                }
                            }
                        }
                    }

                    // Dismisses the indicator after a success, an empty result or a failure
                    // response.
                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });

    }



    /**
     * description:获取分类图片
     **/
    public void getCategoryGoodList() {

        ((CommonGoodsListModel) mModel).getCategoryhorList()
                .compose(LBRxSchedulers.<BackResult<List<ResponseCategoryHorBean>>>io_main())
                .subscribe(new Observer<BackResult<List<ResponseCategoryHorBean>>>() {
                    // The category request shows the loading indicator at subscription and
                    // dismisses it in both terminal callbacks.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BackResult<List<ResponseCategoryHorBean>> categoryHorList) {
                        String retState = categoryHorList.getRetState();
                        String retCode = categoryHorList.getRetCode();
                        String retMsg = categoryHorList.getRetMsg();
                        // Only a successful response reaches the view, and getApiResult is passed
                        // on without an emptiness check, so setCategoryHor may receive null or an
                        // empty list; failure responses make no view call.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null) {
                                mView.setCategoryHor(categoryHorList.getApiResult());
                            }
                        }
                    }

                    // Failures only dismiss the indicator; neither a message nor the no-network
                    // view is shown for category errors.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the indicator after any response, successful or not.
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
