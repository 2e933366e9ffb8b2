/*
 * Shows the result page after goods are picked up, with the action bar titled for pickup. The
 * order-details link forwards the serializable "HgdOrderList" extra this screen received,
 * unchanged, to HgdOrderDetailsActivity. initData loads nothing, so the state views keep the
 * values from the layout.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.ToastMgr;

/**
 * 提货结果界面
 */

public class HgdGetGoodsResultStatusActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvGetGoodsState;
    private TextView mTvGetGoodsState;
    private TextView mTvGetGoodsDes;
    private TextView mTvGetGoodsResult;
    private TextView mTvGoToOrderDetails;
    private Button mBtnGetGoods;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_get_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.setActionTitle("提货");
        mIvGetGoodsState = findViewById(R.id.iv_check_coupon_state);
        mTvGetGoodsState = findViewById(R.id.tv_check_coupon_state);
        mTvGetGoodsDes = findViewById(R.id.tv_check_coupon_des);
        mTvGetGoodsResult = findViewById(R.id.tv_check_coupon_result);
        mTvGoToOrderDetails = findViewById(R.id.tv_goto_orde_details);
        mBtnGetGoods = findViewById(R.id.btn_get_goods);
        // This activity handles both clicks itself, telling them apart by view id in onClick.
        mBtnGetGoods.setOnClickListener(this);
        mTvGoToOrderDetails.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showLoading() {
        // The loading and error callbacks reuse the base class progress dialog and a short toast.
        showProgressDialog(HgdGetGoodsResultStatusActivity.this, true);

    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(HgdGetGoodsResultStatusActivity.this, msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_orde_details:
                //跳转到订单详情界面
                Intent intent = new Intent(this, HgdOrderDetailsActivity.class);
                // The extra is passed through as it is; if it was absent, the details screen
                // receives null under the same key.
                intent.putExtra("HgdOrderList", getIntent().getSerializableExtra("HgdOrderList"));
                startActivity(intent);
                break;
        }

    }
}
