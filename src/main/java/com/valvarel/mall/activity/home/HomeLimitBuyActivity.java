/*
 * Runs the limit-time-buy screen: a banner, the current sale list and a paged list of past sales,
 * all inside a pull-to-refresh scroll view. initData asks LimitBuyPresenter for each part, and the
 * presenter answers through the LimitBuyView callbacks such as setBannerData, setLimitBuyListData
 * and setApiGoodsHistoryLimitGoods. Past-sale pages build up in goodsHistoryLimitGoods, with
 * pageIndex as the page cursor. Opening a goods detail sets a MallConstantPond flag, and onResume
 * uses it with another shared flag to close this screen when the user comes back.
 */
package com.valvarel.mall.activity.home;

import activity.LZHMerchantQcodeActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.tools.ScreenUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.ObservableNetScrollView;
import com.valvarel.mall.adapter.home.LimitBuyAdapter;
import com.valvarel.mall.adapter.home.LimitHistoryBuyAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.model.home.LimitBuyModel;
import com.valvarel.mall.presenter.home.LimitBuyPresenter;
import com.valvarel.mall.view.home.LimitBuyView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.LimitBuyTimeBarBean;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.telrinor.rxlibrary.common.RxBus;
import com.fenvirel.uilibrary.banner.OnBannerItemClickListener;
import com.fenvirel.uilibrary.banner.ZhlBanner;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

 /**
 * 限時購活動頁面
 */

public class HomeLimitBuyActivity extends BaseActivity<LimitBuyPresenter> implements LimitBuyView {

    private ZhlBanner mBannerView;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private RadioButton mRb4;
    private RadioButton mRb5;
    private ImageView mIvArrow1;
    private ImageView mIvArrow2;
    private ImageView mIvArrow3;
    private ImageView mIvArrow4;
    private ImageView mIvArrow5;
    private RadioGroup mRadioGroup;
    private TextView mSpace;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewWQ;

    private FloatingActionButton mBtnToTop;
    private Context mContext;

    private SparseArray<ImageView> arrowList = new SparseArray<>();
    private RelativeLayout llNoDataView;
    ObservableNetScrollView mNestedScrollView ;


    /**
     * Of these signs, the refresh and initial loads pass limitSign3 (0) as the first argument of
     * getLimitBuyListData.
     */
    private int limitSign1 = -2;
    private int limitSign2 = -1;
    private int limitSign3 = 0;
    private int limitSign4 = 1;
    private int limitSign5 = 2;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Number of past-sale items asked for per history page.
     */
    private final int pageSize = 20;
    /**
     * This is the next history page to fetch. It goes up by one for each non-empty page received
     * and goes back to 1 on pull-to-refresh.
     */
    private int pageIndex = 1;
    private int flagLastNumber = 0;
    LimitHistoryBuyAdapter limitHistoryBuyAdapter;
    private List<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity> goodsHistoryLimitGoods = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        mContext = this;
        return R.layout.activity_home_limit_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mBannerView = findViewById(R.id.banner_limit_buy);
        mRecyclerView = findViewById(R.id.recycler_view_limit_buy);
        mRecyclerViewWQ = findViewById(R.id.recycler_view_limit_wangqi_goods);
        llNoDataView = findViewById(R.id.ll_limit_buy_no_data);
        mSpace = findViewById(R.id.txt_wangqi_goods);
        mBtnToTop = findViewById(R.id.fab_to_top);
        smartRefreshLayout = findViewById(R.id.srl_recommend);

        // The arrow view fields are appended under keys 0–4, so changeArrowState can look one up
        // by the loop index.
        arrowList.append(0, mIvArrow1);
        arrowList.append(1, mIvArrow2);
        arrowList.append(2, mIvArrow3);
        arrowList.append(3, mIvArrow4);
        arrowList.append(4, mIvArrow5);



        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("限时购");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);

        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRecyclerViewWQ.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerViewWQ.setNestedScrollingEnabled(false);
        mRecyclerViewWQ.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initListener();
        // The presenter is built here, after initListener has registered callbacks that use
        // mPresenter; those callbacks only run later, on user action.
        mPresenter = new LimitBuyPresenter(new LimitBuyModel(this), this);
        // Cleared on each creation so a flag left by an earlier instance cannot close this one on
        // resume.
        MallConstantPond.isNeedClosedCollectionLimitBuy = false;
        isFirstInitPage = true;

        mNestedScrollView = findViewById(R.id.scroll_refesu_layout) ;
        mNestedScrollView.setNestedScrollingEnabled(false);
        mBtnToTop.hide();
        //OnScrollChanged 监听器
        mNestedScrollView.setScrollViewListener(new ObservableNetScrollView.ScrollViewListener(){
            @Override
            public void onScrollChanged(ObservableNetScrollView scrollView, int scrollX, int scrollY, int oldx, int oldy) {
                // The button appears once the content has scrolled at least one full screen height
                // down, and hides again above that.
                if(scrollY >= ScreenUtils.getScreenHeight(HomeLimitBuyActivity.this)){
                    mBtnToTop.show();
                }else{
                    mBtnToTop.hide();
                }
            }
        });
        mBtnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is View.VISIBLE, so the tap scrolls back to the top only while the button is
                // showing.
                if(mBtnToTop.getVisibility() == 0){
                    smartRefreshLayout.setPadding(0,0,0,0);
                    mNestedScrollView.smoothScrollTo(0,0);
                }
            }
        });
    }

    private void initListener() {
        mActionBarView.addRightImageActionBarButton(R.drawable.iv_shopping_car, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the integer 2 on the default RxBus before closing; whatever subscribes to
                // that event handles what happens next.
                RxBus.getDefault().post(2);
                finish();
            }
        });
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // pageIndex was already moved on by the last non-empty page, so this asks for the
                // next page; after pages 1 and 2 arrive it is 3.
                mPresenter.getApiGoodsHistoryLimitGoods(pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads the current sale list with the same arguments initData uses.
                mPresenter.getLimitBuyListData(limitSign3, 20, 1);
                // The past-sale list is emptied and the adapter told before the new request, so
                // page 1 is appended to an empty list rather than after stale rows.
                goodsHistoryLimitGoods.clear();
                if (limitHistoryBuyAdapter != null) {
                    limitHistoryBuyAdapter.notifyDataSetChanged();
                }
                flagLastNumber = 0;
                pageIndex = 1;
                // Starts again from page 1; setApiGoodsHistoryLimitGoods then moves pageIndex on
                // to 2 if that page is non-empty.
                mPresenter.getApiGoodsHistoryLimitGoods(pageIndex, pageSize);
            }
        });
    }

    /**
     * Shows only the arrow whose key equals index and hides the rest with INVISIBLE, which keeps
     * their layout space; an index outside 0–4 hides them all.
     */
    private void changeArrowState(int index) {
        for (int i = 0; i < arrowList.size(); i++) {
            ImageView imageView = arrowList.get(i);
            if (index == i) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // Four independent requests: banner type 2, the time bar, the current sale list and the
        // first page of past sales; their callbacks may arrive in any order.
        mPresenter.getBannerData(2);
        mPresenter.getTimeBar(this);
        mPresenter.getLimitBuyListData(limitSign3, 20, 1);
        mPresenter.getApiGoodsHistoryLimitGoods(pageIndex, pageSize);
    }

    @Override
    public void showLoading() {
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void setBannerData(ArrayList<ZhlBannerItemObject> bannerData) {
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setImageUrls(bannerData);
        mBannerView.setIndicatorVisible(true);
        mBannerView.setPlaySpeed(3000);

        mBannerView.setIndicatorSelectedColor("#CC0000");
        mBannerView.setIndicatorUnselectedColor("#FFFFFF");
        mBannerView.setPointAlign(ZhlBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBannerView.setIndicatorBottomMargin(4);
        mBannerView.setIndicatorPointRadius(3);
        mBannerView.setAmongIndicatorsMargin(5);

        mBannerView.play();
        mBannerView.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position, String url) {
                // A blank url or "#" means the banner has no link, so the tap does nothing; any
                // other url opens LZHMerchantQcodeActivity with it as "qcodeurl".
                if(!TextUtils.isEmpty(url.trim())  && !url.equals("#")){
                    Intent intent = new Intent(HomeLimitBuyActivity.this, LZHMerchantQcodeActivity.class);
                    intent.putExtra("qcodeurl", url);
                    HomeLimitBuyActivity.this.startActivity(intent);
                }
            }
        });
    }

    public void setBannerDataNew(ArrayList<ZhlBannerItemObject> bannerDataList) {

    }



    @Override
    public void setBannerData(List<String> bannerListData) {

    }

    @Override
    public void setTimeBarData(List<LimitBuyTimeBarBean> timeBarBeanList) {

    }

    /**
     * Maps 1, 2 and 3 to their labels; any other value falls to the default, the same label as 2.
     */
    private String getLimitBuyState(int limitState) {
        String limitBuyState = "抢购中";
        switch (limitState) {
            case 1:
                limitBuyState = "已开抢";
                break;
            case 2:
                limitBuyState = "抢购中";
                break;
            case 3:
                limitBuyState = "即将开始";
                break;
            default:
                break;
        }
        return limitBuyState;
    }

    @Override
    public void setLimitBuyListData(List<ResponseLimitGoodsBean.LimitGoodsInfoBean> data) {
        // Makes the refresh layout visible again in case showNoNetWorkView hid it.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // With no current goods the no-data view shows, but the past-sale list stays visible so
        // earlier sales can still be browsed.
        if (data.size() == 0) {
            llNoDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            //当无在售商品时或则在售商品时才会显示往期抢购内容
            mRecyclerViewWQ.setVisibility(View.VISIBLE);
        } else {
            llNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerViewWQ.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so each refresh replaces the current list
            // instead of adding to it.
            LimitBuyAdapter limitBuyAdapter = new LimitBuyAdapter(this, R.layout.item_limit_buy_layout, data);
            limitBuyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Set before the detail screen opens, so onResume can close this screen on
                    // return if isNeedClosedCollection is also set.
                    MallConstantPond.isNeedClosedCollectionLimitBuy = true;
                    Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                    // Current goods pass getGoodsId() as "goodsId", while the past-sale click
                    // below passes getId().
                    intent.putExtra("goodsId", data.get(position).getGoodsId());
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(limitBuyAdapter);
            limitBuyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setApiGoodsHistoryLimitGoods(List<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity> goodsHistory) {
        // A null or empty page takes the first branch, so pageIndex stays and nothing is added;
        // the past sales hide only while none are loaded.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        if (goodsHistory == null || goodsHistory.isEmpty()) {
            if (goodsHistoryLimitGoods.isEmpty()) {
                mSpace.setVisibility(View.GONE);
                mRecyclerViewWQ.setVisibility(View.GONE);
            }
        } else {
            // The cursor only moves forward on a non-empty page, so an empty load-more response
            // leaves it ready to retry the same page.
            pageIndex++;
            goodsHistoryLimitGoods.addAll(goodsHistory);
            mSpace.setVisibility(View.VISIBLE);
            mRecyclerViewWQ.setVisibility(View.VISIBLE);
            // The adapter is made once and holds the shared goodsHistoryLimitGoods list, so later
            // pages only need notifyDataSetChanged.
            if (limitHistoryBuyAdapter == null) {
                limitHistoryBuyAdapter = new LimitHistoryBuyAdapter(this, R.layout.item_limit_buy_layout, goodsHistoryLimitGoods);
                limitHistoryBuyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MallConstantPond.isNeedClosedCollectionLimitBuy = true;
                        Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                        intent.putExtra("goodsId", goodsHistoryLimitGoods.get(position).getId());
                        startActivity(intent);
                    }
                });
                mRecyclerViewWQ.setAdapter(limitHistoryBuyAdapter);
            }
            limitHistoryBuyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set true in initView and cleared in onPause, so the resume that follows creation never
     * finishes the activity.
     */
    private boolean isFirstInitPage = false;//首次进入的标志；

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerView != null) {
            // The banner auto-play stops in onPause and restarts here, so it only cycles while the
            // screen is in the foreground.
            mBannerView.startAutoPlay();
        }
        // Finishes only on a later resume, after a goods detail was opened from here and
        // isNeedClosedCollection has also been set elsewhere.
        if (!isFirstInitPage && MallConstantPond.isNeedClosedCollectionLimitBuy && MallConstantPond.isNeedClosedCollection) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerView != null) {
            mBannerView.stopAutoPlay();
        }
        isFirstInitPage = false;
    }

    @Override
    public void showNoDataView() {
        llNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Unlike setLimitBuyListData with empty data, this also hides the past-sale list.
        mRecyclerViewWQ.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNoNetWorkView() {
        // Hides the whole scroll and refresh area; either list callback makes it visible again.
        smartRefreshLayout.setVisibility(View.GONE);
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
        // Marks load-more as finished so the layout stops offering it until reset, and shows its
        // no-more-data state.
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.finishLoadmoreWithNoMoreData();
    }
}
