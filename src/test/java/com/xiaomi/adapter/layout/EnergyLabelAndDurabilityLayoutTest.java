/*
 * Robolectric tests of how EnergyLabelAndDurabilityLayout binds a list of EnergyInfo labels. An
 * empty or null list hides the layout. The text shown comes from the label that has an image, even
 * when it is not first in the list. With two labels a more menu appears, and its click opens an
 * EnergyDialog. A last test checks that EnergyLabelAndDurabilityLayoutV2 passes a tap on its icon
 * to the listener set with setOnEnergyClickListener. Each test builds its own activity, so the
 * tests share no view state.
 */
package com.xiaomi.adapter.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mi.global.shopcomponents.widget.dialog.EnergyDialog;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.mi.global.shop.R;

@RunWith(RobolectricTestRunner.class)
public class EnergyLabelAndDurabilityLayoutTest {

    private EnergyLabelAndDurabilityLayout newLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set on the activity before the layout is constructed with it as its
        // context.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return new EnergyLabelAndDurabilityLayout(activity);
    }

    @Test
    public void emptyListHidesTheLayout() {
        EnergyLabelAndDurabilityLayout layout = newLayout();
        // An empty list must leave the layout GONE, and the null list below must too.
        layout.bindEnergyList(Collections.emptyList(), null, 30f);
        assertEquals(View.GONE, layout.getVisibility());
        layout.bindEnergyList(null, null, 30f);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void bindsTheFirstLabelWithAnImageAndOpensTheBundlesFromTheMenu() {
        EnergyLabelAndDurabilityLayout layout = newLayout();
        // This label has no image URL, so the binding is expected to pass over it and show the
        // second label's text.
        EnergyInfo noImage = new EnergyInfo(null, null, "no image", "https://shop.local/a");
        EnergyInfo withImage = new EnergyInfo("https://shop.local/a.png", "https://shop.local/info",
                "Energy class A", "https://shop.local/sheet");
        // The bundle list is empty but not null, and the menu click must still open the dialog.
        ArrayList<EnergyBundle> bundles = new ArrayList<>();

        layout.bindEnergyList(Arrays.asList(noImage, withImage), bundles, 30f);

        assertEquals(View.VISIBLE, layout.getVisibility());
        android.widget.TextView text = layout.findViewById(R.id.tv_product_energy);
        assertEquals("Energy class A", text.getText().toString());
        View menu = layout.findViewById(R.id.iv_energy_more);
        // Two labels: the more menu shows and opens the bundle dialog.
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        // ShadowDialog keeps the most recently created dialog, so this reads what the menu click
        // produced.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnergyDialog);
    }

    @Test
    public void aSingleLabelHasNoMenu() {
        EnergyLabelAndDurabilityLayout layout = newLayout();
        EnergyInfo withImage = new EnergyInfo("https://shop.local/a.png", "https://shop.local/info",
                "Energy class A", "https://shop.local/sheet");
        layout.bindEnergyList(Collections.singletonList(withImage), null, 30f);
        // With one label the more menu stays GONE, even though that label has an image.
        assertEquals(View.GONE, layout.findViewById(R.id.iv_energy_more).getVisibility());
    }

    @Test
    public void aTapOnTheSecondVersionsLabelReachesTheListenerSetOnIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        EnergyLabelAndDurabilityLayoutV2 layout = new EnergyLabelAndDurabilityLayoutV2(activity);
        // This label is built through setters, with only the icon and the merged PDF link set.
        EnergyInfo info = new EnergyInfo();
        info.setEnergy_icon_display("https://shop.local/a.png");
        info.setEnergy_pdf_merged("https://shop.local/sheet.pdf");
        layout.bindEnergyList(Collections.singletonList(info), null, 30f);
        boolean[] tapped = {false};
        // The listener is set after binding and is a Kotlin function, so the lambda returns
        // Unit.INSTANCE. The one-element array lets the lambda record the tap.
        layout.setOnEnergyClickListener(() -> {
            tapped[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        layout.findViewById(R.id.energy_icon).performClick();
        assertTrue(tapped[0]);
    }
}
