/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, favourite it,
 * share it, send feedback or apply for a car-insurance offer. initData reads the product id and
 * asks GoodsDetailPresenter for the detail, view count and insurance flag. The presenter answers
 * through the GoodsDetailView callbacks such as setGoodsDetailData, setUserBrandcodes and
 * setAutionsData. Several independent async results (VIP level, brand codes, upgrade info,
 * flash-sale timing, share rules) each call buttonEnable, so the buy and cart buttons reflect
 * whichever result ran last. The one exception is the ended-sale text, which buttonEnable treats
 * as final. Share results return either through a broadcast or through onResume.
 */
package com.valvarel.mall.activity.home;

import activity.LZHMerchantQcodeActivity;
import activity.ZhlLoginActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.DownCountFinishInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.ObservableScrollView;
import com.valvarel.mall.adapter.home.GoodsSpecParamsAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.adapter.home.VipPriceAdapter;
import com.valvarel.mall.expand.ReflexUtils;
import com.valvarel.mall.expand.VipPriceUtil;
import com.valvarel.mall.model.home.GoodsDetailModel;
import com.valvarel.mall.presenter.home.GoodsDetailPresenter;
import com.valvarel.mall.view.home.GoodsDetailView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ApiGoodsViewAddId;
import com.caldemex.baselibrary.entity.home.ApiGoodsfeedbackAdd;
import com.caldemex.baselibrary.entity.home.ApiShopUpgradeGoodsId;
import com.caldemex.baselibrary.entity.home.ApiUserBrandcodes;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsfeedbackAdd;
import com.caldemex.baselibrary.entity.home.RequestAutionsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ShareGoodsBean;
import com.caldemex.baselibrary.entity.mine.ShareGoodsCallRequest;
import com.caldemex.baselibrary.entity.mine.ShareGoodsRequest;
import com.caldemex.baselibrary.request.home.RequestGoodsIdList;
import com.caldemex.baselibrary.utils.DateMgr;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.ListUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.lornezo.lib.BaiQuShare;
import com.lornezo.lib.ShareParam;
import com.fenvirel.uilibrary.banner.ZhlBanner;
import com.fenvirel.uilibrary.banner.ZhlBannerItemObject;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DownCountFinishInterface so that a LimitTimeDownCount created with isStart true can
 * hand control back through onStartFinish.
 */
public class YzqGoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements GoodsDetailView, DownCountFinishInterface {

    /**
     * Used both as the Intent extra key and as the query-parameter name read from a data URI in
     * initData.
     */
    public static final String KEY_GOODS_ID = "goodsId";
    /**
     * Carries the whole product detail bean to YzqSelectGoodsAttrsActivity, for both the
     * add-to-cart and buy-now paths.
     */
    public static final String KEY_SPEC_ATTR = "specAttr";
    private Context mContext;
    private ZhlBanner mBannerGoodsPicture;
    private ImageView mIvBackArrow;
    private TabLayout mTabLayout;
    private View viewGoods;
    private View viewDetail;
    private RelativeLayout rlLimitTimeAndProgress;
    private RelativeLayout rlBuyProgress;
    private TextView mTvLimitTime;
    private TextView mTvProgressPercent;
    private ProgressBar progressBar;
    private ImageView mIvShoppingCar;
    private ImageView mIvCallPhone;
    private ObservableScrollView scrollView;
    private Button mBtnLookAllValuation;
    private Button mBtnBuyNow;
    private LinearLayout mLlSelectLevelPrice;
    private LinearLayout mLlAboutPrice;
    private RadioGroup radioGroupTab;
    private TextView mTvGoodsDetailTabDesc;
    private TextView mTvGoodName;
    private TextView mTvGoodName1;
    private TextView mTvSoldNumber;
    private TextView mTvMemberPriceDesc;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsOldPrice;
    private TextView mTvSelfFlag;
    private TextView mTvStockNum;
    private TextView mTvLimitNumber;
    private TextView mTvExpress;
    private TextView mTvCommentNum;//评价条数
    private RelativeLayout mRlAboutComment;
    private RelativeLayout mRlVipNoBuy;
    private TextView mTvShopName;
    private TextView mTvShopAddress;
    private TextView mTvUserName;
    private TextView mTvCommentContent; //评论具体那段内容
    private TextView mTvCommentTime;
    private RatingBar ratingBarStarNum;
    private ImageView mIvUserImg;
    private RecyclerView recyclerViewParams;
    private TextView mTvSaleAfterService;
    private WebView webView;
    private Button mBtnAddShopCar;
    private RelativeLayout mRlAddCollection;
    private ImageView ivCollectStar;
    private TextView mTvCollectDesc;
    private TextView txt_tehui_pingtai_butie;
    private TextView txt_tehui_shoping_youchu_shitang;
    private RelativeLayout rela_tatol_flow_tick;
    private TextView txt_online_browsing;
    private TextView shop_details_txt_voucher;

    private GoodsSpecParamsAdapter paramsAdapter;
    /**
     * One field is shared by the three feedback popups, and each show replaces the previous
     * instance. The feedback submit handlers read their EditText through
     * mPopupWindow.getContentView(), so they depend on this field holding the popup they belong
     * to.
     */
    private CommonPopupWindow mPopupWindow;
    private Dialog dialog;
    private View view_comment_line;    //商品评论 线
    private View view_mall_shanhu;    //商品评论 线
    private ImageView iv_shopping_car_share;    //分享到微信圈
    private ImageView img_mall_share_linke_tix;    //分享链接提现

    private TextView txt_dengji_tishi_wenben;//为了有机会获得此商品 请升级成为VIP会员
    private Button btnUpdateLevel;
    private ZhlButtonView btnUpdateLevel1;

    private LimitTimeDownCount timeDownCount;//限时购倒计时
    /**
     * Stays 0 until the posted Runnable runs after layout. It is measured again after the detail
     * data arrives, because the content above the RadioGroup changes height.
     */
    private int radioGroupTop;//RadioGroup 距离顶部的高度
    private RecyclerView recyclerViewPopup;
    private VipPriceAdapter vipPriceAdapter;
    /**
     * Passed unchanged to addCollectOrCancelCollect so the presenter can choose between adding and
     * cancelling. It flips only inside setCollectResult after a successful response.
     */
    private int collectFlag = 0;//是否添加收藏  0 没有  1 已添加
    private int commentNum;//评论数
    /**
     * Set by setGoodsBaseInfo from the VIP-level comparison. The countdown paths read it so that
     * an active flash sale does not re-enable buttons for a user below the product's level.
     */
    private boolean vipLimit = false;//是否没有该商品的VIP权限
    /**
     * Stored as text and parsed with Integer.parseInt in setGoodsBaseInfo. The value "50" also
     * makes setUserBrandcodes skip the brand-code check.
     */
    private String userVipLevel = "0";//当前用户的vip等级
    private String goodsBrandCodes = "";//商品的品牌码
    private List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.VipPriceResponsesBean> vipPriceList;
    List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ParamsBean> paramsBeanList;
    private String webViewIntroduction;
    private String saleAfterService;
    private ShareParam shareParam = new ShareParam();
    /**
     * isClickShare is set once the share request has been handed off. isOnReceive is set when the
     * share broadcast arrives. onResume reports success only when the first is true and the second
     * is false, and no shown code resets isOnReceive to false.
     */
    private boolean isClickShare = false;
    private String firstBannerImage;
    private ShareCallBroadcastReceiver shareCallBroadcastReceiver;
    private boolean isOnReceive = false;
    ResponseGoodsDetailInfo.ApiResultGoodsDetailBean resultGoodsDetailBean;
    private String photoString = ""; //电话号
    private WrapLayout mFlowLayout;

    private String upgradeBtn = "";
    private String upgradeDesc = "";
    private String upgradeUrl = "";
    private RelativeLayout relation_xiangou_layout;
    /**
     * Set in setGoodsBaseInfo when the product type is 2. setGoodsDetailData reads it afterwards
     * to decide whether sharing is required before buying.
     */
    private boolean isVipLimitX = false;//是否是限时抢购商品
    private boolean forText = true;
    /**
     * Only setGoodsBaseInfo assigns this field, from the server response. Until the detail arrives
     * it keeps its default of 0, because initData works with a local variable of the same name.
     */
    private int goodsId;
    /**
     * Taken from the launch id in initData and used only in the share link, so it is available
     * before the detail response fills goodsId.
     */
    private int shareGoodsId = 0;
    private String goodsIdString;
    /**
     * Holds the server's upgrade-button caption once changeInitView has run. showPopupWindow uses
     * it to relabel the popup's upgrade button.
     */
    String upgradeBtnStr = "";

    @Override
    protected int getContentViewLayoutID() {
        // Captures the activity as mContext for the listeners and network callbacks that use it
        // later.
        mContext = this;
        return R.layout.activity_goods_detail_1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is created before any view lookup so that listeners wired in initListener
        // can call it.
        mPresenter = new GoodsDetailPresenter(new GoodsDetailModel(this), this);
        // 状态栏背景色设置
        StatusBarUtil.setFullScreen(this);
        StatusBarUtil.StatusBarLightMode(this);
        mBannerGoodsPicture = findViewById(R.id.banner_goods_picture);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mTabLayout = findViewById(R.id.tab_layout);
        viewGoods = findViewById(R.id.view_goods);
        viewDetail = findViewById(R.id.view_detail);
        rlLimitTimeAndProgress = findViewById(R.id.rl_limit_time_and_number);
        rlBuyProgress = findViewById(R.id.rl_limit_progress);
        mTvLimitTime = findViewById(R.id.tv_end_time);
        mTvProgressPercent = findViewById(R.id.tv_detail_sold_percent);
        progressBar = findViewById(R.id.progress_bar_buy_progress);
        mIvShoppingCar = findViewById(R.id.iv_shopping_car);
        mIvCallPhone = findViewById(R.id.iv_red_call_phone);
        scrollView = findViewById(R.id.scrollView_goods_detail);
        mBtnLookAllValuation = findViewById(R.id.btn_look_all_valuation);
        mBtnBuyNow = findViewById(R.id.btn_detail_buy_now);
        mLlSelectLevelPrice = findViewById(R.id.ll_select_level_price);
        mLlAboutPrice = findViewById(R.id.ll_about_price);
        radioGroupTab = findViewById(R.id.rg_goods_detail_info);
        mTvGoodsDetailTabDesc = findViewById(R.id.tv_goods_detail_tab_desc);
        mTvGoodName = findViewById(R.id.tv_goods_detail_name);
        mTvGoodName1 = findViewById(R.id.tv_goods_detail_name1);
        mTvSoldNumber = findViewById(R.id.tv_detail_sold_number);
        mTvMemberPriceDesc = findViewById(R.id.tv_member_price);
        mTvGoodsPrice = findViewById(R.id.tv_detail_goods_now_price);
        mTvGoodsOldPrice = findViewById(R.id.tv_detail_old_price);
        mTvSelfFlag = findViewById(R.id.tv_detail_self_flag);
        mTvStockNum = findViewById(R.id.tv_detail_remind_number);
        mTvLimitNumber = findViewById(R.id.tv_detail_limit_desc);
        mTvExpress = findViewById(R.id.tv_detail_express_type);
        mTvCommentNum = findViewById(R.id.tv_detail_valuation_number);
        mRlAboutComment = findViewById(R.id.rl_detail_about_comment);
        mRlVipNoBuy = findViewById(R.id.rl_detail_bottom_can_not_buy);
        btnUpdateLevel1 = findViewById(R.id.zbv_to_update_level);
        mTvShopName = findViewById(R.id.tv_detail_shop_name);
        mTvShopAddress = findViewById(R.id.tv_detail_shop_address);
        mTvUserName = findViewById(R.id.tv_detail_user_name);
        mTvCommentContent = findViewById(R.id.tv_detail_goods_valuation);
        mTvCommentTime = findViewById(R.id.tv_comment_time);
        ratingBarStarNum = findViewById(R.id.rating_bar_detail_star);
        mIvUserImg = findViewById(R.id.iv_detail_valuation_head_image);
        recyclerViewParams = findViewById(R.id.recycler_view_params);
        mTvSaleAfterService = findViewById(R.id.tv_saleafter_service);
        webView = findViewById(R.id.web_view_goods_detail);
        mBtnAddShopCar = findViewById(R.id.btn_detail_add_to_shopping_car);
        mRlAddCollection = findViewById(R.id.rl_add_collection);
        ivCollectStar = findViewById(R.id.iv_collect_star);
        mTvCollectDesc = findViewById(R.id.tv_to_collect_goods);
        txt_tehui_pingtai_butie = findViewById(R.id.txt_tehui_pingtai_butie);
        txt_tehui_shoping_youchu_shitang = findViewById(R.id.txt_tehui_shoping_youchu_shitang);
        rela_tatol_flow_tick = findViewById(R.id.rela_tatol_flow_tick);
        txt_online_browsing = findViewById(R.id.txt_online_browsing);
        view_comment_line = findViewById(R.id.view_comment_line);
        view_mall_shanhu = findViewById(R.id.view_mall_shanhu);
        iv_shopping_car_share = findViewById(R.id.iv_shopping_car_share);
        txt_dengji_tishi_wenben = findViewById(R.id.txt_dengji_tishi_wenben);
        shop_details_txt_voucher = findViewById(R.id.shop_details_txt_voucher);
        mFlowLayout = findViewById(R.id.mainPageTags_details);
        relation_xiangou_layout = findViewById(R.id.relation_xiangou_layout);
        img_mall_share_linke_tix = findViewById(R.id.img_mall_share_linke_tix);
        //webView 初始化
        initWebView();
        initListener();
        //让tabLayout显示item
        mTabLayout.addTab(mTabLayout.newTab().setText("商品"), true);
        mTabLayout.addTab(mTabLayout.newTab().setText("详情"));
        //设置tab文本颜色
        mTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.black_33));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black_33));
        ReflexUtils.changeIndicatorWidth(mTabLayout);
        // getTop() returns 0 before the first layout pass. Posting defers the read until the
        // RadioGroup has been positioned inside the scroll view.
        radioGroupTab.post(new Runnable() {
            @Override
            public void run() {
                radioGroupTop = radioGroupTab.getTop();
            }
        });
    }

    /**
     * Turns off zoom, enables cache and file access, and routes link clicks back into the same
     * WebView so product HTML never leaves the page.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // 设置js可以直接打开窗口，如window.open()，默认为false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可访问本地文件，默认值 true
        settings.setAllowFileAccess(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);// 解决图片不显示

        /*设置内置的缩放控件*/
        settings.setBuiltInZoomControls(false);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setSupportZoom(false);      //支持缩放，默认为true。
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // Returning true after loadUrl means the WebView itself handles every navigation instead
        // of handing it to another app.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                /*不去调用系统方式了*/
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initData() {
        // Resolves the product id. It takes the Intent extra first and falls back to the goodsId
        // query parameter of a data URI. For example, a URI ending in ?goodsId=123 gives 123, and
        // a missing or empty parameter leaves 0.
        int goodsId = getIntent().getIntExtra(KEY_GOODS_ID, 0);


        // The query value must be a decimal integer, because Integer.parseInt throws
        // NumberFormatException for anything else.
        if (goodsId == 0) {
            Uri u = getIntent().getData();
            if (u != null) {
                u.getQuery();
                String param = u.getQueryParameter(KEY_GOODS_ID);
                if (!TextUtils.isEmpty(param)) {
                    goodsId = Integer.parseInt(param);
                }
            }
        }
        // Publishes the id to the shared static MallConstantPond and keeps a string copy for the
        // feedback and upgrade requests, which take the id as text.
        shareGoodsId = goodsId;
        MallConstantPond.goodsIdFlag = "" + goodsId;

        goodsIdString = "" + goodsId;

        //获取商品详情
        mPresenter.getGoodsDetailInfo(goodsId);
        //获取商品浏览量
        mPresenter.getgetApiGoodsViewAddId(goodsId);
        getAutions();
        //是否参与车险
        mPresenter.getAutions(goodsId);
        // The VIP level is read here from preferences. setGoodsBaseInfo and setUserBrandcodes
        // compare against it when their responses arrive.
        userVipLevel = SharedPreferencesUtils.getString(this, "vipLevel");
    }

    @Override
    public void setAutionsData(ResponseAutoinsBean responseAutoinsBean) {
        // When the product takes part in the car-insurance offer, the normal buy bar and product
        // section are hidden and the insurance button is shown. Without the car flag nothing
        // changes.
        if(responseAutoinsBean.getApiResult() != null){
            if(responseAutoinsBean.getApiResult().isCarFlag()){
                findViewById(R.id.ll_buy_bottom).setVisibility(View.GONE);
                TextView autions = findViewById(R.id.tv_autions);
                autions.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_chexian).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_shangpin).setVisibility(View.GONE);

                // If the user may not buy, the button is greyed and only shows a toast. Otherwise
                // a logged-in user gets the application dialog and anyone else is sent to login.
                if(!responseAutoinsBean.getApiResult().isBuyFlag()){
                    autions.setBackgroundColor(Color.parseColor("#666666"));
                    autions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastMgr.shortToast(v.getContext(),"仅正式会员可购买");
                        }
                    });
                } else {
                    autions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isLogin = SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false);
                            if (!isLogin) {
                                startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                            } else {
                                // Passes the goodsId field, which the detail response has filled
                                // by the time this button can be clicked, since this callback only
                                // hides and shows views.
                                showAutionsDialog(goodsId);
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public void submitAutionsData(ResponseAutoinsSubmitBean responseAutoinsSubmitBean) {
        // A non-null result opens the completion screen with the server message and closes this
        // page, so the user cannot resubmit from here.
        if(responseAutoinsSubmitBean.getApiResult() != null){
            startActivity(new Intent(this, ZAutoinsCompleteActivity.class)
                    .putExtra("str_carmsg", responseAutoinsSubmitBean.getApiResult().getMsg()));
            finish();
        }
    }

    private void initListener() {
        //scrollView 监听 RadioGroup 顶部距离 来切换 分类
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int scrollX, int scrollY, int oldx, int oldy) {
                // Switches the tab once the scroll passes 580 pixels above the RadioGroup. For
                // example, radioGroupTop 2000 gives startY 1420, so scrollY 1420 or more selects
                // the second tab and anything lower selects the first.
                int startY = radioGroupTop - 580;
                if (scrollY >= startY) {
                    mTabLayout.getTabAt(1).select();
                } else {
                    mTabLayout.getTabAt(0).select();
                }
            }
        });
        //点击跳转 商品或者 详情
        viewGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to 30 pixels above the RadioGroup, which is past the 580-pixel threshold
                // above. The scroll listener therefore also highlights the detail tab.
                scrollView.smoothScrollTo(0, radioGroupTop - 30);
            }
        });
        mIvBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back arrow clears the shared close-collection flag, as
                // onKeyDown does.
                MallConstantPond.isNeedClosedCollection = false;
                finish();
            }
        });

        mIvShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false);
                if (isLogin) {
                    // Sets the shared flag and posts 2 on the RxBus before finishing, so other
                    // screens listening on the bus can react when the user jumps to the cart.
                    MallConstantPond.isNeedClosedCollection = true;
                    RxBus.getDefault().post(2);
                    finish();
                } else {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                }
            }
        });
        rela_tatol_flow_tick.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindowKeHuGongYing();
            }
        });

        //RadioGroup 分类 监听
        radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab shows one of three views and hides the others. Parameters build the
                // RecyclerView adapter on first use, the introduction reloads the stored HTML
                // through getNewContent, and after-sales shows plain text.
                switch (checkedId) {
                    //规格参数
                    case R.id.rb_specification_parameter:
                        mTvGoodsDetailTabDesc.setText("规格参数");
                        recyclerViewParams.setVisibility(View.VISIBLE);
                        mTvSaleAfterService.setVisibility(View.INVISIBLE);
                        webView.setVisibility(View.GONE);
                        initSpecificationParams();
                        break;
                    //商品介绍
                    case R.id.rb_goods_introduce:
                        mTvGoodsDetailTabDesc.setText("商品详情");
                        recyclerViewParams.setVisibility(View.INVISIBLE);
                        mTvSaleAfterService.setVisibility(View.INVISIBLE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadData(getNewContent(webViewIntroduction), "text/html; charset=UTF-8", null);
                        break;
                    //售后保障
                    case R.id.rb_after_sales:
                        mTvGoodsDetailTabDesc.setText("包装售后");
                        recyclerViewParams.setVisibility(View.INVISIBLE);
                        mTvSaleAfterService.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        mTvSaleAfterService.setText(saleAfterService);
                        break;
                    default:
                        break;
                }
            }
        });
        //选择 等级 + 分类
        mLlSelectLevelPrice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindow();
            }
        });
        //全部评论
        mBtnLookAllValuation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(YzqGoodsDetailActivity.this, YzqAllValuationActivity.class);
                intent.putExtra("goodsId", goodsId);
                YzqGoodsDetailActivity.this.startActivity(intent);
            }
        });
        //加入购物车
        mBtnAddShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                boolean isLogin = SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false);
                if (!isLogin) {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                } else {
                    Intent intent = new Intent(YzqGoodsDetailActivity.this, YzqSelectGoodsAttrsActivity.class);
                    intent.putExtra(KEY_SPEC_ATTR, resultGoodsDetailBean);
                    intent.putExtra("flag", "shopCar");//加购物车
                    YzqGoodsDetailActivity.this.startActivity(intent);
                }
            }
        });
        //加入收藏
        mRlAddCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false)) {
                    List<Integer> list = new ArrayList<>();
                    list.add(goodsId);
                    RequestGoodsIdList goodsIdList = new RequestGoodsIdList(list);
                    mPresenter.addCollectOrCancelCollect(goodsIdList, collectFlag);
                } else {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                }
            }
        });
        //立即购买
        mBtnBuyNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false)) {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                } else {
                    Intent intent = new Intent(YzqGoodsDetailActivity.this, YzqSelectGoodsAttrsActivity.class);
                    intent.putExtra(KEY_SPEC_ATTR, resultGoodsDetailBean);
                    intent.putExtra("flag", "buy");// 直接购买
                    startActivityForResult(intent, 941);
                }
            }
        });

        // Hides the upgrade button for logged-out users once, at setup. A later login is not
        // reflected until the activity is recreated.
        boolean isLogin = SharedPreferencesUtils.getBoolean(this, "LoginStateMall", false);
        if (!isLogin) {
            btnUpdateLevel1.setVisibility(View.GONE);
        }
        btnUpdateLevel1.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View view) {
                toUpdateLevel();
            }
        });
        iv_shopping_car_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sharing first checks that the messaging app is installed, then asks the
                // presenter for share data. The presenter answers in handleShareGoods with a
                // platform chooser.
                if (isWeixinAvilible(mContext)) {
                    ShareGoodsRequest shareGoodsRequest = new ShareGoodsRequest();
                    shareGoodsRequest.setGoodsId(YzqGoodsDetailActivity.this.goodsId);
                    mPresenter.getShareGoodsDetail(shareGoodsRequest);
                } else {
                    ToastMgr.ToastShortBottomCenter(mContext, "手机未安装微信程序");
                }
            }
        });

        //注册广播来捕捉分享的回调
        IntentFilter intentFilter = new IntentFilter("com.valvarel.mall.ShareGoods.MY_BROADCAST");
        shareCallBroadcastReceiver = new ShareCallBroadcastReceiver();
        registerReceiver(shareCallBroadcastReceiver, intentFilter);
    }

    /**
     * 判断手机是否安装微信客户端
     *
     * @param context
     * @return
     */
    public boolean isWeixinAvilible(Context context) {
        // Walks the full list of installed packages and returns true on the first exact
        // package-name match. A null list, or no match, gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showPopupWindowKeHuGongYing() {
        if (isFinishing()) {
            return;
        }

        // Offers two feedback roles. Each choice dismisses this popup and, if logged in, opens the
        // matching feedback form, otherwise the login screen. The isFinishing check avoids showing
        // a window on a closing activity.
        View popupView = getLayoutInflater().inflate(R.layout.item_business_choice_popum, null);


        popupView.findViewById(R.id.txt_me_customer).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPopupWindow.dismiss();
                boolean isLogin = SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false);
                if (isLogin) {
                    showPopupWindowKeHuGongYingCustomer();
                } else {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                }
            }
        });

        popupView.findViewById(R.id.txt_me_merchant).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPopupWindow.dismiss();
                boolean isLogin = SharedPreferencesUtils.getBoolean(v.getContext(), "LoginStateMall", false);
                if (isLogin) {
                    showPopupWindowKeHuGongYingMerchant();
                } else {
                    startActivity(new Intent(v.getContext(), ZhlLoginActivity.class));
                }
            }
        });


        // The popup is 315 by 250 dp, converted to pixels, and centred on the decor view. The
        // other two feedback popups use the same size.
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupView)
                .setWidthAndHeight(DensityUtils.dip2px(this, 315), DensityUtils.dip2px(this, 250))
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 判断点击了返回键
        boolean result;
        // Back closes the page directly and returns false, so the key is not passed to super. All
        // other keys go through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MallConstantPond.isNeedClosedCollection = false;
            finish();    // 关闭activity

            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);    // 其他按键交与系统处理
        }
        return result;
    }

    private void showPopupWindowKeHuGongYingMerchant() {
        View popupViewMermanch = getLayoutInflater().inflate(R.layout.item_business_choice_merchant_popum, null);
        popupViewMermanch.findViewById(R.id.txt_me_merchant_commit_mall).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Prefixing with "" keeps the text non-null. An empty field does nothing and the
                // popup stays open; otherwise the feedback is sent with user type "2" and the
                // popup closes.
                EditText editTextCon = mPopupWindow.getContentView().findViewById(R.id.txt_me_merchants_fankui);
                String ContentSibmit = "" + editTextCon.getText().toString();
                if (ContentSibmit != null && ContentSibmit.length() > 0) {
                    //商品反馈
                    apiGoodsfeedbackAdd(ContentSibmit, goodsIdString, "2");
                    mPopupWindow.dismiss();
                }


            }
        });

        popupViewMermanch.findViewById(R.id.txt_me_merchant_call_me_mall).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Dials the shop number saved by setShopInfo through ACTION_DIAL, which opens the
                // dialer without placing the call.
                if (!TextUtils.isEmpty(photoString)) {
                    Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + photoString));
                    callPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callPhone);
                    mPopupWindow.dismiss();
                }

            }
        });


        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupViewMermanch)
                .setWidthAndHeight(DensityUtils.dip2px(this, 315), DensityUtils.dip2px(this, 250))
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowKeHuGongYingCustomer() {
        View popupView = getLayoutInflater().inflate(R.layout.item_business_choice_customer_popum, null);

        popupView.findViewById(R.id.txt_me_customer_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same rule as the merchant form, but the feedback is sent with user type "1".
                EditText editTextCon = mPopupWindow.getContentView().findViewById(R.id.txt_me_customer_fankui);
                String ContentSibmit = "" + editTextCon.getText().toString();

                if (ContentSibmit != null && ContentSibmit.length() > 0) {
                    //商品反馈
                    apiGoodsfeedbackAdd(ContentSibmit, goodsIdString, "1");
                    mPopupWindow.dismiss();
                }

            }
        });

        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupView)
                .setWidthAndHeight(DensityUtils.dip2px(this, 315), DensityUtils.dip2px(this, 250))
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the feedback directly through RetrofitHelper rather than the presenter, with no
     * progress dialog. Whatever message the server returns is shown as a toast.
     */
    private void apiGoodsfeedbackAdd(String ContentSibmit, String goodsIdString, String userType) {
        RequestApiGoodsfeedbackAdd feedbackRequest = new RequestApiGoodsfeedbackAdd();
        feedbackRequest.setContent(ContentSibmit);
        feedbackRequest.setGoodsId(goodsIdString);
        feedbackRequest.setUserType(userType);
        RetrofitHelper.getService(this).apiGoodsfeedbackAdd(feedbackRequest)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ApiGoodsfeedbackAdd>(YzqGoodsDetailActivity.this) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                    @Override
                    public void onNext(ApiGoodsfeedbackAdd apiCartDel) {
                        ToastMgr.shortToast(mContext, "" + apiCartDel.getRetMsg());


                    }
                });


    }

    private void toUpdateLevel() {
        //启动升级vip二维码生成界面
        Intent intent = new Intent(YzqGoodsDetailActivity.this, LZHMerchantQcodeActivity.class);
        // upgradeUrl stays "" until changeInitView has received the upgrade info, so the QR screen
        // then gets an empty string.
        intent.putExtra("qcodeurl", "" + upgradeUrl);
        startActivity(intent);
    }

    private void initSpecificationParams() {
        recyclerViewParams.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // The adapter is built once from paramsBeanList as it stands at the first opening and
        // reused afterwards. The layout manager is replaced on every call.
        if (paramsAdapter == null) {
            paramsAdapter = new GoodsSpecParamsAdapter(this, R.layout.item_spec_params_layout, paramsBeanList);
        }
        recyclerViewParams.setAdapter(paramsAdapter);
    }

    @Override
    public void showLoading() {
        //显示加载框
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        // Errors are ignored while finishing or when the message is empty. The exact message "请登录"
        // sends the user to login instead of showing a toast.
        if (!isFinishing() && !TextUtils.isEmpty(msg)) {
            if (msg.equals("请登录")) {
                startActivity(new Intent(this, ZhlLoginActivity.class));
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers shares that return without a broadcast. If a share was started and no result
        // broadcast has arrived, returning to the page counts as success and reports it to the
        // server.
        if (isClickShare && !isOnReceive) {
            isClickShare = false;
            handleShareCallBack();
            Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始自动轮播
        mBannerGoodsPicture.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止自动轮播
        mBannerGoodsPicture.stopAutoPlay();
    }

    @Override
    public void setBannerData(List<String> bannerData) {
        // Wraps each URL in a banner item and starts playback, switching images every 3000 ms. An
        // empty list yields an empty banner.
        ArrayList<ZhlBannerItemObject> imageList = new ArrayList<ZhlBannerItemObject>();
        for (int i = 0; i < bannerData.size(); i++) {
            ZhlBannerItemObject itemObject = new ZhlBannerItemObject();
            itemObject.mImageUrl = bannerData.get(i);
            imageList.add(itemObject);
        }
        mBannerGoodsPicture.setVisibility(View.VISIBLE);
        mBannerGoodsPicture.setImageUrls(imageList);
        mBannerGoodsPicture.setIndicatorVisible(true);
        mBannerGoodsPicture.setPlaySpeed(3000);
        mBannerGoodsPicture.setIndicatorSelectedColor("#CC0000");
        mBannerGoodsPicture.setIndicatorUnselectedColor("#FFFFFF");
        mBannerGoodsPicture.setPointAlign(ZhlBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mBannerGoodsPicture.setIndicatorBottomMargin(4);
        mBannerGoodsPicture.setIndicatorPointRadius(3);
        mBannerGoodsPicture.setAmongIndicatorsMargin(5);
        mBannerGoodsPicture.play();
    }

    @Override
    public void setGoodsDetailData(ResponseGoodsDetailInfo.ApiResultGoodsDetailBean apiResultGoodsDetailBean) {
        // Keeps the whole bean for the buy and share screens, then fills the page section by
        // section. setGoodsBaseInfo runs before the share check below because it sets isVipLimitX.
        resultGoodsDetailBean = apiResultGoodsDetailBean;
        List<String> bannerImgList = apiResultGoodsDetailBean.getBannerImgs();
        if (bannerImgList != null && !bannerImgList.isEmpty()) {
            firstBannerImage = bannerImgList.get(0);
            setBannerData(apiResultGoodsDetailBean.getBannerImgs());
        }
        setGoodsBaseInfo(apiResultGoodsDetailBean.getGoodsBaseResponse());
        setCommentInfo(apiResultGoodsDetailBean.getEvalResponse());
        setShopInfo(apiResultGoodsDetailBean.getShopResponse());
        setGoodsParamsData(apiResultGoodsDetailBean.getParams());
        //vip价格
        vipPriceList = apiResultGoodsDetailBean.getVipPriceResponses();

        // Picks the member-price label. An entry whose level equals the user's level sets the
        // text, and a single-entry list sets it whatever the level. For example, with a user at
        // "3" and levels 1, 3 and 5, only level 3's label is used.
        for (int i = 0; i < vipPriceList.size(); i++) {
            ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.VipPriceResponsesBean vipPriceBean = vipPriceList.get(i);
            int vipLvl = vipPriceBean.getVipLvl();
            String vipName = VipPriceUtil.goodsVipPriceDesc("" + vipLvl, "价");
            if (("" + vipLvl).equals(userVipLevel)) {
                mTvMemberPriceDesc.setText(vipName);
            }

            if (vipPriceList.size() == 1) {
                mTvMemberPriceDesc.setText(vipName);
            }

        }


        // A share flag of "0" on a flash-sale product disables buying and shows the
        // share-to-unlock image. In every other case that image is hidden and the buttons are left
        // as earlier steps set them.
        String IsShareStr = "" + apiResultGoodsDetailBean.getIsShare();
        if ("0".equals("" + IsShareStr)) {
            if (isVipLimitX) {//是限时抢购且必须分享
                buttonEnable(false);
                img_mall_share_linke_tix.setVisibility(View.VISIBLE);
            } else {
                img_mall_share_linke_tix.setVisibility(View.GONE);
            }
        } else {
            img_mall_share_linke_tix.setVisibility(View.GONE);
        }
    }

    @Override
    public void setApiGoodsViewAddId(ApiGoodsViewAddId apiGoodsViewAddId) {
        // Shows the view count that the presenter returned for this product.
        if (apiGoodsViewAddId != null) {
            txt_online_browsing.setText("浏览量  " + apiGoodsViewAddId.getApiResult());
        }
    }

    //  查询大会员权限
    @Override
    public void setUserBrandcodes(List<ApiUserBrandcodes.ApiResultEntity> apiUserBrandcodes) {


        boolean userBrandcodesBuy = false;
        // Empty codes, or user level "50", leave the buy state unchanged. Otherwise each of the
        // user's codes is tested as a substring of the product's brand-code string. For example,
        // code "B7" matches "A12,B7" and enables buying, which overrides a VIP-level block.
        if (apiUserBrandcodes == null || apiUserBrandcodes.size() <= 0 || "50".equals("" + userVipLevel)) {
            userBrandcodesBuy = false;
        } else {
            if (goodsBrandCodes != null && goodsBrandCodes.length() > 0) {
                for (int i = 0; i < apiUserBrandcodes.size(); i++) {
                    if (goodsBrandCodes.contains("" + apiUserBrandcodes.get(i).getCode())) {
                        userBrandcodesBuy = true;
                        break;
                    }

                }
            }

        }
        if (userBrandcodesBuy) {
            mRlVipNoBuy.setVisibility(View.GONE);
            buttonEnable(userBrandcodesBuy);
        }

    }

    /**
     * 商品基本信息
     *
     * @param goodsBaseInfo
     */
    private void setGoodsBaseInfo(ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.GoodsBaseResponseBean goodsBaseInfo) {
        if (goodsBaseInfo != null) {
            // Copies the server id into the goodsId field and the brand codes, stored with "" so
            // that null becomes text, and fills name, sold count and prices. Prices use two
            // decimals, so 9.5 is shown as 9.50, and the retail price is struck through.
            goodsId = goodsBaseInfo.getId();
            goodsBrandCodes = "" + goodsBaseInfo.getBrandCodes();
            mTvGoodName.setText(goodsBaseInfo.getName());
            mTvGoodName1.setText(goodsBaseInfo.getName());
            mTvSoldNumber.setText("已售 " + goodsBaseInfo.getSold());

            mTvGoodsPrice.setText(String.format("%.2f", goodsBaseInfo.getConcessionalPrice()));
            mTvGoodsOldPrice.setText("零售价 ¥ " + String.format("%.2f", goodsBaseInfo.getOriginalPrice()));
            mTvGoodsOldPrice.getPaint().setFlags(mTvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            if ("1".equals("" + goodsBaseInfo.getGoodsType())) {
                shop_details_txt_voucher.setVisibility(View.VISIBLE);
            } else {
                shop_details_txt_voucher.setVisibility(View.GONE);
            }
            // The tag row is cleared before refilling so that a reload, for example after a share
            // callback, does not duplicate tags. Entries containing "http" load as images 50 px
            // high and all others become text tags.
            mFlowLayout.removeAllViews();
            String selfFlag = "" + goodsBaseInfo.getSelfFlag();
            if ("1".equals(selfFlag)) {
                addTag(true, mFlowLayout, "精选食堂");
                addTag(false, mFlowLayout, "平台补贴");
            }
            for (int i = 0; i < goodsBaseInfo.getBrandCodeList().length; i++) {
                if (goodsBaseInfo.getBrandCodeList()[i].contains("http")) {
                    ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.zhl_item_tag_image, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 50);
                    imageView.setLayoutParams(params);
                    GlideApp.with(this).load(goodsBaseInfo.getBrandCodeList()[i]).into(imageView);
                    mFlowLayout.addView(imageView);
                } else {
                    addTag(false, mFlowLayout, goodsBaseInfo.getBrandCodeList()[i]);
                }
            }
            // Express and purchase-limit labels are hidden with INVISIBLE, not GONE, so they keep
            // their space when absent.
            mTvExpress.setVisibility(goodsBaseInfo.getExpressFlag() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (goodsBaseInfo.getLimitFlag() == 0) {
                mTvLimitNumber.setVisibility(View.INVISIBLE);
            } else {
                mTvLimitNumber.setVisibility(View.VISIBLE);
                mTvLimitNumber.setText("每人限购" + goodsBaseInfo.getLimitNum() + "件");
            }

            // The introduction and after-sales text are kept for the tab switcher. The static
            // CookiedFlag.goodsType is updated for other code that reads it.
            webViewIntroduction = goodsBaseInfo.getIntroduction();
            saleAfterService = goodsBaseInfo.getSellAfter();
            CookiedFlag.goodsType = "" + goodsBaseInfo.getGoodsType();
            webView.loadData(getNewContent(goodsBaseInfo.getIntroduction()), "text/html; charset=UTF-8", null);
            //初始化收藏 红还是灰
            if (goodsBaseInfo.getFavorite() == 0) {
                //改为未收藏
                collectFlag = 0;
                ivCollectStar.setImageResource(R.drawable.icon_collection_star);
                mTvCollectDesc.setTextColor(getResources().getColor(R.color.gray_666666));
            } else if (goodsBaseInfo.getFavorite() == 1) {
                collectFlag = 1;
                ivCollectStar.setImageResource(R.drawable.icon_favorite_details);
                mTvCollectDesc.setTextColor(getResources().getColor(R.color.red_F53B37));
            }
            //商品VIP等级高于用户等级时不可购买

            try {
                // A product level above the user's blocks buying. For example, product level 3
                // against user "2" blocks, while product level 2 against user "2" allows. A user
                // level that is not numeric throws, and the catch treats it as blocked.
                if (goodsBaseInfo.getVipLvl() > Integer.parseInt(userVipLevel)) {
                    vipLimit = true;//不拥有访问权限
                    mRlVipNoBuy.setVisibility(View.VISIBLE);
                    buttonEnable(false);
                } else {
                    vipLimit = false;//拥有访问权限
                    mRlVipNoBuy.setVisibility(View.GONE);
                    buttonEnable(true);
                }
            } catch (Exception e) {
                vipLimit = true;//不拥有访问权限
                mRlVipNoBuy.setVisibility(View.VISIBLE);
                buttonEnable(false);
            }
            // Type 2 is a flash sale. A non-VIP sale product hides the no-buy panel, shows stock
            // and hands timing to showLimitBuyInfo. Other types fetch the upgrade info, whose
            // answer sets the buttons again.
            if (goodsBaseInfo.getType() == 2) {//限时活动
                //是否是vip 商品
                if (goodsBaseInfo.getVipFlag() == 0) {//不是vip商品
                    mRlVipNoBuy.setVisibility(View.GONE);//隐藏
                }

                isVipLimitX = true;
                relation_xiangou_layout.setVisibility(View.VISIBLE);
                mTvStockNum.setText("剩余 " + goodsBaseInfo.getStock());
                rlLimitTimeAndProgress.setVisibility(View.VISIBLE);
                String limitStartTime = goodsBaseInfo.getLimitStartTime();
                String limitEndTime = goodsBaseInfo.getLimitEndTime();
                mTvSelfFlag.setVisibility(goodsBaseInfo.getSelfFlag() == 0 ? View.GONE : View.VISIBLE);
                //是否限时购商品 销售量 库存
                showLimitBuyInfo(limitStartTime, limitEndTime, goodsBaseInfo.getSold(), goodsBaseInfo.getStock());
            } else {
                isVipLimitX = false;
                ApiShopUpgradeGoodsId(goodsIdString);
            }


            // Re-measures the RadioGroup position after the content above it has changed, then
            // requests the user's brand codes, which may enable buying.
            radioGroupTab.post(new Runnable() {
                @Override
                public void run() {
                    radioGroupTop = radioGroupTab.getTop();
                }
            });
            mPresenter.getUserBrandcodes();
        }

    }

    private void showLimitBuyInfo(String startTime, String endTime, int sold, int stock) {
        // All times come from the server's serviceTime, not the device clock. A start time still
        // in the future shows the start date and disables buying. Otherwise the remaining time to
        // the end decides between a running countdown and the ended state.
        long currentTimeMillis = DateMgr.dateTimeToMillisTimeStamp(resultGoodsDetailBean.getServiceTime());
        long endLongTime = DateMgr.dateTimeToMillisTimeStamp(endTime);
        long startLongTime = DateMgr.dateTimeToMillisTimeStamp(startTime);
        //开始时间 > 当前时间 ——> 即活动将于xx月xx日开始
        if (startLongTime > currentTimeMillis) {
            rlLimitTimeAndProgress.setBackgroundResource(R.color.red_F53B37);
            buttonEnable(false);
            rlBuyProgress.setVisibility(View.VISIBLE);
            Date dateC = new Date(currentTimeMillis);
            Date dateL = new Date(startLongTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
            try {
                Integer.parseInt(simpleDateFormat.format(dateC));
                Integer.parseInt(simpleDateFormat.format(dateL));
            } catch (Throwable e) {

            }
            // Formats the start date as month and day. For example, a start on 5 March is shown as
            // 03月05日 inside the "活动将于…开始" text.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
            Date date = new Date(startLongTime);
            String res = simpleDateFormat1.format(date);
            mTvLimitTime.setText("活动将于" + res + "开始");
            progressBarData(sold, stock);
        } else {//活动已开始或者已结束
            //当前时间 小于 结束时间 -> 活动还没结束
            long time = endLongTime - currentTimeMillis;
            // With time left, the buttons follow vipLimit and a one-second countdown toward the
            // end begins. For example, end 12:00:00 with server time 11:59:00 gives 60000 ms.
            if (time > 0) {
                rlLimitTimeAndProgress.setBackgroundResource(R.color.red_F53B37);
                rlBuyProgress.setVisibility(View.VISIBLE);
                progressBarData(sold, stock);
                if (vipLimit) {
                    buttonEnable(false);
                } else {
                    buttonEnable(true);
                }
                initCountDownTime(time, 1000, false);
            } else {//活动结束
                // The text is set before buttonEnable(false) runs. From then on, buttonEnable sees
                // "活动已结束" and keeps both buttons disabled even when later calls pass true.
                mTvLimitTime.setText("活动已结束");
                rlLimitTimeAndProgress.setBackgroundResource(R.color.gray_CCCCCC);
                buttonEnable(false);
                rlBuyProgress.setVisibility(View.GONE);
            }
        }
    }

    private void initCountDownTime(long millisInFuture, long countDownInterval, boolean isStart) {
        // Cancels any running timer first, so only one countdown ever updates the label.
        if (timeDownCount != null) {
            timeDownCount.cancel();
        }
        timeDownCount = new LimitTimeDownCount(millisInFuture, countDownInterval, mTvLimitTime, rlLimitTimeAndProgress, mBtnAddShopCar, mBtnBuyNow, isStart, this);
        timeDownCount.start();
    }


    /**
     * Declared static, so it has no implicit reference to the activity. It reaches the activity
     * only through mCallback, and it updates only the views passed to its constructor.
     */
    static class LimitTimeDownCount extends CountDownTimer {
        private TextView tvTime;
        private RelativeLayout rlBackground;
        private Button btnAddShopCar;
        private Button btnBuy;
        private boolean isStart;
        private DownCountFinishInterface mCallback;

        /**
         * 时间间隔，间隔单位时间（onTick()）
         *
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LimitTimeDownCount(long millisInFuture, long countDownInterval, TextView tvTime, RelativeLayout rlBackground, Button btnAddShopCar, Button btnBuy, boolean isStart, DownCountFinishInterface callBack) {
            super(millisInFuture, countDownInterval);
            this.tvTime = tvTime;
            this.rlBackground = rlBackground;
            this.btnAddShopCar = btnAddShopCar;
            this.btnBuy = btnBuy;
            this.isStart = isStart;
            mCallback = callBack;
        }

        @Override
        public void onTick(long millisUntilFinished) {//无论是 活动开始还是结束 都更新时间
            // Prefixes the formatted remaining time with a "to start" or "to end" label, depending
            // on isStart.
            tvTime.setText(String.format("%s%s", isStart ? "距开始 " : "距结束 ", DateMgr.timeStampToDateHmsTime(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // A start countdown hands control to onStartFinish. An end countdown greys the bar and
            // disables both buttons directly, without going through buttonEnable.
            if (isStart) {
                mCallback.onStartFinish();
            } else {
                tvTime.setText("活动已结束");
                rlBackground.setBackgroundResource(R.color.gray_CCCCCC);
                btnBuy.setBackgroundResource(R.color.gray_CCCCCC);
                btnBuy.setEnabled(false);
                btnAddShopCar.setBackgroundResource(R.color.gray_CCCCCC);
                btnAddShopCar.setEnabled(false);
            }
        }
    }

    /**
     * 设置回调
     */
    @Override
    public void onStartFinish() {
        // Starts an end countdown whose length is the whole sale window, end minus start, rather
        // than the time left from now. For example, 10:00 to 12:00 gives 7200000 ms.
        ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.GoodsBaseResponseBean bean = resultGoodsDetailBean.getGoodsBaseResponse();
        DateMgr.dateTimeToMillisTimeStamp(resultGoodsDetailBean.getServiceTime());
        long endLongTime = DateMgr.dateTimeToMillisTimeStamp(bean.getLimitEndTime());
        long startLongTime = DateMgr.dateTimeToMillisTimeStamp(bean.getLimitStartTime());
        long time = endLongTime - startLongTime;


        if (time > 0) {
            rlLimitTimeAndProgress.setBackgroundResource(R.color.red_F53B37);
            rlBuyProgress.setVisibility(View.VISIBLE);
            progressBarData(bean.getSold(), bean.getStock());
            if (vipLimit) {
                buttonEnable(false);
            } else {
                buttonEnable(true);
            }
            initCountDownTime(time, 1000, false);
        }
    }


    private void setShopInfo(ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ShopResponseBean shopInfo) {
        // Saves the shop phone number for the merchant popup. The call icon dials it through
        // ACTION_DIAL, and an ActivityNotFoundException from a device without a dialer is
        // swallowed.
        mTvShopName.setText(shopInfo.getName());
        mTvShopAddress.setText(shopInfo.getAddress());
        photoString = "" + shopInfo.getMobile();
        mIvCallPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(shopInfo.getMobile())) {
                    try {
                        Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getMobile()));
                        callPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callPhone);
                    } catch (ActivityNotFoundException e) {

                    }
                }
            }
        });
    }

    private void setCommentInfo(ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.EvalResponseBean commentInfo) {
        // Zero comments hides the whole section. Exactly one shows it but hides the "all comments"
        // button. Two or more show both, with the first comment's avatar, name, date and rating.
        commentNum = commentInfo.getCommentNum();
        if (commentNum <= 1) {
            mBtnLookAllValuation.setVisibility(View.GONE);
        } else {
            mBtnLookAllValuation.setVisibility(View.VISIBLE);
        }
        if (commentNum == 0) {
            mRlAboutComment.setVisibility(View.GONE);
            view_comment_line.setVisibility(View.GONE);
            view_mall_shanhu.setVisibility(View.GONE);
        } else {
            view_comment_line.setVisibility(View.VISIBLE);
            mRlAboutComment.setVisibility(View.VISIBLE);
            view_mall_shanhu.setVisibility(View.VISIBLE);
            mTvCommentNum.setText("(" + commentInfo.getCommentNum() + "条)");
            ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.EvalResponseBean.CommentResponseBean commentResponse = commentInfo.getCommentResponse();
            Glide.with(this).load(commentResponse.getAvatar()).into(mIvUserImg);
            mTvUserName.setText(commentResponse.getName());
            mTvCommentContent.setText(commentResponse.getContent());
            mTvCommentTime.setText(DateMgr.getYMD(commentResponse.getCreateTime()));
            // The server star value is halved for the rating bar, so 8 becomes 4 stars.
            ratingBarStarNum.setRating(commentResponse.getStar() / 2);
        }
    }

    private void setGoodsParamsData(List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ParamsBean> paramsListData) {
        if (!ListUtils.isEmpty(paramsListData)) {
            // An empty or null list leaves paramsBeanList as it was, so an earlier list survives a
            // reload.
            paramsBeanList = paramsListData;
        }

    }

    /**
     * Toggles the local favourite state only when the request succeeded. collectFlag decides
     * whether the change is reported as added or removed, and a failed result changes nothing.
     */
    @Override
    public void setCollectResult(boolean result, String retMessage) {
        //是否收藏
        if (result && collectFlag == 0) {
            ToastMgr.ToastShortBottomCenter(this, "收藏成功");
            collectFlag = 1;
            ivCollectStar.setImageResource(R.drawable.icon_favorite_details);
            mTvCollectDesc.setTextColor(getResources().getColor(R.color.red_F53B37));
        } else if (result && collectFlag == 1) {
            ToastMgr.ToastShortBottomCenter(this, "取消成功");
            collectFlag = 0;
            ivCollectStar.setImageResource(R.drawable.icon_collection_star);
            mTvCollectDesc.setTextColor(getResources().getColor(R.color.gray_666666));
        }
    }

    //点击等级
    @Override
    public void showPopupWindow() {
        // Builds the member-price popup below the price area. btnUpdateLevel and recyclerViewPopup
        // are the fields assigned in getChildView, and the listener below is attached to that
        // button after the popup is shown.
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popupwindow_member_level_price)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.9f)//取值范围0.0f-1.0f 值越小越暗
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        recyclerViewPopup = view.findViewById(R.id.recycler_view_member_price);
                        btnUpdateLevel = view.findViewById(R.id.btn_to_update_member_level);
                        if (!TextUtils.isEmpty(upgradeBtnStr) && upgradeBtnStr.length() > 0) {
                            btnUpdateLevel.setText("" + upgradeBtnStr);
                        }
                        initRecyclerView();
                    }
                }).create();
        popupWindow.showAsDropDown(mLlAboutPrice);

        btnUpdateLevel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popupWindow.dismiss();

                toUpdateLevel();
            }
        });
        // Logged-out users see the price list without the upgrade button.
        boolean isLogin = SharedPreferencesUtils.getBoolean(this, "LoginStateMall", false);
        if (!isLogin) {
            btnUpdateLevel.setVisibility(View.GONE);
        }
        if (mTvLimitTime != null && mTvLimitTime.getText().toString().equals("活动已结束")) {
        }
    }

    @Override
    public void shouldFinishActivity(String message) {
        startActivity(new Intent(mContext, ActivityMallCommodityNonExistent.class));
        finish();
    }

    @Override
    public void handleShareGoods(ShareGoodsBean bean) {
        // Shows a bottom sheet that the outside-tap cannot cancel. Option 0 shares to a friend and
        // option 1 to the timeline.
        SuperDialog.init()
                .setLayoutId(R.layout.dialog_chose_share_platform)
                .setConvertListener((holder, dialog) -> {
                    holder.getView(R.id.iv_share_friend).setOnClickListener(v -> {
                        dialog.dismiss();
                        handleShareWithPlatform(bean, 0);
                    });
                    holder.getView(R.id.iv_share_timeline).setOnClickListener(v -> {
                        dialog.dismiss();
                        handleShareWithPlatform(bean, 1);
                    });
                    holder.getView(R.id.tv_dialog_cancel).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                })
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void handleShareWithPlatform(ShareGoodsBean bean, int platform) {
        // Resets the reused ShareParam before filling it so no field carries over from a previous
        // share. The link combines shareGoodsId with the user id from the share data as forwardId.
        shareParam.reset();
        shareParam.setPlatform(platform);
        shareParam.setTitle(bean.getTitle());
        shareParam.setDescription(bean.getDesc());
        shareParam.setLinkUrl("https://shop.example//goods/detail/" + shareGoodsId + ".html?forwardId=" + bean.getUserId());
        // The share starts only once the first banner image has loaded as a bitmap, and
        // isClickShare is set at that point. A null or failed image should still give the launcher
        // icon through the error placeholder.
        GlideApp.with(this).asBitmap().load(firstBannerImage).placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher).dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareParam.setImgData(resource);
                        BaiQuShare.getInstance().requestShare(shareParam);
                        isClickShare = true;
                    }
                });
    }

    @Override
    public void handleShareGoodsCall() {
        // After the server records a share, the detail is requested again so that share-dependent
        // state, such as the share-to-buy rule, is refreshed.
        mPresenter.getGoodsDetailInfo(goodsId);
    }

    private void initRecyclerView() {
        recyclerViewPopup.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps the vipPriceList it was first built with. Later detail reloads replace
        // the field but not the adapter's list.
        if (vipPriceAdapter == null) {
            vipPriceAdapter = new VipPriceAdapter(this, R.layout.item_popwindow_member_price, vipPriceList);
        }
        recyclerViewPopup.setAdapter(vipPriceAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 941 is the buy-now launch. A result code of 886 from the attribute screen
        // closes this page as well.
        if (requestCode == 941 && resultCode == 886) {
            finish();
        }
    }

    //处理webView富文本加载不出图片问题
    private String getNewContent(String htmlText) {
        // Strips the attributes of a paragraph that directly precedes an image, so <p
        // class="x"><img …> becomes <p><img …>. It then prepends CSS that scales images and videos
        // to full width. Null input yields only the style block.
        String htmltext = htmlText == null ? "" : htmlText.replaceAll("<p[^<]*<img", "<p><img");
        String style = "<style>img{width:100% !important; height:auto !important}" +
                "video{width:100% !important; height:auto !important}</style>";
        return style + htmltext;
    }

    /**
     * The single place that turns the buy and cart buttons on or off.
     */
    private void buttonEnable(boolean enable) {
        if (enable) {
            mBtnBuyNow.setBackgroundResource(R.drawable.selector_button_red);
            mBtnBuyNow.setEnabled(true);
            mBtnAddShopCar.setBackgroundResource(R.drawable.selector_button_yellow);
            mBtnAddShopCar.setEnabled(true);
        } else {
            mBtnBuyNow.setBackgroundResource(R.color.gray_CCCCCC);
            mBtnBuyNow.setEnabled(false);
            mBtnAddShopCar.setBackgroundResource(R.color.gray_CCCCCC);
            mBtnAddShopCar.setEnabled(false);
        }
        // Checked after the requested state is applied, so an ended sale always wins and also
        // hides the no-buy panel.
        if (mTvLimitTime.getText().toString().equals("活动已结束")) { // 活动已结束时按钮始终不可用
            mBtnBuyNow.setBackgroundResource(R.color.gray_CCCCCC);
            mBtnBuyNow.setEnabled(false);
            mBtnAddShopCar.setBackgroundResource(R.color.gray_CCCCCC);
            mBtnAddShopCar.setEnabled(false);
            mRlVipNoBuy.setVisibility(View.GONE);
        }
    }

    /**
     * 进度条 数据
     *
     * @param soldNum
     * @param stock
     */
    private void progressBarData(int soldNum, int stock) {
        // The ratio of sold to sold plus stock. For example, 30 sold with 70 left gives 0.3, a bar
        // at 30 and the text "30.00%". With both zero, the division gives NaN, the int cast yields
        // 0, and the text is set explicitly to 0%.
        double progress = (double) soldNum / (soldNum + stock);
        progressBar.setProgress((int) (100 * progress));
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(2);
        if (soldNum == 0 && stock == 0) {
            mTvProgressPercent.setText("已抢 0%");
        } else {
            mTvProgressPercent.setText("已抢 " + nt.format(progress));
        }

    }


    /**
     * 不能购买对应商品，升级VIP
     */
    private void ApiShopUpgradeGoodsId(String goodsId) {
        // Asks the server whether the user can buy this non-flash-sale product and what upgrade
        // prompt to show. Only a success code with a non-null result is applied.
        RetrofitHelper.getService(mContext).getApiShopUpgradeGoodsId(goodsId)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ApiShopUpgradeGoodsId>(mContext) {
                    @Override
                    public void onNext(ApiShopUpgradeGoodsId apiGoodsGuessmeLike) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiGoodsGuessmeLike.getRetCode())) {
                            if (apiGoodsGuessmeLike.getApiResult() != null) {
                                changeInitView(apiGoodsGuessmeLike.getApiResult());
                            }
                        }


                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });


    }

    private void changeInitView(ApiShopUpgradeGoodsId.ApiResultEntity apiResult) {
        // Stores the prompt texts, with null becoming text through the "" prefix. A buy flag of 1
        // enables buying. Any other value shows the no-buy panel with the server's description and
        // button caption.
        upgradeBtn = "" + apiResult.getUpgradeBtn();
        upgradeDesc = "" + apiResult.getUpgradeDesc();
        upgradeUrl = "" + apiResult.getUpgradeUrl();


        if (1 == apiResult.getBuyFlag()) {

            mRlVipNoBuy.setVisibility(View.GONE);
            buttonEnable(true);

        } else {

            mRlVipNoBuy.setVisibility(View.VISIBLE);

            buttonEnable(false);
            txt_dengji_tishi_wenben.setText("" + upgradeDesc);
            btnUpdateLevel1.setText("" + upgradeBtn);

        }

        // Keeps the caption for the member-price popup's upgrade button.
        if (!TextUtils.isEmpty(upgradeBtn) && upgradeBtn.length() > 0) {
            upgradeBtnStr = "" + upgradeBtn;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView, stops the countdown, unregisters the share receiver and dismisses
        // any open popup or dialog so none outlive the activity.
        if (webView != null) {
            //关闭WEB
            webView.removeAllViews();
            //销毁WEB
            webView.destroy();
            webView = null;
        }
        if (timeDownCount != null) {
            //停止计时
            timeDownCount.cancel();
        }
        if (shareCallBroadcastReceiver != null) {
            unregisterReceiver(shareCallBroadcastReceiver);
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void handleShareCallBack() {
        // Reports a completed share to the server. Platform 0, friend, is sent as destination 1,
        // and platform 1, timeline, as 0, through 1 minus the platform.
        ShareGoodsCallRequest shareGoodsCallRequest = new ShareGoodsCallRequest();
        shareGoodsCallRequest.setDesc(shareParam.getDescription());
        shareGoodsCallRequest.setGoodsId(goodsId);
        shareGoodsCallRequest.setLink(shareParam.getLinkUrl());
        shareGoodsCallRequest.setImgUrl(firstBannerImage);
        shareGoodsCallRequest.setTitle(shareParam.getTitle());
        shareGoodsCallRequest.setType("link");
        shareGoodsCallRequest.setShareDest(1 - shareParam.getPlatform());
        mPresenter.postShareGoodsCall(shareGoodsCallRequest);
    }

    /**
     * Receives the share result. It clears isClickShare and sets isOnReceive so onResume does not
     * report the same share again. Only result 0 is reported to the server.
     */
    class ShareCallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resultString;
            isClickShare = false;
            isOnReceive = true;
            // A missing extra defaults to -1 and is treated as failure. 0 means success and -2
            // means cancelled.
            int errCode = intent.getIntExtra("psbcMallShareGoodsResult", -1);
            switch (errCode) {
                case 0://分享成功
                    resultString = "分享成功";
                    handleShareCallBack();
                    break;
                case -2://用户取消
                    resultString = "分享已取消";
                    break;
                default:
                    resultString = "分享失败";
                    break;
            }
            Toast.makeText(YzqGoodsDetailActivity.this, resultString, Toast.LENGTH_LONG).show();
        }
    }

    private void showAutionsDialog(int goodsId){
        // Collects car number, name and phone and submits them for the given product. The dialog
        // stays open until submitAutionsData closes the page.
        SuperDialog.init()
                .setLayoutId(R.layout.autoins_layout)
                .setConvertListener((holder, dialog1) -> {
                    holder.getView(R.id.autoins_submit).setOnClickListener(view -> {
                        if (isFinishing()) return;
                        EditText autoins_car = (EditText)holder.getView(R.id.autoins_car);
                        EditText autoins_name = (EditText)holder.getView(R.id.autoins_name);
                        EditText autoins_phone = (EditText)holder.getView(R.id.autoins_phone);
                        // Empty fields are checked in the order name, phone, car, and focus moves
                        // to the first empty one. Nothing is submitted in that case.
                        if(TextUtils.isEmpty(autoins_name.getText().toString())){
                            autoins_name.requestFocus();
                        } else if(TextUtils.isEmpty(autoins_phone.getText().toString())){
                            autoins_phone.requestFocus();
                        } else if(TextUtils.isEmpty(autoins_car.getText().toString())){
                            autoins_car.requestFocus();
                        }else if(autoins_car.getText().toString().trim().length() == 7){
                            RequestAutionsSubmitBean requestAutionsSubmitBean = new RequestAutionsSubmitBean();
                            requestAutionsSubmitBean.setCardNo(autoins_car.getText().toString());
                            requestAutionsSubmitBean.setName(autoins_name.getText().toString());
                            requestAutionsSubmitBean.setMobile(autoins_phone.getText().toString());
                            requestAutionsSubmitBean.setGoodsId(goodsId);
                            mPresenter.submitAutions(requestAutionsSubmitBean);
                        }
                    });
                    holder.getView(R.id.autions_close).setOnClickListener(view -> {
                        dialog1.dismiss();
                    });
                })
                .setDimAmount(0.3f)
                .setWidth(300)
                .show(getSupportFragmentManager());
    }

    /**
     * Inflates a filled or outlined tag style, sets its text and appends it to the given flow
     * layout.
     */
    public void addTag(boolean isNeedFill, WrapLayout content, String text) {
        ZhlButtonView tv = (ZhlButtonView) LayoutInflater.from(this).inflate(isNeedFill ? R.layout.zhl_item_tag_fill : R.layout.zhl_item_tag_stock, null, false);
        tv.setText(text);
        content.addView(tv);
    }

    public void getAutions(){

    }

}
