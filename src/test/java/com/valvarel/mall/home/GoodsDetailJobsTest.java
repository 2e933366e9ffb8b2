/*
 * Checks the goods detail screen and the pages around it under Robolectric, against the MallServer
 * started for the class. The tests cover showing goods and saving a favourite, a car-insurance
 * lead that is accepted only with a seven-character plate, the all-reviews list, and the redirect
 * for an unknown goods id. Unlike the actions test, open here does not wait for data, so each test
 * waits on the view it reads. idleFor gives the main looper time when a test must show that
 * nothing reached the server.
 */
package com.valvarel.mall.home;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.ActivityMallCommodityNonExistent;
import com.valvarel.mall.activity.home.YzqAllValuationActivity;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.home.ZAutoinsCompleteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods detail and its actions, all reviews, goods not found. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    /**
     * Returns as soon as the activity is started, before its data arrives. Callers must wait on
     * the field they read.
     */
    private static YzqGoodsDetailActivity open(int goodsId) {
        Intent intent = new Intent(app(), YzqGoodsDetailActivity.class).putExtra("goodsId", goodsId);
        return start(YzqGoodsDetailActivity.class, intent);
    }

    @Test
    public void detailShowsTheGoodsAndFavouriteIsKeptByTheServer() {
        signIn(BUYER);
        YzqGoodsDetailActivity detail = open(101);
        TextView name = detail.findViewById(R.id.tv_goods_detail_name);
        waitFor("goods name", () -> name.getText().toString().equals("坚果礼盒"));
        // Only checks that the price text contains 88, so any currency sign or decimal formatting
        // around it passes.
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail_goods_now_price)).getText().toString().contains("88"));
        detail.findViewById(R.id.rl_add_collection).performClick();
        // The favourite is checked on the server's user record first. The label colour turning to
        // red_F53B37 is waited for separately, since it changes only after the reply reaches the
        // screen.
        waitFor("favourite stored", () -> MallServer.get().db().userByMobile("13900000000").favourites.contains(101));
        TextView collect = detail.findViewById(R.id.tv_to_collect_goods);
        waitFor("favourite shown", () -> collect.getCurrentTextColor() == detail.getResources().getColor(R.color.red_F53B37));
    }

    @Test
    public void carInsuranceLeadNeedsASevenCharacterPlateThenReachesTheServer() {
        signIn(BUYER);
        // Sets carFlag on goods 104 in the server's data before opening, so the detail shows the
        // car-insurance button. The last line of the test removes the flag again.
        JsonObject goods = MallServer.get().db().goods(104);
        goods.addProperty("carFlag", true);
        YzqGoodsDetailActivity detail = open(104);
        TextView autions = detail.findViewById(R.id.tv_autions);
        waitFor("car-insurance button", () -> autions.isShown());
        autions.performClick();
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.autoins_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.autoins_phone)).setText("13900000000");
        ((EditText) dialog.findViewById(R.id.autoins_car)).setText("苏E1234");
        // 苏E1234 has six characters, one short of the seven in the test name, so this submit must
        // send nothing. idleFor gives a stray request half a second to appear before the empty
        // autoins table is checked.
        dialog.findViewById(R.id.autoins_submit).performClick();
        idleFor(500);
        assertEquals(0, MallServer.get().db().table("autoins").size());
        ((EditText) dialog.findViewById(R.id.autoins_car)).setText("苏E12345");
        dialog.findViewById(R.id.autoins_submit).performClick();
        waitFor("lead stored", () -> MallServer.get().db().table("autoins").size() == 1);
        assertEquals("苏E12345", MallServer.get().db().table("autoins").get(0).get("cardNo").getAsString());
        waitFor("completion screen", detail::isFinishing);
        assertEquals(ZAutoinsCompleteActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        goods.remove("carFlag");
    }

    @Test
    public void allReviewsListsTheGoodsReviewsNewestFirst() {
        Intent intent = new Intent(app(), YzqAllValuationActivity.class).putExtra("goodsId", 101);
        YzqAllValuationActivity reviews = start(YzqAllValuationActivity.class, intent);
        RecyclerView list = reviews.findViewById(R.id.recycler_view_all_valuation);
        // The adapter may be attached before the reviews arrive, so the wait requires at least one
        // row. The first row must be the newest review, whose text is 一般.
        waitFor("reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("一般", ((TextView) row(list, 0).findViewById(R.id.tv_item_valuation_content)).getText().toString());
    }

    @Test
    public void unknownGoodsOpensTheNotFoundPageWithGuessYouLike() {
        // The server has no goods 9999, so the detail finishes itself and records a start of
        // ActivityMallCommodityNonExistent. Robolectric only records that start, so the page is
        // started by hand from the same intent to check that its guess-you-like list fills.
        YzqGoodsDetailActivity detail = open(9999);
        waitFor("not-found page", detail::isFinishing);
        Intent notFound = nextStarted(detail);
        assertEquals(ActivityMallCommodityNonExistent.class.getName(), notFound.getComponent().getClassName());
        ActivityMallCommodityNonExistent page = start(ActivityMallCommodityNonExistent.class, notFound);
        ListView guess = page.findViewById(R.id.xListView_guess);
        waitFor("guess you like", () -> guess.getAdapter() != null && guess.getAdapter().getCount() > 0);
        assertTrue(guess.getAdapter().getCount() > 0);
    }

    /**
     * Runs the main looper's queued tasks in rounds, sleeping 30 ms between them, until the
     * wall-clock time is used up. Replies posted to the main thread are handled this way; with 500
     * ms that is about 17 rounds. An interrupt ends the wait early and returns quietly.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
