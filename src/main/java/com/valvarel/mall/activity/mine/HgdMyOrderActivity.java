/*
 * Shows the user's orders as a five-tab pager, with one HgdMyOrderListFragment per tab, each kept
 * in a map keyed by tab index and handed to the pager adapter. The "OrderType" intent extra picks
 * the starting tab. A new intent delivered to the running activity switches the tab and asks that
 * tab's fragment to reload through getData(). mOrderType follows the selected tab and is exposed
 * through getOrderType(). initView must find the views before initViewPager and initListener use
 * them.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.fragments.HgdMyOrderListFragment;
import com.valvarel.mall.adapter.mine.HgdMyOrderViewPagerAdapter;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HgdMyOrderActivity extends BaseActivity {


    private ViewPager mViewPager;
    private TabLayout mTableLayout;
    private TextView mTvNodata;

    private List<String> mTitleList;
    /**
     * Keyed by tab index 0 to 4, filled once in initViewPager and shared with the adapter;
     * onNewIntent looks up the fragment to refresh here.
     */
    private HashMap<Integer,HgdMyOrderListFragment> mFragmentHashMap;

    private HgdMyOrderViewPagerAdapter mHgdMyOrderViewPagerAdapter;

    /**
     * Starts from the intent extra, then the tab listener keeps it matching the selected tab.
     */
    private int mOrderType;//订单类型（标签页下标） 0全部 1待付款 2待发货 ...
    private TextView tv_tab_title;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hgd_myorder;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see these extras rather than the
        // launching ones.
        setIntent(intent);
        mOrderType = intent.getIntExtra("OrderType", 0);
        mViewPager.setCurrentItem(mOrderType);

        // Reloads only the chosen tab's list; the extra must be a tab index from 0 to 4 for the
        // map lookup to find a fragment.
        mFragmentHashMap.get(mOrderType).getData();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mActionBarView.setActionTitle("我的订单");
        mActionBarView.setActionBarTitleColor(R.color.black);
        mActionBarView.showActionBar();

        // Read before initViewPager because that method preselects this tab; a missing extra gives
        // 0, the first tab.
        mOrderType = getIntent().getIntExtra("OrderType", 0);

        mViewPager = findViewById(R.id.view_pager);
        mTableLayout = findViewById(R.id.table_layout);
        mTvNodata = findViewById(R.id.tv_nadata);

        initViewPager();

        initListener();

    }

    private void initListener() {
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps mOrderType equal to the visible tab, so getOrderType() reports the current
                // page rather than the launch value.
                mOrderType = tab.getPosition();


                View customView = tab.getCustomView();
                if (customView == null) {
                } else {
                    tv_tab_title.setTextColor(getResources().getColor(R.color.gray_333333));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                } else {
                    tv_tab_title.setTextColor(getResources().getColor(R.color.gray_999999));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {

        mTitleList = new ArrayList<>();

        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("待评价");

        // Capacity 16 leaves room beyond the five entries put below.
        mFragmentHashMap = new HashMap<>(16);

        for (int i = 0; i < mTitleList.size(); i++) {
            HgdMyOrderListFragment listFragment = new HgdMyOrderListFragment();
            mFragmentHashMap.put(i,listFragment);
        }

        // A limit equal to the tab count keeps all five fragments alive, so switching tabs does
        // not rebuild a list.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mHgdMyOrderViewPagerAdapter = new HgdMyOrderViewPagerAdapter(getSupportFragmentManager(), mFragmentHashMap, mTitleList);
        mViewPager.setAdapter(mHgdMyOrderViewPagerAdapter);

        // Builds the tabs from the adapter's pages and links tab and page selection in both
        // directions.
        mTableLayout.setupWithViewPager(mViewPager);


        mViewPager.setCurrentItem(mOrderType);

        // Selecting the tab explicitly makes the tab strip agree with the page chosen just above.
        mTableLayout.getTabAt(mOrderType).select();

        mTableLayout.getTabAt(mOrderType).isSelected();


    }

    /**
     * 订单类型（标签页下标） 0全部 1待付款 2待发货 ...
     */
    public int getOrderType(){
        return mOrderType;
    }


    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {
        showProgressDialog(this,true);
    }

    @Override
    public void showError(final String msg) {
        // No toast once the activity is finishing, and a null message is ignored.
        if (!isFinishing()){
            if (msg != null){
                ToastMgr.shortToast(this,msg);
            }
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }
}
