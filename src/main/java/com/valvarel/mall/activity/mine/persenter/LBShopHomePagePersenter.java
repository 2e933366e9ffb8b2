/*
 * Presenter behind the shop home page. It picks a head photo from the camera or gallery, uploads
 * it to OSS, edits shop labels, loads shop info, funds and tags, changes hours and phone, saves
 * the new head image, and verifies order codes. Network calls share one shape: a model method, a
 * 500 ms delay, the io_main transformer and a ProgressDialogSubcriber on mContext whose onNext
 * forwards to the view. Success is judged differently per call (payload parse, null payload, state
 * plus code, or state plus message). Photo and upload steps report through activity results and
 * through the Handler held in mHandler, and the code requires mContext to be a
 * ShopHomePageActivity.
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
import com.valvarel.mall.activity.mine.ShopHomePageActivity;
import com.valvarel.mall.activity.mine.persenter.contract.LBShopHomePageContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddLabelRequest;
import com.caldemex.baselibrary.entity.mine.CheckOrderCodeRequest;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneBean;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneRequest;
import com.caldemex.baselibrary.entity.mine.ModifyShopHeadRequest;
import com.caldemex.baselibrary.entity.mine.ModifyTimeBean;
import com.caldemex.baselibrary.entity.mine.ModifyTimeRequest;
import com.caldemex.baselibrary.entity.mine.ShopMoneyBean;
import com.caldemex.baselibrary.entity.mine.ShopMsgBean;
import com.caldemex.baselibrary.entity.mine.ShopTagBean;
import com.caldemex.baselibrary.entity.mine.SubLabelBean;
import com.caldemex.baselibrary.entity.mine.SubLabelRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.utils.PhotoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.telrinor.rxlibrary.http.RetrofitHelper;

public class LBShopHomePagePersenter extends BasePresenter<LBShopHomePageContract.LBShopHomePageBaseModel, LBShopHomePageContract.LBShopHomePageView> {
    /**
     * Request code used both to choose the camera path in pickImage and to launch the camera
     * intent; the activity must match it in onActivityResult.
     */
    public static final int PICK_IMAGE_CAMERA = 100;
    /**
     * Request code for the gallery path, used the same way as the camera code.
     */
    public static final int PICK_IMAGE_LOCAL = 200;
    public static final int CROP_CHOOSE = 10;
    /**
     * Handler for upload results. Each uploadImg call replaces it, so only the latest caller hears
     * about uploads finishing after that point.
     */
    private Handler mHandler;


    public LBShopHomePagePersenter(LBShopHomePageContract.LBShopHomePageBaseModel getMyCommonnumApiModel, LBShopHomePageContract.LBShopHomePageView getMyCommonnumView) {
        super(getMyCommonnumApiModel, getMyCommonnumView);
    }


    public void pickImage(boolean mPermission, int requestCode, File fileUri) {
        // Without permission the user sees a message and nothing is launched. An unrecognised
        // requestCode also falls through with no action.
        if (!mPermission) {
            mView.showMsg("没有授予权限");
            return;
        }
        switch (requestCode) {
            case PICK_IMAGE_CAMERA:
                takePhoto(fileUri);
                break;
            case PICK_IMAGE_LOCAL:
                localPhoto();
                break;
        }
    }

    /**
     * 调用相册
     */


    private void localPhoto() {
        // The cast requires the presenter's context to be a ShopHomePageActivity; any other
        // context throws ClassCastException here.
        PhotoUtils.openPic((ShopHomePageActivity) mContext, PICK_IMAGE_LOCAL);

    }

    /**
     * 用来判断有没有sd卡
     *
     * @return
     */

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED. Read-only or absent storage counts as no card.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    public void takePhoto(File fileUri) {
        if (hasSdcard()) {

            //声明保存拍照照片的地址
            Uri imageUri = Uri.fromFile(fileUri);



            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(mContext, "com.valvarel.mall.fileprovider", fileUri);
            }
            // The view stores the Uri before the camera opens, because the camera result does not
            // return it and the view needs it to read the saved photo.
            mView.backImageUri(imageUri);
            PhotoUtils.takePicture((ShopHomePageActivity) mContext, imageUri, PICK_IMAGE_CAMERA);

        } else {
            mView.showMsg("设备没有SD卡！");
        }
    }

    /**
     * 添加标签
     */

    public void addLabelRequest(AddLabelRequest request, int position) {
        mModel.addLabelRequest(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<String>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<String>>(mContext) {
                    @Override
                    public void onNext(BackResult<String> addLabelBeanBackResult) {

                        // The payload's text must parse as an integer. "12" passes and reaches
                        // onAddLabelCallBack, while "abc" throws NumberFormatException and shows
                        // retMsg. A null payload throws NullPointerException on toString and takes
                        // the same catch path.
                        try {

                            // 返回结果不是数字时视为添加失败
                            Integer.parseInt(addLabelBeanBackResult.getApiResult().toString());


                            mView.onAddLabelCallBack(addLabelBeanBackResult,position);
                        } catch (Exception e) {
                            mView.showError(addLabelBeanBackResult.getRetMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport error the base handling runs first, then the view gets
                        // the position so it can undo the label it added at that index.
                        super.onError(e);

                        mView.addLableError(position);

                    }
                });
    }

    public void subLabelRequest(SubLabelRequest subLabelRequest, int position) {
        // The position is only carried through to onSubLabelCallBack. The result is not checked
        // here.
        mModel.subLabelRequest(subLabelRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<SubLabelBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<SubLabelBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<SubLabelBean> subLabelBeanBackResult) {

                        mView.onSubLabelCallBack(subLabelBeanBackResult,position);


                    }
                });
    }

    /**
     * 首页详情
     */


    public void getShopMsgRequest(String shopID) {
        // This and getShopMsgRequest2 call different model methods but feed the same
        // onShopMsgCallBack, so the view cannot tell which one answered.
        mModel.shopMsgRequest(shopID)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ShopMsgBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ShopMsgBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ShopMsgBean> shopMsgBeanBackResult) {

                        mView.onShopMsgCallBack(shopMsgBeanBackResult);


                    }
                });
    }





    public void getShopMsgRequest2(String shopID) {
        // Same flow as getShopMsgRequest with the second model method.
        mModel.shopMsgRequest2(shopID)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ShopMsgBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ShopMsgBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ShopMsgBean> shopMsgBeanBackResult) {

                        mView.onShopMsgCallBack(shopMsgBeanBackResult);


                    }
                });
    }


    /**
     * @Description: 资金账户
     */

    public void getShopMoneyRequest(String shopID) {
        mModel.shopMoneyRequest(shopID)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ShopMoneyBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ShopMoneyBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ShopMoneyBean> shopMoneyBeanBackResult) {
                        // A null payload shows retMsg as an error instead of calling
                        // onShopMoneyCallBack.
                        if (shopMoneyBeanBackResult.getApiResult() != null)
                            mView.onShopMoneyCallBack(shopMoneyBeanBackResult);
                        else {

                            mView.showError(shopMoneyBeanBackResult.getRetMsg());
                        }
                    }
                });
    }


    /**
     * 商家设置接口
     */
    public void modifyTimeRequest(ModifyTimeRequest request) {
        mModel.modifyTimeRequest(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ModifyTimeBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ModifyTimeBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ModifyTimeBean> bean) {
                        // Success needs both retState "SUCCESS" and retCode equal to
                        // RetrofitHelper.CODE_SUCCESS. Either way retMsg is shown, and on success
                        // only after onModifyTimeCallBack.
                        if ("SUCCESS".equals(bean.getRetState()) && RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode())) {

                            mView.onModifyTimeCallBack(bean);

                            mView.showMsg(bean.getRetMsg());
                        } else {

                            mView.showMsg(bean.getRetMsg());
                        }


                    }
                });
    }

    /**
     * 商家设置接口
     */
    public void modifyPhoneRequest(ModifyPhoneRequest modifyPhoneRequest) {
        mModel.modifyPhoneRequest(modifyPhoneRequest)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<ModifyPhoneBean>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<ModifyPhoneBean>>(mContext) {
                    @Override
                    public void onNext(BackResult<ModifyPhoneBean> bean) {



                        // Same two-part success test as modifyTimeRequest; the callback runs
                        // before the message.
                        if ("SUCCESS".equals(bean.getRetState()) && RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode())) {
                            mView.onModifyPhoneCallBack(bean);
                            mView.showMsg(bean.getRetMsg());
                        } else {

                            mView.showMsg(bean.getRetMsg());
                        }

                    }
                });
    }


    /**
     * 获取的商家标签
     */

    public void getTagListRequest(String shopID) {
        mModel.getTagListRequest(shopID)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<ShopTagBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<ShopTagBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<ShopTagBean>> bean) {
                        // Here success is judged by retMsg equal to "成功" rather than by retCode.
                        // Any other reply is dropped without a message.
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {

                            mView.onShopTagCallBack(bean.getApiResult());


                        }


                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        // Returning false keeps this tag load free of the progress dialog that the
                        // other requests use.
                        return false;
                    }


                });
    }

    /**
     * 头像上传
     *
     * @param compressfileCropPath
     * @param handler
     */
    public void uploadImg(String compressfileCropPath, Handler handler) {

        // Unlike the goods presenter, every call overwrites mHandler, even with null.
        mHandler = handler;

        uploadImage(mContext, compressfileCropPath);

    }


    private void uploadImage(Context context, final String imageRealPath) {
        // The object key comes from the local path, so the same file maps to the same key on each
        // upload.
        final String objectKey = OssHelper.getObjectKey(imageRealPath);
        PutObjectRequest putObjectRequest = new PutObjectRequest(OssHelper.getBucketName(), objectKey, imageRealPath);

        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        OssHelper.getOssClient(context).asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                String imagePath = (OssHelper.endpoint + objectKey);

                // what=1 carries the remote address (endpoint plus key) in obj for the receiver to
                // pass on, for example to modifyShopHead.
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = imagePath;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // what=2 carries no obj, so the receiver learns only that an upload failed, not
                // which one.
                Message message = mHandler.obtainMessage();
                message.what = 2;
                mHandler.sendMessage(message);
                // 请求异常


                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
            }
        });
    }


    public void modifyShopHead(final ModifyShopHeadRequest request) {
        mModel.modifyShopHeadRequest(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    protected String showProgressDialogText() {
                        // Text offered to the subscriber for its progress dialog while the head
                        // change is saved.
                        return "正在上传...";
                    }

                    @Override
                    public void onNext(BackResult backResult) {

                        if ("SUCCESS".equals(backResult.getRetState()) && RetrofitHelper.CODE_SUCCESS.equals(backResult.getRetCode())) {
                            mView.showMsg(backResult.getRetMsg());

                            // The caller's request object is changed in place: "a.png" becomes
                            // "a.png?x-oss-process=style/240_240". The view receives that styled
                            // URL, and reusing the same object would append the suffix again.
                            request.setImgUrl(request.getImgUrl() + "?x-oss-process=style/240_240");

                            mView.onUploadShopHeadCallBack(request);
                        } else {

                            mView.showMsg(backResult.getRetMsg());
                        }


                    }
                });
    }

    /**
     * 核销订单
     *
     * @param request
     */

    public void verifyUserOrderCode(CheckOrderCodeRequest request, BaseSuperDialog dialog) {



        // The dialog is captured by the subscriber and stays open on failure so the user can
        // retry; retMsg is shown in every case.
        mModel.verifyUserOrderCode(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }

                    @Override
                    public void onNext(BackResult backResult) {

                        // Only retState is checked here; retCode is not consulted.
                        if ("SUCCESS".equals(backResult.getRetState())) {
                            dialog.dismiss();

                        }
                        mView.showMsg(backResult.getRetMsg());
                    }



                });


    }
}
