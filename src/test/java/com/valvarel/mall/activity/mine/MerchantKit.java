package com.valvarel.mall.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mallserver.Db;
import mallserver.MallServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the merchant tests share: the signed-in shop owner (user 1, shop 1), waiting, taps, orders of the shop. */
final class MerchantKit {

    private MerchantKit() {
    }

    /** Stores the shop owner's session and shop id where the app's login and mine tab put them. */
    static void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        String token = MallServer.get().login("13800000000", "YOUR_PASSWORD");
        SharedPreferencesUtils.setString(ctx, ConstantKotlin.Companion.getSP_TOKEN(), token);
        SharedPreferencesUtils.setBoolean(ctx, ConstantKotlin.Companion.getSP_LOGIN_STATE(), true);
        SharedPreferencesUtils.setInteger(ctx, "shopid", 1);
        try {
            java.lang.reflect.Field f = RetrofitHelper.class.getDeclaredField("retrofitHelper");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting; requests: " + MallServer.get().requests());
                }
                Thread.sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** ZhlButtonView acts on ACTION_UP inside its laid-out bounds. */
    static void touch(View view) {
        if (view.getWidth() == 0) {
            view.layout(0, 0, 200, 80);
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static View dialogView(FragmentActivity activity) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSuperDialog && f.getView() != null) {
                return f.getView();
            }
        }
        fail("no dialog shown");
        return null;
    }

    /** Row i of the list, laid out so its views can be tapped. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        if (h == null) {
            fail("no row " + i);
        }
        return h.itemView;
    }

    /** An order of shop 1 for goods 101 placed by user 1, in the given (server) status. */
    static JsonObject order(String status, int distributeWay, int goodsId) {
        Db db = MallServer.get().db();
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
