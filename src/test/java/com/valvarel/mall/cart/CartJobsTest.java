/*
 * Robolectric tests of the cart flows through the app's screens: choosing a spec, the cart
 * fragment hosted in a bare FragmentActivity, the confirm-order screen with its pickup-point
 * screens, the pay-type screen and coupon codes. Before each test the buyer is logged in and the
 * cart is emptied, so row counts such as 2 or 1 hold exactly. The static helpers at the end build
 * buy-now intents, create unpaid orders through the app's own service, and read the server's
 * orders table. They have package access so the rules tests in the same package can reuse them.
 * Tapping a view only queues the next intent, and each following screen is built from that intent.
 */
package com.valvarel.mall.cart;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.home.ResponseAddOrderBean;
import com.caldemex.baselibrary.entity.shopcar.EffectiveEntityXS;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.valvarel.libpaysdk.pay.PayFeedBackActivity;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.AreasBankSelfPointActivity;
import com.valvarel.mall.activity.home.AreasSelfPickUpPointActivity;
import com.valvarel.mall.activity.home.PayResultActivity;
import com.valvarel.mall.activity.home.SelectPayTypeActivity;
import com.valvarel.mall.activity.home.YzqConfirmOrderActivity;
import com.valvarel.mall.activity.home.YzqMyCouponCodeActivity;
import com.valvarel.mall.activity.home.YzqSelectGoodsAttrsActivity;
import com.valvarel.mall.activity.home.YzqSelfPickUpPointActivity;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.fragments.ShoppingCarFragment;
import com.valvarel.mall.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mallserver.CartOrderApi;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart jobs from the app's screens against the stand-in server: spec, cart, confirm order, pay, coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void user() {
        // Runs before every test; the exact counts of cart rows asserted later depend on starting
        // with an empty cart.
        keepLogin(BUYER);
        emptyCart();
    }

    @Test
    public void chooseSpecAndQuantityThenAddToCart() {
        // The static goods flag is set to the same id the detail is loaded for below.
        MallConstantPond.goodsIdFlag = "101";
        // With flag "shopCar", pressing OK adds the choice to the cart and closes the screen, as
        // the wait for `isFinishing` shows.
        Intent intent = new Intent(app(), YzqSelectGoodsAttrsActivity.class)
                .putExtra("specAttr", detail(101)).putExtra("flag", "shopCar");
        YzqSelectGoodsAttrsActivity a = Robolectric.buildActivity(YzqSelectGoodsAttrsActivity.class, intent).setup().get();
        layout(a);
        Button ok = a.findViewById(R.id.btn_goods_attr_select_ok);
        // OK stays disabled until a spec value is chosen and its product is known.
        assertTrue(!ok.isEnabled());

        RecyclerView specs = a.findViewById(R.id.recycler_view_attrs);
        // This is the value container of the first spec group; `child(values, 1)` is its second
        // value.
        View values = specs.getChildAt(0).findViewById(R.id.wrap_item_spec_values);
        child(values, 1).performClick(); // 家庭装
        waitFor("the spec's product", ok::isEnabled);
        // The price is shown with two decimals here, unlike the cart total, which shows "¥ 88"
        // without them.
        assertEquals("¥ 140.80", ((TextView) a.findViewById(R.id.tv_goods_attr_price)).getText().toString());
        assertEquals("已选择 家庭装 ", ((TextView) a.findViewById(R.id.tv_goods_attr_selected_info)).getText().toString());

        // The quantity starts at 1, so two taps make 3.
        a.findViewById(R.id.rl_add_goods_num).performClick();
        a.findViewById(R.id.rl_add_goods_num).performClick();
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_buy_goods_num)).getText().toString());
        ok.performClick();
        waitFor("added", a::isFinishing);

        // The chosen spec resolves to product 1002, and the cart line holds the quantity of 3.
        EffectiveEntityXS line = cartLine(1002);
        assertNotNull(line);
        assertEquals(3, line.getProductNum());
    }

    @Test
    public void cartSelectChangeQuantityDeleteAndSettle() {
        addToCart(1001, 1, 101);
        addToCart(1003, 2, 102);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so its views exist for the
        // `findViewById` that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingCarFragment()).commitNow();
        ListView list = host.findViewById(R.id.xListView);
        waitFor("the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Layout is forced so the ListView creates the row views that `row` reads.
        layout(host);
        assertEquals(View.VISIBLE, host.findViewById(R.id.cons_include_balance_entry).getVisibility());

        // tick 坚果礼盒 (88.0 x 1)
        int nut = rowOf(list, "坚果礼盒");
        row(list, nut).findViewById(R.id.shop_check_box).performClick();
        TextView total = host.findViewById(R.id.shop_tv_check_total_number);
        assertEquals("¥ 88", total.getText().toString());
        assertEquals("结算（1)", ((TextView) host.findViewById(R.id.shop_btn_balance_ok)).getText().toString());

        // edit mode: one more 牛肉干, then delete it
        host.findViewById(R.id.shop_top_setting_top).performClick();
        ListView edit = host.findViewById(R.id.xListView_edit);
        layout(host);
        int beef = rowOf(edit, "牛肉干");
        // The add button in edit mode changes the quantity on the server; the wait checks both the
        // server line (2 + 1 = 3) and the row's text.
        row(edit, beef).findViewById(R.id.shop_edit_tv_add).performClick();
        waitFor("3 牛肉干", () -> {
            // Layout is repeated on each poll so the edit row is rebound with the new quantity.
            layout(host);
            return cartLine(1003).getProductNum() == 3
                    && "3".equals(((TextView) row(edit, beef).findViewById(R.id.shop_edit_tv_num)).getText().toString());
        });
        // the selection carries over to the edit view: untick 坚果礼盒, tick 牛肉干
        row(edit, rowOf(edit, "坚果礼盒")).findViewById(R.id.shop_edit_check_box).performClick();
        row(edit, beef).findViewById(R.id.shop_edit_check_box).performClick();
        host.findViewById(R.id.shop_tv_editdeleted_submit).performClick();
        // This confirms the deletion in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.libui_ios_positive).performClick();
        // Only product 1001 remains, both on the server and in the edit list.
        waitFor("deleted", () -> cartLine(1003) == null && edit.getAdapter().getCount() == 1);
        assertNotEquals(View.VISIBLE, host.findViewById(R.id.cons_include_balance_entry).getVisibility());

        // back to the normal view and settle the ticked row
        pause();
        host.findViewById(R.id.shop_top_setting_top).performClick();
        layout(host);
        // Row 0 is now the only row, product 1001, which is ticked again before settling.
        row(list, 0).findViewById(R.id.shop_check_box).performClick();
        assertEquals("结算（1)", ((TextView) host.findViewById(R.id.shop_btn_balance_ok)).getText().toString());
        host.findViewById(R.id.shop_btn_balance_ok).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YzqConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The whole order request travels under the "productId" extra; "cartInfoIds" carries the
        // cart line's id as a string.
        RequestCreateOrderBody body = (RequestCreateOrderBody) next.getSerializableExtra("productId");
        assertEquals(1, body.getProductInfoRequests().size());
        assertEquals(1001, body.getProductInfoRequests().get(0).getProductId());
        assertEquals("" + cartLine(1001).getCartInfoId(), next.getStringExtra("cartInfoIds"));
    }

    @Test
    public void confirmOrderAtPickupPointWithVouchersThenPrepay() {
        // This test sets the flag false and answers the popup after submitting; the mixed-delivery
        // test sets it true and goes to the pay screen without touching a popup.
        SharedPreferencesUtils.setBoolean(app(), "BoolpaymentPrompt", false);
        // A canteen balance of 2500 is shown as 25.00 yuan off (2500 / 100), so 136.00 - 25.00 =
        // 111.00 once the switch is on.
        MallServer.get().db().userByMobile(BUYER).canteen = 2500;
        // the voucher balance answers before the goods do
        List<Runnable> calls = new ArrayList<>();
        // While the screen is set up, the IO scheduler queues each Runnable into `calls` instead
        // of running it, and `reset` restores the normal scheduler afterwards.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(calls::add));
        YzqConfirmOrderActivity confirm = Robolectric.buildActivity(YzqConfirmOrderActivity.class, buyNow(1019, 2)).setup().get();
        RxJavaPlugins.reset();
        // The two queued requests run on another thread in reverse order: index 1 first, then
        // index 0. This needs setup to have queued at least two.
        new Thread(() -> {
            calls.get(1).run();
            calls.get(0).run();
        }).start();
        TextView sum = confirm.findViewById(R.id.tv_confirm_order_bottom_total_price);
        waitFor("the goods", () -> "¥ 136.00".equals(sum.getText().toString()));
        assertEquals("可用2500食堂劵抵现25.00元", ((TextView) confirm.findViewById(R.id.tv_discount)).getText().toString());
        confirm.findViewById(R.id.sw_discount).performClick();
        assertEquals("¥ 111.00", sum.getText().toString());
        View pickRow = confirm.findViewById(R.id.rl_confirm_order_self_pick_up);
        assertEquals(View.VISIBLE, pickRow.getVisibility());

        // submitting before a pick-up point is chosen is refused
        confirm.findViewById(R.id.btn_confirm_submit_order).performClick();
        assertEquals("请选择自提点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        pickFirstPoint(confirm);

        // The order count is taken before submitting, so exactly one new order is expected
        // afterwards.
        int before = orders().size();
        pause();
        // The popup is private to the activity, so it is reached by reflection on `mPopupWindow`,
        // and its button is clicked to go on.
        confirm.findViewById(R.id.btn_confirm_submit_order).performClick();
        ((android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(confirm, "mPopupWindow")).getContentView().findViewById(R.id.ok_view_buzai_zhidao).performClick();
        Intent pay = payScreen(confirm);
        // The pay screen receives the discounted total, not the 136.00 goods sum.
        assertEquals(111.0, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals(before + 1, orders().size());
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(pay.getStringExtra("payOrderNo"), order.get("orderNo").getAsString());
        assertEquals("000000", order.get("orderStatus").getAsString()); // unpaid
        // The order keeps the 25.00 voucher deduction that the switch applied.
        assertEquals(25.0, order.get("voucherAmount").getAsDouble(), 0.001);
        assertTrue(confirm.isFinishing());
    }

    /** The pick-up row's two screens: the first area, then its first point. */
    private static void pickFirstPoint(YzqConfirmOrderActivity confirm) {
        confirm.findViewById(R.id.rl_confirm_order_self_pick_up).performClick();
        // Clicking the pickup row only queues the area screen's intent, so the area screen is
        // built from it here.
        AreasSelfPickUpPointActivity areas = Robolectric.buildActivity(AreasSelfPickUpPointActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        ListView areaList = areas.findViewById(R.id.areas_morelist_pick);
        waitFor("areas", () -> areaList.getAdapter() != null && areaList.getAdapter().getCount() > 0);
        layout(areas);
        // The first area is chosen by an item click at position 0, which queues the intent for the
        // point list.
        areaList.performItemClick(row(areaList, 0), 0, 0);
        AreasBankSelfPointActivity banks = Robolectric.buildActivity(AreasBankSelfPointActivity.class,
                shadowOf(areas).getNextStartedActivity()).setup().get();
        ListView bankList = banks.findViewById(R.id.areas_morelist_pick_bank);
        waitFor("points", () -> bankList.getAdapter() != null && bankList.getAdapter().getCount() > 0);
        layout(banks);
        bankList.performItemClick(row(bankList, 0), 0, 0);
        // Choosing a point closes the point screen, and the confirm screen shows the point's name
        // afterwards.
        assertTrue(banks.isFinishing());
        TextView point = confirm.findViewById(R.id.tv_self_pick_point_name_xx);
        waitFor("the point on the order", () -> point.getText().toString().equals("我要自提:人民路网点"));
    }

    private static Intent payScreen(YzqConfirmOrderActivity confirm) {
        // Only the head of the started-intent queue is peeked; once it is the pay screen it is
        // consumed and returned.
        waitFor("the pay screen", () -> {
            Intent next = shadowOf(confirm).peekNextStartedActivity();
            return next != null && SelectPayTypeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(confirm).getNextStartedActivity();
    }

    @Test
    public void goodsSentByExpressAndPickedUpAskForAnAddressAndAPoint() {
        JsonObject address = new JsonObject();
        // This inserts a default address (defaults 1) straight into the addresses table; the
        // confirm screen later shows it as the consignee.
        address.addProperty("id", MallServer.get().db().nextId());
        address.addProperty("userId", 2);
        address.addProperty("name", "李四");
        address.addProperty("mobile", "13911112222");
        address.addProperty("address", "苏州市干将路1号");
        address.addProperty("defaults", 1);
        MallServer.get().db().table("addresses").add(address);
        SharedPreferencesUtils.setBoolean(app(), "BoolpaymentPrompt", true);
        Intent goods = new Intent(app(), com.valvarel.mall.activity.home.YzqGoodsDetailActivity.class).putExtra("goodsId", 113);
        com.valvarel.mall.activity.home.YzqGoodsDetailActivity detail = start(com.valvarel.mall.activity.home.YzqGoodsDetailActivity.class, goods);
        waitFor("the goods", () -> "厨房用纸".equals(((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString()));
        // The request mixes 3 of product 1025 with 2 of product 1026, giving "共5件商品" (3 + 2).
        Intent mixed = buyNow(1025, 3);
        ((RequestCreateOrderBody) mixed.getSerializableExtra("productId")).getProductInfoRequests().add(new RequestCreateOrderBody.ProductInfoBean(2, 1026));
        YzqConfirmOrderActivity confirm = Robolectric.buildActivity(YzqConfirmOrderActivity.class, mixed).setup().get();
        TextView sum = confirm.findViewById(R.id.tv_confirm_order_bottom_total_price);
        waitFor("the order's goods", () -> "¥ 87.70".equals(sum.getText().toString()));
        assertEquals("共5件商品", ((TextView) confirm.findViewById(R.id.tv_confirm_order_total_goods_num)).getText().toString());
        TextView consignee = confirm.findViewById(R.id.tv_address_user_name);
        waitFor("the default address", () -> "收货人: 李四".equals(consignee.getText().toString()));
        // Even with a default address, submitting is refused until a pickup point is chosen.
        confirm.findViewById(R.id.btn_confirm_submit_order).performClick();
        assertEquals("请选择自提点", ShadowToast.getTextOfLatestToast());

        pickFirstPoint(confirm);
        pause();
        confirm.findViewById(R.id.btn_confirm_submit_order).performClick();
        payScreen(confirm);
        JsonObject order = orders().get(orders().size() - 1);
        // The one order carries both the chosen point (bankId 1) and the default address.
        assertEquals(1, order.get("bankId").getAsInt());
        assertEquals("苏州市干将路1号", order.get("consigneeAddr").getAsString());
    }

    /** The nearby-points screen (started by nothing in the app; reachable by its intent) returns the tapped point. */
    @Test
    public void nearbyPickupPointIsReturnedToTheCaller() {
        YzqSelfPickUpPointActivity near = Robolectric.buildActivity(YzqSelfPickUpPointActivity.class).setup().get();
        ListView points = near.findViewById(R.id.list_view_self_pickup);
        // Four points are listed; row 1 is 观前街网点, whose id is 2.
        waitFor("nearby points", () -> points.getAdapter() != null && points.getAdapter().getCount() == 4);
        layout(near);
        assertEquals("观前街网点", ((TextView) row(points, 1).findViewById(R.id.tv_item_self_point_name)).getText().toString());
        points.performItemClick(row(points, 1), 1, 1);
        assertTrue(near.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(near).getResultCode());
        ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean point = (ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean)
                shadowOf(near).getResultIntent().getSerializableExtra("selfPoint");
        assertEquals(2, point.getId());
    }

    @Test
    public void payWithAlipayEndsOnTheUnpaidResult() {
        // The money extra is passed directly as 18.0 and matches "付款金额: ¥ 18.00" on the screen.
        String orderNo = newOrder(1021, 1);
        Intent intent = new Intent(app(), SelectPayTypeActivity.class).putExtra("money", 18.0).putExtra("payOrderNo", orderNo);
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
        waitFor("the pay channels", () -> {
            // The layout can be null before the screen inflates it, hence the null check inside
            // the wait.
            android.view.ViewGroup rows = pay.findViewById(R.id.ll_pay_layout);
            return rows != null && rows.getChildCount() == 2;
        });
        assertEquals("付款金额: ¥ 18.00", ((TextView) pay.findViewById(R.id.tv_pay_total_money)).getText().toString());
        assertNotNull(withText(pay, "微信支付")); // the cashier's channel names
        assertNotNull(withText(pay, "支付宝"));
        pay.findViewById(R.id.rl_ali_pay_type).performClick();
        pay.findViewById(R.id.btn_confirm_pay_type_ok).performClick();

        List<Intent> started = new ArrayList<>();
        waitFor("the result screen", () -> {
            // `getNextStartedActivity` consumes each intent, so every intent is saved in
            // `started`; the result screen and PayFeedBackActivity are both looked up there later.
            for (Intent next; (next = shadowOf(pay).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> PayResultActivity.class.getName().equals(i.getComponent().getClassName()));
        });
        Intent result = started.stream().filter(i -> PayResultActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // The default is true, so a missing extra would also fail the check; the extra must be
        // false.
        assertTrue(!result.getBooleanExtra("issuccess", true));
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付未完成", ((TextView) shown.findViewById(R.id.tv_pay_result)).getText().toString());
        assertTrue(started.stream().anyMatch(i -> PayFeedBackActivity.class.getName().equals(i.getComponent().getClassName())));
        assertEquals("000000", order(orderNo).get("orderStatus").getAsString()); // still unpaid
    }

    @Test
    public void payWithWeChatEndsCancelledByWeChatsAnswer() {
        installWeChat();
        String orderNo = newOrder(1021, 1);
        Intent intent = new Intent(app(), SelectPayTypeActivity.class).putExtra("money", 18.0).putExtra("payOrderNo", orderNo);
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
        waitFor("the pay channels", () -> ((android.view.ViewGroup) pay.findViewById(R.id.ll_pay_layout)).getChildCount() == 2);
        pay.findViewById(R.id.rl_wechat_pay_type).performClick();
        pay.findViewById(R.id.btn_confirm_pay_type_ok).performClick();
        next(pay, WXPayEntryActivity.class); // WeChat answers cancelled (-2) through the app's entry activity
        // The pay screen then starts the result screen with issuccess false.
        assertTrue(!started(pay, PayResultActivity.class).getBooleanExtra("issuccess", true));
        assertEquals("000000", order(orderNo).get("orderStatus").getAsString()); // still unpaid
    }

    @Test
    public void couponCodesOfAPaidOrder() {
        String orderNo = newOrder(1023, 2);
        CartOrderApi.markPaid(MallServer.get().db(), orderNo); // test-only: the billing stand-ins never pay
        YzqMyCouponCodeActivity a = Robolectric.buildActivity(YzqMyCouponCodeActivity.class,
                new Intent(app(), YzqMyCouponCodeActivity.class).putExtra("orderNo", orderNo)).setup().get();
        RecyclerView codes = a.findViewById(R.id.recycler_view_coupon_code);
        // Two units of product 1023 give a single row in the code list.
        waitFor("the codes", () -> codes.getAdapter() != null && codes.getAdapter().getItemCount() == 1);
        layout(a);
        TextView code = codes.getChildAt(0).findViewById(R.id.tv_item_coupon_code);
        assertTrue(code.getText().length() > 0);
        assertEquals("下午茶", ((TextView) codes.getChildAt(0).findViewById(R.id.tv_item_coupon_goods_name)).getText().toString());
    }

    /**
     * Builds the same kind of intent the cart sends when settling: one product in a request with
     * order type 2, under the "productId" extra.
     */
    static Intent buyNow(int productId, int num) {
        RequestCreateOrderBody body = new RequestCreateOrderBody();
        List<RequestCreateOrderBody.ProductInfoBean> products = new ArrayList<>();
        products.add(new RequestCreateOrderBody.ProductInfoBean(num, productId));
        body.setProductInfoRequests(products);
        body.setOrderType(2);
        return new Intent(app(), YzqConfirmOrderActivity.class).putExtra("productId", body);
    }

    /** An unpaid pick-up order made through the app's own order call; returns its number. */
    static String newOrder(int productId, int num) {
        List<RequestCreateOrderBody.ProductInfoBean> products = new ArrayList<>();
        products.add(new RequestCreateOrderBody.ProductInfoBean(num, productId));
        // `blockingFirst` waits for the service's answer, so the order exists on the server when
        // this returns.
        ResponseAddOrderBean added = service().createGoodsOrder(
                new RequestCreateOrderBody(null, 2, 1, "", "", "", products, 0)).blockingFirst();
        // The pay order number is the value the other helpers match against each order's
        // "orderNo".
        return added.getApiResult().getPayOrderNo();
    }

    static List<JsonObject> orders() {
        // Callers take the last element as the newest order and compare sizes before and after a
        // submit.
        return MallServer.get().db().table("orders");
    }

    /**
     * This is a linear scan by order number and returns null when no order matches.
     */
    static JsonObject order(String orderNo) {
        for (JsonObject o : orders()) {
            if (orderNo.equals(o.get("orderNo").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Adapter items are maps with a "name" key; if no row matches, an AssertionError fails the
     * test with the missing name.
     */
    static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            @SuppressWarnings("unchecked")
            java.util.Map<String, String> m = (java.util.Map<String, String>) list.getAdapter().getItem(i);
            if (name.equals(m.get("name"))) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the list");
    }
}
