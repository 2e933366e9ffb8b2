/*
 * Presenter for adding a goods item: it lets the user pick pictures, uploads each to OSS, and
 * saves the goods record. The view opens the gallery through oppenPictrueSelect, which returns its
 * results to the activity under request code 188. The view then calls uploadImg for each chosen
 * file, and each upload outcome comes back as a Message on the Handler held in mHandler, not
 * through the view interface. addShopGoods sends the save request and hands the raw BackResult to
 * onAddShopGoodsCallBack.
 */
package com.valvarel.mall.activity.mine.persenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LBOnLineGoodsPersenter extends BasePresenter<LBOnLineGoodsContract.LBOnLineGoodsBaseModel, LBOnLineGoodsContract.LBOnLineGoodsView> {
    /**
     * Receives upload results. It is set by the first uploadImg call and is shared by every later
     * upload, including uploads still in flight.
     */
    private Handler mHandler;

    public LBOnLineGoodsPersenter(LBOnLineGoodsContract.LBOnLineGoodsBaseModel homeBaseModel, LBOnLineGoodsContract.LBOnLineGoodsView loginView) {
        super(homeBaseModel, loginView);
    }

    public void uploadImg(String compressfileCropPath, Handler handler) {
        // Only the first non-null handler is kept, and a different Handler passed later is
        // ignored. If the first handler passed is null, mHandler stays null and the next call can
        // set it.
        if (mHandler == null) {

            mHandler = handler;
        }
        uploadImage(mContext, compressfileCropPath);

    }

    /**
     * Builds an OSS put request whose object key OssHelper derives from the local path, then
     * uploads asynchronously, so this method returns before the upload ends.
     */
    private void uploadImage(Context context, final String imageRealPath) {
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

                // The remote address is the OssHelper endpoint string followed directly by the
                // object key, with no separator added here.
                String imagePath = (OssHelper.endpoint + objectKey);

                // what=1 marks success, with the remote address in obj. The Handler delivers the
                // message on its own Looper's thread, so the receiver can update views if that
                // Looper is the main one.
                android.os.Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = imagePath;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // what=2 marks failure and carries the local path, so the receiver can tell which
                // file failed. The message is sent before the exceptions are printed.
                android.os.Message message = mHandler.obtainMessage();
                message.what = 2;
                message.obj = imageRealPath;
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


    /**
     * Results come back to the activity's onActivityResult with request code 188, not to this
     * presenter. maxSelectNum caps how many images one pick may return.
     */
    public void oppenPictrueSelect(Activity context, int maxSelectNum) {

        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5F)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩 int
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(188);//结果回调onActivityResult code

    }

    public void addShopGoods(UserShopGoodsSaveRequest request) {
        // Sends the goods save request. After the 500 ms delay the whole BackResult goes to the
        // view with no success check.
        mModel.addShopGoods(request)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {


                        mView.onAddShopGoodsCallBack(bean);


                    }
                });

    }


    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/mall/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }


}
