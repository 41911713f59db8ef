/*
 * Binds two navigation entries through NavAdapter into a real horizontal RecyclerView and inspects
 * the child views it creates. It checks their titles, their visibility in compact mode, and the
 * exposure data attached to each item.
 */
package com.xiaomi.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.xiaomi.elementcell.bean.NavigationInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavAdapterTest {

    private RecyclerView show(NavAdapter adapter) {
        // Each call gets a fresh activity, and setContentView attaches the list to its window for
        // layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 1080x400 measure and layout make the RecyclerView create and bind its children
        // now, so getChildAt finds them without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    @Test
    public void bindsTitlesAndAttachesExposureDataOnce() {
        NavAdapter adapter = new NavAdapter(R.layout.element_item_nav);
        adapter.setSubheaderIndex(2);
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new NavigationInfo("All products", "all-products"), new NavigationInfo("Phones", "phones"))));
        RecyclerView list = show(adapter);

        View second = list.getChildAt(1);
        assertEquals("Phones", ((TextView) second.findViewById(R.id.navTitle)).getText().toString());
        // The item root is an ExposureConstraintLayout, and binding stores its tracking event on
        // it.
        TrackEventBean event = (TrackEventBean) ((ExposureConstraintLayout) second).getExposureBindData();
        assertEquals("107", event.getB());
        // The c value embeds the subheader index set above, as "subheader|2".
        assertEquals("subheader|2", event.getC());
        assertEquals("2", event.getC1());
        assertEquals(2, event.getD());
        // Each bound position is recorded in bind order with no repeat, so one layout pass yields
        // 0 then 1.
        assertEquals(Arrays.asList(0, 1), adapter.getExposedPositions());
    }

    @Test
    public void compactModeKeepsOnlyTheFirstTitle() {
        NavAdapter adapter = new NavAdapter(R.layout.element_item_nav);
        adapter.setCompact(true);
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new NavigationInfo("All products", "all-products"), new NavigationInfo("Phones", "phones"))));
        RecyclerView list = show(adapter);

        // Both items are still laid out; compact mode hides the title view of the second instead
        // of dropping the item.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.navTitle).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.navTitle).getVisibility());
    }
}
