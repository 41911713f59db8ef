/*
 * Checks the older search result fragment's drop-down menu after opening it for the keyword
 * "phone" in a bare activity. The type and filter tabs must be present, and picking the third
 * entry of the four-entry sort list must rename the sort tab and set the fragment's
 * popularityName. Both helpers walk the view tree: views flattens it in pre-order, and tab picks a
 * TextView by its exact text.
 */
package com.mi.global.shopcomponents.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The older search result page: its type, sort and filter tabs over the results. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SearchResultFragmentTest {

    /**
     * Adds the view and then, depth first, every descendant to out. A ListView's children are not
     * walked, so a ListView counts as one entry and the TextViews in its rows can never match tab.
     */
    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView in pre-order whose text equals the given text exactly, or null if
     * none does. A null result fails the assertNotNull calls below, or makes sort.performClick
     * throw.
     */
    private static TextView tab(View menu, String text) {
        List<View> all = new ArrayList<>();
        views(menu, all);
        for (View v : all) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void showsTheTypeSortAndFilterTabsAndAPickedSortNamesItsTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchResultFragment fragment = SearchResultFragment.newInstance("phone", "v1");
        // commitNow attaches the fragment at once. Idling the main looper then runs work the
        // fragment has posted, so the menu's tabs exist before they are searched.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(tab(fragment.mDropDownMenu, activity.getString(R.string.search_result_type)));
        assertNotNull(tab(fragment.mDropDownMenu, activity.getString(R.string.search_result_filter)));
        TextView sort = tab(fragment.mDropDownMenu, activity.getString(R.string.search_result_sort));
        sort.performClick();

        List<View> all = new ArrayList<>();
        views(fragment.mDropDownMenu, all);
        ListView sortList = null;
        for (View v : all) {
            // The sort list is the ListView with exactly four entries, and the last such ListView
            // in the walk wins. If none has four entries, sortList stays null and shadowOf fails.
            if (v instanceof ListView && ((ListView) v).getCount() == 4) {
                sortList = (ListView) v;
            }
        }
        // Position 2 is the third entry; the assertions expect its label to be
        // search_result_sort_to_high.
        shadowOf(sortList).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.search_result_sort_to_high), sort.getText().toString());
        assertEquals(activity.getString(R.string.search_result_sort_to_high), fragment.popularityName);
        // The keyword passed to newInstance is still held after the sort is picked.
        assertEquals("phone", fragment.keyword);
    }
}
