/*
 * Shows the details of one order. The order summary arrives as the serializable "HgdOrderList"
 * extra; initData takes its delivery way and order number and calls getOrderDetails. The Retrofit
 * subscriber's onNext then fills the address block (chosen by distributeWay), the status text,
 * goods list, amounts and payment way. For an order in status "000000" a Runnable posted on
 * mHandler redraws the remaining close time once a second until onDestroy removes it. onResume
 * fetches the details again when the refund flag has been set through setRefund.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.valvarel.mall.adapter.mine.OrderDetailsListViewAdapter;
import com.valvarel.mall.view.MYListView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.HgdOrderDetailsEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.utils.SysDateMgr;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 *@describe： 订单详情
 */

public class HgdOrderDetailsActivity extends BaseActivity implements HgdIMyOrderContract.IMyOrderView<HgdOrderInfoEntity> {

    /**
     * Copied from the summary extra: 0 shows a shipping address, 1 shows the pick-up point, any
     * other value hides the address block.
     */
    private int distributeWay;
    private TextView mTvOrderState;
    private TextView mTvOrderCloseTime;
    private TextView mTvReceiver;
    private TextView mTvPhone;
    private TextView mTvOrderAddress;
    private TextView mTvMyoderClassifyName;
    private TextView mTvMyoderGoodsState;
    private MYListView mListView;
    private TextView mTvMyoderGoodsTotalmoney;
    private TextView mTvOrderGoodsMoney;
    private TextView mTvOrderExpressMoney;
    private TextView mTvOrderNo;
    private TextView mTvOrderTime;
    private TextView mTvOrderPayment;
    private View mAddress_layout;
    private ImageView mAdress_img;
    private ImageView icon_name;

    //申请退款是否成功
    private boolean isRefund = false;
    /**
     * The summary passed in by the caller; its order number is reused when onResume refetches.
     */
    private HgdOrderListEntity.ApiResultBean mHgdOrderInfoEntity;
    private ImageView mIvOrderState;
    /**
     * Running "current" time for the countdown: it starts as the server's nowDate and the
     * countdown Runnable advances it on every tick.
     */
    String nowDate ;

    private TextView mTvOrderGoodsMoneytxt;

    @Override
    protected void initData() {

        // Throws if the extra is missing, because the cast result is dereferenced straight away.
        mHgdOrderInfoEntity = (HgdOrderListEntity.ApiResultBean) getIntent().getSerializableExtra("HgdOrderList");
        distributeWay = mHgdOrderInfoEntity.getDistributeWay();


        getOrderDetails(mHgdOrderInfoEntity.getOrderNo());

        // The shop name comes from the summary extra, not from the details response.
        mTvMyoderClassifyName.setText(mHgdOrderInfoEntity.getShopName());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.setActionTitle("订单详情");

        mIvOrderState = findViewById(R.id.iv_order_state);
        mTvOrderState = findViewById(R.id.tv_order_state);
        mTvOrderCloseTime = findViewById(R.id.tv_order_close_time);
        mTvReceiver = findViewById(R.id.tv_receiver);
        mTvPhone = findViewById(R.id.tv_receiver_phone);
        mTvOrderAddress = findViewById(R.id.tv_order_address);
        mTvMyoderClassifyName = findViewById(R.id.tv_myoder_shop_name);
        mTvMyoderGoodsState = findViewById(R.id.tv_myoder_goods_state);
        mTvMyoderGoodsTotalmoney = findViewById(R.id.tv_myoder_goods_actual_amount);
        mTvOrderGoodsMoney = findViewById(R.id.tv_order_goods_money);
        mTvOrderGoodsMoneytxt = findViewById(R.id.tv_order_goods_money_txt);
        mTvOrderExpressMoney = findViewById(R.id.tv_order_express_money);
        mTvOrderNo = findViewById(R.id.tv_order_num);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mTvOrderPayment = findViewById(R.id.tv_order_payment);
        mListView = findViewById(R.id.listview_order_details);
        mAddress_layout = findViewById(R.id.address_layout);
        mAdress_img = findViewById(R.id.img_address);
        icon_name = findViewById(R.id.icon_name);


    }


    @Override
    public void showLoading() {
        showProgressDialog(this,true);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(this,msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void getBackInfo(HgdOrderInfoEntity orderInfoEntity) {

    }

    @Override
    public void setEmpty() {

    }

    private void getOrderDetails(String orderNo) {

       RetrofitHelper.getService(this).getOrderDetails(orderNo)
                .compose(LBRxSchedulers.<HgdOrderDetailsEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdOrderDetailsEntity>(this) {
                    @Override
                    public void onNext(final HgdOrderDetailsEntity detailsEntity) {
                        // Both the return code and the return state must match; otherwise the
                        // server message is shown and no view is filled.
                        if (RetrofitHelper.CODE_SUCCESS.equals(detailsEntity.getRetCode()) && "SUCCESS".equals(detailsEntity.getRetState())) {

                            if (distributeWay == 0){
                            mAddress_layout.setVisibility(View.VISIBLE);
                            mTvReceiver.setText("收货人："+detailsEntity.getApiResult().getOrderAddressResponse().getContactName());
                            mTvOrderAddress.setText("收货地址：" + detailsEntity.getApiResult().getOrderAddressResponse().getAddress());
                            mTvOrderAddress.setLines(2);
                            mTvOrderExpressMoney.setVisibility(View.VISIBLE);
                            mTvOrderGoodsMoneytxt.setVisibility(View.VISIBLE);
                            mAdress_img.setVisibility(View.VISIBLE);
                            mTvPhone.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the icon's space in the layout, where GONE would
                            // collapse it.
                            icon_name.setVisibility(View.INVISIBLE);
                        }else if (distributeWay == 1){

                            // Without pick-up data the block is left as the layout defines it, but
                            // the phone line is still hidden below.
                            if (detailsEntity.getApiResult().getOrderAddressResponse().getSelfAddressResponse() != null){
                                mAddress_layout.setVisibility(View.VISIBLE);

                                icon_name.setVisibility(View.VISIBLE);

                                mTvReceiver.setText(""+detailsEntity.getApiResult().getOrderAddressResponse().getSelfAddressResponse().getName());

                                mTvOrderAddress.setText(
                                        "营业时间：" + detailsEntity.getApiResult().getOrderAddressResponse().getSelfAddressResponse().getBusinessHours().trim()
                                        +"\n地址：" + detailsEntity.getApiResult().getOrderAddressResponse().getSelfAddressResponse().getAddress().trim()
                                        + "\n联系电话：" + detailsEntity.getApiResult().getOrderAddressResponse().getSelfAddressResponse().getMobile().trim());
                            }
                            mTvPhone.setVisibility(View.GONE);

                        }else {
                            mAddress_layout.setVisibility(View.GONE);
                        }

                            String orderStatus = detailsEntity.getApiResult().getOrderStatus();
                            // Both "111000" and "111100" show the completed text, and any unlisted
                            // code falls to the same closed text as "000010".
                            switch (orderStatus){
                                case "000000":
                                    mTvOrderState.setText("等待买家付款");
                                    break;
                                case "000010":
                                    mTvOrderState.setText("交易关闭");
                                    break;
                                case "111000":
                                    mTvOrderState.setText("交易完成");
                                    break;
                                case "100000":
                                    mTvOrderState.setText("待发货");
                                    break;
                                case "110000":
                                    mTvOrderState.setText("待收货");
                                    break;
                                case "111100":
                                    mTvOrderState.setText("交易完成");
                                    break;
                                default:
                                    mTvOrderState.setText("交易关闭");
                                    break;
                            }

                            // The goods list adapter gets the whole result; a clicked row opens
                            // the goods page with the goodsId at the same position in
                            // getGoodsDetailInfoResponses, so rows and that list must share order.
                            mListView.setAdapter(new OrderDetailsListViewAdapter(detailsEntity.getApiResult(),HgdOrderDetailsActivity.this));
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(HgdOrderDetailsActivity.this,YzqGoodsDetailActivity.class);
                                    intent.putExtra("goodsId",detailsEntity.getApiResult().getGoodsDetailInfoResponses().get(position).getGoodsId());
                                    startActivity(intent);
                                }
                            });
                            // The actual amount is shown without a currency sign, unlike the goods
                            // and freight amounts below.
                            mTvMyoderGoodsTotalmoney.setText("" + formatDouble2(detailsEntity.getApiResult().getActualAmount()));
                            mTvOrderGoodsMoney.setText("￥" + formatDouble2(detailsEntity.getApiResult().getGoodsTotalAmount()));
                            mTvOrderExpressMoney.setText("￥" + formatDouble2(detailsEntity.getApiResult().getFreight()));
                            mTvOrderNo.setText("下单编号：" + detailsEntity.getApiResult().getOrderNo());
                            mTvOrderTime.setText("下单时间：" + detailsEntity.getApiResult().getCreateTime());

                            String payWayName = detailsEntity.getApiResult().getPayWayName();
                            // An empty pay way blanks the line; "WECHATPAY" and "ALIPAY" are then
                            // replaced with display names, and any other name is shown as it came.
                            mTvOrderPayment.setText(TextUtils.isEmpty(payWayName)?"":"支付方式：" + payWayName);
                            if ("WECHATPAY".equals(payWayName)){
                                mTvOrderPayment.setText("支付方式：微信");
                            }
                            if ("ALIPAY".equals(payWayName)){
                                mTvOrderPayment.setText("支付方式：支付宝");
                            }

                            // Only this status, the one shown as awaiting payment, gets a
                            // countdown; every other status hides the close-time line.
                            if ("000000"
                                    .equals(detailsEntity.getApiResult().getOrderStatus())){
                                mTvOrderCloseTime.setVisibility(View.VISIBLE);

                                nowDate = detailsEntity.getApiResult().getNowDate();

                                // The close time stays fixed; only nowDate moves, so the shown
                                // distance shrinks on each tick.
                                final String orderCloseTime = detailsEntity.getApiResult().getOrderCloseTime();
                                // 每秒刷新一次剩余关闭时间，并把当前时间往后推
                                mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String distanceTime = SysDateMgr.getDistanceTime(nowDate, orderCloseTime);
                                        // An empty distance shows only the auto-close text,
                                        // without a remaining time.
                                        if (TextUtils.isEmpty(distanceTime)){
                                            mTvOrderCloseTime.setText("自动关闭");
                                        }else {
                                            mTvOrderCloseTime.setText("剩" + distanceTime + "自动关闭");
                                        }

                                        // nowDate is parsed to a timestamp, increased by 1 and
                                        // formatted back with the same pattern, so the next tick
                                        // measures from a later time.
                                        long noeDateTmp = SysDateMgr.date2TimeStamp(nowDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + 1;
                                        nowDate = SysDateMgr.timeStamp2Date(noeDateTmp + "", "yyyy-MM-dd HH:mm:ss");
                                        // The Runnable re-posts itself every 1000 ms, so it keeps
                                        // running until it is removed from mHandler.
                                        mHandler.postDelayed(this,1000);
                                    }
                                };
                                // The first tick runs at once, so the remaining time appears
                                // without a one-second delay.
                                mHandler.post(mRunnable);

                            }else {
                                mTvOrderCloseTime.setVisibility(View.GONE);
                            }

                        }else {
                            ToastMgr.shortToast(mContext,detailsEntity.getRetMsg());
                        }
                    }


                    @Override
                    protected boolean isShowProgressDialog() {
                        // Returning true has the subscriber show its progress dialog while the
                        // request runs.
                        return true;
                    }

                });
    }

    Runnable mRunnable;
    /**
     * Created while the activity is being constructed, so it posts to the main thread's looper and
     * the countdown can update views directly.
     */
    Handler mHandler  = new Handler();

    /** double转String,保留小数点后两位 */
    public static String formatDouble2(double d) {
        // 四舍五入,保留2位小数
        BigDecimal bg = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
        // new BigDecimal(double) takes the exact binary value, so 2.675 (stored as 2.67499…)
        // becomes "2.67", and 5.0 becomes "5.00" because the scale is fixed at 2.
        return bg.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (mRunnable != null) {
            // Stops the self-reposting countdown so it no longer touches the views of a destroyed
            // activity.
            mHandler.removeCallbacks(mRunnable);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The details are refetched only after another component has set the refund flag through
        // setRefund, so the status and amounts reflect the refund.
        if (isRefund()){
            getOrderDetails(mHgdOrderInfoEntity.getOrderNo());
        }

    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean refund) {
        isRefund = refund;
    }
}
