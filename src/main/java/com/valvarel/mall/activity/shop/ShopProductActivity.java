/*
 * Shows a shop's online goods as a paged list with pull-to-refresh and pull-up load-more, and
 * opens a goods detail screen when an item is tapped. initData requests page 1, and the presenter
 * sends pages back through setGoodsListData and setMoreData and marks the end with noMoreData.
 * pageIndex is the shared cursor: refresh resets it to 1, and each delivered page moves it forward
 * so the next load-more asks for the following page. allRecommendList is the one list that both
 * the adapter and the click handler read.
 */
package com.valvarel.mall.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.adapter.home.CommonGoodsListAdapter;
import com.valvarel.mall.model.home.CommonGoodsListModel;
import com.valvarel.mall.presenter.home.CommonGoodsListPresenter;
import com.valvarel.mall.view.home.CommonGoodsDataView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.CRecycleView;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading, error, empty, no-network, banner and category callbacks are all empty; only the
 * list data, refresh and load-more callbacks do any work.
 */
public class ShopProductActivity extends BaseActivity<CommonGoodsListPresenter> implements CommonGoodsDataView<GoodsDataBean> {
    private Context mContext;
    private CRecycleView mRvShopProduct;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request, starting at 1; each delivered page adds one and a refresh sets it back
     * to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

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
    protected void initData() {
        //获取推荐商品列表
        mPresenter.getRecommendGoodsListData(this, pageIndex, pageSize , 1, false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        mPresenter = new CommonGoodsListPresenter(new CommonGoodsListModel(this), this);
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("线上商品");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);

        smartRefreshLayout = findViewById(R.id.smart_refresh_layout_shop);
        mRvShopProduct = findViewById(R.id.rv_product_shop);
        mRvShopProduct.setListMode(true);
        mRvShopProduct.setNestedScrollingEnabled(false);
        mRvShopProduct.setDivider(1, getResources().getColor(R.color.gray_D8D8D8));

        initListener();
    }

    /**
     * 上拉、下拉事件监听
     */
    private void initListener() {
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);//设置加载完成时Footer是否跟随内容
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the current pageIndex, which already points past the last
                // page delivered; for example, once page 1 has arrived pageIndex is 2.
                mPresenter.getMoreRecommendData(pageIndex, pageSize, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新，重新设置第一页
                // Refresh resets the cursor and undoes what noMoreData set: the load-finished flag
                // and the negative bottom padding.
                pageIndex = 1;
                mPresenter.getRecommendGoodsListData(mContext, pageIndex, pageSize , 1, true);
                smartRefreshLayout.setPadding(0, 0, 0, 0);//恢复底部内边距
                smartRefreshLayout.setLoadmoreFinished(false);
                smartRefreshLayout.setNestedScrollingEnabled(false);
            }
        });
    }

    /**
     * Single backing list shared by the adapter and the item click handler; it is cleared only
     * when a page arrives while pageIndex is 1.
     */
    private List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> allRecommendList = new ArrayList<>();
    private CommonGoodsListAdapter recommendAdapter;

    /**
     * 推荐商品列表回调
     */
    @Override
    public void setGoodsListData(List<GoodsDataBean> listData) {
        // pageIndex 1 means a first load or a refresh, so the old items are dropped before adding;
        // after a refresh the list is replaced by the new page and pageIndex becomes 2.
        if (pageIndex == 1) {
            allRecommendList.clear();
        }
        allRecommendList.addAll(listData);
        pageIndex++;
        // The adapter is built once around allRecommendList and reused after that, but it is set
        // on the list again and given a new click listener on every call.
        if (recommendAdapter == null) {
            recommendAdapter = new CommonGoodsListAdapter(mContext, R.layout.item_home_recommend, allRecommendList);
        }
        mRvShopProduct.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                // The position indexes allRecommendList, the same list the adapter shows, so the
                // tapped item's id is passed on as goodsId.
                intent.putExtra("goodsId", allRecommendList.get(position).getId());
                startActivity(intent);
            }
        });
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
        // REFRESH_FOOTER_ALLLOADED is a static field of ClassicsFooter, so this end-of-list text
        // is shared by every ClassicsFooter in the app, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "我们是有底线的～～～";
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.finishLoadmoreWithNoMoreData();
        // A bottom padding of -50 pixels pulls the layout down at the end of the list; onRefresh
        // puts it back to 0.
        smartRefreshLayout.setPadding(0, 0, 0, -50);
    }

    @Override
    public void setMoreData(List<GoodsDataBean> listData) {
        // recommendAdapter is only built in setGoodsListData, so if no first page has arrived yet
        // this page is handed to setGoodsListData.
        if (recommendAdapter == null) {
            setGoodsListData(listData);
            return;
        }
        // Later pages are appended to the shared list and the existing adapter is notified;
        // pageIndex advances by one, just as in setGoodsListData.
        pageIndex ++;
        allRecommendList.addAll(listData);
        recommendAdapter.notifyDataSetChanged();
    }



    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNoNetWorkView() {

    }

    @Override
    public void setBannerData(List<ResponseBannerBean> bannerList) {

    }

    @Override
    public void setCategoryHor(List<ResponseCategoryHorBean> categoryHorBeanList) {

    }
}
