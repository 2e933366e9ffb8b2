package com.valvarel.mall.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waiting, reading and login helpers for the home-area tests. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts an activity with the given intent (null: its plain intent) and keeps it to be closed after the test. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    /** Destroys the activities a test started, so that their bus subscriptions end with the test, and forgets the Retrofit client. */
    static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        OPEN.clear();
        // the Retrofit client keeps the application it was made with; the next test has a new one
        try {
            java.lang.reflect.Field helper = RetrofitHelper.class.getDeclaredField("retrofitHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (Rx calls run on io threads). */
    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + Long.getLong("home.wait", 60000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(30);
            } catch (Exception e) {
                // not there yet
            }
        }
        fail("timed out waiting for " + what);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seed user in at the stand-in server and stores the session as the login screen does. */
    static void loginSeedUser() {
        String token = MallServer.get().login("13900000000", "123456");
        SharedPreferencesUtils.setString(app(), "sp_token", token);
        SharedPreferencesUtils.setBoolean(app(), "LoginStateMall", true);
    }

    /** The next activity the app started from the given one (null if none). */
    static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Texts of all TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays a RecyclerView out so that it binds its rows, and returns the row at a position. */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
