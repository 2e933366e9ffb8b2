/*
 * Shows a list of coupon-order records that is fetched once through the presenter when the screen
 * loads. initView creates the presenter, finds the views and attaches an adapter bound to mList.
 * initData sends a single request built from fixed values, and onCheckedCouponListCallBack refills
 * mList in place and refreshes the adapter. Only the back button reacts to clicks; the loading,
 * error and message hooks do nothing.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.UnCheckCouponAdapter;
import com.valvarel.mall.activity.mine.model.LBUnCheckCouponModel;
import com.valvarel.mall.activity.mine.persenter.LBUnCheckCouponPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.UnCheckCouponContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  未核销券码页面
 */
public class UnCheckedCouponActivity extends BaseActivity<LBUnCheckCouponPersenter> implements View.OnClickListener , UnCheckCouponContract.UnCheckCouponView {

    private View view ;
    private RelativeLayout mBack ;
    private RecyclerView mRecyclerView ;
    /**
     * Backing list handed to the adapter in initRecyclerView. It is created once, then cleared and
     * refilled but never replaced, so the adapter keeps seeing this same instance.
     */
    private List<CheckOrderBean> mList = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_unchecked_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData and the callbacks go through mPresenter, so it has to be assigned here before
        // any request is made. The model and the presenter both receive this activity.
        mPresenter = new LBUnCheckCouponPersenter(new LBUnCheckCouponModel(this), this);

        view = findViewById(R.id.root) ;
        mBack = findViewById(R.id.iv_center_top_back) ;
        mRecyclerView = findViewById(R.id.recyclerView) ;

        initRecyclerView();
        initListener();
    }

    @Override
    public void setStatusBar() {
        // Reads the field view found in initView, so this relies on initView having run first.
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives mList itself, which starts empty. Rows appear only once the
        // callback fills it.
        mRecyclerView.setAdapter(new UnCheckCouponAdapter(this, R.layout.item_unchecked_coupon, mList));
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Every argument is a constant, so each time the screen loads it sends the same request.
        mPresenter.getUnCheckOrderRequest(new CheckOrderRequest("1", 1, 10, "49"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.iv_center_top_back:
                this.finish();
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
        // of mList, refreshes the adapter and shows a toast.
        if (checkOrderBeanBackResult.getApiResult() == null || checkOrderBeanBackResult.getApiResult().size() <= 0){
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mList.clear();
            mList.addAll(checkOrderBeanBackResult.getApiResult());
            // Needed because mList was changed without the adapter's knowledge. Without this call
            // the RecyclerView would keep drawing the old rows.
            mRecyclerView.getAdapter().notifyDataSetChanged();
            ToastUtils.showShort(this , "获取数据成功");
        }
    }
}
