/*
 * Lists saved addresses and lets another address be made the default, both through the presenter.
 * initView sets up the action bar, the add-address button and the RecyclerView's layout and
 * dividers. initData requests the list and is run again from onNewIntent, and getAddressList
 * builds a fresh adapter over each list it receives. Default-setting results and errors are shown
 * as toasts.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.HgdSelectAddressModelImp;
import com.valvarel.mall.activity.mine.persenter.HgdSelectAddressPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.HgdISelectAddressContract;
import com.valvarel.mall.adapter.mine.HgdSelectAddressRecyclerViewAdapter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.List;

/**
 * 功能：地址管理
 */
public class ZAddressManagerActivity extends BaseActivity<HgdSelectAddressPresenter> implements HgdISelectAddressContract.ISelectAddressView<List<ZSelectAddressEntity>> {

    /**
     * Declared in this class, so every mPresenter used here refers to this field, which is
     * assigned in initView.
     */
    private HgdSelectAddressPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private HgdSelectAddressRecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.setActionTitle("地址管理");
        // The model is given the application context rather than the activity.
        mPresenter = new HgdSelectAddressPresenter(new HgdSelectAddressModelImp(getApplication()), this);

        findViewById(R.id.ll_add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZAddressManagerActivity.this, ZEditAddressActivity.class);
                intent.putExtra("isFromEditAddressActivity", false);
                startActivity(intent);
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView_address_manager);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this existing instance receives a new Intent, the address list is fetched again so
        // the rows reflect any changes.
        initData();
    }

    @Override
    protected void initData() {
        mPresenter.getAddressList();
    }

    /**
     * Public so that code holding this activity can ask the presenter to make the given address
     * the default.
     */
    public void setDefaultAddress(String addressId) {
        mPresenter.setDefaultAddress(addressId);
    }

    @Override
    public void getAddressList(List<ZSelectAddressEntity> zSelectAddressEntityList) {
        // A new adapter is built for each list, so every load replaces the previous rows
        // completely. The third argument is passed as true.
        mRecyclerViewAdapter = new HgdSelectAddressRecyclerViewAdapter(this, zSelectAddressEntityList, true);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void showSetDefaultAddressResult(String b) {
        // Shows the string returned for the default-address request as a short toast.
        ToastMgr.shortToast(this, b);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        // Unlike the other screens here, errors are shown to the user as a short toast.
        ToastMgr.shortToast(this, msg);
    }

    @Override
    public void dismissLoading() {

    }
}
