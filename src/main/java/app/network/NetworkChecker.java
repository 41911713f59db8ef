/*
 * Answers network state queries as "true" or "false" strings. With no arguments it reports whether
 * the active connection is mobile. With a subscription id as the first argument it reports whether
 * data is enabled for that id and whether that id is the default data subscription.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import query.NetworkStateSource;
import query.PermissionUtils;
import query.QueryException;
import query.ReflectionUtils;

/**
 * Checker if the mobile network is active or not.
 */
public class NetworkChecker implements NetworkStateSource {
    /**
     * Fails with QueryException when permission is missing; no active network gives false.
     */
    public static boolean isMobileNetworkActive(Context context) throws QueryException {
        if (!PermissionUtils.hasPermission(context)) {
            throw new QueryException("has no permission");
        }
        
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileDataEnabled(Context context, int subId) {
        // getDataEnabled is called by reflection with the subscription id; a null result gives
        // false.
        Object isDataEnabled = ReflectionUtils.invokeMethod(
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE),
                "getDataEnabled",
                subId
        );
        if (isDataEnabled == null) {
            return false;
        }
        // Both conditions must hold: data is enabled, and subId is the default data subscription.
        return (boolean) isDataEnabled && subId == SubscriptionManager.getDefaultDataSubscriptionId();
    }

    @Override
    public String getNetworkState(Context context, String... args) throws QueryException {
        if (args == null || args.length == 0) {
            return String.valueOf(isMobileNetworkActive(context));
        }

        int subId;
        try {
            // Only the first argument is read; non-numeric text is rethrown as QueryException.
            subId = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            throw new QueryException(e);
        }

        return String.valueOf(isMobileDataEnabled(context, subId));
    }
}
