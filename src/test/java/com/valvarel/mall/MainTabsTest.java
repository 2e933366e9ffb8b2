/*
 * Checks how the main screen's bottom tabs drive its pager, whose pages are 0 home, 1 canteen, 2
 * cart, 3 mine. Logged out, the cart and mine tabs open the login screen and leave the pager on 0.
 * A login through that screen then moves to the tab's page, while cancelling it returns home.
 * Logged in, tabs switch pages without a login screen. A 2 posted on RxBus selects the cart, while
 * 13 leaves the page unchanged.
 */
package com.valvarel.mall;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.NoSlideViewPage;
import com.telrinor.rxlibrary.common.RxBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.ZhlLoginActivity;
import mallserver.MallServer;

/** The main screen: four pages under the bottom tabs; cart and mine need a login first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    /**
     * Shared by the class and started once; main, pager and tabs are set per test by openMain.
     */
    private static MallServer server;
    private MainActivity main;
    private NoSlideViewPage pager;
    private BottomNavigationView tabs;

    @BeforeClass
    public static void startServer() {
        server = MallServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Runs after the rule's reset, which brings the server back to its seed data.
        server.db().addUser("13900000001", "secret1");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * openMain must run before any tab is touched; settle advances the looper 500 ms so that
     * queued frames run before the pager is read.
     */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.main_view_pager);
        tabs = main.findViewById(R.id.navigation_view);
        settle();
    }

    /**
     * Fills both fields, then waits until the login screen finishes, which happens after the
     * server answers.
     */
    private static void logIn(ZhlLoginActivity login) {
        ((EditText) login.findViewById(R.id.mAccountEt)).setText("13900000001");
        ((EditText) login.findViewById(R.id.mPasswordEt)).setText("secret1");
        // tap lays the button out if it has no width yet and sends a DOWN/UP touch pair instead of
        // performClick.
        tap(login.findViewById(R.id.mLoginButton));
        waitFor("login", login::isFinishing);
    }

    @Test
    public void loggedOutCartTabLogsInThenOpensTheCart() {
        openMain();
        main.findViewById(R.id.navigation_shopping).performClick();
        ZhlLoginActivity login = next(main, ZhlLoginActivity.class);
        // Until the login succeeds, the pager stays on home.
        assertEquals(0, pager.getCurrentItem());

        logIn(login);

        // After the login, the pager lands on the tab that asked for it.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.navigation_shopping, tabs.getSelectedItemId());
        // The login screen wrote the flag the app reads as logged in.
        assertTrue(SharedPreferencesUtils.getBoolean(app(), "LoginStateMall", false));
    }

    @Test
    public void loggedOutMineTabLogsInThenOpensMine() {
        openMain();
        main.findViewById(R.id.navigation_mine).performClick();
        ZhlLoginActivity login = next(main, ZhlLoginActivity.class);
        logIn(login);

        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.navigation_mine, tabs.getSelectedItemId());
    }

    @Test
    public void cancelledLoginReturnsHome() {
        openMain();
        main.findViewById(R.id.navigation_mine).performClick();
        ZhlLoginActivity login = next(main, ZhlLoginActivity.class);
        // The finish button closes the login screen without logging in.
        login.findViewById(R.id.mFinishBtn).performClick();

        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navigation_home, tabs.getSelectedItemId());
    }

    @Test
    public void loggedInTabsSwitchDirectly_busValuesBelowFourPickThePage() {
        // A live token plus the flag make the app treat the user as logged in, with no login
        // screen.
        SharedPreferencesUtils.setString(app(), "sp_token", server.login("13900000001", "secret1"));
        SharedPreferencesUtils.setBoolean(app(), "LoginStateMall", true);
        openMain();

        main.findViewById(R.id.navigation_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.navigation_post_save_canteen).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Drains the started-activity queue and checks that none of the started screens is the
        // login screen.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(ZhlLoginActivity.class.getName(), i.getComponent().getClassName());
        }

        // Posting 2 selects page 2 and the cart tab.
        RxBus.getDefault().post(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.navigation_shopping, tabs.getSelectedItemId());
        // 13 is past the last page index, so the page stays 2.
        RxBus.getDefault().post(13);
        assertEquals(2, pager.getCurrentItem());
    }
}
