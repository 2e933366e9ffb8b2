/*
 * Robolectric tests of the order details screen and the return flow that starts from it, run
 * against the in-process MallServer. The test seeds a completed order and reaches the details
 * screen the way the list does. It then goes through submit, progress and the after-sales list,
 * building each next activity from the intent the previous one started. Each step is checked on
 * screen and in the server's refunds table, whose userSubOrderNo ties the stored refund to the
 * progress screens.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.refund.ZOrderRefundActivity;
import com.valvarel.mall.activity.refund.ZOrderRefundProgressActivity;
import com.valvarel.mall.activity.refund.ZOrderRefundSubmitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import mallserver.Db;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Order details (job 2) and its per-goods return: apply, progress, the after-sales list (job 6). */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void startServer() {
        MallServer.start();
    }

    private static String text(android.app.Activity a, int id) {
        // Assumes the id names a TextView in the activity; a missing view makes getText throw
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The details screen as the order list opens it on a row tap. */
    private static HgdOrderDetailsActivity openDetails() {
        // Opens the all-orders tab and waits for a row with the completed status, so an order in
        // that state must be seeded first.
        HgdMyOrderActivity list = Robolectric.buildActivity(HgdMyOrderActivity.class, new Intent().putExtra("OrderType", 0)).setup().get();
        waitFor("the order row", () -> withText(list, "交易完成") != null);
        ((android.view.View) withText(list, "交易完成").getParent()).performClick();
        // The row is tapped through the status text's parent view, and the intent the list started
        // is reused so the details screen gets the same extras.
        Intent details = started(list, HgdOrderDetailsActivity.class);
        return Robolectric.buildActivity(HgdOrderDetailsActivity.class, details).setup().get();
    }

    @Test
    public void returnOneOfTwoFromTheDetailsAndFollowIt() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1003, 2, 0);
        // Status 111000 shows as completed, which is what openDetails waits for and what lets the
        // details screen offer a return.
        moveTo(server, orderNo, "111000");

        HgdOrderDetailsActivity details = openDetails();
        waitFor("the details", () -> withText(details, "申请退货") != null);
        assertEquals("交易完成", text(details, R.id.tv_order_state));
        assertEquals("收货人：张三", text(details, R.id.tv_receiver));
        assertEquals("下单编号：" + orderNo, text(details, R.id.tv_order_num));

        withText(details, "申请退货").performClick();
        Intent apply = started(details, ZOrderRefundSubmitActivity.class);
        // The return screen is started with flag 2.
        assertEquals(2, apply.getIntExtra("flag", 0));

        ZOrderRefundSubmitActivity submit = Robolectric.buildActivity(ZOrderRefundSubmitActivity.class, apply).setup().get();
        // The quantity starts at the order's 2.
        waitFor("the goods to return", () -> "2".equals(text(submit, R.id.refund_product_num)));
        submit.findViewById(R.id.refund_submit).performClick();
        // Submitting with no reason is refused with a toast and writes nothing to refunds.
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db().table("refunds").isEmpty());

        // The minus button drops the quantity from 2 to 1, the number later stored as refundNum.
        submit.findViewById(R.id.refund_product_jian).performClick();
        assertEquals("1", text(submit, R.id.refund_product_num));
        submit.findViewById(R.id.refund_select).performClick();
        // The reason sheet is a dialog fragment that appears later, so the wait needs both its
        // view and the reason text inside it.
        waitFor("the reasons", () -> reasonSheet(submit) != null && withText(reasonSheet(submit).getView(), "发错货") != null);
        withText(reasonSheet(submit).getView(), "发错货").performClick();
        assertEquals("发错货", text(submit, R.id.refund_select));
        ((EditText) submit.findViewById(R.id.refund_reason)).setText("颜色不对");
        submit.findViewById(R.id.refund_submit).performClick();

        // A successful submit starts the progress screen; the stored refund carries the quantity,
        // reason and description, and its userSubOrderNo is the one passed on.
        waitFor("the progress screen", () -> Shadows.shadowOf(submit).peekNextStartedActivity() != null);
        Intent progressIntent = started(submit, ZOrderRefundProgressActivity.class);
        JsonObject refund = server.db().table("refunds").get(0);
        assertEquals(1, refund.get("refundNum").getAsInt());
        assertEquals("发错货", refund.get("refundReason").getAsString());
        assertEquals("颜色不对", refund.get("refundDesc").getAsString());
        assertEquals(refund.get("userSubOrderNo").getAsString(), progressIntent.getStringExtra("userSubOrderNo"));

        ZOrderRefundProgressActivity progress = Robolectric.buildActivity(ZOrderRefundProgressActivity.class, progressIntent).setup().get();
        // The progress screen loads by userSubOrderNo and shows the pending state, the submit step
        // and x1 for the one unit.
        waitFor("the progress", () -> "退款处理中".equals(text(progress, R.id.refund_progress_txt1)));
        assertEquals("提交申请", text(progress, R.id.refund_progress_name1));
        assertEquals("x1", text(progress, R.id.refund_product_num));

        ZOrderRefundActivity afterSales = Robolectric.buildActivity(ZOrderRefundActivity.class).setup().get();
        RecyclerView rows = afterSales.findViewById(R.id.refund_list);
        // The wait is on getChildCount, not the adapter count, so the row's views exist before
        // they are searched.
        waitFor("the after-sales row", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertNotNull(withText(afterSales, "退货退款  退款中"));
        // The after-sales row's view-progress button opens the progress screen for the same sub
        // order.
        withText(afterSales, "查看进度").performClick();
        assertEquals(refund.get("userSubOrderNo").getAsString(),
                started(afterSales, ZOrderRefundProgressActivity.class).getStringExtra("userSubOrderNo"));
    }

    private static BaseSuperDialog reasonSheet(ZOrderRefundSubmitActivity a) {
        // Returns the first BaseSuperDialog fragment that has a view, or null while none is shown;
        // callers poll it through waitFor.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSuperDialog && f.getView() != null) {
                return (BaseSuperDialog) f;
            }
        }
        return null;
    }
}
