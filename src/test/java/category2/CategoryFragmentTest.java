package category2;

import static host.Host.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mi.global.home.MiShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragment.Companion.newInstance()).commitNow();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Nova Phone 13 Pro"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("Phones", "TV & Home", "Audio", "Accessories")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("26,999")));
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shown.getAsBoolean());
    }
}
