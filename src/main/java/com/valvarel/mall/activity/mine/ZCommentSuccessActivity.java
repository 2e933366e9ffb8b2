/*
 * Shows the review-success screen. Its button calls finish, which is overridden so that closing
 * the screen that way also opens HgdMyOrderActivity with OrderType 4.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.ToastMgr;

public class ZCommentSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_commented;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_comment_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mActionBarView.setActionTitle("评论成功");
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.showActionBar();
        btn_commented = findViewById(R.id.btn_commented);

        btn_commented.setOnClickListener(this);
    }


    /**
     * Runs for the button and for any other call to finish, so leaving this screen through finish
     * always opens the order list with OrderType 4 before this screen closes.
     */
    @Override
    public void finish() {
        Intent intent = new Intent(this,HgdMyOrderActivity.class);
        intent.putExtra("OrderType",4);
        startActivity(intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commented:
                finish();
                break;

        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(this,true);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(this, msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }
}
