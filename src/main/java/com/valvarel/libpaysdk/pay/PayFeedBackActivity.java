/*
 * Full-screen prompt shown while an external payment runs. It closes when PayBaseActivity
 * broadcasts com.pay.paysuccess or com.pay.payerror, on com.pay.payfailed, or when its image is
 * tapped. After 5 seconds it wires its pay and unpay buttons, which broadcast back to
 * PayBaseActivity and close the screen.
 */
package com.valvarel.libpaysdk.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valvarel.libpaysdk.R;

/**
 * 功能描述： 支付提示页面
 */

public class PayFeedBackActivity extends Activity {
    private MyReiceiver myReiceiver;
    ImageView mImgFeed;
    /**
     * Created during construction on the main thread, so the delayed runnable runs on the UI
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mImgFeed = findViewById(R.id.pay_img_feed_back);
        mImgFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myReiceiver = new MyReiceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pay.paysuccess");
        intentFilter.addAction("com.pay.payfailed");
        intentFilter.addAction("com.pay.payerror");
        registerReceiver(myReiceiver, intentFilter, SePayUtils.applicationId, null);
        // The buttons get no listener here for the first 5000 ms; the isFinishing check skips
        // wiring them if the screen has already closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    click();
                }
            }
        }, 5000);

    }

    void click() {
        findViewById(R.id.pay_img_feed_unpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unpay button reuses com.pay.weixinfailed, so PayBaseActivity reports it as a
                // WeChat cancel whatever payment was used.
                sendBroadcast(new Intent().setAction("com.pay.weixinfailed"), SePayUtils.applicationId);
                finish();
            }
        });
        findViewById(R.id.pay_img_feed_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // com.pay.paybasesuccess makes PayBaseActivity run successPay with its stored
                // payment type.
                sendBroadcast(new Intent().setAction("com.pay.paybasesuccess"), SePayUtils.applicationId);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered unconditionally in onCreate, so it is always unregistered here.
        unregisterReceiver(myReiceiver);
    }

    /**
     * Each of the three registered actions simply closes the screen.
     */
    public class MyReiceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pay.paysuccess".equals(intent.getAction())) {
                finish();
            } else if ("com.pay.payfailed".equals(intent.getAction())) {
                finish();
            } else if ("com.pay.payerror".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
