package com.valvarel.mall.activity.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import mallserver.MallServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the mine-area tests share: a logged-in test user, waiting for the stand-in's answers, taps. */
final class MineTestSupport {

    static final String MOBILE = "13800000000";
    static final String PASSWORD = "YOUR_PASSWORD";

    private MineTestSupport() {
    }

    /** Stores a session of the test user where the app's login puts it. */
    static void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        String token = MallServer.get().login(MOBILE, PASSWORD);
        SharedPreferencesUtils.setString(ctx, ConstantKotlin.Companion.getSP_TOKEN(), token);
        SharedPreferencesUtils.setBoolean(ctx, ConstantKotlin.Companion.getSP_LOGIN_STATE(), true);
        SharedPreferencesUtils.setString(ctx, ConstantKotlin.Companion.getSP_USERNAME(), MOBILE);
        SharedPreferencesUtils.setString(ctx, ConstantKotlin.Companion.getSP_PASSWORD(), PASSWORD);
        // RetrofitHelper keeps the first Application it saw; each test has a fresh one
        try {
            java.lang.reflect.Field f = RetrofitHelper.class.getDeclaredField("retrofitHelper");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from Rx io threads). */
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

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap as a finger gives it: ZhlButtonView acts on ACTION_UP inside its laid-out bounds. */
    static void touch(View view) {
        if (view.getWidth() == 0) {
            view.layout(0, 0, 200, 80);
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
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
}
