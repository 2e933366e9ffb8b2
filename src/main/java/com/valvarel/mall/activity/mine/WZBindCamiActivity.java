/*
 * Binds a card password to an account, using a phone number verified by SMS. Tapping the send
 * label passes the phone number to the presenter for checking; onPhoneNotEmpty then opens an
 * image-code dialog and requests the image, which onImgCodeCallBack draws into that dialog.
 * Confirming the dialog sends the image code and phone for an SMS, and onSmsMessageCallBack starts
 * a 60-second lockout on the send label. The confirm button passes phone, SMS code and password to
 * the presenter, and onBindCamiCallBack shows a toast and closes the screen. The phone field and
 * the dialog's views are shared between these steps.
 */
package com.valvarel.mall.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.WZBindCamiModel;
import com.valvarel.mall.activity.mine.persenter.WZBindCamiPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.WZBindCamiContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.utils.ToastUtils;

import enums.ValidateStateEnum;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 用卡之差
 * 绑定密码和卡号
 */
public class WZBindCamiActivity extends BaseActivity<WZBindCamiPresenter> implements View.OnClickListener, WZBindCamiContract.BindCamiView {

    private TextView tv_send_msg_code;
    private EditText edt_phone_number;
    private EditText edt_verify_code;
    private EditText edt_card_password;
    private Button btn_confirm;
    /**
     * Countdown for the send label. It is kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wz_bind_cami;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new WZBindCamiPresenter(new WZBindCamiModel(this), this);

        tv_send_msg_code = findViewById(R.id.tv_send_msg_code);
        edt_phone_number = findViewById(R.id.edt_phone_number);
        edt_verify_code = findViewById(R.id.edt_verify_code);
        edt_card_password = findViewById(R.id.edt_card_password);
        btn_confirm = findViewById(R.id.btn_confirm);
        initListener();
    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        tv_send_msg_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * These are assigned inside the dialog's convert listener, so they are null until the dialog
     * has been built. onImgCodeCallBack draws into iv_code.
     */
    private EditText et_wright_code;
    private ImageView iv_code;
    private String imageCode;
    /**
     * Read from the phone field on every button tap and reused when the dialog sends its SMS
     * request. The SMS therefore goes to the number that was in the field when send was last
     * tapped.
     */
    private String phone;
    private void showVerifyDialog() {
        SuperDialog.init()
                .setLayoutId(R.layout.dialog_zhl_register_verify_code)
                .setConvertListener((ViewHolder holder, BaseSuperDialog dialog) -> {
                    et_wright_code = holder.getView(R.id.et_wright_code);
                    iv_code = holder.getView(R.id.iv_code);
                    iv_code.setOnClickListener(v->{
                        // Tapping the picture asks for a new image, using the same scene value as
                        // when the dialog opened.
                        mPresenter.getImgCode(ValidateStateEnum.BINDCAMI.getValue());
                    });
                    holder.getView(R.id.dialog_btn_cancel).setOnClickListener(v -> dialog.dismiss());
                    holder.getView(R.id.dialog_btn_sure).setOnClickListener(v -> {
                        //发送验证码
                        imageCode = et_wright_code.getText().toString().trim();
                        // Only emptiness is checked here. Any non-empty text is sent, and the
                        // dialog closes at once without waiting for the reply.
                        if (TextUtils.isEmpty(imageCode)){
                            showMsg("请输入4位验证码");
                        }else {
                            mPresenter.getSmsMessage(ValidateStateEnum.BINDCAMI.getValue(),phone,new SmsMessageRequest(imageCode));
                            dialog.dismiss();
                        }

                    });
                })
                .setWidth(315)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }
    /**
     * 倒计时
     */
    private void timeDownForVerifyCode() {
        // Runs 60000 ms in total with a tick every 1000 ms, about 60 ticks. The first tick arrives
        // right after start, so the label is disabled at once. Each tick reapplies the same fixed
        // grey text rather than showing a count.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_send_msg_code.setEnabled(false);
                tv_send_msg_code.setText("已发送");
                tv_send_msg_code.setTextColor(getResources().getColor(R.color.gray_979797));
            }

            public void onFinish() {
                // Re-enables the label once the full minute has passed, so another code can be
                // requested.
                tv_send_msg_code.setEnabled(true);
                tv_send_msg_code.setText("重新发送");
                tv_send_msg_code.setTextColor(getResources().getColor(R.color.green_71C74C));

            }
        };
        timer.start();
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager)
                v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The isActive check means the window token is passed to hide the keyboard only while the
        // input method is in use.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_msg_code:
                hideSoftInput(v);
                phone = edt_phone_number.getText().toString().trim();
                //监测手机号
                mPresenter.checkPhone(phone);
                break;
            case R.id.btn_confirm:
                hideSoftInput(v);
                // The phone is read again here, so confirm uses the field's current text rather
                // than the value from the send step.
                phone = edt_phone_number.getText().toString().trim();
                String verifyCode = edt_verify_code.getText().toString().trim();
                String password = edt_card_password.getText().toString().trim();
                //监测输入内容
                mPresenter.checkInputText(phone,verifyCode,password);
                break;
            default:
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

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(this, msg);
    }


    @Override
    public void onPhoneNotEmpty() {
        showVerifyDialog();
        // The dialog is requested before the image, because its convert listener is what assigns
        // iv_code, the view onImgCodeCallBack draws into.
        mPresenter.getImgCode(ValidateStateEnum.BINDCAMI.getValue());
    }

    @Override
    public void onImgCodeCallBack(ResponseBody bean) {
        InputStream inputStream = bean.byteStream();
        // decodeStream returns null when the bytes are not a decodable image. In that case the
        // previous picture stays in place.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap !=  null){
            iv_code.setImageBitmap(bitmap);
        }
    }

    /**
     * The lockout starts here, when the SMS reply arrives, and not when the dialog's sure button
     * is tapped.
     */
    @Override
    public void onSmsMessageCallBack(BackResult bean) {
        //开启计时器
        timeDownForVerifyCode();
    }

    @Override
    public void onBindCamiCallBack(BackResult bean) {
        showMsg("绑定成功");
        // Closes the screen straight after the success toast.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the label after the activity is gone. timer
        // is still null if no SMS reply ever arrived.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
