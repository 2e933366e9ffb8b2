/*
 * Shows two swipeable pages, an OffLineCommodityInformationFragment and a
 * ZhlOfflineOrderManageFragment, under a TabLayout whose two titles are listed in the same order.
 * initView looks up the views, wires the back button, attaches the pager adapter and then binds
 * the tabs to the pager. setStatusBar relies on the root view found in initView. The loading and
 * error callbacks required by BaseActivity do nothing here.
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
import com.valvarel.mall.activity.mine.fragments.OffLineCommodityInformationFragment;
import com.caldemex.baselibrary.base.BaseActivity;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import fragment.ZhlOfflineOrderManageFragment;

import java.util.ArrayList;
import java.util.List;

public class OffLineShopActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBack;
    /**
     * Root layout view, passed to StatusBarUtil so the layout is adjusted under the translucent
     * status bar; it stays null until initView has run.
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
        return R.layout.activity_offline_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBack = findViewById(R.id.iv_center_top_back);
        view = findViewById(R.id.root);
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_content);
        initListener();
        // initPager must run before initTab, because setupWithViewPager builds the tabs from the
        // adapter that initPager attaches to the pager.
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

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        //TabLayout的标题
        tabIndicators = new ArrayList<>();
        tabIndicators.add("商品信息");
        tabIndicators.add("订单管理");
        //用来装載展示在ViewPager上的Fragment
        tabFragments = new ArrayList<>();
        tabFragments.add(new OffLineCommodityInformationFragment());
        // Each fragment's index must match the title at the same index in tabIndicators, since
        // both lists go to the adapter together.
        tabFragments.add(new ZhlOfflineOrderManageFragment());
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
        // ViewCompat.setElevation takes pixels, not dp, so this shadow depth varies with screen
        // density.
        ViewCompat.setElevation(mTabLayout, 10);//设置TabLayout的阴影
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so any other id falls through with no
        // effect.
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
