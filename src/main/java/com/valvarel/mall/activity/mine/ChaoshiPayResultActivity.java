package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvarel.mall.R;

/**
 * Shown when the user tries to pay an order whose payment time has run out; back returns to the order list.
 */
public class ChaoshiPayResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaoshi_pay_result);
        findViewById(R.id.btn_chaoshi_back).setOnClickListener(v -> finish());
    }
}
