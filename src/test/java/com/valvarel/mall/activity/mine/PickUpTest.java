/*
 * Robolectric tests that drive the self-pickup screens against a MallServer started once for the
 * class, with TestKit's rule run around every test. Each test signs in, creates its order on the
 * server directly, and then opens the screen the app would show. A click only records the intent
 * it fired, so each following activity is built by hand from the intent that `started` or the
 * shadow returns. The checks cover both what the views show and the order record the server holds
 * afterwards.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.CartOrderApi;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Self pickup (job 4): the pickup screen and its QR code, confirming receipt; the coupon QR; the pickup result. */
@RunWith(RobolectricTestRunner.class)
public class PickUpTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void startServer() {
        // The server outlives single tests, so each test keeps the order number it created and
        // reads the record back by that number.
        MallServer.start();
    }

    @Test
    public void pickUpWithTheQrCodeAndConfirmReceipt() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        // The returned number is the key for every later `order(server, orderNo)` lookup and is
        // compared with what the screens carry.
        String orderNo = placeOrder(server, 1026, 1, 1); // goods, not a coupon: picked up at the branch
        // The order is moved to status "110000" before the list opens, and the final check expects
        // it to be "111000" after receipt is confirmed.
        moveTo(server, orderNo, "110000");
        HgdMyOrderActivity list = Robolectric.buildActivity(HgdMyOrderActivity.class, new Intent().putExtra("OrderType", 3)).setup().get();
        // The list loads asynchronously, so `withText` returns null until a view with that text
        // exists; `waitFor` polls until it does.
        waitFor("the pickup code button", () -> withText(list, "自提码") != null);
        withText(list, "自提码").performClick();

        // `started` gives the intent the list fired for the pickup screen, and the screen is built
        // from it.
        PickUpGoodsBySelfActivity pickUp = Robolectric.buildActivity(PickUpGoodsBySelfActivity.class,
                started(list, PickUpGoodsBySelfActivity.class)).setup().get();
        ListView goods = pickUp.findViewById(R.id.youhuoList);
        // Both conditions are needed: the adapter fills when the goods arrive, and the server must
        // hold a pickupCode, which the check on the confirm intent later reads.
        waitFor("the goods to take and the code", () -> goods.getAdapter() != null && order(server, orderNo).has("pickupCode"));
        assertEquals(1, goods.getAdapter().getCount());
        // Only the prefix is fixed; the rest of the text varies with the order.
        assertTrue(((TextView) pickUp.findViewById(R.id.zitiTakeGoodsDays)).getText().toString().startsWith("请于"));

        pickUp.findViewById(R.id.tihuo_ercode).performClick();
        // The latest dialog is the code dialog the click just opened; its views are looked up in
        // the dialog, not in the activity.
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ImageView qr = codeDialog.findViewById(R.id.iv_coupon_code);
        waitFor("the QR code drawn on the device", () -> qr.getDrawable() != null);
        waitFor("the member badge", () -> "体验会员".equals(((TextView) codeDialog.findViewById(R.id.vipname)).getText().toString()));

        // The confirm button in the dialog starts the confirm screen and passes the pickup code as
        // the "code" extra, which must equal the server's pickupCode.
        codeDialog.findViewById(R.id.tv_tihuo_queren).performClick();
        waitFor("the confirm screen", () -> Shadows.shadowOf(pickUp).peekNextStartedActivity() != null);
        Intent confirmIntent = started(pickUp, ZitiOrderSubmitActivity.class);
        assertEquals(order(server, orderNo).get("pickupCode").getAsString(), confirmIntent.getStringExtra("code"));

        ZitiOrderSubmitActivity confirm = Robolectric.buildActivity(ZitiOrderSubmitActivity.class, confirmIntent).setup().get();
        assertEquals(1, ((ListView) confirm.findViewById(R.id.youhuoList)).getAdapter().getCount());
        // Confirming takes two steps: the submit button asks the question in a dialog, and
        // `confirmDialog` accepts it.
        tap(confirm.findViewById(R.id.ziti_submit));
        assertEquals("确认收货?", ((TextView) iosDialog().findViewById(R.id.libui_ios_message)).getText().toString());
        confirmDialog();

        // The screen finishes once the server has recorded receipt; it then sets result code 100
        // and opens the order list again at OrderType 3, the same tab the test started from.
        waitFor("the order list", () -> confirm.isFinishing());
        assertEquals("111000", order(server, orderNo).get("orderStatus").getAsString());
        assertEquals(100, Shadows.shadowOf(confirm).getResultCode());
        assertEquals(3, started(confirm, HgdMyOrderActivity.class).getIntExtra("OrderType", -1));
    }

    @Test
    public void couponQrCodeIsDrawnForTheCouponAndNeedsOne() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1001, 1, 0);
        // The order is marked paid on the server before the coupon screen opens; the expected code
        // is read from the order's first goods line.
        CartOrderApi.markPaid(server.db(), orderNo);
        JsonObject line = order(server, orderNo).getAsJsonArray("goods").get(0).getAsJsonObject();

        HgdCouponCodeActivity activity = Robolectric.buildActivity(HgdCouponCodeActivity.class,
                new Intent().putExtra("couponId", line.get("id").getAsString())).setup().get();
        TextView code = activity.findViewById(R.id.tv_coupon_code);
        waitFor("the coupon code", () -> code.getText().length() > 0);
        assertEquals(line.get("couponCode").getAsString(), code.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_coupon_code)).getDrawable());

        // A second screen with no couponId extra shows the 缺少券码 toast.
        Robolectric.buildActivity(HgdCouponCodeActivity.class, new Intent()).setup();
        assertEquals("缺少券码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickUpResultLinksToTheOrdersDetails() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1001, 1, 1);
        JsonObject o = order(server, orderNo);
        // The server's JsonObject is turned into the app's entity by a GSON round trip, because
        // the result screen reads that entity from its "HgdOrderList" extra.
        HgdOrderListEntity.ApiResultBean bean = MallServer.GSON.fromJson(MallServer.GSON.toJson(o),
                HgdOrderListEntity.ApiResultBean.class);
        HgdGetGoodsResultStatusActivity result = Robolectric.buildActivity(HgdGetGoodsResultStatusActivity.class,
                new Intent().putExtra("HgdOrderList", bean)).setup().get();

        result.findViewById(R.id.tv_goto_orde_details).performClick();

        // The details link forwards a bean under the same "HgdOrderList" key, and it is checked by
        // its order number.
        Intent details = started(result, HgdOrderDetailsActivity.class);
        assertEquals(orderNo, ((HgdOrderListEntity.ApiResultBean) details.getSerializableExtra("HgdOrderList")).getOrderNo());
    }
}
