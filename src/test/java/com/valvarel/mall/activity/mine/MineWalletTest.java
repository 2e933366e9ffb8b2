/*
 * Robolectric tests of the wallet screens against the in-process MallServer, each run under the
 * freshApp rule after signing in as SELLER. They drive the activities by setting text and clicking
 * views, then poll with waitFor until the server's data or the screen text changes. The first test
 * chains balance, add card, withdraw and the history list. The second feeds edge inputs to the
 * amount field. The third places an order through the app's service and reads the canteen voucher
 * list.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import activity.ZhlAddCardActivity;
import activity.ZhlApplySuccessActivity;
import activity.ZhlBalanceActivity;
import activity.ZhlCanteenActivity;
import activity.ZhlWithdrawActivity;
import mallserver.Db;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Balance, binding a bank card, withdrawing, and the canteen vouchers. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        // Started once for the class before any test; the tests seed and read its db directly.
        MallServer.start();
    }

    @Before
    public void setUp() {
        signIn(SELLER);
    }

    /**
     * Reads the stored user at index 1 of the server's users list; the withdraw check compares its
     * balance, 200.0 before and 150.0 after taking out 50.
     */
    private static Db.User user() {
        return MallServer.get().db().users.get(1);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView in that activity; a missing
     * view makes getText throw NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindACardThenWithdrawFromTheBalance() {
        // The controller is kept so the balance screen can be paused and resumed at the end to
        // reload its history.
        ActivityController<ZhlBalanceActivity> balanceCtl = Robolectric.buildActivity(ZhlBalanceActivity.class).setup();
        ZhlBalanceActivity balance = balanceCtl.get();
        // Waits for the balance request to come back with 200.0 before going on to withdraw.
        waitFor(() -> "200.0".equals(text(balance, R.id.mBalanceTv)));
        tap(balance.findViewById(R.id.mWithdrawBtn));
        ZhlWithdrawActivity withdraw = next(balance, ZhlWithdrawActivity.class);
        // With no card bound, the card line shows the add-card prompt instead of a number.
        assertEquals("添加银行卡", text(withdraw, R.id.mCardNoTv));

        withdraw.findViewById(R.id.mAddCardRl).performClick();
        ZhlAddCardActivity card = next(withdraw, ZhlAddCardActivity.class);
        // The add-card screen asks for an image captcha when it opens; the test waits until the
        // server has issued one, then types that value into the image field before asking for the
        // SMS code.
        waitFor(() -> MallServer.get().lastCaptcha("withdraw") != null);
        ((EditText) card.findViewById(R.id.mCardholderEt)).setText("测试用户");
        ((EditText) card.findViewById(R.id.mCardNoEt)).setText("6222020000001234");
        ((EditText) card.findViewById(R.id.mImageVerificationEt)).setText(MallServer.get().lastCaptcha("withdraw"));
        card.findViewById(R.id.mCodeVerificationTv).performClick();
        // The SMS code is read back from the server once the code button's request has landed, and
        // typed into the code field.
        waitFor(() -> MallServer.get().lastSms(SELLER) != null);
        ((EditText) card.findViewById(R.id.mCodeVerificationEt)).setText(MallServer.get().lastSms(SELLER));
        card.findViewById(R.id.mCompleteBtn).performClick();
        waitFor(card::isFinishing);
        // Completing finishes the add-card screen, and exactly one row in bankcards shows the card
        // was bound once.
        assertEquals(1, MallServer.get().db().table("bankcards").size());

        // back on the withdraw screen the bound card shows
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(withdraw, "onResume");
        // After the reflective onResume call reruns the card lookup without driving the lifecycle,
        // the card line must show the new card number.
        waitFor(() -> "6222020000001234".equals(text(withdraw, R.id.mCardNoTv)));
        Button submit = withdraw.findViewById(R.id.mCompleteBtn);
        // The submit button follows the amount field: disabled while it is empty, enabled once 50
        // is typed.
        assertFalse(submit.isEnabled());
        ((EditText) withdraw.findViewById(R.id.mAmountEt)).setText("50");
        assertTrue(submit.isEnabled());
        // The fee shown for 50 is ¥0.30, which is 0.6 percent of the amount.
        assertEquals("¥0.30", text(withdraw, R.id.mBrokerageTv));
        submit.performClick();
        // Withdrawing 50 from 200.0 leaves 150.0 on the server before the success screen is
        // checked.
        waitFor(() -> user().balance == 150.0);
        next(withdraw, ZhlApplySuccessActivity.class);

        // Pausing and resuming the balance screen reloads it, and its history list then holds the
        // one withdrawal.
        balanceCtl.pause().resume();
        RecyclerView history = balance.findViewById(R.id.mHistoryRv);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void amountsKeepFiveIntegerDigitsAndTwoDecimals() {
        // Seeds a bankcards row for userId 1 directly in the db instead of going through the
        // add-card flow.
        JsonObject c = new JsonObject();
        c.addProperty("userId", 1);
        c.addProperty("cardNo", "6222");
        MallServer.get().db().table("bankcards").add(c);
        // Passes an empty AccountMoneyApiResult under the balance screen's brokerage extra key;
        // setClassName points the intent at the withdraw activity in the app package.
        Intent intent = new Intent().putExtra(ZhlBalanceActivity.Companion.getEXTRA_BROKERAGE(),
                new com.caldemex.baselibrary.entity.mine.AccountMoneyApiResult());
        ZhlWithdrawActivity withdraw = Robolectric.buildActivity(ZhlWithdrawActivity.class,
                intent.setClassName("com.valvarel.mall", ZhlWithdrawActivity.class.getName())).setup().get();
        EditText amount = withdraw.findViewById(R.id.mAmountEt);
        // The amount filter keeps at most five integer digits and two decimals: 123456 is cut to
        // 12345 and 12.345 to 12.34, a lone dot gets a leading zero, and a leading zero blocks the
        // next digit, so 05 stays 0.
        amount.setText("123456");
        assertEquals("12345", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // An empty amount leaves submit disabled.
        amount.setText("");
        assertFalse(withdraw.findViewById(R.id.mCompleteBtn).isEnabled());
    }

    @Test
    public void canteenShowsTheVoucherAmountAndItsFlow() {
        user().canteen = 2500; // 100 vouchers to one yuan; an order takes 12.50 yuan off (the app's order call)
        java.util.List<com.caldemex.baselibrary.request.home.RequestCreateOrderBody.ProductInfoBean> products = new java.util.ArrayList<>();
        products.add(new com.caldemex.baselibrary.request.home.RequestCreateOrderBody.ProductInfoBean(1, 1001));
        // The order is created through the app's own service call with 12.5 as the amount;
        // blockingFirst waits for the reply so the pay order number is known before the canteen
        // screen opens.
        String orderNo = service().createGoodsOrder(new com.caldemex.baselibrary.request.home.RequestCreateOrderBody(null, 2, 1, "", "", "",
                products, 12.5)).blockingFirst().getApiResult().getPayOrderNo();

        ZhlCanteenActivity canteen = Robolectric.buildActivity(ZhlCanteenActivity.class).setup().get();
        RecyclerView list = canteen.findViewById(R.id.mCanteenRecyclerView);
        // 12.50 yuan at 100 vouchers a yuan is 1250 vouchers, so 2500 minus 1250 leaves 1250, and
        // the flow list holds one row.
        waitFor(() -> "1250".equals(text(canteen, R.id.mCanteenCountTv)) && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand creates its row views, so getChildAt(0)
        // returns a row to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("订单号:" + orderNo, ((TextView) list.getChildAt(0).findViewById(R.id.mOrderIdTv)).getText().toString());
        // The row shows the spent vouchers as -1250 next to the pay order number.
        assertEquals("-1250", ((TextView) list.getChildAt(0).findViewById(R.id.mIncomeTv)).getText().toString());
    }
}
