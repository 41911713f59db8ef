package com.mi.global.shopcomponents.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.discover.video.DiscoverVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The search screen, opened from the home's search bar: the results' stores, support articles and
 * Discover posts that hold the words, the hot words' links and an event suggested as the user types.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class SearchResultSectionsTest {

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    private static Activity search(Host host, String words) throws Exception {
        host.open("/home/mainTab");
        host.closePopUps();
        Activity search = host.step("tap:searchButtonLayout");
        host.step("type:etvSearchInput=" + words);
        host.step("tap:etvSearch");
        return search;
    }

    /**
     * "store" names the shop's three stores and four support articles: the support section shows
     * three and its more link the fourth; an article and a store open their pages.
     */
    @Test
    public void aWordOfStoresAndArticlesShowsBothSectionsWhoseRowsOpenTheirPages() throws Exception {
        Host host = new Host();
        View screen = search(host, "store").getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.texts(screen).contains("Store Andheri West")));
        List<String> shown = Host.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Support", "Privacy Policy", "Warranty and repairs", "View more",
                "Stores", "Store Koramangala", "80 Feet Road, 4th Block, Koramangala, Bengaluru", "10:00 to 21:00, Open")));
        assertFalse(shown.toString(), shown.contains("Returns and refunds"));

        host.step("text:View more");
        assertTrue(Host.texts(screen).contains("Returns and refunds"));
        assertFalse(Host.texts(screen).contains("View more"));
        assertTrue(page(host.step("text:Returns and refunds")).contains("<h1>Returns and refunds</h1>"));
        host.step("back");
        Activity store = host.step("text:Store Andheri West");
        assertTrue(page(store), page(store).contains("<h1>Store Andheri West</h1>") && page(store).contains("022 4000 1003"));
    }

    /** "phone" finds four products: the section shows three, and its more link inserts the fourth after them. */
    @Test
    public void moreProductsGoInAfterTheThreeShown() throws Exception {
        Host host = new Host();
        View screen = search(host, "phone").getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.texts(screen).contains("View more")));
        RecyclerView products = (RecyclerView) Host.find(screen, v -> v.getId() == R.id.ITEM_RECYCLER);
        assertEquals(3, products.getAdapter().getItemCount());
        List<String> calls = new ArrayList<>();
        products.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { calls.add("inserted " + start + "+" + count); }
        });
        host.step("text:View more");
        assertEquals(List.of("inserted 3+1"), calls);
        assertTrue(Host.texts(screen).contains("Ultra Phone 14 16GB+512GB White"));
    }

    /** Products found beside a Discover post: the shop's stores are recommended, and the post opens its video. */
    @Test
    public void aDiscoverPostFoundOpensItsVideo() throws Exception {
        Host host = new Host();
        View screen = search(host, "buds").getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.texts(screen).contains("Pulse Buds 5 on the metro")));
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).containsAll(List.of("Pulse Buds 5 Black", "Discover", "980",
                "Stores", "Store Koramangala", "Store Connaught Place", "Store Andheri West")));
        Activity video = host.step("text:Pulse Buds 5 on the metro");
        assertTrue(String.valueOf(video), video instanceof DiscoverVideoPlayerActivity);
        assertEquals("502", video.getIntent().getStringExtra("id"));
    }

    /**
     * The hot word of the flash sale opens its page; "pre" suggests the pre-order, an event whose row
     * (after a product's card) shows its title alone and opens its page.
     */
    @Test
    public void aHotWordWithALinkAndAnEventSuggestionOpenTheirSales() throws Exception {
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity search = host.step("tap:searchButtonLayout");
        assertTrue(Host.waitFor(() -> Host.texts(search.getWindow().getDecorView()).contains("Flash sale")));
        assertTrue(page(host.step("text:Flash sale")).contains("<title>Flash sale</title>"));
        host.step("back");
        // A product's card first: the event's row that takes its place shows the event alone.
        host.step("type:etvSearchInput=buds");
        View suggestions = search.findViewById(R.id.rvSearchSuggest);
        assertTrue(Host.waitFor(() -> Host.texts(suggestions).contains("Pulse Buds 5")));
        host.step("type:etvSearchInput=pre");
        assertTrue(Host.waitFor(() -> !Host.texts(suggestions).contains("Pulse Buds 5")));
        assertEquals(List.of("Pre-order"), Host.texts(suggestions));
        assertTrue(page(host.step("tap:item_action_title")).contains("<title>Pre-order</title>"));
    }

    /** The page that a web screen shows, as the server makes it. */
    private static String page(Activity web) throws Exception {
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        return ShopSession.read(ShopSession.open(web.getIntent().getStringExtra("url"), null).getInputStream());
    }
}
