package com.mi.global.product.ui.list;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.search.SearchActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.utilholder.LazyUtilHolder;
import app.utilholder.SerialFormat;
import host.Host;
import host.ShadowAppResources;
import kotlin.Unit;
import shop.ShopGlobalClient;
import shopserver.ShopServerRunner;

/**
 * The product list, opened by its route, against the shop's server (the stand-in): it shows the
 * server's products with their prices, the sort menu asks the server again in the chosen order,
 * and a tapped card opens the product's page.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ProductListActivityTest {

    @Test
    public void showsTheServersProductsAndSortsThemByPrice() throws Exception {
        Activity front = new Host().open("/product/list");
        assertTrue(String.valueOf(front), front instanceof ProductListActivity);
        View root = front.getWindow().getDecorView();
        waitFor(root, () -> names(front).contains("Nova Phone 13 Pro 12GB+256GB Black"));
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.contains("26,999")));

        // The sort menu: its third option is "price: low to high".
        ListView sort = findSortList(root);
        assertEquals(front.getString(R.string.product_list_sort_price_up), ((TextView) sort.getAdapter().getView(2, null, sort)).getText());
        sort.performItemClick(null, 2, 2);
        waitFor(root, () -> !names(front).isEmpty() && names(front).get(0).equals("USB-C Cable 1m"));

        // A tapped card opens the product's page of the server in the web screen.
        RecyclerView list = front.findViewById(R.id.shopListRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConnectionHelper.getProductUrl("usb-c-cable"), next.getStringExtra("url"));
    }

    @Test
    public void theInStockFilterAndACategoryOfTheMenuListWhatTheServerHas() throws Exception {
        Host host = new Host();
        Activity front = host.open("/product/list");
        View root = front.getWindow().getDecorView();
        String soldOut = "Ultra Phone 14 16GB+512GB White";
        waitFor(root, () -> names(front).contains(soldOut));

        // The filter's "In stock", then its button: the sold-out product goes.
        host.step("text:Filter");
        host.step("tap:checkbox_in_stock");
        host.step("tap:item");
        waitFor(root, () -> names(front).contains("Lite Phone 5 4GB+64GB Green") && !names(front).contains(soldOut));

        // The category menu holds the server's categories; Audio lists its two products, and the
        // next page (asked with its id) adds none of the others.
        host.step("text:All");
        host.step("text:Audio");
        waitFor(root, () -> names(front).containsAll(List.of("Pulse Buds 5 Black", "Sound Mini Speaker Red")));
        Host.idle();
        assertTrue(names(front).toString(), !names(front).contains("Lite Phone 5 4GB+64GB Green"));
    }

    /** A line's group of the menu opens its sub-categories: one narrows the list, the group's "All" widens it to the line. */
    @Test
    public void aSubCategoryOfTheMenuNarrowsTheListAndItsLinesAllWidensIt() throws Exception {
        Host host = new Host();
        Activity front = host.open("/product/list");
        View root = front.getWindow().getDecorView();
        waitFor(root, () -> names(front).contains("Orbit TV A 43-inch"));
        host.step("text:All");
        host.step("text:TV & Home");
        host.step("text:Smart home");
        waitFor(root, () -> names(front).contains("Home Security Camera 2K") && !names(front).contains("Orbit TV A 43-inch"));
        // The menu again (its label, under the title, names the sub-category), the group's first row: its "All".
        host.step("text:Smart home@2");
        host.step("tap:tv_sub_category_name");
        waitFor(root, () -> names(front).containsAll(List.of("Orbit TV A 43-inch", "Home Security Camera 2K"))
                && !names(front).contains("Lite Phone 5 4GB+64GB Green"));
    }

    @Test
    public void theToolBarsSearchButtonOpensSearch() throws Exception {
        Activity front = new Host().open("/product/list");
        front.findViewById(R.id.rightSearchButtonFrame).performClick();
        Intent next = shadowOf(front).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A request that shows the loading but can't be cancelled hides the loading again when it fails. */
    @Test
    public void aFailedRequestHidesTheLoadingItShowed() throws Exception {
        Activity front = new Host().open("/product/list");
        LazyUtilHolder ui = new LazyUtilHolder();
        List<String> seen = new ArrayList<>();
        ui.getSecondUtil().observeForever(v -> seen.add("loading"));
        ui.getFirstUtil().observeForever(v -> seen.add("loaded"));
        ShopGlobalClient.INSTANCE.getConfig().getShopNetworkImpl().request(ConnectionHelper.getCartUpdateUrl() + "/none",
                r -> Unit.INSTANCE, BaseResult.class, SerialFormat.JSON, new HashMap<>(), r -> Unit.INSTANCE,
                () -> {
                    seen.add("done");
                    return Unit.INSTANCE;
                }, true, false, ui, "list", false);
        waitFor(front.getWindow().getDecorView(), () -> seen.contains("done"));
        assertEquals(List.of("loading", "loaded", "done"), seen);
    }

    /** The product names of the list, top to bottom. */
    private static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        for (String t : texts(activity.findViewById(R.id.shopListRecyclerView))) {
            if (t.matches(".*[A-Za-z].*") && !t.contains("\u20b9")) {
                out.add(t);
            }
        }
        return out;
    }

    private static ListView findSortList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findSortList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(View root, BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("shown: " + texts(root), shown.getAsBoolean());
    }
}
