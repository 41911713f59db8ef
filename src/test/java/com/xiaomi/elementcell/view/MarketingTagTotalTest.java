/*
 * Checks how MarketingTagTotal.addTagViews turns MarketingTag items into child TextViews and
 * returns the tags it passes back to the caller. The static CountryConfig.country field decides
 * whether discount badges appear. Each test sets it first, and the @After method resets it to null
 * so the value does not carry into later tests.
 */
package com.xiaomi.elementcell.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.elementcell.bean.MarketingTag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util3.CountryConfig;

@RunWith(RobolectricTestRunner.class)
public class MarketingTagTotalTest {

    private static MarketingTag tag(String subType, String text) {
        // Only subType and text vary. The first argument is always "tag" and the other four are
        // null.
        return new MarketingTag("tag", subType, text, null, null, null, null);
    }

    private MarketingTagTotal newView() {
        Context context = RuntimeEnvironment.getApplication();
        // The view is built from the application context with an empty attribute set.
        return new MarketingTagTotal(context, Robolectric.buildAttributeSet().build());
    }

    @After
    public void resetCountry() {
        CountryConfig.country = null;
    }

    @Test
    public void showsBadgesAndHandsBackGiftAndUnknownTags() {
        CountryConfig.country = "in";
        MarketingTagTotal view = newView();
        MarketingTag gift = tag("gift", "Free case");
        MarketingTag other = tag("coupon", "10% coupon");
        // Five tags go in. new, gift and discount each get a view, which makes 3 children. gift is
        // also returned, coupon is returned without a view, and the empty-subType tag is dropped,
        // so 2 come back in input order.
        List<MarketingTag> rest = view.addTagViews(new ArrayList<>(Arrays.asList(
                tag("new", "New"), gift, tag("discount", "-10%"), other, tag("", "skipped"))));

        assertEquals(2, rest.size());
        assertSame(gift, rest.get(0));
        assertSame(other, rest.get(1));
        // The children keep the input order of the tags that were shown.
        assertEquals(3, view.getChildCount());
        assertEquals("New", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals("Free case", ((TextView) view.getChildAt(1)).getText().toString());
        assertEquals("-10%", ((TextView) view.getChildAt(2)).getText().toString());
    }

    @Test
    public void hidesDiscountBadgesInEuCountries() {
        CountryConfig.country = "de";
        MarketingTagTotal view = newView();
        // With country "de" the discount tag is neither shown nor returned, so both counts are
        // zero.
        List<MarketingTag> rest = view.addTagViews(new ArrayList<>(Arrays.asList(tag("discount", "-10%"))));

        assertEquals(0, rest.size());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void rebindingClearsTheEarlierBadges() {
        CountryConfig.country = "in";
        MarketingTagTotal view = newView();
        view.addTagViews(new ArrayList<>(Arrays.asList(tag("new", "New"), tag("new", "Hot"))));
        // The second call adds one badge, so a count of 1 rather than 3 shows that the first two
        // were removed.
        view.addTagViews(new ArrayList<>(Arrays.asList(tag("new", "Only"))));

        assertEquals(1, view.getChildCount());
    }
}
