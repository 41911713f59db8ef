package com.mi.global.product.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.search.SearchActivity;
import com.xiaomi.adapter.ElementAdapter;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.Host;
import host.ShadowAppResources;
import layoutadapter.ElementLayoutAdapter;
import shopserver.ShopServerRunner;

/**
 * The product line pages, opened by their routes as the store page opens them, against the shop's
 * server (the stand-in): they show the line's page of the server with its products.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class PhoneActivityTest {

    @Test
    public void phonePageShowsTheLinesProducts() throws Exception {
        Host host = new Host();
        Activity front = openPhonesLine(host);
        assertTrue(String.valueOf(front), front instanceof PhoneActivity);
        View root = front.getWindow().getDecorView();
        // The line's title and its products' prices, as the server gives them; the line's first
        // product is its full-width card, with its name.
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("26,999")));
        assertTrue(texts(root).toString(), texts(root).contains("Phones"));
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.contains("8,999")));
        assertTrue(texts(root).toString(), texts(root).contains("Nova Phone 13"));
        cardTextsSitUnderThePictureOnScreen(root);
        searchButtonOpensSearch(front);
        titleOpensTheAllPhonesPage(host);
    }

    @Test
    public void aCapitalisedPhoneLinkOpensTheAllPhonesPage() throws Exception {
        Host host = new Host();
        Activity front = openPhonesLine(host);
        View root = front.getWindow().getDecorView();
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("26,999")));
        // The server may write the line's link ".../Phone/phones".
        RecyclerView list = front.findViewById(com.mi.global.shop.R.id.mRecyclerView);
        for (ElementAdapter section : ((ElementLayoutAdapter) list.getAdapter()).getElementAdapters()) {
            for (ElementInfo element : section.getData()) {
                for (ButtonInfo button : element.getButtons()) {
                    button.setGotoUrl(String.valueOf(button.getGotoUrl()).replace("/phone/", "/Phone/"));
                }
            }
        }
        titleOpensTheAllPhonesPage(host);
    }

    @Test
    public void allPhonesPageShowsTheLinesProducts() throws Exception {
        // The phone page's "/phone/" links open the all-phones route with the line's path.
        Bundle extras = new Bundle();
        extras.putString("path", "phones");
        ARouter.getInstance().build("/product/allphone").with(extras).navigation(Host.app());
        Activity front = new Host().follow();
        assertTrue(String.valueOf(front), front instanceof AllPhonesActivity);
        View root = front.getWindow().getDecorView();
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("69,999")));
        assertTrue(texts(root).toString(), texts(root).contains("Phones"));
        cardTextsSitUnderThePictureOnScreen(root);
        searchButtonOpensSearch(front);
    }

    /** The filter bar's tab, and the two-way choice of its drop-down's other section, reload the page with their phones. */
    @Test
    public void theFilterBarsTabAndItsDropDownsChoiceReloadThePhones() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("path", "phones");
        ARouter.getInstance().build("/product/allphone").with(extras).navigation(Host.app());
        Host host = new Host();
        View root = host.follow().getWindow().getDecorView();
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("69,999")));
        host.step("text:Nova series");
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("26,999")) && texts(root).stream().noneMatch(t -> t.contains("69,999")));
        host.step("tap:siftTitle");
        host.step("text:Availability");
        host.step("text:Sold out");
        waitFor(root, () -> texts(root).stream().anyMatch(t -> t.contains("69,999")) && texts(root).stream().noneMatch(t -> t.contains("26,999")));
    }

    @Test
    public void phonePageWithoutAPageCodeCloses() throws Exception {
        ARouter.getInstance().build("/product/phone").withString("Url", "").navigation(Host.app());
        Activity front = new Host().follow();
        assertTrue(String.valueOf(front), front instanceof PhoneActivity && front.isFinishing());
    }

    /** Opens the phones line's page as the store menu's native button does: its text, its link and its anchor. */
    private static Activity openPhonesLine(Host host) throws Exception {
        ARouter.getInstance().build("/product/phone")
                .withString("Title", "Phones").withString("Url", "phones").withString("anchor", "")
                .navigation(Host.app());
        return host.follow();
    }

    /**
     * A tap on the line's title opens its all-phones page with the line's path. The router keeps
     * the Application it started with, an earlier test's of this sandbox; a new process starts it
     * with this one.
     */
    private static void titleOpensTheAllPhonesPage(Host host) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, Host.app());
        Activity allPhones = host.step("tap:tv_title");
        assertTrue(String.valueOf(allPhones), allPhones instanceof AllPhonesActivity);
        assertEquals("phones", allPhones.getIntent().getStringExtra("path"));
    }

    /** The tool bar's search button opens the search screen. */
    private static void searchButtonOpensSearch(Activity front) {
        front.findViewById(R.id.rightSearchButtonFrame).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each product card shows its name, price and button under its picture, within the screen. */
    static void cardTextsSitUnderThePictureOnScreen(View root) {
        int cards = 0;
        for (View image : withId(root, R.id.image)) {
            View card = (View) image.getParent();
            if (card.findViewById(R.id.priceText) == null) {
                continue;
            }
            cards++;
            for (int id : new int[]{R.id.title, R.id.priceText, R.id.learnMore}) {
                View text = card.findViewById(id);
                int[] at = new int[2];
                text.getLocationInWindow(at);
                assertTrue(!text.isShown() || text.getTop() >= image.getBottom() && at[0] + text.getWidth() <= root.getWidth());
            }
        }
        assertTrue(cards > 0);
    }

    static List<View> withId(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(withId(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Runs the main looper until the server's answer is shown. */
    static void waitFor(View root, BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("shown: " + texts(root), shown.getAsBoolean());
    }
}
