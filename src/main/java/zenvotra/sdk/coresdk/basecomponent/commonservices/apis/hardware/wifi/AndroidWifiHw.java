/*
 * Looks up the active network's capabilities and checks them for the Wi-Fi transport. The method
 * never suspends: it returns the Boolean as its result, so the continuation goes unused.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.coroutines.Continuation;

/**
 * Wi-Fi check: true when the phone's current network goes over Wi-Fi. Answers at once.
 */
public class AndroidWifiHw implements WifiHw {
    private final Context context;

    public AndroidWifiHw(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object doWifiConnectionAvailability(Continuation<? super Boolean> continuation) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, a missing active network or missing capabilities each
        // give false.
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
