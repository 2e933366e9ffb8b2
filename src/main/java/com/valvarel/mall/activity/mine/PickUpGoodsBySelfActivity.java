/*
 * Shows a pickup order's QR code page. On start it fetches the order's item groups and the pickup
 * point's details at the same time, with no order between the two replies, and fills the page from
 * them. When the in-stock group has items, it requests a pickup QR code: the code value is kept in
 * code, and the image is drawn into a file off the main thread, then shown in a dialog. The page
 * buttons and the dialog button then use that code to ask which items can still be taken, and open
 * either the submission screen or a not-complete screen. The in-stock list and code are fields
 * written by setData and getTempCode and read later by the click handlers.
 */
package com.valvarel.mall.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.ZitiOrderAdapter;
import com.valvarel.mall.view.MYListView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.HgdGetGoodsCodeEntity;
import com.caldemex.baselibrary.entity.mine.HgdGetGoodsEntity;
import com.caldemex.baselibrary.entity.mine.ShopVipBean;
import com.caldemex.baselibrary.entity.mine.ZitiErCodeEntity;
import com.caldemex.baselibrary.entity.mine.ZitiOrderBean;
import com.caldemex.baselibrary.request.HgdSelfTmpCodeParam;
import com.caldemex.baselibrary.request.ZitiErcodeRequest;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.QRCodeUtil;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 到仓自提取货的二维码页面
 */
public class PickUpGoodsBySelfActivity extends BaseActivity {
    private ImageView mIvStateBg;
    private TextView mTvReceivedState;
    private TextView mTvPotName;
    private TextView mTvOrderDistance;
    private TextView mTvSellTime;
    private TextView mTvSellPhonenum;
    private TextView mTvReceivedAddress;
    private TextView mTvReceivedTime;
    private TextView takeGoodsDays;
    /**
     * This view, mTvvipName and mTvQueren live inside codeView, not in the activity layout, so
     * they are found through codeView.
     */
    private ImageView mIvCouponCode;
    private TextView mTvErCode;
    private TextView mTvSubmit;
    private TextView mTvvipName;
    private TextView mTvQueren;
    /**
     * Created on the first showCodeDialog call and reused after that; onDestroy dismisses it and
     * clears it.
     */
    private Dialog dialog;
    /**
     * Inflated once in initView and used as the dialog's content, so the QR image and member label
     * set on it stay in place between showings of the dialog.
     */
    View codeView;

    private LinearLayout wuhuoList_layout;              //无货商品布局
    private LinearLayout wuhuoList_button;
    private LinearLayout yitiList_layout;
    private LinearLayout youhuoButton;
    private LinearLayout youhuoList_layout;
    private LinearLayout shouhou_layout;
    /**
     * Read from the "orderNo" extra, which is null when the extra is absent. It is used by both
     * queries, the QR request and the submission screen.
     */
    private String mOrderNo;
    private ScrollView topscrollview;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_get_goods_byself;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.setActionTitle("我的订单");
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.showActionBar();
        mOrderNo = getIntent().getStringExtra("orderNo");
        topscrollview = findViewById(R.id.topscrollview);

        mIvStateBg = findViewById(R.id.iv_state_bg);
        mTvReceivedState = findViewById(R.id.tv_received_state);
        mTvPotName = findViewById(R.id.tv_pot_name);
        mTvOrderDistance = findViewById(R.id.tv_order_distance);
        mTvSellTime = findViewById(R.id.tv_sell_time);
        mTvSellPhonenum = findViewById(R.id.tv_sell_phonenum);
        mTvReceivedAddress = findViewById(R.id.tv_received_address);
        mTvErCode = findViewById(R.id.tihuo_ercode);
        mTvSubmit = findViewById(R.id.tihuo_queren);
        takeGoodsDays = findViewById(R.id.zitiTakeGoodsDays);


        // Inflated with no parent because it is later handed to the dialog rather than attached to
        // this page.
        codeView = LayoutInflater.from(this).inflate(R.layout.activity_ziti_code, null);
        mIvCouponCode = codeView.findViewById(R.id.iv_coupon_code);
        mTvvipName = codeView.findViewById(R.id.vipname);
        mTvQueren = codeView.findViewById(R.id.tv_tihuo_queren);

        youhuoButton = findViewById(R.id.youhuoButton);
        youhuoList_layout = findViewById(R.id.youhuoList_layout);
        wuhuoList_layout = findViewById(R.id.wuhuoList_layout);
        wuhuoList_button = findViewById(R.id.wuhuoList_button);
        yitiList_layout = findViewById(R.id.yitiList_layout);
        shouhou_layout = findViewById(R.id.shouhou_layout);
        // Every item section starts hidden; setData makes visible only the sections whose group
        // has items.
        wuhuoList_layout.setVisibility(View.GONE);
        wuhuoList_button.setVisibility(View.GONE);
        yitiList_layout.setVisibility(View.GONE);
        youhuoButton.setVisibility(View.GONE);
        youhuoList_layout.setVisibility(View.GONE);
        shouhou_layout.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Starts both requests; getGoodsByselfInfo fires them one after the other without waiting
        // for a reply.
        getGoodsByselfInfo(mOrderNo);
    }

    @Override
    public void showLoading() {
        showProgressDialog(this,true);
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }
    //获取店铺会员名称身份
    private void getShopVipName(String shopId){
        // The shop id is turned into a string. This request keeps the progress dialog off, because
        // isShowProgressDialog returns false.
        RetrofitHelper.getService(this).getUsertShopVip("" + shopId).
                compose(LBRxSchedulers.<ShopVipBean>io_main()).subscribe(new ProgressDialogSubcriber<ShopVipBean>(this) {
            @Override
            public void onNext(ShopVipBean shopVipBean) {
                // A reply counts as success only when the return code and the state both match and
                // the result is non-null; any other reply hides the label.
                if (null != shopVipBean && RetrofitHelper.CODE_SUCCESS.equals(shopVipBean.getRetCode()) && "SUCCESS".equals(shopVipBean.getRetState()) && shopVipBean.getApiResult() != null) {
                    // Only the two known member names show the label with their own banner
                    // background, and the first name also turns the dialog's confirm button green.
                    // Any other name makes the label INVISIBLE, so it still keeps its space.
                    if (shopVipBean.getApiResult().getVipName().equals("食堂会员")){
                        mTvvipName.setText("食堂会员");
                        mTvvipName.setBackgroundResource(R.drawable.qrcode_taitou_tiyan);
                        mTvQueren.setBackgroundResource(R.color.green_71C74C);
                    } else if(shopVipBean.getApiResult().getVipName().equals("体验会员")){
                        mTvvipName.setText("体验会员");
                        mTvvipName.setBackgroundResource(R.drawable.qrcode_taitou);
                    }else{
                        mTvvipName.setVisibility(View.INVISIBLE);
                    }

                }else{
                    mTvvipName.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            protected boolean isShowProgressDialog() {
                return false;
            }
        });
    }

    // 获取数据
    private void getGoodsByselfInfo(String orderNo) {
        //查询商品
        RetrofitHelper.getService(this).getZiti(orderNo).
                compose(LBRxSchedulers.<BackResult<List<ZitiOrderBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<ZitiOrderBean>>>(this) {
                    @Override
                    public void onNext(BackResult<List<ZitiOrderBean>> zitiOrderBeanBaseResult) {
                        // Stops if the page is already closing, so a late reply does not touch
                        // views that are going away.
                        if(isFinishing())return;
                        if(zitiOrderBeanBaseResult==null){
                            return;
                        }
                        // Only a non-null result list reaches setData; this reply's return code is
                        // not checked, unlike the other replies.
                        if (zitiOrderBeanBaseResult != null && zitiOrderBeanBaseResult.getApiResult() != null) {
                            setData(zitiOrderBeanBaseResult.getApiResult());
                        }
                    }
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
        //查询自提详情
        RetrofitHelper.getService(this).getGoodsByselfInfo(orderNo).compose(LBRxSchedulers.<HgdGetGoodsEntity>io_main()).subscribe(new ProgressDialogSubcriber<HgdGetGoodsEntity>(this) {
            @Override
            public void onNext(HgdGetGoodsEntity goodsEntity) {
                if(isFinishing())return;
                // On failure the server's message is shown as a toast and the point's fields keep
                // their layout text.
                if (RetrofitHelper.CODE_SUCCESS.equals(goodsEntity.getRetCode()) && "SUCCESS".equals(goodsEntity.getRetState())) {
                    if (goodsEntity.getApiResult()!=null){
                        mTvPotName.setText(goodsEntity.getApiResult().getName());
                        mTvSellPhonenum.setText("网点电话："+goodsEntity.getApiResult().getMobile());
                        mTvReceivedAddress.setText("地址："+goodsEntity.getApiResult().getAddress());
                        mTvSellTime.setText("营业时间："+goodsEntity.getApiResult().getBusinessHours());
                        // The working-day count from the server is placed into the pickup
                        // sentence; for example, 3 gives the sentence for three working days.
                        takeGoodsDays.setText("请于" + goodsEntity.getApiResult().getTakeGoodsDays() + "个工作日后来提取");
                    }
                } else {
                    ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, goodsEntity.getRetMsg());
                }
            }
            @Override
            protected boolean isShowProgressDialog() {
                return true;
            }
        });
    }
    /**
     * 设置页面数据
     */
    public void setData(List<ZitiOrderBean> zitiOrderBeanList) {
        // The four list views are looked up on each call; each section gets a new adapter only if
        // its group has items.
        MYListView youhuoListView = findViewById(R.id.youhuoList);    //有货
        MYListView yitiListView = findViewById(R.id.yitiList);    //已提
        MYListView wuhuoListView = findViewById(R.id.wuhuoList);  //无货
        MYListView shouhoutView = findViewById(R.id.shouhou_List);  //出售售后
        ZitiOrderAdapter youhuoAdapter, yitiAdapter, wuhuoAdapter, shouhouAdapter;

        //遍历商品下的每个商家返回的所有商品
        for (int i = 0; i < zitiOrderBeanList.size(); i++) {
            switch (zitiOrderBeanList.get(i).getStatus()) {
                case 0:     //有货
                    if (zitiOrderBeanList.get(i).getData() == null || zitiOrderBeanList.get(i).getData().size() == 0) {
                        // With no in-stock items, both action buttons are dimmed to half alpha and
                        // disabled, since there is nothing to pick up and no code to get.
                        mTvErCode.setAlpha(0.5f);
                        mTvSubmit.setAlpha(0.5f);
                        mTvSubmit.setEnabled(false);
                        mTvErCode.setEnabled(false);
                        youhuoButton.setVisibility(View.GONE);
                        youhuoListView.setVisibility(View.GONE);
                        youhuoList_layout.setVisibility(View.GONE);
                    } else {
                        youhuoButton.setVisibility(View.VISIBLE);
                        youhuoListView.setVisibility(View.VISIBLE);
                        youhuoList_layout.setVisibility(View.VISIBLE);
                        // Stored before getErCode runs, because getErCode builds its pickup id
                        // list from this field; the submission screen also receives it.
                        zitiOrderLis = zitiOrderBeanList.get(i).getData();
                        getErCode();
                        // Click handlers are attached only in this branch, so when the in-stock
                        // group is empty the buttons stay without listeners.
                        onYouhuoClickListner();
                        youhuoAdapter = new ZitiOrderAdapter(this, zitiOrderBeanList.get(i).getData(), R.layout.item_ziti_product);
                        // The shop id is taken from the first in-stock item; the else branch
                        // ensures the list has at least one item.
                        getShopVipName(""+zitiOrderBeanList.get(i).getData().get(0).getOrderShopResponse().getShopId());
                        youhuoAdapter.setStatus(0);
                        youhuoListView.setAdapter(youhuoAdapter);
                    }
                    break;
                case 1:    //已提货
                    if (zitiOrderBeanList.get(i).getData() == null || zitiOrderBeanList.get(i).getData().size() == 0) {
                        yitiList_layout.setVisibility(View.GONE);
                        yitiListView.setVisibility(View.GONE);
                    } else {
                        yitiList_layout.setVisibility(View.VISIBLE);
                        yitiListView.setVisibility(View.VISIBLE);
                        yitiAdapter = new ZitiOrderAdapter(this, zitiOrderBeanList.get(i).getData(), R.layout.item_ziti_product);
                        yitiAdapter.setStatus(1);
                        yitiListView.setAdapter(yitiAdapter);
                    }break;
                case 2:     //无货
                    if (zitiOrderBeanList.get(i).getData() == null || zitiOrderBeanList.get(i).getData().size() == 0) {
                        wuhuoList_layout.setVisibility(View.GONE);
                        wuhuoList_button.setVisibility(View.GONE);
                        wuhuoListView.setVisibility(View.GONE);
                    } else {
                        wuhuoList_layout.setVisibility(View.VISIBLE);
                        wuhuoList_button.setVisibility(View.VISIBLE);
                        wuhuoListView.setVisibility(View.VISIBLE);
                        wuhuoAdapter = new ZitiOrderAdapter(this, zitiOrderBeanList.get(i).getData(), R.layout.item_ziti_product);
                        wuhuoAdapter.setStatus(2);
                        wuhuoListView.setAdapter(wuhuoAdapter);
                    }
                    break;
                case 3:  //售后
                        // No else branch here: an empty after-sales group leaves the section
                        // hidden from initView.
                        if (zitiOrderBeanList.get(i).getData() != null && zitiOrderBeanList.get(i).getData().size() > 0) {
                            shouhou_layout.setVisibility(View.VISIBLE);
                            shouhouAdapter = new ZitiOrderAdapter(this, zitiOrderBeanList.get(i).getData(), R.layout.item_ziti_product);
                            shouhouAdapter.setStatus(3);
                            shouhoutView.setAdapter(shouhouAdapter);
                        }break;
            }
        }
        // After the lists are filled, the page is scrolled back to the top and focus moves to the
        // scroll view itself.
        topscrollview.smoothScrollTo(0, 0);
        topscrollview.setFocusable(true);
        topscrollview.setFocusableInTouchMode(true);
        topscrollview.requestFocus();
    }

    // 获取二维码图片
    private void getTempCode1(HgdSelfTmpCodeParam orderNo) {
        // Fetches a temporary code URL, fixes it up the same way getTempCode does, draws the QR
        // image, and opens the dialog without waiting for the image.
        RetrofitHelper.getService(this).getGoodsByselfTempCode1(orderNo).
                compose(LBRxSchedulers.<HgdGetGoodsCodeEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdGetGoodsCodeEntity>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, "获取失败，请重试!");
                    }

                    @Override
                    public void onNext(HgdGetGoodsCodeEntity goodsEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(goodsEntity.getRetCode()) && "SUCCESS".equals(goodsEntity.getRetState())) {
                            String tmpCodeUrl = goodsEntity.getApiResult().getTmpCodeUrl();
                            // A URL without the shop host gets a fixed host prefix placed in
                            // front.
                            if (!tmpCodeUrl.contains("shop.mall.example")) {
                                tmpCodeUrl = "http://dev-shop.mall.example" + tmpCodeUrl;
                            }
                            // Each & becomes %26 before encoding; for example, a?x=1&y=2 becomes
                            // a?x=1%26y=2.
                            if (tmpCodeUrl.contains("&")) {
                                tmpCodeUrl = tmpCodeUrl.replace("&", "%26");
                            }
                            // Each request writes a new file named with the current millisecond
                            // time, so earlier images are not overwritten.
                            final String filePath = getFileRoot(PickUpGoodsBySelfActivity.this) + File.separator
                                    + "qr_" + System.currentTimeMillis() + ".jpg";
                            final String tmpCodeUrl1 = tmpCodeUrl;

                            // 在子线程生成二维码图片，完成后回到主线程显示
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean success = QRCodeUtil.createQRImage(tmpCodeUrl1, DensityUtils.dip2px(PickUpGoodsBySelfActivity.this, 250), DensityUtils.dip2px(PickUpGoodsBySelfActivity.this, 250), null, filePath);
                                    if (success) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing())
                                                    return;
                                                mIvCouponCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                            }
                                        });
                                    }
                                }
                            }).start();
                            // The dialog opens at once; the image appears in it once the worker
                            // thread finishes.
                            showCodeDialog("");
                        } else {
                            ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, goodsEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }
    //提交订单前获取提货自提订单列表
    private void getZitiSubmitOrderList(String code){
        // Sends the current QR code value; it stays null until getTempCode succeeds. A non-empty
        // list means items can still be taken and opens the submission screen with request code
        // 100; an empty list opens the not-complete screen.
        RetrofitHelper.getService(this).confirmOrderTakeList(code).
                compose(LBRxSchedulers.<BackResult<List<ZitiOrderBean.DataBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<ZitiOrderBean.DataBean>>>(this) {

                    @Override
                    public void onNext(BackResult<List<ZitiOrderBean.DataBean>> zitiOrderBean) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(zitiOrderBean.getRetCode()) && "SUCCESS".equals(zitiOrderBean.getRetState())) {
                            //判断是否有有货商品
                            if(zitiOrderBean.getApiResult()!=null&&zitiOrderBean.getApiResult().size()>0){
                                // Passes the in-stock list stored by setData, not the list in this
                                // reply, together with the code and the order number.
                                startActivityForResult(new Intent(PickUpGoodsBySelfActivity.this, ZitiOrderSubmitActivity.class).putExtra("ketiOrderList",zitiOrderLis).putExtra("code",code).putExtra("mOrderNo",mOrderNo),
                                        100);
                            }else {
                                startActivity(new Intent(PickUpGoodsBySelfActivity.this, ZitiErcodeNoCompleteActivity.class));
                            }
                        } else {
                            ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, zitiOrderBean.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    //获取二维码
    private void getTempCode(ZitiErcodeRequest orderNo) {
        // Requests the pickup QR code for the pickup ids gathered by getErCode. Unlike
        // getTempCode1, it does not open the dialog; the dialog is opened from the page button.
        RetrofitHelper.getService(this).getGoodsByselfTempCode(orderNo).
                compose(LBRxSchedulers.<ZitiErCodeEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<ZitiErCodeEntity>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error is shown as a toast only when it has a message.
                        if (e!=null&&e.getMessage()!=null){
                            ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ZitiErCodeEntity goodsEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(goodsEntity.getRetCode()) && "SUCCESS".equals(goodsEntity.getRetState())) {
                            String tmpCodeUrl = goodsEntity.getApiResult().getQrCodeUrl();
                            if (!tmpCodeUrl.contains("shop.mall.example")) {
                                // The base ends in a slash, so a path starting with / has that
                                // trailing slash dropped to avoid a double slash; any other path
                                // is appended right after the slash.
                                if ("https://shop.mall.example/".endsWith("/") && tmpCodeUrl.startsWith("/")) {
                                    tmpCodeUrl = "https://shop.mall.example/".substring(0, "https://shop.mall.example/".length() - 1) + tmpCodeUrl;
                                } else {
                                    tmpCodeUrl = "https://shop.mall.example/" + tmpCodeUrl;
                                }
                            }
                            if (tmpCodeUrl.contains("&")) {
                                tmpCodeUrl = tmpCodeUrl.replace("&", "%26");
                            }
                            // The code is the last path segment without ".html"; for example, a
                            // URL ending in /q/ab12.html gives ab12.
                            String[] uuidArr = tmpCodeUrl.split("/");
                            String uuid = uuidArr[uuidArr.length - 1];
                            // Stored in the field that both confirm buttons send to
                            // getZitiSubmitOrderList.
                            code = uuid.replace(".html", "");

                            final String filePath = getFileRoot(PickUpGoodsBySelfActivity.this) + File.separator
                                    + "qr_" + System.currentTimeMillis() + ".jpg";
                            final String tmpCodeUrl1 = tmpCodeUrl;

                            // 在子线程生成二维码图片，完成后回到主线程显示
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean success = QRCodeUtil.createQRImage(tmpCodeUrl1, DensityUtils.dip2px(PickUpGoodsBySelfActivity.this, 250), DensityUtils.dip2px(PickUpGoodsBySelfActivity.this, 250), null, filePath);
                                    if (success) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing())
                                                    return;
                                                mIvCouponCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                            }
                                        });
                                    }
                                }
                            }).start();
                        } else {
                            ToastMgr.shortToast(PickUpGoodsBySelfActivity.this, goodsEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }


    private String getFileRoot(Context context) {
        // Uses the app's own external files folder when storage is mounted and that folder exists;
        // otherwise it uses the internal files folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }
    //显示二维码弹窗
    private void showCodeDialog(String code) {
        // Built once with codeView as its content. Touching outside the dialog closes it, and the
        // same dialog is shown again on later calls.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.pay_style);
            dialog.setContentView(codeView);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the window is not left attached to a destroyed activity, then cleared.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Set only by a successful getTempCode reply; until then it is null.
     */
    String code;  //二维码的值
    /**
     * Starts empty and is replaced by the in-stock group's list in setData.
     */
    private ArrayList<ZitiOrderBean.DataBean> zitiOrderLis=new ArrayList<>();  //有货商品列表

    /**
     * 获取二维码
     */
    void getErCode() {
        // The request holds the order number plus one pickup id for each stored in-stock item, in
        // list order; for example, three items give a three-element array.
        ZitiErcodeRequest zitiErcodeRequest = new ZitiErcodeRequest();
        zitiErcodeRequest.setUserOrderNo(mOrderNo);
        int[] pickupids = new int[zitiOrderLis.size()];
        for (int i = 0; i < zitiOrderLis.size(); i++) {
            pickupids[i] = zitiOrderLis.get(i).getPickUpId();
        }
        zitiErcodeRequest.setPickUpIds(pickupids);
        getTempCode(zitiErcodeRequest);
    }

    /**
     * Attaches the three click handlers. Each call replaces the earlier listeners, so calling it
     * again does not stack them.
     */
    void onYouhuoClickListner() {
        mTvErCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reopens the dialog; it does not request a new code.
                showCodeDialog("");
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's confirm button and the dialog's confirm button both run the same
                // check with the current code.
                getZitiSubmitOrderList(code);
            }
        });
        mTvQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZitiSubmitOrderList(code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
