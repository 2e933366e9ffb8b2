/*
 * Lists a shop's offline goods ten per page, with keyword search, load-more paging and a dialog
 * that submits one item for listing. initData builds a ShopInfoRequest from the confirmed keyword,
 * the page counter mIndex and the "shopid" preference (default 0), and hands it to the presenter.
 * The presenter answers through onRequestGoodsInfoCallBack, which either replaces or appends to
 * mList and advances mIndex. An RxBus string event and a successful submit both restart from page
 * 1. initView must run first because every later init step uses the presenter and views it sets
 * up, and the bus subscription is disposed in onDestroy.
 */
package com.valvarel.mall.activity.mine.fragments;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.OffLineAddGoodsActivity;
import com.valvarel.mall.activity.mine.adapter.ShopInfoAdapter;
import com.valvarel.mall.activity.mine.model.LBOffLineGoodsInfoModel;
import com.valvarel.mall.activity.mine.persenter.LBOffLineGoodsInfoPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsInfoContract;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.RxBus;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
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

public class OffLineCommodityInformationFragment extends LazyFragment implements View.OnClickListener, LBOffLineGoodsInfoContract.LBOffLineGoodsInfoView, ShopInfoAdapter.ItemBtnClickListener {


    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with mShopInfoAdapter; it is cleared and appended in place, so the
     * adapter only needs notifyDataSetChanged rather than a new list.
     */
    private List<ShopInfoBean.ShopInfoItem> mList = new ArrayList<>();
    private Button mBtnAddGoods;
    private Button mBtnTrue;
    private EditText mEtInput;
    private ShopInfoAdapter mShopInfoAdapter;
    private LBOffLineGoodsInfoPersenter mPersenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next page to request, starting at 1; it is incremented only when a page comes back
     * non-empty, so a repeated load-more after an empty page asks for the same page again.
     */
    private int mIndex = 1;
    /**
     * True once a non-empty keyword has been confirmed; while true, every initData call, including
     * load-more and bus reloads, keeps searching with keyWord.
     */
    private boolean isKey = false;
    /**
     * Last confirmed search text; initData sends this field, not its own argument, whenever it
     * takes the keyword branch.
     */
    private String keyWord = "";
    private BaseSuperDialog mDialog;
    private Disposable mSubscription;

    public OffLineCommodityInformationFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getResId() {
        return R.layout.fragment_commodity_information;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        initData("");
        initRecyclerView();
        initListener();
        initRxBus();
    }

    private void initRxBus() {
        // Reloads from page 1 when another screen posts "offLineAddGoodsSuccess"; any other string
        // is ignored. The active keyword filter, if any, stays in force because isKey is not reset
        // here.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        if ("offLineAddGoodsSuccess".equals(string)) {
                            mIndex = 1;
                            initData("");
                        }
                    }
                });
    }

    private void initListener() {
        mBtnAddGoods.setOnClickListener(this);
        mBtnTrue.setOnClickListener(this);
        // Load-more fires only on an explicit pull, not automatically at the list end;
        // pull-to-refresh is turned off in initView, so onRefresh is left empty.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests page mIndex, which the previous successful callback already advanced;
                // for example, after page 1 arrives mIndex is 2, so this asks for page 2 with the
                // current keyword state.
                initData("");
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mShopInfoAdapter = new ShopInfoAdapter(getActivity(), R.layout.item_shop_info, mList);
        mShopInfoAdapter.setOnItemBtnClickListener(this);
        mRecyclerView.setAdapter(mShopInfoAdapter);
    }

    private void initView(View view) {
        mPersenter = new LBOffLineGoodsInfoPersenter(new LBOffLineGoodsInfoModel(getActivity()), this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mEtInput = view.findViewById(R.id.et_input_products_name);
        mBtnAddGoods = view.findViewById(R.id.btn_products_add);
        mBtnTrue = view.findViewById(R.id.btn_products_sure);
        mSmartRefreshLayout = view.findViewById(R.id.info_smart_refresh_layout_home);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    private void initData(String key) {
        // The argument only selects the branch: the empty-keyword request is sent when the
        // argument is empty and no search is active. Otherwise the stored keyWord is sent, so
        // initData("") after a confirmed search for "tea" still searches "tea".
        if (TextUtils.isEmpty(key) && !isKey) {
            mPersenter.requestGoodsInfo(new ShopInfoRequest("", 2, mIndex, 10, SharedPreferencesUtils.getInteger(getContext(), "shopid", 0)));
        } else {
            //关键字搜索
            mPersenter.requestGoodsInfo(new ShopInfoRequest(keyWord, 2, mIndex, 10, SharedPreferencesUtils.getInteger(getContext(), "shopid", 0)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_products_add:
                //启动添加商品页面
                getActivity().startActivity(new Intent(getActivity(), OffLineAddGoodsActivity.class));

                break;
            case R.id.btn_products_sure:
                // Confirming restarts paging at page 1 and records the trimmed text; an empty or
                // all-space input clears the search, so the next request lists all goods again.
                String key = mEtInput.getText().toString().trim();
                mIndex = 1;
                if (TextUtils.isEmpty(key)) {
                    isKey = false;
                } else {
                    isKey = true;
                }
                keyWord = key;
                initData(keyWord);
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRequestGoodsInfoCallBack(ShopInfoBean shopInfoBean) {
        // A null data list skips both branches below and only stops the refresh and load-more
        // animations.
        List<ShopInfoBean.ShopInfoItem> data = shopInfoBean.getData();
        if (data != null && data.size() != 0) {
            // On page 1 the old rows are dropped and the no-more-data state from an earlier search
            // is reset, so a new search starts a fresh list.
            if (mIndex == 1) {
                mSmartRefreshLayout.resetNoMoreData();
                mList.clear();
            }
            mIndex++;
            for (int i = 0; i < data.size(); i++) {
                // Each item is tagged with its index within this page only, so the flags run 0 to
                // 9 again on every page.
                data.get(i).setFlag(i);
            }
            mList.addAll(data);
            mShopInfoAdapter.notifyDataSetChanged();
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        if (data != null && data.size() == 0) {
            // mIndex is still 1 here only if no page has arrived since the last reset, meaning the
            // search matched nothing, so the stale list from the previous query is emptied.
            if (mIndex == 1) {
                //没有找到相关商品
                mList.clear();
                mShopInfoAdapter.notifyDataSetChanged();
            }
            ToastUtils.showShort(getContext(), "无更多商品");
            // After an empty page the layout is marked finished, so further load-more pulls stop
            // until resetNoMoreData runs on the next page-1 result.
            mSmartRefreshLayout.setLoadmoreFinished(true);
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onUpGoodsCallBack(BackResult bean) {
        // Success requires both the state and the message to match exactly; any other reply is
        // shown to the user as a toast.
        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
            // Reloads page 1 to show the item's new status. The input text only picks the branch
            // in initData; the request itself uses the confirmed keyWord.
            String key = mEtInput.getText().toString().trim();
            mIndex = 1;
            initData(key);
        } else {
            ToastUtils.showShort(getActivity(), bean.getRetMsg());
        }
    }


    @Override
    public void onItemBtnClickListener(ShopInfoBean.ShopInfoItem item, int position) {
        //获取当前 状态
        if (item.getStatus() == 1) {
            ToastUtils.showShort(getActivity(), "已经在审核了，不要着急哦~");
        }
        if (item.getStatus() == 0) {
            //启动弹窗
            openDialog(item);
        }
    }

    /**
     * 上架弹窗
     */
    public void openDialog(ShopInfoBean.ShopInfoItem item) {
        // mDialog is assigned from show(), and the button listeners read it only when clicked, by
        // which time the field holds this dialog.
        mDialog = SuperDialog.init()
                .setLayoutId(R.layout.dialog_goods_up_goods)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.mCancelBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.mConfirmBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the item id and shop id as strings; the dialog closes at
                                // once, and the outcome arrives later in onUpGoodsCallBack.
                                mPersenter.upShopGoods(new UpGoodsRequest(item.getId() + "", SharedPreferencesUtils.getInteger(getContext(), "shopid", 0) + ""));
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
        // Stops the RxBus subscription so reload events no longer reach this fragment after it is
        // destroyed.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
