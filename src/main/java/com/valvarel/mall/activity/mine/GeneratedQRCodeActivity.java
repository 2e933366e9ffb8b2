/*
 * Shows a QR code for one table. The table number arrives as the "tablenum" extra. initData asks
 * the backend for the table's QR content string and renders it locally into a cached JPEG, which
 * fills both mIvQRCode and mBitmap. The download and share buttons set flag and request storage
 * permissions; once they are granted, saveBitmap writes mBitmap to a fixed external file and flag
 * chooses between inserting it into the gallery and opening a share chooser. asyncGet and the
 * Handler form a second route that fills the same image from a URL on the main thread.
 */
package com.valvarel.mall.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.utils.QRCodeUtil;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 二维码生成界面
 */

public class GeneratedQRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what codes sent to handler: IS_SUCCESS carries the downloaded image bytes in obj,
     * and IS_FAIL carries nothing.
     */
    public static  final int IS_SUCCESS = 1;
    public static  final int IS_FAIL = 3;

    /**
     * Bitmap currently shown, and the one saveBitmap writes out; a download or share before any
     * image has loaded shows the missing-image toast instead.
     */
    private Bitmap mBitmap;

    /**
     * Set by saveBitmap to the file it writes, then read by saveImageToGallery or sendToFriends.
     */
    private File mImgFile;
    private String mQrcodeUrl;
    private String mTablenum;

    private View view;
    private Button mGenerationQRCode;
    private RelativeLayout mBack;
    private ImageView mIvQRCode;
    private TextView mTvTableNum;
    private RelativeLayout mRlDownLoad, mRlShare;
    /**
     * 0 means save to the gallery and 1 means share. It is set in onClick before the permission
     * request and read by saveBitmap once the file is written; any value other than 0 takes the
     * share branch.
     */
    private int flag = -1;
    private OkHttpClient client;

    @Override
    protected void initData() {
        // The request is delayed by 500 ms and its result is delivered on the main thread, and the
        // subscriber shows a progress dialog while it runs.
        RetrofitHelper.getService(this).getTableQRCode(mTablenum).delay(500, TimeUnit.MILLISECONDS).compose(LBRxSchedulers.io_main()).subscribe(new ProgressDialogSubcriber<BackResult<String>>(this) {
            @Override
            public void onNext(BackResult<String> bean) {
                mQrcodeUrl = bean.getApiResult();

                // The cache path is fixed, so each load overwrites the image from the previous
                // table.
                String qrPath = getCacheDir() + "/table_qrcode.jpg";
                // createQRImage encodes the returned string into a 400x400 image at qrPath. The
                // bitmap is decoded and shown only when it reports success; otherwise the view and
                // mBitmap keep their old values.
                if (QRCodeUtil.createQRImage(mQrcodeUrl, 400, 400, null, qrPath)) {
                    mBitmap = BitmapFactory.decodeFile(qrPath);
                    mIvQRCode.setImageBitmap(mBitmap);
                }
            }

            @Override
            protected boolean isShowProgressDialog() {
                return true;
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_generated_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = findViewById(R.id.root);

        // initData sends mTablenum in its request, so it relies on this extra having been read. A
        // missing extra leaves it null, and the label then shows "null" followed by the table
        // suffix.
        mTablenum = getIntent().getStringExtra("tablenum");

        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mRlDownLoad = findViewById(R.id.rl_download);
        mRlShare = findViewById(R.id.rl_share);
        mGenerationQRCode = findViewById(R.id.btn_shop_qrcode);
        mIvQRCode = findViewById(R.id.iv_qrcode);
        mTvTableNum = findViewById(R.id.et_shop_input_qrcode);

        mTvTableNum.setText(mTablenum + "号桌");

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
        mRlDownLoad.setOnClickListener(this);
        mRlShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_center_top_bind_phone:
                finish();
                break;
            case R.id.btn_shop_qrcode://重新生成
                // Opens the table-number entry screen and closes this one, so each new number
                // starts a fresh instance of this activity.
                startActivity( new Intent(GeneratedQRCodeActivity.this,GenerationQRCodeActivity.class));
                finish();
                break;
            case R.id.rl_download://下载二维码
                // flag must be set before sdCardPermission, because the permission callback ends
                // in saveBitmap, which branches on it.
                flag = 0;
                sdCardPermission();
                break;
            case R.id.rl_share://分享
                flag = 1;
                sdCardPermission();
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

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper.
     * Decoding and setImageBitmap therefore run on the UI thread even though asyncGet's callbacks
     * arrive on OkHttp worker threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case IS_SUCCESS:
                        byte[] bytes = (byte[]) msg.obj;
                        mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mIvQRCode.setImageBitmap(mBitmap);
                        break;
                    case IS_FAIL:
                        Toast.makeText(GeneratedQRCodeActivity.this, "下载图片出错", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
    };

    private void asyncGet(String imgURL){
        // A new client is built on each call and kept in client.
        client = new OkHttpClient();
        final Request request = new Request.Builder().get().url(imgURL).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The message is obtained from handler, so it is already targeted at it. The body
                // bytes are read here on the worker thread, and only the decoding happens on the
                // main thread.
                Message message = handler.obtainMessage();
                if (response.isSuccessful()){
                    message.what = IS_SUCCESS;
                    message.obj = response.body().bytes();
                    handler.sendMessage(message);
                } else {
                    // A non-2xx response posts IS_FAIL, which shows the error toast; a network
                    // failure in onFailure only prints the stack trace.
                    handler.sendEmptyMessage(IS_FAIL);
                }
            }
        });

    }

    public void sdCardPermission() {
        // Both storage permissions are requested together, and RxPermissions emits true only when
        // all of them are granted; on denial nothing happens.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //权限允许
                            saveBitmap(mBitmap);
                        }
                    }
                });

    }

    /**
     * 将图片保存到系统的相册
     */
    private void saveImageToGallery() {
        // mImgFile stays null until saveBitmap has created it.
        if (mImgFile != null && !TextUtils.isEmpty(mImgFile.getAbsolutePath())) {
            try {
                // insertImage copies the file into the system image store under the title "code".
                // If the file cannot be found, the exception is printed and the scan and toast
                // still run.
                MediaStore.Images.Media.insertImage(getContentResolver(), mImgFile.getAbsolutePath(), "code", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Also asks the media scanner to index the original file path, and the toast reports
            // that path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mImgFile.getPath()))));
            ToastUtils.showShort(this, "图片保存至" + mImgFile.getAbsolutePath());
        } else {
            ToastUtils.showShort(this, "二维码图片不存在");
        }
    }

    /**
     * 保存或更新当前图像
     */
    public  void saveBitmap(Bitmap bitmap) {
        // A null bitmap means no QR image has been shown yet.
        if (bitmap == null) {
            ToastUtils.showShort(this, "二维码图片不存在");
            return;
        }
        // Writes into a table_qrcode folder at the external storage root; mkdir creates only that
        // one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "table_qrcode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is fixed, so each save or share overwrites the previous file.
        String fileName = "code.jpg";//图片名字
        mImgFile = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(mImgFile);
            try {
                // Saved as JPEG at quality 100; the finally block closes the stream even if
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Runs only after the file is fully written and closed, so the gallery insert and the
            // shared URI both see the complete image. Any exception on the way skips both and is
            // only printed.
            if (flag == 0) {//保存图片到相册
                saveImageToGallery();
            } else {
                sendToFriends();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过系统分享选择器（ACTION_SEND）分享二维码图片
     */
    private void sendToFriends() {
        if (mImgFile != null && !TextUtils.isEmpty(mImgFile.getAbsolutePath())) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            // The URI comes from a FileProvider whose authority is the package name plus
            // ".fileprovider". That provider's paths must cover the table_qrcode folder, or
            // getUriForFile throws and saveBitmap's catch prints the error.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mImgFile);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser read the content
            // URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser is titled with this activity's title.
            startActivity(Intent.createChooser(intent,getTitle()));
        } else {
            ToastUtils.showShort(this, "二维码图片不存在");
        }

    }

}
