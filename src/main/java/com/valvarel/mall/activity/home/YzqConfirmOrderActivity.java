/*
 * Runs the confirm-order screen. initData reads the order body and cart ids from the launching
 * Intent, asks the presenter for product details and, in parallel, fetches the canteen-voucher
 * balance. When the goods arrive, setGoodsInfo sums the total, picks the notice text, shows the
 * self-pickup and delivery-address sections and starts the default-address, pickup-point and
 * stock-config lookups. Address and pickup-point choices come back through onActivityResult and an
 * RxBus subscription and update shared fields (bankId, consignee fields, addressOk,
 * selfPickPointOK), which mallConfirmOrderCommit checks before confirmOrder submits. The
 * presenter's setPayOrderNo callback then drives pay and pay2, which open either the result screen
 * or the pay-type screen.
 */
package com.valvarel.mall.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdSelectAddresActivity;
import com.valvarel.mall.activity.mine.ZEditAddressActivity;
import com.valvarel.mall.adapter.home.ConfirmOrderGoodsAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.expand.MessageOrderAddress;
import com.valvarel.mall.presenter.home.ConfirmOrderPresenter;
import com.valvarel.mall.view.home.ConfirmOrderView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiBankAddressSelfDetail;
import com.caldemex.baselibrary.entity.home.ApiUserOrderConfirmConfig;
import com.caldemex.baselibrary.entity.home.RequestApiOrderVoucher;
import com.caldemex.baselibrary.entity.home.RequestBankAddressSelfDetail;
import com.caldemex.baselibrary.entity.home.ResponseAssetsAmountBean;
import com.caldemex.baselibrary.entity.home.ResponseConfirmOrderGoodsBean;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.entity.shopcar.PayArgsBean;
import com.caldemex.baselibrary.entity.shopcar.PayResultBean;
import com.caldemex.baselibrary.request.HgdAddAddressParam;
import com.caldemex.baselibrary.request.home.RequestAssetsAmountBody;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.request.home.RequestGetPickDaysBody;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.utils.Utils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 确认订单页
 */

public class YzqConfirmOrderActivity extends BaseActivity implements ConfirmOrderView {

    /**
     * Assigned in getContentViewLayoutID, so listeners, prefs reads and network calls made later
     * can use it.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView tvUserName, tvUserPhone, tvDetailAddress;
    private TextView tvSinceDays;
    private TextView tvTotalGoodsNum, tvTotalGoodsPrice, tvBottomTotalGoodsPrice;
    private TextView tvAddNewAddress;
    private RelativeLayout mRlAddressInfo, mRlSelfPickup;
    private Button mBtnSubmitOrder;
    private LinearLayout mLlAboutAddress;
    private TextView tvSelfPointName;
    /**
     * Requested products with quantities, taken from the Intent in initData. It feeds the
     * product-id query, the pickup-days request and every order body built on this screen.
     */
    private List<RequestCreateOrderBody.ProductInfoBean> productInfoList;
    private ConfirmOrderGoodsAdapter orderGoodsAdapter;
    private ConfirmOrderPresenter orderPresenter;
    ZSelectAddressEntity orderAddressInfo;
    /**
     * RxBus subscription created in initListener and released in onDestroy.
     */
    private Disposable subscribe;
    /**
     * Copied from the incoming body and passed back unchanged into each RequestCreateOrderBody.
     */
    private int orderType;
    private final int REQUEST_SELF_PICK_CODE = 88;
    /**
     * Request codes matched in onActivityResult: 89 for the new-address editor, 90 for the address
     * list.
     */
    private final int REQUEST_NEW_ADDRESS_CODE = 89;
    private final int REQUEST_ADDRESS_CODE = 90;
    private WebView webView;
    /**
     * Submit gates read by mallConfirmOrderCommit. addressOk is set when an address is applied. It
     * is cleared by deleteAddressInfo, by showNewAddressView and by a cancelled new-address
     * result.
     */
    private boolean addressOk = false;
    private boolean selfPickPointOK = false;
    /**
     * Set to 1 by setGoodsInfo when any item has sinceFlag 1 (self-pickup) or expressFlag 1
     * (delivery). Together they choose which checks run before submit.
     */
    private int selfPickFlag = 0;  //0 没有自提商品  1 有自提商品
    private int expressAddressFlag = 0;  //0 没有物流商品  1 有物流商品
    private TextView tvSelfPointNameXX;
    /**
     * Id of the chosen self-pickup point, sent as bankId in the order body; 0 while none has been
     * chosen.
     */
    private int bankId = 0;
    /**
     * Id of the address on display. RxBus edit and delete events change the screen only when their
     * id matches this one.
     */
    private int addressId = 0;
    private String consigneeName = "";
    private String consigneeMobile = "";
    private String consigneeAddr = "";
    /**
     * totalPrice gathers vipPrice times quantity in setGoodsInfo. totalPriceDiscount is that total
     * minus the voucher cash value and is worked out in countDiscountAmount.
     */
    private double totalPrice = 0;
    private double totalPriceDiscount = 0;
    /**
     * Agreement state flipped by the image toggle. It starts true, so submit is allowed without a
     * tap.
     */
    private boolean isSeletedCheck = true;
    private CheckBox checkBox;
    private ImageView img_check_box_read;
    private String cartInfoIds = "";
    /**
     * mDiscountCount holds the raw voucher balance. mDisCountAmount is its cash value, capped at
     * the order total.
     */
    private double mDiscountCount = 0;
    private double mDisCountAmount = 0;
    /**
     * Cached balance, kept so setGoodsInfo can work out the discount again once the total is
     * known.
     */
    private ResponseAssetsAmountBean mAssetsAmount;
    /**
     * Mirrors the discount switch. It decides whether the order body carries the discount and
     * which amount goes to the pay-type screen.
     */
    private boolean mIsCanteenOpen = false;
    private TextView mDiscountTv;
    private Switch mDiscountSwitch;
    private LinearLayout mDiscountLayout;
    /**
     * Shared by the payment-prompt popup and the protocol popup; each show replaces it.
     */
    private CommonPopupWindow mPopupWindow;

    /**
     * "Don't remind again" choice inside the payment-prompt popup. It starts true.
     */
    private boolean isSeletedCheckOkQueding = true;
    /**
     * Summary flags built in setGoodsInfo. customerFlag starts at 1 and takes the customerFlag of
     * the first item that is neither express nor goodsType 1. expressFlag takes the first non-zero
     * expressFlag. goodsType takes the first value other than 2.
     */
    private int customerFlag = 1;
    private int expressFlag = 0;//是否是物流商品，0-否，1-是
    private int goodsType = 2;
    private TextView tvBaiquProtocol;
    /**
     * Shop id of the first returned item, passed to the pickup-point list.
     */
    private String goodsShopId;
    private TextView tvOrderConfirmInfo;
    private TextView tv_order_repertory_config;
    private View view_order_repertory_config;


    /**
     * Besides returning the layout, sets up the action bar, stores mContext and resets the shared
     * MallConstantPond.flagIndexConfirm to -1 each time the screen is built.
     */
    @Override
    protected int getContentViewLayoutID() {
        this.mActionBarView.showActionBar();
        this.mActionBarView.setActionTitle("确认订单");
        this.mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        mContext = this;

        MallConstantPond.flagIndexConfirm = -1;

        return R.layout.activity_confirm_goods_order;
    }

    /**
     * Binds the views and creates the presenter before initListener, because the listeners
     * reference these fields.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnSubmitOrder = findViewById(R.id.btn_confirm_submit_order);
        mLlAboutAddress = findViewById(R.id.rl_select_order_address_or_info);
        mRlSelfPickup = findViewById(R.id.rl_confirm_order_self_pick_up);
        mRlAddressInfo = findViewById(R.id.rl_order_address_info);
        tvBaiquProtocol = findViewById(R.id.tv_baiqu_protocol);
        tvAddNewAddress = findViewById(R.id.tv_to_add_new_order_address);
        recyclerView = findViewById(R.id.recycler_view_order_goods);
        tvUserName = findViewById(R.id.tv_address_user_name);
        tvUserPhone = findViewById(R.id.tv_address_user_phone);
        tvDetailAddress = findViewById(R.id.tv_order_detail_address);
        tvSinceDays = findViewById(R.id.tv_order_repertory_poor);
        tvSelfPointName = findViewById(R.id.tv_self_pick_point_name);
        tvSelfPointNameXX = findViewById(R.id.tv_self_pick_point_name_xx);
        tvTotalGoodsNum = findViewById(R.id.tv_confirm_order_total_goods_num);
        tvTotalGoodsPrice = findViewById(R.id.tv_confirm_order_total_price);
        tvBottomTotalGoodsPrice = findViewById(R.id.tv_confirm_order_bottom_total_price);
        tvOrderConfirmInfo = findViewById(R.id.order_confirm_info);
        checkBox = findViewById(R.id.check_box_read);
        img_check_box_read = findViewById(R.id.img_check_box_read);
        tv_order_repertory_config = findViewById(R.id.tv_order_repertory_config);
        view_order_repertory_config = findViewById(R.id.view_order_repertory_config);
        mDiscountTv = findViewById(R.id.tv_discount);
        mDiscountSwitch = findViewById(R.id.sw_discount);
        mDiscountLayout = findViewById(R.id.ll_discount);

        orderPresenter = new ConfirmOrderPresenter(this, this);
        // Both sections stay hidden until setGoodsInfo finds self-pickup or express items.
        mRlSelfPickup.setVisibility(View.GONE);
        mLlAboutAddress.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(YzqConfirmOrderActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(YzqConfirmOrderActivity.this, LinearLayoutManager.VERTICAL));
        initListener();
    }

    //下单前的提示弹窗，可选择不再提示
    private void showPopupWindowKeHuGongYingOkQueding() {
        // Builds the one-time prompt shown before an order is placed. The confirm button saves the
        // "don't remind" choice, builds the order body and submits it itself, so confirmOrder does
        // nothing more on this path.
        View popupView = getLayoutInflater().inflate(R.layout.item_business_tixing_choice_popum, null);
        final ImageView img_check_box_read = popupView.findViewById(R.id.img_check_box_read);
        //控件赋值
        popupView.findViewById(R.id.ok_view_buzai_tishi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Each tap flips the flag and swaps the icon to match.
                isSeletedCheckOkQueding = !isSeletedCheckOkQueding;
                if (isSeletedCheckOkQueding) {
                    img_check_box_read.setBackgroundResource(R.drawable.check_selected_two);
                } else {
                    img_check_box_read.setBackgroundResource(R.drawable.check_selected_neo);
                }
            }
        });
        popupView.findViewById(R.id.ok_view_buzai_zhidao).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The preference is stored only while the box is ticked. Unticked, the prompt
                // appears again on the next order.
                if (isSeletedCheckOkQueding) {
                    SharedPreferencesUtils.setBoolean(mContext, "BoolpaymentPrompt", true);
                }
                // The discount is sent only while the switch is on. For example, mDisCountAmount
                // 3.5 with the switch off sends 0.
                RequestCreateOrderBody orderBody = new RequestCreateOrderBody(cartInfoIds, orderType, bankId, consigneeName, consigneeMobile, consigneeAddr, productInfoList, mIsCanteenOpen ? mDisCountAmount : 0);
                orderPresenter.createGoodsOrder(orderBody);
                mPopupWindow.dismiss();
            }
        });
        //设置PopupWindow
        String model = "" + android.os.Build.MODEL;
        // Popup height in dp: 378 when Build.MODEL equals that exact model string, otherwise 330.
        int popupHeight;
        if ("OPPO A57".equals(model)) {
            popupHeight = 378;
        } else {
            popupHeight = 330;
        }
        // Both sizes are converted from dp to px, and the background behind the popup is dimmed to
        // half.
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupView)
                .setWidthAndHeight(DensityUtils.dip2px(this, 280), DensityUtils.dip2px(this, popupHeight))
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();

        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Reads the pickup point saved for the current city shop. If none is saved it does nothing,
     * and selfPickPointOK keeps its value. Otherwise it shows the name, asks for pickup days, sets
     * bankId, marks the point as chosen and then refreshes the name from the server.
     */
    private void initPageContentView() {
        //填充自提点信息
        String sharaSelfPointName = SharedPreferencesUtils.getString(mContext, "SharaSelfPointName" + CookiedFlag.cityShopId);
        int sharaSelfPointId = SharedPreferencesUtils.getInteger(mContext, "SharaSelfPointId" + CookiedFlag.cityShopId, 0);
        // Keys are suffixed with CookiedFlag.cityShopId, so each city shop keeps its own point. A
        // null name, id 0 or a name of at most one character counts as none.
        if (sharaSelfPointName == null || sharaSelfPointId == 0 || sharaSelfPointName.length() <= 1) {

        } else {

            tvSelfPointName.setText("");
            tvSelfPointNameXX.setText("我要自提:" + sharaSelfPointName);
            tvSelfPointNameXX.setTextColor(Color.parseColor("#F53B37"));

            RequestGetPickDaysBody pickDaysBody = new RequestGetPickDaysBody();
            List<RequestGetPickDaysBody.ProductIdNumInfoBean> productsIdNumList = new ArrayList<>();
            // Turns each requested product into an id-and-quantity pair for the pickup-days
            // request.
            for (int i = 0; i < productInfoList.size(); i++) {
                RequestCreateOrderBody.ProductInfoBean productInfoBean = productInfoList.get(i);
                RequestGetPickDaysBody.ProductIdNumInfoBean productIdNumInfoBean = new RequestGetPickDaysBody.ProductIdNumInfoBean(productInfoBean.getProductId(), productInfoBean.getNumber());
                productsIdNumList.add(productIdNumInfoBean);
            }
            pickDaysBody.setBankId(sharaSelfPointId);
            pickDaysBody.setProductIdNumRequestList(productsIdNumList);
            // The value is concatenated to a string before comparing, so an int 2 and the string
            // "2" both match.
            if ("2".equals("" + CookiedFlag.goodsType)) {
                orderPresenter.getSinceDaysInfo(pickDaysBody);
            }
            // Setting bankId and selfPickPointOK here lets a remembered point satisfy the submit
            // checks without opening the picker.
            bankId = sharaSelfPointId;
            selfPickPointOK = true;
            getBankDetailsAddress();
        }
    }

    /**
     * Re-reads the saved point id and fetches that point's details. A returned name longer than
     * one character replaces the label text.
     */
    private void getBankDetailsAddress() {

        int sharaSelfPointId = SharedPreferencesUtils.getInteger(mContext, "SharaSelfPointId" + CookiedFlag.cityShopId, 0);
        if (sharaSelfPointId == 0) {

        } else {
            RequestBankAddressSelfDetail requestBankAddressSelfDetail = new RequestBankAddressSelfDetail("" + sharaSelfPointId, "" + CookiedFlag.cityShopId);
            RetrofitHelper.getService(mContext).getApiBankAddressSelfDetail(requestBankAddressSelfDetail)
                    .compose(LBRxSchedulers.io_main())
                    .subscribe(new ProgressDialogSubcriber<ApiBankAddressSelfDetail>(mContext) {
                        @Override
                        public void onNext(ApiBankAddressSelfDetail bean) {
                            // Both retCode CODE_SUCCESS and retState "SUCCESS" are required;
                            // otherwise the cached name stays on the label.
                            if (RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode()) && "SUCCESS".equals(bean.getRetState())) {
                                final String addressStr = "" + bean.getApiResult().getName();
                                if (addressStr == null || addressStr.length() <= 1) {

                                } else {
                                    tvSelfPointName.setText("");
                                    tvSelfPointNameXX.setText("我要自提:" + addressStr);
                                    tvSelfPointNameXX.setTextColor(Color.parseColor("#F53B37"));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void initData() {

        //接收传入的下单数据
        Intent intentGet = getIntent();
        // The launching Intent must carry a RequestCreateOrderBody under the key "productId";
        // without it, getOrderType fails on null.
        RequestCreateOrderBody createOrderBody = (RequestCreateOrderBody) intentGet.getSerializableExtra("productId");
        this.orderType = createOrderBody.getOrderType();
        this.cartInfoIds = intentGet.getStringExtra("cartInfoIds");
        this.productInfoList = createOrderBody.getProductInfoRequests();

        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < productInfoList.size(); i++) {
            RequestCreateOrderBody.ProductInfoBean productsBean = productInfoList.get(i);
            list.add(productsBean.getProductId());
        }

        // Goods and voucher requests run at the same time, so either callback may finish first.
        // setGoodsInfo handles the case where the balance arrived first.
        orderPresenter.getConfirmOrderGoodsData(list);
        getDiscountData();
    }

    /**
     * Requests the balance for the product code "食堂劵". Success goes to handleDiscountData and any
     * error to handleDiscountError. The lint check is suppressed because the returned Disposable
     * is not stored.
     */
    @SuppressLint("CheckResult")
    private void getDiscountData() {
        RequestAssetsAmountBody reqBody = new RequestAssetsAmountBody();
        reqBody.setProductCodeEnum("食堂劵");
        RetrofitHelper.getService(this).getAssetsAmount(reqBody)
                .compose(LBRxSchedulers.io_main())
                .subscribe(this::handleDiscountData, this::handleDiscountError);
    }

    /**
     * Shows the discount row, caches the bean and works out the cash value. The switch is enabled
     * only for a positive balance. Called before the goods load, totalPrice is still 0, so the
     * cash value caps at 0.00 until setGoodsInfo calls it again.
     */
    private void handleDiscountData(ResponseAssetsAmountBean data) {
        mDiscountLayout.setVisibility(View.VISIBLE);
        mAssetsAmount = data;
        countDiscountAmount();
        mDiscountTv.setText(String.format(Locale.SIMPLIFIED_CHINESE
                , "可用%d食堂劵抵现%.2f元", (int) data.getApiResult().getAvailableAmount(), mDisCountAmount));
        mDiscountSwitch.setEnabled(data.getApiResult().getAvailableAmount() > 0);
    }

    /**
     * Hides the discount row. The switch is never turned on, so no discount is sent.
     */
    private void handleDiscountError(Throwable error) {
        mDiscountLayout.setVisibility(View.GONE);
        ToastMgr.ToastShortBottomCenter(this, "未能正确获取食堂券");
    }

    //    食堂券抵现金额=食堂券金额/100，最高不能超过商品总金额.
    private void countDiscountAmount() {
        // Worked case: a balance of 2500 gives 25.00. With totalPrice 40 the discount is 25 and 15
        // is payable; with totalPrice 18.6 the cap gives 18.6 and 0 payable.
        mDiscountCount = mAssetsAmount.getApiResult().getAvailableAmount();
        double mDiscountCountTemp = mDiscountCount / 100;
        if (mDiscountCountTemp >= totalPrice) {
            mDiscountCountTemp = totalPrice;
        }
        mDisCountAmount = mDiscountCountTemp;
        totalPriceDiscount = totalPrice - mDisCountAmount;
    }

    /**
     * Only the bottom price changes: the discounted or the full total, to two decimals. The upper
     * total always shows the full amount.
     */
    private void refreshPrice(boolean isChecked) {
        tvBottomTotalGoodsPrice.setText(new StringBuilder().append("¥ ").append(String.format("%.2f", isChecked ? totalPriceDiscount : totalPrice)).toString());
    }

    private void initListener() {

        // The pickup-point list is started without asking for a result. The new choice comes back
        // through the flag-33 RxBus event, which makes initPageContentView read the saved point
        // again.
        mRlSelfPickup.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent areaSelfPick = new Intent(mContext, AreasSelfPickUpPointActivity.class);
                areaSelfPick.putExtra("goodsShopId", goodsShopId);
                startActivity(areaSelfPick);
            }
        });
        mRlAddressInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The "fromOrderAddress" preference stays true until onDestroy clears it.
                SharedPreferencesUtils.setBoolean(YzqConfirmOrderActivity.this, "fromOrderAddress", true);
                Intent intent = new Intent(YzqConfirmOrderActivity.this, HgdSelectAddresActivity.class);
                intent.putExtra("isFromOrderActivity", true);//从确认订单页面进入的地址列表页，需要有返回结果
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
            }
        });
        tvAddNewAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(YzqConfirmOrderActivity.this, ZEditAddressActivity.class);
                intent.putExtra("isFromEditAddressActivity", false);
                intent.putExtra("isFromOrderActivity", true);
                startActivityForResult(intent, REQUEST_NEW_ADDRESS_CODE);
            }
        });
        // The checkbox only enables the submit button and dims it to half when unticked. The
        // submit click separately checks isSeletedCheck, the image toggle.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mBtnSubmitOrder.setAlpha(1);
                mBtnSubmitOrder.setEnabled(true);
            } else {
                mBtnSubmitOrder.setAlpha(0.5f);
                mBtnSubmitOrder.setEnabled(false);
            }
        });
        tvBaiquProtocol.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showProtocolDialog();
            }
        });

        // The action-bar back button leads to the same cancel dialog as the hardware back key.
        mActionBarView.setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

        mBtnSubmitOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!isSeletedCheck) {
                    Toast.makeText(mContext, "请同意《惠选网服务协议》", Toast.LENGTH_SHORT).show();
                } else {
                    mallConfirmOrderCommit();
                }
            }
        });


        // Flag 1 carries an edited address, applied only if its id equals addressId. Flag 2
        // carries a deleted address id, which clears the address and refetches the default. Flag
        // 33 reloads the saved pickup point. Any other flag is ignored.
        subscribe = RxBus.getDefault().toObservable(MessageOrderAddress.class)
                .subscribe(new Consumer<MessageOrderAddress>() {
                    @Override
                    public void accept(MessageOrderAddress messageOrderAddress) throws Exception {
                        if (messageOrderAddress != null) {
                            int flag = messageOrderAddress.getFlag();
                            if (flag == 1) {
                                HgdAddAddressParam addAddressParam = messageOrderAddress.getAddAddressParam();
                                if (addAddressParam.getAddressId() == addressId) {
                                    showSelectAddressInfo(addAddressParam);
                                }
                            } else if (flag == 2) {
                                if (messageOrderAddress.getAddressId() == addressId) {
                                    deleteAddressInfo();
                                }
                            } else if (flag == 33) {
                                initPageContentView();
                            }
                        }
                    }
                });

        img_check_box_read.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isSeletedCheck = !isSeletedCheck;
                if (isSeletedCheck) {
                    img_check_box_read.setBackgroundResource(R.drawable.check_selected_two);
                } else {
                    img_check_box_read.setBackgroundResource(R.drawable.check_selected_neo);
                }
            }
        });
        // Keeps mIsCanteenOpen in step with the switch and redraws the payable price.
        mDiscountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsCanteenOpen = isChecked;
                refreshPrice(isChecked);
            }
        });
    }

    /**
     * Checks run only when goodsType is "2". A mixed order needs both a point and an address, and
     * a missing point is reported first. A pickup-only order needs the point and an express-only
     * order needs the address. When both flags are 0, none of the three branches runs and the
     * click does nothing. Other goods types submit directly.
     */
    private void mallConfirmOrderCommit() {
        if ("2".equals("" + CookiedFlag.goodsType)) {
            if (selfPickFlag == 1 && expressAddressFlag == 1) {
                if (selfPickPointOK && addressOk) {
                    confirmOrder();
                } else {
                    if (!selfPickPointOK) {
                        showError("请选择自提点");
                    } else if (!addressOk) {
                        showError("请选择地址");
                    }
                }
            }
            if (selfPickFlag == 1 && expressAddressFlag == 0) {
                if (selfPickPointOK) {
                    confirmOrder();
                } else {
                    showError("请选择自提点");
                }
            }
            if (selfPickFlag == 0 && expressAddressFlag == 1) {
                if (addressOk) {
                    confirmOrder();
                } else {
                    showError("请选择地址");
                }
            }
        } else {
            confirmOrder();
        }
    }

    private void confirmOrder() {
        // On first use the prompt popup is shown, and it submits by itself. Once the
        // "BoolpaymentPrompt" preference is true, the order is built and submitted here directly.
        boolean boolpaymentPrompt = SharedPreferencesUtils.getBoolean(mContext, "BoolpaymentPrompt", false);
        if (!boolpaymentPrompt) {
            showPopupWindowKeHuGongYingOkQueding();
        } else {
            double mDiscountCountaa = mDisCountAmount;
            if (!mDiscountSwitch.isChecked()) {
                mDiscountCountaa = 0;
            }

            LogUtils.e("mDiscountCountaa====>>> " + mDiscountCountaa);
            RequestCreateOrderBody orderBody = new RequestCreateOrderBody(cartInfoIds, orderType, bankId, consigneeName, consigneeMobile, consigneeAddr, productInfoList, mIsCanteenOpen ? mDisCountAmount : 0);
            orderPresenter.createGoodsOrder(orderBody);
        }


    }

    /**
     * Called by the presenter with the default address and by the address-list result. It stores
     * the consignee fields and id, swaps the add link for the address card and marks the address
     * valid.
     */
    @Override
    public void setDefaultAddressInfo(ZSelectAddressEntity addressInfo) {
        addressId = addressInfo.getId();
        orderAddressInfo = addressInfo;
        tvAddNewAddress.setVisibility(View.GONE);
        mRlAddressInfo.setVisibility(View.VISIBLE);
        consigneeName = addressInfo.getName();
        consigneeMobile = addressInfo.getMobile();
        consigneeAddr = addressInfo.getAddress();
        tvUserName.setText("收货人: " + addressInfo.getName());
        tvUserPhone.setText(addressInfo.getMobile());
        tvDetailAddress.setText(addressInfo.getAddress());
        addressOk = true;
    }

    /**
     * Fills the same fields from an HgdAddAddressParam but leaves addressOk alone. The new-address
     * result sets it first, and RxBus edits only apply to the address already shown.
     */
    private void showSelectAddressInfo(HgdAddAddressParam addressParam) {
        tvAddNewAddress.setVisibility(View.GONE);
        mRlAddressInfo.setVisibility(View.VISIBLE);

        consigneeName = addressParam.getName();
        consigneeMobile = addressParam.getMobile();
        consigneeAddr = addressParam.getAddress();
        addressId = addressParam.getAddressId();

        tvUserName.setText("收货人: " + addressParam.getName());
        tvUserPhone.setText(addressParam.getMobile());
        tvDetailAddress.setText(addressParam.getAddress());
    }

    /**
     * Clears the consignee data and asks for the default address again. The presenter's reply then
     * arrives as setDefaultAddressInfo or showNewAddressView.
     */
    private void deleteAddressInfo() {
        consigneeName = "";
        consigneeMobile = "";
        consigneeAddr = "";
        addressId = 0;
        addressOk = false;
        // 刷新默认地址
        orderPresenter.getDefaultAddressInfo();
    }

    /**
     * The first loop matches returned items to the requested products by id, copies in the
     * quantities and adds vipPrice times quantity to totalPrice. For example, 12.5×2 plus 3×1
     * gives 28. The list must not be empty, because get(0) is read first.
     */
    @Override
    public void setGoodsInfo(List<ResponseConfirmOrderGoodsBean.ApiResultBean> goodsInfoListFromNet) {

        goodsShopId = goodsInfoListFromNet.get(0).getShopId() + "";

        int getBuyNumber = 0;
        for (int i = 0; i < goodsInfoListFromNet.size(); i++) {
            ResponseConfirmOrderGoodsBean.ApiResultBean goodsDetailBean = goodsInfoListFromNet.get(i);
            for (int j = 0; j < productInfoList.size(); j++) {
                RequestCreateOrderBody.ProductInfoBean productInfoBean = productInfoList.get(j);
                if (productInfoBean.getProductId() == goodsDetailBean.getProductId()) {
                    goodsDetailBean.setBuyNumber(productInfoBean.getNumber());
                    totalPrice = totalPrice + goodsDetailBean.getVipPrice() * goodsDetailBean.getBuyNumber();
                }
            }
            // Items that are express or goodsType 1 never set customerFlag. Only the first other
            // item's value is taken, because later items are skipped once it is no longer 1.
            if (customerFlag == 1) {
                if (goodsDetailBean.getExpressFlag() == 1 || goodsDetailBean.getGoodsType() == 1) {
                } else {
                    customerFlag = goodsDetailBean.getCustomerFlag();
                }
            }
            if (expressFlag == 0) {
                expressFlag = goodsDetailBean.getExpressFlag();
            }
            if (goodsType == 2) {
                goodsType = goodsDetailBean.getGoodsType();
            }
        }
        //下单提示文案
        if (customerFlag == 1) {
            tvOrderConfirmInfo.setText("惠选食堂商品提货方式仅支持网点自提，请谨慎下单，谢谢理解！");
        }
        if (customerFlag == 0) {
            tvOrderConfirmInfo.setText("本商品暂不支持退/换货，惠选食堂商品提货方式仅支持网点自提，请谨慎下单，谢谢理解！");
        }
        if ((expressFlag == 1 || goodsType == 1) && customerFlag == 0) {
            tvOrderConfirmInfo.setText("本商品暂不支持退/换货，惠选食堂商品提货方式仅支持网点自提，请谨慎下单，谢谢理解！");
        } else if (expressFlag == 1 || goodsType == 1) {
            tvOrderConfirmInfo.setText("本商品暂不支持退/换货，谢谢理解！");
        }

        // Every self-pick item requests the order confirm config again; the default address is
        // asked for once, at the first express item.
        for (int i = 0; i < goodsInfoListFromNet.size(); i++) {
            ResponseConfirmOrderGoodsBean.ApiResultBean goodsDetailBean = goodsInfoListFromNet.get(i);
            // Sums the quantities for the "共N件商品" label.
            getBuyNumber = getBuyNumber + goodsDetailBean.getBuyNumber();
            if (goodsDetailBean.getSinceFlag() == 1) {
                selfPickFlag = 1;
                mRlSelfPickup.setVisibility(View.VISIBLE);
                getApiUserOrderConfirmConfig();
            }
            if (goodsDetailBean.getExpressFlag() == 1 && expressAddressFlag == 0) {
                expressAddressFlag = 1;
                mLlAboutAddress.setVisibility(View.VISIBLE);
                //异步显示默认物流地址，若地址没有则显示添加新地址
                orderPresenter.getDefaultAddressInfo();
            }
        }
        // The adapter is created on the first call and bound to that call's list.
        if (orderGoodsAdapter == null) {
            orderGoodsAdapter = new ConfirmOrderGoodsAdapter(YzqConfirmOrderActivity.this, R.layout.item_order_goods_layout, goodsInfoListFromNet);
        }
        recyclerView.setAdapter(orderGoodsAdapter);
        orderGoodsAdapter.notifyDataSetChanged();

        tvTotalGoodsNum.setText("共" + getBuyNumber + "件商品");
        tvTotalGoodsPrice.setText("¥ " + String.format("%.2f", totalPrice));
        tvBottomTotalGoodsPrice.setText("¥ " + String.format("%.2f", totalPrice));
        // The voucher balance may have come before the total: work the discount out again.
        if (mAssetsAmount != null) {
            handleDiscountData(mAssetsAmount);
            refreshPrice(mIsCanteenOpen);
        }

        // Runs last, once productInfoList is set and the pickup section is visible, so the saved
        // point can fill it.
        initPageContentView();
    }


    //配货提醒、库存提醒
    private void getApiUserOrderConfirmConfig() {
        // Joins the returned strings into one banner. It is shown only if the result is longer
        // than one character. Each call builds its own buffer, so a later call replaces the text
        // instead of adding to it.
        final StringBuffer configStrs = new StringBuffer();
        RetrofitHelper.getService(mContext).
                getApiUserOrderConfirmConfig()
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ApiUserOrderConfirmConfig>(mContext) {
                    @Override
                    public void onNext(ApiUserOrderConfirmConfig bean) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode()) && "SUCCESS".equals(bean.getRetState())) {
                            for (int i = 0; i < bean.getApiResult().length; i++) {
                                configStrs.append(bean.getApiResult()[i]);
                            }
                            if (configStrs != null && configStrs.length() > 1) {
                                tv_order_repertory_config.setVisibility(View.VISIBLE);
                                view_order_repertory_config.setVisibility(View.VISIBLE);
                                tv_order_repertory_config.setText("" + String.valueOf(configStrs));
                            }
                        }
                    }
                });
    }


    /**
     * The value "10002" hides the pickup-days line; any other value is shown as it is.
     */
    @Override
    public void showPickDaysDesc(String sinceDays) {
        if ("10002".equals(sinceDays)) {
            tvSinceDays.setVisibility(View.GONE);
        } else {
            tvSinceDays.setVisibility(View.VISIBLE);
            tvSinceDays.setText(sinceDays);
        }
    }

    /**
     * Marks the address as missing and shows the add-new-address link instead of the card.
     */
    @Override
    public void showNewAddressView() {
        addressOk = false;
        tvAddNewAddress.setVisibility(View.VISIBLE);
        mRlAddressInfo.setVisibility(View.GONE);
    }

    /**
     * Once the order is created, payment starts with the progress dialog shown.
     */
    @Override
    public void setPayOrderNo(String payOrderNo) {
        pay(payOrderNo, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pickup-point result builds a pickup-days request for the chosen point and records it
        // as bankId. The address results apply the returned address.
        switch (requestCode) {
            case REQUEST_SELF_PICK_CODE:
                if (resultCode == RESULT_OK) {
                    ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean selfAddress = (ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean) data.getSerializableExtra("selfPoint");

                    RequestGetPickDaysBody pickDaysBody = new RequestGetPickDaysBody();
                    List<RequestGetPickDaysBody.ProductIdNumInfoBean> productsIdNumList = new ArrayList<>();
                    for (int i = 0; i < productInfoList.size(); i++) {
                        RequestCreateOrderBody.ProductInfoBean productInfoBean = productInfoList.get(i);
                        RequestGetPickDaysBody.ProductIdNumInfoBean productIdNumInfoBean = new RequestGetPickDaysBody.ProductIdNumInfoBean(productInfoBean.getProductId(), productInfoBean.getNumber());
                        productsIdNumList.add(productIdNumInfoBean);
                    }
                    pickDaysBody.setBankId(selfAddress.getId());
                    pickDaysBody.setProductIdNumRequestList(productsIdNumList);
                    if ("2".equals("" + CookiedFlag.goodsType)) {
                        orderPresenter.getSinceDaysInfo(pickDaysBody);
                    }
                    bankId = selfAddress.getId();
                    selfPickPointOK = true;
                }

                break;
            case REQUEST_NEW_ADDRESS_CODE:
                if (resultCode == RESULT_OK) {
                    addressOk = true;
                    HgdAddAddressParam addressParam = (HgdAddAddressParam) data.getSerializableExtra("newAddress");
                    showSelectAddressInfo(addressParam);
                } else {
                    // A cancelled new-address editor clears addressOk even if an address is still
                    // on display.
                    addressOk = false;
                }
                break;
            case REQUEST_ADDRESS_CODE:
                if (resultCode == RESULT_OK) {
                    addressOk = true;
                    ZSelectAddressEntity addressEntity = (ZSelectAddressEntity) data.getSerializableExtra("orderAddress");
                    setDefaultAddressInfo(addressEntity);
                }
                break;
            default:
                break;
        }
    }

    private void showProtocolDialog() {
        // The agreement link opens the web-page popup.
        showPopupWindowKeHuGongYing();
    }

    private void showPopupWindowKeHuGongYing() {
        // Builds a WebView in code with Utils.getContext(), adds it to the popup root, loads the
        // agreement page and shows a 315×250 dp centred popup.
        View popupView = getLayoutInflater().inflate(R.layout.activity_web_view_protocol, null);

        LinearLayout rootView = popupView.findViewById(R.id.ll_web_root_layout);
        popupView.findViewById(R.id.view_green_header);

        //控件赋值

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(Utils.getContext());
        webView.setLayoutParams(params);
        rootView.addView(webView);

        initWebView(webView, "https://shop.mall.example/agreement/userreg.html");

        //设置PopupWindow
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupView)
                .setWidthAndHeight(DensityUtils.dip2px(this, 315), DensityUtils.dip2px(this, 250))
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();

        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Turns on JavaScript, DOM storage, file access and an app cache under the cache dir, and
     * turns off zoom. Links open inside the same WebView, and a certificate error cancels the
     * load.
     */
    private void initWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);

        settings.setJavaScriptEnabled(true);                        //是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过JS打开新窗口
        settings.setAllowFileAccess(true);                          //设置可以访问文件
        settings.setDomStorageEnabled(true);                        //设置是否开启DOM存储API权限，默认false，未开启，设置为true，WebView能够使用DOM storage API
        settings.setDefaultTextEncodingName("utf-8");               //设置编码格式

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webviewCache";
        //设置  Application Caches 缓存目录
        settings.setAppCachePath(cacheDirPath);

        settings.setBuiltInZoomControls(false);  //设置是否支持变焦
        settings.setSupportZoom(false);          //是否支持缩放
        settings.setDisplayZoomControls(false);  //隐藏webview缩放按钮

        // Mixed-content mode exists only from LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps each followed link inside the popup's
                // WebView.
                view.loadUrl(url);
                return true;  //表示已处理此次 url 跳转
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(url);
    }

    @Override
    public void showLoading() {
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.ToastShortBottomCenter(this, msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }


    /**
     * 按下返回键时弹出提示
     **/
    @Override
    public void onBackPressed() {
        // The back key asks before leaving instead of closing at once.
        showCancelDialog();
    }

    /**
     * 是否取消订单提示
     **/
    private void showCancelDialog() {
        // Only "确认" finishes the screen; "取消" and outside touches leave it open.
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认取消订单?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        IosCustomDialog iosCustomDialog = builder.create();
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set when the address list was opened and releases the RxBus
        // subscription.
        SharedPreferencesUtils.setBoolean(this, "fromOrderAddress", false);
        RxBus.getDefault().unregisteredAll(subscribe);
    }


    /**
     * Fetches payment arguments for the order. If the retCode ends with CODE_SUCCESS and retState
     * is "SUCCESS", it goes on to pay2; otherwise the server message is shown. isdialog controls
     * the progress dialog.
     */
    private void pay(final String payOrderNo, final boolean isdialog) {
        RetrofitHelper.getService(this)
                .getPayArgs(payOrderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<PayArgsBean>>(this) {
                    @Override
                    public void onNext(BackResult<PayArgsBean> payArgsBean) {
                        if (payArgsBean.getRetCode().endsWith(RetrofitHelper.CODE_SUCCESS) && payArgsBean.getRetState().equals("SUCCESS")) {
                            payArgsBean.getApiResult().getLicense();
                            payArgsBean.getApiResult().getTransId();
                            pay2(payOrderNo, true);
                        } else {
                            ToastUtils.toast(YzqConfirmOrderActivity.this, payArgsBean.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return isdialog;
                    }
                });
    }

    /**
     * Queries the payment status. PAY_SUCCESS opens PayResultActivity with issuccess true. Any
     * other status posts 15 on RxBus and opens SelectPayTypeActivity with the order number and the
     * amount: total 40 with a 25 discount and the switch on sends 15.0. Both paths finish this
     * screen.
     */
    private void pay2(final String payOrderNo, final boolean isdialog) {
        RequestApiOrderVoucher requestApiOrderVoucher = new RequestApiOrderVoucher();
        requestApiOrderVoucher.setAppId("YOUR_APP_ID");
        requestApiOrderVoucher.setOrderNo(payOrderNo);
        RetrofitHelper.getService(this)
                .getPayResult(requestApiOrderVoucher)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<PayResultBean>>(this) {
                    @Override
                    public void onNext(BackResult<PayResultBean> payArgsBean) {
                        // Here the retCode is tested for the suffix "0000", not against
                        // CODE_SUCCESS.
                        if (payArgsBean.getRetCode().endsWith("0000") && payArgsBean.getRetState().equals("SUCCESS")) {
                            if (payArgsBean.getApiResult().getPayStatus().equals("PAY_SUCCESS")) {
                                startActivity(new Intent(YzqConfirmOrderActivity.this, PayResultActivity.class).putExtra("issuccess", true));
                                finish();
                            } else {
                                RxBus.getDefault().post(15);
                                Intent intent = new Intent(YzqConfirmOrderActivity.this, SelectPayTypeActivity.class);
                                intent.putExtra("money", mIsCanteenOpen ? totalPriceDiscount : totalPrice);
                                intent.putExtra("payOrderNo", payOrderNo);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.toast(YzqConfirmOrderActivity.this, payArgsBean.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return isdialog;
                    }
                });
    }
}
