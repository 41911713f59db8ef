/*
 * Parses navigation JSON into a page id, a url and extras, and checks that toBundle puts each
 * extra into the Bundle by its JSON type. Null, empty or malformed text gives no page at all
 * instead of an exception.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageDataTest {

    @Test
    public void navigationJsonBecomesPageAndExtras() {
        PageData page = PageData.Companion.parse(
                "{\"id\":\"mistore.web\",\"url\":\"https://shop/x\",\"extras\":{\"title\":\"Deals\",\"pos\":3,\"finish\":true,\"filter\":{\"a\":1}}}");
        assertEquals("mistore.web", page.getId());
        assertEquals("https://shop/x", page.getUrl());

        // Each extra keeps its type: "Deals" is read with getString, 3 with getInt and true with
        // getBoolean.
        Bundle bundle = page.toBundle();
        assertEquals("Deals", bundle.getString("title"));
        assertEquals(3, bundle.getInt("pos"));
        assertTrue(bundle.getBoolean("finish"));
        // Nested objects travel as their JSON text.
        assertEquals("{\"a\":1}", bundle.getString("filter"));
    }

    @Test
    public void emptyOrBrokenJsonGivesNoPage() {
        // Null, empty and malformed input are each checked separately.
        assertNull(PageData.Companion.parse(null));
        assertNull(PageData.Companion.parse(""));
        assertNull(PageData.Companion.parse("{not json"));
    }
}
