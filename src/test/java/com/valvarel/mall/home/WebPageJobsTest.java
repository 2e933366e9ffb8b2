package com.valvarel.mall.home;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activity.LZHMerchantQcodeActivity;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page and the routing of the app's own links. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Test
    public void shopPagesLoadWithTheTokenCookieAndTheAppsGoodsLinksOpenTheDetail() {
        signIn(BUYER);
        Intent page = new Intent(app(), LZHMerchantQcodeActivity.class).putExtra("qcodeurl", "https://shop.mall.example//alliance.html");
        LZHMerchantQcodeActivity web = start(LZHMerchantQcodeActivity.class, page);
        WebView view = web.findViewById(R.id.merchantQcode);
        // shop pages come from the stand-in server, with the session token as a cookie
        assertEquals(MallServer.get().url() + "//alliance.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(MallServer.get().url() + "api/user/yct/info").contains("token="));

        // a goods link in the app's own scheme: the router rewrites it and the detail screen takes the id
        Intent link = new Intent(app(), LZHMerchantQcodeActivity.class).putExtra("qcodeurl", "psbc-shop://goods/desc/103");
        LZHMerchantQcodeActivity router = start(LZHMerchantQcodeActivity.class, link);
        Intent view103 = nextStarted(router);
        assertEquals(Intent.ACTION_VIEW, view103.getAction());
        assertEquals(Uri.parse("psbc-shop://goods/desc?goodsId=103"), view103.getData());
        // a link already in that form is passed on as it is
        Intent asQuery = new Intent(app(), LZHMerchantQcodeActivity.class).putExtra("qcodeurl", "psbc-shop://goods/desc?goodsId=103");
        assertEquals(Uri.parse("psbc-shop://goods/desc?goodsId=103"), nextStarted(start(LZHMerchantQcodeActivity.class, asQuery)).getData());
        assertEquals(YzqGoodsDetailActivity.class.getName(),
                app().getPackageManager().resolveActivity(view103, 0).activityInfo.name);
        YzqGoodsDetailActivity detail = start(YzqGoodsDetailActivity.class, view103);
        android.widget.TextView name = detail.findViewById(R.id.tv_goods_detail_name);
        waitFor("linked goods", () -> name.getText().toString().equals("芒果干"));

        // a scanned goods page URL opens the detail as well
        Intent scanned = new Intent(app(), LZHMerchantQcodeActivity.class).putExtra("qcodeurl", "https://shop.example//goods/detail/105.html?forwardId=2");
        LZHMerchantQcodeActivity scan = start(LZHMerchantQcodeActivity.class, scanned);
        Intent goods = nextStarted(scan);
        assertEquals(105, goods.getIntExtra("goodsId", 0));
    }
}
