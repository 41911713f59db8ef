/*
 * Reaches each device check the way a user does. Host opens MainActivity, which must land on
 * TestListActivity. tapRow then finds the row whose label matches, clicks it, and follows to the
 * activity that opens. Labels are compared with getString of each test id's string resource, so
 * they follow the app's strings for the active locale. Each test asserts only the class of the
 * front activity.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import host.Host;
import oy.TestListAdapter;
import zenvotra.sdk.coresdk.MainActivity;

/**
 * The device checks open as the SDK opens them: its MainActivity hands TestListActivity every test,
 * and the user taps a check's row there.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksFromTestListTest {

    private Activity tapRow(String name) throws Exception {
        Host host = new Host();
        Activity list = host.open(MainActivity.class.getName());
        assertEquals(TestListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(com.mi.global.shop.R.id.zv_core_test_list);
        TestListAdapter adapter = (TestListAdapter) rows.getAdapter();
        // index stays -1 if no row matches. findViewHolderForAdapterPosition(-1) then returns null
        // and the click throws. With duplicate labels the last match wins, because the loop keeps
        // overwriting.
        int index = -1;
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (list.getString(adapter.getList().get(i).getTestModel().getId().getStringId()).equals(name)) index = i;
        }
        // Scrolling first and idling lets RecyclerView lay out the row, so a view holder exists
        // even for rows off the first screen.
        rows.scrollToPosition(index);
        Host.idle();
        rows.findViewHolderForAdapterPosition(index).itemView.performClick();
        // The followed activity must not be finishing. This rules out a check that ends on its own
        // right after opening, such as a fingerprint check without an enrolled finger.
        Activity front = host.follow();
        assertFalse(front.isFinishing());
        return front;
    }

    @Test
    public void bluetooth() throws Exception {
        assertEquals(BleActivity.class, tapRow("Bluetooth").getClass());
    }
    @Test
    public void volumeButton() throws Exception {
        assertEquals(ButtonTestActivity.class, tapRow("Tombol Volume Atas").getClass());
    }

    @Test
    public void vibration() throws Exception {
        assertEquals(VibrationActivity.class, tapRow("Getar").getClass());
    }

    @Test
    public void torch() throws Exception {
        assertEquals(TorchActivity.class, tapRow("Senter").getClass());
    }

    @Test
    public void fingerprint() throws Exception {
        // A phone with a sensor and an enrolled finger (without one the check fails and ends).
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        ((ShadowFingerprintManager) Shadow.extract(manager)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(manager)).setDefaultFingerprints(1);
        assertEquals(FingerprintActivity.class, tapRow("Sidik Jari").getClass());
    }

    @Test
    public void camera() throws Exception {
        assertEquals(CameraTestActivity.class, tapRow("Kamera Belakang").getClass());
    }

    @Test
    public void touchScreen() throws Exception {
        // Without a second display the outer-screen test is the touch-screen game, started at once.
        assertEquals(ScreenGameActivity.class, tapRow("Layar Luar").getClass());
    }
}
