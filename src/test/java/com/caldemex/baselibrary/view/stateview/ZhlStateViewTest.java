/*
 * Checks ZhlStateView by reading the texts its current layout shows. A new view shows loading. The
 * no-network and timeout layouts call the reload listener when the view is clicked. A custom empty
 * view becomes the child and does not call back. Success hides and empties the view. The second
 * test shows the no-network layout after a connectivity broadcast arrives with no active network.
 */
package com.caldemex.baselibrary.view.stateview;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhlStateViewTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /** The texts of the state layout now shown. */
    private static String shown(ViewGroup group) {
        // Depth-first, each TextView's text is followed by '|', giving one string that the
        // contains checks search.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                sb.append(((TextView) child).getText()).append('|');
            } else if (child instanceof ViewGroup) {
                sb.append(shown((ViewGroup) child));
            }
        }
        return sb.toString();
    }

    @Test
    public void switchesStatesAndCallsBackOnRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZhlStateView stateView = new ZhlStateView(activity);
        final int[] reloads = {0};
        stateView.setOnReloadListener(new OnReloadStateListener() {
            @Override
            public void onReloadState() {
                reloads[0]++;
            }
        });
        // Without any set call, the view starts in the loading layout.
        assertTrue(shown(stateView).contains(activity.getString(R.string.zhl_state_loading)));

        stateView.setNoNetworkState();
        assertTrue(shown(stateView).contains(activity.getString(R.string.zhl_state_no_network)));
        // A click on the state view itself counts as a retry while no-network is shown.
        stateView.performClick();
        assertEquals(1, reloads[0]);

        stateView.setTimeoutState();
        assertTrue(shown(stateView).contains(activity.getString(R.string.zhl_state_timeout)));
        stateView.performClick();
        assertEquals(2, reloads[0]);

        View empty = new View(activity);
        stateView.setEmptyState(empty);
        // The given view is put in place as the first child.
        assertSame(empty, stateView.getChildAt(0));
        stateView.performClick();
        // Still 2: clicking the empty state does not call the reload listener.
        assertEquals(2, reloads[0]);

        stateView.setSuccessState();
        // Success hides the view and removes every child.
        assertEquals(View.GONE, stateView.getVisibility());
        assertEquals(0, stateView.getChildCount());
    }

    @Test
    public void losingTheNetworkWhileLoadingShowsNoNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZhlStateView stateView = new ZhlStateView(activity);
        activity.setContentView(stateView);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so it must be idled before the
        // check.
        ShadowLooper.idleMainLooper();

        assertTrue(shown(stateView).contains(activity.getString(R.string.zhl_state_no_network)));
    }
}
