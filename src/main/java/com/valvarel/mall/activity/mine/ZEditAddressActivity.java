/*
 * Lets the user edit an existing shipping address or add a new one, with the mode chosen from the
 * launching Intent's extras in initView. Text watchers on the three fields call hasEmptyEditText,
 * which caches the trimmed values in mName, mPhone and mAddress. It also makes the save button
 * clickable only when all three are filled, and shows each field's clear icon only while that
 * field has focus and text. submit validates the fields and sends either an edit or an add
 * request, while the delete button leads through a confirmation dialog to deleteAddress. On
 * success the screen finishes and then hands the new address back as a result, or opens
 * ZAddressManagerActivity, or, when the fromOrderAddress preference is set, also posts a
 * MessageOrderAddress on RxBus.
 */
package com.valvarel.mall.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.expand.MessageOrderAddress;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.HgdAddAddressEntity;
import com.caldemex.baselibrary.entity.mine.HgdDeleteAddressEntity;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.request.HgdAddAddressParam;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.view.SwitchButton;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;

/**
 * des   编辑地址界面
 */
public class ZEditAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtName, mEtPhone, mEtAddress;
    private TextView mTvTitle, mTvSaveOrConfirm;
    /**
     * Back button and the three clear icons; onClick empties the matching EditText when a clear
     * icon is tapped.
     */
    private ImageView mIvBack, mEtNameClear, mEtPhoneClear, mEtAddressClear;
    private SwitchButton mSbDefaultAddress;
    private Button mBtnDelete;

    /**
     * Mode flags read from the Intent in initView: isFromEditAddressActivity selects edit versus
     * add, and isFromOrderActivity decides whether a newly added address is returned with
     * setResult.
     */
    private boolean isFromEditAddressActivity = false;
    private boolean isFromOrderActivity = false;
    /**
     * Address being edited, read from the "entity" extra in edit mode; it stays null when adding,
     * and exitEdit compares the current fields against it.
     */
    private ZSelectAddressEntity mEntity;

    /**
     * Trimmed field values refreshed by hasEmptyEditText on every text change; the focus listeners
     * and the request params in submit read these instead of the views.
     */
    private String mPhone, mName, mAddress;

    /**
     * Phone rule for String.matches, which must match the whole string: a 1 followed by exactly
     * ten digits, so 13800000000 passes while 1380000000 (ten digits) or 23800000000 fails.
     */
    private String PHONEREGEX = "[1][0-9]{10}";
    /**
     * Name rule: one or more ASCII letters, digits or characters in U+4E00 to U+9FA5; spaces and
     * punctuation fail, so "Li Lei" is rejected because of the space.
     */
    private String NAMEREGEX = "[A-Za-z0-9\\u4e00-\\u9fa5]+";

    /**
     * Loaded from SharedPreferences in initData; when true, a successful edit or delete also posts
     * a MessageOrderAddress on RxBus.
     */
    private boolean fromOrderAddress;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_z_edit_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle = findViewById(R.id.tv_address_title);
        mIvBack = findViewById(R.id.iv_address_back);
        mTvSaveOrConfirm = findViewById(R.id.tv_address_save_or_confirm);

        mEtName = findViewById(R.id.et_name);
        mEtNameClear = findViewById(R.id.et_name_clear);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPhoneClear = findViewById(R.id.et_phone_clear);
        mEtAddress = findViewById(R.id.et_address);
        mEtAddressClear = findViewById(R.id.et_address_clear);
        mSbDefaultAddress = findViewById(R.id.sb_default_address);

        mBtnDelete = findViewById(R.id.btn_address_delete);
        //获取启动方式
        isFromEditAddressActivity = getIntent().getBooleanExtra("isFromEditAddressActivity", true);
        isFromOrderActivity = getIntent().getBooleanExtra("isFromOrderActivity", false);
        if (isFromEditAddressActivity) {
            mTvTitle.setText("编辑地址");
            //获取数据
            mEntity = (ZSelectAddressEntity) getIntent().getExtras().getSerializable("entity");
            if (mEntity != null) {
                mEtName.setText(mEntity.getName());
                mEtPhone.setText(mEntity.getMobile());
                mEtAddress.setText(mEntity.getAddress());
                if (mEntity.getDefaults() == 1) {
                }
                // The switch is on only when defaults equals 1; any other value leaves it off.
                mSbDefaultAddress.setChecked(mEntity.getDefaults() == 1);
            }
            mBtnDelete.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("添加新地址");
            mBtnDelete.setVisibility(View.GONE);
            // New addresses start with the default-address switch on.
            mSbDefaultAddress.setChecked(true);
        }
        set(mEtName, 1);
        set(mEtPhone, 0);
        set(mEtAddress, 2);

        mIvBack.setOnClickListener(this);
        mTvSaveOrConfirm.setOnClickListener(this);
        mSbDefaultAddress.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mEtNameClear.setOnClickListener(this);
        mEtPhoneClear.setOnClickListener(this);
        mEtAddressClear.setOnClickListener(this);

        // Must come after setOnClickListener, which makes the save view clickable again; running
        // it here lets clickability reflect the prefilled or empty fields.
        hasEmptyEditText();
        editAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_delete://删除地址弹框提示
                // The delete button is visible only in edit mode, where mEntity supplies the id.
                showDeletedDialog(mEntity.getId());
                break;
            case R.id.iv_address_back:
                // Back from the toolbar and the system back key share exitEdit, so both show the
                // give-up dialog when there are unsaved changes.
                if (exitEdit()) {
                    finish();
                }
                break;
            case R.id.tv_address_save_or_confirm:
                submit();
                break;

            case R.id.et_name_clear:
                mEtName.setText("");
                break;

            case R.id.et_phone_clear:
                mEtPhone.setText("");
                break;

            case R.id.et_address_clear:
                mEtAddress.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (exitEdit()) {
            finish();
        }
    }

    /**
     * Returns true when the screen may close at once. In add mode any non-empty field, and in edit
     * mode any difference in name, address or phone from mEntity, opens the give-up dialog and
     * returns false; the dialog's confirm button then calls finish itself.
     */
    private boolean exitEdit() {
        boolean flag = false;
        String mAddressName = mEtName.getText().toString().trim();
        String mAddressPhone = mEtPhone.getText().toString().trim();
        String mAddress = mEtAddress.getText().toString().trim();
        if (!isFromEditAddressActivity && (!TextUtils.isEmpty(mAddressName) || !TextUtils.isEmpty(mAddressPhone) || !TextUtils.isEmpty(mAddress))) {
            showGiveUpDialog();
        } else if (mEntity != null && (!mEntity.getName().equals(mAddressName) || !(mEntity.getAddress().equals(mAddress)) || !mEntity.getMobile().equals(mAddressPhone))) {
            showGiveUpDialog();
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * 放弃编辑dialog框
     */
    public void showGiveUpDialog() {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定放弃修改？");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        finish();
                    }
                });
        IosCustomDialog iosCustomDialog = builder.create();
        // Outside taps do not dismiss, so the user must pick cancel (stay) or confirm (finish
        // without saving).
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    /**
     * 删除地址dialog框
     */
    public void showDeletedDialog(final long addressId) {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗?");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // The request starts only after confirmation; the dialog is dismissed
                        // right away and the subscriber's progress dialog covers the network call.
                        deleteAddress(addressId);
                        dialog.dismiss();
                    }
                });
        IosCustomDialog iosCustomDialog = builder.create();
        // Like the give-up dialog, it can only be closed through one of its two buttons.
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    /**
     * 判断EditText中数据是否为空。空的话，不能提交
     */
    private void hasEmptyEditText() {

        // These cached values are shared with the focus listeners and with submit.
        mName = mEtName.getText().toString().trim();
        mPhone = mEtPhone.getText().toString().trim();
        mAddress = mEtAddress.getText().toString().trim();

        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mAddress)) {
            // Gray and unclickable while any field is empty after trimming, so whitespace-only
            // input counts as empty; for example "  " in the name field keeps the button disabled.
            mTvSaveOrConfirm.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            mTvSaveOrConfirm.setClickable(false);
        } else {
            mTvSaveOrConfirm.setTextColor(getResources().getColor(R.color.gray_333333));
            mTvSaveOrConfirm.setClickable(true);

        }

        // A clear icon shows only for the focused field that has text; typing in the phone field
        // shows the phone icon while the other two stay hidden.
        if (!TextUtils.isEmpty(mName) && mEtName.isFocused()) {
            mEtNameClear.setVisibility(View.VISIBLE);
        } else {
            mEtNameClear.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPhone) && mEtPhone.isFocused()) {
            mEtPhoneClear.setVisibility(View.VISIBLE);
        } else {
            mEtPhoneClear.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAddress) && mEtAddress.isFocused()) {
            mEtAddressClear.setVisibility(View.VISIBLE);
        } else {
            mEtAddressClear.setVisibility(View.GONE);
        }

    }

    /**
     * Focus changes do not fire the text watchers, so these listeners update the clear icons on
     * focus gain or loss, using the cached values from the last hasEmptyEditText run.
     */
    private void editAction() {
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mName)) {
                    mEtNameClear.setVisibility(View.VISIBLE);
                } else {
                    mEtNameClear.setVisibility(View.GONE);
                }
            }
        });
        mEtAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mAddress)) {
                    mEtAddressClear.setVisibility(View.VISIBLE);
                } else {
                    mEtAddressClear.setVisibility(View.GONE);
                }
            }
        });
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mPhone)) {
                    mEtPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mEtPhoneClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks name, phone and address in that order and stops at the first failure with a toast.
     * For example, a valid name with phone 1380000000 passes the name check, fails PHONEREGEX and
     * shows the 11-digit message without any request.
     */
    private void submit() {
        /*name*/
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
            return;
        } else if (!name.matches(NAMEREGEX)) {
            Toast.makeText(this, "收货人名字不能包含符号", Toast.LENGTH_SHORT).show();
            return;
        }

        /*phone*/
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        } else if (!phone.matches(PHONEREGEX)) {
            Toast.makeText(this, "请正确输入11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        /*address*/
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        /*请求网络*/
        if (isFromEditAddressActivity) {
            // The switch state maps to 1 for default and 0 otherwise, through the string and
            // parseInt.
            String defaultAddress = mSbDefaultAddress.isChecked() ? "1" : "0";
            // The cached fields hold the same trimmed text as the locals validated above; edit
            // mode passes mEntity's id so the request targets that record.
            final HgdAddAddressParam addressParam = new HgdAddAddressParam(mAddress, Integer.parseInt(defaultAddress), mEntity.getId(), mPhone, mName);
            editAddress(addressParam);
        } else {
            String defaultAddress = mSbDefaultAddress.isChecked() ? "1" : "0";
            // Add mode uses the constructor without an id.
            final HgdAddAddressParam addressParam = new HgdAddAddressParam(mAddress, Integer.parseInt(defaultAddress), mPhone, mName);
            addAddress(addressParam);
        }
    }

    @Override
    protected void initData() {
        // Falls back to false when the key is absent.
        fromOrderAddress = SharedPreferencesUtils.getBoolean(this, "fromOrderAddress", false);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(final long addressId) {
        // A result counts as success only when the return code equals RetrofitHelper.CODE_SUCCESS
        // and the state string is SUCCESS; otherwise the server message is shown and the screen
        // stays open.
        RetrofitHelper.getService(this).deleteAddress(addressId)
                .compose(LBRxSchedulers.<HgdDeleteAddressEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdDeleteAddressEntity>(this) {
                    @Override
                    public void onNext(HgdDeleteAddressEntity deleteAddressEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) && "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            ToastMgr.shortToast(mContext, deleteAddressEntity.getRetMsg());
                            // Posts a message with flag 2, no param and the deleted id cast to
                            // int.
                            if (fromOrderAddress) {
                                MessageOrderAddress orderAddress = new MessageOrderAddress();
                                orderAddress.setAddAddressParam(null);
                                orderAddress.setFlag(2);
                                orderAddress.setAddressId((int) addressId);
                                RxBus.getDefault().post(orderAddress);
                            }
                            // Finishes this screen and then starts ZAddressManagerActivity from
                            // the application context.
                            finish();
                            startActivity(new Intent(getApplicationContext(), ZAddressManagerActivity.class));
                        } else {
                            ToastMgr.shortToast(mContext, deleteAddressEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * 添加地址
     */
    private void addAddress(final HgdAddAddressParam addressParam) {
        RetrofitHelper.getService(this).addAddress(addressParam)
                .compose(LBRxSchedulers.<HgdAddAddressEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdAddAddressEntity>(this) {
                    @Override
                    public void onNext(HgdAddAddressEntity addAddressEntity) {
                        // Uses the same success test as deleteAddress: both the return code and
                        // the SUCCESS state must match.
                        if (RetrofitHelper.CODE_SUCCESS.equals(addAddressEntity.getRetCode()) && "SUCCESS".equals(addAddressEntity.getRetState())) {
                            ToastMgr.shortToast(mContext, addAddressEntity.getRetMsg());
                            // When launched from an order, the submitted param goes back under
                            // "newAddress" with RESULT_OK instead of opening the address manager.
                            if (isFromOrderActivity) {
                                Intent intent = new Intent();
                                intent.putExtra("newAddress", addressParam);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                                startActivity(new Intent(getApplicationContext(), ZAddressManagerActivity.class));
                            }
                        } else {
                            ToastMgr.shortToast(mContext, addAddressEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * 编辑地址
     */
    private void editAddress(final HgdAddAddressParam addressParam) {
        RetrofitHelper.getService(this).editAddress(addressParam)
                .compose(LBRxSchedulers.<HgdAddAddressEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdAddAddressEntity>(this) {
                    @Override
                    public void onNext(HgdAddAddressEntity addAddressEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(addAddressEntity.getRetCode()) && "SUCCESS".equals(addAddressEntity.getRetState())) {
                            // Edit success posts flag 1 with the submitted param; unlike add and
                            // delete, no toast is shown on success.
                            if (fromOrderAddress) {
                                MessageOrderAddress orderAddress = new MessageOrderAddress();
                                orderAddress.setAddAddressParam(addressParam);
                                orderAddress.setFlag(1);
                                RxBus.getDefault().post(orderAddress);
                            }
                            finish();
                            startActivity(new Intent(getApplicationContext(), ZAddressManagerActivity.class));
                        } else {
                            ToastMgr.shortToast(mContext, addAddressEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * Base-class loading and error hooks map onto the progress dialog and the toast helper.
     */
    @Override
    public void showLoading() {
        showProgressDialog(this, true);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(this, msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    /**
     * Registers a watcher that calls hasEmptyEditText from all three callbacks, so one keystroke
     * runs it three times. beforeTextChanged still sees the old text, and the later two calls
     * leave the cache, save button and clear icons matching the new text.
     */
    public void set(EditText et, final int index) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasEmptyEditText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                hasEmptyEditText();
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasEmptyEditText();
            }
        });
    }
}
