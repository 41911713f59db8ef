/*
 * Fills in the debug page's form and presses its add button. It then reads what
 * YRNDevModeInfoManager stored for the module and how many rows the list shows. The add helper
 * sets the IP switch, types the module, writes the value into the IP or branch field depending on
 * the switch, clicks add and idles the main looper. YrnTestApp.init runs before each activity is
 * built.
 */
package com.xiaomi.yrn.channel.debugui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.channel.dev.YRNDevModeInfoManager;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.view.ui.YrnTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The YRN debug page, where a developer points a module at a dev server IP or a bundle branch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YRNDevModeActivityTest {
    private YRNDevModeActivity activity;

    @Before
    public void open() {
        YrnTestApp.init();
        // The manager is reached through getInstance, so entries saved in one test may still be
        // there in the next; the tests use different module names.
        activity = Robolectric.buildActivity(YRNDevModeActivity.class).setup().get();
    }

    private void add(String module, boolean ipMode, String value) {
        ((Switch) activity.findViewById(R.id.switchIP)).setChecked(ipMode);
        ((EditText) activity.findViewById(R.id.etModule)).setText(module);
        ((EditText) activity.findViewById(ipMode ? R.id.etIp : R.id.etBranch)).setText(value);
        // The click saves the entry, and idling runs any list update posted to the main looper.
        activity.findViewById(R.id.btAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anIpWithoutPortGetsThePackagerPortAndIsListed() {
        // The row count is read before adding, so the check is relative to whatever was listed
        // already.
        int rows = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        add("devhome", true, "192.168.1.2");

        YRNDevModeInfo info = YRNDevModeInfoManager.getInstance().getDevModeInfo(YrnTestApp.APP, "devhome");
        assertEquals("192.168.1.2:8081", info.getIp());
        assertNull(info.getBranch());
        assertEquals(rows + 1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aMalformedIpIsRefusedAndABranchIsKept() {
        // 999 is outside 0 to 255, so the address is refused and nothing is saved for devcart.
        add("devcart", true, "999.1.1.1");
        assertNull(YRNDevModeInfoManager.getInstance().getDevModeInfo(YrnTestApp.APP, "devcart"));

        add("devcart", false, "feature/cart");
        YRNDevModeInfo info = YRNDevModeInfoManager.getInstance().getDevModeInfo(YrnTestApp.APP, "devcart");
        assertEquals("feature/cart", info.getBranch());
        // After a branch is saved, the IP may be either null or empty.
        assertTrue(info.getIp() == null || info.getIp().isEmpty());
        // The page stays open after a refused entry followed by an accepted one.
        assertFalse(activity.isFinishing());
    }
}
