/*
 * Shows two swipeable pages, an OnLineCommodityInformationFragment and a
 * ZhlOnlineOrderManageFragment, under a TabLayout titled in the same order. initView finds the
 * views, sets the back button listener, attaches the adapter and then links the tabs to the pager.
 * setStatusBar depends on the root view looked up in initView. The BaseActivity loading and error
 * callbacks are left empty.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.ShopViewPagerAdapter;
import com.valvarel.mall.activity.mine.fragments.OnLineCommodityInformationFragment;
import com.caldemex.baselibrary.base.BaseActivity;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import fragment.ZhlOnlineOrderManageFragment;

import java.util.ArrayList;
import java.util.List;

public class OnLineShopActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBack;
    /**
     * Root view handed to StatusBarUtil for the translucent status bar; it is null until initView
     * assigns it.
     */
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ShopViewPagerAdapter mShopViewPagerAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_online_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBack = findViewById(R.id.iv_center_top_back);
        view = findViewById(R.id.root);
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_content);
        initListener();
        // The pager must have its adapter before initTab calls setupWithViewPager, which creates
        // the tabs from that adapter.
        initPager();
        initTab();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        //设置状态栏黑色亮色
        StatusBarUtil.StatusBarLightMode(this);
    }


    private void initListener() {
        mBack.setOnClickListener(this);
    }

    private void initPager() {
        //TabLayout的标题
        tabIndicators = new ArrayList<>();
        tabIndicators.add("商品信息");
        tabIndicators.add("订单管理");
        //用来装載展示在ViewPager上的Fragment
        tabFragments = new ArrayList<>();
        tabFragments.add(new OnLineCommodityInformationFragment());
        // Order here pairs with tabIndicators: page 0 is the commodity information page and page 1
        // the order management page, matching the two titles.
        tabFragments.add(new ZhlOnlineOrderManageFragment());
        //设置适配器
        mShopViewPagerAdapter = new ShopViewPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        mViewPager.setAdapter(mShopViewPagerAdapter);
    }

    /**
     * Tab
     */
    private void initTab() {
        // 文字 选中 颜色 变化
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.gray_333333), ContextCompat.getColor(this, R.color.green_71C74C));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.green_71C74C));// indicator颜色变化
        // The value is in pixels, so the visible shadow changes with screen density.
        ViewCompat.setElevation(mTabLayout, 10);//设置TabLayout的阴影
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onClick(View view) {
        // Only the back button is registered, so other ids do nothing.
        switch (view.getId()){
            case R.id.iv_center_top_back:
                finish();
                break;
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
}
