/*
 * Lists recommended goods page by page, with pull-to-refresh, load-more, a back-to-top button and
 * a cart button. The activity asks CommonGoodsListPresenter for data with pageIndex and pageSize,
 * and the presenter answers through the CommonGoodsDataView callbacks: setGoodsListData for a
 * first page, setMoreData for later pages, or noMoreData, showEmptyView and showNoNetWorkView.
 * Each delivered page is appended to allRecommendList and advances pageIndex, and refresh and
 * retry reset both. The scroll listener and noMoreData share isRefreshBottom and flagLastNumber to
 * set the bottom padding near the end. An Integer 2 on RxBus closes the screen.
 */
package com.valvarel.mall.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.CommonGoodsListAdapter;
import com.valvarel.mall.model.home.CommonGoodsListModel;
import com.valvarel.mall.presenter.home.CommonGoodsListPresenter;
import com.valvarel.mall.view.home.CommonGoodsDataView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.RxBus;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class YzqRecommendActivity extends BaseActivity<CommonGoodsListPresenter> implements CommonGoodsDataView<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerViewRecommend;
    private TextView txt_tehui_down_buttom;
    private TextView tvNoData;
    private LinearLayout llNoNetWork;
    private ZhlButtonView btnTryAgain;
    private FloatingActionButton mBtnToTop; // 返回顶部按钮
    private CommonGoodsListAdapter recommendAdapter;
    /**
     * The adapter reads this list directly, so new pages appear by appending here and notifying;
     * item clicks also index into it.
     */
    private List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> allRecommendList = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and goes up by one each time a page is delivered.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set by noMoreData once the last page is in; while it is true, the scroll listener switches
     * the bottom padding between 0 and -50.
     */
    private Boolean isRefreshBottom = false;
    /**
     * Largest "last visible position plus one" seen since the last refresh, that is, how far down
     * the list the user has reached.
     */
    private int flagLastNumber = 0;
    private Context mContext;
    private Disposable disposable;

    @Override
    protected int getContentViewLayoutID() {
        mContext = this;
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("推荐");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        return R.layout.activity_yzq_recommend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        smartRefreshLayout = findViewById(R.id.srl_recommend);
        recyclerViewRecommend = findViewById(R.id.recycler_view_recommend_list);
        tvNoData = findViewById(R.id.tv_no_data);
        llNoNetWork = findViewById(R.id.ll_recommend_no_network);
        btnTryAgain = findViewById(R.id.zbv_try_again);

        mBtnToTop = findViewById(R.id.fab_to_top);

        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRecommend.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // initData and the listeners call this presenter, so it must exist before they run.
        mPresenter = new CommonGoodsListPresenter(new CommonGoodsListModel(this), this);

        // The list opens at the top, so the button starts hidden; the scroll listener shows it
        // once scrolling stops with the first item out of view.
        mBtnToTop.hide();
        initListener();
        isRefreshBottom = false;
        flagLastNumber = 0;
        smartRefreshLayout.setPadding(0, 0, 0, 0);

        // Every Integer posted on RxBus reaches this subscriber, but only 2 acts on it; the cart
        // button posts that value.
        disposable = RxBus.getDefault().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer messageFlag) throws Exception {
                if (messageFlag == 2) {
                    //收到关闭消息时结束当前页面
                    if (!YzqRecommendActivity.this.isFinishing()) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable is still null if the activity is destroyed before initView subscribed, so it
        // goes to unregisteredAll only when present.
        if (disposable != null) {
            RxBus.getDefault().unregisteredAll(disposable);
        }
    }

    @Override
    protected void initData() {
        // Loads the first page with false as the last argument; pull-to-refresh makes the same
        // call with true.
        mPresenter.getRecommendGoodsListData(this, pageIndex, pageSize, 1, false);
    }

    private void initListener() {
        //当满屏，加载更多时，不显示底部加载数据
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        recyclerViewRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewRecommend.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Adding 1 turns the last visible position into a count of items reached,
                // comparable with allRecommendList.size(); position 29 of a 30-item list gives 30.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
                if (flagLastNumber < lastVisibleItem) {
                    flagLastNumber = lastVisibleItem;
                }
                // The button and the padding change only once scrolling has stopped, not on every
                // scroll state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        mBtnToTop.hide();
                        if (isRefreshBottom) {
                            smartRefreshLayout.setPadding(0, 0, 0, 0);
                        }

                    } else {
                        mBtnToTop.show();
                        if (isRefreshBottom) {
                            // The -50 padding applies only when both the furthest reach and the
                            // current view are at the list's end. With 30 items, lastVisibleItem
                            // 30 and flagLastNumber 30 qualify, but lastVisibleItem 20 does not.
                            if ((allRecommendList != null && flagLastNumber >= allRecommendList.size()) && (lastVisibleItem >= allRecommendList.size())) {
                                smartRefreshLayout.setPadding(0, 0, 0, -50);
                            } else {
                                smartRefreshLayout.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //返回列表头部
        mBtnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the bottom padding, as the listener does at the top, before jumping to
                // the first item.
                if (mBtnToTop.getVisibility() == View.VISIBLE) {
                    smartRefreshLayout.setPadding(0, 0, 0, 0);
                    recyclerViewRecommend.scrollToPosition(0);
                }
            }
        });

        //购物车按钮
        mActionBarView.addRightImageActionBarButton(R.drawable.iv_shopping_car, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送关闭消息并结束当前页面
                RxBus.getDefault().post(2);
                YzqRecommendActivity.this.finish();
            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Uses the current pageIndex, which setGoodsListData and setMoreData have already
                // moved past the last page loaded.
                mPresenter.getMoreRecommendData(pageIndex, pageSize, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // The adapter is notified right after clearing, so the RecyclerView does not keep
                // showing rows for items that are gone while the new first page loads.
                allRecommendList.clear();
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
                mPresenter.getRecommendGoodsListData(mContext, pageIndex, pageSize, 1, true);
                isRefreshBottom = false;
                // Undoes noMoreData: load-more is enabled again and the end-of-list flag, reach
                // and padding are cleared.
                smartRefreshLayout.setLoadmoreFinished(false);
                flagLastNumber = 0;
                smartRefreshLayout.setPadding(0, 0, 0, 0);
                smartRefreshLayout.setNestedScrollingEnabled(false);
            }
        });
        btnTryAgain.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View view) {
                // Retry reloads from page 1 like a refresh, but passes false as initData does.
                pageIndex = 1;
                allRecommendList.clear();
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
                mPresenter.getRecommendGoodsListData(mContext, pageIndex, pageSize, 1, false);
            }
        });

    }

    @Override
    public void setBannerData(List<ResponseBannerBean> bannerList) {

    }

    @Override
    public void setCategoryHor(List<ResponseCategoryHorBean> categoryHorBeanList) {

    }

    @Override
    public void setGoodsListData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {

        // A first page can follow an empty or no-network state, so the list is shown and both
        // placeholders are hidden.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        recyclerViewRecommend.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.GONE);

        allRecommendList.addAll(listData);
        pageIndex++;

        // The adapter is created once around allRecommendList and reused after a refresh;
        // setAdapter still runs on each first page.
        if (recommendAdapter == null) {
            recommendAdapter = new CommonGoodsListAdapter(mContext, R.layout.item_home_recommend, allRecommendList);
        }

        recyclerViewRecommend.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                // position indexes allRecommendList, the list the adapter shows, and that item's
                // id goes to the detail screen as goodsId.
                intent.putExtra("goodsId", allRecommendList.get(position).getId());
                startActivity(intent);
            }

        });
    }

    @Override
    public void setMoreData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {
        pageIndex++;
        allRecommendList.addAll(listData);

        // Expects setGoodsListData to have created recommendAdapter before any later page arrives.
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        smartRefreshLayout.setVisibility(View.GONE);
        recyclerViewRecommend.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetWorkView() {
        smartRefreshLayout.setVisibility(View.GONE);
        recyclerViewRecommend.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void completeLoadMore() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void noMoreData() {
        smartRefreshLayout.setNestedScrollingEnabled(false);
        // REFRESH_FOOTER_ALLLOADED is a static field on ClassicsFooter, so this text is set for
        // the whole class rather than for this layout only.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "我们是有底线的～～～";
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.finishLoadmoreWithNoMoreData();

        // Turns on the padding handling in the scroll listener and applies the end-of-list padding
        // at once.
        isRefreshBottom = true;
        smartRefreshLayout.setPadding(0, 0, 0, -50);
    }

    @Override
    public void showLoading() {
        showProgressDialog(mContext, false);

    }

    @Override
    public void showError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }
}
