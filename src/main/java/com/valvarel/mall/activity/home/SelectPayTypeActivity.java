/*
 * Lets the user pick a payment channel for an order, then starts that channel's payment through
 * the inherited PayBaseActivity calls. The channel list comes from SePayUtils. A cached result
 * builds the screen at once; otherwise this activity registers as the PayWayInterface listener and
 * waits until onPayWaySuccess delivers the list. Pressing pay first gets a pay order number,
 * either from the intent or from the server using the order number. It then fetches the payment
 * arguments and hands them to wechatPay or aliPay, depending on payType. PaySuccess and PayError
 * move on to PayResultActivity, and both closing and going back ask for confirmation first.
 */
package com.valvarel.mall.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valvarel.libpaysdk.pay.ItemPayAlipay;
import com.valvarel.libpaysdk.pay.ItemPayWechat;
import com.valvarel.libpaysdk.pay.PayBaseActivity;
import com.valvarel.libpaysdk.pay.SDKPayAcountBean;
import com.valvarel.libpaysdk.pay.SePayUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.shopcar.OrderArgsBean;
import com.caldemex.baselibrary.entity.shopcar.PayArgsBean;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class SelectPayTypeActivity extends PayBaseActivity implements SePayUtils.PayWayInterface {
    /**
     * Intent extra keys callers use to pass the amount, the order number and a pay order number
     * that is already known.
     */
    public static final String KEY_PAY_MONEY = "money";
    public static final String KEY_ORDER_NO = "OrderNo";
    public static final String KEY_ORDER_NUMBER = "payOrderNo";
    private LinearLayout payLayout;
    /**
     * Holds "WECHAT", "ALIPAY" or, until a channel is picked, the empty string; pay() starts a
     * payment only for the first two.
     */
    private String payType = ""; // 支付参数
    private double payMoney;
    private String orderNo;
    private String payOrderNo;
    private SDKPayAcountBean sdkPayAcountBean;
    /**
     * Read from the "distributeWay" extra and only passed on unchanged to PayResultActivity.
     */
    int distributeWay = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_type);
        // A missing amount shows as 0.00 in the total label.
        payMoney = getIntent().getDoubleExtra(KEY_PAY_MONEY, 0);
        payOrderNo = getIntent().getStringExtra(KEY_ORDER_NUMBER);
        orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
        distributeWay = getIntent().getIntExtra("distributeWay", 0);
        StatusBarUtil.darkMode(this, true);
        // With no pay-way data at hand, the screen stays empty until onPayWaySuccess calls
        // initView; the listener is registered before getAcount so the reply has a receiver.
        sdkPayAcountBean = SePayUtils.getPayWay(this);
        if (sdkPayAcountBean == null) {
            SePayUtils.getInstance(this).setPayWayInterface(this);
            SePayUtils.getAcount(this);
        } else {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity as the pay-way listener set in onCreate before it goes away.
        SePayUtils.getInstance(this).setPayWayInterface(null);
        super.onDestroy();
    }

    private void initView() {
        payLayout = findViewById(R.id.ll_pay_layout);
        ItemPayWechat rlWechatPay = new ItemPayWechat(this);
        ItemPayAlipay rlAliPay = new ItemPayAlipay(this);
        TextView tvTotalMoney = findViewById(R.id.tv_pay_total_money);
        ImageView ivClose = findViewById(R.id.iv_close);
        Button btnPay = findViewById(R.id.btn_confirm_pay_type_ok);
        tvTotalMoney.setText("付款金额: ¥ " + String.format("%.2f", payMoney));
        // Clears rows left from an earlier call so each channel row is added once per build.
        payLayout.removeAllViews();
        // Rows follow the server's order, and only the entry at index 0 is preselected. For
        // example, a result of ALIPAY then WECHATPAY shows the Alipay row first, ticked, with
        // payType "ALIPAY". If the first entry matches neither code, nothing is ticked and payType
        // stays empty until the user taps a row.
        for (int i = 0; i < sdkPayAcountBean.getApiResult().size(); i++) {
            if (sdkPayAcountBean.getApiResult().get(i).getChannelCode().equals("WECHATPAY")) {
                payLayout.addView(rlWechatPay);
                if (i == 0) {
                    rlWechatPay.getSelected().setVisibility(View.VISIBLE);
                    rlAliPay.getSelected().setVisibility(View.INVISIBLE);
                    payType = "WECHAT";
                }
                // The row's label and icon come from the server entry; Glide loads the logo into
                // the row's icon view.
                rlWechatPay.getText().setText(sdkPayAcountBean.getApiResult().get(i).getName());
                Glide.with(this)
                        .load(sdkPayAcountBean.getApiResult().get(i).getLogo())
                        .into(rlWechatPay.getIcon());
            }
            if (sdkPayAcountBean.getApiResult().get(i).getChannelCode().equals("ALIPAY")) {
                payLayout.addView(rlAliPay);
                if (i == 0) {
                    rlAliPay.getSelected().setVisibility(View.VISIBLE);
                    rlWechatPay.getSelected().setVisibility(View.INVISIBLE);
                    payType = "ALIPAY";
                }
                rlAliPay.getText().setText(sdkPayAcountBean.getApiResult().get(i).getName());
                Glide.with(this)
                        .load(sdkPayAcountBean.getApiResult().get(i).getLogo())
                        .into(rlAliPay.getIcon());

            }
        }
        // Gives the last row a bottom margin of minus half a dp, pulling whatever follows it up by
        // that amount. The cast relies on each row being a RelativeLayout, and the new
        // LinearLayout.LayoutParams keeps the row's width and height.
        if (payLayout.getChildCount() > 0) {
            RelativeLayout relativeLayout = (RelativeLayout) payLayout.getChildAt(payLayout.getChildCount() - 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(relativeLayout.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, -DensityUtils.dip2px(this, 0.5f));
            relativeLayout.setLayoutParams(layoutParams);
        }
        // Tapping a row ticks it, unticks the other row and records its payType.
        rlWechatPay.findViewById(R.id.rl_wechat_pay_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlWechatPay.getSelected().setVisibility(View.VISIBLE);
                rlAliPay.getSelected().setVisibility(View.INVISIBLE);
                payType = "WECHAT";
            }
        });
        rlAliPay.findViewById(R.id.rl_ali_pay_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlWechatPay.getSelected().setVisibility(View.INVISIBLE);
                rlAliPay.getSelected().setVisibility(View.VISIBLE);
                payType = "ALIPAY";
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // NoDoubleClickListener filters repeated taps so one press starts one request chain.
        btnPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A pay order number passed in the intent is used directly, and pay() shows its
                // own progress dialog.
                if (!TextUtils.isEmpty(payOrderNo)) {
                    pay(payOrderNo, true);
                } else {
                    // Otherwise the pay order number is first fetched for orderNo after a 200 ms
                    // delay, and the result is delivered on the main thread.
                    RetrofitHelper.getService(v.getContext()).getOrderArgs(orderNo)
                            .delay(200, TimeUnit.MILLISECONDS)
                            .compose(LBRxSchedulers.io_main())
                            .subscribe(new ProgressDialogSubcriber<BackResult<OrderArgsBean>>(v.getContext()) {
                                @Override
                                protected boolean isShowProgressDialog() {
                                    return true;
                                }

                                @Override
                                public void onNext(BackResult<OrderArgsBean> payArgsBean) {
                                    try {
                                        String payOrderNo = payArgsBean.getApiResult().getPayOrderNo();
                                        payArgsBean.getApiResult().getPayAmount();

                                        // Passing false turns off pay()'s progress dialog, because
                                        // this subscriber already shows one.
                                        pay(payOrderNo, false);

                                    }catch (Exception exception){
                                        // If any exception is thrown while reading the reply, such
                                        // as from a missing result, the server's message is shown
                                        // and no payment starts.
                                        ToastUtils.toast(SelectPayTypeActivity.this, payArgsBean.getRetMsg());

                                    }

                                }

                            });

                }
            }
        });
    }

    private void pay(String payOrderNo, boolean isdialog) {
        RetrofitHelper.getService(this).getPayArgs(payOrderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<PayArgsBean>>(this) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return isdialog;
                    }

                    @Override
                    public void onNext(BackResult<PayArgsBean> payArgsBean) {
                        // Payment goes ahead only when the return code ends with
                        // RetrofitHelper.CODE_SUCCESS and the state is exactly "SUCCESS";
                        // otherwise the server's message is toasted.
                        if (payArgsBean.getRetCode().endsWith(RetrofitHelper.CODE_SUCCESS) && payArgsBean.getRetState().equals("SUCCESS")) {
                            String ss = payArgsBean.getApiResult().getLicense();
                            String transId = payArgsBean.getApiResult().getTransId();
                            // The license and transaction id from the reply go, with the pay order
                            // number, to the inherited SDK call for the chosen channel; with an
                            // empty payType neither call runs.
                            if (payType.equals("WECHAT")) {
                                wechatPay("400000", "", "", ss, transId, payOrderNo);
                            } else if (payType.equals("ALIPAY")) {
                                aliPay("400000", "", "", ss, transId, payOrderNo);
                            }
                        } else {
                            ToastUtils.toast(SelectPayTypeActivity.this, payArgsBean.getRetMsg());

                        }

                    }

                });
    }

    private void showExitDialog() {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("确认放弃付款？");
        builder.setMessage("订单将会保留30分钟，请尽快付款哦～");
        builder.setNegativeButton("放弃支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Giving up opens the order list with OrderType 1 and finishes this screen, so
                // going back does not return here.
                Intent intent = new Intent(SelectPayTypeActivity.this, HgdMyOrderActivity.class);
                intent.putExtra("OrderType", 1);
                startActivity(intent);
                finish();

            }
        });
        // The continue button has no listener of its own.
        builder.setPositiveButton("继续支付", null);
        IosCustomDialog iosCustomDialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }


    @Override
    public void PaySuccess(int PAY_TYPE) {
        super.PaySuccess(PAY_TYPE);
        // After the base handling runs, opens the result screen marked successful, passes the
        // delivery way on, and closes this screen.
        startActivity(new Intent(this, PayResultActivity.class)
                .putExtra("issuccess", true)
                .putExtra("distributeWay", distributeWay)
        );
        finish();
    }

    @Override
    public void PayError(int PAY_TYPE, String msg) {
        super.PayError(PAY_TYPE, msg);
        // The "支付错误" message only shows a toast and keeps this screen open for another try; any
        // other message opens the result screen marked failed and closes this one.
        if (msg.equals("支付错误")) {
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(new Intent(this, PayResultActivity.class)
                    .putExtra("issuccess", false)
                    .putExtra("distributeWay", distributeWay)
            );
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same confirmation as the close icon instead of finishing at once.
        showExitDialog();
    }

    @Override
    public void onPayWaySuccess(SDKPayAcountBean sdkPayAcountBean) {
        // Reply to the getAcount request made in onCreate; stores the channel data and builds the
        // rows from it.
        this.sdkPayAcountBean = sdkPayAcountBean;
        initView();
    }

}
