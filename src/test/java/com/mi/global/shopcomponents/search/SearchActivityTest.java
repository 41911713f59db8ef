/*
 * Drives the search screen against the shop server that the runner provides. Keyword extras start
 * a search whose result fragment, history chip and product texts are checked. Other tests cover a
 * second typed search, a search that finds nothing and recommends products, and the hint, hot
 * words and typed suggestions. Two tests skip the server: they decode JSON with Gson into the
 * result model and bind it straight to the recommendation or product adapter, to reach rows that
 * the server's data never yields. Answers arrive off the main thread, so waitFor polls while
 * idling the main looper, and texts gathers every TextView's text under a view.
 */
package com.mi.global.shopcomponents.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.search.newresult.NewSearchRecommendAdapter;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult;
import com.mi.global.shopcomponents.search.newresult.NewSearchResultFragment;
import com.mi.global.shopcomponents.search.newresult.SubResultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The search screen, opened as a search page link opens it (extras "keyWord", "viewId"). */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SearchActivityTest {

    @Test
    public void searchesTheKeywordAndKeepsItInTheHistory() throws InterruptedException {
        Intent intent = new Intent().putExtra("keyWord", "phone").putExtra("viewId", "7");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, such as adding the result fragment and the
        // history chip, before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.fragmentRootView.getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(NewSearchResultFragment.TAG));
        assertEquals(View.VISIBLE, activity.layoutSearchRecord.getVisibility());
        // The keyword from the extra becomes the first chip of the history group.
        assertEquals("phone", ((TextView) activity.tagsHistoryGroup.getChildAt(0)).getText().toString());
        // The shop's products that the keyword finds.
        waitFor(() -> texts(activity.fragmentRootView).contains("Nova Phone 13 8GB+128GB Blue"));
        List<String> shown = texts(activity.fragmentRootView);
        assertTrue(shown.toString(), shown.contains("Nova Phone 13 8GB+128GB Blue"));
        // The keyword filters: a shop product that "phone" doesn't match must be absent.
        assertTrue(shown.toString(), !shown.contains("Pulse Buds 5 Black"));
    }

    @Test
    public void aSecondSearchShowsItsResultsToo() throws InterruptedException {
        Intent intent = new Intent().putExtra("keyWord", "phone");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The first answer is awaited so that the later check for the buds product can only pass
        // through the second search.
        waitFor(() -> texts(activity.fragmentRootView).contains("Nova Phone 13 8GB+128GB Blue"));

        activity.etvSearchInput.setText("buds");
        // A click on the search view with new text in the input starts the second search, and its
        // result replaces the first one's in the same root view.
        activity.findViewById(R.id.etvSearch).performClick();
        waitFor(() -> texts(activity.fragmentRootView).contains("Pulse Buds 5 Black"));
        assertTrue(texts(activity.fragmentRootView).toString(), texts(activity.fragmentRootView).contains("Pulse Buds 5 Black"));
    }

    /** A keyword that finds nothing: products to recommend, their discounts as percentages. */
    @Test
    public void aSearchThatFindsNothingRecommendsProductsWithTheirDiscounts() throws InterruptedException {
        Intent intent = new Intent().putExtra("keyWord", "umbrella");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> texts(activity.fragmentRootView).contains("Nova Phone 13 8GB+128GB Blue"));
        List<String> shown = texts(activity.fragmentRootView);
        // Nova Phone 13 sells at 17,999 for 19,999.
        assertTrue(shown.toString(), shown.contains("-10%"));
        // The 2,000 difference over 19,999 is about 0.1, so the row shows it as "-10%" and never
        // as the raw amount.
        assertTrue(shown.toString(), !shown.contains("2000"));
    }

    /**
     * A recommended product whose market price is empty shows its row. Every product of the shop
     * stand-in has a market price, so the answer is decoded as the app's request decodes it (Gson)
     * and its list bound as the empty search result binds it.
     */
    @Test
    public void aRecommendationWithAnEmptyMarketPriceShowsItsRow() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The JSON nests data.recommend_data.data.commodity_list, the same path read when the
        // adapter is built, and sets market_price to the empty string.
        NewSearchResult answer = new Gson().fromJson("{\"data\":{\"recommend_data\":{\"data\":{\"commodity_list\":[{\"id\":\"600402\","
                + "\"name\":\"USB-C Cable 1m\",\"sales_price\":\"299\",\"market_price\":\"\"}]}}}}", NewSearchResult.class);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(new NewSearchRecommendAdapter(activity, answer.data.recommend_data.data.commodity_list));
        // The grid has no window, so it is measured with unspecified specs and laid out by hand at
        // 1080 by 1920 to make it create and bind its rows before their texts are read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        assertTrue(texts(grid).toString(), texts(grid).contains("USB-C Cable 1m"));
    }

    /**
     * A product row that the list reuses for a product without a distinct market price or tags
     * hides the struck-through price and the tags of the product that it showed before.
     */
    @Test
    public void aReusedProductRowHidesTheOriginalPriceAndTagsOfTheProductBefore() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Two products: the first has a market price above its sales price and a "New" tag, and
        // the second has the same price twice and no tags.
        NewSearchResult answer = new Gson().fromJson("{\"data\":{\"data_provider\":{\"data\":{\"product_list\":["
                + "{\"product\":{\"name\":\"Nova Phone 13 8GB+128GB Blue\",\"show_sales_price\":\"17999\",\"show_market_price\":\"19999\","
                + "\"has_store\":1,\"marketing_tags\":[{\"type\":\"tag\",\"subtype\":\"new\",\"tag_text\":\"New\"}]}},"
                + "{\"product\":{\"name\":\"Lite Phone 5 4GB+64GB Green\",\"show_sales_price\":\"8999\",\"show_market_price\":\"8999\",\"has_store\":1}}]}}}}",
                NewSearchResult.class);
        RecyclerView list = new RecyclerView(activity);
        SubResultAdapter adapter = new SubResultAdapter(activity, list);
        adapter.setProductList(SubResultAdapter.TYPE_PRODUCTS, answer.data.data_provider.data.product_list);
        // A single holder is bound to row 0 and then to row 1, as when the list reuses a row. The
        // checks pass only if binding row 1 hides the original price and tags that row 0 made
        // visible.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        assertEquals(View.GONE, row.itemView.findViewById(R.id.resIdPriceOriginalTv).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.resIdMarketingTagTotal).getVisibility());
    }

    /** Before anything is typed: the shop's hint and hot words; typing asks for suggestions. */
    @Test
    public void showsTheHotWordsAndSuggestsAsTheUserTypes() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The wait ends once hot-word chips exist, and the hint is checked after that same wait.
        waitFor(() -> activity.tagsHotGroup.getChildCount() > 0);
        assertEquals("Nova Phone 13 Pro", activity.etvSearchInput.getHint().toString());
        assertEquals("Phones", ((TextView) activity.tagsHotGroup.getChildAt(0)).getText().toString());

        // Typing into the input sends the suggestion request, and "buds" is expected to yield
        // exactly one suggestion.
        activity.etvSearchInput.setText("buds");
        waitFor(() -> activity.rvSearchSuggest.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.rvSearchSuggest.getVisibility());
        assertEquals(1, activity.rvSearchSuggest.getAdapter().getCount());
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. A timeout ends the loop without an
        // error, so the assertions after it report the failure.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Collects texts depth first, a TextView's own text before those of the views inside a
     * ViewGroup, so the lists keep screen-tree order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
