/*
 * Runs the online shop's add-goods flow under Robolectric against MallServer. It starts from a
 * loaded shop list and fills the add form with text fields and a type picked from a drop-down. It
 * also sets a tier with the member box, two photo flows, two spec rows and one parameter. A
 * missing 白金 price in the second spec must block the submit. Once that price is filled in, the
 * stored goods must carry products, vipPrices and params that match the inputs. The shop must then
 * reload its list, seen through the server's request log, and find the new goods by name.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a goods item to the online shop: photos, two spec rows with tier prices, a parameter, publish. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOnlineAddGoodsTest {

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
     * Null until a goods with the name typed below is stored, so it both proves the blocked submit
     * sent nothing and signals the real one.
     */
    private static JsonObject added() {
        for (JsonObject g : MallServer.get().db().goods) {
            if ("有机大米".equals(g.get("name").getAsString())) {
                return g;
            }
        }
        return null;
    }

    /** Picks row i of the drop-down list the screen shows last. */
    private static void pick(int i) {
        ListView l = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position and id are both i, as the list's click listener receives them.
        l.performItemClick(null, i, i);
    }

    /** One photo through the picker into the given photo flow; waits for its upload. */
    private static void photo(OnLineAddGoodsActivity add, int flowId, String name) throws Exception {
        ViewGroup flow = add.findViewById(flowId);
        // Child 0 of each flow holds the upload button; a successful upload adds a second child.
        flow.getChildAt(0).findViewById(R.id.btn_shop_upload_photo).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(name))));
        // showedToast matches any earlier toast with that text, so on the second photo the child
        // count is what actually waits.
        waitFor("upload of " + name, () -> flow.getChildCount() == 2 && org.robolectric.shadows.ShadowToast.showedToast("1张照片上传成功"));
    }

    private static void fill(View row, int id, String s) {
        ((EditText) row.findViewById(id)).setText(s);
    }

    private static int listCalls() {
        // Counts server requests whose path ends in the goods list endpoint; comparing counts from
        // before and after the submit shows whether the shop reloaded.
        return (int) MallServer.get().requests().stream().filter(s -> s.endsWith("api/user/shop/goods/list")).count();
    }

    @Test
    public void onlineGoodsWithSpecsTierPricesAndPhotosAreAddedAndListed() throws Exception {
        OnLineShopActivity shop = start(OnLineShopActivity.class, null);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // Ten rows must be loaded before leaving the shop, so the later reload is a second list
        // request.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        withText(shop, "添加商品").performClick();
        OnLineAddGoodsActivity add = start(OnLineAddGoodsActivity.class, started(shop, OnLineAddGoodsActivity.class));

        type(add, R.id.total_count, "有机大米");
        type(add, R.id.et_goods_message, "五常新米");
        add.findViewById(R.id.et_goods_type).performClick();
        // Position 2 of the type list gives 实物, which the stored goods later shows as goodsType 2.
        pick(2);
        assertEquals("实物", text(add, R.id.et_goods_type));
        type(add, R.id.et_integral_count, "60");
        type(add, R.id.et_people_pay_count, "2");
        type(add, R.id.et_goods_packaging_after_sale, "真空包装");
        photo(add, R.id.flow_layout, "rice.png");
        photo(add, R.id.flow_layout_goods_msg, "rice_detail.png");

        // 白金以上专享 asks each spec for the 紫金 and 白金 prices; the member box for the 薪享价
        add.findViewById(R.id.et_goods_attribute).performClick();
        pick(2);
        ((CheckBox) add.findViewById(R.id.cb_member)).setChecked(true);
        // Adds a second spec row, labelled 规格2, below the first.
        add.findViewById(R.id.btn_agin_add_type).performClick();
        ViewGroup specs = add.findViewById(R.id.flow_layout_3);
        assertEquals("规格2", ((TextView) specs.getChildAt(1).findViewById(R.id.specification)).getText().toString());
        // This tier hides the third price field, so each spec asks only for the two tier prices
        // and the member price.
        assertEquals(View.GONE, specs.getChildAt(0).findViewById(R.id.rl_goods_price_three).getVisibility());
        // Columns are spec, stock, et_goods_price_one, et_goods_price_two and
        // et_goods_price_seven; the second row's empty fourth value is what the form must reject.
        String[][] rows = {{"5kg", "50", "50", "55", "45"}, {"10kg", "30", "95", "", "85"}};
        int[] ids = {R.id.et_goods_specification, R.id.et_goods_stock, R.id.et_goods_price_one, R.id.et_goods_price_two, R.id.et_goods_price_seven};
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < ids.length; c++) {
                fill(specs.getChildAt(r), ids[c], rows[r][c]);
            }
        }
        View param = ((ViewGroup) add.findViewById(R.id.flow_layout_4)).getChildAt(0);
        fill(param, R.id.et_one, "产地");
        fill(param, R.id.et_two, "黑龙江");

        // the second spec lacks its 白金 price: the form says so and nothing is sent
        add.findViewById(R.id.btn_report).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("规格2中白金价不可为空"));
        assertNull(added());

        // With 105 filled in, the 10kg row's prices 95, 105 and 85 become vipLvl 80, 70 and 20, as
        // asserted below.
        fill(specs.getChildAt(1), R.id.et_goods_price_two, "105");
        pause();
        // Taken just before the real submit, so any later rise comes from the reload that follows
        // it.
        int listed = listCalls();
        add.findViewById(R.id.btn_report).performClick();
        waitFor(() -> added() != null && add.isFinishing());
        assertEquals("发布成功", toast());
        JsonObject g = added();
        assertEquals(1, g.get("onlineFlag").getAsInt());
        assertEquals(1, g.get("status").getAsInt());
        assertEquals(2, g.get("goodsType").getAsInt());
        assertEquals(1, g.get("vipFlag").getAsInt());
        // Both flows' photos are stored as bannerImgs.
        assertEquals(2, g.getAsJsonArray("bannerImgs").size());
        assertTrue(g.get("imgUrl").getAsString().startsWith(MallServer.get().url()));
        JsonArray products = g.getAsJsonArray("products");
        assertEquals(2, products.size());
        JsonObject big = products.get(1).getAsJsonObject();
        assertEquals("10kg", big.get("specs").getAsString());
        assertEquals(30, big.get("stock").getAsInt());
        assertEquals("[{\"vipLvl\":80,\"vipPrice\":95},{\"vipLvl\":70,\"vipPrice\":105},{\"vipLvl\":20,\"vipPrice\":85}]",
                big.getAsJsonArray("vipPrices").toString());
        // Spec rows have no photo of their own; each product carries the goods' main image URL.
        assertEquals(g.get("imgUrl").getAsString(), big.get("imgUrl").getAsString());
        JsonObject origin = g.getAsJsonArray("params").get(0).getAsJsonObject();
        assertEquals("产地", origin.get("paramKey").getAsString());
        assertEquals("黑龙江", origin.get("paramValue").getAsString());

        // the shop's list reloaded; the new goods is found by its name
        waitFor(() -> listCalls() > listed);
        pause();
        settle();
        type(shop, R.id.et_input_products_name, "有机大米");
        shop.findViewById(R.id.btn_products_sure).performClick();
        // Filtering by the new name must leave exactly that goods in the list.
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && "有机大米".equals(((TextView) row(list, 0).findViewById(R.id.tv_shop_info_name)).getText().toString()));
        // The row's action button reads 下架 for the goods just published.
        assertEquals("下架", ((TextView) row(list, 0).findViewById(R.id.btn_shop_info)).getText().toString());
    }
}
