/*
 * Robolectric tests of the rules the cart flows depend on, with the same setup as the cart jobs
 * tests: the server is started once and each test begins logged in with an empty cart. They reuse
 * CartJobsTest's package helpers to build buy-now intents, create unpaid orders and read orders
 * back. The rules checked are a per-person quantity cap, a tick that survives a cart reload,
 * refusing an order without the agreement, and what happens when a payment is given up.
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

import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.telrinor.rxlibrary.common.RxBus;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.SelectPayTypeActivity;
import com.valvarel.mall.activity.home.YzqConfirmOrderActivity;
import com.valvarel.mall.activity.home.YzqSelectGoodsAttrsActivity;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.valvarel.mall.fragments.ShoppingCarFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the cart jobs rest on: quantity caps, the shared cart selection, the agreement, giving up a payment. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void user() {
        keepLogin(BUYER);
        emptyCart();
    }

    @Test
    public void quantityStopsAtThePerPersonLimit() {
        Intent intent = new Intent(app(), YzqSelectGoodsAttrsActivity.class)
                .putExtra("specAttr", detail(103)).putExtra("flag", "shopCar");
        YzqSelectGoodsAttrsActivity a = Robolectric.buildActivity(YzqSelectGoodsAttrsActivity.class, intent).setup().get();
        assertEquals("(每人限购 2件)", ((TextView) a.findViewById(R.id.tv_goods_limit_number)).getText().toString());
        // Starting from 1, three taps stop at the limit of 2.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.rl_add_goods_num).performClick();
        }
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_buy_goods_num)).getText().toString());
        // Two decrements from 2 stop at 1, so the quantity never goes below 1.
        a.findViewById(R.id.rl_des_goods_num).performClick();
        a.findViewById(R.id.rl_des_goods_num).performClick();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_buy_goods_num)).getText().toString());
    }

    /** A row that comes into the cart after a selection is unticked, and settling orders the ticked rows only. */
    @Test
    public void rowAddedAfterASelectionStaysOutOfTheOrder() {
        addToCart(1007, 1, 104);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingCarFragment()).commitNow();
        ListView list = host.findViewById(R.id.xListView);
        waitFor("the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        layout(host);
        // Product 1007 is ticked before the second product exists.
        row(list, 0).findViewById(R.id.shop_check_box).performClick();

        addToCart(1009, 1, 105);
        // Posting 15 on the bus makes the cart reload; the new row for 1009 appears unticked and
        // the settle count stays at 1.
        RxBus.getDefault().post(15); // what the order screen posts: the cart reloads
        waitFor("the new row", () -> list.getAdapter().getCount() == 2);
        layout(host);
        assertEquals("结算（1)", ((TextView) host.findViewById(R.id.shop_btn_balance_ok)).getText().toString());
        host.findViewById(R.id.shop_btn_balance_ok).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        RequestCreateOrderBody body = (RequestCreateOrderBody) next.getSerializableExtra("productId");
        assertEquals(1, body.getProductInfoRequests().size());
        // Only the ticked row, product 1007, goes into the order request.
        assertEquals(1007, body.getProductInfoRequests().get(0).getProductId());

        // the edit rows name the goods' member level (level 0 here), not its price
        host.findViewById(R.id.shop_top_setting_top).performClick();
        ListView edit = host.findViewById(R.id.xListView_edit);
        layout(host);
        assertEquals("其他用户专享", ((TextView) row(edit, 0).findViewById(R.id.tv_item_member_level)).getText().toString());
    }

    @Test
    public void noOrderWithoutTheAgreement() {
        YzqConfirmOrderActivity confirm = Robolectric.buildActivity(YzqConfirmOrderActivity.class,
                CartJobsTest.buyNow(1021, 1)).setup().get();
        TextView sum = confirm.findViewById(R.id.tv_confirm_order_bottom_total_price);
        // A single unit of product 1021 totals ¥ 18.00, which shows the goods have loaded.
        waitFor("the goods", () -> "¥ 18.00".equals(sum.getText().toString()));
        int before = CartJobsTest.orders().size();
        // One tap on the agreement box unticks it, so the submit that follows is refused with a
        // toast and no order is added.
        confirm.findViewById(R.id.img_check_box_read).performClick();
        confirm.findViewById(R.id.btn_confirm_submit_order).performClick();
        assertEquals("请同意《惠选网服务协议》", ShadowToast.getTextOfLatestToast());
        assertEquals(before, CartJobsTest.orders().size());
    }

    @Test
    public void givingUpAPaymentOpensThePendingOrders() {
        String orderNo = CartJobsTest.newOrder(1021, 1);
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class,
                new Intent(app(), SelectPayTypeActivity.class).putExtra("money", 18.0).putExtra("payOrderNo", orderNo)).setup().get();
        // The layout may still be null before inflation, so it is checked before its children are
        // counted.
        waitFor("the pay channels", () -> pay.findViewById(R.id.ll_pay_layout) != null
                && ((android.view.ViewGroup) pay.findViewById(R.id.ll_pay_layout)).getChildCount() == 2);
        // Closing asks for confirmation; the negative button opens the order list at OrderType 1,
        // and the order stays unpaid ("000000").
        pay.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.libui_ios_negative).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(HgdMyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("OrderType", 0));
        assertEquals("000000", CartJobsTest.order(orderNo).get("orderStatus").getAsString());
    }
}
