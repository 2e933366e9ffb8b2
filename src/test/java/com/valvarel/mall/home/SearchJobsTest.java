/*
 * Walks one search from the search screen to its results against the MallServer started for the
 * class. Four hot words load first. Typing 牛 brings two title suggestions, and the keyboard search
 * action saves the word to history and starts the results screen with it as keyWord. On the
 * results screen, the sales and price buttons reorder the same two hits.
 */
package com.valvarel.mall.home;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqSearchActivity;
import com.valvarel.mall.activity.home.YzqSearchResultActivity;
import com.valvarel.mall.adapter.home.MallConstantPond;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search: hot words, title suggestions, history, results and their sort orders. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Test
    public void typingSuggestsTitlesAndSearchingKeepsHistoryAndOpensTheResults() {
        // The history preference key is expected to end in this flag, so with HomeFragment the
        // word is saved under searchHistoryHomeFragment.
        MallConstantPond.seachIndexFlag = "HomeFragment";
        YzqSearchActivity search = start(YzqSearchActivity.class, null);
        RecyclerView hot = search.findViewById(R.id.recycler_view_hot_search);
        waitFor("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4);
        EditText box = search.findViewById(R.id.et_to_search);
        box.setText("牛");
        RecyclerView fuzzy = search.findViewById(R.id.recycler_view_fuzzy_query);
        waitFor("suggestions", () -> fuzzy.getAdapter() != null && fuzzy.getAdapter().getItemCount() == 2);
        // Sends the keyboard's search action as if the user pressed search, which must start the
        // results screen with the typed word.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = nextStarted(search);
        assertEquals(YzqSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("牛", results.getStringExtra("keyWord"));
        assertEquals("牛", SharedPreferencesUtils.getString(app(), "searchHistoryHomeFragment", ""));

        // Robolectric only records the started intent, so the results screen is started by hand
        // from it.
        YzqSearchResultActivity result = start(YzqSearchResultActivity.class, results);
        RecyclerView list = result.findViewById(R.id.recycler_view_search_result);
        waitFor("results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the list and each row's texts get room on the screen
        layout(result);
        assertTrue(list.getWidth() > 0 && row(list, 0).findViewById(R.id.tv_item_goods_name).getWidth() > 0);
        // best sellers first, then cheapest first
        result.findViewById(R.id.rb_search_result_sales_num).performClick();
        // Sorting by sales puts 纯牛奶 first and sorting by price puts 牛肉干 first. Each wait also
        // requires both rows to still be there after the reload.
        waitFor("sorted by sales", () -> list.getAdapter().getItemCount() == 2 && name(list, 0).equals("纯牛奶"));
        result.findViewById(R.id.rb_search_result_price).performClick();
        waitFor("sorted by price", () -> list.getAdapter().getItemCount() == 2 && name(list, 0).equals("牛肉干"));
    }

    /**
     * Reads the goods name shown in the row at the given position of a laid-out list.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_goods_name)).getText().toString();
    }
}
