/*
 * Shows the state of the user's shop application. initData queries the verify-check endpoint once,
 * and onNext writes one of three texts into mTvState. The done button only closes the screen.
 */
package com.valvarel.mall.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.shop.ResponseCheckBean;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.valvarel.mall.R;

/**
 * State of the user's shop application (api/shop/verify/check): under review or approved.
 */
public class ApplyShopResultActivity extends BaseActivity {

    /** Application status of api/shop/verify/check once the shop is approved. */
    public static final int STATUS_APPROVED = 2;

    private TextView mTvState;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_shop_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("入驻申请");
        mTvState = findViewById(R.id.tv_apply_shop_result_state);
        findViewById(R.id.btn_apply_shop_result_done).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        RetrofitHelper.getService(this).getShopVerifyCheck()
                .compose(LBRxSchedulers.<ResponseCheckBean>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseCheckBean>(this) {
                    @Override
                    public void onNext(ResponseCheckBean bean) {
                        // A failed call, or a reply without a result, shows the server's message
                        // in place of a state.
                        if (!"SUCCESS".equals(bean.getRetState()) || bean.getApiResult() == null) {
                            mTvState.setText(bean.getRetMsg());
                        } else if (bean.getApiResult().getStatus() == STATUS_APPROVED) {
                            mTvState.setText("入驻申请已通过");
                        } else {
                            mTvState.setText("入驻申请已提交，正在审核中");
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
