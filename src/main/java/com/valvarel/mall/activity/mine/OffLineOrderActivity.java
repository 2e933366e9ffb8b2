/*
 * Lets a user pick quantities of goods for an offline order and then pass the picked goods on to
 * OffLineConfirmOrderActivity. mList holds every item, with its picked count in getFlag.
 * mCheckedListData is rebuilt from mList to hold only items whose count is above zero, and it
 * backs the second list in the mRlBg panel. Every count change from either adapter arrives in
 * onCallBack, which syncs mList by id, rebuilds the picked list, refreshes both adapters, and
 * recomputes the total price and the badge on the cart icon.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.OfflineOrderCheckedgoodsAdapter;
import com.valvarel.mall.activity.mine.adapter.OfflineOrdergoodsAdapter;
import com.valvarel.mall.activity.mine.databean.OffLineGoodsBean;
import com.caldemex.baselibrary.base.BaseActivity;
import com.fenvirel.uilibrary.badgeview.Badge;
import com.fenvirel.uilibrary.badgeview.QBadgeView;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OffLineOrderActivity extends BaseActivity implements View.OnClickListener, OfflineOrdergoodsAdapter.AddSubClickListener {

    private View view;
    private RelativeLayout mBack;
    private RelativeLayout mCheckedList;//底部弹窗显示控件
    private RelativeLayout mRlBg;//背景
    private ImageView mIvLoge;//购物车

    private RecyclerView mRecyclerView;
    /**
     * Master list, shared by reference with the goods adapter; each item's flag is its picked
     * quantity.
     */
    private List<OffLineGoodsBean> mList = new ArrayList<>();
    private OfflineOrdergoodsAdapter mOfflineOrdergoodsAdapter;
    /**
     * Holds the same objects as mList, not copies; getCheckedListData clears and refills it.
     */
    private List<OffLineGoodsBean> mCheckedListData = new ArrayList<>();//已选数据

    private TextView mTotalPrice;//总价
    private TextView mTvCheckedNum;//已选页面上部件数
    private TextView mTvDelete;//清空

    private RecyclerView mCheckedRecyclerView;
    private OfflineOrderCheckedgoodsAdapter mOfflineOrderCheckedgoodsAdapter;

    private QBadgeView mQBadgeView;
    /**
     * Last badge total as text; setBadge writes it and showDialog reuses it when the panel opens.
     */
    private String checkedNum = "0";
    private Button mBtnPay;

    @Override
    protected void initData() {
        // Builds 30 sample items: indices 1 to 3 each get their own name, index 0 and all indices
        // from 4 up share the first name, and every item gets the same sales text and the price
        // string "58.00".
        for (int i = 0; i < 30; i++) {
            if (i == 0) {
                mList.add(new OffLineGoodsBean(0, i, i, "莫斯利安酸奶1箱", "月售438份   好评率100%", "58.00"));
            } else if (i == 1) {
                mList.add(new OffLineGoodsBean(0, i, i, "东北大米", "月售438份   好评率100%", "58.00"));

            } else if (i == 2) {
                mList.add(new OffLineGoodsBean(0, i, i, "\u8297\u57ce\u5927\u77f3\u69b4", "月售438份   好评率100%", "58.00"));

            } else if (i == 3) {
                mList.add(new OffLineGoodsBean(0, i, i, "纯肉大肉包(6个)", "月售438份   好评率100%", "58.00"));

            } else {
                mList.add(new OffLineGoodsBean(0, i, i, "莫斯利安酸奶1箱", "月售438份   好评率100%", "58.00"));
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_offline_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_top_back);
        mCheckedList = findViewById(R.id.rl_dialog);
        mRlBg = findViewById(R.id.rl_bg);
        mIvLoge = findViewById(R.id.iv_logo);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCheckedRecyclerView = findViewById(R.id.checked_recyclerView);
        mTotalPrice = findViewById(R.id.tv_offline_pay_number);
        mTvCheckedNum = findViewById(R.id.tv_order_goods_checked);
        mTvDelete = findViewById(R.id.tv_order_goods_delete);
        mBtnPay = findViewById(R.id.btn_offline_pay);

        // The badge is created here, but it is bound to the cart icon only inside setBadge.
        mQBadgeView = new QBadgeView(this);
        initRecyclerView();
        initCheckedRecyclerView();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mOfflineOrdergoodsAdapter = new OfflineOrdergoodsAdapter(this, R.layout.item_offline_goods, mList);
        // Both adapters report count changes to this activity through onCallBack.
        mOfflineOrdergoodsAdapter.setAddSubClickListener(this);
        mRecyclerView.setAdapter(mOfflineOrdergoodsAdapter);
    }

    /*已选页面*/
    private void initCheckedRecyclerView() {
        mCheckedRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mCheckedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCheckedRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mOfflineOrderCheckedgoodsAdapter = new OfflineOrderCheckedgoodsAdapter(this, R.layout.item_offline_checked_goods, mCheckedListData);
        mOfflineOrderCheckedgoodsAdapter.setAddSubClickListener(this);
        mCheckedRecyclerView.setAdapter(mOfflineOrderCheckedgoodsAdapter);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mIvLoge.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mRlBg.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        // When a drag of the badge succeeds, setBadge runs again and rebinds the badge to the cart
        // icon with the current count.
        mQBadgeView.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                switch (dragState) {
                    case STATE_SUCCEED:
                        setBadge();
                        break;

                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_logo:
                showDialog();
                break;
            case R.id.tv_order_goods_delete:
                //清空
                clearAll();
                break;
            case R.id.rl_bg:
                // Tapping the dimmed background hides the panel, just as a second tap on the cart
                // icon does.
                mRlBg.setVisibility(View.GONE);
                break;
            case R.id.btn_offline_pay:
                // The picked list is rebuilt just before sending, so the extra holds only items
                // with a count above zero; the Serializable cast works because the field is
                // created as an ArrayList.
                getCheckedListData();
                Intent intent = new Intent(this, OffLineConfirmOrderActivity.class);
                intent.putExtra("listobj", (Serializable) mCheckedListData);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void clearAll() {
        // Zeroes the count on every mList item whose id matches a picked item. The calls after the
        // loop then rebuild the now-empty picked list, redraw both lists, and reset the total and
        // the badge.
        for (int i = 0; i < mCheckedListData.size(); i++) {
            OffLineGoodsBean offLineCheckedGoodsBean = mCheckedListData.get(i);
            for (int j = 0; j < mList.size(); j++) {
                OffLineGoodsBean offLineGoodsBean = mList.get(j);
                if (offLineCheckedGoodsBean.getId() == (offLineGoodsBean.getId())) {
                    offLineGoodsBean.setFlag(0);
                }

            }
        }

        getCheckedListData();
        refresh();
        setTotalPrice();
        setBadge();

    }


    private void showDialog() {
        // Toggles the panel. When opening, it also rebuilds and redraws the picked list so that it
        // shows counts changed while the panel was closed.
        if (mRlBg.getVisibility() == View.GONE) {
            mRlBg.setVisibility(View.VISIBLE);
            mTvCheckedNum.setText("已选" + checkedNum + "件");
            getCheckedListData();
            mOfflineOrderCheckedgoodsAdapter.notifyDataSetChanged();


        } else {
            mRlBg.setVisibility(View.GONE);
        }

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
    public void onCallBack(OffLineGoodsBean item, int number) {
        // Order matters here: mList is updated first because getCheckedListData, setTotalPrice and
        // setBadge all read their counts from mList.
        refreshRecyclerData(item);
        getCheckedListData();
        refresh();
        setTotalPrice();
        setBadge();
    }

    private void refresh(){
        mOfflineOrdergoodsAdapter.notifyDataSetChanged();
        mOfflineOrderCheckedgoodsAdapter.notifyDataSetChanged();

    }

    private void refreshRecyclerData(OffLineGoodsBean offLineGoodsBean) {
        for (int i = 0; i < mList.size(); i++) {
            OffLineGoodsBean offLineGoodsBeanPosition = mList.get(i);
            // Copies the count into every mList item with the same id, so the sync holds whether
            // item is the very object stored in mList or a separate one.
            if (offLineGoodsBeanPosition.getId() == (offLineGoodsBean.getId())) {
                offLineGoodsBeanPosition.setFlag(offLineGoodsBean.getFlag());
            }
        }
    }


    private void getCheckedListData() {
        // Clearing first keeps items from being added twice, since this runs after every change.
        mCheckedListData.clear();
        for (int i = 0; i < mList.size(); i++) {
            OffLineGoodsBean offLineGoodsBean = mList.get(i);
            if (offLineGoodsBean.getFlag() > 0) {
                mCheckedListData.add(offLineGoodsBean);
            }
        }
    }

    private void setBadge() {
        int temp = 0;
        for (int i = 0; i < mList.size(); i++) {
            OffLineGoodsBean offLineGoodsBean = mList.get(i);
            // Sums every count; flags of 2 and 3 give 5, which appears on the badge and in the
            // picked-count label.
            temp = temp + offLineGoodsBean.getFlag();

        }
        // A total of zero hides the badge instead of binding it.
        if (temp == 0) {
            mQBadgeView.setVisibility(View.GONE);

        } else {
            mQBadgeView.setVisibility(View.VISIBLE);
            mQBadgeView.bindTarget(mIvLoge).setBadgeNumber(temp).setGravityOffset(0, 0, true).setBadgeBackground(getResources().getDrawable(R.drawable.badge_view_bg));

        }
        checkedNum = temp + "";
        mTvCheckedNum.setText("已选" + checkedNum + "件");


    }

    private void setTotalPrice() {
        double temp = 0;
        for (int i = 0; i < mList.size(); i++) {
            OffLineGoodsBean offLineGoodsBean = mList.get(i);
            // The same quantity-times-price sum as on the confirm screen; for example, counts of 2
            // and 1 at "58.00" give 174.0.
            temp = BigDecimal.valueOf(temp).add(BigDecimal.valueOf(offLineGoodsBean.getFlag()).multiply(BigDecimal.valueOf(Double.parseDouble(offLineGoodsBean.getPrice())))).doubleValue();
            // The label is set on each pass, so after the loop it holds the full sum; with an
            // empty mList it is never touched.
            mTotalPrice.setText(temp + "");
        }
    }


}
