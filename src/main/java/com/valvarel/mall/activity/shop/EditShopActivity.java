/*
 * Lets the user edit a shop. Tapping the round header image opens a bottom dialog to take a camera
 * shot or pick a gallery image. The submit button stays disabled and half transparent until the
 * agreement checkbox is checked, and then opens InputLogisticsNumberActivity. Tapping the rule
 * text shows a centered popup holding a WebView. The image path runs from choosePic to
 * requestPermission to the presenter's pickImage; the result returns in onActivityResult, which
 * compresses the bitmap to a new file and hands it to uploadImg along with mHandler, whose
 * messages update the header. The camera file fileUriHead is shared by launching the camera and
 * reading its result, so both steps use the same path.
 */
package com.valvarel.mall.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.BaseCircleImage;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.valvarel.mall.activity.shop.contract.ZApplyShopContract;
import com.valvarel.mall.activity.shop.model.ZApplyShopModel;
import com.valvarel.mall.activity.shop.presenter.ZApplyShopPersenter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.ImageUtil;
import com.caldemex.baselibrary.utils.Utils;
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.utils.PhotoUtils;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * Every view callback of the presenter contract has an empty body here; the only result this
 * screen acts on is the upload outcome, which arrives through mHandler rather than through the
 * contract.
 */
public class EditShopActivity extends BaseActivity<ZApplyShopPersenter> implements ZApplyShopContract.ZApplyShopView {

    /**
     * The header image is both the click target that opens the picker and the view Glide loads the
     * uploaded image into.
     */
    BaseCircleImage mIvEditHead;
    private AppCompatCheckBox appCompatCheckBox;
    private Button mEditSubmit;
    private TextView mTvRule;
    private CommonPopupWindow mPopupWindow;
    private WebView webView;
    private LoadingDialog mProgressDialog;
    /**
     * Camera output file at the external storage root, named from the time this activity object
     * was created; it is built once, so every camera pick during one screen uses the same path.
     */
    private File fileUriHead = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "photo.jpg");
    /**
     * Holds the path delivered by a successful upload (message 1); the Glide request appends a
     * style query to it before loading.
     */
    private String mImagePathHead;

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
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter gets this activity both as the model's context and as its view, so
        // presenter results reach the contract callbacks below.
        mPresenter = new ZApplyShopPersenter(new ZApplyShopModel(this), this);
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("店铺编辑");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        mIvEditHead = findViewById(R.id.iv_edit_shop_head);
        appCompatCheckBox = findViewById(R.id.ck_edit_shop);
        mTvRule = findViewById(R.id.tv_rule_edit_shop);
        mEditSubmit = findViewById(R.id.bt_edit_shop);
        // Submit starts disabled at half opacity; only the checkbox listener turns it back on, so
        // the agreement must be ticked first.
        mEditSubmit.setEnabled(false);
        mEditSubmit.setAlpha(0.5f);
        initListener();
    }

    private void initListener() {
        mIvEditHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
            }
        });
        // Enabled state and alpha are kept in step: checked gives an active opaque button,
        // unchecked restores the disabled 0.5 state set in initView.
        appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEditSubmit.setEnabled(true);
                    mEditSubmit.setAlpha(1f);
                } else {
                    mEditSubmit.setEnabled(false);
                    mEditSubmit.setAlpha(0.5f);
                }
            }
        });
        mEditSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting only opens the logistics number screen; nothing from this screen, not
                // even the uploaded image path, is put into the intent.
                startActivity(new Intent(v.getContext(), InputLogisticsNumberActivity.class));
            }
        });
        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowEditShopRule();
            }
        });
    }

    private void choosePic() {

        // Bottom sheet with three buttons: camera and gallery each request permissions with their
        // own request code and then dismiss, while cancel only dismisses.
        SuperDialog.init().setLayoutId(R.layout.dialog_pic_choose)//设置弹窗布局
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.chos_camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermission(ZApplyShopPersenter.PICK_IMAGE_CAMERA);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.pic_lib, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermission(ZApplyShopPersenter.PICK_IMAGE_LOCAL);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)//设置遮罩透明度
                .setShowBottom(true)//设置底部弹出
                .show(getSupportFragmentManager());
    }

    /**
     * 动态申请权限
     */
    private void requestPermission(final int requestCode) {
        // Camera and both storage permissions are requested together whatever the source. The
        // granted Boolean is passed straight to pickImage, which decides what happens when it is
        // false. Only the camera code passes fileUriHead as the output file; any other code is
        // treated as a gallery pick with no file.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (requestCode == ZApplyShopPersenter.PICK_IMAGE_CAMERA) {
                            mPresenter.pickImage(aBoolean, ZApplyShopPersenter.PICK_IMAGE_CAMERA, fileUriHead);
                        } else {
                            mPresenter.pickImage(aBoolean, ZApplyShopPersenter.PICK_IMAGE_LOCAL, null);
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or gallery, is ignored, so
        // the header keeps its current image.
        if (resultCode == RESULT_OK) {
            Uri newUriC;
            Bitmap bitmapC = null;
            switch (requestCode) {
                case ZApplyShopPersenter.PICK_IMAGE_CAMERA:
                    // The camera result is read from the file fileUriHead rather than from the
                    // returned intent.
                    newUriC = Uri.fromFile(fileUriHead);
                    if (Build.VERSION.SDK_INT >= 24) {//如果是7.0以上
                        // On API 24 and above the plain file Uri is wrapped as a content Uri
                        // through the app's FileProvider authority (package name plus
                        // .fileprovider) before the bitmap is decoded.
                        newUriC = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(newUriC.getPath()));
                    }
                    bitmapC = PhotoUtils.getBitmapFromUri(newUriC, this);
                    // Each compressed copy gets a fresh timestamped name at the storage root, so
                    // successive picks write to different files.
                    String compressfileUriC = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "compress_crop_photo.jpg";
                    String compressfilePathC = ImageUtil.compressBitmap(bitmapC, compressfileUriC);
                    // The upload runs asynchronously; its outcome comes back as a message to
                    // mHandler.
                    mPresenter.uploadImg(compressfilePathC, mHandler);
                    break;
                case ZApplyShopPersenter.PICK_IMAGE_LOCAL:
                    // The gallery branch needs external storage. The picked content Uri is turned
                    // into a file path by PhotoUtils.getPath and parsed back into a Uri, and from
                    // there it is handled like the camera case.
                    if (mPresenter.hasSdcard()) {
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {//如果是7.0以上
                            newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(newUri.getPath()));
                        }
                        Bitmap bitmap = PhotoUtils.getBitmapFromUri(newUri, this);
                        String compressfileUri = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "compress_crop_photo.jpg";
                        String compressfilePath = ImageUtil.compressBitmap(bitmap, compressfileUri);
                        mPresenter.uploadImg(compressfilePath, mHandler);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
            }
        }
    }

    /**
     *  图片相关事件回调
     */
    private MyHandler mHandler = new MyHandler<EditShopActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            // what 1 carries the uploaded image path in obj and what 2 signals failure; both close
            // the progress dialog, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    mImagePathHead = (String) msg.obj;
                    // Disk caching is off, so a newly uploaded image is fetched again instead of
                    // coming from disk cache; the x-oss-process style query is appended to the
                    // stored path.
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(EditShopActivity.this).load(mImagePathHead + "?x-oss-process=style/240_240").apply(requestOptions).into(mIvEditHead);
                    dismissProgressDialog();
                    break;
                case 2:
                    dismissProgressDialog();
                    ToastUtils.showShort(EditShopActivity.this, "上传失败");
                    break;
            }
        }
    };
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onVerificatPhoneSuccess(String phone) {

    }

    @Override
    public void backImageUri(Uri imageUri) {

    }

    @Override
    public void onAddressListCallBack(List<GetAddressListBean> listDataBean) {

    }

    @Override
    public void onBankListCallBack(List<GetBankListBean> listDataBean) {

    }

    @Override
    public void onShopTypeListCallBack(List<GetShopTypeBean> listDataBean) {

    }

    @Override
    public void onAddShopCallBack(BackResult<AddShopSuccessBean> backResult) {

    }

    @Override
    public void onSendMsgCallBack(boolean isSuccess) {

    }

    @Override
    public void onApplyShopSave(ResponseShopSaveBean responseShopSaveBean) {

    }


    /**
     * 企业店铺规则弹窗
     */
    private void showPopupWindowEditShopRule() {
        // A new view tree, WebView and popup are built on every tap of the rule text; the WebView
        // is created in code and added to the layout's root with MATCH_PARENT in both directions.
        View popupView = getLayoutInflater().inflate(R.layout.activity_web_view_protocol, null);
        LinearLayout rootView = popupView.findViewById(R.id.ll_web_root_layout);
        popupView.findViewById(R.id.view_green_header);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(Utils.getContext());
        webView.setLayoutParams(params);
        rootView.addView(webView);
        // The padding is given in raw pixels (15), while the popup size below is converted from
        // dp.
        rootView.setPadding(15, 15, 15, 15);
        initWebView(webView, "https://shop.example/agreement/userreg.html");

        // The popup is 315 by 350 dp converted to pixels, dims the window behind it to 0.5, closes
        // on an outside touch, and is shown centered over the decor view.
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(popupView)
                .setWidthAndHeight(DensityUtils.dip2px(this, 315), DensityUtils.dip2px(this, 350))
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Turns on caching, JavaScript, DOM storage and fit-to-width layout with zoom disabled,
     * installs a client that keeps navigation inside the view, and then loads url.
     */
    private void initWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();

        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启缓存
        settings.setAppCacheEnabled(true);

        //支持js脚本
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

        //支持viewport
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);

        //缓存路径
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webviewCache";
        //存储路径
        settings.setAppCachePath(cacheDirPath);
        //设置缩放工具
        settings.setBuiltInZoomControls(false);
        //支持缩放
        settings.setSupportZoom(false);
        //自适应缩放控制 关闭：false 打开 true
        settings.setDisplayZoomControls(false);
        //5.0以上允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // Applied only on API 21 and above, where setMixedContentMode exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//适应https和http
        }

        //WebViewClient帮助WebView处理各种通知，请求事件
        WebViewClient webViewClient = new WebViewClient() {
            // Every link the page follows is loaded in this same WebView, and returning true stops
            // the system from handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // A certificate error cancels the load, so the page is left blank rather than shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        //加载
        webView.loadUrl(url);
    }

    /**
     * 显示加载弹窗
     */
    public void showProgressDialog() {
        // Shows the dialog only if one exists and is not already visible, so repeated calls don't
        // show it twice.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // The null check lets the upload handler call this even when no dialog has been set.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
