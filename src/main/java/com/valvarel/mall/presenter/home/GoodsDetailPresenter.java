/*
 * Loads and updates data for the goods detail screen through the mModel and mView fields inherited
 * from BasePresenter. Each public method subscribes to one model observable through
 * LBRxSchedulers.io_main(), calls showLoading on subscription and dismissLoading in onError and
 * onComplete. In onNext it passes data to a view callback only when the state is "SUCCESS" and the
 * code equals RetrofitHelper.CODE_SUCCESS. The methods differ mainly in failure handling: some
 * show retMsg or the exception message, some stay silent, and a failed detail load asks the view
 * to finish. This class adds no fields, so its calls are independent and may overlap.
 */
package com.valvarel.mall.presenter.home;

import android.text.TextUtils;

import com.valvarel.mall.model.home.GoodsDetailModel;
import com.valvarel.mall.view.home.GoodsDetailView;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiGoodsViewAddId;
import com.caldemex.baselibrary.entity.home.ApiUserBrandcodes;
import com.caldemex.baselibrary.entity.home.RequestAutionsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ShareGoodsBean;
import com.caldemex.baselibrary.entity.mine.ShareGoodsCallRequest;
import com.caldemex.baselibrary.entity.mine.ShareGoodsRequest;
import com.caldemex.baselibrary.request.home.RequestGoodsIdList;
import com.telrinor.rxlibrary.common.LBRxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * Holds no state of its own; the model and view are stored by the superclass constructor.
 */
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailModel, GoodsDetailView> {
    public GoodsDetailPresenter(GoodsDetailModel model, GoodsDetailView view) {
        super(model, view);
    }

    /**
     * Fetches the detail of one product. RxJava's delay postpones the reply and completion by 333
     * ms but not errors by default, so after a successful response the loader stays up at least
     * that long.
     */
    public void getGoodsDetailInfo(int mProductId) {
        mModel.getGoodsDetailInfo(mProductId)
                .delay(333, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseGoodsDetailInfo>io_main())
                .subscribe(new Observer<ResponseGoodsDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseGoodsDetailInfo goodsDetailInfo) {                // 返回数据成功
                        String retState = goodsDetailInfo.getRetState();
                        String retCode = goodsDetailInfo.getRetCode();
                        String retMsg = goodsDetailInfo.getRetMsg();
                        // Both conditions must hold. For example, a reply with state "SUCCESS" but
                        // a code other than CODE_SUCCESS takes the else branch.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            ResponseGoodsDetailInfo.ApiResultGoodsDetailBean goodsDetailBean = goodsDetailInfo.getApiResult();
                            // The null check on mView drops a reply that arrives while the view is
                            // null instead of throwing.
                            if (mView != null)
                                mView.setGoodsDetailData(goodsDetailBean);
                        } else {
                            // Unlike the other methods, a failed detail reply is not shown with
                            // showError. retMsg goes to shouldFinishActivity instead.
                            if (mView != null)
                                mView.shouldFinishActivity(retMsg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                        // An error without a message only dismisses the loader, so the user sees
                        // no text for it.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (mView != null)
                                mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * 获取保险选项
     *
     * @param mProductId 商品编号
     */
    public void getAutions(int mProductId) {
        mModel.getAutions(mProductId)
                .compose(LBRxSchedulers.<ResponseAutoinsBean>io_main())
                .subscribe(new Observer<ResponseAutoinsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseAutoinsBean responseAutoinsBean) {                // 返回数据成功
                        String retState = responseAutoinsBean.getRetState();
                        String retCode = responseAutoinsBean.getRetCode();
                        String retMsg = responseAutoinsBean.getRetMsg();
                        // The whole response bean, not only its apiResult, goes to setAutionsData,
                        // so the view reads the options out of it.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.setAutionsData(responseAutoinsBean);
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (mView != null)
                                mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * 提交保险选项
     */
    public void submitAutions(final RequestAutionsSubmitBean requestAutionsSubmitBean) {
        // The request bean is forwarded to the model unchanged. On success the whole response goes
        // to submitAutionsData, and on a failed reply retMsg is shown. Nothing is retried.
        mModel.submitAutions(requestAutionsSubmitBean)
                .compose(LBRxSchedulers.<ResponseAutoinsSubmitBean>io_main())
                .subscribe(new Observer<ResponseAutoinsSubmitBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ResponseAutoinsSubmitBean responseAutoinsSubmitBean) {                // 返回数据成功
                        String retState = responseAutoinsSubmitBean.getRetState();
                        String retCode = responseAutoinsSubmitBean.getRetCode();
                        String retMsg = responseAutoinsSubmitBean.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.submitAutionsData(responseAutoinsSubmitBean);
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (mView != null)
                                mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * 收藏/取消收藏
     */
    public void addCollectOrCancelCollect(RequestGoodsIdList goodsId, int isNetError) {
        // isNetError is passed through to the model unchanged; this presenter never reads it.
        mModel.addToCollectionOrNot(goodsId, isNetError)
                .compose(LBRxSchedulers.<BackResult<Boolean>>io_main())
                .subscribe(new Observer<BackResult<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(BackResult<Boolean> collectResult) {
                        String retState = collectResult.getRetState();
                        String retCode = collectResult.getRetCode();
                        String retMsg = collectResult.getRetMsg();
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            // Kept as a boxed Boolean, so a null apiResult reaches
                            // setCollectResult as null instead of failing on unboxing here. retMsg
                            // is passed along for the view to display.
                            Boolean aBoolean = collectResult.getApiResult();
                            if (mView != null)
                                mView.setCollectResult(aBoolean, retMsg);
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                        // The mView null check is folded into the same condition as the message
                        // check; the effect matches the other methods.
                        if (mView != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }


    /**
     * 请求增加浏览量接口
     */
    public void getgetApiGoodsViewAddId(int goodsId) {
        // Reports one view of goodsId. On success the whole response object, not only its
        // apiResult, is handed to setApiGoodsViewAddId.
        mModel.getApiGoodsViewAddId(goodsId)
                .compose(LBRxSchedulers.<ApiGoodsViewAddId>io_main())
                .subscribe(new Observer<ApiGoodsViewAddId>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(ApiGoodsViewAddId goodsDetailInfo) {                // 返回数据成功
                        String retState = goodsDetailInfo.getRetState();
                        String retCode = goodsDetailInfo.getRetCode();
                        String retMsg = goodsDetailInfo.getRetMsg();
                        // A failed reply shows retMsg; the loader is dismissed by onComplete or
                        // onError as in the other methods.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.setApiGoodsViewAddId(goodsDetailInfo);
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                        if (mView != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
                            mView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }
    /**
     * 获取用户品牌编码
     */
    public void getUserBrandcodes() {
        // Fetches the current user's brand codes with no arguments and passes only apiResult to
        // the view.
        mModel.getUserBrandcodes()
                .compose(LBRxSchedulers.<ApiUserBrandcodes>io_main())
                .subscribe(new Observer<ApiUserBrandcodes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(ApiUserBrandcodes goodsDetailInfo) {                // 返回数据成功
                        String retState = goodsDetailInfo.getRetState();
                        String retCode = goodsDetailInfo.getRetCode();
                        String retMsg = goodsDetailInfo.getRetMsg();
                        // A reply that is not successful is dropped without any message, so the
                        // view simply does not receive codes.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.setUserBrandcodes(goodsDetailInfo.getApiResult());
                        }
                    }

                    // Transport errors are not shown to the user here; only the loader is
                    // dismissed.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * Requests share data for a product. Success passes apiResult to handleShareGoods, a failed
     * reply shows retMsg, and a transport error only dismisses the loader without a message.
     */
    public void getShareGoodsDetail(ShareGoodsRequest param) {
        mModel.getShareGoodsDetail(param)
                .compose(LBRxSchedulers.<BackResult<ShareGoodsBean>>io_main())
                .subscribe(new Observer<BackResult<ShareGoodsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BackResult<ShareGoodsBean> result) {                // 返回数据成功
                        String retState = result.getRetState();
                        String retCode = result.getRetCode();
                        String retMsg = result.getRetMsg();
                        // The payload is read only after both checks pass. With state "SUCCESS"
                        // and any other code, the user sees retMsg instead.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.handleShareGoods(result.getApiResult());
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * 分享商品成功后回调后台
     */
    public void postShareGoodsCall(ShareGoodsCallRequest param) {
        // Reports a completed share. The raw BackResult type is used because no payload is read,
        // only the state, code and message.
        mModel.postShareGoodsCall(param)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new Observer<BackResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void onNext(BackResult result) {                // 返回数据成功
                        String retState = result.getRetState();
                        String retCode = result.getRetCode();
                        String retMsg = result.getRetMsg();
                        // Success carries no data; handleShareGoodsCall is called without
                        // arguments.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            if (mView != null)
                                mView.handleShareGoodsCall();
                        } else {
                            if (mView != null)
                                mView.showError(retMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in getShareGoodsDetail, errors are silent apart from dismissing the
                        // loader.
                        if (mView != null)
                            mView.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null)
                            mView.dismissLoading();
                    }
                });
    }
}
