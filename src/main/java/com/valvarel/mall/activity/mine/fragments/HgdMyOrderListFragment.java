/*
 * Shows one tab of the user's order list, loading pages through a presenter and handling the
 * buttons on each row. onRealViewLoaded turns the host activity's tab index into a server status,
 * wires the adapter and pull-to-refresh layout, and sends the first request; the presenter then
 * calls back showLoading, getBackInfo, dismissLoading or showError. Load-more sends the last row's
 * order id with roll flag 0 to append, while refresh and getData send id 0 with roll flag 1 so
 * getBackInfo replaces the list. Delete, cancel and confirm call the service directly and then
 * reload every page counted so far. The host must be HgdMyOrderActivity, because several methods
 * cast getActivity() to it.
 */
package com.valvarel.mall.activity.mine.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.SelectPayTypeActivity;
import com.valvarel.mall.activity.home.YzqMyCouponCodeActivity;
import com.valvarel.mall.activity.mine.ChaoshiPayResultActivity;
import com.valvarel.mall.activity.mine.HgdLogisticsInfoActivity;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.valvarel.mall.activity.mine.HgdOrderDetailsActivity;
import com.valvarel.mall.activity.mine.PickUpGoodsBySelfActivity;
import com.valvarel.mall.activity.mine.ZCommentActivity;
import com.valvarel.mall.activity.mine.model.HgdMyOrderModelImp;
import com.valvarel.mall.activity.mine.persenter.HgdMyOrderPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.HgdIMyOrderContract;
import com.valvarel.mall.adapter.mine.HgdOrderRecyclerViewAdapter;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ConfirmEntity;
import com.caldemex.baselibrary.entity.mine.HgdDeleteAddressEntity;
import com.caldemex.baselibrary.entity.mine.HgdIsConfirmOrderEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.entity.shopcar.OrderArgsBean;
import com.caldemex.baselibrary.request.HgdOrderListParam;
import com.caldemex.baselibrary.utils.ListUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HgdMyOrderListFragment extends LazyFragment implements HgdIMyOrderContract.IMyOrderView<List<HgdOrderListEntity.ApiResultBean>>,
        HgdOrderRecyclerViewAdapter.OnRecyclerViewItemClick {
    /**
     * Created only while null, so a view rebuilt later reuses the same presenter.
     */
    private HgdMyOrderPresenter mMyOrderPresenter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list, so getBackInfo changes it in place (clear, addAll) and
     * then calls notifyDataSetChanged.
     */
    private List<HgdOrderListEntity.ApiResultBean> mOrderList = new ArrayList<>();
    private HgdOrderRecyclerViewAdapter mRecyclerViewAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvNoData;
    /**
     * Tab index read from the host activity; it only matters through the mUserOrderStatus mapping
     * below.
     */
    private int mFlag;
    /**
     * Paging cursor: 0 starts from the top, otherwise the order id of the last row already shown.
     */
    private int mOrderId = 0;
    /**
     * 1 means a full load that replaces the list and shows the activity's loading dialog; 0 means
     * a load-more page that is appended.
     */
    private int mRollFlag = 1;
    /**
     * Page counters, one per status: One counts status 4, Two status 0, Three status 1, Four
     * status 2 and Five status 3. refreshItemChange multiplies them by mPageSize.
     */
    private int mPageSizeOne = 1;
    private int mPageSizeTwo = 1;
    private int mPageSizeThree = 1;
    private int mPageSizeFour = 1;
    private int mPageSizeFive = 1;
    /**
     * Rows asked for on each normal request; refreshItemChange asks for a multiple of it.
     */
    private int mPageSize = 10;
    /**
     * Running value stamped into each row's flag. Refresh and refreshItemChange reset it to 0.
     */
    private int mIndex = 0;
    /**
     * Stays 0 (the int default) when mFlag is outside 0..4, the same as tab 1.
     */
    private int mUserOrderStatus;
    /**
     * Becomes true once a request has finished; until then getData does nothing.
     */
    private boolean isQingqiuguo;

    @Override
    protected int getResId() {
        return R.layout.activity_hgd_myorder_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mFlag = ((HgdMyOrderActivity) getActivity()).getOrderType();
        if (mMyOrderPresenter == null) {
            mMyOrderPresenter = new HgdMyOrderPresenter
                    (new HgdMyOrderModelImp(getActivity().getApplication()),
                            this);
        }
        mTvNoData = view.findViewById(R.id.tv_nadata);
        mRecyclerView = view.findViewById(R.id.recyclerview_myorder);
        mRecyclerViewAdapter = new HgdOrderRecyclerViewAdapter(mOrderList, getActivity());
        mRecyclerViewAdapter.setOnRecyclerViewItemClick(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // map the tab index to the order status sent to the server
        switch (mFlag) {
            // Tab 0 asks for status 4, and tabs 1 to 4 ask for statuses 0 to 3, shifted down by
            // one.
            case 0:
                mUserOrderStatus = 4;
                break;
            case 1:
                mUserOrderStatus = 0;
                break;
            case 2:
                mUserOrderStatus = 1;
                break;
            case 3:
                mUserOrderStatus = 2;
                break;
            case 4:
                mUserOrderStatus = 3;
                break;
            default:
                break;
        }
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout_home);
        // With auto load-more off, onLoadmore runs only when the user pulls up at the bottom.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no rows there is no cursor to page from, so the footer animation is just
                // stopped.
                if (!ListUtils.isEmpty(mOrderList)) {
                    // Roll flag 0 makes getBackInfo append and makes showLoading skip the activity
                    // dialog.
                    mOrderId = mOrderList.get(mOrderList.size() - 1).getOrderId();
                    mRollFlag = 0;
                    // The counter goes up before the response arrives, so a page that fails is
                    // still counted. For example, two load-mores on status 4 leave mPageSizeOne at
                    // 3.
                    switch (mUserOrderStatus) {
                        case 0:
                            mPageSizeTwo++;
                            break;
                        case 1:
                            mPageSizeThree++;
                            break;
                        case 2:
                            mPageSizeFour++;
                            break;
                        case 3:
                            mPageSizeFive++;
                            break;
                        case 4:
                            mPageSizeOne++;
                            break;
                    }
                    // Load-more always asks for mPageSize rows after the cursor; the page counters
                    // are not part of the request.
                    mMyOrderPresenter.getMyOrderList(new HgdOrderListParam(mOrderId, mPageSize, mRollFlag, mUserOrderStatus));
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets the cursor, roll flag, row index and only the current status's
                // page counter.
                mOrderId = 0;
                mRollFlag = 1;
                mIndex = 0;
                switch (mUserOrderStatus) {
                    case 0:
                        mPageSizeTwo = 1;
                        break;
                    case 1:
                        mPageSizeThree = 1;
                        break;
                    case 2:
                        mPageSizeFour = 1;
                        break;
                    case 3:
                        mPageSizeFive = 1;
                        break;
                    case 4:
                        mPageSizeOne = 1;
                        break;
                }
                mMyOrderPresenter.getMyOrderList(new HgdOrderListParam(mOrderId, mPageSize, mRollFlag, mUserOrderStatus));
            }
        });
        // First request: cursor 0 and roll flag 1, so it is a full load.
        mMyOrderPresenter.getMyOrderList(new HgdOrderListParam(mOrderId, mPageSize, mRollFlag, mUserOrderStatus));
    }

    @Override
    public void showLoading() {
        // Only full loads show the activity's dialog; load-more relies on the refresh layout's
        // footer.
        if (mRollFlag == 1) {
            ((HgdMyOrderActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void showError(String msg) {
        // When the activity is gone it returns early, so the refresh animations are not finished
        // here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((HgdMyOrderActivity) getActivity()).showError(msg);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
    }

    @Override
    public void dismissLoading() {
        // Only the activity call is guarded; the refresh layout calls and the flag update happen
        // every time.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((HgdMyOrderActivity) getActivity()).dismissLoading();
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        isQingqiuguo = true;
    }

    @Override
    public void getBackInfo(List<HgdOrderListEntity.ApiResultBean> hgdOrderList) {
        // A full load empties the list and clears any earlier no-more-data state, so load-more
        // works again.
        if (mRollFlag == 1) {
            mOrderList.clear();
            mSmartRefreshLayout.resetNoMoreData();
        }
        isQingqiuguo = true;
        if (!ListUtils.isEmpty(hgdOrderList)) {
            for (int j = 0; j < hgdOrderList.size(); j++) {
                HgdOrderListEntity.ApiResultBean resultBean = hgdOrderList.get(j);
                // Rows get sequential flags: a first page of 10 gets 0..9, and the next load-more
                // gets 10..19.
                resultBean.setFlag(mIndex++);
            }
            mOrderList.addAll(hgdOrderList);
        } else if (ListUtils.isEmpty(hgdOrderList) && !ListUtils.isEmpty(mOrderList) && mRollFlag != 1) {
            ToastMgr.shortToast(getActivity(), "没有更多数据");
            mSmartRefreshLayout.setLoadmoreFinished(true);
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
        // The no-data text follows the merged list, not the size of this response.
        if (ListUtils.isEmpty(mOrderList)) {
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mTvNoData.setVisibility(View.GONE);
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        // Full notify, because the list may have been cleared as well as extended.
        mRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void setEmpty() {

    }

    /**
     * Chooses an action from the order's status code and the button index: 1 is btn_myoder_one, 2
     * is btn_myoder_two, 3 is btn_myoder_redlast. A null status makes the String switch throw
     * NullPointerException.
     */
    public void startNewIntent(HgdOrderListEntity.ApiResultBean resultBean, int btnIndex, int position) {
        String orderStatus = resultBean.getOrderStatus();
        switch (orderStatus) {
            // Button 2 opens a screen by distributeWay (0, 1, anything else). Button 3 asks the
            // server through isConfirmOrder before opening the comment screen. Button 1 asks to
            // delete.
            case "111000":
                if (btnIndex == 2) {
                    if (resultBean.getDistributeWay() == 0) {
                        startActivity(resultBean, HgdLogisticsInfoActivity.class);//查看物流信息
                    } else if (resultBean.getDistributeWay() == 1) {
                        startActivity(resultBean, PickUpGoodsBySelfActivity.class);//查看自提二维码
                    } else {
                        startActivity(resultBean, YzqMyCouponCodeActivity.class);
                    }
                } else if (btnIndex == 3) {
                    isConfirmOrder(resultBean.getOrderNo(), resultBean);
                } else if (btnIndex == 1) {
                    showDeletedDialog(resultBean.getOrderNo(), "删除", position);
                }
                break;
            case "110000":
                // Button 2 checks couponType 1 before distributeWay, and a distributeWay other
                // than 0 or 1 opens nothing. Button 3 confirms at once with no dialog. Button 1 is
                // not handled here.
                if (btnIndex == 2) {
                    if (resultBean.getCouponType() == 1) {
                        startActivity(resultBean, YzqMyCouponCodeActivity.class);//查看兑换码
                    } else {
                        if (resultBean.getDistributeWay() == 0) {
                            startActivity(resultBean, HgdLogisticsInfoActivity.class);//查看物流信息
                        } else if (resultBean.getDistributeWay() == 1) {
                            startActivity(resultBean, PickUpGoodsBySelfActivity.class);//查看自提二维码
                        }
                    }
                } else if (btnIndex == 3) {
                    confirmOrder(resultBean.getOrderNo(), position);
                }
                break;
            // Same as the previous code, but button 1 also asks to delete the order.
            case "111100":
                if (btnIndex == 2) {
                    if (resultBean.getCouponType() == 1) {
                        startActivity(resultBean, YzqMyCouponCodeActivity.class);//查看兑换码
                    } else {
                        if (resultBean.getDistributeWay() == 0) {
                            startActivity(resultBean, HgdLogisticsInfoActivity.class);//查看物流信息
                        } else if (resultBean.getDistributeWay() == 1) {
                            startActivity(resultBean, PickUpGoodsBySelfActivity.class);//查看自提二维码
                        }
                    }
                } else if (btnIndex == 3) {
                    confirmOrder(resultBean.getOrderNo(), position);
                }
                if (btnIndex == 1) {
                    showDeletedDialog(resultBean.getOrderNo(), "删除", position);
                }
                break;
            // Any button on these two codes leads to the delete dialog.
            case "000010":
            case "001010":
                showDeletedDialog(resultBean.getOrderNo(), "删除", position);//确认删除
                break;
            case "000000":
                // Button 2 asks to cancel. Button 3 first fetches the order's pay arguments, with
                // a progress dialog shown.
                if (btnIndex == 2) {
                    showDeletedDialog(resultBean.getOrderNo(), "取消", position);//确认取消
                } else if (btnIndex == 3) {
                    RetrofitHelper.getService(getContext())
                            .getOrderArgs(resultBean.getOrderNo())
                            .compose(LBRxSchedulers.io_main())
                            .subscribe(new ProgressDialogSubcriber<BackResult<OrderArgsBean>>(getContext()) {
                                @Override
                                public void onNext(BackResult<OrderArgsBean> payArgsBean) {
                                    // Unlike the other calls, the code here only has to end with
                                    // CODE_SUCCESS. An expired order opens the timeout screen. A
                                    // null apiResult goes on to pay-type selection with order
                                    // number, distributeWay and actual amount.
                                    if (payArgsBean.getRetCode().endsWith(RetrofitHelper.CODE_SUCCESS) && payArgsBean.getRetState().equals("SUCCESS")) {
                                        if(payArgsBean.getApiResult() != null && payArgsBean.getApiResult().isPayExpired()) {
                                            Intent intent = new Intent(getActivity(), ChaoshiPayResultActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), SelectPayTypeActivity.class);
                                            intent.putExtra("OrderNo", resultBean.getOrderNo());
                                            intent.putExtra("distributeWay", resultBean.getDistributeWay());
                                            intent.putExtra("money", resultBean.getActualAmount());
                                            startActivity(intent);
                                        }
                                    } else {
                                        ToastMgr.shortToast(getContext(), payArgsBean.getRetMsg());
                                    }
                                }

                                @Override
                                protected boolean isShowProgressDialog() {
                                    return true;
                                }
                            });
                }
                break;
            // Any button on this code only shows a toast.
            case "100000":
                ToastUtils.showShort(getActivity(), "请耐心等待");
                break;
            // Any status code not listed above leads to the delete dialog, whatever the button.
            default:
                showDeletedDialog(resultBean.getOrderNo(), "删除", position);//确认删除
                break;
        }
    }

    /**
     * Passes the order number under "orderNo"; the pay screen above uses "OrderNo" instead.
     */
    private void startActivity(HgdOrderListEntity.ApiResultBean resultBean, Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("orderNo", resultBean.getOrderNo());
        startActivity(intent);
    }

    /**
     * Public reload for callers outside this fragment, ignored until a first request has finished.
     * It resets the cursor and roll flag but leaves mIndex and the page counters as they are.
     */
    public void getData() {
        if (isQingqiuguo) {
            mOrderId = 0;
            mRollFlag = 1;
            mMyOrderPresenter.getMyOrderList(new HgdOrderListParam(mOrderId, mPageSize, mRollFlag, mUserOrderStatus));
        }
    }

    /**
     * The message is chosen from action; the positive button runs cancelOrder or deleteOrder for
     * the matching action string. Any other action shows no message, and its positive button only
     * dismisses. The dialog ignores touches outside it.
     */
    public void showDeletedDialog(String orderNo, String action, int position) {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        if (action.equals("取消")) {
            builder.setMessage("确认取消订单?");
        } else if (action.equals("删除")) {
            builder.setMessage("确认删除订单?");
        }
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if ("取消".equals(action)) {
                            cancelOrder(orderNo, position);
                        } else if ("删除".equals(action)) {
                            deleteOrder(orderNo, position);
                        }

                        dialog.dismiss();
                    }
                });
        IosCustomDialog iosCustomDialog = builder.create();
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    /**
     * The server result only chooses the toast; the list is reloaded after success and failure
     * alike.
     */
    private void deleteOrder(String orderNo, int position) {
        RetrofitHelper.getService(getActivity())
                .deleteOrder(orderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<HgdDeleteAddressEntity>(getActivity()) {
                    @Override
                    public void onNext(HgdDeleteAddressEntity deleteAddressEntity) {

                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) && "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            ToastMgr.shortToast(getActivity(), "删除成功");
                        } else {
                            ToastMgr.shortToast(getActivity(), deleteAddressEntity.getRetMsg());
                        }
                        refreshItemChange();

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * Works like deleteOrder but calls the cancel endpoint; it reloads whatever the server
     * returns.
     */
    private void cancelOrder(String orderNo, int position) {
        RetrofitHelper.getService(getActivity())
                .cancelOrder(orderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<HgdDeleteAddressEntity>(getActivity()) {
                    @Override
                    public void onNext(HgdDeleteAddressEntity deleteAddressEntity) {

                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) && "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            ToastMgr.shortToast(getActivity(), "取消成功");
                        } else {
                            ToastMgr.shortToast(getActivity(), deleteAddressEntity.getRetMsg());
                        }
                        refreshItemChange();
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    // reload from the start, covering all pages loaded so far for the current status
    private void refreshItemChange() {
        mOrderId = 0;
        mRollFlag = 1;
        mIndex = 0;
        // A normal request would have used 10. For example, status 4 with mPageSizeOne at 3 asks
        // for 30 rows from cursor 0, so the list keeps as many rows as before. A status outside
        // 0..4 keeps 10.
        int mNewPageSize = 10;
        switch (mUserOrderStatus) {
            case 0:
                mNewPageSize = mPageSize * mPageSizeTwo;
                break;
            case 1:
                mNewPageSize = mPageSize * mPageSizeThree;
                break;
            case 2:
                mNewPageSize = mPageSize * mPageSizeFour;
                break;
            case 3:
                mNewPageSize = mPageSize * mPageSizeFive;
                break;
            case 4:
                mNewPageSize = mPageSize * mPageSizeOne;
                break;
        }
        mMyOrderPresenter.getMyOrderList(new HgdOrderListParam(mOrderId, mNewPageSize, mRollFlag, mUserOrderStatus));
    }

    /**
     * Shows a toast only on failure, then reloads either way so the row shows its new status.
     */
    private void confirmOrder(String orderNo, int position) {
        RetrofitHelper.getService(getActivity())
                .confirmOrder(orderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ConfirmEntity>(getActivity()) {
                    @Override
                    public void onNext(ConfirmEntity deleteAddressEntity) {
                        if (!RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) || !"SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            ToastMgr.shortToast(getActivity(), deleteAddressEntity.getRetMsg());
                        }
                        refreshItemChange();
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * The comment screen opens only when the server reports success. Otherwise the apiResult
     * message is shown if present, else retMsg.
     */
    private void isConfirmOrder(String orderNo, HgdOrderListEntity.ApiResultBean resultBean) {
        RetrofitHelper.getService(getActivity())
                .isConfirmOrder(orderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<HgdIsConfirmOrderEntity>(getActivity()) {
                    @Override
                    public void onNext(HgdIsConfirmOrderEntity entity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(entity.getRetCode()) && "SUCCESS".equals(entity.getRetState())) {

                            startActivity(resultBean, ZCommentActivity.class);

                        } else {
                            if (entity.getApiResult() != null) {
                                ToastMgr.shortToast(getActivity(), entity.getApiResult().getMessage());
                            } else {
                                ToastMgr.shortToast(getActivity(), entity.getRetMsg());
                            }
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });

    }

    /**
     * Turns the clicked view id into a button index for startNewIntent. A click on the row or its
     * goods list opens the details screen with the whole bean as an extra, which Intent.putExtra
     * requires to be Serializable or Parcelable.
     */
    @Override
    public void onRecyclerViewItemClickCallBack(List<HgdOrderListEntity.ApiResultBean> mList, int viewID, int position) {
        // An empty adapter list ignores the click; position then indexes mList, the list the
        // adapter passes in.
        if (ListUtils.isEmpty(mList)) {
            return;
        }
        HgdOrderListEntity.ApiResultBean resultBean = mList.get(position);
        switch (viewID) {
            case R.id.btn_myoder_one:
                startNewIntent(resultBean, 1, position);
                break;
            case R.id.btn_myoder_redlast:
                startNewIntent(resultBean, 3, position);
                break;
            case R.id.btn_myoder_two:
                startNewIntent(resultBean, 2, position);
                break;
            case R.id.iten_myorder:
            case R.id.listview_myordr_goods:
                Intent intent = new Intent(getActivity(), HgdOrderDetailsActivity.class);
                intent.putExtra("HgdOrderList", resultBean);
                startActivity(intent);
                break;
        }
    }
}
