/*
 * Shows one paged list of order reviews, filtered by five tabs (all, newest, good, mid, bad),
 * along with the count of good, mid and bad reviews. initView builds the presenter and views,
 * highlights the starting tab and wires the listeners. initData asks the presenter for the first
 * page and for the counts, and the presenter answers through onAppraiseListCallBack and
 * onAppraiseCountCallBack. A tab click and a load-more pull both go through getData and share
 * three fields: commentId, the paging cursor taken from the last loaded item; flagid, the selected
 * tab; and isGoodRequest, taken from the launch intent.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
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
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class ZOrderAppraiseActivity extends BaseActivity<OrderAppraisePersenter> implements View.OnClickListener, OrderAppraiseContract.OrderAppraiseView {


    private RecyclerView mRecyclerView;
    private ArrayList<OrderAppraiseBean> appraiseList = new ArrayList<OrderAppraiseBean>();
    private OrderAppraiseAdapter mOrderAppraiseAdapter;
    private TextView mTvAll;
    private TextView mTvBestNew;
    private TextView mTvGood;
    private TextView mTvMid;
    private TextView mTvBad;
    private View view;
    /**
     * Paging cursor: 0 means "first page" and makes the list callback clear old items; after each
     * non-empty page it holds the id of that page's last comment.
     */
    private int commentId = 0;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Tab code sent as the filter: 1 all, 2 newest, 3 good, 4 mid, 5 bad, matching the selectType
     * calls in onClick.
     */
    private int flagid = 3;//默认3好评
    /**
     * 1 when the activity was started with the boolean extra "isgood" set to true, otherwise 0; it
     * is sent unchanged in every list request.
     */
    private int isGoodRequest = 0;//好 或者 全部
    private RelativeLayout mBack;
    private ArrayList<OrderAppraiseBean> appraiseTypeList = new ArrayList<>();


    @Override
    protected void initData() {
        // Uses the current commentId and flagid, so with the defaults this asks for the first page
        // of the tab with code 3.
        mPresenter.getAppraise(new OrderAppraiseRequest(commentId, flagid, isGoodRequest, 10, 0, 1));
        mPresenter.getAppraiseCount("1");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_appraise;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化 P 层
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
        // Resets every tab to the unselected style, which also undoes the highlight just put on
        // "all". The good tab is then highlighted, so the starting highlight matches the default
        // flagid of 3.
        setAppraiseTypeBg();
        mTvGood.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
        mTvGood.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Must be set before any later getData call, because each request reads isGoodRequest.
        if(getIntent().getBooleanExtra("isgood",false)){
            isGoodRequest = 1;
        }else{
            isGoodRequest = 0;
        }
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
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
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
        // Pull-to-refresh and auto load-more are switched off. New pages come only from the
        // load-more listener below, which keeps the current flagid and sends the commentId cursor.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData(flagid);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Every tab case follows the same order: reset all tab styles, highlight the clicked
            // tab, then reload through selectType with that tab's code.
            case R.id.iv_center_top_bind_phone://返回按钮
                this.finish();
                break;
            case R.id.tv_appraise_all://全部
                setAppraiseTypeBg();
                mTvAll.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvAll.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(1);
                break;
            case R.id.tv_appraise_best_new://最新
                setAppraiseTypeBg();
                mTvBestNew.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvBestNew.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(2);
                break;
            case R.id.tv_appraise_good://好评
                setAppraiseTypeBg();
                mTvGood.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvGood.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(3);
                break;
            case R.id.tv_appraise_mid://中评
                setAppraiseTypeBg();
                mTvMid.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvMid.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(4);
                break;
            case R.id.tv_appraise_bad://差评
                setAppraiseTypeBg();
                mTvBad.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_view_bg));
                mTvBad.setTextColor(ContextCompat.getColor(this, R.color.white));
                selectType(5);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the cursor to 0 before requesting. The callback then clears the old tab's items
     * instead of appending the new tab's items to them.
     */
    private void selectType(int flagid) {
        commentId = 0;
        this.flagid = flagid;
        getData(this.flagid);
    }

    /**
     * The same request serves both a first page (commentId 0) and the next page (commentId set to
     * the last loaded id). Only the cursor and the flag differ between calls.
     */
    private void getData(int flagbit) {
        mPresenter.getAppraise(new OrderAppraiseRequest(commentId, flagbit, isGoodRequest, 10, 0, 1));
    }

    /**
     * Puts all five tabs back into the unselected look. The bad tab gets its own drawable and gray
     * text; the others get red text.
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
    public void onAppraiseListCallBack(BackResult<List<OrderAppraiseBean>> listBackResult) {
        // Only the "SUCCESS" state updates the list. Any other state shows a toast and leaves the
        // current items untouched.
        if ("SUCCESS".equals(listBackResult.getRetState())) {
            List<OrderAppraiseBean> resultList = listBackResult.getApiResult();
            if (resultList != null) {
                // A cursor of 0 marks a fresh load (the first page or a tab switch), so old rows
                // are dropped. Otherwise the page is appended.
                if (commentId == 0) {
                    appraiseList.clear();
                }
                appraiseList.addAll(resultList);
                mOrderAppraiseAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadmore();
                // An empty page ends paging and leaves commentId as it was. A non-empty page
                // re-enables load-more and moves the cursor. For example, if the last item has
                // comment id 57, the next pull sends 57.
                if(resultList.size() == 0){
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }else{
                    mSmartRefreshLayout.resetNoMoreData();
                    commentId = resultList.get(resultList.size() - 1).getCommentResponse().getId();
                }
            }
        } else {
            ToastUtils.showShort(this, "获取评论列表失败");
        }
        // Called again here so the load-more indicator also stops on failure and when the result
        // list is null.
        mSmartRefreshLayout.finishLoadmore();
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Adds up each entry's num by its name, so duplicate names accumulate. For example, entries
     * (好评, "3") and (好评, "2") produce the label "好评5". Entries with other names are ignored.
     */
    @Override
    public void onAppraiseCountCallBack(BackResult<List<AppriaseTypeBean>> listBackResult) {
        int goodType = 0, midType = 0, badType = 0;
        List<AppriaseTypeBean> typeBeans = listBackResult.getApiResult();
        // Skips the UI updates once the activity is finishing, since the answer can arrive after
        // the user has left.
        if (isFinishing() == false) {
            if(typeBeans != null && typeBeans.size() != 0){
                for (int i = 0; i < typeBeans.size(); i++) {
                    AppriaseTypeBean appriaseTypeBean = typeBeans.get(i);
                    if ("好评".equals(appriaseTypeBean.getName())) {
                        // Integer.parseInt throws NumberFormatException if num is not a plain
                        // integer string.
                        goodType += Integer.parseInt(appriaseTypeBean.getNum());
                    }
                    if ("中评".equals(appriaseTypeBean.getName())) {
                        midType += Integer.parseInt(appriaseTypeBean.getNum());
                    }
                    if ("差评".equals(appriaseTypeBean.getName())) {
                        badType += Integer.parseInt(appriaseTypeBean.getNum());
                    }
                }
                mTvGood.setText("好评" + goodType);
                mTvMid.setText("中评" + midType);
                mTvBad.setText("差评" + badType);
            }else{
                ToastUtils.showShort(getApplicationContext(),"无数据");
            }
        }
    }

}
