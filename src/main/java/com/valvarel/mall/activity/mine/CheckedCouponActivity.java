/*
 * Shows a list of checked coupons fetched through a presenter, with a back button that closes the
 * screen. initView creates the presenter and sets up the RecyclerView with an adapter that is
 * bound to the shared mList. initData asks the presenter for the list. The callback then either
 * refills mList and refreshes the adapter or hides the list when nothing comes back.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.CheckedCouponAdapter;
import com.valvarel.mall.activity.mine.model.LBCheckedCouponModel;
import com.valvarel.mall.activity.mine.persenter.LBCheckedCouponPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.CheckCouponContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckedCouponActivity extends BaseActivity<LBCheckedCouponPersenter> implements View.OnClickListener ,CheckCouponContract.CheckCouponView{
    private RelativeLayout mBack;
    private View view;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<CheckOrderBean> mList=new ArrayList<>();
    @Override
    protected void initData() {
        // Uses mPresenter, which initView assigns, and sends a fixed set of request values every
        // time.
        mPresenter.getCheckedCouponList(new CheckOrderRequest("0",1,10,"49"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_checked_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Builds the presenter with a model bound to this context and this activity as its view.
        mPresenter=new LBCheckedCouponPersenter(new LBCheckedCouponModel(this),this);
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_back);
        // The RecyclerView must be found before initRecyclerView, which calls methods on it.
        mRecyclerView=findViewById(R.id.recyclerView);
        initRecyclerView();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A vertical divider is drawn between the coupon rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // mList is handed to the adapter and filled from the list callback.
        mRecyclerView.setAdapter(new CheckedCouponAdapter(this,R.layout.item_checked_coupon,mList));
    }
    private void initListener() {
        // Only the back button gets a listener, so onClick handles only its id.
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_center_top_back:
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

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onCheckedCouponListCallBack(BackResult<List<CheckOrderBean>> checkOrderBeanBackResult) {
        // A null or empty result hides the whole list. A non-empty result replaces the contents
        // of mList and refreshes the adapter.
        if (checkOrderBeanBackResult.getApiResult() == null || checkOrderBeanBackResult.getApiResult().isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mList.clear();
            mList.addAll(checkOrderBeanBackResult.getApiResult());
            // notifyDataSetChanged redraws every row because the whole list has been replaced.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
