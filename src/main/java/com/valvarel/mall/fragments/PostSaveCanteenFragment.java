/*
 * Shows a mall goods screen: a membership label, an image banner, a horizontal category strip, a
 * paged vertical goods list with pull-to-refresh and load-more, and a two-level category popup.
 * onRealViewLoaded binds the views, builds a CommonGoodsListPresenter with this fragment as its
 * view, and fires the first goods, banner and category requests. The presenter then answers
 * through the view callbacks such as setGoodsListData, setMoreData, noMoreData and showEmptyView.
 * pageIndex, allGoodsList, categoryId, selfLimitFlag and randomFlag are shared state, and they are
 * reset together before every fresh first-page request. The popup's category tree comes from
 * apiCategoryAll and is reused until a pull-to-refresh sets MallConstantPond.isNeedAddressChange
 * again.
 */
package com.valvarel.mall.fragments;

import activity.LZHMerchantQcodeActivity;
import activity.ZhlLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.tools.ScreenUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.home.YzqSearchActivity;
import com.valvarel.mall.activity.mine.widget.ObservableNetScrollView;
import com.valvarel.mall.adapter.home.CommodityClassOneAdapter;
import com.valvarel.mall.adapter.home.CommodityClassTwoAdapter;
import com.valvarel.mall.adapter.home.CommonGoodsListAdapter;
import com.valvarel.mall.adapter.home.GoodsCategoryHorAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.model.home.CommonGoodsListModel;
import com.valvarel.mall.presenter.home.CommonGoodsListPresenter;
import com.valvarel.mall.view.home.CommonGoodsDataView;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.home.ApiCategoryAll;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.banner.OnBannerItemClickListener;
import com.fenvirel.uilibrary.banner.ZhlBanner;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseHorAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PostSaveCanteenFragment extends LazyFragment implements CommonGoodsDataView<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> {

    private RelativeLayout rlSearch;
    private ImageView ivUserHeadImg;
    private TextView tvMemberName;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_category;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request, starting at 1. setGoodsListData and setMoreData add one after each
     * page arrives, so after the first page of 15 it is 2. Every fresh reload sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Holds the goods rows shown in the list. The same list object is given to
     * CommonGoodsListAdapter, so clear() and addAll() here change what the adapter draws once it
     * is notified.
     */
    List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> allGoodsList = new ArrayList<>();
    private CommonGoodsListPresenter commonPresenter;
    private CommonGoodsListAdapter commonAdapter;
    private View llNoData;
    private View llNoNetWork;
    private FloatingActionButton btnToTop;
    private ZhlButtonView btnTryAgainX;
    /**
     * Set by noMoreData once the last page is reached. It tells the scroll listener whether to
     * shift the refresh layout by its -50 bottom padding.
     */
    private Boolean isRefreshBottom = false;
    private AppBarLayout app_bar_layout;
    /**
     * Largest value of "last visible position + 1" seen so far in the goods list. It only grows,
     * and it is compared with allGoodsList.size() to decide when the list end has been reached.
     */
    private int flagLastNumber = 0;
    private ZhlBanner banner;
    private NestedScrollView scrollViewNoView;
    private ListView classify_mainlist, classify_morelist;
    /**
     * First-level popup rows. Index 0 is a local "全部" entry with no id, and the server categories
     * follow it, so popup row i is server entry i - 1.
     */
    private List<ApiCategoryAll.ApiResultEntity> childsEntityList = new ArrayList<>();
    /**
     * Second-level popup rows for the first-level row currently chosen. After
     * initCommodityClassList runs, index 0 is a local "全部" entry.
     */
    private List<ApiCategoryAll.ApiResultEntity.ChildsEntity> childsMoreEntityList = new ArrayList<>();
    private CommonPopupWindow mPopupWindow;
    private LinearLayout mall_linea_popoment;
    CommodityClassOneAdapter commodityClassOneAdapter;
    CommodityClassTwoAdapter commodityClassTwoAdapter;
    /**
     * Category filter sent with each goods request. An empty string means no category.
     */
    private String categoryId = "";
    /**
     * Sent with each goods request together with randomFlag. Both are "1" for the default
     * unfiltered list and "0" once a category is chosen from the strip or the popup's second
     * level.
     */
    private String selfLimitFlag = "1";
    private String randomFlag = "1";
    private ImageView imag_up_mall, imag_down_mall;
    private LinearLayout rl_select_member_level;
    /**
     * Id of the first-level popup row picked last. The second-level "全部" row uses it as its
     * categoryId.
     */
    private String categoryIdOne = "";
    private RelativeLayout rl_home_header;
    /**
     * Becomes true only at the end of onRealViewLoaded. setUserVisibleHint checks it so it never
     * touches tvMemberName before the views are bound.
     */
    private boolean isFirstInitPage = false;
    private boolean isMallUpShow = false;

    private CoordinatorLayout canteen_coor;
    private ObservableNetScrollView canteen_scrollview;
    /**
     * Subscription to the RxBus Integer stream. onDestroy passes it to unregisteredAll.
     */
    private Disposable disposable;

    @Override
    protected int getResId() {
        // Layout that onRealViewLoaded receives and binds its views from.
        return R.layout.fragment_canteen_layout;
    }

    @Override
    protected void onRealViewLoaded(View v) {
        rlSearch = v.findViewById(R.id.rl_home_search);
        ivUserHeadImg = v.findViewById(R.id.iv_user_level);
        tvMemberName = v.findViewById(R.id.tv_user_level_name);
        recyclerView = v.findViewById(R.id.recycler_view_recommend);
        recyclerView_category = v.findViewById(R.id.recycler_view_category);
        smartRefreshLayout = v.findViewById(R.id.smart_refresh_layout_home);
        btnToTop = v.findViewById(R.id.fab_to_top);
        btnTryAgainX = v.findViewById(R.id.zbv_try_again);
        app_bar_layout = v.findViewById(R.id.app_bar_layout);
        banner = v.findViewById(R.id.banner_view);
        scrollViewNoView = v.findViewById(R.id.scroll_view_no_view);
        llNoData = v.findViewById(R.id.ll_post_no_data);
        llNoNetWork = v.findViewById(R.id.layout_home_no_network);
        imag_up_mall = v.findViewById(R.id.imag_up_mall);
        imag_down_mall = v.findViewById(R.id.imag_down_mall);

        rl_select_member_level = v.findViewById(R.id.rl_select_member_level);
        rl_home_header = v.findViewById(R.id.rl_home_header);
        canteen_coor = v.findViewById(R.id.canteen_coor);

        // The label reads "食堂会员" only when the stored vipLevel string equals "50". Any other
        // value, including a missing one, gives "非食堂会员". Prefixing "" turns a null into the text
        // "null", so the comparison still runs.
        String vipLevelPoint = SharedPreferencesUtils.getString(getActivity(), "vipLevel");

        if ("50".equals("" + vipLevelPoint)) {
            tvMemberName.setText("食堂会员");
        } else {
            tvMemberName.setText("非食堂会员");
        }

        // Both the refresh layout and the goods RecyclerView have nested scrolling turned off. The
        // outer canteen_scrollview does the scrolling, and its listener drives the to-top button.
        smartRefreshLayout.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_category.setLayoutManager(linearLayoutManager);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        commonPresenter = new CommonGoodsListPresenter(new CommonGoodsListModel(getActivity()), this);
        btnToTop.hide();
        // The first goods page is requested with false as the first argument. Pull-to-refresh and
        // the bus reload pass true instead. The default filters apply: empty categoryId and flags
        // "1".
        commonPresenter.getSelfSaleGoodsListData(false, pageIndex, pageSize, 1, categoryId, selfLimitFlag, randomFlag);
        commonPresenter.getBannerData(3);
        commonPresenter.getCategoryGoodList();
        initListener();

        smartRefreshLayout.setPadding(0, 0, 0, 0);
        smartRefreshLayout.setEnableRefresh(true);
        isFirstInitPage = true;

        // Any Integer posted on the RxBus reaches this consumer, but only the value 13 acts. It
        // fully resets paging, padding, load-more state and filters, then reloads goods, banner
        // and the category strip, just like a pull-to-refresh with the filters cleared.
        disposable = RxBus.getDefault().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer messageFlag) throws Exception {
                if (messageFlag == 13) {
                    pageIndex = 1;
                    allGoodsList.clear();
                    smartRefreshLayout.setPadding(0, 0, 0, 0);
                    smartRefreshLayout.setLoadmoreFinished(false);
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    isRefreshBottom = false;

                    categoryId = "";
                    selfLimitFlag = "1";
                    randomFlag = "1";
                    commonPresenter.getSelfSaleGoodsListData(true, pageIndex, pageSize, 1, categoryId, selfLimitFlag, randomFlag);
                    commonPresenter.getBannerData(3);
                    commonPresenter.getCategoryGoodList();
                }
            }

        });

        canteen_scrollview = v.findViewById(R.id.canteen_scrollview);
        // Shows the to-top button once the outer scroll view is scrolled at least one screen
        // height down. For example, on a 1920-pixel-tall screen it appears at scrollY 1920 and
        // hides again at 1919.
        canteen_scrollview.setScrollViewListener(new ObservableNetScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNetScrollView scrollView, int scrollX, int scrollY, int oldx, int oldy) {
                LogUtils.e("=====>>1111111111 " + scrollY);
                if (scrollY >= ScreenUtils.getScreenHeight(getActivity())) {
                    btnToTop.show();
                } else {
                    btnToTop.hide();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs each time the fragment becomes visible after its views exist. It re-reads the login
        // flag and vipLevel, so the label follows changes made on other screens.
        if (isVisibleToUser && isFirstInitPage == true) {
            boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
            String vipLevelPoint = SharedPreferencesUtils.getString(getActivity(), "vipLevel");

            if ("50".equals("" + vipLevelPoint)) {
                tvMemberName.setText("食堂会员");
            } else {
                tvMemberName.setText("非食堂会员");
            }

            // When logged out, the label shows "登录" and opens ZhlLoginActivity on tap. The click
            // handler reads the login flag again at tap time, so a tap made after logging in
            // elsewhere does nothing.
            if (isLogin == false) {
                tvMemberName.setText("登录");
                tvMemberName.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isLoginAgain = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
                        if (isLoginAgain == false) {
                            //跳转到登录页面
                            startActivity(new Intent(getActivity(), ZhlLoginActivity.class));
                            return;
                        }

                    }
                });
            }
        }
    }

    private void initListener() {
        // Wires up the retry button, list scroll, search, refresh/load-more, to-top and
        // category-popup listeners. It is called once from onRealViewLoaded.
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        btnTryAgainX.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View view) {
                // Retry reloads page 1 with the current filters and the banner. It does not
                // request the category strip again.
                pageIndex = 1;
                allGoodsList.clear();
                //初始化轮播
                commonPresenter.getBannerData(3);

                commonPresenter.getSelfSaleGoodsListData(false, pageIndex, pageSize, 1, categoryId, selfLimitFlag, randomFlag);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Position i is one past the last visible item, so it equals the number of rows up
                // to and including the last one on screen.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int i = layoutManager.findLastVisibleItemPosition() + 1;

                if (flagLastNumber < i) {
                    flagLastNumber = i;
                }

                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是滚动到顶部
                    if (firstVisibleItemPosition == 0) {
                        btnToTop.hide();
                        //判断是否触底
                        if (isRefreshBottom) {
                            smartRefreshLayout.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        btnToTop.show();
                        //如果滚动到底部，并且是暂无更多数据的时候
                        if (isRefreshBottom) {
                            // Applies the -50 bottom padding only after noMoreData and only when
                            // the last row is in view. For example, with 30 rows loaded and the
                            // last visible position 29, i is 30 and flagLastNumber is at least 30,
                            // so the padding moves the footer up. Scrolling back to position 0
                            // restores padding 0.
                            if (allGoodsList != null
                                    && flagLastNumber >= allGoodsList.size()
                                    && i >= allGoodsList.size()) {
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

        rlSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Records this fragment's name in the shared MallConstantPond field before opening
                // the search screen.
                MallConstantPond.seachIndexFlag = "PostSaveCanteenFragment";
                //跳转到搜索页面
                Intent intent = new Intent(getActivity(), YzqSearchActivity.class);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more uses the current pageIndex and filters. The presenter then calls
                // setMoreData, noMoreData or completeLoadMore.
                commonPresenter.getMorePostSaveGoodsData(pageIndex, pageSize, 1, categoryId, selfLimitFlag, randomFlag);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets paging, padding and the no-more-data state but keeps
                // categoryId and both flags, so the current filter is reloaded from page 1.
                pageIndex = 1;
                allGoodsList.clear();
                smartRefreshLayout.setPadding(0, 0, 0, 0);
                smartRefreshLayout.setLoadmoreFinished(false);
                smartRefreshLayout.setEnableAutoLoadmore(false);
                isRefreshBottom = false;

                commonPresenter.getSelfSaleGoodsListData(true, pageIndex, pageSize, 1, categoryId, selfLimitFlag, randomFlag);
                //初始化轮播
                commonPresenter.getBannerData(3);

                // Marks the cached popup categories as stale, so the next tap on the category
                // selector fetches them again through apiCategoryAll.
                MallConstantPond.isNeedAddressChange = true;
            }
        });

        btnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 滚动到顶部
                // Expands the app bar and scrolls both the coordinator and the outer scroll view
                // to the top. The padding is also reset because the bottom offset only suits the
                // end of the list.
                if (btnToTop.getVisibility() == View.VISIBLE) {
                    app_bar_layout.setExpanded(true, true);

                    canteen_coor.scrollTo(0,0);
                    canteen_scrollview.scrollTo(0,0);

                    smartRefreshLayout.setPadding(0, 0, 0, 0);
                    btnToTop.hide();
                }
            }
        });

        rl_select_member_level.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //下拉箭头弹出
                if (childsEntityList != null && childsEntityList.size() > 0) {
                    if (MallConstantPond.isNeedAddressChange) {
                        apiCategoryAll();  //查询分类
                    } else {
                        showPopupWindowKeHuGongYing();
                    }
                } else {
                    apiCategoryAll();  //查询分类
                }
            }
        });
    }

    @Override
    public void setGoodsListData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {
        scrollViewNoView.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        allGoodsList.addAll(listData);
        pageIndex++;
        // The adapter is created only once and keeps a reference to allGoodsList. Later calls only
        // re-attach it and call notifyDataSetChanged.
        if (commonAdapter == null) {
            commonAdapter = new CommonGoodsListAdapter(getActivity(), R.layout.item_home_recommend, allGoodsList);
        }
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        commonAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bound guards against taps on positions beyond the loaded rows. It passes the
                // row's id as "goodsId" to the detail screen.
                if (position < allGoodsList.size()) {
                    //跳转到商品详情
                    Intent intent = new Intent(getActivity(), YzqGoodsDetailActivity.class);
                    intent.putExtra("goodsId", allGoodsList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        //空view时，无法获取下拉刷新，这里开启下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void setMoreData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {
        allGoodsList.addAll(listData);
        pageIndex++;
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

        // Both empty states turn off pull-to-refresh, and only setGoodsListData turns it back on.
        // While one of them shows, the user reloads through the retry button, a category choice or
        // the bus message.
        scrollViewNoView.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.VISIBLE);
        llNoNetWork.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showNoNetWorkView() {

        scrollViewNoView.setVisibility(View.VISIBLE);
        llNoNetWork.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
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
        // Marks the list as fully loaded. ClassicsFooter.REFRESH_FOOTER_ALLLOADED is a static
        // field, so the end text "我们是有底线的～～～" is set on the class rather than on this footer
        // alone.
        smartRefreshLayout.setNestedScrollingEnabled(false);   //无更多数据，禁止嵌套滚动
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "我们是有底线的～～～";
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.finishLoadmoreWithNoMoreData();
        //设置底部局部二层模式(底部局部刷新的时候，整体页面向上偏移)
        smartRefreshLayout.setPadding(0, 0, 0, -50);
        isRefreshBottom = true;
    }

    @Override
    public void setBannerData(List<ResponseBannerBean> data) {
        // A null list hides the banner. Otherwise each entry's image url and link url become one
        // banner item, in the same order.
        if (data == null) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            ArrayList<ZhlBannerItemObject> imageUrls = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ZhlBannerItemObject itemObject = new ZhlBannerItemObject();

                itemObject.mImageUrl = data.get(i).getImgUrl();
                itemObject.mContentUrl = data.get(i).getUrl();
                imageUrls.add(itemObject);
            }
            banner.setImageUrls(imageUrls);
            banner.setIndicatorVisible(true);                                           //显示指示器
            banner.setPlaySpeed(3000);                                                  //设置轮播的速度.(单位：毫秒)
            banner.setIndicatorSelectedColor("#CC0000");                    //设置选中的指示器颜色
            banner.setIndicatorUnselectedColor("#FFFFFF");                //设置未选中的指示器颜色
            banner.setPointAlign(ZhlBanner.PageIndicatorAlign.CENTER_HORIZONTAL);       //设置指示器的对齐方式
            banner.setIndicatorBottomMargin(4);                                   //调整指示器距底部的高度（.dp）
            banner.setIndicatorPointRadius(3);                                        //指示器point的半径(.dp)
            banner.setAmongIndicatorsMargin(5);                                         //设置指示器指示点之间的间隙(.dp)
            banner.play();                 //初始化完成，启动轮播图
            banner.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int position, String url) {
                    // A banner tap opens LZHMerchantQcodeActivity with the link as "qcodeurl",
                    // unless the link is blank after trimming or is exactly "#".
                    if (!TextUtils.isEmpty(url.trim()) && !url.equals("#")) {
                        Intent intent = new Intent(getActivity(), LZHMerchantQcodeActivity.class);
                        intent.putExtra("qcodeurl", url);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void setCategoryHor(List<ResponseCategoryHorBean> categoryHorBeanList) {
        // A null or empty list hides the strip. Otherwise a new adapter is built on each call with
        // the given list.
        if (categoryHorBeanList != null && categoryHorBeanList.size() > 0) {
            recyclerView_category.setVisibility(View.VISIBLE);
            final GoodsCategoryHorAdapter goodsCategoryHorAdapter = new GoodsCategoryHorAdapter(getActivity(), R.layout.item_catogory_good, categoryHorBeanList);

            recyclerView_category.setAdapter(goodsCategoryHorAdapter);
            goodsCategoryHorAdapter.setOnItemClickListener(new BaseHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Picking a strip item switches both flags to "0" and reloads page 1. An item
                    // whose getType() is 0 clears categoryId, so it asks for all categories while
                    // the flags stay "0".
                    selfLimitFlag = "0";
                    randomFlag = "0";
                    pageIndex = 1;
                    allGoodsList.clear();
                    smartRefreshLayout.setLoadmoreFinished(false);
                    smartRefreshLayout.setPadding(0, 0, 0, 0);
                    isRefreshBottom = false;
                    categoryId = categoryHorBeanList.get(position).getCategoryId() + "";
                    if (categoryHorBeanList.get(position).getType() == 0) {
                        categoryId = "";
                    }
                    commonPresenter.getSelfSaleGoodsListData(false, pageIndex, pageSize
                            , 1, categoryId + "", selfLimitFlag, randomFlag);
                }
            });
        } else {
            recyclerView_category.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Shows the base class progress dialog, passing false as its second argument.
        showProgressDialog(getActivity(), false);
    }

    @Override
    public void showError(String msg) {
        // Shows a toast only for a non-empty message and only while the host activity exists and
        // is not finishing.
        if (!TextUtils.isEmpty(msg)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    List<String> bannerUrls = new ArrayList<>();

    //下拉框，自定义形式
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {  //区域关闭

        // Swaps the selector arrow back to the down image however the popup was closed.
        @Override
        public void onDismiss() {
            imag_down_mall.setVisibility(View.VISIBLE);
            imag_up_mall.setVisibility(View.GONE);
        }
    };

    //下拉框，自定义形式
    private void showPopupWindowKeHuGongYing() {
        // Builds and shows the two-level category popup under rl_home_header and flips the arrow
        // to the up image. It reads childsEntityList, which must already be filled.
        imag_down_mall.setVisibility(View.GONE);
        imag_up_mall.setVisibility(View.VISIBLE);

        //屏幕的宽度等
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        //设置PopupWindow的View
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_classify_mall, null);
        classify_mainlist = contentView.findViewById(R.id.classify_mainlist);
        classify_morelist = contentView.findViewById(R.id.classify_morelist);
        mall_linea_popoment = contentView.findViewById(R.id.mall_linea_popoment);
        mall_linea_popoment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //关闭区域
                mPopupWindow.dismiss();
            }
        });

        // The popup is sized to the full screen, with the background dimmed to level 0.7, and a
        // tap outside closes it.
        mPopupWindow = new CommonPopupWindow.Builder(getActivity())

                .setView(contentView)
                .setWidthAndHeight(width, height)
                .setBackGroundLevel(0.7f)
                .setOutsideTouchable(true)
                .create();

        //设置跟随View的位置的需要适配Android7.0
        if (Build.VERSION.SDK_INT >= 24) {//当系统时7.0以上时
            // On API 24 and above, the popup is placed at the header's bottom edge in window
            // coordinates, and its height is cut to the space below the header's visible area. For
            // example, on a 1920-pixel screen with the header's visible bottom at 300, the popup
            // is 1620 pixels tall.
            int[] location = new int[2];
            rl_home_header.getLocationInWindow(location);
            //获取控件在屏幕上的可见区域
            Rect visibleFrame = new Rect();
            rl_home_header.getGlobalVisibleRect(visibleFrame);

            int height2 = rl_home_header.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height2);
            mPopupWindow.showAtLocation(rl_home_header, Gravity.NO_GRAVITY, 0, location[1] + rl_home_header.getHeight());
        } else {//其它版本，直接使用
            mPopupWindow.showAsDropDown(rl_home_header);
        }
        // MallConstantPond.oneListIndex is static, so the popup reopens on the first-level row
        // chosen last time.
        initCommodityClassList(MallConstantPond.oneListIndex);
        classify_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击了全部的时候
                if (i == 0) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setLoadmoreFinished(false);
                    smartRefreshLayout.finishLoadmore();
                    isRefreshBottom = false;
                    smartRefreshLayout.setPadding(0, 0, 0, 0);

                    selfLimitFlag = "1";
                    randomFlag = "1";

                    categoryId = "";
                    pageIndex = 1;
                    allGoodsList.clear();
                    commonPresenter.getSelfSaleGoodsListData(false, pageIndex, pageSize,
                            1, categoryId + "", selfLimitFlag, randomFlag);

                    //关闭区域
                    mPopupWindow.dismiss();

                    MallConstantPond.one_two_String = 0 + "_" + 0;

                } else {
                    // Row i of this list is childsEntityList entry i, whose first element is the
                    // local "全部" entry, so the id read here belongs to the server category at i -
                    // 1.
                    categoryIdOne = childsEntityList.get(i).getId() + "";
                    initCommodityClassList(i);
                    classify_mainlist.setSelection(i);
                }
                MallConstantPond.oneListIndex = i;
            }
        });
        classify_morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Second-level index 0 is the synthetic "全部" row, which has no id. It falls back
                // to categoryIdOne, the id of the first-level row chosen before.
                if (i != 0) {
                    // A second-level choice always closes the popup and reloads page 1 with flags
                    // "0". It records both indexes, for example "2_3" for first-level row 2 and
                    // second-level row 3.
                    categoryId = childsMoreEntityList.get(i).getId() + "";
                } else if (i == 0) {
                    categoryId = categoryIdOne;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setLoadmoreFinished(false);
                smartRefreshLayout.finishLoadmore();
                isRefreshBottom = false;
                // This is the only place that turns nested scrolling back on for the refresh
                // layout. noMoreData and onRealViewLoaded turn it off.
                smartRefreshLayout.setNestedScrollingEnabled(true);
                smartRefreshLayout.setPadding(0, 0, 0, 0);

                selfLimitFlag = "0";
                randomFlag = "0";
                pageIndex = 1;
                allGoodsList.clear();
                commonPresenter.getSelfSaleGoodsListData(false, pageIndex, pageSize,
                        1, categoryId + "", selfLimitFlag, randomFlag);

                //关闭区域
                mPopupWindow.dismiss();
                MallConstantPond.twoListIndex = i;
                MallConstantPond.one_two_String = MallConstantPond.oneListIndex + "_" + MallConstantPond.twoListIndex;
            }
        });

        boolean showing = mPopupWindow.isShowing();
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    private void initCommodityClassList(int index) {
        // Rebuilds the first-level adapter each time, then refills the second level for the given
        // index. For index 0, childsMoreEntityList is left empty and the second-level adapter is
        // not rebuilt.
        commodityClassOneAdapter = new CommodityClassOneAdapter(getActivity(), childsEntityList, R.layout.item_commodity_class_neo);
        classify_mainlist.setAdapter(commodityClassOneAdapter);
        classify_mainlist.setFocusable(false);
        commodityClassOneAdapter.notifyDataSetChanged();

        childsMoreEntityList.clear();
        if (index != 0 && childsEntityList != null && childsEntityList.size() > 0) {
            childsMoreEntityList.addAll(childsEntityList.get(index).getChilds());

            // The local "全部" row's count is the sum of the child counts. For example, children
            // with 4 and 6 goods give a "全部" row with 10 at the top of the second-level list.
            int totalGoodNum = 0;
            for (int p = 0; p < childsMoreEntityList.size(); p++) {
                totalGoodNum = totalGoodNum + childsMoreEntityList.get(p).getGoodsNum();
            }

            ApiCategoryAll.ApiResultEntity.ChildsEntity childsEntity = new ApiCategoryAll.ApiResultEntity.ChildsEntity();
            childsEntity.setName("全部");
            childsEntity.setGoodsNum(totalGoodNum);
            childsMoreEntityList.add(0, childsEntity);

            initMoreCommodityClassList();
        }

    }

    private void initMoreCommodityClassList() {
        commodityClassTwoAdapter = new CommodityClassTwoAdapter(getActivity(), childsMoreEntityList, R.layout.item_commodity_class_two);
        classify_morelist.setAdapter(commodityClassTwoAdapter);
        classify_morelist.setFocusable(false);
        commodityClassTwoAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the category tree, puts a local "全部" entry at index 0 ahead of the server
     * categories, and opens the popup only when the return code equals RetrofitHelper.CODE_SUCCESS
     * and a result list is present.
     */
    private void apiCategoryAll() { //品类列表

        childsEntityList.clear();

        // Clears the stale mark before the request is sent. A later pull-to-refresh sets it again,
        // and the selector click handler checks it.
        MallConstantPond.isNeedAddressChange = false;

        RetrofitHelper.getService(getActivity())
                .apiCategoryAll()
                .compose(LBRxSchedulers.<ApiCategoryAll>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCategoryAll>(getActivity()) {
                    @Override
                    public void onNext(ApiCategoryAll apiCartList) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartList.getRetCode())
                                && apiCartList.getApiResult() != null && apiCartList.getApiResult().size() >= 0) {
                            // The list is cleared again when the reply arrives, so the local "全部"
                            // entry is always at index 0 followed by the server categories.
                            childsEntityList.clear();
                            ApiCategoryAll.ApiResultEntity apiResultEntity = new ApiCategoryAll.ApiResultEntity();
                            apiResultEntity.setName("全部");
                            childsEntityList.add(apiResultEntity);
                            childsEntityList.addAll(apiCartList.getApiResult());

                            //赋值更多列表的数据  ApiResultEntity
                            childsMoreEntityList.clear();
                            for (int j = 0; j < apiCartList.getApiResult().size(); j++) {
                                childsMoreEntityList.addAll(apiCartList.getApiResult().get(j).getChilds());
                            }

                            //下拉箭头弹出
                            showPopupWindowKeHuGongYing();
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        // Makes the ProgressDialogSubcriber show its progress dialog while the
                        // request is running.
                        return true;
                    }
                });
    }

    //解除事件监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the bus subscription back to RxBus, so the flag-13 handler stops reacting after
        // the fragment is destroyed.
        RxBus.getDefault().unregisteredAll(disposable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay is paused while the fragment is paused and restarted on resume. The null
        // checks cover the case where the views have not been bound yet.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }
}
