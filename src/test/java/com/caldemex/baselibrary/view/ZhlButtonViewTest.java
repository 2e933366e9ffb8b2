/*
 * Sends raw touch pairs to a ZhlButtonView and checks that its no-multi-click listener fires only
 * when the finger lifts inside the bounds, not for a quick repeat, and not while the view is
 * disabled.
 */
package com.caldemex.baselibrary.view;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZhlButtonViewTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * Both events share one down time, and the up comes 10 ms later; x and y are relative to the
     * view.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapInsideFiresOnceAndARepeatTapIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZhlButtonView button = new ZhlButtonView(activity);
        // Gives the view a 200 by 80 bounds, so x = 300 falls outside and x = 100 falls inside.
        button.layout(0, 0, 200, 80);
        final int[] clicks = {0};
        button.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                clicks[0]++;
            }
        });

        tap(button, 300, 40);      // released outside: no click
        assertEquals(0, clicks[0]);
        tap(button, 100, 40);
        assertEquals(1, clicks[0]);
        tap(button, 100, 40);      // within 500 ms of the last one
        assertEquals(1, clicks[0]);

        // Once disabled, even a tap inside adds no click.
        button.setEnabled(false);
        tap(button, 100, 40);
        assertEquals(1, clicks[0]);
    }
}
