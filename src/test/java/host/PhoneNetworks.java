package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host phone's networks, as a common phone has them: Robolectric's phone has mobile data only
 * and no SIM card; this one is connected to a Wi-Fi network (its active network), keeps its
 * mobile data up, and has a SIM card of an operator. The start gives it to the app; a test whose
 * screens check the phone (the trade-in's device checks) gives it too.
 */
public final class PhoneNetworks {
    private PhoneNetworks() {
    }

    public static void connect() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        TelephonyManager phone = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimOperator("40410");
        shadowOf(phone).setSimOperatorName("Operator");
    }
}
