/*
 * Screen for applying to open a shop. initView wires the fields and click handlers, and initData
 * asks the presenter for the shop types. The presenter answers through the ZApplyShopView
 * callbacks: the types fill a single-choice list, a verified phone triggers the SMS code, and a
 * successful submit opens ApplyShopResultActivity. The area and bank lists are fetched here
 * directly and open pick dialogs; the bank list needs a chosen area, and choosing a new area
 * clears the bank. A picked licence photo is compressed and uploaded through the presenter, and
 * mHandler keeps the returned URL for the submit request.
 */
package com.valvarel.mall.activity.shop;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.caldemex.baselibrary.utils.ImageUtil;
import com.fenvirel.uilibrary.utils.PhotoUtils;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.valvarel.mall.activity.shop.bean.ShopTypeSelectBean;
import com.valvarel.mall.activity.shop.contract.ZApplyShopContract;
import com.valvarel.mall.activity.shop.model.ZApplyShopModel;
import com.valvarel.mall.activity.shop.presenter.ZApplyShopPersenter;
import com.valvarel.mall.adapter.shop.ApplyShopSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import enums.ValidateStateEnum;

/**
 * 店铺入驻申请: shop type (one of the genres), area and bank, the liable person with an SMS code,
 * contacts, a licence photo; submits api/shop/apply and then shows the application state.
 * Extra "verifyid" (int) is set when an earlier application was refused.
 */
public class ApplyShopActivity extends BaseActivity<ZApplyShopPersenter> implements ZApplyShopContract.ZApplyShopView {

    private EditText mEtName, mEtFullName, mEtLiablePerson, mEtLiableMobile, mEtCode, mEtAddress,
            mEtHours, mEtContactsName, mEtContactsMobile;
    private TextView mTvArea, mTvBank, mTvSendCode;
    private ImageView mIvAptitude;
    private final List<ShopTypeSelectBean> mShopTypes = new ArrayList<>();
    private ApplyShopSelectAdapter mTypeAdapter;
    /**
     * -1 means not chosen yet, and both submit and the bank button test for it. The ids are taken
     * from the item picked in the dialogs.
     */
    private int mAreaId = -1;
    private int mBankId = -1;
    /**
     * Set by mHandler after a successful upload. It stays null if no photo was uploaded, and is
     * sent either way, because submit does not check it.
     */
    private String mAptitudeUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter gets the model and this activity as its view, and its results come back
        // through the callbacks below.
        mPresenter = new ZApplyShopPersenter(new ZApplyShopModel(this), this);
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("店铺入驻");
        mEtName = findViewById(R.id.et_apply_shop_name);
        mEtFullName = findViewById(R.id.et_apply_shop_full_name);
        mEtLiablePerson = findViewById(R.id.et_apply_shop_liable_person);
        mEtLiableMobile = findViewById(R.id.et_apply_shop_liable_mobile);
        mEtCode = findViewById(R.id.et_apply_shop_code);
        mEtAddress = findViewById(R.id.et_apply_shop_address);
        mEtHours = findViewById(R.id.et_apply_shop_hours);
        mEtContactsName = findViewById(R.id.et_apply_shop_contacts_name);
        mEtContactsMobile = findViewById(R.id.et_apply_shop_contacts_mobile);
        mTvArea = findViewById(R.id.tv_apply_shop_area);
        mTvBank = findViewById(R.id.tv_apply_shop_bank);
        mTvSendCode = findViewById(R.id.tv_apply_shop_send_code);
        mIvAptitude = findViewById(R.id.iv_apply_shop_aptitude);
        // Only the presence of the extra matters here; its value is not read in this class.
        if (getIntent().hasExtra("verifyid")) {
            findViewById(R.id.tv_apply_shop_refused).setVisibility(View.VISIBLE);
        }

        RecyclerView rvType = findViewById(R.id.rv_apply_shop_type);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        mTypeAdapter = new ApplyShopSelectAdapter(this, R.layout.item_apply_shop_select, mShopTypes);
        mTypeAdapter.setOnItemClickListener(new ApplyShopSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks only the tapped row as selected, which makes the list single-choice.
                for (int i = 0; i < mShopTypes.size(); i++) {
                    mShopTypes.get(i).setSelect(i == position);
                }
                mTypeAdapter.notifyDataSetChanged();
            }
        });
        rvType.setAdapter(mTypeAdapter);

        mTvArea.setOnClickListener(v -> loadAreas());
        mTvBank.setOnClickListener(v -> {
            // Banks are fetched for an area id, so an area must be chosen first.
            if (mAreaId == -1) {
                showMsg("请先选择区域");
            } else {
                loadBanks();
            }
        });
        // The phone number goes to the presenter to be checked first; the SMS code is only
        // requested later, in onVerificatPhoneSuccess.
        mTvSendCode.setOnClickListener(v -> mPresenter.verificatPhone(mEtLiableMobile.getText().toString().trim()));
        // The grant result is passed on to pickImage as it is. The chosen image comes back in
        // onActivityResult under PICK_IMAGE_LOCAL.
        mIvAptitude.setOnClickListener(v -> RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> mPresenter.pickImage(granted, ZApplyShopPersenter.PICK_IMAGE_LOCAL, null)));
        findViewById(R.id.btn_apply_shop_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        mPresenter.getShopType();
    }

    private void loadAreas() {
        // Only onNext is handled here. A SUCCESS state passes the list to onAddressListCallBack,
        // and any other state shows the server's message.
        RetrofitHelper.getService(this).getAddressList("2")
                .compose(LBRxSchedulers.<BackResult<List<GetAddressListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetAddressListBean>>>(this) {
                    @Override
                    public void onNext(BackResult<List<GetAddressListBean>> bean) {
                        if ("SUCCESS".equals(bean.getRetState())) {
                            onAddressListCallBack(bean.getApiResult());
                        } else {
                            showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    private void loadBanks() {
        // The chosen area id is sent as a string. The reply is handled the same way as the area
        // list, going to onBankListCallBack.
        RetrofitHelper.getService(this).getBankList(mAreaId + "")
                .compose(LBRxSchedulers.<BackResult<List<GetBankListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetBankListBean>>>(this) {
                    @Override
                    public void onNext(BackResult<List<GetBankListBean>> bean) {
                        if ("SUCCESS".equals(bean.getRetState())) {
                            onBankListCallBack(bean.getApiResult());
                        } else {
                            showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    private String text(EditText et) {
        // The text is trimmed, so input made only of spaces counts as empty in the checks.
        return et.getText().toString().trim();
    }

    private void submit() {
        // The last selected type in list order wins, though the click handler keeps at most one
        // selected.
        int genre = -1;
        for (ShopTypeSelectBean type : mShopTypes) {
            if (type.isSelect()) {
                genre = type.getId();
            }
        }
        // The checks run in screen order and stop at the first failure, so only one message is
        // shown at a time. Business hours and the photo are not checked.
        if (TextUtils.isEmpty(text(mEtName))) {
            showMsg("请输入店铺名称");
        } else if (TextUtils.isEmpty(text(mEtFullName))) {
            showMsg("请输入店铺全称");
        } else if (genre == -1) {
            showMsg("请选择店铺类型");
        } else if (mAreaId == -1) {
            showMsg("请选择区域");
        } else if (mBankId == -1) {
            showMsg("请选择开户行");
        } else if (TextUtils.isEmpty(text(mEtLiablePerson))) {
            showMsg("请输入负责人");
        } else if (!ConstUtils.isMobile(text(mEtLiableMobile))) {
            showMsg("请输入正确负责人电话");
        } else if (TextUtils.isEmpty(text(mEtCode))) {
            showMsg("请输入短信验证码");
        } else if (TextUtils.isEmpty(text(mEtAddress))) {
            showMsg("请输入门店地址");
        } else if (TextUtils.isEmpty(text(mEtContactsName))) {
            showMsg("请输入联系人姓名");
        } else if (!ConstUtils.isMobile(text(mEtContactsMobile))) {
            showMsg("请输入正确联系人手机号");
        } else {
            AddShopRequest request = new AddShopRequest();
            request.setName(text(mEtName));
            request.setFullName(text(mEtFullName));
            request.setGenre(genre);
            request.setShopAreaId(mAreaId);
            request.setShopBankId(mBankId);
            request.setLiablePerson(text(mEtLiablePerson));
            request.setLiableMobile(text(mEtLiableMobile));
            request.setCode(text(mEtCode));
            request.setAddress(text(mEtAddress));
            request.setBusinessHours(text(mEtHours));
            request.setContactsName(text(mEtContactsName));
            request.setContactsMobile(text(mEtContactsMobile));
            request.setAptitudeUrl(mAptitudeUrl);
            mPresenter.addShop(request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == ZApplyShopPersenter.PICK_IMAGE_LOCAL && data != null) {
            // The picked content Uri is resolved to a file path and then decoded. If either step
            // gives null, the method ends with a toast.
            String path = PhotoUtils.getPath(this, data.getData());
            Bitmap bitmap = path == null ? null : PhotoUtils.getBitmapFromUri(Uri.fromFile(new java.io.File(path)), this);
            if (bitmap == null) {
                showMsg("图片读取失败");
                return;
            }
            // Each pick gets a file name built from the current time, in the root of external
            // storage.
            String out = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "compress_aptitude.jpg";
            // The upload runs through the presenter, which reports back through mHandler.
            mPresenter.uploadImg(ImageUtil.compressBitmap(bitmap, out), mHandler);
        }
    }

    private final MyHandler mHandler = new MyHandler<ApplyShopActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            // what == 1 carries the uploaded URL in obj; every other code counts as a failed
            // upload.
            if (msg.what == 1) {
                mAptitudeUrl = (String) msg.obj;
                // The thumbnail is loaded with a style query added to the URL, while the bare URL
                // is what submit sends.
                Glide.with(ApplyShopActivity.this).load(mAptitudeUrl + "?x-oss-process=style/240_240").into(mIvAptitude);
            } else {
                showMsg("上传失败");
            }
        }
    };

    @Override
    public void onShopTypeListCallBack(List<GetShopTypeBean> apiResult) {
        // The list is rebuilt from scratch, so any earlier selection is lost. A null result leaves
        // the list empty.
        mShopTypes.clear();
        if (apiResult != null) {
            for (GetShopTypeBean type : apiResult) {
                ShopTypeSelectBean bean = new ShopTypeSelectBean();
                bean.setId(type.getId());
                bean.setValue(type.getName());
                mShopTypes.add(bean);
            }
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddressListCallBack(final List<GetAddressListBean> addressList) {
        // A missing or empty list shows a toast and opens no dialog.
        if (addressList == null || addressList.isEmpty()) {
            showMsg("获取数据为空");
            return;
        }
        String[] names = new String[addressList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = addressList.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择区域").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAreaId = addressList.get(which).getId();
                mTvArea.setText(addressList.get(which).getName());
                // The old bank was fetched for the previous area, so it is cleared and must be
                // picked again.
                mBankId = -1;
                mTvBank.setText("");
            }
        }).show();
    }

    @Override
    public void onBankListCallBack(final List<GetBankListBean> bankList) {
        if (bankList == null || bankList.isEmpty()) {
            showMsg("获取数据为空");
            return;
        }
        String[] names = new String[bankList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = bankList.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择开户行").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBankId = bankList.get(which).getId();
                mTvBank.setText(bankList.get(which).getName());
            }
        }).show();
    }

    @Override
    public void onVerificatPhoneSuccess(String phone) {
        // Sends the shop-apply SMS to the phone the presenter verified, with a request body built
        // from an empty string.
        mPresenter.sendSmsMessage(ValidateStateEnum.SHOPAPPLY.getValue(), phone, new SmsMessageRequest(""));
    }

    @Override
    public void onSendMsgCallBack(boolean isSend) {
        // After a successful send the button stays disabled for as long as this screen lives. A
        // failed send leaves it usable.
        if (isSend) {
            mTvSendCode.setText("已发送");
            mTvSendCode.setEnabled(false);
        }
    }

    @Override
    public void onAddShopCallBack(BackResult<AddShopSuccessBean> bean) {
        // On success the result screen replaces this one. Otherwise the server's message is shown
        // and the form stays filled in.
        if ("SUCCESS".equals(bean.getRetState())) {
            startActivity(new Intent(this, ApplyShopResultActivity.class));
            finish();
        } else {
            showMsg(bean.getRetMsg());
        }
    }

    @Override
    public void onApplyShopSave(ResponseShopSaveBean bean) {
    }

    @Override
    public void backImageUri(Uri fileCropUri) {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void showError(String msg) {
        // Errors are shown as the same short toast as any other message.
        showMsg(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
