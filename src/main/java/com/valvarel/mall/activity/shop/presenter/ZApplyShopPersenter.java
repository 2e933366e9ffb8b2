/*
 * Drives the shop application screen. It checks permission and storage before opening the camera
 * or gallery, validates the contact phone, and uploads a picked image to OSS, posting the outcome
 * through a Handler. It also runs four backend calls from the model. Each response is delayed 500
 * ms and handled by a progress-dialog subscriber, which turns it into a view callback or a
 * message. The upload needs uploadImg to store the Handler before the async put starts, because
 * both completion callbacks post to that field.
 */
package com.valvarel.mall.activity.shop.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valvarel.mall.activity.shop.contract.ZApplyShopContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.entity.shop.RequestShopBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.utils.PhotoUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class ZApplyShopPersenter extends BasePresenter<ZApplyShopContract.ZApplyShopBaseModel, ZApplyShopContract.ZApplyShopView> {

    /**
     * Request codes for activity results; they also pick the branch in pickImage, and
     * PICK_IMAGE_LOCAL is the code the gallery intent is started with.
     */
    public static final int PICK_IMAGE_CAMERA = 100;
    public static final int PICK_IMAGE_LOCAL = 200;
    public static final int CROP_CHOOSE = 10;
    /**
     * Set by uploadImg on every upload and read by the OSS callbacks; a later upload replaces it,
     * so an earlier upload's result goes to the newest Handler.
     */
    private Handler mHandler;

    public ZApplyShopPersenter(ZApplyShopContract.ZApplyShopBaseModel model, ZApplyShopContract.ZApplyShopView view) {
        super(model, view);
    }

    /**
     * True only for MEDIA_MOUNTED; read-only or absent storage gives false, so takePhoto shows a
     * message instead of opening the camera.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * With permission granted, a requestCode other than PICK_IMAGE_CAMERA or PICK_IMAGE_LOCAL
     * matches no case and does nothing; fileUri is used only by the camera branch.
     */
    public void pickImage(boolean mPermission, int requestCode, File fileUri) {
        if (!mPermission) {
            mView.showMsg("没有授予权限");
        } else {
            switch (requestCode) {
                case PICK_IMAGE_CAMERA:
                    takePhoto(fileUri);
                    break;
                case PICK_IMAGE_LOCAL:
                    localPhoto();
                    break;
            }
        }
    }

    private void localPhoto() {
        // Casts mContext to BaseActivity, so the presenter must be built with a Context of that
        // type.
        PhotoUtils.openPic((BaseActivity) mContext, PICK_IMAGE_LOCAL);
    }

    /**
     * @param file file类型的文件
     */
    public void takePhoto(File file) {
        if(hasSdcard()){
            Uri imageUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= 24) {
                //这里的provider要与xml文件中的provider一致，方便xml文件中找到错误的地方
                imageUri = FileProvider.getUriForFile(mContext, "com.valvarel.mall.fileprovider", file);
            }
            // The view gets the URI before the camera starts, so it can keep it and read the photo
            // when the PICK_IMAGE_CAMERA result arrives.
            mView.backImageUri(imageUri);

            // 跳转到相机Activity
            PhotoUtils.takePicture((BaseActivity) mContext, imageUri, PICK_IMAGE_CAMERA);
        }else{
            mView.showMsg("设备没有SD卡！");
        }
    }

    /**
     * Null or empty input gets one message and a value failing ConstUtils.isMobile gets another;
     * only a number passing both checks reaches onVerificatPhoneSuccess.
     */
    public void verificatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mView.showMsg("请输入负责人手机号");
        } else if (!ConstUtils.isMobile(phone)) {
            mView.showMsg("负责人手机号格式不正确！");
        } else {
            mView.onVerificatPhoneSuccess(phone);
        }
    }

    public void uploadImg(final String compressfileCropPath, Handler mHandler) {
        this.mHandler = mHandler;
        uploadImage(mContext,compressfileCropPath);
    }

    private void uploadImage(final Context context, final String imageRealPath) {
        // The key is built from the local path by OssHelper; the same key is reused on success to
        // form the image URL.
        final String objectKey = OssHelper.getObjectKey(imageRealPath);

        PutObjectRequest putObjectRequest = new PutObjectRequest(OssHelper.getBucketName(), objectKey, imageRealPath);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The put runs asynchronously and its callbacks are not tied to the caller's thread;
        // posting through the Handler delivers results on that Handler's Looper.
        OssHelper.getOssClient(context).asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Message what=1 carries the image URL, made by appending the object key to
                // OssHelper.endpoint.
                String imagePath = OssHelper.endpoint + objectKey;
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = imagePath;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure sends what=2 with no obj set, so the receiver must not read obj for this
                // code; the exceptions are only printed.
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                mHandler.sendMessage(msg);
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    public void applyShopSave(RequestShopBean requestShopBean) {
        Observable<ResponseShopSaveBean> responseShopSaveBeanObservable = mModel.applyShopSave(requestShopBean);
        // Each response is delivered 500 ms after it arrives and passes through the io_main
        // transformer before the progress-dialog subscriber handles it; the other three calls
        // follow the same chain.
        responseShopSaveBeanObservable.delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseShopSaveBean>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseShopSaveBean>(mContext) {

                    @Override
                    public void onNext(ResponseShopSaveBean bean) {
                        // Success needs retState "SUCCESS" and retCode equal to
                        // RetrofitHelper.CODE_SUCCESS; if either differs, the server's retMsg is
                        // shown instead.
                        if ("SUCCESS".equals(bean.getRetState())&&RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode())) {
                            mView.onApplyShopSave(bean);
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    public void getShopType() {
        Observable<BackResult<List<GetShopTypeBean>>> bankObservable = mModel.getShopType();
        bankObservable.delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<GetShopTypeBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetShopTypeBean>>>(mContext) {

                    @Override
                    public void onNext(BackResult<List<GetShopTypeBean>> bean) {
                        // Unlike applyShopSave, this compares the message text with a fixed
                        // success string instead of retCode, so a success response worded
                        // differently is shown as a message.
                        if ("SUCCESS".equals(bean.getRetState())&&"成功".equals(bean.getRetMsg())) {
                            mView.onShopTypeListCallBack(bean.getApiResult());
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }

                    }
                });
    }

    public void addShop(AddShopRequest request) {
        Observable<BackResult<AddShopSuccessBean>> socreObservable = mModel.addShop(request);
        socreObservable.delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<AddShopSuccessBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<AddShopSuccessBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<AddShopSuccessBean> bean) {
                        // The whole BackResult is passed on without any check, so the view must
                        // read its state and code itself.
                        mView.onAddShopCallBack(bean);
                    }
                });
    }

    public void sendSmsMessage(String sign, String mobile, SmsMessageRequest smsMessageRequest) {
        Observable<BackResult> socreObservable = mModel.sendSmsMessage(sign,mobile,smsMessageRequest);
        socreObservable.delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // The server's retMsg is shown in both branches; the boolean only tells
                        // the view whether retState was "SUCCESS".
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onSendMsgCallBack(true);
                        } else {
                            mView.showMsg(bean.getRetMsg());
                            mView.onSendMsgCallBack(false);
                        }
                    }
                });
    }
}
