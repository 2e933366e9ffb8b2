/*
 * Drives the flow for binding a phone number to the account, with a presenter that makes the
 * requests and calls back into this activity. Tapping send asks the presenter to check the phone.
 * On success a dialog opens and shows an image code. Entering that code requests an SMS code and,
 * once the SMS is sent, starts a 60-second countdown on the send button. Tapping confirm submits
 * the phone and SMS code. A successful bind caches the phone and closes the screen. The dialog's
 * views and the countdown subscription are kept in fields so that later callbacks and onDestroy
 * can reach them.
 */
package com.valvarel.mall.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.BindPhoneModel;
import com.valvarel.mall.activity.mine.persenter.BindPhonePersenter;
import com.valvarel.mall.activity.mine.persenter.contract.BindPhoneContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.BindMobileRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ACache;
import com.fenvirel.uilibrary.utils.ToastUtils;

import enums.ValidateStateEnum;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class BindPhoneActivity extends BaseActivity<BindPhonePersenter> implements View.OnClickListener, BindPhoneContract.BindPhoneView {

    private RelativeLayout mBack;
    private EditText mEditPhoto;
    private EditText mEditCode;
    private Button mBtnSend;
    private Button mBtnTrue;
    /**
     * Root view, used only by setStatusBar for the translucent status bar.
     */
    private View view;
    /**
     * mEtCode and mIvCode are assigned only inside the dialog's convertView, so they stay null
     * until showDialog has built the dialog.
     */
    private EditText mEtCode;
    private ImageView mIvCode;
    /**
     * Holds the subscription of the most recent countdown so onDestroy can cancel it; each
     * clockButton call overwrites it.
     */
    private Subscription mCountdownSubscription;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The presenter is created before the listeners are attached, so every click handler and
        // callback below can use mPresenter.
        mPresenter = new BindPhonePersenter(new BindPhoneModel(this), this);
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mEditPhoto = findViewById(R.id.dt_phone);
        mEditCode = findViewById(R.id.et_code);
        mBtnSend = findViewById(R.id.btn_send_code);
        mBtnTrue = findViewById(R.id.btn_sure);
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        // The two input fields are registered too, but their ids fall through to the default
        // branch in onClick and do nothing.
        mEditPhoto.setOnClickListener(this);
        mEditCode.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnTrue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // First step of the flow: the presenter checks the trimmed phone, and success
                // comes back through onVerificatPhoneSuccess.
                mPresenter.verificatPhone(mEditPhoto.getText().toString().trim());
                break;
            case R.id.btn_sure:
                // Sends the phone and SMS code exactly as typed, only trimmed, with no local check
                // here; the result arrives in onBindMobileCallBack.
                mPresenter.bindMobile(new BindMobileRequest(mEditPhoto.getText().toString().trim(),
                        mEditCode.getText().toString().trim()));
                break;
            case R.id.iv_center_top_bind_phone:
                finish();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        SuperDialog.init()
                .setLayoutId(R.layout.dialog_bind_phone_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        mEtCode = holder.getView(R.id.et_wright_code);
                        mIvCode = holder.getView(R.id.iv_code);
                        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With a blank image code the dialog stays open and shows a
                                // prompt; otherwise it requests the SMS code for the main screen's
                                // phone and then closes.
                                if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                                    mPresenter.getSmsMessage(ValidateStateEnum.BINGMOBILE.getValue()
                                            , mEditPhoto.getText().toString().trim()
                                            , new SmsMessageRequest(mEtCode.getText().toString().trim()));

                                    dialog.dismiss();
                                } else {
                                    showMsg("请输入图片验证码");
                                }
                            }
                        });
                        // Tapping the image asks for a fresh image code, which onImgCodeCallBack
                        // draws into mIvCode.
                        holder.setOnClickListener(R.id.iv_code, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.getImgCode(ValidateStateEnum.BINGMOBILE.getValue());
                            }
                        });
                    }
                })
                .setWidth(315)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    // Counts down once per second on the send button, keeping it disabled until the countdown ends.
    private void clockButton(final int second) {
        // Runs when the countdown is subscribed to, so the button is disabled and greyed before
        // the first number shows.
        Consumer consumer = new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mBtnSend.setClickable(false);
                mBtnSend.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.gray_CCCCCC));
            }
        };
        FlowableSubscriber<Integer> subscriber = new FlowableSubscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
                mCountdownSubscription = s;
                // Requests one more item than will be emitted, for example 61 for a 60-second
                // countdown, so every emitted value is delivered at once.
                s.request(second + 1);
            }

            @Override
            public void onNext(Integer i) {
                mBtnSend.setText("重新发送(" + i + ")");
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                mBtnSend.setText("重新发送");
                mBtnSend.setClickable(true);
                mBtnSend.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.black));
            }
        };
        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                // Emits second down to 1, for example 60, 59, ..., 1, sleeping one second after
                // each value including the last, so onComplete follows about 60 seconds after the
                // first value.
                int ss = second;
                while (ss > 0) {
                    e.onNext(ss);
                    ss--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // An interrupt ends emission here without calling onComplete.
                        return;
                    }
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(consumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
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
    public void onVerificatPhoneSuccess(String phone) {
        showDialog();
        // Opening the dialog and requesting the image code go together, so the dialog has a
        // picture to show.
        mPresenter.getImgCode(ValidateStateEnum.BINGMOBILE.getValue());
    }

    @Override
    public void onImgCodeCallBack(ResponseBody bean) {
        InputStream inputStream = bean.byteStream();
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // decodeStream returns null when the bytes are not a decodable image; in that case the
        // previous picture stays.
        if (bitmap != null) {
            mIvCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onSmsMessageCallBack(BackResult bean) {
        // The countdown starts only when the response message matches this exact text; any other
        // reply leaves the send button clickable.
        if ("发送成功".equals(bean.getRetMsg())) {
            clockButton(60);
        }
    }

    @Override
    public void onBindMobileCallBack(BackResult bean) {
        if ("成功".equals(bean.getRetMsg())) {
            // Stores the trimmed phone under the key "mobile" before closing the screen.
            ACache.get(this).put("mobile",mEditPhoto.getText().toString().trim());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountdownSubscription != null) {
            // Cancelling stops the countdown from delivering more values to a destroyed activity's
            // button.
            mCountdownSubscription.cancel();
        }
        super.onDestroy();
    }

}
