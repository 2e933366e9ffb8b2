/*
 * Collects a table number, then launches GeneratedQRCodeActivity with it as the "tablenum" extra
 * and closes itself. While the input is blank after trimming, the generate button is disabled and
 * greyed out, and the image view shows a sample picture loaded by Glide from the server base URL.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import io.reactivex.functions.Consumer;

/**
 * 二维码生成界面
 */

public class GenerationQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private Button mGenerationQRCode;
    private RelativeLayout mBack;
    private ImageView mQrCode;
    private EditText mEtTableNum;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_generation_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mGenerationQRCode = findViewById(R.id.btn_shop_qrcode);
        mQrCode = findViewById(R.id.iv_qrcode);
        mEtTableNum = findViewById(R.id.et_shop_input_qrcode);

        // The base URL comes from the mall.server system property and falls back to a built-in
        // address. It must end with a slash, because the image path is appended directly.
        Glide.with(this).load(System.getProperty("mall.server", "http://203.0.113.10:8080/") + "images/100qu.jpg").into(mQrCode);

        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mGenerationQRCode.setOnClickListener(this);
        // RxBinding emits the current text when subscribed as well as on each change, so the
        // button starts disabled while the field is empty. Whitespace-only input counts as empty.
        RxTextView.textChanges(mEtTableNum)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (!TextUtils.isEmpty(charSequence.toString().trim())){
                            mGenerationQRCode.setEnabled(true);
                            mGenerationQRCode.setTextColor(ContextCompat.getColor(GenerationQRCodeActivity.this, R.color.gray_333333));
                        }else{
                            mGenerationQRCode.setEnabled(false);
                            mGenerationQRCode.setTextColor(ContextCompat.getColor(GenerationQRCodeActivity.this, R.color.gray_CCCCCC));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_center_top_bind_phone:
                finish();
                break;
            case R.id.btn_shop_qrcode:
                Intent intent = new Intent(this, GeneratedQRCodeActivity.class);
                // The number is trimmed before it is passed on, matching the check that enabled
                // the button.
                intent.putExtra("tablenum",mEtTableNum.getText().toString().trim());
                startActivity(intent);
                // Finishing here means back from the result screen does not return to this input
                // screen; the result screen's regenerate button starts a fresh one instead.
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }
}
