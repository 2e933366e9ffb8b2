/*
 * Drives the goods detail screen of goods 101 under Robolectric against the MallServer started for
 * the class, and checks four of its actions. They are the member price popup built from the goods'
 * vipPrices, a feedback popup whose text must land in the server's feedback table, a WeChat
 * timeline share that must be recorded exactly once, and the dial intent for the shop. Every test
 * enters through open, which waits for the loaded shop name, so no click happens on an empty
 * screen. popup returns whichever popup the app showed last, so it has to be read right after the
 * click that opens the wanted one.
 */
package com.valvarel.mall.home;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.TestKit;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail's actions: VIP price popup, goods feedback, share to WeChat, call the shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActionsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * Starts the server once before any test of the class. The tests change its records through
     * db() and read its request log through MallServer.get().
     */
    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    /**
     * Puts goodsId in as an int extra and blocks until the shop name view reads 乐享便利店. That text
     * can only be there after the detail data has arrived, so callers may click straight away.
     */
    private static YzqGoodsDetailActivity open(int goodsId) {
        Intent intent = new Intent(app(), YzqGoodsDetailActivity.class).putExtra("goodsId", goodsId);
        YzqGoodsDetailActivity detail = start(YzqGoodsDetailActivity.class, intent);
        waitFor("goods detail with its shop", () -> text(detail, R.id.tv_detail_shop_name).equals("乐享便利店"));
        return detail;
    }

    /**
     * Robolectric keeps the latest popup window shown by the application. Once a second popup
     * opens, the first one can no longer be reached through this method.
     */
    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /**
     * Builds one vipPrices entry with the keys vipLvl and price. This is the shape the test adds
     * to the server's goods record.
     */
    private static JsonObject vipPrice(int level, double price) {
        JsonObject p = new JsonObject();
        p.addProperty("vipLvl", level);
        p.addProperty("price", price);
        return p;
    }

    @Test
    public void vipPricePopupListsEachLevelsPrice() {
        // Both levels are stored on goods 101 before the screen opens, so the detail data already
        // carries them. The popup must list them in the stored order, with level 30 shown as 普通会员价
        // and level 60 as 黄金会员价, each price prefixed by ¥; for example 75.5 becomes ¥75.5.
        JsonArray prices = new JsonArray();
        prices.add(vipPrice(30, 80.0));
        prices.add(vipPrice(60, 75.5));
        db().goods(101).add("vipPrices", prices);
        YzqGoodsDetailActivity detail = open(101);
        detail.findViewById(R.id.ll_select_level_price).performClick();
        RecyclerView list = popup().getContentView().findViewById(R.id.recycler_view_member_price);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("普通会员价", "¥80.0"), texts(row(list, 0)));
        assertEquals(Arrays.asList("黄金会员价", "¥75.5"), texts(row(list, 1)));
    }

    @Test
    public void customerFeedbackReachesTheServer() {
        signIn(BUYER);
        YzqGoodsDetailActivity detail = open(101);
        // The first click opens a menu popup, and its customer item opens a second popup. popup()
        // is called again after that click so it returns the second one, which holds the feedback
        // field.
        detail.findViewById(R.id.rela_tatol_flow_tick).performClick();
        popup().getContentView().findViewById(R.id.txt_me_customer).performClick();
        PopupWindow customer = popup();
        ((EditText) customer.getContentView().findViewById(R.id.txt_me_customer_fankui)).setText("包装有破损");
        customer.getContentView().findViewById(R.id.txt_me_customer_commit).performClick();
        // The wait covers the asynchronous post. goodsId and userType are read with getAsString,
        // which accepts the JSON value whether it was stored as a string or a number. The success
        // toast only follows the server's reply, hence its own wait.
        waitFor("feedback stored", () -> db().table("feedback").size() == 1);
        JsonObject fb = db().table("feedback").get(0);
        assertEquals("包装有破损", fb.get("content").getAsString());
        assertEquals("101", fb.get("goodsId").getAsString());
        assertEquals("1", fb.get("userType").getAsString());
        waitFor("reply shown", () -> "提交成功".equals(toast()));
    }

    @Test
    public void shareToWeChatTimelineIsReportedOnceByWeChatsAnswer() {
        signIn(BUYER);
        installWeChat();
        YzqGoodsDetailActivity detail = open(101);
        detail.findViewById(R.id.iv_shopping_car_share).performClick();
        // The share dialog may not exist right after the click, and dialogView throws
        // AssertionError until it does. The wait treats that error as not ready yet, so it does
        // not end the test.
        waitFor("share platforms", () -> {
            try {
                return dialogView(detail) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        dialogView(detail).findViewById(R.id.iv_share_timeline).performClick();
        // WeChat answers through the app's entry activity, then the user comes back to the screen
        next(detail, WXEntryActivity.class);
        waitFor("share reported", () -> db().table("shares").size() == 1);
        assertEquals("分享成功", toast());
        // The toast count is taken after the first report, so the pause and resume cycle can be
        // shown to add no toast. Together with the unchanged shares table, this checks that
        // resuming the screen does not report the share a second time.
        int toasts = ShadowToast.shownToastCount();
        Instrumentation back = ShadowInstrumentation.getInstrumentation();
        back.callActivityOnPause(detail);
        back.callActivityOnResume(detail);
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount()); // no second report by the onResume fallback
        assertEquals(1, db().table("shares").size());
        JsonObject share = db().table("shares").get(0);
        assertEquals(101, share.get("goodsId").getAsInt());
        assertEquals(0, share.get("shareDest").getAsInt());
        // The expected link ends with the signed-in buyer's server user id as forwardId.
        assertEquals("https://shop.example//goods/detail/101.html?forwardId=" + db().userByMobile(BUYER).id,
                share.get("link").getAsString());
        List<String> requests = MallServer.get().requests();
        assertTrue(requests.toString(), requests.contains("POST api/share/goods"));
        // Waits until the last detail request in the log comes after the first share call. This
        // shows the detail is fetched again after the share is reported.
        waitFor("detail reloaded", () -> MallServer.get().requests().lastIndexOf("POST api/goods/detail/101")
                > MallServer.get().requests().indexOf("POST api/share/goods/call"));
    }

    @Test
    public void callTheShopDialsItsNumber() {
        // No sign-in is needed here. The phone icon must start an ACTION_DIAL intent, which only
        // opens the dialer, carrying the shop's number as a tel: URI.
        YzqGoodsDetailActivity detail = open(101);
        detail.findViewById(R.id.iv_red_call_phone).performClick();
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-00000000", dial.getData().toString());
    }
}
