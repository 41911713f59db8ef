/*
 * Opens the region list screen under ShopServerRunner. It checks that the adapter's row at
 * selectedPosition holds the current RegionManager.region and is marked selected. Pressing cancel
 * must then finish with RESULT_CANCELED and leave the region as it was.
 */
package com.mi.global.shopcomponents.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.locale.RegionManager;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The older region picker: the regions with the current one chosen; cancel leaves it unchanged. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SwitchRegionAcitivtyTest {

    @Test
    public void listsTheRegionsWithTheCurrentOneChosenAndCancelKeepsIt() {
        SwitchRegionAcitivty activity = Robolectric.buildActivity(SwitchRegionAcitivty.class).setup().get();
        ListView list = activity.findViewById(R.id.region_list);
        RegionAdapter adapter = (RegionAdapter) list.getAdapter();
        // More than one region must be listed, so the chosen row is one among several.
        assertTrue(adapter.getCount() > 1);
        RegionAdapter.RegionItem chosen = adapter.getData().get(adapter.selectedPosition);
        assertEquals(RegionManager.region, chosen.regionCode);
        assertTrue(chosen.selected);
        // Read before the cancel click so the region afterwards can be compared against it.
        String region = RegionManager.region;

        // Cancel rather than a row tap, so no region is chosen.
        activity.findViewById(R.id.switch_region_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(region, RegionManager.region);
    }
}
