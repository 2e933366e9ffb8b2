/*
 * Supports adding goods to a shop. It opens a multi-select picker with square cropping and
 * compression, uploads each chosen image to OSS, and reports each image's outcome through a
 * Handler. It also saves the goods through the model. The Handler is kept from the first uploadImg
 * call that finds none stored, so every later upload reports there whatever handler is passed.
 * Failure messages carry the local path, so the receiver can tell which image failed when several
 * upload at once.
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
import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsContract;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LBOffLineGoodsPersenter extends BasePresenter<LBOffLineGoodsContract.LBOffLineGoodsBaseModel, LBOffLineGoodsContract.LBOffLineGoodsView> {
    /**
     * Set only while still null, then kept for the presenter's lifetime. It receives what=1 with
     * the URL or what=2 with the local path.
     */
    private Handler mHandler;

    public LBOffLineGoodsPersenter(LBOffLineGoodsContract.LBOffLineGoodsBaseModel lbOffLineGoodsBaseModel, LBOffLineGoodsContract.LBOffLineGoodsView lbOffLineGoodsView) {
        super(lbOffLineGoodsBaseModel, lbOffLineGoodsView);
    }

    /**
     * count goes straight to maxSelectNum, so callers pass how many more images may be chosen. The
     * picked, cropped and compressed files come back in the activity's onActivityResult under
     * request code 188, which the activity has to match.
     */
    public void oppenPictrueSelect(Activity activity, int count) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(count)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击缩放效果
                .sizeMultiplier(0.5f)// 列表加载图片大小比例
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(1024)// 最小压缩大小
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    public void uploadImg(String compressfileCropPath, Handler handler) {
        // Unlike the add-shop presenter, this keeps the first handler. Passing a different handler
        // later has no effect once one is stored.
        if (mHandler == null) {
            mHandler = handler;
        }
        uploadImage(mContext, compressfileCropPath);
    }

    /**
     * imageRealPath is final so the failure callback can put it in the message. Several uploads
     * may run at once, and their messages arrive in completion order, not call order.
     */
    private void uploadImage(Context context, final String imageRealPath) {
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
                // The URL is plain concatenation of endpoint and objectKey, the same rule the
                // add-shop upload uses.
                String loadImgUrl = OssHelper.endpoint + objectKey;
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = loadImgUrl;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                // Putting the local path in obj lets the handler match this failure to the image
                // that caused it.
                msg.obj = imageRealPath;
                mHandler.sendMessage(msg);
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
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

    /**
     * The save result goes to the view as a raw BackResult after the usual 500 ms delay. The view
     * checks whether the save succeeded.
     */
    public void addShopGoods(UserShopGoodsSaveRequest request) {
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
}
