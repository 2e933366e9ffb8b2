package com.valvarel.mall.activity.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.google.gson.JsonObject;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.valvarel.mall.R;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import mallserver.CartOrderApi;
import mallserver.Db;
import mallserver.MallServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the order-screen tests: the signed-in buyer (13900000000), orders placed through the
 * stand-in's own order call, waiting for the app's background calls, and taps on dialogs and views.
 */
final class OrderFixture {

    static final String MOBILE = "13900000000";

    private OrderFixture() {
    }

    /** Back to the seed and signed in as the buyer, as the login screen leaves it. */
    static MallServer signedIn() {
        MallServer server = MallServer.start();
        server.reset();
        String token = server.login(MOBILE, "123456");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setString(app, ConstantKotlin.Companion.getSP_TOKEN(), token);
        // RetrofitHelper keeps the first test's application (and its preferences) in a static singleton
        ReflectionHelpers.setStaticField(RetrofitHelper.class, "retrofitHelper", null);
        return server;
    }

    /** Places an order of one product through api/user/order/add; bankId > 0 makes it a self-pickup order. */
    static String placeOrder(MallServer server, int productId, int number, int bankId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = "{\"productInfoRequests\":[{\"productId\":" + productId + ",\"number\":" + number + "}],\"bankId\":" + bankId
                + ",\"consigneeName\":\"张三\",\"consigneeMobile\":\"13900000000\",\"consigneeAddr\":\"苏州市工业园区1号\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/user/order/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", SharedPreferencesUtils.getString(app, ConstantKotlin.Companion.getSP_TOKEN(), ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        JsonObject json = MallServer.GSON.fromJson(reply, JsonObject.class);
        return json.getAsJsonObject("apiResult").get("orderNo").getAsString();
    }

    static JsonObject order(MallServer server, String orderNo) {
        return Db.by(server.db().table("orders"), "orderNo", orderNo);
    }

    /** The shop's side of the order's life: paid through the billing stand-in, then shipped or received. */
    static void moveTo(MallServer server, String orderNo, String status) {
        CartOrderApi.markPaid(server.db(), orderNo);
        order(server, orderNo).addProperty("orderStatus", status);
        order(server, orderNo).addProperty("shipTime", "2026-01-02 10:00:00");
    }

    /** Runs the main looper until the condition holds (the app's calls run on Schedulers.io()). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The confirm dialog the screen shows last. */
    static IosCustomDialog iosDialog() {
        IosCustomDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof IosCustomDialog && d.isShowing()) {
                found = (IosCustomDialog) d;
            }
        }
        return found;
    }

    static void confirmDialog() {
        IosCustomDialog dialog = iosDialog();
        assertTrue("no confirm dialog", dialog != null);
        dialog.findViewById(R.id.libui_ios_positive).performClick();
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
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

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** A finger tap inside the view's laid-out rect (ZhlButtonView reacts only to a real ACTION_UP). */
    static void touch(View v) {
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 300, 80);
        }
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The activity the screen started last, and checks its class. */
    static Intent started(Activity activity, Class<?> cls) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue("started " + next.getComponent().getClassName(), cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
