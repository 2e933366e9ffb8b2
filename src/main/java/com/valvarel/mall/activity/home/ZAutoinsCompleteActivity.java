/*
 * Shows the car-information text passed under the "str_carmsg" Intent extra, rendered as HTML, and
 * closes the screen when the autoins_complete view is tapped.
 */
package com.valvarel.mall.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;

/**
 * 车险信息完善页面
 */
public class ZAutoinsCompleteActivity extends Activity {

    TextView tv_carmsg;
    String str_carmsg;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autoins_complete_layout);
        findViewById(R.id.autoins_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tv_carmsg = findViewById(R.id.autions_carmsg);
        str_carmsg = getIntent().getStringExtra("str_carmsg");
        // Html.fromHtml turns the markup in the extra into styled text, so tags show as formatting
        // rather than as characters.
        tv_carmsg.setText(Html.fromHtml(str_carmsg));

    }
}
