/*
 * Shows the reviews of one product with tabs for all, newest, good, middle and bad reviews, and
 * loads more pages as the user scrolls. At start it asks the presenter for the tab data through
 * getCommentNum and for the first page with the default flagBit. The presenter answers through the
 * AllValuationView callbacks below. Switching tabs takes that tab's flagBit and reloads the first
 * page, while load-more asks for the page after the last comment shown. allEvalList is the single
 * list the adapter draws from, and dropMoreReply keeps a late load-more reply from being added
 * under a different tab.
 */
package com.valvarel.mall.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.GoodsAllValuationAdapter;
import com.valvarel.mall.model.home.AllValuationModel;
import com.valvarel.mall.presenter.home.AllValuationPresenter;
import com.valvarel.mall.view.home.AllValuationView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.entity.home.ResponseEvelBarBean;
import com.fenvirel.uilibrary.flowlayout.FlowRadioGroup;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 *  全部评价界面
 */

public class YzqAllValuationActivity extends BaseActivity<AllValuationPresenter> implements AllValuationView {

    /**
     * Number of comments asked for per request, both for a first page and for each later page.
     */
    private static final int PAGE_SIZE = 15;
    private FlowRadioGroup mRadioGroupType;
    private RadioButton mAllValuation;//全部评价
    private RadioButton mNewValuation;//最新
    private RadioButton mGoodValuation;//好评
    private RadioButton mMiddleValuation;//中评
    private RadioButton mBadValuation;//差评
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout llNoNetWork;
    private LinearLayout llNoData;

    private GoodsAllValuationAdapter valuationAdapter;
    /**
     * Filter code sent with every request. It starts at 1 for the first load, before the tab data
     * is known, and afterwards holds the flagBit of the tab chosen last.
     */
    private int flagBit = 1;
    private int pageSize = PAGE_SIZE;
    private int goodId;
    /**
     * Every adapter built in setValuationListData shares this list, so the screen updates by
     * changing the list and notifying the adapter.
     */
    private List<GoodsAllValuationBean.ApiEvalResultBean> allEvalList = new ArrayList<>();
    /**
     * Set on each tab switch and cleared when a load-more starts; while it is set, setMoreListData
     * ignores incoming pages.
     */
    private boolean dropMoreReply;
    /**
     * allTab, newTab, goodTab, middleTab and badTab are the entries at positions 0 to 4 of the
     * list from getCommentNum. They map to the all, newest, good, middle and bad tabs in that order.
     */
    private ResponseEvelBarBean.ApiResultBean allTab;
    private ResponseEvelBarBean.ApiResultBean newTab;
    private ResponseEvelBarBean.ApiResultBean badTab;
    private ResponseEvelBarBean.ApiResultBean middleTab;
    private ResponseEvelBarBean.ApiResultBean goodTab;

    @Override
    protected int getContentViewLayoutID() {
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("评价");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        return R.layout.activity_all_valuation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The presenter gets this activity as its view, so its replies arrive through the
        // callbacks below.
        mPresenter = new AllValuationPresenter(new AllValuationModel(this), this);
        smartRefreshLayout = findViewById(R.id.srl_valuation);
        llNoNetWork = findViewById(R.id.ll_valuation_no_network);
        mRadioGroupType = findViewById(R.id.frg_valuation_type);
        mAllValuation = findViewById(R.id.rb_all_valuation);
        mNewValuation = findViewById(R.id.rb_new_valuation);
        mGoodValuation = findViewById(R.id.rb_good_valuation);
        mMiddleValuation = findViewById(R.id.rb_middle_valuation);
        mBadValuation = findViewById(R.id.rb_bad_valuation);
        llNoData = findViewById(R.id.ll_valuation_no_data);
        mRecyclerView = findViewById(R.id.recycler_view_all_valuation);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initListener();
    }

    private void initListener() {

        mRadioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab does the same thing: take its flagBit, empty the list and request page
                // one with that code.
                switch (checkedId) {
                    case R.id.rb_all_valuation: //全部评论
                        // If the tab data has not arrived yet, the tab field is null and the
                        // previous flagBit is kept, so the request repeats the current filter.
                        if (allTab != null)
                            flagBit = allTab.getFlagBit();
                        allEvalList.clear();
                        mPresenter.getAllValuationData(flagBit, pageSize, goodId);
                        break;
                    case R.id.rb_new_valuation:
                        if (newTab != null)
                            flagBit = newTab.getFlagBit();
                        allEvalList.clear();
                        mPresenter.getAllValuationData(flagBit, pageSize, goodId);
                        break;
                    case R.id.rb_good_valuation:
                        if (goodTab != null)
                            flagBit = goodTab.getFlagBit();
                        allEvalList.clear();
                        mPresenter.getAllValuationData(flagBit, pageSize, goodId);
                        break;
                    case R.id.rb_middle_valuation:
                        if (middleTab != null)
                            flagBit = middleTab.getFlagBit();
                        allEvalList.clear();
                        mPresenter.getAllValuationData(flagBit, pageSize, goodId);
                        break;
                    case R.id.rb_bad_valuation:
                        if (badTab != null)
                            flagBit = badTab.getFlagBit();
                        allEvalList.clear();
                        mPresenter.getAllValuationData(flagBit, pageSize, goodId);
                        break;
                }
                // Marks any load-more still under way as stale, and the notify shows the emptied
                // list at once instead of the old tab's rows.
                dropMoreReply = true;
                if (valuationAdapter != null) valuationAdapter.notifyDataSetChanged();
            }
        });

        //加载更多
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is keyed by the id of the last loaded comment, so nothing is
                // requested while the list is empty.
                if (allEvalList.isEmpty()) {
                    smartRefreshLayout.finishLoadmore();
                    return;
                }
                // Clearing the flag lets this request's reply be appended.
                dropMoreReply = false;
                // For example, if the last comment shown has id 87, the request asks for the page
                // after comment 87 under the current flagBit.
                int id = allEvalList.get(allEvalList.size() - 1).getCommentResponse().getId();
                mPresenter.getMoreValuationData(flagBit, pageSize,goodId, id);
            }
        });

    }

    @Override
    protected void initData() {
        // A missing "goodsId" extra becomes 0. Both requests go out together, so the first page
        // may arrive before the tab data.
        goodId = getIntent().getIntExtra("goodsId", 0);
        mPresenter.getCommentNum(goodId);
        mPresenter.getAllValuationData(flagBit, pageSize,goodId);
    }

    @Override
    public void showLoading() {
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        // Skips empty messages, and shows no toast once the activity is finishing.
        if(!TextUtils.isEmpty(msg)&&!isFinishing()){
            Toast.makeText(YzqAllValuationActivity.this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void setEvalNumData(List<ResponseEvelBarBean.ApiResultBean> commentNumList) {
        // Expects at least five entries in a fixed order. With fewer, get throws and the catch
        // logs it, and only the fields read before the failing index are set. For example, three
        // entries set allTab, newTab and goodTab but leave middleTab and badTab null. No label
        // changes in that case, since texts are set only after all five reads.
        try {
            allTab = commentNumList.get(0);
            newTab = commentNumList.get(1);
            goodTab = commentNumList.get(2);
            middleTab = commentNumList.get(3);
            badTab = commentNumList.get(4);

            mAllValuation.setText(allTab.getName());
            mNewValuation.setText(newTab.getName());
            // The all and newest labels show only the name, while the other three append the count
            // directly, so a name "Good" with num 12 reads "Good12".
            mGoodValuation.setText(goodTab.getName() + goodTab.getNum());
            mMiddleValuation.setText(middleTab.getName() + middleTab.getNum());
            mBadValuation.setText(badTab.getName() + badTab.getNum());
            // Each setter keeps only its latest listener, so this::click and the last
            // editor-action lambda are the ones that take effect.
            mBadValuation.setOnClickListener(listen->{});


            mBadValuation.setOnClickListener(this::click);

            mBadValuation.setOnEditorActionListener((v, actionId, event) -> {

            return false;});


            mBadValuation.setOnEditorActionListener((v, actionId, event) -> click(v, actionId, event));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void click(View v) {

        new Thread(()->{
        });

        new Thread(this::runnable);

    String[] players = {"Rafael Nadal", "Novak Djokovic", "Stanislas Wawrinka", "David Ferrer",
                "Roger Federer", "Andy Murray", "Tomas Berdych", "Juan Martin Del Potro",
                "Richard Gasquet", "John Isner"};

// 使用匿名内部类排序
    Arrays.sort(players, new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            return s1.length() - s2.length();
        }
    });

    }

    private void runnable() {

    }

    /**
     * Returns false, so the editor action is not reported as handled.
     */
    private boolean click(TextView v, int actionId, KeyEvent event) {

    return false;}


    @Override
    public void setValuationListData(List<GoodsAllValuationBean.ApiEvalResultBean> valuationListData) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        llNoNetWork.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        // Re-enables load-more after an earlier noMoreData call for another tab.
        smartRefreshLayout.resetNoMoreData();
        // A first page replaces whatever was loaded before. A new adapter is built each time
        // over the same list.
        allEvalList.clear();
        allEvalList.addAll(valuationListData);
        valuationAdapter = new GoodsAllValuationAdapter(this, R.layout.item_goods_valuations_layout, allEvalList);
        mRecyclerView.setAdapter(valuationAdapter);
        valuationAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMoreListData(List<GoodsAllValuationBean.ApiEvalResultBean> moreListData) {
        // Drops a page that belongs to a tab the user has since left.
        if (dropMoreReply) return;
        allEvalList.addAll(moreListData);
        // Load-more only sends a request when the list is non-empty, and only setValuationListData
        // fills an empty list, so the adapter exists by the time a page arrives here.
        valuationAdapter.notifyDataSetChanged();
    }


    @Override
    public void completeLoadMore() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void noMoreData() {
        // Marks load-more as finished and ends the running load in a no-more-data state;
        // setValuationListData undoes this with resetNoMoreData.
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void showNoNetWorkView() {
        // The list and the two empty-state panels are shown one at a time, and each of these
        // methods hides the others.
        smartRefreshLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataView() {
        smartRefreshLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }
}
