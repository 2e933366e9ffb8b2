/*
 * Lets the user edit their profile: avatar, nickname, summary and gender, with a shortcut to the
 * address manager. On start the presenter fetches the user record, and onUserInfoCallBack fills
 * the views and sets the baseline values realName, realProfile and sex. Edits are compared against
 * those baselines so unchanged values send no request, and each success callback moves the
 * baseline and posts "uploadsuccess" on RxBus. The avatar goes through several steps: a choice
 * dialog, a permission request, presenter.pickImage, camera or gallery results in
 * onActivityResult, a 1:1 crop, compression, then presenter.uploadImg, whose handler message
 * finally triggers modifyUserHeader.
 */
package com.valvarel.mall.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.EditUserMsgModel;
import com.valvarel.mall.activity.mine.persenter.EditUserMsgPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.EditUserMsgContract;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserHeadRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.mine.UserInfoNameRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoProfileRequest;
import com.caldemex.baselibrary.entity.mine.UserInfogenderRequest;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.utils.ImageUtil;
import com.caldemex.baselibrary.utils.ListUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.PhotoUtils;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * Acts as the view side of EditUserMsgContract, so the presenter reports every result back through
 * the callbacks below and never touches widgets itself.
 */
public class EditUserMsgActivity extends BaseActivity<EditUserMsgPersenter>implements View.OnClickListener, EditUserMsgContract.EditUserMsgView {


    private RelativeLayout mBack;
    private ImageView mUserHead;
    private EditText mRealName;
    private EditText mRealProfile;
    private TextView mTvGender;
    private RelativeLayout mEditPhoto;
    private RelativeLayout mEditName;
    private RelativeLayout mEditSax;
    private RelativeLayout mEditAddress;
    private RelativeLayout mEditProfile;
    private View view;
    /**
     * Both file names get a timestamp when the activity is constructed; fileUri is only handed to
     * the presenter as the camera target, while fileCropUri receives the crop output for both
     * camera and gallery images.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "crop_photo.jpg");
    /**
     * These URIs are written into and read back from the saved instance state, so a crop can still
     * start in onActivityResult after the activity has been recreated.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private UserInfoBean mUserInfoBean;
    /**
     * Size in pixels of the cropped avatar, used together with a 1:1 aspect ratio in both crop
     * calls.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Baselines holding the last confirmed name and summary; trimmed input is compared against
     * them to skip no-op requests, and they are restored into the field when the input is empty.
     */
    private String realName = "";
    private String realProfile = "";
    /**
     * Stays -1 until user info arrives; because -1 matches neither 0 nor 1, either gender choice
     * sends a request before the first load.
     */
    private int sex = -1;
    /**
     * Passed to presenter.uploadImg; what 1 carries the uploaded image path string in obj, which
     * is forwarded as a header update, what 2 shows an upload-failure toast, and any other code is
     * ignored.
     */
    private MyHandler mHandler = new MyHandler<EditUserMsgActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            switch (msg.what) {
                case 1:
                    String imagePath = (String) msg.obj;
                    mPresenter.modifyUserHeader(new UserHeadRequest(imagePath));
                    break;
                case 2:
                    showMsg("上传失败");
                    break;
            }


        }
    };

    @Override
    protected void initData() {
        // The result arrives asynchronously in onUserInfoCallBack.
        mPresenter.getUserInfo();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_user_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mPresenter is assigned here, so every listener and callback that uses it depends on
        // initView having run first.
        mPresenter = new EditUserMsgPersenter(new EditUserMsgModel(EditUserMsgActivity.this), EditUserMsgActivity.this);
        // A non-null bundle means recreation; restoring the URIs lets a pending camera or crop
        // result find its source and output.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_msg);
        mUserHead = findViewById(R.id.iv_photo);
        mRealName = findViewById(R.id.tv_mine_edit_real_name);
        mRealProfile = findViewById(R.id.tv_mine_edit_real_profile);
        mTvGender = findViewById(R.id.tv_mine_edit_real_sax);
        mEditPhoto = findViewById(R.id.rl_person_center_edit_photo);
        mEditName = findViewById(R.id.rl_person_center_edit_name);
        mEditSax = findViewById(R.id.rl_person_center_edit_sax);
        mEditAddress = findViewById(R.id.rl_person_center_edit_address);
        mEditProfile = findViewById(R.id.rl_person_center_edit_profile);
        // Both baselines are still empty at this point, so the fields start blank until
        // onUserInfoCallBack fills them.
        mRealName.setText(realName);
        mRealProfile.setText(realProfile);
        initListener();
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with the root view as the offset target, then switches
        // to dark status-bar icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mEditPhoto.setOnClickListener(this);
        mEditSax.setOnClickListener(this);
        mEditAddress.setOnClickListener(this);
        // On the IME done action the keyboard is hidden and the trimmed summary is checked: if
        // empty, a toast is shown and the baseline is put back; if equal to the baseline, nothing
        // happens; otherwise an update is sent. For example, with baseline "hi", typing " hi "
        // trims to "hi" and sends nothing. Returning true consumes the done action, and other
        // actions return false so the default handling still runs.
        mRealProfile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    if (!TextUtils.isEmpty(mRealProfile.getText().toString().trim())) {
                        if (!mRealProfile.getText().toString().trim().equals(realProfile)) {
                            mPresenter.modifyUserInfoProfile(new UserInfoProfileRequest(mRealProfile.getText().toString().trim()));
                        }
                    } else {
                        showMsg("简介不能为空");
                        mRealProfile.setText(realProfile);
                    }

                    return true;
                }
                return false;
            }
        });
        // Same flow as the summary field, applied to the nickname and its realName baseline; the
        // baseline only changes later, in onUserInfoNameCallBack.
        mRealName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    if (!TextUtils.isEmpty(mRealName.getText().toString().trim())) {
                        if (!mRealName.getText().toString().trim().equals(realName)) {
                            mPresenter.modifyUserInfoName(new UserInfoNameRequest(mRealName.getText().toString().trim()));
                        }
                    } else {
                        showMsg("昵称不能为空");
                        mRealName.setText(realName);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_center_top_msg:
                this.finish();
                break;
            case R.id.rl_person_center_edit_photo:
                modify();
                choosePic();
                break;
            case R.id.rl_person_center_edit_sax:
                detectionFouces();
                break;
            case R.id.rl_person_center_edit_address:
                // Opens the address manager; this screen does not wait for a result from it.
                startActivity(new Intent(view.getContext(), ZAddressManagerActivity.class));
                break;

            default:
                break;

        }

    }

    private void modify() {
    }

    /**
     * Decides between saving a pending nickname edit and opening the gender dialog. If the name
     * field is focused with changed non-empty text, only the name update is sent and no dialog
     * opens. If it is focused with unchanged text, the dialog opens. If it is focused but blank,
     * nothing happens. If it is not focused, the dialog opens.
     */
    private void detectionFouces() {

        if (mRealName.isFocused()) {
            if (!TextUtils.isEmpty(mRealName.getText().toString().trim())) {
                if (!mRealName.getText().toString().trim().equals(realName)) {
                    mPresenter.modifyUserInfoName(new UserInfoNameRequest(mRealName.getText().toString().trim()));
                } else {
                    showSexDialog();
                }
            }
        } else {
            showSexDialog();
        }
    }

    /**
     * Bottom sheet with a light dim. A choice only sends a request when it differs from the
     * current sex, and the dialog closes either way; sex and the label change only in
     * onUserInfoGenderCallBack.
     */
    private void showSexDialog() {
        SuperDialog.init().setLayoutId(R.layout.dialog_sex_choose)
                .setConvertListener(new com.fenvirel.uilibrary.dialog.ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.chos_nan, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (sex != 0) {
                                    mPresenter.modifyUserInfoGender(new UserInfogenderRequest(0));
                                }
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.pic_nv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (sex != 1) {
                                    mPresenter.modifyUserInfoGender(new UserInfogenderRequest(1));
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Bottom sheet offering camera, gallery or cancel. Each button closes the dialog, and the
     * first two start the permission request that leads to image picking.
     */
    private void choosePic() {
        SuperDialog.init().setLayoutId(R.layout.dialog_pic_choose)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.chos_camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestPermission(EditUserMsgPersenter.PICK_IMAGE_CAMERA);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.pic_lib, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestPermission(EditUserMsgPersenter.PICK_IMAGE_LOCAL);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }


    private void requestPermission(final int requestCode) {
        // Camera and both storage permissions are requested on every path, including the gallery
        // one. The granted flag is passed unchanged to pickImage, which decides what to launch.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The camera path gives the presenter fileUri as the capture target, while
                        // the gallery path passes null because the picked image already exists.
                        if (requestCode == EditUserMsgPersenter.PICK_IMAGE_CAMERA) {
                            mPresenter.pickImage(aBoolean, EditUserMsgPersenter.PICK_IMAGE_CAMERA, fileUri);
                        } else {
                            mPresenter.pickImage(aBoolean, EditUserMsgPersenter.PICK_IMAGE_LOCAL, null);
                        }
                    }
                });
    }


    @Override
    public void backImageUri(Uri imageUri) {
        // Receives from the presenter the URI of the camera output, which the PICK_IMAGE_CAMERA
        // branch of onActivityResult then crops.
        this.imageUri = imageUri;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in initView.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.makeText(this, msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0).show();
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
    public void onUserInfoCallBack(UserInfoBean userInfoBean) {
        this.mUserInfoBean = userInfoBean;
        // The avatar is drawn with a circle crop and no disk cache; an empty URL falls back to the
        // bundled default picture.
        if (!TextUtils.isEmpty(userInfoBean.getImgUrl())) {
            RequestOptions headoptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(mUserInfoBean.getImgUrl()).apply(headoptions).into(mUserHead);
        } else {
            mUserHead.setImageResource(R.drawable.person_center_user_photo);
        }
        // Name and summary replace the baselines only when non-empty, so a blank server value
        // keeps the baseline "" and the current field text.
        if (!TextUtils.isEmpty(userInfoBean.getName())) {
            realName = userInfoBean.getName();
            mRealName.setText(userInfoBean.getName());
        }
        if (!TextUtils.isEmpty(userInfoBean.getSummary())) {
            realProfile = userInfoBean.getSummary();
            mRealProfile.setText(userInfoBean.getSummary());
        }
        // Only 1 is shown as female; 0, -1 or any other value is shown as male, while sex keeps
        // the raw server value.
        if (userInfoBean.getGender() == 1) {
            mTvGender.setText("女");
        } else {
            mTvGender.setText("男");
        }
        sex = userInfoBean.getGender();
    }


    @Override
    public void onUserInfoNameCallBack() {
        // Reads the field again instead of a stored request value, so the new baseline is whatever
        // the field holds when the success callback runs.
        realName = mRealName.getText().toString().trim();
        //RxBus 传递
        RxBus.getDefault().post("uploadsuccess");

    }

    @Override
    public void onUserInfoProfileCallBack() {
        realProfile = mRealProfile.getText().toString().trim();
        //RxBus 传递
        RxBus.getDefault().post("uploadsuccess");
    }

    @Override
    public void onUserInfoGenderCallBack(int type) {
        // A type other than 0 or 1 leaves the label and sex unchanged, but the success event is
        // still posted.
        if (type == 0) {
            mTvGender.setText("男");
            sex = 0;
        } else if (type == 1) {
            mTvGender.setText("女");
            sex = 1;
        }
        //RxBus 传递
        RxBus.getDefault().post("uploadsuccess");

    }


    @Override
    public void onUploadHeadCallBack(UserHeadRequest userHeadRequest) {
        // Shows the avatar from the URL in the returned request, using the same circle crop and no
        // disk cache as the initial load.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(userHeadRequest.getImgUrl()).apply(options).into(mUserHead);
        //RxBus 传递
        RxBus.getDefault().post("uploadsuccess");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera, gallery or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EditUserMsgPersenter.PICK_IMAGE_CAMERA:
                    // Crops from imageUri (set through backImageUri) into fileCropUri; the crop's
                    // own result comes back here as CROP_CHOOSE.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, this.imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, EditUserMsgPersenter.CROP_CHOOSE);
                    break;
                case EditUserMsgPersenter.PICK_IMAGE_LOCAL:
                    // The gallery URI is first resolved to a filesystem path through
                    // PhotoUtils.getPath. On API 24 and above that path is wrapped in a
                    // FileProvider content URI, whose authority, the package name plus
                    // ".fileprovider", must match a provider declared with that authority.
                    if (EditUserMsgPersenter.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        //兼容android 7.0 把file:// content://
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, EditUserMsgPersenter.CROP_CHOOSE);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case EditUserMsgPersenter.CROP_CHOOSE:
                    // A null bitmap ends the flow silently. Otherwise the image is compressed into
                    // a new timestamped file, and that path is uploaded, with the outcome
                    // delivered to mHandler.
                    Bitmap bm = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bm != null) {
                        String compressfileCropUri = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "compress_crop_photo.jpg";
                        String compressfileCropPath = ImageUtil.compressBitmap(bm, compressfileCropUri);
                        mPresenter.uploadImg(compressfileCropPath, mHandler);
                    }
                    break;
            }
        }
    }

    /**
     * 获取收货地址列表信息
     */
    private void getDefaultAddress(final Context context) {
        // Loads the address list on an IO thread and handles the result on the main thread.
        RetrofitHelper.getService(context).getAddressList()
                .compose(LBRxSchedulers.<BackResult<List<ZSelectAddressEntity>>>io_main())
                .subscribe(new Observer<BackResult<List<ZSelectAddressEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<ZSelectAddressEntity>> listBackResult) {


                        // Skips view updates once the activity is finishing, because the address
                        // label might no longer be usable.
                        if (isFinishing()) {
                            return;
                        }

                        String retState = listBackResult.getRetState();
                        String retCode = listBackResult.getRetCode();
                        String retMsg = listBackResult.getRetMsg();


                        // Both retState "SUCCESS" and the helper's success code are required; any
                        // other combination leaves the label unchanged.
                        if (retState.equals("SUCCESS") && retCode.equals(RetrofitHelper.CODE_SUCCESS)) {
                            List<ZSelectAddressEntity> addressList = listBackResult.getApiResult();
                            // An empty or missing list clears the label; otherwise only the first
                            // entry's address is shown.
                            if (ListUtils.isEmpty(addressList)) {
                                ((TextView) findViewById(R.id.tv_mine_edit_real_address)).setText("");
                            } else {
                                ZSelectAddressEntity zSelectAddressEntity = addressList.get(0);
                                ((TextView) findViewById(R.id.tv_mine_edit_real_address)).setText(zSelectAddressEntity.getAddress());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
