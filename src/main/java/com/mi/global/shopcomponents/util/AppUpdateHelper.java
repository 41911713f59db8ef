/*
 * Shows the app update dialog and reports analytics for it, checks whether a package is installed,
 * and opens a market URL in the Play Store app. showUpdateDialog hands off to
 * showNormalUpdateDialog, which may skip the dialog depending on the channel. Otherwise it stores
 * the next check time in preferences and sends an expose event. The click and expose events take
 * their page type from the home service's current page ID.
 */
package com.mi.global.shopcomponents.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import analytics2.AnalyticsManager;
import analytics2.Ga4Event;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap;
import com.mi.global.shopcomponents.widget.dialog.AppNormalUpdateDialog;
import com.mi.model.UpdaterInfo;

import java.util.List;

import com.mi.util.PrefUtils;

/**
 * AppUpdateHelper.java
 * Checking Update
 */

public abstract class AppUpdateHelper {

    /**
     * Sends a GA4 click event for the upgrade pop-up, using s_module as the element title. The
     * page type and tip B are "store" when the current page ID is "index" and "user" otherwise.
     */
    public static void reportUpgradePopupClick(int result, String s_module) {
        String main_module_name = "user";
        if(HomeServiceImplWrap.service.getPageID().equals("index"))
            main_module_name = "store";
        Ga4Event ga4evt = (new Ga4Event.EventBuilder()).setEventName("click").setPageClass("MainTabActivity").setPageType(main_module_name).setElementName("Upgrade Pop-up").setElementTitle(s_module).setRefTipEnabled(false).setTipB(main_module_name).setTipC("Upgrade Pop-up").setTipD(result).setTipE("16719").build();
        AnalyticsManager.Companion.getInstance().trackEvent(ga4evt);
    }

    /**
     * Works like the click report but uses the event name "expose", has no element title and sends
     * a different tip E. The caller passes 1 for a forced update and 0 otherwise.
     */
    private static void reportUpgradePopupExpose(int result) {
        String main_module_name = "user";
        if(HomeServiceImplWrap.service.getPageID().equals("index"))
            main_module_name = "store";
        Ga4Event ga4evt = (new Ga4Event.EventBuilder()).setEventName("expose").setPageClass("MainTabActivity").setPageType(main_module_name).setElementName("Upgrade Pop-up").setRefTipEnabled(false).setTipB(main_module_name).setTipC("Upgrade Pop-up").setTipD(result).setTipE("16756").build();
        AnalyticsManager.Companion.getInstance().trackEvent(ga4evt);
    }

    /**
     * Returns false for a null or empty name, or when the installed-package list is empty.
     * Otherwise it scans each installed package and returns true on the first exact package-name
     * match.
     */
    public static boolean isPackageInstalled(Context context, String s_pkg) {
        boolean isOK;
        boolean res = isOK = false;
        if (s_pkg != null) {
            res = isOK;
            if(!s_pkg.isEmpty()) {
                PackageManager packageManager = context.getPackageManager();
                List pkgInfoMap = packageManager.getInstalledPackages(0);
                if(pkgInfoMap != null && !pkgInfoMap.isEmpty()) {
                    for (int i = 0; i < pkgInfoMap.size(); i++) {
                        PackageInfo pkginfo = (PackageInfo)pkgInfoMap.get(i);
                        if (s_pkg.equals(pkginfo.packageName))
                            return true;
                    }
                }
            }
        }
        return res;
    }

    public static void navigateToMarket(Context context, String s_url) {
        String TAG = "AppUpdateDialog";
        try {
            Uri uri = Uri.parse(s_url);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            // Because the intent is tied to the Play Store package, a device without that app
            // raises ActivityNotFoundException, which is logged and swallowed instead of falling
            // back to another app.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException err) {
            Log.e(TAG, "navigateToMarket: no market app installed", err);
        }
    }

    private static void showNormalUpdateDialog(Context context, UpdaterInfo updaterInfo) {
        // Google Play builds show the dialog only when a market URL is provided
        if("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance())) && TextUtils.isEmpty(updaterInfo.marketUrl)) {
            return;
        }
        else {
            (new AppNormalUpdateDialog.Builder(context, updaterInfo)).build().show();
            // Stores a timestamp three days ahead (259200000 ms = 72 h), and only after the dialog
            // has been shown.
            PrefUtils.putLong(context, "pref_last_check_update", System.currentTimeMillis() + 259200000L);
            AppUpdateHelper.reportUpgradePopupExpose(updaterInfo.forceUpdate ? 1 : 0);
        }
    }

    public static void showUpdateDialog(Context context, UpdaterInfo updaterInfo) {
        AppUpdateHelper.showNormalUpdateDialog(context, updaterInfo);
    }
}
