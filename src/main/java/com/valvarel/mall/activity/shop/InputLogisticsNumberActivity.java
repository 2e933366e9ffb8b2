/*
 * Opened by the shop edit screen's submit button, this activity only inflates the logistics number
 * layout and adds no logic of its own.
 */
package com.valvarel.mall.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.valvarel.mall.R;

public class InputLogisticsNumberActivity extends FragmentActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_logistics_number);
    }
}
