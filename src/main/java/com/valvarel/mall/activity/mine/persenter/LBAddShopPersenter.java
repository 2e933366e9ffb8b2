/*
 * Backs the add-shop screen. It checks the manager's phone number and starts camera or gallery
 * picking through PhotoUtils. It uploads a chosen image to OSS and reports the result through a
 * caller-supplied Handler. It also fetches address, bank and shop-type lists, submits the shop and
 * sends an SMS code through the model. Each model call is delayed 500 ms, scheduled with
 * LBRxSchedulers.io_main() and observed by a ProgressDialogSubcriber, and the outcome is handed to
 * the view. Picking casts mContext to AddShopActivity, so the presenter only works when created by
 * that activity.
 */
package com.valvarel.mall.activity.mine.persenter;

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
import com.valvarel.mall.activity.mine.AddShopActivity;
import com.valvarel.mall.activity.mine.persenter.contract.LBAddShopContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.utils.ConstUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.utils.PhotoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LBAddShopPersenter extends BasePresenter<LBAddShopContract.LBAddShopBaseModel, LBAddShopContract.LBAddShopView> {

    /**
     * 相机
     */
    public static final int PICK_IMAGE_CAMERA = 100;
    /**
     * 本地图库
     */
    public static final int PICK_IMAGE_LOCAL = 200;

    public static final int CROP_CHOOSE = 10;

    /**
     * Replaced on every uploadImg call. It receives what=1 with the image URL string on success,
     * and what=2 with no obj on failure.
     */
    private Handler mHandler;

    public LBAddShopPersenter(LBAddShopContract.LBAddShopBaseModel lbAddShopBaseModel, LBAddShopContract.LBAddShopView lbAddShopView) {
        super(lbAddShopBaseModel, lbAddShopView);
    }

    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED, so storage mounted read-only is
     * treated the same as no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Without permission it only shows a message. A type other than the two PICK_IMAGE constants
     * matches no case and does nothing. fileUri is used only on the camera path.
     */
    public void pickImage(boolean mPermission, int type, File fileUri) {
        if (!mPermission) {
            mView.showMsg("没有授予权限");
        } else {
            switch (type) {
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
        PhotoUtils.openPic((AddShopActivity) mContext, PICK_IMAGE_LOCAL);
    }

    public void takePhoto(File fileUri) {
        if (LBAddShopPersenter.hasSdcard()) {
            Uri imageUri = Uri.fromFile(fileUri);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(
                        mContext,
                        "com.valvarel.mall.fileprovider",   //与清单文件中的authorities值保持一致
                        fileUri);
            }
            // The view gets the Uri before the camera opens, because the camera writes the photo
            // there and the activity needs that location to read it back when the result arrives.
            mView.backImageUri(imageUri);

            PhotoUtils.takePicture((AddShopActivity) mContext, imageUri, PICK_IMAGE_CAMERA);
        } else {
            mView.showMsg("设备没有SD卡！");
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both get the empty-number message. Only a
     * number that also passes ConstUtils.isMobile reaches onVerificatPhoneSuccess.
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

    public void uploadImg(String compressfileCropPath, Handler handler) {
        // Overwrites the stored handler each time, so an upload still in flight from an earlier
        // call posts its result to the newest handler.
        mHandler = handler;
        uploadImage(mContext, compressfileCropPath);
    }

    /**
     * The object key is derived from the local path by OssHelper and the file is put into
     * OssHelper's bucket. The upload is asynchronous and its callbacks arrive off the caller's
     * thread, so results travel back as Handler messages to the thread that owns mHandler.
     */
    private void uploadImage(Context context, String imageRealPath) {
        final String objectKey = OssHelper.getObjectKey(imageRealPath);
        PutObjectRequest put = new PutObjectRequest(OssHelper.getBucketName(), objectKey, imageRealPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });


        OssHelper.getOssClient(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is plain concatenation of endpoint and objectKey, so any
                // separator between them has to come from one of those two values.
                String imagePath = OssHelper.endpoint + objectKey;
                // obtainMessage takes a pooled Message already targeted at mHandler. what=1 marks
                // success and obj carries the URL.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = imagePath;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                Message msg = mHandler.obtainMessage();
                // what=2 marks failure. Unlike the success message it carries no obj.
                msg.what = 2;
                mHandler.sendMessage(msg);
                // Either exception may be null. They are only printed, after the failure message
                // has already been posted.
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    serviceException.printStackTrace();
                }
            }
        });
    }

    public void getAddressList(String pid) {
        // The pid is passed straight to the model. The 500 ms delay runs before the result is
        // switched to the main thread.
        mModel.getAddressList(pid)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<GetAddressListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetAddressListBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<GetAddressListBean>> bean) {
                        // Both conditions must hold. A "SUCCESS" state with any message other than
                        // "成功" takes the else branch, and its message is shown to the user.
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
                            mView.onAddressListCallBack(bean.getApiResult());
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    public void getBankList(String areaId) {
        // Same flow as getAddressList, keyed by areaId, with the same two-part success check.
        mModel.getBankList(areaId)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<GetBankListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetBankListBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<GetBankListBean>> bean) {
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
                            mView.onBankListCallBack(bean.getApiResult());
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    public void getShopType() {
        // Same delayed, dialog-wrapped flow with no parameter. It passes the list to the view only
        // on "SUCCESS" plus "成功".
        mModel.getShopType()
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<GetShopTypeBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetShopTypeBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<GetShopTypeBean>> bean) {
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
                            mView.onShopTypeListCallBack(bean.getApiResult());
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }

    /**
     * The whole BackResult goes to the view without any state check, so the view decides between
     * success and failure.
     */
    public void addShop(AddShopRequest request) {
        mModel.addShop(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<AddShopSuccessBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<AddShopSuccessBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<AddShopSuccessBean> bean) {
                        mView.onAddShopCallBack(bean);
                    }
                });
    }

    public void sendSmsMessage(String type, String phone, SmsMessageRequest smsMessageRequest) {
        mModel.sendSmsMessage(type,phone,smsMessageRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // Only retState is checked here. The server message is shown in both
                        // branches, and the view is told true or false.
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
