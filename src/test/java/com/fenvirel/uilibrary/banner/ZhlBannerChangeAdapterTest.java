/*
 * Builds a ZhlBannerChangeAdapter over two items repeated to four pages and instantiates the pages
 * at positions 7 and 0. A tap on each page's image must report the real item's index and content
 * url. The tip label is visible with its text only for the item that has a tip.
 */
package com.fenvirel.uilibrary.banner;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvirel.uilibrary.R;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.glide.GlideRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A tap on a banner page reports the real item's position and content url, also for the pages
 * of a list the banner doubled; the tip label shows only when there is a tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZhlBannerChangeAdapterTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * Sets the item's fields directly, without any parsing.
     */
    private static ZhlBannerItemObject item(String image, String url, String tip) {
        ZhlBannerItemObject o = new ZhlBannerItemObject();
        o.mImageUrl = image;
        o.mContentUrl = url;
        o.mTip = tip;
        return o;
    }

    @Test
    public void clickReportsRealPositionAndContentUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The generated GlideRequests must come from GlideApp.with under the plain Application
        // this class configures, before any page is built.
        assertTrue(GlideApp.with(app) instanceof GlideRequests);

        // two real items doubled to four pages, as ZhlBanner does
        ArrayList<ZhlBannerItemObject> pages = new ArrayList<>();
        pages.add(item("https://img.example/a.png", "https://shop.example/a", null));
        pages.add(item("https://img.example/b.png", "https://shop.example/b", "VIP"));
        pages.add(pages.get(0));
        pages.add(pages.get(1));
        // With 2 as the last argument, the expected positions below equal the page index modulo 2:
        // page 3 gives 1, page 0 gives 0.
        ZhlBannerChangeAdapter adapter = new ZhlBannerChangeAdapter(app, pages, 2);
        final int[] clickedPos = {-1};
        final String[] clickedUrl = {null};
        adapter.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position, String contentUrl) {
                clickedPos[0] = position;
                clickedUrl[0] = contentUrl;
            }
        });
        // The adapter claims Integer.MAX_VALUE pages, yet instantiateItem reduces any position
        // onto the four-page list.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());

        FrameLayout container = new FrameLayout(app);
        View page = (View) adapter.instantiateItem(container, 7); // 7 % 4 = page 3 = real item 1
        page.findViewById(R.id.iv_banner_item).performClick();
        assertEquals(1, clickedPos[0]);
        assertEquals("https://shop.example/b", clickedUrl[0]);
        TextView tip = page.findViewById(R.id.tv_vip_banner);
        // Item b carries the tip "VIP", so its label shows.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("VIP", tip.getText().toString());

        View first = (View) adapter.instantiateItem(container, 0);
        first.findViewById(R.id.iv_banner_item).performClick();
        assertEquals(0, clickedPos[0]);
        assertEquals("https://shop.example/a", clickedUrl[0]);
        // Item a has a null tip, so its label is GONE.
        assertEquals(View.GONE, first.findViewById(R.id.tv_vip_banner).getVisibility());
    }
}
