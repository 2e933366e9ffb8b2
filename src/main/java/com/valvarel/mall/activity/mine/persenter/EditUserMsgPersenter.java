/*
 * Backs the edit-profile screen: it loads user info, updates the nickname, signature, gender and
 * avatar through the model, and starts camera or gallery picks on the hosting activity. The model
 * calls share one shape: a 500 ms delay, io_main scheduling, and a progress-dialog subscriber
 * whose onNext tests retState against "SUCCESS". The avatar flow spans two steps. First, uploadImg
 * stores a Handler and puts the file into object storage, and the URL comes back as message 1.
 * Second, modifyUserHeader sends a UserHeadRequest carrying an image URL.
 */
package com.valvarel.mall.activity.mine.persenter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valvarel.mall.activity.mine.EditUserMsgActivity;
import com.valvarel.mall.activity.mine.persenter.contract.EditUserMsgContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserHeadRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.mine.UserInfoNameRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoProfileRequest;
import com.caldemex.baselibrary.entity.mine.UserInfogenderRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.utils.PhotoUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class EditUserMsgPersenter extends BasePresenter<EditUserMsgContract.EditUserMsgBaseModel, EditUserMsgContract.EditUserMsgView> {

    /**
     * Selects the camera branch in pickImage and is passed on to PhotoUtils.takePicture. The value
     * 200 plays the same role for the gallery.
     */
    public static final int PICK_IMAGE_CAMERA = 100;

    public static final int PICK_IMAGE_LOCAL = 200;

    public static final int CROP_CHOOSE = 10;

    /**
     * Only uploadImg sets this field, and both upload callbacks read it. It is the only way
     * results get back: what 1 with the URL on success, what 2 on failure.
     */
    private Handler mHandler;

    public EditUserMsgPersenter(EditUserMsgContract.EditUserMsgBaseModel editUserMsgModel, EditUserMsgContract.EditUserMsgView editUserMsgView) {
        super(editUserMsgModel, editUserMsgView);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        mModel.getUserInfo()
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<UserInfoBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<UserInfoBean> userInfoBeanBackResult) {
                        // A null apiResult counts as failure whatever retState says, and retMsg
                        // then goes to showError instead of showMsg.
                        UserInfoBean userInfoBean = userInfoBeanBackResult.getApiResult();
                        if (userInfoBean != null)
                            mView.onUserInfoCallBack(userInfoBean);
                        else mView.showError(userInfoBeanBackResult.getRetMsg());
                    }
                });
    }


    /**
     * 打开相机或者相册
     */
    public void pickImage(boolean mPermission, int pickImageCamera, File cropCacheFile) {
        // Permission is checked before the mode, so without it neither branch runs. Any other
        // code, for example CROP_CHOOSE (10), reaches default and does nothing.
        if (!mPermission) {
            mView.showMsg("没有授予权限");
            return;
        }
        switch (pickImageCamera) {
            case EditUserMsgPersenter.PICK_IMAGE_CAMERA:
                takePhoto(cropCacheFile);
                break;
            case EditUserMsgPersenter.PICK_IMAGE_LOCAL:
                localPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 本地
     */
    private void localPhoto() {
        // The inherited context is cast to EditUserMsgActivity, so a presenter built with any
        // other Context throws ClassCastException here.
        PhotoUtils.openPic(((EditUserMsgActivity) mContext), PICK_IMAGE_LOCAL);
    }


    /**
     * 拍照
     *
     * @param cropCacheFile cropCacheFile
     */
    public void takePhoto(File cropCacheFile) {

        if (hasSdcard()) {
            Uri imageUri = Uri.fromFile(cropCacheFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.valvarel.mall.fileprovider", cropCacheFile);
            }
            // The view receives the URI before the camera starts, so it already holds the same
            // location that is passed to takePicture.
            mView.backImageUri(imageUri);
            PhotoUtils.takePicture(((EditUserMsgActivity) mContext), imageUri, PICK_IMAGE_CAMERA);
        } else {
            mView.showMsg("设备没有SD卡！");
        }
    }


    /**
     * Returns true only for MEDIA_MOUNTED. Read-only, removed or shared states all count as no SD
     * card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 修改用户昵称
     */
    public void modifyUserInfoName(UserInfoNameRequest bean) {
        mModel.modifyUserInfoName(bean)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult userInfoBeanBackResult) {
                        if ("SUCCESS".equals(userInfoBeanBackResult.getRetState())) {
                            mView.showMsg(userInfoBeanBackResult.getRetMsg());
                            mView.onUserInfoNameCallBack();

                        } else mView.showMsg(userInfoBeanBackResult.getRetMsg());
                    }
                });
    }

    /**
     * 修改个性签名
     */
    public void modifyUserInfoProfile(UserInfoProfileRequest userInfoProfileRequest) {
        mModel.modifyUserInfoProfile(userInfoProfileRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult userInfoBeanBackResult) {
                        if ("SUCCESS".equals(userInfoBeanBackResult.getRetState())) {
                            mView.showMsg(userInfoBeanBackResult.getRetMsg());
                            mView.onUserInfoProfileCallBack();
                        } else mView.showMsg(userInfoBeanBackResult.getRetMsg());

                    }
                });
    }

    /**
     * 修改性别
     */
    public void modifyUserInfoGender(UserInfogenderRequest userInfogenderRequest) {
        mModel.modifyUserInfoGender(userInfogenderRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult userInfoBeanBackResult) {
                        if ("SUCCESS".equals(userInfoBeanBackResult.getRetState())) {
                            mView.showMsg(userInfoBeanBackResult.getRetMsg());
                            // The gender sent to the view is read from the original request, not
                            // from the response.
                            mView.onUserInfoGenderCallBack(userInfogenderRequest.getgender());
                        } else mView.showMsg(userInfoBeanBackResult.getRetMsg());
                    }
                });
    }





    /**
     * The Handler has to be stored before uploadImage runs, because the callbacks read the field.
     * A second call replaces it, so an earlier upload still in flight reports to the newer
     * Handler.
     */
    public void uploadImg(String compressfileCropPath, Handler mHandler) {
        this.mHandler = mHandler;
        uploadImage(mContext,compressfileCropPath);
    }


    private void uploadImage(Context context, String imageRealPath) {
        // The same key is used for the put request and for the reported URL, so the two always
        // name the same object.
        String objectKey = OssHelper.getObjectKey(imageRealPath);
        PutObjectRequest putObjectRequest = new PutObjectRequest(OssHelper.getBucketName(), objectKey, imageRealPath);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        // asyncPutObject returns at once and the callbacks fire later. Results are posted through
        // the Handler, and its Looper decides which thread handles them.
        OssHelper.getOssClient(context).asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // This is plain concatenation: endpoint "E/" and key "k.jpg" give "E/k.jpg", so
                // any separator must already be part of one of them.
                String imagePath = OssHelper.endpoint + objectKey;
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = imagePath;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure message carries only what 2 and no obj. The exceptions are only
                // printed.
                Message message = mHandler.obtainMessage();
                message.what = 2;
                mHandler.sendMessage(message);
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改头像
     */
    public void modifyUserHeader(UserHeadRequest userHeadRequest) {
        mModel.modifyUserHead(userHeadRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult backResult) {
                        // Both retState and the exact retMsg "成功" must match. A SUCCESS state with
                        // any other message still shows the failure prompt.
                        if ("SUCCESS".equals(backResult.getRetState()) && "成功".equals(backResult.getRetMsg())) {
                            mView.showMsg("上传成功");
                            // The request is changed before the view gets it: "a.jpg" becomes
                            // "a.jpg?x-oss-process=style/240_240", which appends an
                            // image-processing style to the URL.
                            userHeadRequest.setImgUrl(userHeadRequest.getImgUrl() + "?x-oss-process=style/240_240");
                            mView.onUploadHeadCallBack(userHeadRequest);
                        } else {
                            mView.showMsg("上传失败");
                        }
                    }

                    // Only this call overrides the dialog text. The other subscribers in this
                    // class keep the subscriber's own text.
                    @Override
                    protected String showProgressDialogText() {
                        return "正在上传...";
                    }
                });
    }


}
