/*
 * Base activity that starts a payment and turns each way a result can come back into one outcome.
 * Subclasses call wechatPay, aliPay or accAmt, which store the order identifiers and hand off to
 * SePayUtils. Results arrive in three ways: Alipay results through the handler given to SePayUtils
 * in onCreate, WeChat and feedback-screen results as broadcasts to MyReiceiver, and another app's
 * result through onActivityResult. Successes go through successPay, which broadcasts
 * com.pay.paysuccess; when a status URL is set, it then shows the sync dialog and polls the server
 * with Synchro. Failures go through PayError, which broadcasts com.pay.payerror.
 */
package com.valvarel.libpaysdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvarel.libpaysdk.JMSPAY;
import com.valvarel.libpaysdk.JMSPAYEventHandler;
import com.valvarel.libpaysdk.R;
import com.valvarel.libpaysdk.alipay.AuthResult;
import com.valvarel.libpaysdk.alipay.PayResult;

import java.util.Map;

import org.jmssdk.http.RequestParams;
import org.jmssdk.jms;
import org.jmssdk.json.Gson;
import org.json.JSONException;
import org.json.JSONObject;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * 功能描述： 支付基类
 */

public class PayBaseActivity extends FragmentActivity implements JMSPAYEventHandler {


    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
     * activity exists.
     */
    private MyReiceiver myReiceiver;
    /**
     * mobile, jsid and payOrderNo are stored by the pay methods and later sent by Synchro as
     * headers and the orderNo parameter; appId is fixed by the constructor.
     */
    private String mobile;
    private String jsid;
    private String appId;
    private String payOrderNo;
    /**
     * Values of Message.what that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Only ever passed to verify from onActivityResult.
     */
    private final String mMode = "01";
    /**
     * Built once in onCreate, so successPay and the dialog buttons depend on onCreate having run.
     */
    private Dialog dialog;
    /**
     * Last payment type: set by successPay and accAmt, starts at 0, and is read by the Synchro
     * callbacks, the dialog's pay button and the com.pay.paybasesuccess broadcast.
     */
    private int PAY_TYPE = 0;
    private TextView mProgrssInfo;
    private TextView mInfo;
    private TextView mPay;
    private TextView mUnPay;
    private View mResultLayout;
    private View mSynchroLayout;
    private ProgressBar progressBar;
    /**
     * Gates finish(); the shown code only ever sets it to true.
     */
    private boolean isCanfinish;

    public PayBaseActivity() {
        appId = "3";
        isCanfinish = true;

    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and its
     * messages run on the UI thread. onCreate hands it to SePayUtils to carry Alipay results.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a string map, which PayResult parses into
                    // result and status fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        successPay(JMSPAY.PAY_TYPE_ALIPAY);
                    } else {
                        // 判断resultStatus 为非“9000”则代表支付失败，“6001”为取消
                        if (TextUtils.equals(resultStatus, "6001")) {
                            PayError(JMSPAY.PAY_TYPE_ALIPAY, "支付取消");
                        } else {
                            PayError(JMSPAY.PAY_TYPE_ALIPAY, "支付失败");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    } else {
                        // 其他状态值则为授权失败
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1000 with RESULT_OK is ignored; every other result is read from the
        // pay_result extra.
        if (requestCode == 1000 && (resultCode == Activity.RESULT_OK)) {
        } else {
            if (data != null && data.getExtras() != null) {
                if (!TextUtils.isEmpty(data.getExtras().getString("pay_result"))) {
                    String str = data.getExtras().getString("pay_result");
                    String msg = "";
                    // Matching ignores case, and a pay_result other than success, fail or cancel
                    // produces no outcome.
                    if (str.equalsIgnoreCase("success")) {

                        // A success without result_data reports neither success nor error.
                        if (data.hasExtra("result_data")) {

                            String result = data.getExtras().getString("result_data");

                            // If the JSON lacks sign or data, the JSONException is swallowed and
                            // no outcome is reported.
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                String sign = resultJson.getString("sign");

                                String dataOrg = resultJson.getString("data");

                                boolean ret = verify(dataOrg, sign, mMode);

                                if (ret) {

                                    // This path has no JMSPAY type, so -1 is passed as the payment
                                    // type.
                                    successPay(-1);

                                } else {
                                    //验证失败
                                    msg = "支付失败！";
                                    PayError(-1, msg);

                                }

                            } catch (JSONException e) {
                            }

                        }


                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = "支付失败！请重试";
                        PayError(-1, msg);

                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = "支付被取消！请重试";
                        PayError(-1, msg);

                    }

                }
            }
        }
    }

    //支付成功处理
    public void PaySuccess(int PAY_TYPE) {
        if (PAY_TYPE == JMSPAY.PAY_TYPE_WECHAT)
            if (SePayUtils.getInstance(this).getApi() != null) {
                SePayUtils.getInstance(this).getApi().detach();
            }
    }

    //支付失败错误处理
    public void PayError(int PAY_TYPE, String msg) {
        sendBroadcast(new Intent().setAction("com.pay.payerror"), SePayUtils.applicationId);
        if (PAY_TYPE == JMSPAY.PAY_TYPE_WECHAT)
            if (SePayUtils.getInstance(this).getApi() != null) {
                SePayUtils.getInstance(this).getApi().detach();
            }
    }

    /**
     * 成功支付
     */
    private void successPay(int PAY_TYPE) {
        sendBroadcast(new Intent().setAction("com.pay.paysuccess"), SePayUtils.applicationId);
        this.PAY_TYPE = PAY_TYPE;
        if (!TextUtils.isEmpty(SePayUtils.getStatusUrl())) {
            mProgrssInfo.setText("同步中");
            dialog.show();
            startCountDownTime(11, PAY_TYPE);
        } else {
            PaySuccess(PAY_TYPE);
        }

    }

    /**
     * 开启倒计时
     *
     * @param time
     */
    private void startCountDownTime(long time, final int PAY_TYPE) {
        // Ticks roughly once a second. With whole seconds s = millisUntilFinished / 1000, even s
        // below 10 (8, 6, 4, 2) each poll with isFromPay false and request s/2. Once under 2000
        // ms, a final poll runs with isFromPay true and request 0. Exact tick values depend on
        // timer scheduling.
        CountDownTimer timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops polling once the activity is finishing, for example after a PAY_SUCCESS
                // reply has already called finish.
                if (!isFinishing()) {
                    mProgrssInfo.setText("同步中");
                    if ((millisUntilFinished / 1000) % 2 == 0) {
                        if (millisUntilFinished / 1000 < 10)
                            Synchro(false, (int) (millisUntilFinished / 1000 / 2));
                    }
                    if (millisUntilFinished < 2000) {
                        Synchro(true, (int) (millisUntilFinished / 1000 / 2));
                    }
                }

            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * 同步状态
     *
     * @param isFromPay
     */
    private void Synchro(final boolean isFromPay, final int request) {
        // Posts a JSON request to the status URL, sending jsid and MOBILE as headers and appId,
        // ext and orderNo as parameters. The values are whatever the last pay call stored.
        RequestParams params = new RequestParams(SePayUtils.getStatusUrl());
        params.setAsJsonContent(true);
        params.addHeader("jsid", jsid);
        params.addHeader("MOBILE", mobile);
        params.addParameter("appId", appId);
        params.addParameter("ext", "1");
        params.addParameter("orderNo", payOrderNo);
        jms.http().post(params, new org.jmssdk.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isFinishing()) {
                    // The reply is parsed with Gson, and its retCode is compared with
                    // RetrofitHelper.CODE_SUCCESS.
                    PayStatusBean stockDrawBean = new Gson().fromJson(result, PayStatusBean.class);
                    if (stockDrawBean.getRetCode().equals(RetrofitHelper.CODE_SUCCESS)) {
                        // The final poll reports the server's status text through PayError
                        // whatever that status is, then closes the dialog and the activity.
                        if (isFromPay) {
                            PayError(PAY_TYPE, stockDrawBean.getApiResult().getStatus());
                            if (dialog != null)
                                dialog.dismiss();
                            finish();

                        } else {
                            // An intermediate poll acts only on PAY_SUCCESS; any other status
                            // leaves the countdown to poll again.
                            if (stockDrawBean.getApiResult().getStatus().equals("PAY_SUCCESS")) {
                                if (dialog != null)
                                    dialog.dismiss();
                                PaySuccess(PAY_TYPE);
                                finish();
                            }
                        }
                    } else {
                        // A failing retCode reports the server message but leaves the dialog
                        // shown.
                        PayError(PAY_TYPE, stockDrawBean.getRetMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // If reporting the exception's message throws, the error is reported again with
                // the literal text "null".
                try {
                    PayError(PAY_TYPE, ex.getMessage());
                } catch (Exception e) {
                    PayError(PAY_TYPE, "null");
                }
            }

            @Override
            public void onCancelled(org.jmssdk.common.Callback.CancelledException cex) {
                PayError(PAY_TYPE, "同步取消");
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel alike, so every poll with
                // request 0 finishes the activity whatever the outcome.
                if (request == 0) {
                    finish();
                }

            }
        });
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    public void wechatPay(String appId, String jsid, String mobile, String license, String transId, String payOrderNo) {
        // Opens PayFeedBackActivity over this activity before starting the WeChat payment, then
        // stores the identifiers Synchro needs.
        Intent intent = new Intent(this, PayFeedBackActivity.class);
        startActivity(intent);
        this.payOrderNo = payOrderNo;
        this.jsid = jsid;
        this.mobile = mobile;
        SePayUtils.getInstance(this).wechatPay(this, appId, license, transId);
    }

    public void aliPay(String appId, String jsid, String mobile, String license, String transId, String payOrderNo) {
        // Same sequence as the six-argument wechatPay, but starts an Alipay payment through
        // SePayUtils.
        Intent intent = new Intent(this, PayFeedBackActivity.class);
        startActivity(intent);
        this.payOrderNo = payOrderNo;
        this.jsid = jsid;
        this.mobile = mobile;
        SePayUtils.getInstance(this).aliPay(this, appId, license, transId);
    }

    public void accAmt(String appId, String jsid, String mobile, int accAmt, String payPwd, String license, String transId, String payOrderNo) {
        // Sets PAY_TYPE before the call, so a later com.pay.paybasesuccess broadcast or the
        // dialog's pay button reports JMSPAY.PAY_TYPE_ACCAMT. This path opens no feedback screen.
        this.PAY_TYPE = JMSPAY.PAY_TYPE_ACCAMT;
        this.payOrderNo = payOrderNo;
        this.jsid = jsid;
        this.mobile = mobile;
        SePayUtils.getInstance(this).accAmt(this, appId, accAmt, payPwd, license, transId);
    }

    /***
     * 微信支付
     *
     * @param appId   渠道ID
     * @param license 证书
     * @param transId 交易标识
     */
    public void wechatPay(String appId, String license, String transId, String payOrderNo) {
        // Unlike the six-argument form, this stores only payOrderNo and opens no feedback screen,
        // so Synchro sends whatever jsid and mobile were stored before.
        this.payOrderNo = payOrderNo;
        SePayUtils.getInstance(this).wechatPay(this, appId, license, transId);
    }

    /**
     * 支付宝支付
     *
     * @param appId   渠道ID
     * @param license 证书
     * @param transId 交易标识
     */
    public void aliPay(String appId, String license, String transId, String payOrderNo) {
        // Like the four-argument wechatPay: it stores only payOrderNo and opens no feedback
        // screen.
        this.payOrderNo = payOrderNo;
        SePayUtils.getInstance(this).aliPay(this, appId, license, transId);
    }

    /**
     * 支付回调接口
     */
    @Override
    public void onUnPay() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is registered first, so an Alipay result posted by SePayUtils can reach this
        // activity.
        SePayUtils.getInstance(this).setHandler(mHandler);
        SePayUtils.getInstance(this);
        SePayUtils.getAcount(this);
        myReiceiver = new MyReiceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pay.weixinsuccess");
        intentFilter.addAction("com.pay.weixinfailed");
        intentFilter.addAction("com.pay.weixinerror");
        intentFilter.addAction("com.pay.paybasesuccess");
        // Registering with SePayUtils.applicationId as the permission limits delivery to senders
        // that hold it, which is the same permission the pay code uses when sending.
        registerReceiver(myReiceiver, intentFilter, SePayUtils.applicationId, null);
        dialog = new Dialog(this, R.style.FullHeightDialog);
        // A non-cancelable dialog closes only through its buttons, Synchro or code that dismisses
        // it.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置布局
        dialog.setContentView(R.layout.sdk_pay_dialog);
        progressBar = dialog.findViewById(R.id.sdk_stock_progress);
        Drawable drawable1 = getResources().getDrawable(
                R.drawable.progress_pay_synchro);
        progressBar.setIndeterminateDrawable(drawable1);
        mInfo = dialog.findViewById(R.id.sdk_stock_order_info);
        mProgrssInfo = dialog.findViewById(R.id.sdk_stock_progressinfo);
        mPay = dialog.findViewById(R.id.sdk_stock_order_pay);
        mUnPay = dialog.findViewById(R.id.sdk_stock_order_unpay);
        mResultLayout = dialog.findViewById(R.id.sdk_stock_result_layout);
        mSynchroLayout = dialog.findViewById(R.id.sdk_stock_synchro_layout);
        mInfo.setText("支付提示信息");
        // With a status URL, the pay button runs the final sync at once; its request is 0, so the
        // activity finishes afterwards. Otherwise it goes through successPay with the stored
        // PAY_TYPE.
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(SePayUtils.getStatusUrl())) {
                    Synchro(true, 0);
                } else {
                    successPay(PAY_TYPE);
                }

            }
        });
        mUnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onUnPay();
            }
        });

    }

    /**
     * Unregisters the receiver and clears the handler held by SePayUtils, so no result is
     * delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReiceiver != null)
            unregisterReceiver(myReiceiver);
        SePayUtils.getInstance(this).setHandler(null);
    }

    /**
     * Every close, including the ones from Synchro, passes through here and happens only while
     * isCanfinish is true.
     */
    @Override
    public void finish() {
        if (isCanfinish) {
            super.finish();
        }

    }


    /**
     * Maps broadcast actions to outcomes. Both the feedback screen's unpay button and WeChat send
     * com.pay.weixinfailed. The feedback screen's pay button sends com.pay.paybasesuccess, which
     * reports success with the stored PAY_TYPE, 0 unless set earlier.
     */
    public class MyReiceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pay.weixinsuccess".equals(intent.getAction())) {
                successPay(JMSPAY.PAY_TYPE_WECHAT);
            } else if ("com.pay.weixinfailed".equals(intent.getAction())) {
                PayError(JMSPAY.PAY_TYPE_WECHAT, "支付取消");
            } else if ("com.pay.weixinerror".equals(intent.getAction())) {
                PayError(JMSPAY.PAY_TYPE_WECHAT, "支付错误");
            } else if ("com.pay.paybasesuccess".equals(intent.getAction())) {
                successPay(PAY_TYPE);
            }
        }
    }

}
