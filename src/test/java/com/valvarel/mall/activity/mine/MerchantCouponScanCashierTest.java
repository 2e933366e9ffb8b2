/*
 * Checks merchant screens against MallServer, with orders seeded through TestKit's order(...) and
 * then edited in place. The test treats each returned JsonObject as the server's stored order: it
 * changes fields before a screen loads and later waits for the server's own changes to show up on
 * the same object. The covered flows are deleting a verified coupon order, shipping an unverified
 * goods order, two deletes in quick succession, and the scanner passing a scanned URL on. The last
 * flow has the offline cashier totaling picked goods and handing them to the confirm screen.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.databean.OffLineGoodsBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import activity.LZHMerchantQcodeActivity;
import activity.ZhlCheckedCouponOrderActivity;
import activity.ZhlQRCodeActivity;
import activity.ZhlUnCheckCouponOrderActivity;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupon orders (verified / not verified), the scanner, and the offline cashier. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponScanCashierTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void setUp() {
        signInMerchant();
    }

    /**
     * Coupon fields live on the first goods line of an order, not on the order itself.
     */
    private static JsonObject line(JsonObject order) {
        return order.getAsJsonArray("goods").get(0).getAsJsonObject();
    }

    @Test
    public void verifiedCouponOrderIsDeletedAndUnverifiedGoodsOrderIsShipped() {
        // Both orders start in the same status; only the first gets a coupon code and status
        // below, and the checked list is then expected to show just that one.
        JsonObject done = order("111000", 0, 101);
        JsonObject open = order("111000", 0, 102);
        // the customer's code of the first order was verified at the counter
        line(done).addProperty("couponCode", "000000000001");
        line(done).addProperty("couponStatus", 1);

        // The screen is built only after the seeding, so its first load already sees the verified
        // coupon.
        ZhlCheckedCouponOrderActivity checked = Robolectric.buildActivity(ZhlCheckedCouponOrderActivity.class, new Intent()).setup().get();
        RecyclerView list = checked.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("交易完成", ((TextView) r.findViewById(R.id.mCheckStateTv)).getText().toString());
        assertEquals("删除订单", ((TextView) r.findViewById(R.id.mOrderButton)).getText().toString());
        tap(r.findViewById(R.id.mOrderButton));
        // Deleting goes through a confirm dialog; nothing is sent until its confirm button is
        // pressed.
        View dialog = dialogView(checked);
        assertEquals("确认删除?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.mConfirmBtn).performClick();
        // The server marks the order with shopDeleted instead of dropping it, so the test waits
        // for that flag and for the row to leave the adapter.
        waitFor(() -> done.has("shopDeleted") && list.getAdapter().getItemCount() == 0);

        // not verified yet: a paid order of goods (not coupons) is shipped
        MallServer.get().db().goods(103).addProperty("goodsType", 2);
        JsonObject toShip = order("100000", 0, 103);
        ZhlUnCheckCouponOrderActivity unchecked = Robolectric.buildActivity(ZhlUnCheckCouponOrderActivity.class, new Intent()).setup().get();
        RecyclerView list2 = unchecked.findViewById(R.id.mRecyclerView);
        // Two rows: the new goods order and the earlier coupon order 102, which never got a coupon
        // code; the deleted order does not come back.
        waitFor(() -> list2.getAdapter().getItemCount() == 2);
        // Row order is not fixed, so i is whichever row's button reads 发货, and the other row is
        // expected to show 交易完成.
        int i = "发货".equals(((TextView) row(list2, 0).findViewById(R.id.mOrderButton)).getText().toString()) ? 0 : 1;
        assertEquals("待发货", ((TextView) row(list2, i).findViewById(R.id.mCheckStateTv)).getText().toString());
        assertEquals("交易完成", ((TextView) row(list2, 1 - i).findViewById(R.id.mCheckStateTv)).getText().toString());
        row(list2, i).findViewById(R.id.mOrderButton).performClick();
        dialogView(unchecked).findViewById(R.id.mConfirmBtn).performClick();
        // The server's change to orderStatus shows the ship request arrived; the toast is awaited
        // separately because it is shown only once the reply is handled.
        waitFor(() -> "110000".equals(toShip.get("orderStatus").getAsString()));
        waitFor(() -> "发货成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoDeletesInFlightEachRemoveTheirOwnRow() throws Exception {
        // Two verified orders whose coupon codes are built from their orderIds, so each stays
        // distinct.
        JsonObject[] done = {order("111000", 0, 101), order("111000", 0, 102)};
        for (JsonObject o : done) {
            line(o).addProperty("couponCode", "00000000000" + o.get("orderId"));
            line(o).addProperty("couponStatus", 1);
        }
        ZhlCheckedCouponOrderActivity checked = Robolectric.buildActivity(ZhlCheckedCouponOrderActivity.class, new Intent()).setup().get();
        RecyclerView list = checked.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The second row's button is taken before the first delete, so the same view is tapped
        // even if the list changes in between.
        View second = row(list, 1).findViewById(R.id.mOrderButton);
        tap(row(list, 0).findViewById(R.id.mOrderButton));
        dialogView(checked).findViewById(R.id.mConfirmBtn).performClick();
        // Stops as soon as either order is flagged, because which order sits in row 0 is not
        // fixed.
        while (!done[0].has("shopDeleted") && !done[1].has("shopDeleted")) {
            Thread.sleep(20);
        }
        // the second row's button is pressed before the reply to the first delete is handled
        Thread.sleep(300);
        tap(second);
        dialogView(checked).findViewById(R.id.mConfirmBtn).performClick();
        // Both flags and an empty list are required, so each delete must have removed exactly its
        // own row.
        waitFor(() -> done[0].has("shopDeleted") && done[1].has("shopDeleted") && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aScannedCodeOpensTheMerchantPage() {
        // Camera permission is granted before the activity is built, so the scanner starts with it
        // in place.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ZhlQRCodeActivity scan = Robolectric.buildActivity(ZhlQRCodeActivity.class).setup().get();
        ZBarView camera = scan.findViewById(R.id.mZBarView);
        // waitFor repeats the scanned call until it returns true.
        waitFor(() -> camera.scanned(MallServer.get().url() + "pickup/123.html"));
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The scanned URL is passed on unchanged as the qcodeurl extra, and the scanner closes
        // itself.
        assertEquals(LZHMerchantQcodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MallServer.get().url() + "pickup/123.html", next.getStringExtra("qcodeurl"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cashierCountsTheGoodsAndConfirmsTheTotal() {
        OffLineOrderActivity cashier = Robolectric.buildActivity(OffLineOrderActivity.class).setup().get();
        RecyclerView list = cashier.findViewById(R.id.recyclerView);
        // Child 2 of number_add_view is the button that raises a row's count, child 0 the one that
        // lowers it.
        View add = ((android.view.ViewGroup) row(list, 0).findViewById(R.id.number_add_view)).getChildAt(2);
        add.performClick();
        // Row 0's view is looked up again after the first click, so the second tap goes to
        // whatever view the row shows now.
        add = ((android.view.ViewGroup) row(list, 0).findViewById(R.id.number_add_view)).getChildAt(2);
        add.performClick();
        ((android.view.ViewGroup) row(list, 1).findViewById(R.id.number_add_view)).getChildAt(2).performClick();
        // After two taps on row 0 and one on row 1, the total is shown as a decimal string.
        assertEquals("174.0", ((TextView) cashier.findViewById(R.id.tv_offline_pay_number)).getText().toString());
        // the minus of an empty row does nothing
        ((android.view.ViewGroup) row(list, 2).findViewById(R.id.number_add_view)).getChildAt(0).performClick();
        assertEquals("174.0", ((TextView) cashier.findViewById(R.id.tv_offline_pay_number)).getText().toString());

        cashier.findViewById(R.id.btn_offline_pay).performClick();
        Intent next = shadowOf(cashier).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ArrayList<OffLineGoodsBean> picked = (ArrayList<OffLineGoodsBean>) next.getSerializableExtra("listobj");
        // Only rows with a count above zero are sent, so the untouched third row is left out.
        assertEquals(2, picked.size());
        // The confirm screen is built from the cashier's own intent, so it works from listobj and
        // must show the same total and row 0's count of 2.
        OffLineConfirmOrderActivity confirm = Robolectric.buildActivity(OffLineConfirmOrderActivity.class, next).setup().get();
        assertEquals("174.0", ((TextView) confirm.findViewById(R.id.tv_offline_confirm_number)).getText().toString());
        RecyclerView lines = confirm.findViewById(R.id.recyclerView);
        assertEquals("X 2", ((TextView) row(lines, 0).findViewById(R.id.tv_offline_item_number)).getText().toString());
    }
}
