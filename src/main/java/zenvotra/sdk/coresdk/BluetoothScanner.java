/*
 * Defines Bluetooth scanning: startScan takes a Context and a Kotlin callback that receives a
 * BluetoothDevice, and the scanner can be switched on or off, queried and released.
 */
package zenvotra.sdk.coresdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BluetoothScanner {

    boolean startScan(Context context, @NonNull Function1<? super BluetoothDevice, Unit> onDeviceFound);

    boolean setEnabled(boolean enabled);

    boolean isEnabled();

    void release();

    boolean isScanning();
}
