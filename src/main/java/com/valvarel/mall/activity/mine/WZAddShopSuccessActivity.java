/*
 * A confirmation screen on the shared base activity: it sets its layout and action bar title, and
 * its done button closes it. It loads no data, and its error and loading hooks do nothing.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;

import com.caldemex.baselibrary.base.BaseActivity;
import com.valvarel.mall.R;

/**
 * Shown after AddShopActivity's application was accepted (api/shop/apply).
 */
public class WZAddShopSuccessActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wz_add_shop_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("门店申请");
        findViewById(R.id.btn_add_shop_success_done).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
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
