/*
 * Shows one shop's goods as a paged list with keyword search, and lets the user put single goods
 * up for sale or take them down. Every load goes through initData, and results come back in
 * onRequestGoodsInfoCallBack. That callback either replaces or appends a page or, while
 * refreshCurrentGoodsPosition marks a row, only updates that row's status. A shelving action marks
 * the row, asks for confirmation in a dialog, calls the presenter, and on success re-requests the
 * page the row came from. An RxBus string event reloads page one after goods are added elsewhere.
 */
package com.valvarel.mall.activity.mine.fragments;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.OnLineAddGoodsActivity;
import com.valvarel.mall.activity.mine.adapter.ShopInfoAdapter;
import com.valvarel.mall.activity.mine.model.LBOnLineGoodsInfoModel;
import com.valvarel.mall.activity.mine.persenter.LBOnLineGoodsInfoPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsInfoContract;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.RxBus;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;
import com.fenvirel.uilibrary.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OnLineCommodityInformationFragment extends LazyFragment implements
        View.OnClickListener, LBOnLineGoodsInfoContract.LBOnLineGoodsInfoView,
        ShopInfoAdapter.ItemBtnClickListener {

    private Button mBtnAddGoods;
    private Button mBtnTrue;
    private EditText mEtInput;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared with mShopInfoAdapter; the callback changes it in place and then
     * notifies the adapter, and each row carries in its flag the page it was loaded from.
     */
    private List<ShopInfoBean.ShopInfoItem> mList = new ArrayList<>();
    private LBOnLineGoodsInfoPersenter mPersenter;
    private BaseSuperDialog mDialog;

    private ShopInfoAdapter mShopInfoAdapter;

    private Disposable mSubscription;
    /**
     * 1-based page number of the last list request; load more raises it, a confirmed search or the
     * add-goods event resets it to 1, and showError lowers it after a failed load more.
     */
    private int mIndex = 1;
    /**
     * isKey and keyWord are set together by the confirm button; while isKey is true every load,
     * including load more and the add-goods reload, sends keyWord even though those callers pass
     * an empty string.
     */
    private boolean isKey = false;
    private String keyWord = "";

    //为防止上下架商品页面的下拉刷新，应该在更新完商品的时候页数应该还在原来的页面，因此需要做标记
    //没有标记为-1   标记了就用于获取的字段，对应商品的position
    private int refreshCurrentGoodsPosition = -1;

    @Override
    protected int getResId() {
        return R.layout.fragment_commodity_information;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // initView must run first, because it creates mPersenter and finds the views that initData
        // and the later setup steps use.
        initView(view);
        initData("", mIndex);
        initRecyclerView();
        initListener();
        initRxBus();
    }

    private void initRxBus() {
        // Kept so onDestroy can dispose it; on the add-goods success event the list restarts from
        // page one.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if ("onLineAddGoodsSuccess".equals(s)) {
                            mIndex = 1;
                            initData("", 1);
                        }
                    }
                });

    }

    private void initListener() {
        mBtnAddGoods.setOnClickListener(this);
        mBtnTrue.setOnClickListener(this);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);//关闭自动加载功能
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; showError lowers it again if this page
                // fails, and an empty page switches load more off.
                mIndex = mIndex + 1;
                initData("", mIndex);
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is given mList itself, so later changes to mList show after a notify call.
        mShopInfoAdapter = new ShopInfoAdapter(getActivity(), R.layout.item_shop_info, mList);
        mShopInfoAdapter.setOnItemBtnClickListener(this);
        mRecyclerView.setAdapter(mShopInfoAdapter);
    }

    private void initView(View view) {
        mPersenter = new LBOnLineGoodsInfoPersenter(new LBOnLineGoodsInfoModel(getActivity()), this);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mEtInput = view.findViewById(R.id.et_input_products_name);
        mBtnAddGoods = view.findViewById(R.id.btn_products_add);
        mBtnTrue = view.findViewById(R.id.btn_products_sure);

        mSmartRefreshLayout = view.findViewById(R.id.info_smart_refresh_layout_home);
        mSmartRefreshLayout.setEnableRefresh(false);

    }

    private void initData(String content, int index) {
        // content only chooses the branch; the keyword sent is the field keyWord, so a shelving
        // reload with text in the box still sends the last confirmed keyword. The other values are
        // the fixed 1 and 10, the page index, and the shop id from preferences, which defaults to
        // 0.
        if (!TextUtils.isEmpty(content) || isKey) {
            mPersenter.requestGoodsInfo(new ShopInfoRequest(keyWord, 1,
                    index, 10,
                    SharedPreferencesUtils.getInteger(getContext(), "shopid", 0)));
        } else {
            mPersenter.requestGoodsInfo(new ShopInfoRequest("", 1, index, 10,
                    SharedPreferencesUtils.getInteger(getContext(), "shopid", 0)));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        // A failed load-more gives back the page it raised, so the same page is asked for again.
        if (refreshCurrentGoodsPosition == -1 && mIndex > 1) {
            mIndex = mIndex - 1;
        }
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_products_add:
                getActivity().startActivity(new Intent(getActivity(), OnLineAddGoodsActivity.class));
                break;
            case R.id.btn_products_sure:
                // Confirming a search restarts at page one; an empty box clears isKey, so later
                // loads return to the unfiltered list.
                String key = mEtInput.getText().toString().trim();
                keyWord = key;
                isKey = !TextUtils.isEmpty(key);
                mIndex = 1;
                initData(key, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onRequestGoodsInfoCallBack(ShopInfoBean shopInfoBean) {
        List<ShopInfoBean.ShopInfoItem> data = shopInfoBean.getData();
        if (data != null && !data.isEmpty()) {
            for (ShopInfoBean.ShopInfoItem item : data) {
                // Tagging each row with the page the server reports lets a later shelving callback
                // reload exactly that page.
                item.setFlag(shopInfoBean.getPageIndex());
            }
            if (refreshCurrentGoodsPosition != -1) {
                // Example: if row 13 came from page 2 and was shelved, page 2 is fetched again and
                // arrives here. The row with the same id gives its new status; if no id matches,
                // the old status stays, but the row is still redrawn.
                int refreshGoodsId = mList.get(refreshCurrentGoodsPosition).getId();
                int newStatus = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == refreshGoodsId) {
                        newStatus = data.get(i).getStatus();
                        break;
                    }
                }
                if (newStatus != -1) {
                    mList.get(refreshCurrentGoodsPosition).setStatus(newStatus);
                }
                mShopInfoAdapter.notifyItemChanged(refreshCurrentGoodsPosition);
                // Clearing the marker makes the next pages append again instead of updating one
                // row.
                refreshCurrentGoodsPosition = -1;
            } else {
                // Page one replaces the list and re-enables loading after an earlier no-more-data
                // state; later pages are appended.
                if (mIndex == 1) {
                    mSmartRefreshLayout.resetNoMoreData();
                    mList.clear();
                }
                mList.addAll(data);
                mShopInfoAdapter.notifyDataSetChanged();
            }
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        // An empty but non-null page means the end of the data. On page one, for example a search
        // with no match, it also empties the list. In every case load more stays off until a
        // non-empty page one resets it.
        if (data != null && data.size() == 0) {
            if (mIndex == 1) {
                mList.clear();
                mShopInfoAdapter.notifyDataSetChanged();
            }
            ToastUtils.showShort(getContext(), "无更多商品");
            mSmartRefreshLayout.setLoadmoreFinished(true);
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onUpGoodsCallBack(BackResult bean) {
        // Success needs both the state "SUCCESS" and the exact message "成功"; the page to reload is
        // the flag of the row marked in onItemBtnClickListener. Anything else only shows the
        // server message.
        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
            String key = mEtInput.getText().toString().trim();
            initData(key, mList.get(refreshCurrentGoodsPosition).getFlag());
        } else {
            ToastUtils.showShort(getActivity(), bean.getRetMsg());
        }
    }

    @Override
    public void onDownGoodsCallBack(BackResult bean) {
        // Same handling as onUpGoodsCallBack, for taking goods down.
        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
            String key = mEtInput.getText().toString().trim();
            initData(key, mList.get(refreshCurrentGoodsPosition).getFlag());
        } else {
            ToastUtils.showShort(getActivity(), bean.getRetMsg());
        }
    }

    @Override
    public void onItemBtnClickListener(ShopInfoBean.ShopInfoItem shopInfoItem, final int position) {
        // Status 1 only shows a wait message, 0 offers to put the item up, 4 offers to take it
        // down, and any other status is ignored. The position is marked before the dialog opens so
        // the shelving callback knows which row to reload.
        switch (shopInfoItem.getStatus()) {
            case 1:
                ToastUtils.showShort(getActivity(), "已经在审核了，不要着急哦~");
                break;
            case 0:
                refreshCurrentGoodsPosition = position;
                showUpOrDownGoodsDialog(shopInfoItem.getId(), true);
                break;
            case 4:
                refreshCurrentGoodsPosition = position;
                showUpOrDownGoodsDialog(shopInfoItem.getId(), false);
                break;
            default:
                break;
        }

    }

    /**
     * b true means put up, false means take down. Cancel dismisses and clears
     * refreshCurrentGoodsPosition, so the next page is appended again.
     */
    private void showUpOrDownGoodsDialog(final int id, final boolean b) {
        // setOutCancel(false) keeps outside touches from closing the dialog, so it ends through
        // Cancel, which clears the marker, or Confirm, which keeps it for the callback.
        mDialog = SuperDialog.init()
                .setLayoutId(R.layout.dialog_goods_up_goods)
                .setConvertListener(new ViewHolder.OnViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseSuperDialog dialog) {
                        // b picks the single character for up or down inside the confirmation
                        // text.
                        String s = b ? "上" : "下";
                        ((TextView) holder.getView(com.lornezo.lib.R.id.content))
                                .setText(String.format(Locale.getDefault(), "确认商品%s架？", s));
                        holder.setOnClickListener(R.id.mCancelBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshCurrentGoodsPosition = -1;
                                mDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.mConfirmBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both ids are sent as strings; the shop id comes from preferences
                                // and defaults to 0.
                                UpGoodsRequest request = new UpGoodsRequest("" + id,
                                        "" + SharedPreferencesUtils.getInteger(getContext(), "shopid", 0));
                                if (b) {
                                    mPersenter.upShopGoods(request);
                                } else {
                                    mPersenter.downShopGoods(request);
                                }
                                mDialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(315)
                .setOutCancel(false)
                .show(getActivity().getSupportFragmentManager());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the RxBus consumer from reloading the list after the fragment is
        // destroyed.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
