package com.valvarel.mall.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.telrinor.rxlibrary.common.RxBus;

/**
 * Result of paying an order. Extras: "issuccess" (paid or not), "distributeWay" (0 express, 1 self-pickup).
 * "查看订单" opens the order list on the tab where the order now is: to be shipped (2) when paid by express,
 * all orders (0) for a paid pick-up order, pending payment (1) when not paid. "返回首页" closes this screen onto the
 * main screen, switched to its home page.
 */
public class PayResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        boolean isSuccess = getIntent().getBooleanExtra("issuccess", false);
        int distributeWay = getIntent().getIntExtra("distributeWay", 0);
        ImageView ivResult = findViewById(R.id.iv_pay_result);
        TextView tvResult = findViewById(R.id.tv_pay_result);
        TextView tvTip = findViewById(R.id.tv_pay_result_tip);
        if (isSuccess) {
            ivResult.setImageResource(R.drawable.pay_result_success);
            tvResult.setText("支付成功");
            tvTip.setText(distributeWay == 1 ? "请凭提货码到自提点提货" : "商家将尽快为您发货");
        } else {
            ivResult.setImageResource(R.drawable.pay_result_fail);
            tvResult.setText("支付未完成");
            tvTip.setText("订单将保留30分钟，可在我的订单中继续支付");
        }
        int orderType = !isSuccess ? 1 : (distributeWay == 1 ? 0 : 2);
        findViewById(R.id.btn_pay_result_order).setOnClickListener(v -> {
            startActivity(new Intent(this, HgdMyOrderActivity.class).putExtra("OrderType", orderType));
            finish();
        });
        findViewById(R.id.btn_pay_result_home).setOnClickListener(v -> {
            RxBus.getDefault().post(0); // the main screen shows its home page
            finish();
        });
    }
}
