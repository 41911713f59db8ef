/*
 * Drives the Bluetooth check, started with the intent CoreTests builds for the bluetooth id. One
 * test denies the permission and the other reports a found device. Results are read from the
 * activity's result code. Each test advances the main looper clock so the activity's posted steps
 * run before the check.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenvotra.sdk.coresdk.CoreTests;
import zenvotra.sdk.coresdk.CustomAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {

    @Test
    public void withoutThePermissionTheUserIsAskedFirst() {
        // No permission is granted in this test, so the dialog taken as the latest one is the
        // activity's own prompt.
        BleActivity activity = Robolectric.buildActivity(BleActivity.class, CoreTests.intentFor("bluetooth")).setup().get();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getMessageText().contains("perangkat sekitar"));
        // Skip fails the test.
        dialog.findViewById(com.mi.global.shop.R.id.zv_dialog_negative).performClick();
        // 1500 ms of main-looper time lets the posted finish run before the result code is read.
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDeviceFoundNearbyPassesTheTest() {
        // The permission is granted on the application before the activity starts, so the prompt
        // of the first test is not expected here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleActivity activity = Robolectric.buildActivity(BleActivity.class, CoreTests.intentFor("bluetooth")).setup().get();

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // ACTION_FOUND carrying the device as EXTRA_DEVICE is the broadcast a Bluetooth scan sends
        // on finding a device. Sending it on the application reaches receivers registered there.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Delivery and the result delay are idled as two steps: 10 ms first, then 1500 ms.
        CoreTests.waitMs(10);
        CoreTests.waitMs(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
