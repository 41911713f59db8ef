/*
 * Runs the main screen's home list through Host, scrolls it with step commands, finds cards by the
 * text they show, taps each card's nearest clickable ancestor and checks the page that opens,
 * mostly through its "url" extra. The region, country, language and the tab-page cache are static
 * for the process. @Before saves and clears them, and @After puts them back, so the Russian tests
 * can change the locale without touching later tests. Reminder state is read from the follow
 * icon's content description on the home and from the bell's drawable resource id on the Russian
 * page.
 */
package com.mi.global.home.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.home.MiShopApp;
import com.mi.global.product.adapter.EfficiencyWeekRvAdapter;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.bean.week.ProductInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import fragments.FragmentFactory;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed's blocks that need a call of their own: the daily deals with their reminders, the
 * new products and the weekly event, on the home and on the Russian store page, each card
 * opening its product.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class HomeFeedBlocksTest {

    /**
     * Region, country and language as they stood before the test, written back by backToTheRegion.
     */
    private String region;
    private String country;
    private String language;

    /**
     * Each test starts on the home page (the main screen opens on the page shown last in the
     * process) with no fragment kept from an earlier test, and leaves the region as it
     * found it (the Russian store's tests change it).
     */
    @Before
    public void onTheHome() {
        region = RegionManager.region;
        country = CountryConfig.country;
        language = CountryConfig.language;
        // Without this, the main screen could reuse tab pages built under an earlier test's
        // region.
        FragmentFactory.getCache().clear();
        MainTabActivity.Companion.setCurrentPageId("index");
    }

    @After
    public void backToTheRegion() {
        // JUnit runs this after a failed test too, so a Russian test that fails still hands the
        // next test its old locale.
        RegionManager.region = region;
        CountryConfig.country = country;
        CountryConfig.language = language;
        FragmentFactory.getCache().clear();
    }

    /** The views under root (itself included) that the test looks for, in the order of the tree. */
    private static List<View> all(View root, Predicate<View> which) {
        // Depth-first pre-order: for a root with children A (holding B) and C, the candidates are
        // checked as root, A, B, C, so index 0 of the result is the topmost match in the tree.
        List<View> out = new ArrayList<>();
        if (which.test(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), which));
            }
        }
        return out;
    }

    private static View text(View root, String text) {
        // contentEquals compares characters, so styled text still matches, and only shown
        // TextViews count. Callers treat a null result as the text not being drawn yet.
        return Host.find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** The view that takes a tap on this one: itself or the nearest parent with a click listener. */
    private static View clickable(View v) {
        // The walk has no stop. A view with no listener on any ancestor ends in a cast or
        // null-parent exception, so it must be called on a view inside a tappable card.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Activity opens(Host host, View tapped) {
        // The click runs its listener at once, and follow gives the activity the tap started.
        clickable(tapped).performClick();
        return host.follow();
    }

    @Test
    public void theHomesDailyDealsNewProductsAndWeekShowTheirProductsAndOpenThem() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        // Every later search uses this window's decor view, so those views must belong to the main
        // screen and not to a page opened later.
        View root = host.closePopUps().getWindow().getDecorView();
        // The list only binds rows near the screen, so it scrolls to row 5 first to make the week
        // and new arrivals blocks exist, then back to row 3 for the deals.
        host.step("scroll:recyclerView=5");
        assertTrue(Host.waitFor(() -> text(root, "Phone week") != null && text(root, "New arrivals") != null));
        host.step("scroll:recyclerView=3");
        // The deal now on, with its deal price under the list price, and the next deal's items.
        View deals = root.findViewById(R.id.rvItemElementLayoutPromotions);
        assertTrue(Host.waitFor(() -> texts(deals).contains("Orbit TV 43")));
        List<String> shown = texts(deals);
        int buds = shown.indexOf("Pulse Buds 5");
        // The texts are in tree order. If "Pulse Buds 5" sits at index i, the deal price 2,499
        // must be at i + 2 and the list price 3,999 at i + 3. The failure message prints the whole
        // list.
        assertTrue(shown.toString(), buds >= 0 && shown.get(buds + 2).contains("2,499") && shown.get(buds + 3).contains("3,999"));
        Activity page = opens(host, text(deals, "Pulse Buds 5"));
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        // The expected URL is built by ConnectionHelper from the product's slug, so the test does
        // not depend on the server's host.
        assertEquals(ConnectionHelper.getProductUrl("pulse-buds-5"), page.getIntent().getStringExtra("url"));
        host.step("back");

        host.step("scroll:recyclerView=5");
        page = opens(host, text(root.findViewById(R.id.rvNewProduct), "Ultra Phone 14"));
        assertEquals(ConnectionHelper.getProductUrl("ultra-phone-14"), page.getIntent().getStringExtra("url"));
        host.step("back");
        // The week's cards open the event's page: the line of its phones.
        View week = root.findViewById(R.id.week_list);
        assertTrue(texts(week).toString(), texts(week).containsAll(List.of("Nova Phone 13", "Nova Phone 13 Pro", "Lite Phone 5")));
        page = opens(host, text(week, "Lite Phone 5"));
        String event = page.getIntent().getStringExtra("url");
        // endsWith ignores the host and any locale prefix, and checks that the week card leads to
        // the phones list rather than to the tapped product.
        assertTrue(event, event.endsWith("/product-list/phones?cat_id=101"));
    }

    @Test
    public void aWeekProductWithOnlyItsListPriceShowsWithoutPrices() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        View root = host.closePopUps().getWindow().getDecorView();
        host.step("scroll:recyclerView=5");
        assertTrue(Host.waitFor(() -> text(root, "Phone week") != null));
        // The event's first product as the server may send it: no current price, a list price.
        RecyclerView week = root.findViewById(R.id.week_list);
        ((EfficiencyWeekRvAdapter) week.getAdapter()).setData(0, new Gson().fromJson(
                "{\"product_id\":\"1\",\"product_title\":\"Nova Phone 13\",\"origin_price\":\"19999\"}", ProductInfo.class));
        // Runs the rebind that setData posted before the texts are read. The JSON has only
        // origin_price, so its grouped form, 19,999, must not appear anywhere in the week list.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(week);
        assertTrue(shown.toString(), shown.contains("Nova Phone 13") && shown.stream().noneMatch(t -> t.contains("19,999")));
    }

    @Test
    public void aSignedInUsersReminderOfADealOnTheHomeIsKeptWhenTheHomeOpensAgain() throws Exception {
        Host.agreed();
        // Signed in before the host opens the main screen, so the home loads as this user's.
        ShopSession.signIn(Host.app());
        Host host = new Host();
        Activity main = host.open("/home/mainTab");
        host.closePopUps();
        host.step("scroll:recyclerView=3");
        // Drawn once before the deals are read, because the deals list sizes its cards only when
        // it is drawn.
        drawn(main);
        // The later deals' tab scrolls the list to them. Only the deals that have not started have a reminder: Orbit TV 43's is the first.
        host.step("tap:textOfLov");
        drawn(main);
        assertTrue(Host.waitFor(() -> firstReminder(main) != null));
        ImageView remind = firstReminder(main);
        // The name in the icon's own card must be on screen, so the reminder checked belongs to a
        // card the user can see.
        assertTrue(((View) remind.getParent()).findViewById(R.id.name).getGlobalVisibleRect(new android.graphics.Rect()));
        // The content description switches between the not_followed and followed strings and
        // serves as the reminder's visible state.
        assertEquals(main.getString(R.string.not_followed), remind.getContentDescription());
        remind.performClick();
        assertTrue(Host.waitFor(() -> main.getString(R.string.followed).contentEquals(remind.getContentDescription())));

        // The relaunch gives a new activity. A followed reminder there must come from the saved
        // state, not from the first screen's views.
        Activity again = host.step("launch");
        host.step("back");
        host.step("back");
        host.step("scroll:recyclerView=3");
        assertTrue(Host.waitFor(() -> firstReminder(again) != null));
        ImageView kept = firstReminder(again);
        assertEquals(again.getString(R.string.followed), kept.getContentDescription());
        kept.performClick();
        // A second tap takes the reminder back, so the icon is shown to switch both ways.
        assertTrue(Host.waitFor(() -> again.getString(R.string.not_followed).contentEquals(kept.getContentDescription())));
    }

    /** Draws the screen, as a device does on each frame (the deals list sizes its cards when it is drawn). */
    private static void drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size. createBitmap rejects a width or height of
        // zero, so the window must already be laid out.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        Host.idle();
    }

    private static ImageView firstReminder(Activity main) {
        View list = main.findViewById(R.id.rvItemElementLayoutPromotions);
        // When the deals block is not bound yet, the list is missing and the result is null, which
        // the waits poll on.
        List<View> icons = list == null ? List.of() : all(list, v -> v.getId() == R.id.follow_icon && v.isShown());
        return icons.isEmpty() ? null : (ImageView) icons.get(0);
    }

    @Test
    public void onTheRussianStoreAGuestsRemindTapAsksForTheSignInAndAUsersReminderIsKept() throws Exception {
        // Locale and region are set before the host opens the screen. @After restores both.
        CountryConfig.setLocale("ru", "ru");
        RegionManager.region = "ru";
        Host.agreed();
        Host host = new Host();
        Activity main = host.open("/home/mainTab");
        host.step("back");
        // The Russian page's list is scrolled under the name Cc with its own row numbers: 18 for
        // the week, 17 for new arrivals, 16 for the deals.
        host.step("scroll:Cc=18");
        View root = main.getWindow().getDecorView();
        // The new products and the week, with their products.
        assertTrue(Host.waitFor(() -> text(root, "Phone week") != null));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("Lite Phone 5", "Ultra Phone 14")));
        host.step("scroll:Cc=17");
        assertTrue(Host.waitFor(() -> text(root, "New arrivals") != null));
        Activity page = opens(host, text(root, "Ultra Phone 14"));
        assertEquals(ConnectionHelper.getProductUrl("ultra-phone-14"), page.getIntent().getStringExtra("url"));
        host.step("back");

        host.step("scroll:Cc=16");
        assertTrue(Host.waitFor(() -> text(root, "Orbit TV 43") != null));
        // A guest's bell tap opens the sign-in screen instead of setting a reminder.
        Activity login = host.step("tap:dailyPickBell");
        assertTrue(String.valueOf(login), login instanceof MiStoreAccountLoginActivity);
        host.step("back");

        // A user who signed in: the reminder is set, kept when the store page opens again, and
        // taken back after the confirm.
        ShopSession.signIn(Host.app());
        View signedIn = host.step("launch").getWindow().getDecorView();
        host.step("back");
        host.step("back");
        host.step("scroll:Cc=16");
        assertTrue(Host.waitFor(() -> bell(signedIn) != null));
        // The bell's state is read from the resource its drawable was made from. This first value
        // is the unset bell.
        int remind = shadowOf(bell(signedIn).getDrawable()).getCreatedFromResId();
        host.step("tap:dailyPickBell");
        // Setting the reminder swaps the drawable, so its resource id moves away from the unset
        // one.
        assertTrue(Host.waitFor(() -> shadowOf(bell(signedIn).getDrawable()).getCreatedFromResId() != remind));

        Activity relaunched = host.step("launch");
        host.step("back");
        host.step("back");
        host.step("scroll:Cc=16");
        View again = relaunched.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> bell(again) != null));
        // The relaunched page still shows a bell other than the unset one, so the reminder was
        // kept.
        assertTrue(shadowOf(bell(again).getDrawable()).getCreatedFromResId() != remind);
        host.step("tap:dailyPickBell");
        // Taking the reminder back asks for confirmation, which is given by tapping the confirm
        // string's text.
        host.step("text:" + relaunched.getString(R.string.confirm));
        assertTrue(Host.waitFor(() -> shadowOf(bell(again).getDrawable()).getCreatedFromResId() == remind));
    }

    private static ImageView bell(View root) {
        // The first shown bell in tree order. It is null until the deals row is bound.
        List<View> bells = all(root, v -> v.getId() == R.id.dailyPickBell && v.isShown());
        return bells.isEmpty() ? null : (ImageView) bells.get(0);
    }

    /** Taps the view (or its clickable parent) that shows the text, after the list shows the row, and gives the page it opens. */
    private static String linkOf(Host host, String list, int row, String text) throws Exception {
        // Each call scrolls first and ends with back, so the next call again starts from the main
        // screen. The root is read after the scroll from whatever activity is in front.
        host.step("scroll:" + list + "=" + row);
        View root = host.front().getWindow().getDecorView();
        assertTrue(text + " in " + texts(root), Host.waitFor(() -> text(root, text) != null));
        Activity page = opens(host, text(root, text));
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        String url = page.getIntent().getStringExtra("url");
        host.step("back");
        return url;
    }

    @Test
    public void theHomesOtherBlocksShowAndTheirLinksOpenWhatTheyName() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        host.step("back");
        // Rows 6 to 9 of the home each open a page: a product, two category lists and a help page.
        assertEquals(ConnectionHelper.getProductUrl("ultra-phone-14"), linkOf(host, "recyclerView", 6, "Back in stock soon"));
        assertTrue(linkOf(host, "recyclerView", 7, "Audio").endsWith("/product-list/audio?cat_id=103"));
        assertTrue(linkOf(host, "recyclerView", 8, "Points").endsWith("/help/points"));
        assertTrue(linkOf(host, "recyclerView", 9, "Shop TV & Home").endsWith("/product-list/tv?cat_id=102"));
        host.step("scroll:recyclerView=10");
        View root = host.front().getWindow().getDecorView();
        assertTrue(texts(root).toString(), text(root, "Sound and power") != null);
        // The slide is tapped through its picture by id, since the card is found here by image
        // rather than by its own text.
        Activity page = opens(host, root.findViewById(R.id.ivSpuSlide1));
        assertEquals(ConnectionHelper.getProductUrl("pulse-buds-5"), page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theRussianStoresOtherBlocksShowAndTheirLinksOpenWhatTheyName() throws Exception {
        CountryConfig.setLocale("ru", "ru");
        RegionManager.region = "ru";
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        host.step("back");
        // Rows 19 to 27 of the Russian page. Row 21 is only checked for its title, and most links
        // end under /ru/.
        assertEquals(ConnectionHelper.getProductUrl("orbit-tv-43"), linkOf(host, "Cc", 19, "Shop now"));
        assertTrue(linkOf(host, "Cc", 20, "Questions before you buy? We answer every day").endsWith("/ru/service"));
        host.step("scroll:Cc=21");
        assertTrue(texts(host.front().getWindow().getDecorView()).contains("Recommended for you"));
        assertTrue(linkOf(host, "Cc", 22, "Points").endsWith("/ru/help/points"));
        assertEquals(ConnectionHelper.getProductUrl("lite-phone-5"), linkOf(host, "Cc", 23, "Big battery, dual SIM"));
        String event = linkOf(host, "Cc", 24, "New earbuds and speakers every week");
        // The weekly event's link is checked without the /ru/ prefix, unlike the audio line on row
        // 25.
        assertTrue(event, event.endsWith("/product-list/audio?cat_id=103"));
        String line = linkOf(host, "Cc", 25, "Audio");
        assertTrue(line, line.endsWith("/ru/product-list/audio?cat_id=103"));
        assertTrue(linkOf(host, "Cc", 26, "How it works").endsWith("/ru/service"));
        assertEquals(ConnectionHelper.getProductUrl("nova-phone-13-pro"), linkOf(host, "Cc", 27, "Nova Phone 13 Pro in one minute"));
    }
}
