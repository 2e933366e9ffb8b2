/*
 * Shows the confirmation page for goods picked on the offline order screen. initView reads the
 * list passed as the "listobj" extra and hands it to the adapter. initData then sums quantity
 * times price into both price labels.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.OfflineConfirmOrderAdapter;
import com.valvarel.mall.activity.mine.databean.OffLineGoodsBean;
import com.caldemex.baselibrary.base.BaseActivity;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OffLineConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private View view;
    private RelativeLayout mBack;
    private RecyclerView mRecyclerView;
    private OfflineConfirmOrderAdapter mOfflineConfirmOrderAdapter;
    /**
     * The picked goods taken from the intent; this is null when the extra is missing, in which
     * case the loop is skipped and the total stays 0.
     */
    private ArrayList<OffLineGoodsBean> mListObj;
    /**
     * Running sum that starts from the field default of 0 and is added to once per item in
     * initData.
     */
    private double total;
    private TextView mTotalPrice;
    private TextView mPayTotalPrice;

    @Override
    protected void initData() {
        // Relies on initView having already assigned mListObj and both price labels.
        if (mListObj != null && mListObj.size() > 0) {
            for (int i = 0; i < mListObj.size(); i++) {
                OffLineGoodsBean offLineGoodsBean = mListObj.get(i);
                // getFlag is taken as the quantity and getPrice is parsed as a double; BigDecimal
                // does each multiply and add before the result goes back to double. Example: items
                // with flags 2 and 1 at "58.00" give 116.0, then 174.0. A price that is not
                // numeric throws NumberFormatException.
                total = BigDecimal.valueOf(total).add(BigDecimal.valueOf(offLineGoodsBean.getFlag()).multiply(BigDecimal.valueOf(Double.parseDouble(offLineGoodsBean.getPrice())))).doubleValue();

            }
        }

        // Appending a double to an empty string prints a value like 174.0, not 174.00.
        mTotalPrice.setText(total + "");
        mPayTotalPrice.setText(total + "");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_confirm_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = findViewById(R.id.root);
        // Unchecked cast of the Serializable extra; it holds the list sent by the pay button on
        // the offline order screen.
        mListObj = (ArrayList<OffLineGoodsBean>) getIntent().getSerializableExtra("listobj");
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTotalPrice = findViewById(R.id.tv_offline_pay_number);
        mPayTotalPrice = findViewById(R.id.tv_offline_confirm_number);
        initRecyclerView();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is given the same list reference that initData sums over.
        mOfflineConfirmOrderAdapter = new OfflineConfirmOrderAdapter(this, R.layout.item_offline_confirm_goods, mListObj);
        mRecyclerView.setAdapter(mOfflineConfirmOrderAdapter);
    }


    private void initListener() {
        mBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_center_top_bind_phone:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }
}
