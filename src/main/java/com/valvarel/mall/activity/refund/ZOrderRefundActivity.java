/*
 * Shows a paged list of refund and after-sales entries using pull-to-refresh and pull-up loading.
 * Each request asks the service for one page of 10, delays delivery by 500 ms, and shows a
 * progress dialog. On success, a first page replaces the shared list and later pages are appended
 * to it. The page counter moves forward only when a page comes back non-empty. The adapter is
 * bound to that same list, so each change is shown by calling notifyDataSetChanged.
 */
package com.valvarel.mall.activity.refund;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.refund.RefundAdapter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.refund.RequestRefundEntity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.CRecycleView;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ZOrderRefundActivity extends BaseActivity {
    private CRecycleView refund_listView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RefundAdapter refundAdapter;
    /**
     * Holds the next page to request. It starts at 1 and is reset to 1 when page 1 succeeds.
     */
    private int cuurentPage = 1;
    /**
     * This list instance is handed to the adapter, so it must be cleared and filled in place,
     * never replaced.
     */
    private ArrayList<ResponseRefundEntity.ApiResultBean> apiResultBean = new ArrayList<>();

    @Override
    protected void initData() {
        getRefundList(cuurentPage);
    }

    /**
     * The page argument is captured by the subscriber, so each response is handled according to
     * the page it asked for, not the current counter.
     */
    private void getRefundList(final int page) {
        RequestRefundEntity requestRefundEntity = new RequestRefundEntity();
        // Fixed page size of 10 entries.
        requestRefundEntity.setLimit(10);
        requestRefundEntity.setPage(page);
        // The response is delayed 500 ms and then delivered on the main thread, which the view and
        // adapter updates below rely on.
        RetrofitHelper.getService(this).getRefundList(requestRefundEntity)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseRefundEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseRefundEntity>(this) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Page 1 comes from initData or a refresh, so it ends the refresh
                        // indicator; any other page ends the load-more indicator. This runs even
                        // when onNext only showed a toast.
                        if (page == 1) {
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request ends the stream without onComplete, so the indicator
                        // is stopped here as well.
                        if (page == 1) {
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(ResponseRefundEntity bean) {
                        // A page counts as good only if the code equals CODE_SUCCESS and the state
                        // is "SUCCESS"; anything else falls through to the toast.
                        if (bean.getRetCode().equals(RetrofitHelper.CODE_SUCCESS) && bean.getRetState().equals("SUCCESS")) {
                            // Example: a refresh after pages 1 and 2 were loaded clears the list
                            // and sets the counter to 1. If 10 entries come back, the counter
                            // becomes 2, ready for the next pull-up.
                            if (page == 1) {
                                apiResultBean.clear();
                                cuurentPage = 1;
                            }
                            apiResultBean.addAll(bean.getApiResult());
                            // An empty page marks load-more finished and leaves the counter
                            // unchanged. If page 1 is empty, the cleared list is shown only when
                            // an adapter already exists; otherwise none is created.
                            if (bean.getApiResult().size() == 0) {
                                mSmartRefreshLayout.setLoadmoreFinished(true);
                                if (refundAdapter != null) {
                                    refundAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mSmartRefreshLayout.setLoadmoreFinished(false);
                                // The counter is raised only after a non-empty page. Example: page
                                // 2 returns 10 entries, so the next pull-up asks for page 3.
                                cuurentPage++;
                                // The adapter is created once, on the first non-empty page, and
                                // later pages reuse it.
                                if (refundAdapter == null) {
                                    refundAdapter = new RefundAdapter(ZOrderRefundActivity.this, R.layout.item_refund, apiResultBean);
                                    refund_listView.setAdapter(refundAdapter);
                                    refundAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                        }
                                    });
                                }
                                refundAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the list and counter are left as they were, and the
                            // server's message is shown.
                            ToastMgr.shortToast(ZOrderRefundActivity.this, bean.getRetMsg());
                        }
                    }
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.setActionTitle("退款/售后");

        refund_listView = findViewById(R.id.refund_list);
        refund_listView.setListMode(true);
        refund_listView.setOrientation(LinearLayout.VERTICAL);
        refund_listView.setDivider(20, Color.parseColor("#F1F1F1"));

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Auto load-more is off, so further pages load only when the user pulls up.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the page held in cuurentPage, which is one past the last non-empty page
                // received.
                getRefundList(cuurentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always requests page 1, which clears the list and resets the counter
                // once it succeeds.
                getRefundList(1);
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
}
