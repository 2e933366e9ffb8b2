/*
 * Shows the coupon codes attached to one order, whose number arrives as the "orderNo" intent
 * extra. initView only sets a vertical layout manager. initData builds an empty list and adapter,
 * binds them, then requests the order's codes and fills the list when the reply arrives. onResume
 * repeats initData, so the screen reloads whenever it returns to the foreground.
 */
package com.valvarel.mall.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.MyCouponCodeAdapter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.mine.HgdOrderCouponListEntity;
import com.caldemex.baselibrary.request.HgdOrderCouponParam;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券
 */
public class YzqMyCouponCodeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("我的券码");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        return R.layout.activity_my_coupon_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recycler_view_coupon_code);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void initData() {
        // Each call starts with a new list and a new adapter, so a reload replaces the earlier
        // results instead of appending to them.
        List<HgdOrderCouponListEntity.ApiResultBean.Coupon> myCouponCodeList = new ArrayList<>();
        myCouponCodeList.clear();
        MyCouponCodeAdapter myCouponCodeAdapter = new MyCouponCodeAdapter(this, R.layout.item_my_coupon_code_layout, myCouponCodeList);
        mRecyclerView.setAdapter(myCouponCodeAdapter);

        //查询交易订单下券码信息接口
        RetrofitHelper.getService(this)
                .getOrderCouponList(new HgdOrderCouponParam(getIntent().getStringExtra("orderNo")))
                .compose(LBRxSchedulers.<HgdOrderCouponListEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdOrderCouponListEntity>(this) {
                    @Override
                    public void onNext(HgdOrderCouponListEntity response) {
                        // Codes are added only when the return code equals CODE_SUCCESS and a
                        // result body is present; any other reply shows the server's message as a
                        // toast.
                        if (RetrofitHelper.CODE_SUCCESS.equals(response.getRetCode()) && response.getApiResult()!=null) {
                            // A null or empty coupon list leaves the list empty and shows a short
                            // toast saying there are no codes.
                            if(response.getApiResult().getCouponList() != null && response.getApiResult().getCouponList().size()>0) {
                                myCouponCodeList.addAll(response.getApiResult().getCouponList());
                                myCouponCodeAdapter.notifyDataSetChanged();
                            }else {
                                ToastMgr.shortToast(YzqMyCouponCodeActivity.this, "无券码");
                            }
                        } else {
                            ToastMgr.shortToast(YzqMyCouponCodeActivity.this, response.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        // Returning true asks the subscriber to show its progress dialog while the
                        // request runs.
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

    /**
     * 再次进入页面，刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mRecyclerView is assigned only in initView, so this check skips the reload until the
        // view has been set up.
        if(mRecyclerView!=null) {
            initData();
        }
    }

}
