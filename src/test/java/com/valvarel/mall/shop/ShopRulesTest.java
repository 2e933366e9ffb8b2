/*
 * Robolectric tests of the shop home screen against a MallServer started once per class. Before
 * each test, the fresh-app rule applies and keepLogin(SELLER) is called. Each test first seeds
 * rows into the server tables through db(). It then opens ShopHomePageActivity for shop 1 and
 * waits for the loaded shop name before touching any view. One test counts the tag flow's children
 * and the add button's visibility; the other drives the popup menu and code dialog and waits for a
 * toast.
 */
package com.valvarel.mall.shop;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.ShopHomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the shop home rests on: at most ten tags, and a coupon code is checked once. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void reset() {
        keepLogin(SELLER);
    }

    /**
     * Builds the screen with shopid "1", the shop every test seeds rows for, and returns it only
     * once loaded.
     */
    private static ShopHomePageActivity home() {
        ShopHomePageActivity a = Robolectric.buildActivity(ShopHomePageActivity.class,
                new Intent(app(), ShopHomePageActivity.class).putExtra("shopid", "1")).setup().get();
        // The shop data arrives asynchronously, so checks made right after setup would race the
        // load; waiting for the shop name orders them after it.
        waitFor("the shop", () -> "乐享便利店".equals(text(a, R.id.et_shop_name)));
        layout(a);
        return a;
    }

    @Test
    public void tenTagsHideTheAddButton() {
        // Ten tags with ids 9000 to 9009 are stored before the screen opens, so its first load
        // already sees all of them.
        for (int i = 0; i < 10; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tagId", 9000 + i);
            t.addProperty("shopId", 1);
            t.addProperty("name", "标签" + i);
            db().table("tags").add(t);
        }
        ShopHomePageActivity a = home();
        TagFlowLayout flow = a.findViewById(R.id.flow_layout);
        // Eleven children means the ten seeded tags plus the entry that holds btn_add.
        waitFor("the tags", () -> flow.getChildCount() == 11);
        View add = flow.findViewById(R.id.btn_add);
        assertNotNull(add);
        // The visibility checked is that of the button's parent, the flow entry, not of the button
        // itself.
        assertEquals(View.GONE, ((View) add.getParent()).getVisibility());
    }

    @Test
    public void aCheckedCouponCodeIsRefused() {
        JsonObject order = new JsonObject();
        order.addProperty("shopId", 1);
        order.addProperty("orderStatus", "111000");
        order.addProperty("actualAmount", 12.0);
        order.addProperty("createTime", "2024-03-01 10:00:00");
        JsonArray goods = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("couponCode", "C777");
        // The order's single goods line carries C777 with couponStatus 1, the state this test
        // treats as already checked.
        line.addProperty("couponStatus", 1);
        goods.add(line);
        order.add("goods", goods);
        db().table("orders").add(order);

        ShopHomePageActivity a = home();
        // The more icon opens a popup window; its first button is what brings up the code dialog
        // read below.
        a.findViewById(R.id.iv_shop_homepage_more).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_one).performClick();
        View dialog = dialogView(a);
        ((EditText) dialog.findViewById(R.id.et_wright_code)).setText("C777");
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        waitFor("the refusal", () -> "券码已核销".equals(toast()));
        // After the refusal the dialog is still found, so a refused code leaves it open.
        assertNotNull(dialogView(a));
    }
}
