/*
 * Tests the YRN kit page and the detail and simple info pages it opens, all read through their
 * RecyclerView rows. Each test first sets up the SDK through YrnTestApp.init, which does the work
 * only once per process, so every page sees the same single configured app. The rows helper lays a
 * list out and collects each row's description text, and tap clicks a row and returns the activity
 * that the click started.
 */
package com.xiaomi.yrn.channel.debugui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.view.ui.YrnTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The YRN kit (opened from the SDK's floating debug button) and the two info pages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YRNKitActivityTest {

    /**
     * Runs before each test, because the info pages read the SDK's app list and would have nothing
     * to show before it is set up.
     */
    @Before
    public void initYrn() {
        YrnTestApp.init();
    }

    /**
     * Collects each row's tvDes text in adapter order; it assumes every row has a tvDes TextView.
     */
    private static List<String> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition would return null for every position.
        list.measure(0, 0);
        // The 4000-pixel height has to fit every row, because a row laid out off screen has no
        // holder and the loop below would hit a null.
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.add(((TextView) h.itemView.findViewById(R.id.tvDes)).getText().toString());
        }
        return out;
    }

    private static Intent tap(YRNKitActivity kit, int position) {
        RecyclerView list = kit.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click work posted to the main looper, so that the startActivity call has
        // happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest started intent off the queue, so each tap reads only the activity that
        // its own click opened.
        return shadowOf(kit).getNextStartedActivity();
    }

    @Test
    public void kitEntriesOpenTheDebugPages() {
        YRNKitActivity kit = Robolectric.buildActivity(YRNKitActivity.class).setup().get();
        assertEquals("YRN KIT", ((TextView) kit.findViewById(R.id.titleBar)).getText().toString());
        // The kit lists four entries, but only the first three are tapped, each one checked
        // against the page it opens.
        assertEquals(4, rows(kit).size());

        assertEquals(YRNDevModeActivity.class.getName(), tap(kit, 0).getComponent().getClassName());
        assertEquals(YRNDetailInfoActivity.class.getName(), tap(kit, 1).getComponent().getClassName());
        assertEquals(YRNSimpleInfoActivity.class.getName(), tap(kit, 2).getComponent().getClassName());
    }

    @Test
    public void simpleInfoListsEachAppWithNoBundleLoaded() {
        YRNSimpleInfoActivity page = Robolectric.buildActivity(YRNSimpleInfoActivity.class).setup().get();

        List<String> rows = rows(page);
        // Rows follow the app name in a fixed order: the name, then its environment, then its
        // loaded bundle, which is none because every load fails.
        int app = rows.indexOf(YrnTestApp.APP);
        assertTrue(rows.toString(), app >= 0);
        assertEquals("production", rows.get(app + 1));
        assertEquals("none", rows.get(app + 2));
    }

    @Test
    public void detailInfoShowsTheAppsSettings() {
        YRNDetailInfoActivity page = Robolectric.buildActivity(YRNDetailInfoActivity.class).setup().get();

        List<String> rows = rows(page);
        // The first row of the detail page reads "false".
        assertEquals("false", rows.get(0));
        int app = rows.indexOf(YrnTestApp.APP);
        assertTrue(rows.toString(), app >= 0);
        // "610" is the rnEngineVersion that YrnTestApp configures, and it appears two rows below
        // the app name.
        assertEquals("610", rows.get(app + 2));
    }
}
