/*
 * Shows logistics details for one order. In initData, the order number from the "orderNo" extra
 * goes to HgdMyOrderPresenter.getLogisticsInfo, and the presenter answers through the view
 * contract with getBackInfo or the loading and error methods. getBackInfo loads the goods image.
 * If the result has tracking data, it also fills in the courier name, tracking number and a status
 * label, and binds the tracking entries to the RecyclerView through a new adapter.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.HgdMyOrderModelImp;
import com.valvarel.mall.activity.mine.persenter.HgdMyOrderPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.valvarel.mall.adapter.mine.HgdLogisticsRecyclerViewAdapter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.ToastMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息详情界面
 */

public class HgdLogisticsInfoActivity extends BaseActivity<HgdMyOrderPresenter> implements HgdIMyOrderContract.IMyOrderView<HgdLogisticsInfoEntity> {
    private RecyclerView mRecyclerView;
    private HgdLogisticsRecyclerViewAdapter mAdapter;
    private List<HgdLogisticsInfoEntity> mList = new ArrayList<>();
    private HgdMyOrderPresenter mHgdMyOrderPresenter;
    private String mOrderNo;
    private ImageView mIvMyoderGoodsIcon;
    private TextView mTvMyoderStatus;
    private TextView mTvMyoderLogisticsName;
    private TextView mTvExpressNum;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_order_address_details;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.setActionTitle("物流详情");
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.showActionBar();
        mOrderNo = getIntent().getStringExtra("orderNo");
        // The presenter is given a model built on the application context, with this activity as
        // its view; it has to exist before initData calls it.
        mHgdMyOrderPresenter = new HgdMyOrderPresenter(new HgdMyOrderModelImp(this.getApplication()), this);
        mIvMyoderGoodsIcon = findViewById(R.id.iv_myoder_goods_icon);
        mTvMyoderStatus = findViewById(R.id.tv_myoder_goods_name);
        mTvMyoderLogisticsName = findViewById(R.id.tv_myoder_goods_spe);
        mTvExpressNum = findViewById(R.id.tv_express_num);

        mRecyclerView = findViewById(R.id.recyclerview_myorder_address_details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initData() {
        mHgdMyOrderPresenter.getLogisticsInfo(mOrderNo);

    }

    @Override
    public void showLoading() {
        showProgressDialog(HgdLogisticsInfoActivity.this, true);

    }

    @Override
    public void showError(String msg) {
        ToastMgr.shortToast(HgdLogisticsInfoActivity.this, msg);

    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void getBackInfo(HgdLogisticsInfoEntity bean) {
        // The image is loaded before the null check, so it appears even when tracking data is
        // missing.
        Glide.with(this).load(bean.getApiResult().getGoodsImgUrl()).into(mIvMyoderGoodsIcon);
        HgdLogisticsInfoEntity.ApiResultBean.JsonObjectBean jsonObject = bean.getApiResult().getJsonObject();
        // Without tracking data, the text views and the list keep their layout defaults.
        if (jsonObject != null) {
            mTvMyoderLogisticsName.setText("快递公司：" + jsonObject.getCompany());
            mTvExpressNum.setText("快递单号：" + jsonObject.getNu());
            // Maps the numeric status to a label: 1 and 2 clear the text, and a value outside 0 to
            // 9 leaves whatever the view held before.
            switch (jsonObject.getStatus()) {
                case 0:
                    mTvMyoderStatus.setText("物流单号暂无结果");
                    break;
                case 1:
                    mTvMyoderStatus.setText("");
                    break;
                case 2:
                    mTvMyoderStatus.setText("");
                    break;
                case 3:
                    mTvMyoderStatus.setText("运输中");
                    break;
                case 4:
                    mTvMyoderStatus.setText("揽件");
                    break;
                case 5:
                    mTvMyoderStatus.setText("疑难件");
                    break;
                case 6:
                    mTvMyoderStatus.setText("已签收");
                    break;
                case 7:
                    mTvMyoderStatus.setText("已退签");
                    break;
                case 8:
                    mTvMyoderStatus.setText("派件中");
                    break;
                case 9:
                    mTvMyoderStatus.setText("已退回");
                    break;
            }

            // A new adapter is built from this response's entries each time, replacing any earlier
            // one, so the list always shows only the latest result.
            mAdapter = new HgdLogisticsRecyclerViewAdapter(this, jsonObject.getData());
            // getData() is dereferenced here, so it must be non-null whenever jsonObject is
            // present.
            LogUtils.e("hgd","jsonObject.getData().size()：" + jsonObject.getData().size());

            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmpty() {

    }

}
