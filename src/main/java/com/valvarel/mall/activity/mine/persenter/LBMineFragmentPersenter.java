/*
 * Feeds the mine fragment two independent requests. User info is delayed 500 ms and shows a
 * progress dialog. Order-status counts arrive with no delay and no dialog. Neither handler checks
 * a response state before calling the view.
 */
package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.LBMineFragmentContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserOrderStatusNum;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

public class LBMineFragmentPersenter extends BasePresenter<LBMineFragmentContract.MineFragmentBaseModel, LBMineFragmentContract.MineFragmentView> {

    public LBMineFragmentPersenter(LBMineFragmentContract.MineFragmentBaseModel mineFragmentBaseModel, LBMineFragmentContract.MineFragmentView mineFragmentView) {
        super(mineFragmentBaseModel, mineFragmentView);
    }

    public void getUserInfo() {
        mModel.getUserInfo()
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<UserInfoBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<UserInfoBean>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BackResult<UserInfoBean> userInfoBeanBackResult) {
                        // The wrapper's state and message are dropped here. Only the payload,
                        // whatever it holds, reaches the view.
                        UserInfoBean apiResult = userInfoBeanBackResult.getApiResult();
                        mView.onUserInfoCallBack(apiResult);
                    }
                });
    }

    public void getOrderStatus() {
        // This response is not wrapped in BackResult and is not delayed, so the counts reach the
        // view as soon as the request completes.
        mModel.getOrderStatusNum()
                .compose(LBRxSchedulers.<ApiUserOrderStatusNum>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiUserOrderStatusNum>(mContext) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }

                    @Override
                    public void onNext(ApiUserOrderStatusNum bean) {
                        mView.onUserOrderStatusNumCallBack(bean);
                    }
                });
    }
}
