/*
 * Loads the home screen's data through HomeModel and hands it to HomeView: member levels, banners,
 * recommended goods with paging, the user's VIP level and discount text, VIP quota entries, and
 * the home advertisement and its version check. Except for the synchronous member-level lookup,
 * every method takes an Observable from the model, applies the LBRxSchedulers io_main transformer
 * and handles it in an anonymous Observer. A response is treated as success only when retState is
 * "SUCCESS" and retCode equals RetrofitHelper.CODE_SUCCESS. Where onError is handled,
 * ConnectException, SocketTimeoutException and SocketException become showNoNetWorkView with type
 * 1 for the first recommend page and banners or 2 for load-more and VIP data. Other errors are
 * shown only when their message is non-empty. The first recommend page waits 666 ms and drives the
 * loading indicator, while load-more signals loadMoreFinish instead.
 */
package com.valvarel.mall.presenter.home;

import android.text.TextUtils;

import com.valvarel.mall.expand.VipPriceUtil;
import com.valvarel.mall.model.home.HomeModel;
import com.valvarel.mall.view.home.HomeView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;
import com.caldemex.baselibrary.entity.home.HomeAdvertiseBean;
import com.caldemex.baselibrary.entity.home.RequestAdVersion;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.SelectMemberLevelBean;
import com.caldemex.baselibrary.entity.home.ValidAdvertiseBean;
import com.caldemex.baselibrary.entity.mine.UserLevelAndPointBean;
import com.caldemex.baselibrary.request.home.RequestGoodsListBody;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {


    /**
     * mModel and mView, used by every method below, are not declared in this class and come from
     * BasePresenter, which receives both here.
     */
    public HomePresenter(HomeModel model, HomeView view) {
        super(model, view);
    }


    /**
     * 获取会员等级数据
     */
    public void getMemberLevelList() {
        // The list comes straight from the model with no request or scheduler involved and goes to
        // the view unchanged, even if it is null or empty.
        List<SelectMemberLevelBean> memberLevelData = mModel.getMemberLevelData();
        mView.setMemberLevelData(memberLevelData);
    }

    /**
     * 获取轮播数据
     */
    public void getBannerData(int bannerCode) {
        // bannerCode is passed through to the model as given.
        mModel.getBannerList(bannerCode)
                .compose(LBRxSchedulers.<BackResult<List<ResponseBannerBean>>>io_main())
                .subscribe(new Observer<BackResult<List<ResponseBannerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<ResponseBannerBean>> listBackResult) {
                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<ResponseBannerBean> bannerBeanList = listBackResult.getApiResult();
                            // Both a null and an empty list reach the view as null. For example, a
                            // success response with zero banners calls setBannerData(null) and
                            // never passes an empty list.
                            if (!ListUtils.isEmpty(bannerBeanList)) {
                                mView.setBannerData(bannerBeanList);
                            } else {
                                mView.setBannerData(null);
                            }
                        } else {
                            mView.showError(listBackResult.getRetMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null e fails every instanceof test and then the null check, so it is
                        // dropped. A network-class error shows the no-network view with type 1,
                        // and any other error shows only if its message is non-empty.
                        if (e instanceof ConnectException
                                | e instanceof SocketTimeoutException
                                | e instanceof SocketException) {
                            mView.showNoNetWorkView(1, "网络异常");
                        } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取推荐的商品列表数据
     */
    public void getRecommendGoodsData(int currentPage, int pageSize, String vipLevel) {
        if ("ALL".equals(vipLevel)) {
        }

        // Only the page, the size and vipLevel vary between calls; the trailing 2 and 1 are the
        // same for every recommend and load-more request.
        RequestGoodsListBody requestGoodsListBody = new RequestGoodsListBody(currentPage, pageSize, 2, 1);
        // vipLevel is set exactly as passed, including "ALL".
        requestGoodsListBody.setVipLevel(vipLevel);
        if ("50".equals("50")) {
            // delay(long, TimeUnit) in RxJava postpones onNext and onComplete by 666 ms but passes
            // errors on at once, so a failed request is reported without the wait.
            mModel.getRecommendGoodsListRec(requestGoodsListBody)
                    .delay(666L, TimeUnit.MILLISECONDS)
                    .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                    .subscribe(new Observer<ResponseGoodsListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Loading starts before the delay and the request, and ends in
                            // onComplete or onError.
                            mView.showLoading();
                        }

                        @Override
                        public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                            String retCode = responseGoodsListBean.getRetCode();
                            if (responseGoodsListBean.getRetState().equals("SUCCESS") &&
                                    retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                                // If a success response has a null apiResult, neither the list nor
                                // the empty view is shown; only onComplete's dismissLoading
                                // affects the screen.
                                if (null != responseGoodsListBean.getApiResult()) {
                                    List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data =
                                            responseGoodsListBean.getApiResult().getData();
                                    // A first page with no goods, such as a data list of size 0,
                                    // shows the empty-data view instead of an empty list.
                                    if (null != data && data.size() != 0) {
                                        mView.setRecommendData(data);
                                    } else {
                                        mView.showEmptyDataView();
                                    }
                                }
                            } else {
                                mView.showError(responseGoodsListBean.getRetMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On this error path the view is not touched at all when mView is
                            // null.
                            if (null == mView) {
                                return;
                            } else {//网络的请求处理

                                // Loading is dismissed before the error is classified, so it also
                                // goes away when the error itself is dropped.
                                mView.dismissLoading();
                                if (null != e) {
                                    if (e instanceof ConnectException
                                            | e instanceof SocketTimeoutException
                                            | e instanceof SocketException) {
                                        // Type 1 marks a failure of the first-page load, unlike
                                        // the type 2 used by load-more and the VIP requests.
                                        mView.showNoNetWorkView(1, "网络异常");
                                    } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                                        mView.showError(e.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.dismissLoading();
                        }
                    });
        } else {
            // Handling here matches the branch above, except that the list comes from
            // getRecommendGoodsList.
            mModel.getRecommendGoodsList(requestGoodsListBody)
                    .delay(666L, TimeUnit.MILLISECONDS)
                    .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                    .subscribe(new Observer<ResponseGoodsListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mView.showLoading();
                        }

                        @Override
                        public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                            String retCode = responseGoodsListBean.getRetCode();
                            if (responseGoodsListBean.getRetState().equals("SUCCESS") &&
                                    retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                                if (null != responseGoodsListBean.getApiResult()) {
                                    List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data =
                                            responseGoodsListBean.getApiResult().getData();
                                    if (null != data && data.size() != 0) {
                                        mView.setRecommendData(data);
                                    } else {
                                        mView.showEmptyDataView();
                                    }
                                }
                            } else {
                                mView.showError(responseGoodsListBean.getRetMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This error path dismisses loading straight away, with no null check
                            // on mView.
                            mView.dismissLoading();
                            if (e instanceof ConnectException
                                    | e instanceof SocketTimeoutException
                                    | e instanceof SocketException) {
                                mView.showNoNetWorkView(1, "网络异常");
                            } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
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


    /**
     * 加载更多的数据
     */
    public void getLoadMoreGoodsData(int currentPage, int pageSize, String vipLevel) {
        if ("ALL".equals(vipLevel)) {
        }
        RequestGoodsListBody requestGoodsListBody =
                new RequestGoodsListBody(currentPage, pageSize, 2, 1);
        requestGoodsListBody.setVipLevel(vipLevel);
        if ("50".equals("50")) {
            mModel.getRecommendGoodsListRec(requestGoodsListBody)
                    .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                    .subscribe(new Observer<ResponseGoodsListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                            String retCode = responseGoodsListBean.getRetCode();
                            if (responseGoodsListBean.getRetState().equals("SUCCESS") &&
                                    retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                                if (null != responseGoodsListBean.getApiResult()) {
                                    List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data =
                                            responseGoodsListBean.getApiResult().getData();
                                    // An empty or null page ends paging with noMoreData. For
                                    // example, a request for page 3 that returns 0 goods reports
                                    // no more data and not an error.
                                    if (null != data && data.size() != 0) {
                                        mView.setMoreData(data);
                                    } else {
                                        mView.noMoreData();
                                    }
                                }
                            } else {
                                mView.showError(responseGoodsListBean.getRetMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onComplete is not called after onError, so load-more is finished
                            // here before the error is classified, even when the error is then
                            // dropped.
                            mView.loadMoreFinish();
                            if (e instanceof ConnectException
                                    | e instanceof SocketTimeoutException
                                    | e instanceof SocketException) {
                                // Type 2 tells the view that the failed request was a load-more.
                                mView.showNoNetWorkView(2, "网络异常");
                            } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                                mView.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.loadMoreFinish();
                        }
                    });
        } else {
            // Handling here matches the branch above, except that the list comes from
            // getRecommendGoodsList.
            mModel.getRecommendGoodsList(requestGoodsListBody)
                    .compose(LBRxSchedulers.<ResponseGoodsListBean>io_main())
                    .subscribe(new Observer<ResponseGoodsListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseGoodsListBean responseGoodsListBean) {
                            String retCode = responseGoodsListBean.getRetCode();
                            if (responseGoodsListBean.getRetState().equals("SUCCESS") &&
                                    retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                                if (null != responseGoodsListBean.getApiResult()) {
                                    List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data =
                                            responseGoodsListBean.getApiResult().getData();
                                    if (null != data && data.size() != 0) {
                                        mView.setMoreData(data);
                                    } else {
                                        mView.noMoreData();
                                    }
                                }
                            } else {
                                mView.showError(responseGoodsListBean.getRetMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.loadMoreFinish();
                            if (e instanceof ConnectException
                                    | e instanceof SocketTimeoutException
                                    | e instanceof SocketException) {
                                mView.showNoNetWorkView(2, "网络异常");
                            } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                                mView.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.loadMoreFinish();
                        }

                    });
        }


    }

    /**
     * 获取首页可获取的Vip 信息和 消费的折扣信息
     */
    public void getUserVipLevelAndPointData() {
        // Fetches the current user's VIP level and points with no loading indicator.
        mModel.getUserVipInfo()
                .compose(LBRxSchedulers.<BackResult<UserLevelAndPointBean>>io_main())
                .subscribe(new Observer<BackResult<UserLevelAndPointBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<UserLevelAndPointBean> vipInfoResult) {
                        String retState = vipInfoResult.getRetState();
                        String retCode = vipInfoResult.getRetCode();
                        String retMsg = vipInfoResult.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            UserLevelAndPointBean apiResult = vipInfoResult.getApiResult();
                            // A success response with no result leaves the view unchanged.
                            if (null != apiResult) {
                                // The VIP value is turned into a string by concatenating it with
                                // "", and it is passed with an empty second argument to build the
                                // price description. The raw value and the description then both
                                // go to the view.
                                String vipPriceDesc = VipPriceUtil.goodsVipPriceDesc(apiResult.getVip() + "", "");
                                mView.showUserVipInfo(apiResult.getVip(), vipPriceDesc);
                            }
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException
                                | e instanceof SocketTimeoutException
                                | e instanceof SocketException) {
                            // Network failures here use type 2, the same as load-more.
                            mView.showNoNetWorkView(2, "网络异常");
                        } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取会员额度的信息
     */
    public void getApiUserVipAllPresenter() {
        mModel.getApiUserVipAll()
                .compose(LBRxSchedulers.<ApiUserVipAll>io_main())
                .subscribe(new Observer<ApiUserVipAll>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiUserVipAll vipInfoResult) {
                        String retState = vipInfoResult.getRetState();
                        String retCode = vipInfoResult.getRetCode();
                        String retMsg = vipInfoResult.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            // A null apiResult leaves the view unchanged, but an empty list is
                            // reported through showError with the server's message even though the
                            // response was a success.
                            if (null != vipInfoResult.getApiResult()) {
                                List<ApiUserVipAll.ApiResultEntity> data = vipInfoResult.getApiResult();
                                if (data != null && data.size() != 0) {
                                    mView.setApiUserVipAllData(data);
                                } else {
                                    mView.showError(retMsg);
                                }
                            }
                        } else {
                            mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException
                                | e instanceof SocketTimeoutException
                                | e instanceof SocketException) {
                            mView.showNoNetWorkView(2, "网络异常");
                        } else if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取首页广告
     */
    public void getHomeAdvertise() {
        // Only a success response whose apiResult is non-null reaches the view, and the whole bean
        // is passed, not just its result. Non-success responses and errors change nothing on
        // screen.
        mModel.getHomeAdvertise()
                .compose(LBRxSchedulers.<HomeAdvertiseBean>io_main())
                .subscribe(new Observer<HomeAdvertiseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeAdvertiseBean homeAdvertiseBean) {
                        String retState = homeAdvertiseBean.getRetState();
                        String retCode = homeAdvertiseBean.getRetCode();
                        String retMsg = homeAdvertiseBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (null != homeAdvertiseBean.getApiResult()) {
                                mView.setAdvertise(homeAdvertiseBean);
                            }
                        }
                    }

                    // Errors from the advertisement request are ignored, so they never produce an
                    // error or no-network view.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 对广告进行验证
     */
    public void validHomeAdvertise(String version) {
        // The version string is wrapped in a RequestAdVersion body as given.
        RequestAdVersion requestAdVersion = new RequestAdVersion();
        requestAdVersion.setVersion(version);
        mModel.validHomeAdvertise(requestAdVersion)
                .compose(LBRxSchedulers.<ValidAdvertiseBean>io_main())
                .subscribe(new Observer<ValidAdvertiseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ValidAdvertiseBean validAdvertiseBean) {
                        String retState = validAdvertiseBean.getRetState();
                        String retCode = validAdvertiseBean.getRetCode();
                        String retMsg = validAdvertiseBean.getRetMsg();
                        // A success response hands the whole ValidAdvertiseBean to the view; any
                        // other response, and any error, leaves the view untouched.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            mView.validAdvertise(validAdvertiseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
