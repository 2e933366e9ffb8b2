/*
 * Starts the app from the launch intent the package manager resolves and follows each next screen
 * through TestKit.next, printing what each one shows. The first test steps through the intro pager
 * with Next. On each page it checks the index, the slide text, Skip's visibility and the Start
 * label, then the main screen and the cleared welcome flag. The second test skips the intro and
 * relaunches straight to the main screen. After signIn it relaunches again and waits for the
 * recommended goods list to fill from MallServer.
 */
package com.valvarel.mall;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import activity.ZhlLaunchActivity;
import activity.ZhlWelcomeActivity;
import mallserver.MallServer;

/**
 * Starts the app from its launcher as a user does and prints what each screen shows:
 * splash, the three intro slides on the first run (Next / Skip), then the main screen; later runs skip the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the freshApp rule resets its data before each test.
        MallServer.start();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * shownTexts first settles the looper, then gives the trimmed visible texts, taking only the
     * current page of a pager; they are printed with a tag and the screen's class name.
     */
    private static List<String> show(String name, Activity screen) {
        List<String> texts = shownTexts(screen);
        System.out.println("[" + name + "] " + screen.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    /**
     * Checks that the manifest's launcher entry resolves to ZhlLaunchActivity, then builds the
     * splash with that exact intent.
     */
    private static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launcher);
        assertEquals(ZhlLaunchActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(ZhlLaunchActivity.class, launcher).setup().get();
        show("splash", splash);
        return splash;
    }

    @Test
    public void firstRunShowsTheIntroThenTheMainScreen() {
        ZhlWelcomeActivity welcome = next(launch(), ZhlWelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        View next = welcome.findViewById(R.id.btn_next);
        View skip = welcome.findViewById(R.id.btn_skip);
        String[] slides = {app().getString(R.string.welcome_slide1), app().getString(R.string.welcome_slide2),
                app().getString(R.string.welcome_slide3)};
        for (int i = 0; i < 3; i++) {
            List<String> texts = show("intro " + (i + 1), welcome);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(texts.contains(slides[i]));
            // Skip shows on the first two slides (i = 0, 1) and is hidden on the third.
            assertEquals(i < 2, skip.getVisibility() == View.VISIBLE);
            // The Start label appears only on the last slide.
            assertEquals(i == 2, texts.contains(app().getString(R.string.start)));
            // A click on the last slide leaves the intro; the main screen is picked up after the
            // loop.
            next.performClick();
        }

        MainActivity main = next(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        assertTrue(show("main", main).contains(app().getString(R.string.acc_tab_mine)));
        // The default passed is true, so false means the app wrote the flag as false.
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "sp_welcome", true));
    }

    @Test
    public void skipLeavesTheIntro_laterRunsGoStraightToTheMainScreen() {
        ZhlWelcomeActivity welcome = next(launch(), ZhlWelcomeActivity.class);
        show("intro 1", welcome);
        welcome.findViewById(R.id.btn_skip).performClick();
        show("main", next(welcome, MainActivity.class));

        // The welcome flag is now false, so the splash starts the main screen directly.
        show("main (second run)", next(launch(), MainActivity.class));

        // a signed-in user's home feed shows the goods the stand-in back end recommends
        signIn(BUYER);
        // A third launch, now with a stored session.
        MainActivity main = next(launch(), MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.recycler_view_recommend);
        // Polls until the list has an adapter with at least one item.
        waitFor("the home feed's goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        // row lays the list out so rows bind, and fails when row 0 is missing.
        row(goods, 0);
        // Expects the name of a seeded goods among the shown texts.
        assertTrue(show("main (signed in)", main).contains("湿巾"));
    }
}
