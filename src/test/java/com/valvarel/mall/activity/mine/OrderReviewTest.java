/*
 * Robolectric tests of the review screen reached from the order list, and of the photo viewer,
 * against the in-process MallServer. The main test rejects a short text, then adds a photo through
 * a faked picker result so the app uploads it to the server's object store. It then rates and
 * publishes, and checks the stored evaluation and the goods' review list. A second test stalls the
 * io scheduler to show that publishing does nothing before the goods load. A third drives the
 * viewer's pager and a tap.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.photoview.PhotoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reviewing a received order with a photo (job 5), and the photo viewer the shop's review list opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void startServer() {
        MallServer.start();
    }

    @Test
    public void reviewWithAPhotoAfterATooShortText() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1003, 1, 0);
        moveTo(server, orderNo, "111000");
        // The OrderType 4 tab lists the received order with its review button.
        HgdMyOrderActivity list = Robolectric.buildActivity(HgdMyOrderActivity.class, new Intent().putExtra("OrderType", 4)).setup().get();
        waitFor("the review button", () -> withText(list, "评价") != null);
        withText(list, "评价").performClick();
        waitFor("the review screen", () -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        ZCommentActivity review = Robolectric.buildActivity(ZCommentActivity.class, started(list, ZCommentActivity.class)).setup().get();
        RecyclerView rows = review.findViewById(R.id.recyclerview_evaluate);
        // Waits for the one goods row; that row view is kept for the text, photo and stars.
        waitFor("the goods to review", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);

        ((EditText) row.findViewById(R.id.et_content)).setText("还不错");
        // Three characters fall short of the 10-character minimum, so publishing only shows a
        // toast and the status stays 111000.
        review.findViewById(R.id.tv_address_save_or_confirm).performClick();
        assertEquals("请输入评价内容，最低不得少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("111000", order(server, orderNo).get("orderStatus").getAsString());

        // Adding a photo starts a GET_CONTENT picker for a result.
        row.findViewById(R.id.rl_add_photo).performClick();
        Intent picker = Shadows.shadowOf(review).getNextStartedActivityForResult().intent;
        // Robolectric records the picker in both the for-result queue and the plain started queue;
        // popping the plain one too keeps the later peek for the success screen from finding the
        // picker.
        Shadows.shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The test writes fixed bytes to dish.png in the cache dir and hands that file's Uri back
        // as the picker's result.
        File photo = new File(review.getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        Shadows.shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TagFlowLayout photos = row.findViewById(R.id.flow_layout);
        // Two children in the flow layout and a stored object on the server show the photo was
        // added and uploaded.
        waitFor("the uploaded photo", () -> photos.getChildCount() == 2 && !server.db().objects.isEmpty());

        ((EditText) row.findViewById(R.id.et_content)).setText("分量很足，味道也很好，下次还买");
        ((com.valvarel.mall.view.RatingBar) row.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        // Tapping child 3 of the rating bar picks the fourth star, and with at least ten
        // characters now, publishing goes through.
        review.findViewById(R.id.tv_address_save_or_confirm).performClick();

        waitFor("the success screen", () -> Shadows.shadowOf(review).peekNextStartedActivity() != null);
        started(review, ZCommentSuccessActivity.class);
        // Publishing opens the success screen and moves the stored order from 111000 to 111100.
        assertEquals("111100", order(server, orderNo).get("orderStatus").getAsString());
        JsonObject ev = server.db().evaluations.get(server.db().evaluations.size() - 1);
        assertEquals("分量很足，味道也很好，下次还买", ev.get("content").getAsString());
        assertEquals(8, ev.get("star").getAsInt()); // 4 of 5 stars on the app's 0-10 scale
        // The photo URL points into the server's oss images folder, and the part after oss/ is the
        // key of the uploaded object.
        String url = ev.getAsJsonArray("mediaData").get(0).getAsJsonObject().get("mediaUrl").getAsString();
        assertTrue(url, url.startsWith(server.url() + "oss/valvarel-mall/images/"));
        assertTrue(server.db().objects.containsKey(url.substring((server.url() + "oss/").length())));
        // the goods' reviews show it with the stars given
        com.valvarel.mall.activity.home.YzqAllValuationActivity all = Robolectric.buildActivity(com.valvarel.mall.activity.home.YzqAllValuationActivity.class,
                new Intent().putExtra("goodsId", 102)).setup().get();
        // The review list for goodsId 102 shows the review, and its bar shows 4.0 for the stored
        // 8.
        RecyclerView reviews = all.findViewById(R.id.recycler_view_all_valuation);
        waitFor("the review", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 1);
        assertEquals(4.0f, ((android.widget.RatingBar) row(reviews, 0).findViewById(R.id.rb_item_valuation_star)).getRating(), 0.01);
    }

    @Test
    public void publishingBeforeTheGoodsHaveArrivedDoesNothing() throws Exception {
        MallServer server = MallServer.get();
        signIn(BUYER);
        String orderNo = placeOrder(server, 1003, 1, 0);
        moveTo(server, orderNo, "111000");
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(call -> { })); // the goods never arrive
        ZCommentActivity review = Robolectric.buildActivity(ZCommentActivity.class, new Intent().putExtra("orderNo", orderNo)).setup().get();
        // Resetting right after setup limits the dropped io work to the screen's first load.
        RxJavaPlugins.reset();
        review.findViewById(R.id.tv_address_save_or_confirm).performClick();
        // With no goods loaded, publish must not finish the screen.
        assertFalse(review.isFinishing());
    }

    @Test
    public void photoViewerPagesThroughTheReviewsPhotosAndClosesOnATap() {
        // Two media entries pointing at the server's images are parsed with the server's Gson into
        // the list type the viewer's datas extra takes.
        ArrayList<OrderAppraiseBean.CommentResponse.Media> medias = MallServer.GSON.fromJson(
                "[{\"mediaUrl\":\"" + MallServer.start().url() + "img/g101.png\"},{\"mediaUrl\":\"" + MallServer.start().url() + "img/g102.png\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<OrderAppraiseBean.CommentResponse.Media>>() { }.getType());
        ImageViewsActivity viewer = Robolectric.buildActivity(ImageViewsActivity.class, new Intent().putExtra("datas", medias)).setup().get();
        TextView index = viewer.findViewById(R.id.tv_image_views_index);
        // The index reads position plus one over the count: 1/2 at start and 2/2 after moving to
        // page 1.
        assertEquals("1/2", index.getText().toString());

        ViewPager pages = viewer.findViewById(R.id.vp_image_views);
        pages.setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());

        // The pager's first child is taken as the photo view and given a 100 by 100 drawable, so
        // there is content under the touch.
        PhotoView photo = (PhotoView) pages.getChildAt(0);
        photo.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xff336699) {
            @Override
            public int getIntrinsicWidth() {
                return 100;
            }

            @Override
            public int getIntrinsicHeight() {
                return 100;
            }
        });
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the view's centre, 20 ms apart, form a tap; idling the main looper
        // for 500 ms lets any delayed tap handling run before finishing is checked.
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(viewer.isFinishing());
    }
}
