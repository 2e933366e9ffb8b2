/*
 * Lets the user pick a delivery address and hands it back to the calling screen. A presenter built
 * on HgdSelectAddressModelImp loads the list, and its getAddressList callback fills the
 * RecyclerView with a new adapter. Tapping a row returns that entity as the "orderAddress" extra
 * with RESULT_OK and closes the screen. The list reloads on every onResume and onNewIntent, so
 * changes made in the address-management screen, opened from the "管理" action-bar button, appear on
 * return.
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
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.List;

/**
 * 选择收货地址
 */
public class HgdSelectAddresActivity extends BaseActivity<HgdSelectAddressPresenter> implements HgdISelectAddressContract.ISelectAddressView<List<ZSelectAddressEntity>>{

    private HgdSelectAddressRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Created in initView; initData calls it, so it must exist before the first onResume.
     */
    private HgdSelectAddressPresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.setActionTitle("选择地址");
        mActionBarView.addRightTextActionBarButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HgdSelectAddresActivity.this, ZAddressManagerActivity.class);
                startActivity(intent);
                // Zero animation resources make the management screen appear without a transition.
                overridePendingTransition(0, 0);

            }
        });

        mPresenter = new HgdSelectAddressPresenter(new HgdSelectAddressModelImp(getApplication()), this);

        mRecyclerView = findViewById(R.id.recyclerView_address_manager);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // Vertical dividers drawn with the shape_item_divider drawable between address rows.
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.e("hgd","onNewIntent===select===");

        // A new intent is followed by onResume, which calls initData again, so the list can be
        // requested twice here.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume picks up addresses added or edited in the management screen.
        initData();
    }

    @Override
    protected void initData() {
        mPresenter.getAddressList();
    }

    @Override
    public void getAddressList(List<ZSelectAddressEntity> zSelectAddressEntityList) {
        // A fresh adapter is built for every result, so the row click listener has to be set again
        // each time.
        mRecyclerViewAdapter = new HgdSelectAddressRecyclerViewAdapter(this, zSelectAddressEntityList, false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.setItemOnClickListener(new HgdSelectAddressRecyclerViewAdapter.AdapterOnItemClickCallBack() {
            @Override
            public void onItemClickListener(View view, int position, ZSelectAddressEntity addressEntity) {

                Intent intent = new Intent();
                // The caller reads the chosen entity from the "orderAddress" extra of the result
                // intent.
                intent.putExtra("orderAddress",addressEntity);
                // The result reaches a caller only if it started this screen for a result;
                // finish() then returns to it.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void showSetDefaultAddressResult(String b) {

    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void showLoading() {
        showProgressDialog(this,true);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(this,msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }
}
