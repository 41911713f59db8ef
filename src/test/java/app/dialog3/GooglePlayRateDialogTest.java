/*
 * Checks the country gate and the one-time rule of the rating prompt by changing the static
 * CountryConfig.country between calls to showIfNeeded. Because that field is shared by the whole
 * process, its starting value is saved when the test instance is built and restored after each
 * test.
 */
package app.dialog3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mi.global.shopcomponents.ShopComponentIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util3.CountryConfig;

/**
 * The rating prompt that the web screen (WebFragmentV2) shows after a payment: once, outside
 * India.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayRateDialogTest {

    /**
     * Read before any test changes the field, so it holds the value the process started with.
     */
    private final String country = CountryConfig.country;

    @After
    public void restore() {
        CountryConfig.country = country;
    }

    @Test
    public void showsOnceAfterAPaymentAndNeverInIndia() {
        Activity paid = Robolectric.buildActivity(Activity.class).setup().get();
        CountryConfig.country = "in";
        GooglePlayRateDialog india = new GooglePlayRateDialog(paid);
        // With the country set to "in", nothing shows.
        india.showIfNeeded();
        assertFalse(india.isShowing());

        CountryConfig.country = "es";
        GooglePlayRateDialog first = new GooglePlayRateDialog(paid);
        first.showIfNeeded();
        assertTrue(first.isShowing());
        // Dismissing the first prompt is what records it as already shown.
        first.findViewById(ShopComponentIds.rateDialogDismiss).performClick();
        assertFalse(first.isShowing());
        GooglePlayRateDialog again = new GooglePlayRateDialog(paid);
        again.showIfNeeded();
        // A new instance for the same activity stays hidden, so the once rule holds across
        // instances.
        assertFalse(again.isShowing());
    }
}
