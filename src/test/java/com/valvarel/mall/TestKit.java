package com.valvarel.mall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.shopcar.ApiCartList;
import com.caldemex.baselibrary.entity.shopcar.EffectiveEntityXS;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartAdd;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornezo.lib.BaiQuShare;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.HttpService;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import io.reactivex.subjects.PublishSubject;
import mallserver.CartOrderApi;
import mallserver.Db;
import mallserver.MallServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one test kit of the app's Robolectric tests: a fresh app per test ({@link #freshApp()}, used as a
 * {@code @Rule} by every test class), signing in as the app keeps it, waiting on the main looper, taps,
 * started screens, texts on screen, and orders/carts set up through the stand-in server.
 */
public final class TestKit {

    /** The shop owner (user 1, shop 1) and the buyer of the stand-in's seed data. */
    public static final String SELLER = "13800000000";
    public static final String SELLER_PASSWORD = "YOUR_PASSWORD";
    public static final String BUYER = "13900000000";

    private static final long WAIT_MS = 60000;

    /** The app's statics that outlive a test (class name -> their values before the first test). */
    private static final String[] STATEFUL = {
            "com.telrinor.rxlibrary.http.RetrofitHelper", "com.telrinor.rxlibrary.http.CookiedFlag",
            "com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter", "com.caldemex.baselibrary.utils.KtUtils",
            "tool.TopLevelFunctionKt", "activity.ZhlLoginActivity", "com.valvarel.mall.adapter.home.MallConstantPond",
            "com.valvarel.mall.activity.mine.ShopHomePageActivity", "com.valvarel.mall.adapter.shoppingcar.ShoppingCarShop",
            "com.valvarel.mall.oss.OssHelper",
    };
    private static Map<Field, Object> initial;

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private TestKit() {
    }

    // ---- per-test state --------------------------------------------------------------------------------

    /** Every test class: {@code @Rule public final TestRule fresh = TestKit.freshApp();} */
    public static TestRule freshApp() {
        return new ExternalResource() {
            @Override
            protected void before() {
                reset();
            }

            @Override
            protected void after() {
                closeAll();
            }
        };
    }

    /**
     * A fresh app as a new install sees it: the stand-in back at its seed data; the app's statics as before
     * the first test (RetrofitHelper's client bound to an old Application and its preferences/token, the
     * SMS timer, the login callback, the double-tap clock, flags); no bus subscribers left by old screens;
     * FileProvider's roots of old storage dirs; the share's WeChat handle bound to this test's Application.
     * Robolectric itself gives each test a new Application with empty SharedPreferences.
     */
    public static void reset() {
        MallServer.start().reset();
        try {
            if (initial == null) {
                initial = new LinkedHashMap<>();
                for (String name : STATEFUL) {
                    for (Field f : Class.forName(name).getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                            f.setAccessible(true);
                            initial.put(f, f.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> e : initial.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
            Field bus = RxBus.class.getDeclaredField("mBus");
            bus.setAccessible(true);
            bus.set(RxBus.getDefault(), PublishSubject.create().toSerialized());
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field wechat = BaiQuShare.class.getDeclaredField("iwxapi");
            wechat.setAccessible(true);
            wechat.set(BaiQuShare.getInstance(), null);
            BaiQuShare.getInstance().init(app(), BaiQuShare.getInstance().getAppId());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activities started with {@link #start}, so that their bus subscriptions end with the test. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        OPEN.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Db db() {
        return MallServer.get().db();
    }

    public static HttpService service() {
        return RetrofitHelper.getService(app());
    }

    /** WeChat (com.tencent.mm) installed on the device: the app's WeChat share and pay go to its stand-in. */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    // ---- signing in --------------------------------------------------------------------------------------

    /** Logged in the way the app keeps it: the first call that needs a session logs in with these. */
    public static void keepLogin(String mobile) {
        SharedPreferencesUtils.setBoolean(app(), ConstantKotlin.Companion.getSP_LOGIN_STATE(), true);
        SharedPreferencesUtils.setString(app(), ConstantKotlin.Companion.getSP_USERNAME(), mobile);
        SharedPreferencesUtils.setString(app(), ConstantKotlin.Companion.getSP_PASSWORD(), db().userByMobile(mobile).password);
    }

    /** Signed in at the stand-in, with the session stored where the app's login puts it. */
    public static String signIn(String mobile) {
        String token = MallServer.get().login(mobile, db().userByMobile(mobile).password);
        SharedPreferencesUtils.setString(app(), ConstantKotlin.Companion.getSP_TOKEN(), token);
        keepLogin(mobile);
        return token;
    }

    /** The shop owner signed in, with the shop id the mine tab stores. */
    public static void signInMerchant() {
        signIn(SELLER);
        SharedPreferencesUtils.setInteger(app(), "shopid", 1);
    }

    // ---- waiting and the main looper -------------------------------------------------------------------

    /** Idles the main looper until the condition holds (the app's calls answer on Rx io threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e; // not there yet
            }
            sleep(30);
        }
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast()
                + (last == null ? "" : "; last error: " + last) + "; requests: " + MallServer.get().requests() + ")");
    }

    public static void waitFor(Callable<Boolean> condition) {
        waitFor("the condition", condition);
    }

    /** Lets queued frames and animations run (advances the main looper's clock). */
    public static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps on one view less than a second apart count as one (NoDoubleClickListener). */
    public static void pause() {
        sleep(1100);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- activities --------------------------------------------------------------------------------------

    /** Starts an activity with the given intent (null: its plain intent); it is destroyed after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    /** The next activity the app started from the given one (null if none). */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Waits for the start of an activity of this class. Robolectric keeps one queue of started activities
     * for the whole app (newest first), so starts of other classes by other screens are passed over.
     */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        List<String> others = new ArrayList<>();
        waitFor("start of " + cls.getSimpleName() + " (started instead: " + others + ")", () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                others.add(i.getComponent().getClassName());
                i = shadowOf(from).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** The activity the screen starts next, checked to be of this class, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    // ---- views -------------------------------------------------------------------------------------------

    /** A finger tap (DOWN/UP inside the laid-out view); ZhlButtonView reacts to nothing else. */
    public static void tap(View v) {
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 300, 80);
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(getMainLooper()).idle();
    }

    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        shadowOf(getMainLooper()).idle();
    }

    public static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    /** Lays the list out so that it binds its rows, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(4000, list.getMeasuredHeight()));
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        if (h == null) {
            fail("no row " + i);
        }
        return h.itemView;
    }

    /** The on-screen row of a list (after layout). */
    public static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static View child(View parent, int index) {
        return ((ViewGroup) parent).getChildAt(index);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Texts of all visible TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    /** The texts a user sees on the screen: visible non-blank TextViews (trimmed), of a pager only its current page. */
    public static List<String> shownTexts(Activity screen) {
        settle();
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out, true);
        return out;
    }

    private static void collect(View v, List<String> out, boolean shown) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (!shown) {
                out.add(t);
            } else if (!t.trim().isEmpty()) {
                out.add(t.trim());
            }
        }
        if (shown && v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    collect(page, out, true);
                }
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, shown);
            }
        }
    }

    /** The first visible view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    // ---- dialogs -----------------------------------------------------------------------------------------

    /** The view of the SuperDialog the activity shows now. */
    public static View dialogView(FragmentActivity activity) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSuperDialog && f.getView() != null) {
                return f.getView();
            }
        }
        fail("no dialog shown");
        return null;
    }

    /** The confirm dialog the screen shows last. */
    public static IosCustomDialog iosDialog() {
        IosCustomDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof IosCustomDialog && d.isShowing()) {
                found = (IosCustomDialog) d;
            }
        }
        return found;
    }

    public static void confirmDialog() {
        IosCustomDialog dialog = iosDialog();
        if (dialog == null) {
            fail("no confirm dialog");
        }
        dialog.findViewById(R.id.libui_ios_positive).performClick();
    }

    // ---- data through the stand-in -----------------------------------------------------------------------

    public static File png(String name) throws Exception {
        File f = new File(app().getExternalCacheDir(), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    public static void emptyCart() {
        service().apiCartEmptied().blockingFirst();
    }

    public static void addToCart(int productId, int num, int goodsId) {
        service().apiCartAdd(new RequestApiCartAdd(productId, num, "2", "" + goodsId)).blockingFirst();
    }

    public static EffectiveEntityXS cartLine(int productId) {
        ApiCartList list = service().apiCartList().blockingFirst();
        if (list.getApiResult() != null && list.getApiResult().getEffective() != null) {
            for (EffectiveEntityXS e : list.getApiResult().getEffective()) {
                if (e.getProductId() == productId) {
                    return e;
                }
            }
        }
        return null;
    }

    public static ResponseGoodsDetailInfo.ApiResultGoodsDetailBean detail(int goodsId) {
        return service().getGoodsDetailInfo(goodsId).blockingFirst().getApiResult();
    }

    /** Places an order of one product through api/user/order/add; bankId > 0 makes it a self-pickup order. */
    public static String placeOrder(MallServer server, int productId, int number, int bankId) throws Exception {
        String body = "{\"productInfoRequests\":[{\"productId\":" + productId + ",\"number\":" + number + "}],\"bankId\":" + bankId
                + ",\"consigneeName\":\"张三\",\"consigneeMobile\":\"13900000000\",\"consigneeAddr\":\"苏州市工业园区1号\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/user/order/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", SharedPreferencesUtils.getString(app(), ConstantKotlin.Companion.getSP_TOKEN(), ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        JsonObject json = MallServer.GSON.fromJson(reply, JsonObject.class);
        return json.getAsJsonObject("apiResult").get("orderNo").getAsString();
    }

    public static JsonObject order(MallServer server, String orderNo) {
        return Db.by(server.db().table("orders"), "orderNo", orderNo);
    }

    /** The shop's side of the order's life: paid through the billing stand-in, then shipped or received. */
    public static void moveTo(MallServer server, String orderNo, String status) {
        CartOrderApi.markPaid(server.db(), orderNo);
        order(server, orderNo).addProperty("orderStatus", status);
        order(server, orderNo).addProperty("shipTime", "2026-01-02 10:00:00");
    }

    /** An order of shop 1 for the goods placed by user 1, in the given (server) status. */
    public static JsonObject order(String status, int distributeWay, int goodsId) {
        Db db = db();
        JsonObject g = db.goods(goodsId);
        int id = db.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        o.addProperty("id", id);
        o.addProperty("orderNo", "SO" + id);
        o.addProperty("userId", 1);
        o.addProperty("shopId", 1);
        o.addProperty("orderStatus", status);
        o.addProperty("distributeWay", distributeWay);
        o.addProperty("actualAmount", 58.0);
        o.addProperty("createTime", Db.now());
        o.addProperty("payWayName", "WECHATPAY");
        o.addProperty("consigneeName", "张三");
        o.addProperty("consigneeMobile", "13900000000");
        o.addProperty("consigneeAddr", "人民路1号");
        JsonObject gl = new JsonObject();
        gl.addProperty("id", db.nextId());
        gl.addProperty("userSubOrderNo", "SO" + id + "-1");
        gl.addProperty("goodsId", goodsId);
        gl.addProperty("goodsName", g.get("name").getAsString());
        gl.addProperty("goodsImgUrl", "");
        gl.addProperty("goodsSpec", "默认");
        gl.addProperty("goodsNum", 1);
        gl.addProperty("unitPrice", 58.0);
        JsonArray goods = new JsonArray();
        goods.add(gl);
        o.add("goods", goods);
        db.table("orders").add(o);
        return o;
    }
}
