/*
 * Drives the merchant's online and offline shop screens against the in-process MallServer and
 * checks each action twice: in the server's records, read through goods(...) or the order objects,
 * and in the rebuilt rows of the screen's RecyclerView. The server is started once for the class,
 * and a merchant is signed in before each test. Tests that need particular data change the
 * server's records before building the activity, so the first load already sees them. Each
 * activity has a goods tab and an order tab in a ViewPager, and the order tests switch to page 1
 * before reading R.id.mRecyclerView.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.valvarel.mall.R;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The online and offline shop screens: their goods tab (shelve, unshelve) and their order tab (filter, ship). */
@RunWith(RobolectricTestRunner.class)
public class MerchantShopTest {

    /**
     * JUnit makes a new instance of the class for each test, so this rule is applied around every
     * test method.
     */
    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        // Runs once before all tests here; every test then reads and edits the same server's db.
        MallServer.start();
    }

    @Before
    public void setUp() {
        // Each test starts signed in as a merchant, whose own goods and orders both shop screens
        // load.
        signInMerchant();
    }

    /**
     * Looks up a goods record by id; the tests read its "status" after a shelf change and, in the
     * offline test, add fields to it before the screen loads.
     */
    private static JsonObject goods(int id) {
        return MallServer.get().db().goods(id);
    }

    @Test
    public void onlineGoodsAreTakenOffAndPutBackOnTheShelf() {
        OnLineShopActivity shop = Robolectric.buildActivity(OnLineShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // The adapter is set only when the first page arrives, so the null check comes first; the
        // seeded goods give the online shop ten rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("坚果礼盒", ((TextView) row(list, 0).findViewById(R.id.tv_shop_info_name)).getText().toString());
        Button state = row(list, 0).findViewById(R.id.btn_shop_info);
        assertEquals("下架", state.getText().toString());

        // On a goods on sale the button first opens a confirm dialog; nothing is sent until its
        // confirm button is clicked.
        state.performClick();
        View dialog = dialogView(shop);
        assertEquals("确认商品下架？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.mConfirmBtn).performClick();
        // Both parts must hold: status 0 on the server shows the request arrived, and the row's
        // button turning to "上架" shows the list was refreshed from it.
        waitFor(() -> goods(101).get("status").getAsInt() == 0
                && "上架".equals(((Button) row(list, 0).findViewById(R.id.btn_shop_info)).getText().toString()));

        // The row is looked up again because the refresh may have rebound or replaced the view
        // found before.
        row(list, 0).findViewById(R.id.btn_shop_info).performClick();
        dialogView(shop).findViewById(R.id.mConfirmBtn).performClick();
        // The same button now puts goods 101 back: status goes from 0 to 1 and the label returns
        // to "下架".
        waitFor(() -> goods(101).get("status").getAsInt() == 1
                && "下架".equals(((Button) row(list, 0).findViewById(R.id.btn_shop_info)).getText().toString()));
        // the tabs carry their titles
        android.support.design.widget.TabLayout tabs = shop.findViewById(R.id.tl_tab);
        assertEquals("订单管理", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void offlineGoodsOffTheShelfArePutOnIt() {
        // These edits make goods 102 and 103 the offline ones (onlineFlag 2), with 102 off the
        // shelf, so the offline list below has two rows: row 0 is 102 and row 1 is 103.
        goods(102).addProperty("onlineFlag", 2);
        goods(102).addProperty("status", 0);
        goods(103).addProperty("onlineFlag", 2);
        OffLineShopActivity shop = Robolectric.buildActivity(OffLineShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // a goods on sale offers no dialog in the offline shop
        row(list, 1).findViewById(R.id.btn_shop_info).performClick();
        // The dialog is a fragment, so its absence is checked among the activity's fragments
        // rather than among views.
        assertTrue(shop.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof com.fenvirel.uilibrary.dialog.BaseSuperDialog));

        row(list, 0).findViewById(R.id.btn_shop_info).performClick();
        dialogView(shop).findViewById(R.id.mConfirmBtn).performClick();
        // the list is read again from its first page: the row shows the new state
        waitFor(() -> goods(102).get("status").getAsInt() == 1
                && "下架".equals(((Button) row(list, 0).findViewById(R.id.btn_shop_info)).getText().toString()));
        // The reload after shelving asks for the first page again; a "无更多商品" toast would mean a
        // further page had been requested instead.
        assertFalse(ShadowToast.showedToast("无更多商品"));
    }

    @Test
    public void onlineOrdersAreFilteredAndShipped() {
        // Four orders: this one is kept to be shipped, "110000" is another state, the one marked 1
        // is left out of the online shop, and the last is back-dated. So the order tab first lists
        // three.
        JsonObject toShip = order("100000", 0, 101);
        MallServer.get().db().goods(101).addProperty("goodsType", 2); // goods, not a coupon: it is shipped
        order("110000", 0, 102);
        order("100000", 1, 103); // picked up in the shop: not an online order
        order("100000", 0, 101).addProperty("createTime", "2024-01-02 10:00:00");
        OnLineShopActivity shop = Robolectric.buildActivity(OnLineShopActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = shop.findViewById(R.id.vp_content);
        // Page 1 of the pager is the order tab; its list has its own id, mRecyclerView, unlike the
        // goods list.
        pager.setCurrentItem(1);
        RecyclerView list = shop.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // orders from today on (the start day's picker opens on today)
        shop.findViewById(R.id.mStartTimeLayout).performClick();
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // the state filter: "待发货"
        shop.findViewById(R.id.mStateSelectedTv).performClick();
        // The state filter is a bottom dialog fragment that may be attached after the click, so
        // the test waits for it before looking it up.
        waitFor(() -> shop.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof views.OnLineBottomDialog));
        views.OnLineBottomDialog filter = (views.OnLineBottomDialog) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof views.OnLineBottomDialog).findFirst().get();
        android.widget.ListView states = (android.widget.ListView) filter.getView();
        // Item 2 of the filter's ListView is the state checked on the next line; the filter takes
        // effect only when mSearchBtn is clicked.
        states.performItemClick(states.getChildAt(2), 2, 2);
        assertEquals("待发货", ((TextView) shop.findViewById(R.id.mStateSelectedTv)).getText().toString());
        shop.findViewById(R.id.mSearchBtn).performClick();
        // Trace: three rows, then the start-day filter drops the back-dated order and the state
        // filter drops the "110000" one, leaving toShip alone.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("待发货", ((TextView) r.findViewById(R.id.mOrderStateTv)).getText().toString());
        assertEquals("发货", ((TextView) r.findViewById(R.id.mOrderButton)).getText().toString());

        tap(r.findViewById(R.id.mOrderButton));
        dialogView(shop).findViewById(R.id.mConfirmBtn).performClick();
        // After confirming, the shipped order's status on the server becomes "110000"; it no
        // longer matches the "待发货" filter, so it leaves the list.
        waitFor(() -> "110000".equals(toShip.get("orderStatus").getAsString()) && list.getAdapter().getItemCount() == 0);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineOrderLeavesTheListWhenShipped() {
        // As in the online test, the goods is marked goodsType 2 so its order offers shipping; the
        // order is marked 1, so it belongs to the offline shop.
        MallServer.get().db().goods(103).addProperty("goodsType", 2); // goods, not a coupon: it is shipped
        JsonObject toShip = order("100000", 1, 103);
        OffLineShopActivity shop = Robolectric.buildActivity(OffLineShopActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Both the start and the end day are confirmed on the picker's default day; settle() lets
        // each picker finish before the next one opens.
        for (int day : new int[]{R.id.mStartTimeLayout, R.id.mEndTimeLayout}) { // today to today
            shop.findViewById(day).performClick();
            ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // Only one order exists for the offline shop, so the search returns one row.
        shop.findViewById(R.id.mSearchBtn).performClick();
        RecyclerView list = shop.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("发货", ((TextView) r.findViewById(R.id.mOrderButton)).getText().toString());
        tap(r.findViewById(R.id.mOrderButton));
        dialogView(shop).findViewById(R.id.mConfirmBtn).performClick();
        waitFor(() -> "110000".equals(toShip.get("orderStatus").getAsString()) && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void everyPaidOnlineOrderKeepsItsButtonAfterPaging() {
        // i % 3 == 0 is tested first, so i = 0, 3, 6, 9 give "100000" and the rest alternate by
        // parity: four orders of that status among ten, which is more than the seven rows of one
        // page.
        for (int i = 0; i < 10; i++) { // paid, cancelled, unpaid, paid, ...: more than one page (7)
            order(i % 3 == 0 ? "100000" : i % 2 == 0 ? "000000" : "000010", 0, 101);
        }
        OnLineShopActivity shop = Robolectric.buildActivity(OnLineShopActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.vp_content)).setCurrentItem(1);
        RecyclerView list = shop.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout refresh = shop.findViewById(R.id.mSmartRefreshLayout);
        ((com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener) org.robolectric.util.ReflectionHelpers.getField(refresh, "loadmoreListener")).onLoadmore(refresh);
        // Seven rows from the first page plus three from the second.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) { // scrolled down a short list: the rows are reused
            list.scrollToPosition(i);
            // A 150-pixel-high list holds only a few rows, so scrolling through ten makes the
            // RecyclerView rebind reused holders; measuring and laying out after each scroll is
            // what creates the holder for position i.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 150);
            View r = list.findViewHolderForAdapterPosition(i).itemView;
            // Only rows in the "待发货" state must show the button; the check covers rows whose
            // reused holder may have been bound before to an order without it.
            if ("待发货".equals(((TextView) r.findViewById(R.id.mOrderStateTv)).getText().toString())) {
                assertEquals("row " + i, View.VISIBLE, r.findViewById(R.id.mOrderButton).getVisibility());
            }
        }
    }
}
