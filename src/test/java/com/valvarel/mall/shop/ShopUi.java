package com.valvarel.mall.shop;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import mallserver.Db;
import mallserver.MallServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the merchant screens: a signed-in user, waiting on the main looper, layout, images. */
final class ShopUi {

    static final String MERCHANT = "13800000000";
    static final String BUYER = "13900000000";

    private ShopUi() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Db db() {
        return MallServer.get().db();
    }

    /** Signed in the way the app keeps it: the first call that needs a session logs in with these. */
    static void login(String mobile) {
        SharedPreferencesUtils.setBoolean(app(), "LoginStateMall", true);
        SharedPreferencesUtils.setString(app(), "sp_username", mobile);
        SharedPreferencesUtils.setString(app(), "sp_password", db().userByMobile(mobile).password);
        // RetrofitHelper keeps the first Application it saw; each test has a fresh one
        try {
            java.lang.reflect.Field f = RetrofitHelper.class.getDeclaredField("retrofitHelper");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the SuperDialog the activity shows now. */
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

    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        shadowOf(getMainLooper()).idle();
    }

    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static File png(String name) throws Exception {
        File f = new File(app().getExternalCacheDir(), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
