/*
 * Lets the user rate and review each goods item of one order, attach photos, and publish the
 * review. initData asks the presenter for the order's items using the orderNo extra, and
 * getBackInfo resets each item and binds the list to the adapter. Picked photos are uploaded to
 * OSS one at a time. Each finished upload moves back to the main thread through mHandler, which
 * refreshes the tapped item's tag list or, after the last image, reports failures. Publishing
 * pairs each item with the adapter's image list at the same index, checks review length and posts
 * the request, opening the success screen when the server accepts it.
 */
package com.valvarel.mall.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.HgdMyOrderModelImp;
import com.valvarel.mall.activity.mine.persenter.HgdMyOrderPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsContract;
import com.valvarel.mall.adapter.mine.ZEvaluateViewAdapter;
import com.valvarel.mall.model.mine.EvaluateImagesBean;
import com.valvarel.mall.oss.OssHelper;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.CommentSubmitBean;
import com.caldemex.baselibrary.entity.mine.EvaluateUrlBean;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.entity.mine.HgdDeleteAddressEntity;
import com.caldemex.baselibrary.request.HgdEvaluatParam;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评论activity
 */
public class ZCommentActivity extends BaseActivity<HgdMyOrderPresenter> implements HgdIMyOrderContract.IMyOrderView<HgdCommentEntity>,
        LBOffLineGoodsContract.LBOffLineGoodsView {
    private HgdMyOrderPresenter mHgdMyOrderPresenter;
    /**
     * Rebuilt from scratch on every publish attempt, so a rejected attempt leaves no stale entries
     * behind.
     */
    private List<HgdEvaluatParam.EvalGoodsContentRequestsBean> evalGoodsContentRequest = new ArrayList<>();
    private ImageView mIvAddressBack;
    private TextView mTvAddressTitle;
    private TextView mTvAddressSaveOrConfirm;

    private String mOrderNo;
    private RecyclerView mRecyclerViewEvaluate;
    private List<HgdCommentEntity.ApiResultBean> mResultBeanList;
    private ZEvaluateViewAdapter mZEvaluateViewAdapter;
    private Gson mGson = new Gson();
    /**
     * Index of the next picked image to upload; it also counts images already handled, successful
     * or not, and goes back to 0 when a batch ends.
     */
    private int mLoadImageCount = 0;
    /**
     * Number of compressed images in the current batch; uploading stops once mLoadImageCount
     * reaches it.
     */
    private int mMaxLoadImageCount = 0;
    /**
     * Images from the latest pick; only internalUrl is set until a successful upload fills ossUrl.
     */
    private ArrayList<EvaluateUrlBean> mSelectedImageFormPicker = new ArrayList<>();
    /**
     * Adapter item whose photo area was tapped; every image uploaded in this batch is appended to
     * its urls.
     */
    private EvaluateImagesBean mAdapterSelectedBean;
    private int mAdapterSelectedPosition = 0;
    private int mSuccessCount = 0;
    /**
     * Failures in the current batch, shown in a toast when the batch ends and then reset.
     */
    private int mFailedCount = 0;
    private TagAdapter<EvaluateUrlBean> tagAdapterList;
    /**
     * Created in initView on the main thread, so runnables and messages sent to it from upload
     * callbacks run on the main thread.
     */
    private UploadHandler mHandler;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_evaluate;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView(Bundle savedInstanceState) {
        mHgdMyOrderPresenter = new HgdMyOrderPresenter(new HgdMyOrderModelImp(getApplication()), this);
        mIvAddressBack = findViewById(R.id.iv_address_back);
        mIvAddressBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable.create(subscribe -> {
                    getContentViewLayoutID();
                }).cache();
                finish();
            }
        });
        mTvAddressTitle = findViewById(R.id.tv_address_title);
        mTvAddressTitle.setText("评价");
        mTvAddressSaveOrConfirm = findViewById(R.id.tv_address_save_or_confirm);
        mTvAddressSaveOrConfirm.setText("发布");
        mTvAddressSaveOrConfirm.setTextColor(Color.RED);
        mTvAddressSaveOrConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canSummit();
            }
        });

        mOrderNo = getIntent().getStringExtra("orderNo");
        mRecyclerViewEvaluate = findViewById(R.id.recyclerview_evaluate);
        mRecyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider));
        mRecyclerViewEvaluate.addItemDecoration(decoration);
        mHandler = new UploadHandler(this);

    }

    /**
     * 发布评论
     */
    private void canSummit() {

        // Nothing can be published until getBackInfo has delivered the items and built the
        // adapter.
        if (mResultBeanList == null || mZEvaluateViewAdapter == null) {
            return;
        }
        evalGoodsContentRequest.clear();
        for (int i = 0; i < mResultBeanList.size(); i++) {
            HgdCommentEntity.ApiResultBean apiResultBean = mResultBeanList.get(i);

            // 评价的请求参数
            HgdEvaluatParam.EvalGoodsContentRequestsBean bean
                    = new HgdEvaluatParam.EvalGoodsContentRequestsBean();

            // 评价的图片
            EvaluateImagesBean evaluateImagesBeans = mZEvaluateViewAdapter.mEvaluateList.get(i);
            ArrayList<CommentSubmitBean> submitBeans = new ArrayList<>();
            // Items and the adapter's mEvaluateList are read at the same index i, so both lists
            // must keep the same order and size. Only entries that have an ossUrl are submitted;
            // entries without one, such as one with an empty internalUrl, are skipped.
            for (int j = 0; j < evaluateImagesBeans.urls.size(); j++) {
                EvaluateUrlBean commentUrlBean = evaluateImagesBeans.urls.get(j);
                if (!(TextUtils.isEmpty(commentUrlBean.ossUrl))) {
                    submitBeans.add(new CommentSubmitBean(commentUrlBean.ossUrl));
                }
            }

            // Gson writes an empty list as "[]", which is why the check below treats "[]" as no
            // media. For example, two uploaded images give isMedia 1, and none gives isMedia 0.
            bean.setMediaDetail(mGson.toJson(submitBeans));
            bean.setContent(apiResultBean.getContent());
            bean.setStar(apiResultBean.getStar());
            bean.setGoodsId(apiResultBean.getGoodsId());
            bean.setProductId(apiResultBean.getProductId());
            if (TextUtils.isEmpty(bean.getMediaDetail()) || "[]".equals(bean.getMediaDetail())) {
                bean.setIsMedia(0);
            } else {
                bean.setIsMedia(1);
            }

            evalGoodsContentRequest.add(bean);

        }

        //判断评论内容字数是否少于10
        for (int j = 0; j < evalGoodsContentRequest.size(); j++) {

            if (evalGoodsContentRequest.get(j).getContent() != null) {
                // Only lengths 1 to 9 block publishing. "" (length 0) passes as an empty review
                // and null content is not checked, while "nice" (length 4) shows the toast and
                // returns before any request is sent.
                int i = evalGoodsContentRequest.get(j).getContent().length();
                if (i < 10 && i > 0) {
                    ToastMgr.shortToast(this, "请输入评价内容，最低不得少于10个字");

                    return;
                }
            }

        }
        summitEva(mOrderNo, new HgdEvaluatParam(evalGoodsContentRequest));
    }

    @Override
    protected void initData() {
        mHgdMyOrderPresenter.getEvaluateInfo(mOrderNo);
    }

    /**
     * 发布评论
     */
    private void summitEva(String orderNo, HgdEvaluatParam param) {

        RetrofitHelper.getService(this).summitEvaluat(orderNo, param)
                .compose(LBRxSchedulers.<HgdDeleteAddressEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdDeleteAddressEntity>(this) {
                    @Override
                    public void onNext(HgdDeleteAddressEntity deleteAddressEntity) {
                        LogUtils.e("hgd", "评价成功" + "----" + deleteAddressEntity.getRetCode() + "消息机制：" + deleteAddressEntity.getRetMsg());
                        // Success needs both the success code and a retState of "SUCCESS". Only
                        // then does the success screen open and this one close; otherwise the
                        // server message is toasted and the page stays, so publishing can be tried
                        // again.
                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode())
                                && "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            startActivity(new Intent(ZCommentActivity.this, ZCommentSuccessActivity.class));
                            finish();
                        } else {
                            ToastMgr.shortToast(ZCommentActivity.this, deleteAddressEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });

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
    public void setEmpty() {

    }

    @Override
    public void getBackInfo(HgdCommentEntity hgdCommentEntity) {


        mResultBeanList = hgdCommentEntity.getApiResult();
        // Every item starts blank, whatever the server returned: flag holds its index, content is
        // empty, star is 10 and there is no media.
        for (int i = 0; i < mResultBeanList.size(); i++) {
            HgdCommentEntity.ApiResultBean apiResultBean = mResultBeanList.get(i);
            apiResultBean.setFlag(i);
            apiResultBean.setContent("");
            apiResultBean.setStar(10);
            apiResultBean.setIsMedia(0);
            apiResultBean.setMediaDetail("");
        }
        mZEvaluateViewAdapter = new ZEvaluateViewAdapter(mResultBeanList, this);
        mRecyclerViewEvaluate.setAdapter(mZEvaluateViewAdapter);
    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onAddShopGoodsCallBack(BackResult bean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 评论图片选择
                    mAdapterSelectedPosition = mZEvaluateViewAdapter.mClickImagedPosition;
                    mAdapterSelectedBean = mZEvaluateViewAdapter.mEvaluateList.get(mAdapterSelectedPosition);


                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    tagAdapterList = mAdapterSelectedBean.tagAdapter;
                    mSelectedImageFormPicker.clear();
                    showProgressDialog(this, false, "正在上传");
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        // Only compressed results are queued, using the compressed file path.
                        // Uncompressed picks are dropped and not counted in mMaxLoadImageCount.
                        if (localMedia.isCompressed()) {
                            String compressPath = localMedia.getCompressPath();
                            EvaluateUrlBean bean = new EvaluateUrlBean();
                            bean.internalUrl = compressPath;
                            mSelectedImageFormPicker.add(bean);
                        }
                    }
                    mMaxLoadImageCount = mSelectedImageFormPicker.size();
                    handlerEmptyImage();
                    uploadImage();
                    break;

                default:
                    break;
            }
        }
    }

    // 让内部地址有url的图片前置
    private void handlerEmptyImage() {
        // Moves only the first entry with an empty internalUrl to the end, then stops. For
        // example, [a, empty, b] becomes [a, b, empty], which keeps that entry last after each
        // append.
        for (int i = 0; i < mAdapterSelectedBean.urls.size(); i++) {
            EvaluateUrlBean urlBean = mAdapterSelectedBean.urls.get(i);
            if (TextUtils.isEmpty(urlBean.internalUrl)) {
                mAdapterSelectedBean.urls.remove(i);
                mAdapterSelectedBean.urls.add(urlBean);
                break;
            }
        }
    }

    /**
     * Static, holding the activity through a weak reference so queued messages do not keep a
     * destroyed activity reachable; messages that arrive after the activity is collected are
     * dropped.
     */
    static class UploadHandler extends Handler {
        WeakReference<ZCommentActivity> mActivityReference;

        UploadHandler(ZCommentActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivityReference.get() != null) {
                mActivityReference.get().handleUploadMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureFileUtils.deleteCacheDirFile(this);
        // Drops pending upload runnables and messages so that none of them touches views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 上传图片
     */

    private void uploadImage() {

        // Runs once per image and recurses only after the previous upload finishes, so uploads
        // happen one after another. With 0 images it ends at once: the dialog is hidden and
        // message 1 is sent.
        if (mLoadImageCount >= mMaxLoadImageCount) {
            mLoadImageCount = 0;
            hideProgressDialog();
            // 1: 全部上传结束
            mHandler.sendEmptyMessage(1);
        } else {
            EvaluateUrlBean urlBean = mSelectedImageFormPicker.get(mLoadImageCount);
            // Entries without a local path are skipped but still counted, so the index keeps
            // moving.
            if (TextUtils.isEmpty(urlBean.internalUrl)) {
                mLoadImageCount++;
                uploadImage();
            } else {
                //注意这个name是你想上传到oss什么地方，替换这个name值
                String objectKey = OssHelper.getObjectKey(urlBean.internalUrl);
                PutObjectRequest putObjectRequest = new PutObjectRequest(OssHelper.getBucketName(), objectKey, urlBean.internalUrl);

                OssHelper.getOssClient(this).asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public address is the endpoint followed directly by the object key.
                        String imagePath = OssHelper.endpoint + objectKey;
                        // OSS callbacks arrive off the main thread, so the state changes and the
                        // next upload are moved onto mHandler's thread, and the counters and urls
                        // list change on one thread only.
                        mHandler.post(() -> {
                            urlBean.ossUrl = imagePath;
                            // Appends, then reorders: for example, urls [a, empty] plus b becomes
                            // [a, empty, b] and then [a, b, empty].
                            mAdapterSelectedBean.urls.add(urlBean);
                            handlerEmptyImage();
                            mLoadImageCount++;
                            mSuccessCount++;
                            // 0: 单张上传成功，刷新列表
                            mHandler.sendEmptyMessage(0);
                            uploadImage();
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                            LogUtils.e("hgd", "onFailure1");

                        }
                        // A failure still advances the index, so one bad image does not stop the
                        // rest of the batch.
                        mHandler.post(() -> {
                            mLoadImageCount++;
                            mFailedCount++;
                            uploadImage();
                        });
                    }
                });
            }
        }
    }

    /**
     * 处理上传图片
     */
    public void handleUploadMessage(Message msg) {
        // what 0 arrives after each successful image and refreshes the tapped item's tag list;
        // what 1 arrives once, at the end of the batch.
        if (msg.what == 0) {
            tagAdapterList.notifyDataChanged();
        } else {
            if (mFailedCount != 0) {
                Toast.makeText(this, mFailedCount + "张上传失败", Toast.LENGTH_SHORT).show();
            }
            // mSuccessCount is only reset here, so both counters cover a single batch.
            mSuccessCount = 0;
            mFailedCount = 0;
        }
    }

}
