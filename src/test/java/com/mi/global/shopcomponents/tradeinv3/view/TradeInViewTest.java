/*
 * Drives a TradeInView inside a Robolectric activity and records each listener callback as a
 * string in events, so each test checks the exact order of callbacks. A four-character text
 * reports only a change, and five characters report only a confirmation. A click on the enabled
 * container reports readiness alone. A recycled row rebound to a no-result entry reports nothing.
 */
package com.mi.global.shopcomponents.tradeinv3.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mi.global.shopcomponents.ShopComponentIds;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tradein.adapter.CategoryAdapter;

@RunWith(RobolectricTestRunner.class)
public class TradeInViewTest {

    /**
     * Both the listener and the assertions use this list. JUnit makes a new test instance for each
     * test method, so every test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends its kind and argument, so the assertions compare one ordered list
     * instead of separate flags.
     */
    private TradeInView newView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeInView view = new TradeInView(activity);
        view.setOnTradeInCallback(new TradeInViewListener() {
            @Override public void onViewReady(TradeInView v) { events.add("ready"); }
            @Override public void onQuoteRequested(String product, TradeInView v) { events.add("requested " + product); }
            @Override public void onQuoteChanged(TradeInView v, String quote) { events.add("changed " + quote); }
            @Override public void onQuoteConfirmed(TradeInView v, String quote) { events.add("confirmed " + quote); }
            @Override public void onCancel() { events.add("cancel"); }
        });
        return view;
    }

    @Test
    public void quoteIsConfirmedOnlyAtItsFullLength() {
        TradeInView view = newView();
        // Four characters must give only a change. The fifth character makes 12345, which must
        // give a confirmation and no further changed entry.
        view.setText("1234");
        view.setText("12345");
        assertEquals(List.of("changed 1234", "confirmed 12345"), events);
    }

    @Test
    public void tappingTheContainerAsksForTheList() {
        TradeInView view = newView();
        view.setEnabledStyle(true);
        // The style is enabled before the click. The expected single ready entry shows that the
        // click reports readiness and no quote request.
        view.findViewById(ShopComponentIds.tradeInInputContainer).performClick();
        assertEquals(List.of("ready"), events);
    }

    @Test
    public void theNoResultRowInARecycledRowTakesNoTap() {
        TradeInView view = newView();
        view.setSelectMoreData(List.of(new SelectMoreData("phone", "Phones", null, true)));
        CategoryAdapter adapter = view.getAdapter();
        // One holder is created and bound at position 0 to the selectable Phones entry, so the
        // later rebind reuses a holder that already carries that row's click state.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(view, 0);
        adapter.onBindViewHolder(holder, 0);
        // The list becomes the single "no result" row, shown in the same recycled row.
        view.setSelectMoreData(List.of(new SelectMoreData("", "No result", null, false)));
        // The same holder is rebound to the no-result entry, whose last constructor argument is
        // false. An empty events list after the click shows that no click handling from the
        // earlier bind remains.
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals(List.of(), events);
    }
}
