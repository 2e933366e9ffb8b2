package activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the account screens under Robolectric: waits for Rx replies, taps, opens started screens. */
public final class AccountTestKit {

    private AccountTestKit() {
    }

    /** Forgets what earlier tests left in statics: the Retrofit client bound to an old app, the SMS timer, the login callback. */
    public static void freshApp() throws Exception {
        Field f = RetrofitHelper.class.getDeclaredField("retrofitHelper");
        f.setAccessible(true);
        f.set(null, null);
        tool.TopLevelFunctionKt.setMTimeCounterLeft(0);
        ZhlLoginActivity.Companion.setMCallBack(null);
    }

    /** Idles the main looper until the condition holds (Rx calls answer on io threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last requests " + mallserver.MallServer.get().requests());
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger tap (DOWN/UP inside the view); ZhlButtonView reacts to nothing else. */
    public static void tap(View v) {
        if (v.getWidth() == 0) {
            v.layout(0, 0, 300, 60);
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to start an activity of this class and brings it up with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(from).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** Lets queued frames and animations run (advances the main looper's clock). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts a user sees on the screen: visible TextViews, and of a pager only its current page. */
    public static List<String> shownTexts(Activity screen) {
        settle();
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    collect(page, out);
                }
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
