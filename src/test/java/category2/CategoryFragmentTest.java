package category2;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.category.adapter.v41.CategoryTabV4AdapterNew;

import com.mi.global.home.MiShopApp;
import com.mi.global.product.ui.PhoneActivity;
import com.mi.global.product.ui.list.ProductListActivity;
import com.mi.global.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The category tab (the page that the main screen's category tab shows), against the shop's
 * server (the stand-in in stubs/server): its tabs are the server's categories and its list their
 * products with the server's prices.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class CategoryFragmentTest {

    @Test
    public void showsTheServersCategoriesAndTheirProducts() throws Exception {
        View root = showCategoryTab();
        waitFor(() -> texts(root).contains("Nova Phone 13 Pro"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("Phones", "TV & Home", "Audio", "Accessories")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("26,999")));
    }

    /** A category's addon opens its product list, and its title opens its line's page. */
    @Test
    public void theAddonOpensTheProductListAndTheTitleTheLinesPage() throws Exception {
        View root = showCategoryTab();
        waitFor(() -> texts(root).contains("All Phones"));

        // The router keeps the Application it started with, an earlier test's of this sandbox; a
        // new process starts it with this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());

        tap(root, "All Phones");
        Intent list = started();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getStringExtra("catId"));
        root.findViewById(R.id.titleLayout).performClick();
        Intent phones = started();
        assertEquals(PhoneActivity.class.getName(), phones.getComponent().getClassName());
        assertEquals("phones", phones.getStringExtra("anchor"));
    }

    /**
     * A line's banner opens its product's page, a tile of a line's sub-category grid the
     * sub-category's product list, and a line of sub-category tabs selects its first tab.
     */
    @Test
    public void theBannerASubCategoryTileAndTheTabsOfALineOpenTheirs() throws Exception {
        View root = showCategoryTab();
        waitFor(() -> texts(root).contains("Power banks"));
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());

        root.findViewById(R.id.bannerImage).performClick();
        assertTrue(started().getStringExtra("url").contains("product/nova-phone-13-pro"));
        ((RecyclerView) root.findViewById(R.id.productList)).scrollToPosition(1);
        waitFor(() -> texts(root).contains("Televisions"));
        tap(root, "Televisions");
        Intent list = started();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("121", list.getStringExtra("catId"));
        tap(root, "Accessories");
        RecyclerView tabs = root.findViewById(R.id.recommendList);
        assertEquals("Power banks", ((CategoryTabV4AdapterNew) tabs.getAdapter()).getItem(((CategoryTabV4AdapterNew) tabs.getAdapter()).getSelectedPosition()).getTitle());
    }

    /** The next activity started (by the router, from the application). */
    private static Intent started() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the shown text's view, or its clickable parent. */
    private static void tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tap(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shown.getAsBoolean());
    }

    /** The category tab in an activity, as the main screen shows it: the activity's window. */
    private static View showCategoryTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragment.Companion.newInstance()).commitNow();
        return activity.getWindow().getDecorView();
    }
}
