/*
 * Runs the offline shop's add-goods flow under Robolectric against a MallServer whose goods
 * database the test reads directly. The test opens the shop and follows its add button into the
 * add screen. There it picks a tier, uploads a gallery photo, and checks that an empty name blocks
 * the submit. It then submits for real and compares the stored goods with what was typed. The
 * server starts once for the class, and setUp signs a merchant in before any screen is built.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a goods item to the offline shop: photo to the photo store, tier price, name, price. */
@RunWith(RobolectricTestRunner.class)
public class MerchantAddGoodsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void setUp() {
        // Runs before each activity is built, so every screen in the test starts with a merchant
        // already signed in.
        signInMerchant();
    }

    /**
     * Finds the goods by the name the test types later, or returns null while nothing with that
     * name is stored; the test uses it both to prove the blocked submit sent nothing and to wait
     * for the real one.
     */
    private static JsonObject added() {
        for (JsonObject g : MallServer.get().db().goods) {
            if ("手工水饺".equals(g.get("name").getAsString())) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void offlineGoodsAreAddedAndListed() throws Exception {
        // setup() takes the activity to resumed, so its views exist; the list is kept so it can
        // still be checked after the add screen has finished.
        OffLineShopActivity shop = Robolectric.buildActivity(OffLineShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        shop.findViewById(R.id.btn_products_add).performClick();
        // The add button starts a separate activity; its recorded intent is passed to
        // buildActivity so the add screen gets the same extras.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        OffLineAddGoodsActivity add = Robolectric.buildActivity(OffLineAddGoodsActivity.class, intent).setup().get();

        // the tier: 紫金会员专享 asks for the 紫金 price
        TextView attribute = add.findViewById(R.id.et_goods_attribute);
        attribute.performClick();
        // The tier field opens a PopupWindow rather than a dialog, and Robolectric keeps the
        // latest one so its list can be reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView tiers = popup.getContentView().findViewById(R.id.listview);
        // Position 1 is the tier that, per the note above, wants the 紫金 price typed into
        // et_goods_price_one.
        tiers.performItemClick(null, 1, 1);
        ((EditText) add.findViewById(R.id.et_goods_price_one)).setText("20");

        // a photo from the gallery goes to the photo store
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dumpling.png");
        // The file only has to exist with some content for the picker result to point at.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        add.findViewById(R.id.btn_shop_upload_photo).performClick();
        // Answering the upload button's own startActivityForResult intent with RESULT_OK and a
        // file Uri plays the gallery's part.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The toast follows the upload reply, so after this wait the photo's URL is on the form
        // before either submit.
        waitFor(() -> ShadowToast.showedToast("1张照片上传成功"));

        // the name is left empty: the form says so and nothing is sent
        ((EditText) add.findViewById(R.id.et_goods_price)).setText("30");
        add.findViewById(R.id.btn_report).performClick();
        waitFor(() -> ShadowToast.showedToast("商品名称不能为空"));
        assertEquals(null, added());

        ((EditText) add.findViewById(R.id.total_count)).setText("手工水饺");
        // the member box adds its own price row (薪享价, level 20)
        ((android.widget.CheckBox) add.findViewById(R.id.cb_member)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_goods_price_seven)).setText("18");
        // Without the extra 1.1 s the second submit would fall inside the one-tap-a-second window
        // and be ignored.
        Thread.sleep(1100); // the buttons take one tap a second
        add.findViewById(R.id.btn_report).performClick();
        // Both are needed: the goods must be stored and the add screen must have closed itself
        // afterwards.
        waitFor(() -> added() != null && add.isFinishing());
        JsonObject g = added();
        assertEquals(2, g.get("onlineFlag").getAsInt());
        assertEquals(1, g.get("status").getAsInt());
        // The stored image URL points at the same server, which shows the earlier upload is what
        // the goods refers to.
        assertTrue(g.get("imgUrl").getAsString().startsWith(MallServer.get().url()));
        // The member row from cb_member is read at index 1 of the first product's vipPrices; 18 is
        // the value typed into et_goods_price_seven.
        JsonObject member = g.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("vipPrices").get(1).getAsJsonObject();
        assertEquals(20, member.get("vipLvl").getAsInt());
        assertEquals(18, member.get("vipPrice").getAsInt());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the offline shop's list took the new goods in
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("手工水饺", ((TextView) row(list, 0).findViewById(R.id.tv_shop_info_name)).getText().toString());
    }
}
