/*
 * Shows a coupon's QR code. The coupon id comes from the "couponId" extra, and initData sends it
 * to the backend. On a successful reply, the coupon code text is displayed and the returned
 * temporary code URL is encoded locally into a QR image. A missing or empty id shows a toast and
 * sends no request.
 */
package com.valvarel.mall.activity.mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.HgdGetGoodsCodeEntity;
import com.caldemex.baselibrary.request.HgdCouponTmpCodeParam;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.QRCodeUtil;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.io.File;

/**
 * 二维码界面
 */

public class HgdCouponCodeActivity extends BaseActivity {


    private String mCouponId;
    private ImageView mIvCouponCode;
    private TextView mTvCouponCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_coupon_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.setActionTitle("二维码");
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.showActionBar();
        // May be null or empty; initData checks for that before building the request.
        mCouponId = getIntent().getStringExtra("couponId");

        mIvCouponCode = findViewById(R.id.iv_coupon_code);
        mTvCouponCode = findViewById(R.id.tv_coupon_code);
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mCouponId)) {
            ToastMgr.shortToast(this, "缺少券码");
        } else {
            HgdCouponTmpCodeParam orderNo = new HgdCouponTmpCodeParam(mCouponId);
            viewCouponCode(orderNo);
        }
    }

    private void viewCouponCode(HgdCouponTmpCodeParam orderNo) {
        // io_main runs the call off the main thread and delivers onNext on it, and the subscriber
        // shows its own progress dialog.
        RetrofitHelper.getService(this).getCouponTempCode(orderNo).compose(LBRxSchedulers.<HgdGetGoodsCodeEntity>io_main()).subscribe(new ProgressDialogSubcriber<HgdGetGoodsCodeEntity>(this) {
            @Override
            public void onNext(HgdGetGoodsCodeEntity entity) {
                // Success requires both the return code and the state string to match; otherwise
                // the server's message is shown as a toast.
                if (RetrofitHelper.CODE_SUCCESS.equals(entity.getRetCode()) && "SUCCESS".equals(entity.getRetState())) {
                    String tmpCodeUrl = entity.getApiResult().getTmpCodeUrl();
                    mTvCouponCode.setText(entity.getApiResult().getCouponCode());
                    // 在本机生成二维码图片
                    String filePath = getCacheDir() + File.separator + "coupon_qr.jpg";
                    // Both sides are 250 dp converted to pixels, so the image follows the screen
                    // density. The cache file name is fixed, so each request overwrites the last
                    // image, and if generation fails the view keeps its old content.
                    if (QRCodeUtil.createQRImage(tmpCodeUrl, DensityUtils.dip2px(HgdCouponCodeActivity.this, 250), DensityUtils.dip2px(HgdCouponCodeActivity.this, 250), null, filePath)) {
                        mIvCouponCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    }

                } else {
                    ToastMgr.shortToast(HgdCouponCodeActivity.this, entity.getRetMsg());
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
        // showLoading, showError and dismissLoading map the base view callbacks onto this
        // activity's progress dialog and toasts.
        showProgressDialog(HgdCouponCodeActivity.this, true);

    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(HgdCouponCodeActivity.this, msg);

    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

}
