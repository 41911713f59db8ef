/*
 * Asks TelephonyManager on each call; both the ready state and a non-empty operator must hold for
 * the result to be true.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM check: true when a SIM card is ready and names its operator.
 */
public class AndroidSimHw implements SimHw {
    private final Context context;

    public AndroidSimHw(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean doSimConnectionAvailability() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }
        // The SIM's operator code; a ready card that gives a null or empty code still counts as
        // not connected.
        String operator = tm.getSimOperator();
        return operator != null && !operator.isEmpty();
    }
}
