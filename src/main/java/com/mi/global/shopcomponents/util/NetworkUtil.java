/*
 * Reports the active network's type name from ConnectivityManager, using "NO_NETWORK" when there
 * is no manager or no active network. The Wi-Fi, mobile and offline checks compare that name in
 * upper case.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import shop.ShopGlobalClient;

public abstract class NetworkUtil {
    public static String getNetworkTypeName() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ShopGlobalClient.INSTANCE.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NO_NETWORK";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "NO_NETWORK";
        }
        return networkInfo.getTypeName();
    }

    public static boolean isMobileNetwork() {
        String networkType = getNetworkTypeName().toUpperCase();
        if (networkType.equals("WIFI")) {
            return false;
        }
        // Every other type name counts as mobile, so a name such as ETHERNET also returns true.
        if (networkType.endsWith("NO_NETWORK")) {
            return false;
        }
        return true;
    }

    public static boolean isNoNetwork() {
        if (getNetworkTypeName().toUpperCase().equals("NO_NETWORK")) {
            return true;
        }
        return false;
    }

    public static boolean isWifi() {
        return getNetworkTypeName().toUpperCase().equals("WIFI");
    }
}
