/*
 * Reads the MCC+MNC operator string of one subscription's SIM through a TelephonyManager bound to
 * that subscription id.
 */
package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public abstract class SimOperatorUtil {

    /**
     * 获取服务商code。
     */
    public static String getSimOperator2(final Context context, final int subId) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.createForSubscriptionId(subId).getSimOperator();
    }
}
