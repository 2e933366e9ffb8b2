/*
 * Hosts the four main tabs in a pager driven by a bottom navigation bar, and keeps the two in step
 * in both directions. Tabs that need a signed-in user open the login screen with this activity as
 * its callback. The chosen menu id and page index are kept in static fields on the login screen's
 * companion, so onLoginSuccess, onLoginFailedOrCancel and onNewIntent can restore or reset them.
 * An RxBus Integer stream switches pages from other screens and carries a re-login signal. The
 * pause state gates both that signal and finish().
 */
package com.valvarel.mall;

import activity.ZhlLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import callback.ZhlLoginCallBack;

import com.valvarel.mall.adapter.MainViewPagerAdapter;
import com.valvarel.mall.expand.ReflexUtils;
import com.valvarel.mall.fragments.HomeFragment;
import com.valvarel.mall.fragments.MineFragment;
import com.valvarel.mall.fragments.PostSaveCanteenFragment;
import com.valvarel.mall.fragments.ShoppingCarFragment;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.NoSlideViewPage;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity implements ZhlLoginCallBack {

    private Context mContext;
    private NoSlideViewPage mMainViewPager;
    private BottomNavigationView mNavigationView;
    private View view;
    private Disposable disposable;

    public static final String EXTRA_SHOW_WHICH_TAB = "extra_show_which_tab";

    /**
     * Set true in onPause and false in onResume. It is read by the re-login handler and by
     * finish().
     */
    private boolean isPauseActivity = false; //界面是否处于暂停状态

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        view = findViewById(R.id.root);//获取状态栏相应控件ID
        setStatusBar(); // BaseActivity calls it before this layout is added, when view is still null
        mMainViewPager = findViewById(R.id.main_view_pager);
        mNavigationView = findViewById(R.id.navigation_view);
        ReflexUtils.disableShiftMode(mNavigationView);
        initListener();
        // Copies the saved city shop only when both values are present and the name has at least
        // two characters. For example, a name "A" leaves CookiedFlag unchanged.
        String cityShopId = SharedPreferencesUtils.getString(this, "cityShopId");
        String cityShopIdName = SharedPreferencesUtils.getString(this, "cityShopIdName");
        if (cityShopId != null && cityShopIdName != null) {
            if (cityShopIdName.length() > 1) {
                CookiedFlag.cityShopId = "" + cityShopId;
                CookiedFlag.cityShopIdName = cityShopIdName;
            }
        }

    }

    @Override
    public void setStatusBar() {

        //设置高度为状态栏的高度(适用导航条不随键盘动而动的情况)
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        //设置状态栏颜色为黑色
        StatusBarUtil.StatusBarLightMode(this);
    }


    @Override
    public void initData() {
        // Fragments are added in bottom-menu order, because onPageSelected uses the page position
        // as the menu item index and the tab handlers use pages 0 to 3.
        MainViewPagerAdapter viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new HomeFragment());
        viewPagerAdapter.addFragment(new PostSaveCanteenFragment());
        viewPagerAdapter.addFragment(new ShoppingCarFragment());
        viewPagerAdapter.addFragment(new MineFragment());
        mMainViewPager.setAdapter(viewPagerAdapter);
        // A limit of 4 keeps every one of the four pages alive once created, so switching tabs
        // does not recreate them.
        mMainViewPager.setOffscreenPageLimit(4);
    }

    private void initListener() {
        mNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Records the tapped item id for every tab, including tabs that then launch login,
                // so the login callbacks know which tab was asked for.
                ZhlLoginActivity.Companion.setMBottomNavigationSelectedIndex(item.getItemId());

                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Home needs no login and does not update the stored pager index.
                        mMainViewPager.setCurrentItem(0, false);
                        break;

                    case R.id.navigation_post_save_canteen:
                        // This tab opens without a login check.
                        onTabSelectedWhenJudgeLogin(R.id.navigation_post_save_canteen, 1);
                        break;

                    case R.id.navigation_shopping: //购物车
                        // Without the saved login flag, the pager stays where it is and the login
                        // screen opens with this activity as its callback. onLoginSuccess or
                        // onLoginFailedOrCancel then settles the tab.
                        if (SharedPreferencesUtils.getBoolean(MainActivity.this, ConstantKotlin.Companion.getSP_LOGIN_STATE(), false))
                            onTabSelectedWhenJudgeLogin(R.id.navigation_shopping, 2);
                        else
                            ZhlLoginActivity.Companion.startThisActivity(MainActivity.this, MainActivity.this);
                        break;

                    case R.id.navigation_mine: //我的

                        if (SharedPreferencesUtils.getBoolean(MainActivity.this, ConstantKotlin.Companion.getSP_LOGIN_STATE(), false))
                            onTabSelectedWhenJudgeLogin(R.id.navigation_mine, 3);
                        else
                            ZhlLoginActivity.Companion.startThisActivity(MainActivity.this, MainActivity.this);
                        break;
                }
                // Returning true lets the bar show the tapped item as selected even when login was
                // launched instead. onLoginFailedOrCancel moves the selection back to home.
                return true;
            }
        });

        // Integer messages on the shared bus drive the pager from other screens. The subscription
        // is released in onDestroy.
        disposable = RxBus.getDefault().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer messageFlag) throws Exception {

                        // Values below 4 are page indices; for example, 2 shows the shopping cart
                        // page.
                        if (messageFlag < 4) {
                            mMainViewPager.setCurrentItem(messageFlag, false);
                        } else if (messageFlag == 200) { //需要重新登录时跳转登录界面并返回首页
                            boolean isFirstInitApplication = SharedPreferencesUtils.getBoolean(MainActivity.this, "isFirstInitApplication", true);
                            // Login opens only when the user is off the home page or this screen
                            // is paused, the app is past its first launch, and LoginStateMall is
                            // still true. The flag is cleared whatever happened, so a second 200
                            // in a row does not open login again.
                            if ((mMainViewPager.getCurrentItem() != 0 || isPauseActivity) && !isFirstInitApplication && SharedPreferencesUtils.getBoolean(MainActivity.this, "LoginStateMall", false)) {
                                ZhlLoginActivity.Companion.startThisActivity(MainActivity.this, MainActivity.this);
                                mMainViewPager.setCurrentItem(0, false);
                            }
                            SharedPreferencesUtils.setBoolean(MainActivity.this, "LoginStateMall", false);

                        }
                    }
                });

        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes from code. The page position
                // is used directly as the menu index.
                mNavigationView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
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
     * 记录选中的Tab并跳转到对应页面
     */
    private void onTabSelectedWhenJudgeLogin(int selectedIndex, int viewPagerIndex) {
        // Stores both the menu id and the page index, so later login callbacks and onNewIntent can
        // return to this tab.
        ZhlLoginActivity.Companion.setMBottomNavigationSelectedIndex(selectedIndex);
        ZhlLoginActivity.Companion.setMViewPageSelectedIndex(viewPagerIndex);
        mMainViewPager.setCurrentItem(viewPagerIndex, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Returns to the last recorded page index. This one-argument call animates the change,
        // unlike the other page switches here.
        mMainViewPager.setCurrentItem(ZhlLoginActivity.Companion.getMViewPageSelectedIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus subscription so messages no longer reach the pager of this destroyed
        // screen.
        RxBus.getDefault().unregisteredAll(disposable);
        // The login screen keeps its callback in a static field; it is released with this screen.
        if (ZhlLoginActivity.Companion.getMCallBack() == this) ZhlLoginActivity.Companion.setMCallBack(null);
    }

    @Override
    public void onLoginSuccess() {
        // Restores the page and menu item that were recorded before login was launched.
        mMainViewPager.setCurrentItem(ZhlLoginActivity.Companion.getMViewPageSelectedIndex(), false); //如果登录成功则跳转到对应的Tab
        mNavigationView.setSelectedItemId(ZhlLoginActivity.Companion.getMBottomNavigationSelectedIndex());
    }

    @Override
    public void onLoginFailedOrCancel() {

        // Resets the stored indices to home first, so the pager and the bar both read the reset
        // values.
        ZhlLoginActivity.Companion.setMBottomNavigationSelectedIndex(R.id.navigation_home);
        ZhlLoginActivity.Companion.setMViewPageSelectedIndex(0);

        mMainViewPager.setCurrentItem(ZhlLoginActivity.Companion.getMViewPageSelectedIndex()); //如果取消登录则跳转到首页
        mNavigationView.setSelectedItemId(ZhlLoginActivity.Companion.getMBottomNavigationSelectedIndex());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPauseActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPauseActivity = false;
    }

    @Override
    public void finish() {
        // While the screen is paused, finish() is ignored, so this screen stays in the back stack
        // when finish is called from the background.
        if (!isPauseActivity)
            super.finish();
    }
}
