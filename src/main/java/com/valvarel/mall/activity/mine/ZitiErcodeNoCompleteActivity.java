/*
 * Shows a fixed receipt-confirmation screen with a set title, title color and a message telling
 * the user to show the pickup QR code before confirming. ZitiOrderSubmitActivity opens it when its
 * order lookup finds nothing to confirm.
 */
package com.valvarel.mall.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.view.ZhlActionBarView;

public class ZitiErcodeNoCompleteActivity extends Activity {

    ZhlActionBarView zhlActionBarView;
    TextView tvZiti_noercode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziti_ercode_nocomplete);
        zhlActionBarView = findViewById(R.id.zitino_actionbar);
        zhlActionBarView.setActionTitle("确认收货");
        zhlActionBarView.setActionBarTitleColor("#333333");
        tvZiti_noercode = findViewById(R.id.ziti_noercode);
        tvZiti_noercode.setText("请先出示提货二维码，在收货后再进行确认");
    }
}
