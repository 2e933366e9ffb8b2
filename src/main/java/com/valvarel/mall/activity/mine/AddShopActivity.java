/*
 * Runs the shop application screen: the user fills in shop details, picks an area, a bank and a
 * shop type from server-loaded drop-down lists, attaches a licence photo and requests an SMS code,
 * then submits everything as one AddShopRequest. Clicks go to the LBAddShopPersenter, which
 * answers through the LBAddShopView callbacks here, and each callback opens a popup or updates
 * state. The photo path is camera or gallery, then a 1:1 crop, then compression, then upload, and
 * the uploaded address comes back through mHandler. The picks, the uploaded image address and the
 * typed code are held in fields until submit reads them, so the order of steps only matters in
 * that submit sends whatever those fields hold at that moment.
 */
package com.valvarel.mall.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.LBAddShopModel;
import com.valvarel.mall.activity.mine.persenter.LBAddShopPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBAddShopContract;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.ImageUtil;
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.listview.CommonAdapter;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.PhotoUtils;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import enums.ValidateStateEnum;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * 门店申请
 */

public class AddShopActivity extends BaseActivity<LBAddShopPersenter> implements View.OnClickListener,
        LBAddShopContract.LBAddShopView {

    private RelativeLayout mBack;
    private ImageView mReportImg;
    private Button mBtnReport;
    /**
     * Holds the SMS verification code the user types; its text is sent as the request's code, not
     * as a phone number.
     */
    private EditText mEtPhone;
    /**
     * Besides starting the SMS request, this label shows the resend countdown and is made
     * unclickable while it runs.
     */
    private TextView mTxSendMsg;
    private TextView mTvSelectArea;
    private EditText mEtShopName;
    private TextView mTvSelectBanks;
    private EditText mEtShopRealName;
    private EditText mEtShopResponsible;
    private EditText mEtShopResponsiblePhone;
    private EditText mEtShopAddress;
    private EditText mEtShopContractName;
    private EditText mEtShopContractPhone;
    private Button mBtnAddTrue;
    private TextView mShopType;
    /**
     * Non-cancelable "uploading" dialog shown only around the image upload; the upload handler
     * dismisses it on success or failure.
     */
    private LoadingDialog mProgressDialog;

    // 用来存放要上传的图片的地址
    private String mImagePath;

    /**
     * Camera output Uri handed back by the presenter through backImageUri; it is saved in
     * onSaveInstanceState so the crop step can still find the photo if the activity is recreated
     * while the camera app is open.
     */
    private Uri imageUri;
    /**
     * Where the crop result is written and later read back; also saved and restored with the
     * instance state.
     */
    private Uri cropImageUri;
    /**
     * Camera target file under the external storage root; its name is fixed when the activity
     * object is built from the current milliseconds, so every camera shot in one activity instance
     * reuses the same path.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() +
            "/" + System.currentTimeMillis() + "photo.jpg");
    /**
     * Crop output file; each crop in this instance overwrites it, and the compressed copy made
     * after cropping gets its own timestamped name.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() +
            "/" + System.currentTimeMillis() + "crop_photo.jpg");
    /**
     * Crop output size in pixels, used together with a 1:1 aspect ratio, so the licence image is
     * always requested as 480 by 480.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    private View view;

    /**
     * Backing lists for the three popups; each callback clears and refills its list, so only the
     * latest server result is shown.
     */
    private List<GetAddressListBean> addressList = new ArrayList<>();
    private List<GetBankListBean> bankList = new ArrayList<>();
    private List<GetShopTypeBean> shopTypeList = new ArrayList<>();

    /**
     * Each popup is rebuilt from scratch on every list callback rather than reused.
     */
    private PopupWindow mAddressPopupWindow;
    private PopupWindow mBankPopupWindow;
    private PopupWindow mShopPopupWindow;

    private CommonAdapter addressListAdapter;
    private CommonAdapter bankListAdapter;
    private CommonAdapter shopTypeAdapter;

    /**
     * Id of the chosen area; it stays -1 until an area is picked, is sent as the shop area id and
     * is also the query value for the bank list.
     */
    private int addressPid = -1;
    /**
     * The chosen bank's id (see the bank popup), sent as the shop bank id. It stays -1 until a
     * bank is picked.
     */
    private int bankId = -1;
    /**
     * Id of the chosen shop type, sent as the request's genre; it keeps the int default of 0 until
     * a type is picked.
     */
    private int mShopGenre;
    /**
     * Subscription of the running resend countdown, kept so onDestroy can cancel it.
     */
    private Subscription mClockSubscription;

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops it from writing to the send-code label after the screen
        // is gone.
        if (mClockSubscription != null) {
            mClockSubscription.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter must exist before any listener fires, since every click handler calls into
        // it.
        mPresenter = new LBAddShopPersenter(new LBAddShopModel(this), this);
        // Restores the camera and crop Uris so a result arriving after recreation still has the
        // paths it needs.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
        // The root view is kept because setStatusBar uses it as the view offset under the
        // translucent status bar.
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mReportImg = findViewById(R.id.iv_shop_business_license);
        mBtnReport = findViewById(R.id.btn_shop_upload_photo);
        mTxSendMsg = findViewById(R.id.tv_shop_send_msg_code);
        mEtPhone = findViewById(R.id.et_shop_msg_code);
        mTvSelectArea = findViewById(R.id.et_shop_select_area);
        mTvSelectBanks = findViewById(R.id.et_shop_select_banks);
        mShopType = findViewById(R.id.et_shop_type);
        mBtnAddTrue = findViewById(R.id.btn_shop_apply);
        mEtShopName = findViewById(R.id.et_shop_name);
        mEtShopRealName = findViewById(R.id.et_shop_real_name);
        mEtShopResponsible = findViewById(R.id.et_shop_responsible_person);
        mEtShopResponsiblePhone = findViewById(R.id.et_shop_responsible_phone);
        mEtShopAddress = findViewById(R.id.et_shop_address);
        mEtShopContractName = findViewById(R.id.et_shop_contract_name);
        mEtShopContractPhone = findViewById(R.id.et_shop_contract_phone);

        // Listeners are wired before the progress dialog is built; neither step depends on the
        // other.
        initListener();
        initProgressDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 over the root view and switches it to
        // light mode, so its icons stay readable on a light screen.
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initListener() {
        // Back, upload button, licence image and the three selectors all route to onClick; the
        // send-code label and the submit button are handled separately below with click
        // throttling.
        mBack.setOnClickListener(this);
        mBtnReport.setOnClickListener(this);
        mReportImg.setOnClickListener(this);
        mTvSelectArea.setOnClickListener(this);
        mTvSelectBanks.setOnClickListener(this);
        mShopType.setOnClickListener(this);
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // sends one verification request, not two.
        RxView.clicks(mTxSendMsg)
              .throttleFirst(1, TimeUnit.SECONDS)
              .subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object o) throws Exception {
                      // Starts the SMS flow with the responsible person's phone: verificatPhone,
                      // then onVerificatPhoneSuccess, then sendSmsMessage, then onSendMsgCallBack
                      // starts the countdown.
                      mPresenter.verificatPhone(mEtShopResponsiblePhone.getText().toString().trim());

                  }
              });


        // Submit is throttled the same way, so a quick double tap cannot post the application
        // twice.
        RxView.clicks(mBtnAddTrue)
              .throttleFirst(1, TimeUnit.SECONDS)
              .subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object o) throws Exception {
                      // The checks run top to bottom and stop at the first failure, which shows a
                      // toast and moves focus to that field; for example, with a name filled but
                      // the full name empty, only "请输入店铺全称" appears.
                      if (TextUtils.isEmpty(mEtShopName.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入店铺名称");
                          mEtShopName.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopRealName.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入店铺全称");
                          mEtShopRealName.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopResponsible.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入负责人");
                          mEtShopResponsible.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopResponsiblePhone.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入负责人电话");
                          mEtShopResponsiblePhone.requestFocus();

                      } else if (!ConstUtils.isMobile(mEtShopResponsiblePhone.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入正确负责人电话");
                          mEtShopResponsiblePhone.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopAddress.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入门店地址");
                          mEtShopAddress.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopContractName.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入联系人姓名");
                          mEtShopContractName.requestFocus();

                      } else if (TextUtils.isEmpty(mEtShopContractPhone.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入联系人手机号");
                          mEtShopContractPhone.requestFocus();

                      } else if (!ConstUtils.isMobile(mEtShopContractPhone.getText().toString().trim())) {
                          ToastUtils.toast(mBtnAddTrue.getContext(), "请输入正确联系人手机号");
                          mEtShopContractPhone.requestFocus();

                      } else {
                          // Reached only when every text check passed; all text values are trimmed
                          // before they go into the request.
                          AddShopRequest request = new AddShopRequest();
                          // Business hours are a fixed value and are not entered on this screen.
                          request.setBusinessHours("10:00-17:00");
                          request.setName(mEtShopName.getText().toString().trim());
                          request.setFullName(mEtShopRealName.getText().toString().trim());
                          request.setLiablePerson(mEtShopResponsible.getText().toString().trim());
                          request.setLiableMobile(mEtShopResponsiblePhone.getText().toString().trim());
                          // Stays null until an upload succeeds, since only the handler's success
                          // case sets it.
                          request.setAptitudeUrl(mImagePath);
                          request.setAddress(mEtShopAddress.getText().toString().trim());
                          // Area, bank and type picks are not checked before this point, so an
                          // unpicked area or bank goes out as -1 and an unpicked type as 0.
                          request.setShopAreaId(addressPid);
                          request.setShopBankId(bankId);
                          request.setContactsName(mEtShopContractName.getText().toString().trim());
                          request.setContactsMobile(mEtShopContractPhone.getText().toString().trim());
                          request.setGenre(mShopGenre);
                          // The typed SMS code goes into the request as entered; this screen does
                          // not check it.
                          request.setCode(mEtPhone.getText().toString().trim());

                          // The presenter's answer arrives in onAddShopCallBack.
                          mPresenter.addShop(request);
                      }
                  }
              });

    }

    @Override
    public void onClick(View view) {
        // Every tap on a selector asks the presenter for a fresh list, and the matching callback
        // builds and shows the popup.
        switch (view.getId()) {
            case R.id.iv_center_top_bind_phone:
                finish();
                break;
            case R.id.btn_shop_upload_photo:
                choosePic();
                break;
            case R.id.et_shop_select_area:
                mPresenter.getAddressList("2");
                break;
            case R.id.et_shop_select_banks:
                // The bank list depends on the chosen area, so it is not requested until the area
                // field shows a name.
                if (TextUtils.isEmpty(mTvSelectArea.getText().toString().trim())) {
                    showMsg("请先选择区域");
                } else {
                    // The area id is sent as a string; if the area label was filled without a
                    // pick, this would be "-1".
                    mPresenter.getBankList(addressPid + "");
                }
                break;
            case R.id.et_shop_type:
                mPresenter.getShopType();
                break;
            case R.id.iv_shop_business_license:
                choosePic();
                break;
        }
    }

    /**
     * 选择照片的的dialog
     */
    private void choosePic() {
        // Bottom sheet with camera, gallery and cancel; each button dismisses the sheet after
        // acting.
        SuperDialog.init()
                   .setLayoutId(R.layout.dialog_pic_choose)
                   .setConvertListener(new ViewConvertListener() {
                       @Override
                       public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                           holder.setOnClickListener(R.id.chos_camera, new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   // Both photo options go through the same permission request and
                                   // differ only in the request code.
                                   requestPermission(LBAddShopPersenter.PICK_IMAGE_CAMERA);
                                   dialog.dismiss();
                               }
                           });

                           holder.setOnClickListener(R.id.pic_lib, new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   requestPermission(LBAddShopPersenter.PICK_IMAGE_LOCAL);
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

    /**
     * 请求权限
     *
     * @param requestCode
     */
    private void requestPermission(final int requestCode) {
        // RxPermissions asks for camera and both storage permissions at once, and the Boolean is
        // true only when every one of them was granted.
        RxPermissions.getInstance(this)
                     .request(Manifest.permission.CAMERA,
                             Manifest.permission.WRITE_EXTERNAL_STORAGE,
                             Manifest.permission.READ_EXTERNAL_STORAGE)
                     .subscribe(new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean aBoolean) throws Exception {
                             // Only the camera path gets a target file; the gallery path passes
                             // null because the picked image already exists.
                             if (requestCode == LBAddShopPersenter.PICK_IMAGE_CAMERA) {
                                 mPresenter.pickImage(aBoolean, requestCode, fileUri);
                             } else {
                                 mPresenter.pickImage(aBoolean, requestCode, null);
                             }

                         }
                     });
    }

    /**
     * 图片上传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, so the image and upload state stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相机
                case LBAddShopPersenter.PICK_IMAGE_CAMERA:
                    //设置裁剪之后的图片路径
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera photo is cropped from imageUri, the Uri the presenter returned
                    // for fileUri, into fileCropUri; the crop's own result comes back with
                    // CROP_CHOOSE.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, LBAddShopPersenter.CROP_CHOOSE);
                    break;
                //图库
                case LBAddShopPersenter.PICK_IMAGE_LOCAL:
                    // The gallery image is cropped only when the presenter reports external
                    // storage, since the crop output file lives there.
                    if (mPresenter.hasSdcard()) {
                        //设置裁剪之后的图片路径
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri;
                        // The gallery content Uri is turned into a file path, then wrapped as a
                        // Uri again so the crop call gets a file-based source.
                        newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, LBAddShopPersenter.CROP_CHOOSE);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                /*裁剪返回*/
                case LBAddShopPersenter.CROP_CHOOSE:
                    // If the cropped file cannot be decoded, the result is dropped with no message
                    // and no upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        // The compressed copy gets a fresh timestamped name, so each upload writes
                        // a new file instead of overwriting the crop output.
                        String compressfileCropUri = Environment.getExternalStorageDirectory().getPath() +
                                "/" +
                                System.currentTimeMillis() +
                                "compress_crop_photo.jpg";
                        //将compress压缩到指定路径
                        String compressfileCropPath = ImageUtil.compressBitmap(bitmap, compressfileCropUri);
                        // The dialog opens before the upload call, and only mHandler closes it, on
                        // either outcome.
                        showProgressDialog();
                        // The presenter reports back through mHandler: message 1 carries the
                        // uploaded image address, message 2 means failure.
                        mPresenter.uploadImg(compressfileCropPath, mHandler);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    private void initProgressDialog() {
        // Builds the dialog once; later calls leave the existing one untouched.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog.
                    Builder(this)
                    .setMessage("正在上传...")
                    .setCancelable(false)
                    .create();
        }

    }

    public void showProgressDialog() {
        // The isShowing check keeps a second show call from stacking onto an open dialog.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(this, msg);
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
    public void backImageUri(Uri imageUri) {
        // Stores the camera Uri so the PICK_IMAGE_CAMERA result can crop it.
        this.imageUri = imageUri;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both Uris next to the default state; initView reads them back under the same keys.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    @Override
    public void onVerificatPhoneSuccess(String phone) {
        // Sends the code request for the shop-apply purpose to the phone field as it reads now,
        // not to the phone value passed in.
        mPresenter.sendSmsMessage(ValidateStateEnum.SHOPAPPLY.getValue(),
                mEtShopResponsiblePhone.getText().toString().trim(), new SmsMessageRequest("1234"));
    }

    @Override
    public void onAddressListCallBack(List<GetAddressListBean> list) {
        // A new area list clears the bank label and the bank id, because the earlier bank choice
        // belonged to the earlier area.
        mTvSelectBanks.setText("");
        bankId = -1;
        addressList.clear();
        addressList.addAll(list);
        // After addAll the list has the same size as the server list, so an empty result shows
        // "获取数据为空" and no popup.
        if (addressList != null && addressList.size() > 0) {
            initAddressWindow(addressList, mTvSelectArea);
            // The window was just rebuilt, so it is normally not showing and opens under the area
            // field; the dismiss branch is reached only if it reports already showing.
            if (mAddressPopupWindow != null && !mAddressPopupWindow.isShowing()) {
                mAddressPopupWindow.showAsDropDown(mTvSelectArea, 0, 0);
            } else {
                mAddressPopupWindow.dismiss();
            }
        } else {
            showMsg("获取数据为空");
        }
    }

    private void initAddressWindow(final List<GetAddressListBean> data, final TextView tvView) {
        float height;
        // Popup height grows 30dp per row up to five rows and is capped at 150dp beyond that; 3
        // areas give 90dp, and 8 areas give 150dp with the list scrolling.
        if (data.size() > 5) {
            height = 150;
        } else {
            height = data.size() * 30;
        }
        // The popup is as wide as the field it drops from and uses the shared list layout;
        // setBackGroundLevel 1.0f leaves the screen behind it undimmed.
        mAddressPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(tvView.getWidth(), DensityUtils.dip2px(AddShopActivity.this, height))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ListView mListView = view.findViewById(R.id.listview);
                        addressListAdapter = new CommonAdapter<GetAddressListBean>(AddShopActivity.this, data, R.layout.popup_text_item) {
                            @Override
                            public void convert(com.fenvirel.uilibrary.listview.ViewHolder holder, final GetAddressListBean getAddressListBean) {
                                TextView tv = (TextView) holder.getView(R.id.tv);
                                tv.setText(getAddressListBean.getName());
                            }
                        };
                        mListView.setAdapter(addressListAdapter);

                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes the same list the adapter displays, so the
                                // row tapped and the id saved always match.
                                final GetAddressListBean getAddressListBean = data.get(position);
                                // Saving the area id here is what the bank request and the
                                // submitted area id read later.
                                addressPid = getAddressListBean.getId();
                                tvView.setText(getAddressListBean.getName());
                                mAddressPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    @Override
    public void onBankListCallBack(List<GetBankListBean> list) {
        bankList.clear();
        bankList.addAll(list);
        // Same flow as the area list: empty results show a toast, otherwise a rebuilt popup opens
        // under the bank field.
        if (bankList != null && bankList.size() > 0) {
            initBankWindow(bankList, mTvSelectBanks);
            if (mBankPopupWindow != null && !mBankPopupWindow.isShowing()) {
                mBankPopupWindow.showAsDropDown(mTvSelectBanks, 0, 0);
            } else {
                mBankPopupWindow.dismiss();
            }
        } else {
            showMsg("获取数据为空");
        }
    }

    private void initBankWindow(final List<GetBankListBean> data, final TextView tvView) {
        float height;
        // Same height rule as the area popup: 30dp per row, capped at 150dp above five rows.
        if (data.size() > 5) {
            height = 150;
        } else {
            height = data.size() * 30;
        }
        mBankPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(tvView.getWidth(), DensityUtils.dip2px(AddShopActivity.this, height))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ListView mListView = view.findViewById(R.id.listview);
                        bankListAdapter = new CommonAdapter<GetBankListBean>(AddShopActivity.this, data, R.layout.popup_text_item) {
                            @Override
                            public void convert(com.fenvirel.uilibrary.listview.ViewHolder holder, final GetBankListBean bean) {
                                TextView tv = (TextView) holder.getView(R.id.tv);
                                tv.setText(bean.getName());
                            }
                        };
                        mListView.setAdapter(bankListAdapter);

                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final GetBankListBean bean = data.get(position);
                                // The bank id goes into bankId, which is sent as the shop bank id.
                                bankId = bean.getId();
                                tvView.setText(bean.getName());
                                mBankPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    @Override
    public void onShopTypeListCallBack(List<GetShopTypeBean> list) {
        // Same flow as the other two lists, anchored under the shop type field.
        shopTypeList.clear();
        shopTypeList.addAll(list);
        if (shopTypeList != null && shopTypeList.size() > 0) {
            initShopTypeWindow(shopTypeList, mShopType);
            if (mShopPopupWindow != null && !mShopPopupWindow.isShowing()) {
                mShopPopupWindow.showAsDropDown(mShopType, 0, 0);
            } else {
                mShopPopupWindow.dismiss();
            }
        } else {
            showMsg("获取数据为空");
        }
    }

    private void initShopTypeWindow(final List<GetShopTypeBean> data, final TextView tvView) {
        float height;
        // Same height rule: 30dp per row, capped at 150dp above five rows.
        if (data.size() > 5) {
            height = 150;
        } else {
            height = data.size() * 30;
        }
        mShopPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(tvView.getWidth(), DensityUtils.dip2px(AddShopActivity.this, height))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ListView mListView = view.findViewById(R.id.listview);
                        shopTypeAdapter = new CommonAdapter<GetShopTypeBean>(AddShopActivity.this, data, R.layout.popup_text_item) {
                            @Override
                            public void convert(com.fenvirel.uilibrary.listview.ViewHolder holder, final GetShopTypeBean bean) {
                                TextView tv = (TextView) holder.getView(R.id.tv);
                                tv.setText(bean.getName());
                            }
                        };
                        mListView.setAdapter(shopTypeAdapter);

                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final GetShopTypeBean bean = data.get(position);
                                // The type's id is what the request sends as genre.
                                mShopGenre = bean.getId();
                                tvView.setText(bean.getName());
                                mShopPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }


    @Override
    public void onAddShopCallBack(BackResult<AddShopSuccessBean> bean) {
        // Only a "SUCCESS" state opens the success screen and closes this one; any other state
        // shows the server's message and keeps the form so the user can retry.
        if ("SUCCESS".equals(bean.getRetState())) {
            startActivity(new Intent(this, WZAddShopSuccessActivity.class));
            finish();
        } else {
            showMsg(bean.getRetMsg());
        }
    }

    @Override
    public void onSendMsgCallBack(boolean flag) {
        // The countdown starts only when the send succeeded, so a failed send leaves the label
        // clickable.
        if (flag) {
            clockButton(60);
        }
    }

    /**
     * 使用RxJava2 快速创建计时器并绑定Button
     **/
    private void clockButton(final int second) {

        // Runs when the countdown is subscribed, greying out the label and making it unclickable
        // before the first number appears.
        Consumer<Subscription> consumer = new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                mTxSendMsg.setClickable(false);
                mTxSendMsg.setTextColor(ContextCompat.getColor(AddShopActivity.this, R.color.gray_CCCCCC));
            }
        };
        // Receives the countdown numbers on the main thread and restores the label when the
        // countdown completes.
        FlowableSubscriber<Integer> subscriber = new FlowableSubscriber<Integer>() {

            @Override
            public void onSubscribe(Subscription s) {
                // 请求倒计时的全部事件
                mClockSubscription = s;
                // Asks for one item more than the countdown emits, so no number is held back
                // waiting for demand.
                s.request(second + 1);

            }

            @Override
            public void onNext(Integer integer) {
                // Each tick shows the seconds left, for example "重新发送(60)" first and "重新发送(1)"
                // last.
                mTxSendMsg.setText("重新发送(" + integer + ")");
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                // Completion restores the plain resend text, clickability and black color, so the
                // label can start a new request.
                mTxSendMsg.setText("重新发送");
                mTxSendMsg.setClickable(true);
                mTxSendMsg.setTextColor(ContextCompat.getColor(AddShopActivity.this, R.color.black));
            }
        };

        // Emits second down to 1, one value per second; with 60 the label counts 60 to 1 and
        // completes about 60 seconds after the first value.
        Flowable<Integer> flowable = Flowable.create(new FlowableOnSubscribe<Integer>() {

            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                // The sleep comes after each value, so the final value 1 also stays on screen for
                // a full second before completion.
                for (int i = second; i > 0; i--) {
                    e.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // If the sleep is interrupted, the emitter returns without onComplete, so
                        // the label keeps its last number and stays disabled.
                        return;
                    }
                }
                // BUFFER backpressure holds values if the subscriber lags, though the request
                // above already covers every value.
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);

        // Sleeping happens on an io thread so the main thread is not blocked; text changes run on
        // the main thread through observeOn.
        flowable.subscribeOn(Schedulers.io())
                .doOnSubscribe(consumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Handler that receives upload results from the presenter; it is created with the activity
     * instance as its owner.
     */
    private MyHandler mHandler = new MyHandler<AddShopActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            switch (msg.what) {
                case 1:
                    // The uploaded image address becomes mImagePath, which submit sends as the
                    // licence image address.
                    mImagePath = (String) msg.obj;
                    // Disk caching is turned off for this preview load.
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // The preview loads the uploaded address with a fixed query suffix appended,
                    // while mImagePath itself keeps the plain address for submit.
                    Glide.with(AddShopActivity.this)
                            .load(mImagePath + "?x-oss-process=style/240_240")
                            .apply(requestOptions)
                            .into(mReportImg);

                    dismissProgressDialog();
                    break;
                // On failure mImagePath keeps its earlier value, so an image from an earlier
                // successful upload is still the one that gets submitted.
                case 2:
                    dismissProgressDialog();
                    showMsg("上传失败");
                    break;
            }
        }
    };
}
