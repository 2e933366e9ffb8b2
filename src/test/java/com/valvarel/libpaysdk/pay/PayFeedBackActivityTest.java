/*
 * Checks PayFeedBackActivity's two answer buttons and how it closes when a payment ends. open()
 * sets up the activity and registers a receiver on the application context that records, in order,
 * the actions of the success and WeChat-failed broadcasts. Before five seconds of main-looper time
 * pass, the paid button sends nothing. After that it sends success and finishes, while not-paid
 * sends failed. A payerror broadcast closes the screen.
 */
package com.valvarel.libpaysdk.pay;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvarel.libpaysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayFeedBackActivityTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> sent = new ArrayList<>();

    private PayFeedBackActivity open() {
        ActivityController<PayFeedBackActivity> controller = Robolectric.buildActivity(PayFeedBackActivity.class).setup();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pay.paybasesuccess");
        filter.addAction("com.pay.weixinfailed");
        // Registered after setup, so only broadcasts sent after open() are recorded.
        controller.get().getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, filter);
        return controller.get();
    }

    @Test
    public void paidButtonAnswersAfterFiveSeconds() {
        PayFeedBackActivity activity = open();
        activity.findViewById(R.id.pay_img_feed_pay).performClick();
        // Runs queued work without moving the clock, so the five-second delay has not yet passed.
        ShadowLooper.idleMainLooper();
        assertTrue(sent.isEmpty());
        assertFalse(activity.isFinishing());

        // Moves the main looper's clock forward five seconds, past the delay.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.findViewById(R.id.pay_img_feed_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.pay.paybasesuccess", sent.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notPaidButtonSendsWeixinFailed() {
        PayFeedBackActivity activity = open();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.findViewById(R.id.pay_img_feed_unpay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.pay.weixinfailed", sent.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenThePaymentEnds() {
        PayFeedBackActivity activity = open();
        // Delivered on the main looper, hence the idle before the check.
        activity.sendBroadcast(new Intent("com.pay.payerror"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
