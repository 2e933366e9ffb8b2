/*
 * Runs the merchant side of the app against the MallServer started for the class. Most tests enter
 * as the seller through the main screen's mine tab and follow the started intents screen by
 * screen. next turns a started intent into a created and resumed activity, and shopHome builds on
 * it to reach the shop home page and wait for shop 1's name. Server records are read and changed
 * through db() and Db lookups, and many checks wait for those records to change rather than for
 * the screen.
 */
package com.valvarel.mall.shop;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import android.support.design.widget.BottomNavigationView;

import com.valvarel.mall.MainActivity;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.valvarel.mall.activity.mine.GeneratedQRCodeActivity;
import com.valvarel.mall.activity.mine.GenerationQRCodeActivity;
import com.valvarel.mall.activity.mine.ShopHomePageActivity;
import com.valvarel.mall.activity.mine.WZHandleBusinessActivity;
import com.valvarel.mall.activity.mine.ZOrderAppraiseActivity;
import com.valvarel.mall.activity.shop.ApplyShopActivity;
import com.valvarel.mall.activity.shop.ApplyShopResultActivity;
import com.valvarel.mall.activity.shop.EditShopActivity;
import com.valvarel.mall.activity.shop.InputLogisticsNumberActivity;
import com.valvarel.mall.activity.shop.ShopProductActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import mallserver.Db;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant jobs from the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void reset() {
        // Runs before every test. Camera and storage permissions are granted and external storage
        // is marked mounted, so the photo pick and the QR share do not stop at a permission
        // request or missing storage.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static JsonObject shop() {
        // Server shop 1 is the seller's shop; shopHome waits until the screen shows its name.
        return db().shop(1);
    }

    /** The mine tab of the main screen, its user loaded. */
    private static MainActivity mineTab(String name) {
        // setup takes the main screen through create, start and resume. The wait needs the name
        // view to exist and to show the expected name, which happens only after the user data
        // arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_mine);
        waitFor("the mine tab", () -> main.findViewById(R.id.tv_mine_user_name) != null
                && name.equals(text(main, R.id.tv_mine_user_name)));
        return main;
    }

    /** The activity the given one started last, created and resumed. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand the found intent back. Each poll drains
        // Robolectric's queue of started intents and skips those with no component or of another
        // class, stopping once a match is found. Skipped intents are taken off the queue and are
        // gone for later calls.
        Intent[] found = new Intent[1];
        waitFor("the " + type.getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The merchant's shop home, opened from the mine tab's merchant row. */
    private static ShopHomePageActivity shopHome() {
        // After keepLogin(SELLER), the mine tab must show 测试用户 and its merchant row must be
        // visible before it is clicked. layout at the end gives the home's list its children,
        // which homeRow needs.
        keepLogin(SELLER);
        MainActivity main = mineTab("测试用户");
        View row = main.findViewById(R.id.rl_person_center_operation_type_five);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        ShopHomePageActivity home = next(main, ShopHomePageActivity.class);
        waitFor("the shop", () -> shop().get("name").getAsString().equals(text(home, R.id.et_shop_name)));
        layout(home);
        return home;
    }

    /** The row of the shop home's list with this title. */
    private static View homeRow(ShopHomePageActivity home, String title) {
        // Only rows already attached as children of the list are searched, so the home must be
        // laid out first. A title that is not found ends the test with an AssertionError.
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_item)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void applyForAShop() {
        keepLogin(BUYER);
        db().userByMobile(BUYER).vipLevel = 50; // a canteen member who has no shop gets the apply row
        MainActivity main = mineTab("普通用户");
        View row = main.findViewById(R.id.rl_person_center_operation_type_six);
        // The apply row must be visible for this buyer before it is clicked.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        ApplyShopActivity a = next(main, ApplyShopActivity.class);
        RecyclerView types = a.findViewById(R.id.rv_apply_shop_type);
        waitFor("the shop types", () -> types.getAdapter().getItemCount() == 3);
        layout(a);

        // An empty form must stop at the shop name check with its toast, before anything is sent.
        a.findViewById(R.id.btn_apply_shop_submit).performClick();
        assertEquals("请输入店铺名称", toast());

        type(a, R.id.et_apply_shop_name, "小张面馆");
        type(a, R.id.et_apply_shop_full_name, "苏州小张餐饮有限公司");
        types.getChildAt(1).performClick(); // 餐饮
        a.findViewById(R.id.tv_apply_shop_area).performClick();
        waitFor("the areas", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("梁溪区", text(a, R.id.tv_apply_shop_area));
        // Clears the area dialog so the wait for the bank dialog can only see the new one.
        ShadowAlertDialog.reset();
        a.findViewById(R.id.tv_apply_shop_bank).performClick();
        waitFor("the banks", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("中山路网点", text(a, R.id.tv_apply_shop_bank));

        type(a, R.id.et_apply_shop_liable_person, "张三");
        type(a, R.id.et_apply_shop_liable_mobile, "13911112222");
        a.findViewById(R.id.tv_apply_shop_send_code).performClick();
        // The server's SMS log gives the code it sent. The button must read 已发送 before the code is
        // typed back.
        waitFor("the SMS", () -> MallServer.get().lastSms("13911112222") != null && "已发送".equals(text(a, R.id.tv_apply_shop_send_code)));
        type(a, R.id.et_apply_shop_code, MallServer.get().lastSms("13911112222"));
        type(a, R.id.et_apply_shop_address, "梁溪区中山路2号");
        type(a, R.id.et_apply_shop_hours, "08:00-20:00");
        type(a, R.id.et_apply_shop_contacts_name, "李四");
        type(a, R.id.et_apply_shop_contacts_mobile, "13933334444");
        a.findViewById(R.id.btn_apply_shop_submit).performClick();
        waitFor("the result screen", a::isFinishing);

        // The application is stored with ids, not labels: the type 餐饮 as genre 2, the first area
        // as shopAreaId 201 and the first bank branch as shopBankId 4.
        JsonObject applied = Db.by(db().table("shopApply"), "name", "小张面馆");
        assertNotNull(applied);
        assertEquals(2, applied.get("genre").getAsInt());
        assertEquals(201, applied.get("shopAreaId").getAsInt());
        assertEquals(4, applied.get("shopBankId").getAsInt());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplyShopResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the intent the form started. Its state line must report
        // that the application is under review.
        ApplyShopResultActivity result = Robolectric.buildActivity(ApplyShopResultActivity.class, next).setup().get();
        waitFor("the state", () -> "入驻申请已提交，正在审核中".equals(text(result, R.id.tv_apply_shop_result_state)));
    }

    @Test
    public void shopHomeHoursTagsAndCouponCheck() {
        // Adds an order of shop 1 with a single goods line carrying coupon C12345 at couponStatus
        // 0. The test keeps a reference to that line, and the coupon check at the end must change
        // that same object's status to 1.
        JsonObject order = new JsonObject();
        order.addProperty("shopId", 1);
        order.addProperty("orderStatus", "110000");
        order.addProperty("actualAmount", 30.0);
        order.addProperty("createTime", "2024-03-01 10:00:00");
        com.google.gson.JsonArray goods = new com.google.gson.JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("couponCode", "C12345");
        line.addProperty("couponStatus", 0);
        goods.add(line);
        order.add("goods", goods);
        db().table("orders").add(order);

        ShopHomePageActivity a = shopHome();

        // opening hours
        a.findViewById(R.id.iv_shop_time_upload).performClick();
        // The keyboard's done action on the hours field sends the new hours. The server's shop
        // record must then hold them as businessHours.
        EditText hours = a.findViewById(R.id.et_shop_time);
        hours.setText("07:00-22:00");
        hours.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the hours", () -> "07:00-22:00".equals(shop().get("businessHours").getAsString()));

        // a new tag: the add button opens a blank one, Done sends it
        int tagsBefore = db().table("tags").size();
        com.fenvirel.uilibrary.flowlayout.TagFlowLayout flow = a.findViewById(R.id.flow_layout);
        View add = flow.findViewById(R.id.btn_add);
        add.performClick();
        layout(a);
        // After layout, the blank tag is the flow child whose edit field is empty; if more than
        // one is empty, the last one found is used.
        EditText tag = null;
        for (int i = 0; i < flow.getChildCount(); i++) {
            EditText et = flow.getChildAt(i).findViewById(R.id.et_text_edit);
            if (et != null && et.getText().length() == 0) {
                tag = et;
            }
        }
        assertNotNull(tag);
        tag.setText("手工面");
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the tag", () -> db().table("tags").size() == tagsBefore + 1);
        assertEquals("手工面", db().table("tags").get(tagsBefore).get("name").getAsString());

        // verify a customer's coupon code from the "more" menu
        a.findViewById(R.id.iv_shop_homepage_more).performClick();
        PopupWindow more = shadowOf(app()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.btn_one).performClick();
        // btn_one in the more menu opens a dialog for the code. Confirming it must mark the
        // customer's coupon as used.
        View dialog = dialogView(a);
        ((EditText) dialog.findViewById(R.id.et_wright_code)).setText("C12345");
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        waitFor("the code checked", () -> line.get("couponStatus").getAsInt() == 1);
    }

    @Test
    public void shopReviewsWithFilters() {
        ShopHomePageActivity home = shopHome();
        homeRow(home, "订单评价").performClick();
        ZOrderAppraiseActivity a = next(home, ZOrderAppraiseActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The tab labels carry the counts: one good, one middling and no bad review. The screen
        // opens on the good filter with one row, the all tab then shows both reviews, and the
        // middling tab shows one.
        waitFor("the counts", () -> "好评1".equals(text(a, R.id.tv_appraise_good)));
        assertEquals("中评1", text(a, R.id.tv_appraise_mid));
        assertEquals("差评0", text(a, R.id.tv_appraise_bad));
        waitFor("the good reviews", () -> list.getAdapter().getItemCount() == 1);

        a.findViewById(R.id.tv_appraise_all).performClick();
        waitFor("all reviews", () -> list.getAdapter().getItemCount() == 2);
        layout(a);
        assertEquals("一般", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_order_appraise_content)).getText().toString());

        a.findViewById(R.id.tv_appraise_mid).performClick();
        waitFor("the middling review", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void loadingMoreShopReviewsKeepsTheGoodFilter() {
        // With 6 stars for review 1 and 10 for review 2, the good filter holds one review. The
        // load-more listener is read from the refresh layout's private loadmoreListener field and
        // called directly. It must end with load-more finished and still one row, so the next page
        // keeps the good filter.
        Db.byId(MallServer.get().db().evaluations, 1).addProperty("star", 6);
        Db.byId(MallServer.get().db().evaluations, 2).addProperty("star", 10);
        ShopHomePageActivity home = shopHome();
        homeRow(home, "订单评价").performClick();
        ZOrderAppraiseActivity a = next(home, ZOrderAppraiseActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor("the good review", () -> list.getAdapter().getItemCount() == 1);
        com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        ((com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener) org.robolectric.util.ReflectionHelpers.getField(refresh, "loadmoreListener")).onLoadmore(refresh);
        waitFor("no more good reviews", refresh::isLoadmoreFinished);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void shopProductsOpenTheGoodsPage() {
        ShopHomePageActivity home = shopHome();
        homeRow(home, "线上商品").performClick();
        ShopProductActivity a = next(home, ShopProductActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_product_shop);
        waitFor("the goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is laid out so row 0 exists as a child, then clicking it must start the goods
        // detail with a positive goodsId.
        layout(a);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(YzqGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("goodsId", 0) > 0);
    }

    @Test
    public void editShopPhotoRulesAndSubmit() throws Exception {
        ShopHomePageActivity home = shopHome();
        // the picked photo is read back through the app's FileProvider, as on a device
        ProviderInfo provider = new ProviderInfo();
        // Registers FileProvider under com.valvarel.mall.fileprovider with URI grants enabled, so
        // the app can read the picked photo back through it.
        provider.authority = "com.valvarel.mall.fileprovider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        home.findViewById(R.id.tv_edit_homeshop).performClick();
        EditShopActivity a = next(home, EditShopActivity.class);
        View submit = a.findViewById(R.id.bt_edit_shop);
        // Submit starts disabled and turns on only after the rules check box is ticked.
        assertFalse(submit.isEnabled());

        a.findViewById(R.id.iv_edit_shop_head).performClick();
        // The photo dialog's library choice must start ACTION_PICK for a result. The test answers
        // with a file URI of a generated png and then waits until the upload shows up in the
        // server's objects.
        dialogView(a).findViewById(R.id.pic_lib).performClick();
        waitFor("the gallery", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("shop.png"))));
        waitFor("the upload", () -> !db().objects.isEmpty());

        // The rules link opens a popup, which is dismissed so it does not stay in the way of the
        // later clicks.
        a.findViewById(R.id.tv_rule_edit_shop).performClick();
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        shadowOf(app()).getLatestPopupWindow().dismiss();

        a.findViewById(R.id.ck_edit_shop).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(InputLogisticsNumberActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tableQrCodeDrawnAndShared() {
        keepLogin(SELLER);
        // Generate stays disabled until a table number is typed. The number 8 is passed on as
        // tablenum and shown as 8号桌, and a tables record for 8 is checked once the QR bitmap is
        // drawn.
        GenerationQRCodeActivity g = Robolectric.buildActivity(GenerationQRCodeActivity.class).setup().get();
        View generate = g.findViewById(R.id.btn_shop_qrcode);
        assertFalse(generate.isEnabled());
        type(g, R.id.et_shop_input_qrcode, "8");
        assertTrue(generate.isEnabled());
        generate.performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals("8", next.getStringExtra("tablenum"));

        GeneratedQRCodeActivity q = Robolectric.buildActivity(GeneratedQRCodeActivity.class, next).setup().get();
        assertEquals("8号桌", text(q, R.id.et_shop_input_qrcode));
        ImageView qr = q.findViewById(R.id.iv_qrcode);
        waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(Db.by(db().table("tables"), "tableNum", "8"));

        // Sharing wraps a send intent in a chooser. The image goes out as a content URI, not as a
        // file path.
        q.findViewById(R.id.rl_share).performClick();
        Intent chooser = shadowOf(q).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void vipInviteNeedsANameThenReachesTheServer() {
        keepLogin(SELLER);
        WZHandleBusinessActivity a = Robolectric.buildActivity(WZHandleBusinessActivity.class).setup().get();
        layout(a);
        // With no customer name, confirm must stop at the name check with its toast.
        a.findViewById(R.id.btn_confirm_info).performClick();
        assertEquals("请输入客户姓名", toast());

        type(a, R.id.edt_customer_name, "王五");
        a.findViewById(R.id.edt_business_type).performClick();
        // Picks the first business type in the popup, which is saved with the invite as bizType 3.
        pickInPopup(0);
        a.findViewById(R.id.edt_member_time).performClick();
        pickInPopup(1); // 一年
        // After one plus click the amount reads 11000, and that value is sent as amt.
        a.findViewById(R.id.tv_amount_plus).performClick();
        assertEquals("11000", text(a, R.id.tv_amount));
        a.findViewById(R.id.btn_confirm_info).performClick();
        waitFor("the invite", a::isFinishing);
        JsonObject invite = Db.by(db().table("vipInvites"), "name", "王五");
        assertNotNull(invite);
        assertEquals(3, invite.get("bizType").getAsInt());
        assertEquals(11000, invite.get("amt").getAsInt());
    }

    private static void pickInPopup(int position) {
        // Uses the latest popup window, so it must be called right after the click that opens it.
        // The list is laid out so its rows exist as children, then the row at position is clicked
        // with position also passed as the item id.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listview);
        layout(list);
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
