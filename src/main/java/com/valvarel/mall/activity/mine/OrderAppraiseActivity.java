/*
 * Lists order appraisals page by page and shows per-kind counts, acting as the view for
 * OrderAppraisePersenter. Each of five filter labels resets the paging cursor and requests a fresh
 * first page for its flag, while pull-up load-more asks for the next page with the same flag.
 * onAppraiseListCallBack appends results and moves commentId to the last item's id, which the next
 * request sends as its cursor; a zero cursor makes the list be replaced instead of extended.
 * onAppraiseCountCallBack fills the good, mid and bad labels with counts summed by name. initData
 * uses the presenter created in initView, so initView must run first.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.OrderAppraiseAdapter;
import com.valvarel.mall.activity.mine.model.OrderAppraiseModel;
import com.valvarel.mall.activity.mine.persenter.OrderAppraisePersenter;
import com.valvarel.mall.activity.mine.persenter.contract.OrderAppraiseContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AppriaseTypeBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseRequest;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAppraiseActivity extends BaseActivity<OrderAppraisePersenter> implements View.OnClickListener, OrderAppraiseContract.OrderAppraiseView {

    private RelativeLayout mBack;
    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, so
     * replacing it with a new list would detach it from what the adapter shows.
     */
    private ArrayList<OrderAppraiseBean> appraiseList = new ArrayList<>();
    private ArrayList<OrderAppraiseBean> appraiseTypeList = new ArrayList<>();
    private OrderAppraiseAdapter mOrderAppraiseAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvAll;
    private TextView mTvBestNew;
    private TextView mTvGood;
    private TextView mTvMid;
    private TextView mTvBad;
    /**
     * Paging cursor: 0 requests the first page and makes the next result replace the list;
     * otherwise it holds the id of the last appraisal received.
     */
    private int commentId = 0;
    /**
     * Flag of the selected filter label, 1 to 5, starting at 3 to match the request in initData;
     * load-more reuses it.
     */
    private int flagid = 3;
    /**
     * Sent as the third argument of every request; set from the "isgood" extra in initView.
     */
    private int isGoodRequest = 0;// 1是好评，0 全部

    @Override
    protected void initData() {
        // Same request getData builds, with a zero cursor and the starting flag 3.
        mPresenter.getAppraise(new OrderAppraiseRequest(commentId, 3, isGoodRequest, 10, 0, 1));
        mPresenter.getAppraiseCount("1");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_appraise;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is created here; initData, the filter clicks and load-more all call
        // through it, so they depend on this having run.
        mPresenter = new OrderAppraisePersenter(new OrderAppraiseModel(this), this);
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvAll = findViewById(R.id.tv_appraise_all);
        mTvAll.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
        mTvAll.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvBestNew = findViewById(R.id.tv_appraise_best_new);
        mTvGood = findViewById(R.id.tv_appraise_good);
        mTvMid = findViewById(R.id.tv_appraise_mid);
        mTvBad = findViewById(R.id.tv_appraise_bad);
        // Resets all five labels to the unselected look and then highlights the good label, which
        // matches the starting flag 3.
        setAppraiseTypeBg();
        mTvGood.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
        mTvGood.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Read only here, so isGoodRequest stays fixed for the life of the screen and applies to
        // every later request.
        if (getIntent().getBooleanExtra("isgood", false)) {
            // 好评
            isGoodRequest = 1;
        } else {
            // 全部
            isGoodRequest = 0;
        }
        initRecyclerView();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        //设置状态栏黑色亮色
        StatusBarUtil.StatusBarLightMode(this);
    }


    /**
     * list
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mOrderAppraiseAdapter = new OrderAppraiseAdapter(this, R.layout.item_oder_appraise, appraiseList);
        mRecyclerView.setAdapter(mOrderAppraiseAdapter);
    }


    private void initListener() {
        mBack.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvBestNew.setOnClickListener(this);
        mTvGood.setOnClickListener(this);
        mTvMid.setOnClickListener(this);
        mTvBad.setOnClickListener(this);
        // 上拉加载
        mSmartRefreshLayout.setEnableRefresh(false);
        // With refresh disabled above and auto load-more off here, new pages load only when the
        // user pulls up; replacing the list happens through the filter labels.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Uses the current flag and the cursor left by the last callback, fetching the
                // page after the last shown item.
                getData(flagid);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_center_top_bind_phone:
                finish();
                break;
            case R.id.tv_appraise_all:
                setAppraiseTypeBg();
                mTvAll.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvAll.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Flags map to labels as 1 all, 2 best new, 3 good, 4 mid, 5 bad.
                selectType(1);

                break;
            case R.id.tv_appraise_best_new:
                setAppraiseTypeBg();
                mTvBestNew.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvBestNew.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(2);
                break;
            case R.id.tv_appraise_good:
                setAppraiseTypeBg();
                mTvGood.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvGood.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(3);
                break;
            case R.id.tv_appraise_mid:
                setAppraiseTypeBg();
                mTvMid.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvMid.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(4);
                break;
            case R.id.tv_appraise_bad:
                setAppraiseTypeBg();
                mTvBad.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvBad.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(5);
                break;
        }
    }

    private void selectType(int flagid) {
        // Zeroing the cursor before the request makes the callback clear the list, so rows from
        // the previous filter do not remain.
        commentId = 0;
        this.flagid = flagid;
        getData(this.flagid);
    }

    private void getData(int flagbit) {
        mPresenter.getAppraise(new OrderAppraiseRequest(commentId, flagbit, isGoodRequest, 10, 0, 1));
    }

    /**
     * 更换背景
     */
    public void setAppraiseTypeBg() {
        mTvAll.setBackground(ContextCompat.getDrawable(this, R.drawable.appraise_type_bg));
        mTvAll.setTextColor(ContextCompat.getColor(this, R.color.red_F53B37));

        mTvBestNew.setBackground(ContextCompat.getDrawable(this, R.drawable.appraise_type_bg));
        mTvBestNew.setTextColor(ContextCompat.getColor(this, R.color.red_F53B37));

        mTvGood.setBackground(ContextCompat.getDrawable(this, R.drawable.appraise_type_bg));
        mTvGood.setTextColor(ContextCompat.getColor(this, R.color.red_F53B37));

        mTvMid.setBackground(ContextCompat.getDrawable(this, R.drawable.appraise_type_bg));
        mTvMid.setTextColor(ContextCompat.getColor(this, R.color.red_F53B37));

        // The bad label's unselected look uses its own drawable and gray text instead of the red
        // used by the other four.
        mTvBad.setBackground(ContextCompat.getDrawable(this, R.drawable.appraise_type_bad_bg));
        mTvBad.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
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
    public void onAppraiseListCallBack(BackResult<List<OrderAppraiseBean>> listBackResult) {
        // Any state other than "SUCCESS" shows a toast and keeps the current list and cursor.
        if ("SUCCESS".equals(listBackResult.getRetState())) {
            List<OrderAppraiseBean> resultList = listBackResult.getApiResult();
            // A null result list leaves the list, adapter and cursor unchanged.
            if (resultList != null) {
                // A cursor of 0 means this response answers a first-page request, so old rows are
                // dropped; for example, after a page whose last id is 57 the cursor is 57, the
                // next load-more sends 57, and its rows are appended.
                if (commentId == 0) {
                    appraiseList.clear();
                }
                appraiseList.addAll(resultList);

                mOrderAppraiseAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadmore();

                // An empty page marks the end and leaves the cursor unchanged, so a later
                // load-more repeats the same request.
                if (resultList.size() == 0) {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.resetNoMoreData();
                    commentId = resultList.get(resultList.size() - 1).getCommentResponse().getId();
                }
            }
        } else {
            ToastUtils.showShort(this, "获取评论列表失败");
        }

        // Called on every path, including failure, so the load-more footer always stops.
        mSmartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onAppraiseCountCallBack(BackResult<List<AppriaseTypeBean>> listBackResult) {
        // Counters start at zero, so a kind missing from the response is shown as 0.
        int goodType = 0;
        int midType = 0;
        int badType = 0;

        List<AppriaseTypeBean> typeBeans = listBackResult.getApiResult();
        // Labels are not updated once the activity is closing.
        if (isFinishing()) return;
        if (typeBeans != null && typeBeans.size() != 0) {
            for (int i = 0; i < typeBeans.size(); i++) {
                AppriaseTypeBean appriaseTypeBean = typeBeans.get(i);
                // Entries are matched by exact name and summed, so two "好评" entries with nums "3"
                // and "4" show "好评7"; a name matching none of the three is ignored, and a
                // non-numeric num makes parseInt throw NumberFormatException.
                if ("好评".equals(appriaseTypeBean.getName())) {
                    goodType = goodType + Integer.parseInt(appriaseTypeBean.getNum());
                }
                if ("中评".equals(appriaseTypeBean.getName())) {
                    midType = midType + Integer.parseInt(appriaseTypeBean.getNum());
                }
                if ("差评".equals(appriaseTypeBean.getName())) {
                    badType = badType + Integer.parseInt(appriaseTypeBean.getNum());
                }
            }
            mTvGood.setText("好评" + goodType);
            mTvMid.setText("中评" + midType);
            mTvBad.setText("差评" + badType);
        } else {
            // A null or empty count list leaves the labels as they were and only shows a toast.
            ToastUtils.showShort(getApplicationContext(), "无数据");
        }
    }
}
