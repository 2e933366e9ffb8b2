/*
 * Runs the mall home screen: a banner, the user's VIP level, a scrolling notice line, a popup
 * advert and a paged list of recommended goods. After the views are bound, initHomeData sends the
 * first requests through HomePresenter, and results come back through the HomeView callbacks.
 * getUserInfo settles vipLevelPoint and then asks for page 1 of goods; setRecommendData and
 * setMoreData append each page to allGoodsList and advance pageIndex. Each level change,
 * pull-to-refresh or RxBus message 13 resets pageIndex to 1 and the bottom-of-list flags before
 * asking again. The screen also asks the server for the latest app version and offers a download
 * link when the server reports a newer one.
 */
package com.valvarel.mall.fragments;

import activity.LZHMerchantQcodeActivity;
import activity.ZhlLoginActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.valvarel.mall.MainActivity;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.HomeLimitBuyActivity;
import com.valvarel.mall.activity.home.MallCityLocationActivity;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.home.YzqRecommendActivity;
import com.valvarel.mall.activity.home.YzqSearchActivity;
import com.valvarel.mall.activity.mine.widget.ObservableNetScrollView;
import com.valvarel.mall.adapter.home.HomeRecommendAdapter;
import com.valvarel.mall.adapter.home.ListPopupAdapter;
import com.valvarel.mall.adapter.home.ListPopupAdapterVipAll;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.expand.VipPriceUtil;
import com.valvarel.mall.model.home.HomeModel;
import com.valvarel.mall.presenter.home.HomePresenter;
import com.valvarel.mall.view.home.AutoVerticalScrollTextView;
import com.valvarel.mall.view.home.HomeView;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;
import com.caldemex.baselibrary.entity.home.HomeAdvertiseBean;
import com.caldemex.baselibrary.entity.home.MallInformList;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.SelectMemberLevelBean;
import com.caldemex.baselibrary.entity.home.ValidAdvertiseBean;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.utils.InterceptorHeaderUtils;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.banner.OnBannerItemClickListener;
import com.fenvirel.uilibrary.banner.ZhlBanner;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jmssdk.common.Callback;
import org.jmssdk.http.RequestParams;
import org.jmssdk.jms;
import org.json.JSONObject;

/**
 * The view fields stay null until onRealViewLoaded binds them, so callbacks that can arrive
 * earlier (setUserVisibleHint, onPause, onResume) check for null first.
 */
public class HomeFragment extends LazyFragment implements HomeView {

    private RelativeLayout mRlSearch;
    private ZhlBanner banner;
    private RecyclerView mRecyclerView;
    private LinearLayout mRlSelectMemberLevel;
    private TextView mTvUserMemberLevel;
    private TextView mTvRecommend, mTvLimitBuy, mTvPostCanteen, mTvFinancialMarket;
    private TextView mTvSelectedLevel;
    private ImageView mIvMemberLevel;
    private SmartRefreshLayout smartRefreshLayout;
    private View homeView;
    private NestedScrollView scrollViewNoView;
    private View noDataView, noNetWork;
    private Disposable disposable;
    private HomeRecommendAdapter recommendAdapter;

    private ZhlButtonView btnTryAgain;
    private HomePresenter homePresenter;
    private FloatingActionButton mBtnToTop;
    /**
     * Level entries pushed in by setMemberLevelData; selectedPosition is an index into this list
     * and is used by showUserVipInfo, showPopupWindow and updatePopupContent.
     */
    private List<SelectMemberLevelBean> memberList = new ArrayList<>();
    private int selectedPosition;
    /**
     * Next goods page to request, starting at 1. Each page received in setRecommendData or
     * setMoreData adds one, so once page 1 has arrived a load-more call asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Level code sent with every goods request. It stays "300" until getUserInfo, showUserVipInfo
     * or a popup choice replaces it, and it is compared as a string ("50", "0" and so on) to pick
     * labels and icons.
     */
    private String vipLevelPoint = "300";
    /**
     * The same list object is handed to HomeRecommendAdapter once, so clear and addAll here change
     * what the list shows directly; it is cleared before each page-1 request so pages don't pile
     * up across levels.
     */
    private List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> allGoodsList = new ArrayList<>();

    private AppBarLayout app_bar_layout;
    private ObservableNetScrollView home_observable_scrollview;
    private CoordinatorLayout canteen_coor;
    /**
     * Set true by noMoreData. While it is true, the scroll listener resets the refresh layout
     * padding; refresh, level changes and message 13 set it back to false.
     */
    private Boolean isRefreshBottom = false;
    /**
     * Largest value of "last visible position + 1" seen since the last reset. The scroll listener
     * compares it with allGoodsList.size().
     */
    private int flagLastNumber = 0;
    private LinearLayout mall_main_scrollview2_layout;
    AutoVerticalScrollTextView autoVerticalScrollTextView2;

    /**
     * Set at the end of onRealViewLoaded. setUserVisibleHint writes to mTvUserMemberLevel only
     * after this is true, because that callback can run before the views exist.
     */
    private boolean isFirstInitPage = false;
    /**
     * Allows exactly one automatic re-request of user info after a "000004" reply while the saved
     * login flag is true. It is cleared on success and after the guest fallback.
     */
    private boolean userInfoRetried = false;
    String infoListString = "";

    private LinearLayout rl_select_member_level_city;
    private TextView tv_selected_level_city;//选择地址
    /**
     * Levels from the server with one extra code-50 entry appended by setApiUserVipAllData.
     * MallConstantPond.selectedLevel stores an index into this list, or -1.
     */
    private List<ApiUserVipAll.ApiResultEntity> mentBerHuiYuanList = new ArrayList<>();

    /**
     * 拼接后的水平滚动
     */
    private TextView mall_main_scrollview_shuiping;


    /**
     * Layout resource whose inflated root is later passed to onRealViewLoaded.
     */
    @Override
    protected int getResId() {
        return R.layout.fragment_home_layout2;
    }

    /**
     * The order matters here: every view is bound and homePresenter is built before initHomeData
     * and initListener run, since both use them.
     */
    @Override
    protected void onRealViewLoaded(View view) {
        homeView = view;
        mRlSelectMemberLevel = view.findViewById(R.id.rl_select_member_level);
        mRlSearch = view.findViewById(R.id.rl_home_search);
        mTvUserMemberLevel = view.findViewById(R.id.tv_user_level_name);
        mTvRecommend = view.findViewById(R.id.tv_recommend);
        mTvLimitBuy = view.findViewById(R.id.tv_limit_buy);
        mTvPostCanteen = view.findViewById(R.id.tv_postsave_canteen);
        mTvFinancialMarket = view.findViewById(R.id.tv_financial_market);
        mTvSelectedLevel = view.findViewById(R.id.tv_selected_level);
        mIvMemberLevel = view.findViewById(R.id.iv_user_level);
        banner = view.findViewById(R.id.banner_view);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout_home);
        mRecyclerView = view.findViewById(R.id.recycler_view_recommend);
        mBtnToTop = view.findViewById(R.id.fab_to_top);
        scrollViewNoView = view.findViewById(R.id.scroll_view_no_view);
        noDataView = view.findViewById(R.id.layout_no_data);
        noNetWork = view.findViewById(R.id.layout_home_no_network);
        btnTryAgain = view.findViewById(R.id.zbv_try_again);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        mall_main_scrollview2_layout = view.findViewById(R.id.mall_main_scrollview2_layout);
        rl_select_member_level_city = view.findViewById(R.id.rl_select_member_level_city);
        tv_selected_level_city = view.findViewById(R.id.tv_selected_level_city);
        imageViewAd_tmp = view.findViewById(R.id.dialog_advertice_img);
        imageViewAd_tmp.setDrawingCacheEnabled(true);
        // The city label reads the shared CookiedFlag.cityShopIdName. setUserVisibleHint and
        // message 13 read it again, so a city chosen on the location screen shows up here.
        tv_selected_level_city.setText(CookiedFlag.cityShopIdName + "");
        //拼接后的水平滚动
        mall_main_scrollview_shuiping = view.findViewById(R.id.mall_main_scrollview_shuiping);
        // A TextView's marquee scrolls only while the view is selected, so the notice line is
        // selected at once.
        mall_main_scrollview_shuiping.setSelected(true);
        homePresenter = new HomePresenter(new HomeModel(getActivity()), this);
        // The back-to-top button starts hidden; the two scroll listeners show it later.
        mBtnToTop.hide();
        initHomeData();
        initListener();
        isRefreshBottom = false;
        flagLastNumber = 0;
        smartRefreshLayout.setPadding(0, 0, 0, 0);
        // Refresh is switched back on here, after initHomeData turned it off, so pull-to-refresh
        // works from the first display.
        smartRefreshLayout.setEnableRefresh(true);
        isFirstInitPage = true;
        // Listens for Integer messages on the shared RxBus. The Disposable is kept so onDestroy
        // can unregister this subscription.
        disposable = RxBus.getDefault().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer messageFlag) throws Exception {
                switch (messageFlag) {
                    // Message 13 reloads the city-dependent parts: city label, advert, banner,
                    // user info (which goes on to reload page 1 of goods) and the notice line. The
                    // paging flags are reset first so the new list is not already marked as
                    // finished.
                    case 13:
                        if (tv_selected_level_city != null) {
                            tv_selected_level_city.setText(CookiedFlag.cityShopIdName + "");
                            homePresenter.getHomeAdvertise();
                        }
                        isRefreshBottom = false;
                        flagLastNumber = 0;
                        smartRefreshLayout.setPadding(0, 0, 0, 0);
                        smartRefreshLayout.setLoadmoreFinished(false);
                        smartRefreshLayout.setEnableAutoLoadmore(false);
                        homePresenter.getBannerData(1);
                        getUserInfo();
                        apiInformList();
                        break;
                }
            }
        });

        // The location screen opens whenever the flag is missing or true. MallCityLocationActivity
        // writes it false once a city is chosen.
        boolean isFirstInitApplication = SharedPreferencesUtils.getBoolean(getActivity(), "isFirstInitApplication", true);
        if (isFirstInitApplication) {
            startActivity(new Intent(getActivity(), MallCityLocationActivity.class));
        }
        canteen_coor = view.findViewById(R.id.canteen_coor);
        home_observable_scrollview = view.findViewById(R.id.home_observable_scrollview);
        home_observable_scrollview.setScrollViewListener(new ObservableNetScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNetScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The button appears once the scroll offset reaches one full screen height. On a
                // 1920 px tall screen, y = 1920 shows it and y = 1919 hides it.
                if (y >= ScreenUtils.getScreenHeight(getActivity())) {
                    mBtnToTop.show();
                } else {
                    mBtnToTop.hide();
                }
            }
        });

        // The version check runs last and answers asynchronously. It only opens a dialog and does
        // not change the home data.
        getUpdate();
    }


    private void toLogin() {
        // Casts the host activity to MainActivity, so this fragment must be hosted by MainActivity
        // or the cast throws ClassCastException.
        ZhlLoginActivity.Companion.startThisActivity((MainActivity) getActivity(), getActivity());
    }

    private void initListener() {
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        // Tapping the level label opens login only when the saved "LoginStateMall" flag is false;
        // a logged-in tap does nothing.
        mTvUserMemberLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
                if (!isLogin) {
                    toLogin();
                }
            }
        });

        // Keeps track of how far the user has scrolled in the goods list so the padding can be
        // reset after the end-of-list state was reached.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast relies on initHomeData having set a LinearLayoutManager on this
                // RecyclerView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The + 1 turns the last visible index into a count of items reached, so it can be
                // compared with allGoodsList.size().
                int findLastVisibleItemPosition = 1 + layoutManager.findLastVisibleItemPosition();
                if (flagLastNumber < findLastVisibleItemPosition) {
                    flagLastNumber = findLastVisibleItemPosition;
                }
                // The work is done only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        mBtnToTop.hide();
                        if (isRefreshBottom) {
                            smartRefreshLayout.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        mBtnToTop.show();
                        // At the bottom state, the padding is reset while part of the list is
                        // still unseen. With 20 goods and last visible index 14, the value is 15,
                        // and 15 < 20 resets it.
                        if (isRefreshBottom && (allGoodsList == null ||
                                (flagLastNumber < allGoodsList.size() ||
                                        findLastVisibleItemPosition < allGoodsList.size()))) {
                            smartRefreshLayout.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mTvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivity(YzqRecommendActivity.class);
            }
        });

        mRlSelectMemberLevel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only asks the presenter for the full VIP list; the popup opens later, in
                // setApiUserVipAllData, once that list arrives.
                getApiUserVipAllHuiYuan();
            }
        });
        mTvLimitBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                jumpToActivity(HomeLimitBuyActivity.class);
            }
        });

        mTvPostCanteen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens nothing here and only posts the integer 1 on the default RxBus.
                RxBus.getDefault().post(1);
            }
        });

        mTvFinancialMarket.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), LZHMerchantQcodeActivity.class);
                // The web screen gets its address through the "qcodeurl" extra, the same key the
                // banner and advert clicks use.
                intent.putExtra("qcodeurl", "https://shop.mall.example//alliance.html");
                startActivity(intent);
            }
        });

        mRlSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Writes "HomeFragment" into the shared MallConstantPond.seachIndexFlag before the
                // search screen starts.
                MallConstantPond.seachIndexFlag = "HomeFragment";
                boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
                jumpToActivity(YzqSearchActivity.class);
            }
        });

        rl_select_member_level_city.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MallCityLocationActivity.class));
            }
        });

        //置顶
        mBtnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is visible. It expands the app bar and scrolls the
                // coordinator, the observable scroll view and the list back to the origin.
                if (mBtnToTop.getVisibility() == View.VISIBLE) {
                    smartRefreshLayout.setPadding(0, 0, 0, 0);
                    app_bar_layout.setExpanded(true, true);
                    mBtnToTop.hide();
                    canteen_coor.scrollTo(0, 0);
                    home_observable_scrollview.scrollTo(0, 0);
                    mRecyclerView.scrollTo(0, 0);
                }
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 只有非食堂会员继续加载更多，其他情况直接显示到底
                if (!mTvUserMemberLevel.getText().toString().equals("非食堂会员")) {
                    noMoreData();
                } else {
                    // With the 非食堂会员 label, the next page is asked for with the current pageIndex
                    // and vipLevelPoint; any other label ends paging at once through noMoreData.
                    homePresenter.getLoadMoreGoodsData(pageIndex, 10, vipLevelPoint);
                }
                // The footer is told to finish after 2000 ms whatever the request does;
                // setMoreData or noMoreData update the list state separately.
                refreshlayout.finishLoadmore(2000);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and pageIndex reset to 1 before the request, so the page
                // that comes back through setRecommendData starts an empty list.
                allGoodsList.clear();
                isRefreshBottom = false;
                flagLastNumber = 0;
                smartRefreshLayout.setPadding(0, 0, 0, 0);
                smartRefreshLayout.setLoadmoreFinished(false);
                smartRefreshLayout.setEnableAutoLoadmore(false);
                pageIndex = 1;
                homePresenter.getBannerData(1);
                homePresenter.getRecommendGoodsData(pageIndex, 10, "" + vipLevelPoint);
                // The refresh header is told to finish after 2000 ms whatever the requests do.
                refreshlayout.finishRefresh(2000);
                homePresenter.getHomeAdvertise();
            }
        });

        btnTryAgain.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View view) {
                // Retry asks again for banner, user level and goods with the current pageIndex,
                // which is not reset here.
                homePresenter.getBannerData(1);
                homePresenter.getUserVipLevelAndPointData();
                homePresenter.getRecommendGoodsData(pageIndex, 10, "" + vipLevelPoint);
            }
        });
    }

    /**
     * 获取全部会员的请求
     */
    private void getApiUserVipAllHuiYuan() {
        homePresenter.getApiUserVipAllPresenter();
    }


    @Override
    public void initHomeData() {
        // The layout manager is set before any adapter; the scroll listener casts to this exact
        // type.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so the list scrolls along with the surrounding scroll
        // view.
        mRecyclerView.setNestedScrollingEnabled(false);
        homePresenter.getMemberLevelList();
        homePresenter.getBannerData(1);
        homePresenter.getHomeAdvertise();
        getUserInfo();
        // Refresh and auto load-more start off; onRealViewLoaded switches refresh back on after
        // this returns.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        apiInformList();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the user profile after a 200 ms delay, on an IO thread, with the result
        // delivered on the main thread. No progress dialog is shown. The reply decides
        // vipLevelPoint and so which goods list is loaded.
        RetrofitHelper.getService(getActivity())
                .getUserInfo()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<UserInfoBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<UserInfoBean>>(getActivity()) {

                    @Override
                    public void onNext(BackResult<UserInfoBean> apiCartNum) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartNum.getRetCode())) {
                            userInfoRetried = false;
                            if (apiCartNum != null) {
                                // specialVip becomes the level code used for goods requests,
                                // labels, the popup selection and the icon.
                                vipLevelPoint = apiCartNum.getApiResult().getSpecialVip() + "";
                                String vipPriceDesc = VipPriceUtil.goodsVipPriceDesc("" + apiCartNum.getApiResult().getSpecialVip(), "");
                                // Only code "50" gives the 食堂会员 label. The label is saved under
                                // "mTvUserMemberLevel" so setUserVisibleHint can restore it.
                                if ("50".equals("" + vipLevelPoint)) {
                                    mTvUserMemberLevel.setText("食堂会员");
                                    SharedPreferencesUtils.setString(getActivity(), "mTvUserMemberLevel", "食堂会员");

                                } else {
                                    mTvUserMemberLevel.setText("非食堂会员");
                                    SharedPreferencesUtils.setString(getActivity(), "mTvUserMemberLevel", "非食堂会员");

                                }
                                mTvSelectedLevel.setText(vipPriceDesc + "专享");

                                // The loop keeps the last index whose code matches vipLevelPoint,
                                // but stops at the first match with code 50. With codes [0, 20,
                                // 50] and vipLevelPoint "50", selectedLevel becomes 2.
                                if (mentBerHuiYuanList != null && mentBerHuiYuanList.size() > 0) {
                                    for (int i = 0; i < mentBerHuiYuanList.size(); i++) {
                                        if (("" + mentBerHuiYuanList.get(i).getCode()).equals("" + vipLevelPoint)) {
                                            MallConstantPond.selectedLevel = i;
                                            if (mentBerHuiYuanList.get(i).getCode() == 50) {
                                                break;
                                            }
                                        }

                                    }
                                }

                                // Paging is reset before the request so the page-1 reply replaces
                                // the old list.
                                pageIndex = 1;
                                allGoodsList.clear();
                                homePresenter.getRecommendGoodsData(pageIndex, 10, vipLevelPoint);
                                // Only codes 0, 20, 30, 40, 50, 60, 70 and 80 have their own icon;
                                // any other value, such as "35", gets the default level icon.
                                if ("0".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_0);
                                } else if ("20".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_20);
                                } else if ("30".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_30);
                                } else if ("40".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_40);
                                } else if ("50".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_50);
                                } else if ("60".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_60);
                                } else if ("70".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_70);
                                } else if ("80".equals(vipLevelPoint)) {
                                    mIvMemberLevel.setImageResource(R.drawable.vip_80);
                                } else {
                                    mIvMemberLevel.setImageResource(R.drawable.icon_user_normal_level);
                                }
                                // The code is saved under "vipLevel"; showUserVipInfo writes the
                                // same key.
                                SharedPreferencesUtils.setString(getActivity(), "vipLevel", vipLevelPoint + "");
                            }
                        } else if ("000004".equals(apiCartNum.getRetCode())) {
                            // With "000004", the label becomes "登录". If the saved login flag is
                            // still true, the request is sent again once. Otherwise the list is
                            // reloaded as a guest.
                            mTvUserMemberLevel.setText("登录");
                            boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
                            if (isLogin && !userInfoRetried) {
                                userInfoRetried = true;
                                getUserInfo();
                            } else {
                                userInfoRetried = false;
                                pageIndex = 1;
                                allGoodsList.clear();
                                //请求默认的用户的推荐商品    静态请求挡成游客模式
                                homePresenter.getRecommendGoodsData(pageIndex, 10, "0");
                                MallConstantPond.selectedLevel = -1;
                            }
                        } else {
                            //其他错误的时候就去请求推荐列表
                            pageIndex = 1;
                            allGoodsList.clear();
                            //请求默认的用户的推荐商品    静态请求挡成游客模式
                            homePresenter.getRecommendGoodsData(pageIndex, 10, "0");
                            MallConstantPond.selectedLevel = -1;
                        }

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });
    }


    private void getUpdate() {
        // The server base comes from the "mall.server" system property, with a built-in default.
        // The query asks for two keys: the Android version and the download link.
        RequestParams requestParams = new RequestParams(System.getProperty("mall.server", "https://shop.mall.example/") + "sysconfig/app/info?params=app:info:android:version,app:info:android:downurl");
        requestParams.setAsJsonContent(true);
        jms.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String url = jsonObject.getJSONObject("apiResult").getString("app:info:android:downurl");
                    // Every "v" is stripped from both versions before comparing, so "v1.2.3" is
                    // compared as "1.2.3". The dialog opens only when VertionUtils.compareVersion
                    // returns a positive result.
                    int resultVersion = VertionUtils.compareVersion(jsonObject.getJSONObject("apiResult").getString("app:info:android:version").replace("v", ""), InterceptorHeaderUtils.getVersionName().replace("v", ""));
                    LogUtils.e("=====>>resultVersion  " + resultVersion);
                    if (resultVersion > 0) {
                        // No dialog is shown once the host activity is finishing.
                        if (!getActivity().isFinishing())
                            showUpdateDialog(url);
                    }
                } catch (Exception ex) {
                    // Bad JSON or a missing key is logged and the check stops there; network
                    // errors and cancellation are also ignored.
                    LogUtils.e("=====>>" + ex.toString());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Builds a 300-wide dialog with 0.3 dim that the user can cancel. Confirm dismisses it and
     * opens the trimmed link with ACTION_VIEW.
     */
    void showUpdateDialog(String apkUrl) {
        SuperDialog
                .init()
                .setLayoutId(R.layout.update_version_dialog)
                .setConvertListener((holder, dialog) -> {
                    holder.getView(R.id.mCancelBtn).setOnClickListener(view -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                    holder.getView(R.id.mConfirmBtn).setOnClickListener(view -> {
                        if (dialog != null) {
                            dialog.dismiss();
                            try {
                                Uri uri = Uri.parse(apkUrl.trim());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastMgr.shortToast(getActivity(), "浏览器打开失败!请检查是否安装浏览器!");
                            }
                        }
                    });
                })
                .setDimAmount(0.3f)//背景不需要太黑可以0.0f
                .setWidth(300)
                .show(getActivity().getSupportFragmentManager())
                .setCancelable(true);
    }


    /**
     * 获取全局商城喇叭消息
     */
    private void apiInformList() {
        // Loads the notice-line text with a progress dialog shown. A successful reply with
        // non-empty text shows the notice row; any other outcome hides it.
        RetrofitHelper.getService(getActivity())
                .apiInformList()
                .compose(LBRxSchedulers.<MallInformList>io_main())
                .subscribe(new ProgressDialogSubcriber<MallInformList>(getActivity()) {

                    @Override
                    public void onNext(MallInformList apiCartList) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartList.getRetCode())) {
                            // The reply is turned into text with string concatenation, and the row
                            // below is shown only when that text has at least one character.
                            infoListString = apiCartList.getApiResult() + "";
                            mall_main_scrollview_shuiping.setText(infoListString);
                            if (infoListString != null && infoListString.length() > 0) {
                                mall_main_scrollview2_layout.setVisibility(View.VISIBLE);
                            } else {
                                mall_main_scrollview2_layout.setVisibility(View.GONE);
                            }
                        } else {
                            infoListString = "";
                            mall_main_scrollview_shuiping.setText(infoListString);
                            mall_main_scrollview2_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }


    ImageView imageViewAd;
    private ImageView imageViewAd_tmp;
    HomeAdvertiseBean homeAdvertiseBean;
    Dialog dialogAdvert;
    boolean isLogin = false;


    @Override
    public void setMemberLevelData(List<SelectMemberLevelBean> data) {
        // Keeps the list object as passed in; showUserVipInfo and showPopupWindow read it and set
        // selection flags on its items.
        this.memberList = data;
    }

    @Override
    public void showUserVipInfo(String vipLevel, String levelDesc) {
        // Unlike the popup paths, this requests goods with the current pageIndex and does not
        // clear allGoodsList first.
        this.vipLevelPoint = vipLevel;
        homePresenter.getRecommendGoodsData(pageIndex, 10, vipLevelPoint);
        // Every entry whose getVipLevel equals vipLevel is visited, so with duplicates the last
        // match sets selectedPosition and the label.
        for (int i = 0; i < memberList.size(); i++) {
            SelectMemberLevelBean selectMemberLevelBean = memberList.get(i);
            if (selectMemberLevelBean.getVipLevel().equals(vipLevel)) {
                selectedPosition = i;
                mTvSelectedLevel.setText(selectMemberLevelBean.getMemberLevelName());
            }
        }
        SharedPreferencesUtils.setString(getActivity(), "vipLevel", vipLevel + "");
    }

    @Override
    public void setBannerData(List<ResponseBannerBean> data) {
        // A null list hides the banner; an empty list still shows it with no images.
        if (data == null) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            ArrayList<ZhlBannerItemObject> imageUrls = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ZhlBannerItemObject itemObject = new ZhlBannerItemObject();
                // Each item keeps its image address and its target address; the target is handed
                // back to the click listener as url.
                itemObject.mImageUrl = data.get(i).getImgUrl();
                itemObject.mContentUrl = data.get(i).getUrl();
                imageUrls.add(itemObject);
            }
            banner.setImageUrls(imageUrls);
            banner.setIndicatorVisible(true);
            // Pages advance every 3000 ms; onPause and onResume stop and restart auto play.
            banner.setPlaySpeed(3000);
            banner.setIndicatorSelectedColor("#CC0000");
            banner.setIndicatorUnselectedColor("#FFFFFF");
            banner.setPointAlign(ZhlBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setIndicatorBottomMargin(4);
            banner.setIndicatorPointRadius(3);
            banner.setAmongIndicatorsMargin(5);
            banner.play();
            banner.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int position, String url) {
                    //防止url null报错,空字符串中间是否带空格都排除，url也排除#
                    if (url != null && !TextUtils.isEmpty(url.trim()) && !url.equals("#"))
                    {
                        //只有url不为空才能跳转webView
                        Intent intent = new Intent(getActivity(), LZHMerchantQcodeActivity.class);
                        // Blank, whitespace-only and "#" targets were filtered out above, so only
                        // a real address reaches the web screen.
                        intent.putExtra("qcodeurl", url);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstInitPage) {
                boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
                if (!isLogin) {
                    // A guest always sees 登录; a logged-in user sees the saved label, or 非食堂会员 if
                    // none has been saved yet.
                    mTvUserMemberLevel.setText("登录");
                } else {
                    mTvUserMemberLevel.setText(SharedPreferencesUtils.getString(getActivity(), "mTvUserMemberLevel", "非食堂会员"));
                }
            }
        }
        if (tv_selected_level_city != null) {
            tv_selected_level_city.setText(CookiedFlag.cityShopIdName + "");
        }
    }

    @Override
    public void setRecommendData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> data) {
        // Any page that arrives swaps the empty and offline panels back to the list.
        scrollViewNoView.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noNetWork.setVisibility(View.GONE);

        // Appends the new items and moves the page pointer on. Callers clear allGoodsList and
        // reset pageIndex first when they want a fresh list.
        allGoodsList.addAll(data);
        pageIndex++;
        // The adapter is made once over allGoodsList and set again on each call.
        if (recommendAdapter == null) {
            recommendAdapter = new HomeRecommendAdapter(getActivity(), R.layout.item_home_recommend, allGoodsList);
        }
        mRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click is acted on only when the position is still inside allGoodsList, so a
                // tap on a row that was cleared before the view updated does nothing.
                if (position < allGoodsList.size()) {
                    Intent intent = new Intent(getActivity(), YzqGoodsDetailActivity.class);
                    intent.putExtra("goodsId", allGoodsList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // A page with fewer than 9 items counts as the last one. For example, a 7-item reply to a
        // request for 10 ends loading and shows the end footer.
        if (data.size() < 9) {
            loadMoreFinish();
            noMoreData();
        }
    }

    @Override
    public void setMoreData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> moreData) {
        pageIndex++;
        allGoodsList.addAll(moreData);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreFinish() {
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void completeRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void noMoreData() {
        // The footer text is a static field on ClassicsFooter, so the text set here applies
        // wherever that field is read. 登录 gets its own text; both other cases get the same text.
        smartRefreshLayout.setNestedScrollingEnabled(false);
        if (mTvUserMemberLevel.getText().toString().equals("非食堂会员")) {
            ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "—— 点击下方“乐享餐厅”，查看更多商品 ——";
        } else if (mTvUserMemberLevel.getText().toString().equals("登录")) {
            ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "---- 暂无更多商品~~~~ ----";
        } else {
            ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "—— 点击下方“乐享餐厅”，查看更多商品 ——";
        }
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.setPadding(0, 0, 0, 0);
        // Marks the bottom state that the goods-list scroll listener uses to reset the padding.
        isRefreshBottom = true;
    }

    @Override
    public void showEmptyDataView() {
        // Shows the empty panel and hides the list and the refresh layout; setRecommendData
        // reverses this.
        scrollViewNoView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        noNetWork.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWorkView(int type, String message) {
        // No toast or view change is attempted once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            // The toast shows for every type, but only type 1 swaps in the offline panel.
            if (type == 1) {
                scrollViewNoView.setVisibility(View.VISIBLE);
                noNetWork.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setApiUserVipAllData(List<ApiUserVipAll.ApiResultEntity> data) {
        // The old list is cleared, then the field is pointed at data, and the synthetic code-50
        // "所有商品" entry with level 0 is added at the end of it.
        mentBerHuiYuanList.clear();
        mentBerHuiYuanList = data;
        ApiUserVipAll.ApiResultEntity beanEntity = new ApiUserVipAll.ApiResultEntity();
        beanEntity.setCode(50);
        beanEntity.setVipName("所有商品");
        beanEntity.setVipDesc("所有商品");
        beanEntity.setDesc("所有商品");
        beanEntity.setLevel(0);
        mentBerHuiYuanList.add(beanEntity);

        // Uses the same rule as getUserInfo: the last matching index wins, except that a code-50
        // match stops the search. selectedLevel keeps its old value when nothing matches.
        if (mentBerHuiYuanList != null && mentBerHuiYuanList.size() > 0) {
            for (int i = 0; i < mentBerHuiYuanList.size(); i++) {
                if (("" + mentBerHuiYuanList.get(i).getCode()).equals("" + vipLevelPoint)) {
                    MallConstantPond.selectedLevel = i;
                    if (mentBerHuiYuanList.get(i).getCode() == 50) {
                        break;
                    }
                }
            }
        }
        // The level popup opens only from here, after the full list has arrived.
        showPopuWindowAllUserVipAll();
    }

    @Override
    public void setAdvertise(HomeAdvertiseBean homeAdvertiseBean) {
        // The last shown advert version is stored per shop under "HomeAdvertiseBean" + shopId. The
        // advert goes ahead when nothing is stored or the stored version differs; for example,
        // stored "3" and server "4" goes ahead.
        if (homeAdvertiseBean.getApiResult().getGoodsAdvertInfo() != null) {
            String cuurentVersion = SharedPreferencesUtils.getString(getContext(), "HomeAdvertiseBean" + homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getShopId(), "");
            isLogin = SharedPreferencesUtils.getBoolean(getActivity(), "LoginStateMall", false);
            if (TextUtils.isEmpty(cuurentVersion) || !cuurentVersion.equals(homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getVersion())) {
                // Kept for isLoginAdver, validAdvertise and showAdverse, which all read the shop
                // id, version and image from it.
                this.homeAdvertiseBean = homeAdvertiseBean;
                isLoginAdver(cuurentVersion);
            }
        }
    }

    private void isLoginAdver(String cuurentVersion) {
        // A logged-in user gets a server check first, answered in validAdvertise; a guest sees the
        // advert at once and its version is recorded right away.
        if (isLogin) {
            homePresenter.validHomeAdvertise(cuurentVersion);
        } else {
            showAdverse();
            SharedPreferencesUtils.setString(getContext(), "HomeAdvertiseBean" + homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getShopId(), homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getVersion());
        }
    }

    @Override
    public void validAdvertise(ValidAdvertiseBean validAdvertiseBean) {
        // Shown only when the server approves, but the version is recorded either way, so the same
        // version is not checked again for this shop.
        if (validAdvertiseBean.isApiResult()) {
            showAdverse();
        }

        SharedPreferencesUtils.setString(getContext(), "HomeAdvertiseBean" + homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getShopId(), homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getVersion());
    }

    /**
     * Returns early when the activity is gone or finishing, since a dialog cannot be shown on it.
     */
    private void showAdverse() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The dialog is built once and reused; setCancelable(false) means only the close button or
        // a tap on the image dismisses it.
        if (dialogAdvert == null) {
            final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_advertice, null);
            dialogAdvert = new Dialog(getContext(), R.style.edit_AlertDialog_style);
            dialogAdvert.setCancelable(false);
            dialogAdvert.setContentView(viewRoot);
            imageViewAd = viewRoot.findViewById(R.id.dialog_advertice);
            viewRoot.findViewById(R.id.mall_pop_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAdvert != null) {
                        dialogAdvert.dismiss();
                        imageViewAd_tmp.setVisibility(View.GONE);
                    }
                }
            });
            viewRoot.findViewById(R.id.dialog_advertice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAdvert != null) {
                        dialogAdvert.dismiss();
                        imageViewAd_tmp.setVisibility(View.GONE);
                    }
                    // Tapping the image dismisses the dialog and opens a fixed address in the web
                    // screen.
                    v.getContext().startActivity(new Intent(v.getContext(), LZHMerchantQcodeActivity.class).putExtra("qcodeurl", "http://s.mall.example/api/url/0356491e-015a-4723-8b53-c4814f3a5dc4"));
                }
            });
        }

        if (imageViewAd != null) {
            // DiskCacheStrategy.NONE skips Glide's disk cache, so each showing loads the image
            // again.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            GlideApp.with(getActivity())
                    .load(homeAdvertiseBean.getApiResult().getGoodsAdvertInfo().getAdvertImg())
                    .apply(requestOptions)
                    .into(imageViewAd);
        }
        // A dialog that is already showing is dismissed and shown again, so a new advert replaces
        // the old one.
        if (dialogAdvert.isShowing()) {
            dialogAdvert.dismiss();
        }
        dialogAdvert.show();
    }

    /**
     * 显示返回全部商品票券列表列表（所有商品）
     */
    private void showPopuWindowAllUserVipAll() {
        // A modal list anchored under the selected-level label. It lists mentBerHuiYuanList,
        // including the added code-50 entry.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setAnchorView(mTvSelectedLevel);
        listPopupWindow.setModal(true);
        final ListPopupAdapterVipAll adapter = new ListPopupAdapterVipAll(getActivity(), mentBerHuiYuanList, R.layout.item_select_member_level_layout);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isRefreshBottom = false;
                flagLastNumber = 0;
                smartRefreshLayout.setPadding(0, 0, 0, 0);
                smartRefreshLayout.setLoadmoreFinished(false);
                // The chosen entry's code becomes vipLevelPoint, and its index is stored for the
                // next time the list opens.
                vipLevelPoint = "" + mentBerHuiYuanList.get(position).getCode();
                mTvSelectedLevel.setText("" + mentBerHuiYuanList.get(position).getVipDesc());
                MallConstantPond.selectedLevel = position;
                listPopupWindow.dismiss();
                // Paging is reset and the list cleared so page 1 of the new level replaces the old
                // goods.
                pageIndex = 1;
                allGoodsList.clear();
                homePresenter.getRecommendGoodsData(pageIndex, 10, vipLevelPoint);
            }
        });
        listPopupWindow.show();
    }


    @Override
    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        showProgressDialog(getActivity(), false);
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void showPopupWindow() {
        /**
         * 获取全部会员的请求
         */
        homePresenter.getApiUserVipAllPresenter();

        // Marks the entry at selectedPosition, the last level matched or picked, so the popup
        // opens with it selected.
        memberList.get(selectedPosition).setItemSelected(true);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setModal(true);
        final ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), memberList, R.layout.item_select_member_level_layout);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the bottom state so paging can start again for the new level.
                isRefreshBottom = false;
                flagLastNumber = 0;
                smartRefreshLayout.setPadding(0, 0, 0, 0);
                smartRefreshLayout.setLoadmoreFinished(false);
                updatePopupContent(position, adapter);
                adapter.notifyDataSetChanged();
                listPopupWindow.dismiss();
                pageIndex = 1;
                allGoodsList.clear();
                homePresenter.getRecommendGoodsData(pageIndex, 10, vipLevelPoint);
            }
        });
        listPopupWindow.show();
    }

    private void updatePopupContent(int position, ListPopupAdapter adapter) {
        // Sets the selected flag on exactly one bean and copies its name, level and index into the
        // label, vipLevelPoint and selectedPosition. ivItemSelected is a single view from the
        // adapter whose visibility is set on each pass.
        ImageView ivItemSelected = adapter.getIvItemSelected();
        for (int i = 0; i < memberList.size(); i++) {
            SelectMemberLevelBean selectMemberLevelBean = memberList.get(i);
            if (position == i) {
                selectMemberLevelBean.setItemSelected(true);
                ivItemSelected.setVisibility(View.VISIBLE);
                mTvSelectedLevel.setText(selectMemberLevelBean.getMemberLevelName());
                vipLevelPoint = selectMemberLevelBean.getVipLevel();
                selectedPosition = position;
            } else {
                selectMemberLevelBean.setItemSelected(false);
                ivItemSelected.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void jumpToActivity(Class activityClassName) {
        // Starts the given screen from the host activity with no extras.
        Intent intent = new Intent(getActivity(), activityClassName);
        startActivity(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Auto play stops while the fragment is paused; banner is null when the view was never
        // bound.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the RxBus subscription made in onRealViewLoaded so messages no longer reach
        // this destroyed fragment.
        RxBus.getDefault().unregisteredAll(disposable);
        // The reused advert dialog is dismissed and dropped so no window stays attached after the
        // fragment is destroyed.
        if (dialogAdvert != null) {
            dialogAdvert.dismiss();
            dialogAdvert = null;
        }
    }
}
