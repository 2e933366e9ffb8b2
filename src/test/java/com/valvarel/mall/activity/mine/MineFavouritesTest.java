/*
 * Tests the favourites screen against user 1's favourites list on the server: it seeds goods ids,
 * deletes one in edit mode, and checks that a resume reloads from the server. The
 * ActivityController is kept so the test can pause, resume and finally destroy the same activity.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import activity.ZhlCollectionActivity;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;

/** Favourites: the list with guess-you-like under it, and deleting a selected one. */
@RunWith(RobolectricTestRunner.class)
public class MineFavouritesTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void setUp() {
        signIn(SELLER);
    }

    /**
     * A 3000-pixel layout is tall enough to create views for the rows the test taps or reads.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        return rv;
    }

    @Test
    public void selectAFavouriteAndDeleteIt() {
        // Goods 101 and 102 become the user's favourites before the screen loads.
        MallServer.get().db().users.get(1).favourites.addAll(Arrays.asList(101, 102));
        ActivityController<ZhlCollectionActivity> screen = Robolectric.buildActivity(ZhlCollectionActivity.class).setup();
        ZhlCollectionActivity collection = screen.get();
        RecyclerView favourites = collection.findViewById(R.id.mCollectionRv);
        RecyclerView guess = collection.findViewById(R.id.mRecommendRv);
        // fewer than 10 favourites: guess-you-like is loaded under them
        waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 2
                && guess.getAdapter() != null && guess.getVisibility() == View.VISIBLE);

        // The edit toggle switches the screen to selection mode and its label to "完成".
        collection.findViewById(R.id.mActionbarEdit).performClick();
        assertEquals("完成", ((TextView) collection.findViewById(R.id.mActionbarEdit)).getText().toString());
        // Row 0 is goods 101, which is selected for deletion.
        laidOut(favourites).getChildAt(0).performClick();
        tap(collection.findViewById(R.id.mDeleteAllBtn));
        dialogView(collection).findViewById(R.id.mConfirmBtn).performClick();

        // Only goods 102 remains, both on the server and in the list.
        waitFor(() -> MallServer.get().db().users.get(1).favourites.size() == 1
                && favourites.getAdapter().getItemCount() == 1);
        assertEquals(Integer.valueOf(102), MallServer.get().db().users.get(1).favourites.get(0));
        assertEquals(MallServer.get().db().goods(102).get("name").getAsString(),
                ((TextView) laidOut(favourites).getChildAt(0).findViewById(R.id.mTitleTv)).getText().toString());

        // back on the screen after one more was added elsewhere: the list is the server's again
        MallServer.get().db().users.get(1).favourites.add(103);
        // Pausing and resuming, without rebuilding the activity, makes it ask the server again, so
        // the favourite added directly on the server appears.
        screen.pause().resume();
        waitFor(() -> favourites.getAdapter().getItemCount() == 2);
        // Takes the activity through the rest of its lifecycle.
        screen.pause().stop().destroy();
    }
}
