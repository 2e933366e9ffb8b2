/*
 * Checks the main screen's home and canteen tabs and the recommend and limit-buy screens, against
 * the MallServer started for the class. Most tests first set isFirstInitApplication to false in
 * shared preferences. The one test that leaves it unset shows that a first start goes to the city
 * picker, and that the chosen city reaches preferences, CookiedFlag and the home tab's city label.
 * The canteen tab's views are found through the second fragment held by the main screen.
 */
package com.valvarel.mall.home;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.valvarel.mall.MainActivity;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.HomeLimitBuyActivity;
import com.valvarel.mall.activity.home.MallCityLocationActivity;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.home.YzqRecommendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, city choice, canteen tab, recommended and limit-buy lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Test
    public void homeFeedShowsBannerRecommendedGoodsAndNoticeForTheLoggedInUser() {
        // Without this flag set to false, the main screen opens the city picker first.
        SharedPreferencesUtils.setBoolean(app(), "isFirstInitApplication", false);
        signIn(BUYER);
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.recycler_view_recommend);
        waitFor("recommended goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TextView level = main.findViewById(R.id.tv_user_level_name);
        // The signed-in buyer's level label must read 非食堂会员 once the user data arrives.
        waitFor("member label", () -> level.getText().toString().equals("非食堂会员"));
        // only the goods the server recommends (rec = 1), newest first
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("湿巾", ((TextView) row(list, 0).findViewById(R.id.tv_item_goods_name)).getText().toString());
        TextView notice = main.findViewById(R.id.mall_main_scrollview_shuiping);
        assertTrue(notice.getText().toString().contains("配送通知"));
        // 湿巾 is goods 109, so a click on the first row must pass goodsId 109 to the detail screen.
        row(list, 0).performClick();
        Intent detail = nextStarted(main);
        assertEquals(YzqGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void aChosenMemberLevelReloadsTheFeedWithItsGoods() {
        // Goods 109 is marked as a member goods for level 3, so the 普通会员 feed shows 5 rows, one
        // fewer than the 6 of the first test.
        db().goods(109).addProperty("vipFlag", 1);
        db().goods(109).addProperty("vipLvl", 3); // 湿巾: for 黄金会员 and up
        SharedPreferencesUtils.setBoolean(app(), "isFirstInitApplication", false);
        signIn(BUYER);
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.recycler_view_recommend);
        TextView level = main.findViewById(R.id.tv_selected_level);
        waitFor("the 普通会员 feed", () -> level.getText().toString().equals("普通用户专享") && list.getAdapter().getItemCount() == 5);
        // The level popup's content view is itself a ListView of four levels, and position 2 is
        // 黄金会员. Its label is set at once on the click, while the reload that brings 湿巾 back to the
        // top arrives later and is waited for.
        main.findViewById(R.id.rl_select_member_level).performClick();
        waitFor("the level list", () -> shadowOf(app()).getLatestPopupWindow() != null);
        ListView levels = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(4, levels.getAdapter().getCount());
        levels.performItemClick(null, 2, 2);
        assertEquals("黄金会员", level.getText().toString());
        waitFor("the 黄金会员 feed", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("湿巾", ((TextView) row(list, 0).findViewById(R.id.tv_item_goods_name)).getText().toString());
    }

    @Test
    public void firstStartAsksForTheCityAndStoresTheChosenCityShop() {
        // With the first-start flag unset, starting the main screen at once records a start of the
        // city picker.
        MainActivity main = start(MainActivity.class, null);
        Intent city = nextStarted(main);
        assertEquals(MallCityLocationActivity.class.getName(), city.getComponent().getClassName());
        MallCityLocationActivity screen = start(MallCityLocationActivity.class, city);
        ListView cities = screen.findViewById(R.id.list_city_location);
        waitFor("open cities", () -> cities.getAdapter().getCount() > 0);
        // Row 1 of the open cities is 无锡市. Picking it must store the name and shop id 2 in
        // preferences, set the static CookiedFlag.cityShopIdName, clear the first-start flag and
        // finish the picker.
        assertEquals("无锡市", ((TextView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.txt_hot_city_adapter)).getText().toString());
        cities.performItemClick(null, 1, 1);
        waitFor("city stored", screen::isFinishing);
        assertEquals("无锡市", SharedPreferencesUtils.getString(app(), "cityShopIdName"));
        assertEquals("2", SharedPreferencesUtils.getString(app(), "cityShopId")); // the shop of that city
        assertEquals("无锡市", CookiedFlag.cityShopIdName);
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "isFirstInitApplication", true));
        // the home tab shows the chosen city (RxBus 13)
        waitFor("city label", () -> ((TextView) main.findViewById(R.id.tv_selected_level_city)).getText().toString().equals("无锡市"));
    }

    @Test
    public void canteenTabListsTheSelfRunGoods() {
        SharedPreferencesUtils.setBoolean(app(), "isFirstInitApplication", false);
        MainActivity main = start(MainActivity.class, null);
        // The canteen tab is opened by clicking its label. Its fragment's list must then hold
        // three goods, and the category list beside it must not be empty.
        main.findViewById(R.id.tv_postsave_canteen).performClick();
        waitFor("canteen goods", () -> canteenList(main) != null && canteenList(main).getAdapter() != null
                && canteenList(main).getAdapter().getItemCount() > 0);
        RecyclerView list = canteenList(main);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView categories = canteenCategories(main);
        assertTrue(categories.getAdapter().getItemCount() > 0);
    }

    @Test
    public void recommendAndLimitBuyScreensListTheirGoods() {
        YzqRecommendActivity recommend = start(YzqRecommendActivity.class, null);
        RecyclerView list = recommend.findViewById(R.id.recycler_view_recommend_list);
        waitFor("recommended list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The limit-buy screen is started after the recommend screen has shown rows. It holds a
        // current and an upcoming sale in one list, and the past sale in a second list.
        HomeLimitBuyActivity limit = start(HomeLimitBuyActivity.class, null);
        RecyclerView limitList = limit.findViewById(R.id.recycler_view_limit_buy);
        waitFor("limit-buy list", () -> limitList.getAdapter() != null && limitList.getAdapter().getItemCount() > 0);
        // the sale that is on and the one to come; the past sale under it
        assertEquals("马上抢", ((TextView) row(limitList, 0).findViewById(R.id.btn_limit_buy_now)).getText().toString());
        assertEquals("即将开始", ((TextView) row(limitList, 1).findViewById(R.id.btn_limit_buy_now)).getText().toString());
        RecyclerView past = limit.findViewById(R.id.recycler_view_limit_wangqi_goods);
        waitFor("past sales", () -> past.getAdapter() != null && past.getAdapter().getItemCount() == 1);
        assertEquals("已抢完", ((TextView) row(past, 0).findViewById(R.id.btn_limit_buy_now)).getText().toString());
        // the title bar's cart button keeps to the right of the title
        layout(limit);
        // layout gives real sizes, so the cart container's left edge can be compared with the
        // title's right edge.
        assertTrue(limit.findViewById(R.id.ll_right_container).getLeft() >= limit.findViewById(R.id.tv_title).getRight());
        row(limitList, 0).performClick();
        assertEquals(YzqGoodsDetailActivity.class.getName(), nextStarted(limit).getComponent().getClassName());
    }

    /**
     * The canteen tab is the fragment at index 1 of the main screen's fragment manager. Its view
     * is null until the fragment is created, so this returns null and the canteen test's wait
     * keeps polling.
     */
    private static RecyclerView canteenList(MainActivity main) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().getFragments().get(1);
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view_recommend);
    }

    /**
     * Unlike canteenList, this assumes the fragment view already exists. The test calls it only
     * after the list has been found.
     */
    private static RecyclerView canteenCategories(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view_category);
    }
}
