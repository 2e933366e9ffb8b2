/*
 * Robolectric tests of the order list screen and the screens it opens, run against the in-process
 * MallServer. Each test signs in as BUYER, seeds orders with placeOrder and moveTo, and opens
 * HgdMyOrderActivity on an OrderType tab. It then polls with waitFor until the visible page shows
 * the expected rows or buttons. Buttons are found by their text inside the visible fragment's view
 * through page, and results are checked both on screen and in the server's stored order. Started
 * screens are read with started and then built from that same intent when a test goes on into
 * them.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.SelectPayTypeActivity;
import com.valvarel.mall.adapter.mine.HgdOrderRecyclerViewAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders (job 1): the state tabs, the row buttons, the row tap; and the logistics screen (job 3). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void startServer() {
        MallServer.start();
    }

    /**
     * The OrderType extra chooses the starting tab; the reopen test below shows OrderType 3
     * landing on pager item 3.
     */
    private static HgdMyOrderActivity open(int orderType) {
        return Robolectric.buildActivity(HgdMyOrderActivity.class,
                new Intent().putExtra("OrderType", orderType)).setup().get();
    }

    /** The view of the page the user sees. */
    private static View page(HgdMyOrderActivity activity) {
        // The pager keeps several fragments alive, so the page is the first one with its
        // user-visible hint set and a created view; if none qualifies, the test fails with an
        // AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no visible page");
    }

    private static int rows(HgdMyOrderActivity activity) {
        RecyclerView list = page(activity).findViewById(R.id.recyclerview_myorder);
        // A list whose adapter is not set yet counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void cancelAnUnpaidOrderFromTheToPayTab() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1001, 2, 0);
        HgdMyOrderActivity activity = open(1);
        waitFor("the unpaid order's row", () -> withText(page(activity), "取消订单") != null);
        assertNotNull(withText(page(activity), "待付款"));
        // 176.00 is twice the 88.0 that the pay test reads for goods 1001 placed with 1 instead of
        // 2.
        assertNotNull(withText(page(activity), "176.00"));

        withText(page(activity), "取消订单").performClick();
        // Cancel asks for confirmation in an iOS-style dialog first, and confirmDialog accepts it.
        assertEquals("确认取消订单?", ((TextView) iosDialog().findViewById(R.id.libui_ios_message)).getText().toString());
        confirmDialog();

        // After cancelling, the unpaid tab empties, the stored order moves to status 000010, a
        // success toast shows and the no-data view becomes visible.
        waitFor("the cancelled order to leave the tab", () -> rows(activity) == 0);
        assertEquals("000010", order(server, orderNo).get("orderStatus").getAsString());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page(activity).findViewById(R.id.tv_nadata).getVisibility());
    }

    @Test
    public void payGoesToThePayScreenWithTheOrdersAmount() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1001, 1, 0);
        HgdMyOrderActivity activity = open(0);
        waitFor("the pay button", () -> withText(page(activity), "付款") != null);

        withText(page(activity), "付款").performClick();
        // Paying only opens SelectPayTypeActivity with the order number and amount; the stored
        // status stays 000000.
        waitFor("the pay screen", () -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = started(activity, SelectPayTypeActivity.class);
        assertEquals(orderNo, pay.getStringExtra("OrderNo"));
        assertEquals(88.0, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals("000000", order(server, orderNo).get("orderStatus").getAsString());
    }

    @Test
    public void confirmReceiptMovesAShippedOrderOn() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1003, 1, 0);
        // moveTo sets the stored status directly; the to-receive tab (OrderType 3) lists an order
        // in 110000, and confirming receipt moves it to 111000, so it leaves that tab.
        moveTo(server, orderNo, "110000");
        HgdMyOrderActivity activity = open(3);
        waitFor("the shipped order's row", () -> withText(page(activity), "确认收货") != null);

        withText(page(activity), "确认收货").performClick();

        waitFor("the received order to leave the to-receive tab", () -> rows(activity) == 0);
        assertEquals("111000", order(server, orderNo).get("orderStatus").getAsString());
    }

    @Test
    public void aReusedRowShowsTheButtonsOfItsNewOrder() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        // Seeds four orders in different states for the all-orders tab: 100000, 110000 with coupon
        // goods, a fresh unpaid one and 111100.
        moveTo(server, placeOrder(server, 1003, 1, 0), "100000");
        moveTo(server, placeOrder(server, 1023, 1, 0), "110000"); // coupons, shipped
        placeOrder(server, 1001, 1, 0);
        moveTo(server, placeOrder(server, 1001, 1, 0), "111100");
        HgdMyOrderActivity activity = open(0);
        waitFor("the four rows", () -> rows(activity) == 4);
        RecyclerView list = page(activity).findViewById(R.id.recyclerview_myorder);
        HgdOrderRecyclerViewAdapter adapter = (HgdOrderRecyclerViewAdapter) list.getAdapter();
        // One holder is created and bound twice per pair, first to row before and then to row now,
        // across all 16 pairs, so a button hidden for one order must come back when the reused
        // holder shows another.
        HgdOrderRecyclerViewAdapter.OrderRecyclerViewHolder holder = adapter.onCreateViewHolder(list, 0);
        for (int before = 0; before < 4; before++) {
            for (int now = 0; now < 4; now++) {
                adapter.onBindViewHolder(holder, before);
                adapter.onBindViewHolder(holder, now);
                String status = holder.mTvMyoderStatus.getText().toString();
                // Only the to-receive and completed statuses are checked: the confirm-receipt
                // button and the delete button must be visible for them.
                if ("待收货".equals(status)) {
                    assertEquals("确认收货 after row " + before, View.VISIBLE, holder.mBtnMyoderRedlast.getVisibility());
                } else if ("交易完成".equals(status)) {
                    assertEquals("删除订单 after row " + before, View.VISIBLE, holder.mBtnMyoderOne.getVisibility());
                }
            }
        }
    }

    @Test
    public void deleteAClosedOrderAndTheOthersStay() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String closed = placeOrder(server, 1001, 1, 0);
        // Writes status 000010 straight into the stored order, so its row offers delete.
        order(server, closed).addProperty("orderStatus", "000010");
        String open = placeOrder(server, 1003, 1, 0);
        HgdMyOrderActivity activity = open(0);
        waitFor("both rows", () -> rows(activity) == 2);

        withText(page(activity), "删除订单").performClick();
        assertEquals("确认删除订单?", ((TextView) iosDialog().findViewById(R.id.libui_ios_message)).getText().toString());
        // Delete also asks for confirmation; afterwards the stored closed order is gone, the other
        // one stays, and one row is left.
        confirmDialog();

        waitFor("one row left", () -> rows(activity) == 1);
        assertNull(order(server, closed));
        assertNotNull(order(server, open));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowOpensItsDetails() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1001, 1, 0);
        mallserver.CartOrderApi.markPaid(server.db(), orderNo); // test-only: the billing stand-ins never pay
        HgdMyOrderActivity activity = open(0);
        waitFor("the row", () -> rows(activity) == 1);
        RecyclerView list = page(activity).findViewById(R.id.recyclerview_myorder);

        // Tapping the row's item view starts HgdOrderDetailsActivity with the row's bean as the
        // HgdOrderList serializable extra.
        list.getChildAt(0).findViewById(R.id.iten_myorder).performClick();

        Intent details = started(activity, HgdOrderDetailsActivity.class);
        assertEquals(orderNo, ((HgdOrderListEntity.ApiResultBean) details.getSerializableExtra("HgdOrderList")).getOrderNo());
        // the paid order names its pay channel
        HgdOrderDetailsActivity shown = Robolectric.buildActivity(HgdOrderDetailsActivity.class, details).setup().get();
        // The details screen built from that same intent shows the pay channel of the paid order.
        waitFor("the pay channel", () -> withText(shown, "支付方式：微信") != null);
    }

    /** The pull-up gesture's effect: the refresh layout's load-more listener (Robolectric's text layout makes rows look scrollable). */
    private static void pullUp(HgdMyOrderActivity activity) {
        // The listener is read from the layout's private loadmoreListener field, so renaming that
        // field breaks this helper at run time rather than at compile time.
        com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout refresh = page(activity).findViewById(R.id.smart_refresh_layout_home);
        com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener listener =
                org.robolectric.util.ReflectionHelpers.getField(refresh, "loadmoreListener");
        listener.onLoadmore(refresh);
    }

    @Test
    public void pullUpLoadsTheOrdersAfterTheLastRowUntilNoneAreLeft() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        // Twelve orders fill the first page of 10 and leave 2 for the next one.
        for (int i = 0; i < 12; i++) {
            placeOrder(server, 1001, 1, 0);
        }
        HgdMyOrderActivity activity = open(0);
        waitFor("the first page", () -> rows(activity) == 10);

        pullUp(activity);
        waitFor("the next page", () -> rows(activity) == 12);
        RecyclerView list = page(activity).findViewById(R.id.recyclerview_myorder);
        // The adapter's private mList is read to show the pages do not overlap: 12 distinct order
        // numbers means no order appears twice.
        java.util.List<HgdOrderListEntity.ApiResultBean> shown = org.robolectric.util.ReflectionHelpers.getField(list.getAdapter(), "mList");
        java.util.Set<String> orderNos = new java.util.HashSet<>();
        for (HgdOrderListEntity.ApiResultBean o : shown) {
            orderNos.add(o.getOrderNo());
        }
        assertEquals(12, orderNos.size());

        // A further load finds nothing, shows the no-more-data toast and leaves 12 rows.
        pullUp(activity);
        waitFor("the end of the list", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(activity));
    }

    @Test
    public void reopeningWithAnOrderTypeSwitchesToThatTab() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String shipped = placeOrder(server, 1003, 1, 0);
        moveTo(server, shipped, "110000");
        placeOrder(server, 1001, 1, 0);
        // The controller is kept so a new intent can reach the same running activity.
        org.robolectric.android.controller.ActivityController<HgdMyOrderActivity> controller =
                Robolectric.buildActivity(HgdMyOrderActivity.class, new Intent().putExtra("OrderType", 1)).setup();
        HgdMyOrderActivity activity = controller.get();
        waitFor("the unpaid tab", () -> withText(page(activity), "待付款") != null);

        // newIntent delivers OrderType 3 to the live activity. The pager must move to item 3, the
        // visible page must show the one shipped order, and getOrderType must report 3.
        controller.newIntent(new Intent().putExtra("OrderType", 3));

        waitFor("the to-receive tab", () -> withText(page(activity), "待收货") != null && rows(activity) == 1);
        assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(3, activity.getOrderType());
    }

    @Test
    public void aShippedCouponOrderOffersItsCouponCodes() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1023, 1, 0);
        // Goods 1023 are the coupon goods from the reused-row test; once shipped, the to-receive
        // row offers coupon codes, which open YzqMyCouponCodeActivity with the order number.
        moveTo(server, orderNo, "110000");
        HgdMyOrderActivity list = open(3);
        waitFor("the coupon codes button", () -> withText(page(list), "查看券码") != null);
        withText(page(list), "查看券码").performClick();
        assertEquals(orderNo, started(list, com.valvarel.mall.activity.home.YzqMyCouponCodeActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void logisticsOfAShippedOrderShowTheCarrierAndTimeline() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1025, 1, 0);
        moveTo(server, orderNo, "110000");
        HgdMyOrderActivity list = open(3);
        // Once the order is shipped, its to-receive row offers logistics, and the started intent
        // carries the order number.
        waitFor("the logistics button", () -> withText(page(list), "查看物流") != null);
        withText(page(list), "查看物流").performClick();
        Intent intent = started(list, HgdLogisticsInfoActivity.class);
        assertEquals(orderNo, intent.getStringExtra("orderNo"));

        // The logistics screen is built from the started intent and loads its own data, so the
        // wait is for the timeline adapter.
        HgdLogisticsInfoActivity activity = Robolectric.buildActivity(HgdLogisticsInfoActivity.class, intent).setup().get();
        RecyclerView timeline = activity.findViewById(R.id.recyclerview_myorder_address_details);
        waitFor("the timeline", () -> timeline.getAdapter() != null);

        // The carrier and tracking number come from the server: the number is LX followed by the
        // order number, and the timeline has two entries, one of them the shipped event.
        assertEquals("快递公司：乐享快递", ((TextView) activity.findViewById(R.id.tv_myoder_goods_spe)).getText().toString());
        assertEquals("快递单号：LX" + orderNo, ((TextView) activity.findViewById(R.id.tv_express_num)).getText().toString());
        assertEquals(2, timeline.getAdapter().getItemCount());
        assertTrue(withText(activity, "商家已发货") != null);
    }
}
