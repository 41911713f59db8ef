/*
 * On API 33 (TIRAMISU) and newer, the exported boolean becomes RECEIVER_EXPORTED or
 * RECEIVER_NOT_EXPORTED in the three-argument registerReceiver. Older versions use the
 * two-argument call, where exported has no effect.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a {@link BroadcastReceiver}, passing the export flag on Android 13 and later.
 */
public abstract class ReceiverCompat {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int flags = exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED;
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
