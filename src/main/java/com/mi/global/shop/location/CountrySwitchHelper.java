/*
 * Decides whether to offer the user a switch of shop region, based on a detected location country.
 * startLocationUpdates passes the request from createLocationRequest and the callback to the fused
 * location client, but only when no fix is held, the activity is alive and location permission is
 * granted. promptSwitchCountry later reads the static locationCountry and lastLocation. It either
 * lets test users pick a code from a dialog or passes the detected code to handleSwitchCountry,
 * then tracks the request and clears both fields. handleSwitchCountry compares the code with the
 * stored last-known country, the system country and the supported regions to pick a dialog, then
 * records the code as last known.
 */
package com.mi.global.shop.location;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.c_2;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.Preferences;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.dialog.SwitchRegionDialogs;
import com.mi.util.permission.Permission;
import com.mi.util.permission.PermissionChecker;

import java.util.Locale;

public class CountrySwitchHelper {
    private static final String TAG = "SwitchCountryHelper";
    private static final String PREF_KEY_LAST_KNOWN_COUNTRY = "sp_key_last_known_country";

    private BaseActivity activity;

    private c_2 locationCallback;
    private FusedLocationProviderClient locationClient;

    /**
     * Static and volatile, so a value written on one thread is seen by promptSwitchCountry on
     * another; promptSwitchCountry sets it back to null once a prompt has been handled.
     */
    private volatile static String locationCountry;
    private volatile static Location lastLocation;
    /**
     * Start of the location request in epoch milliseconds; the tracked cost is the current time
     * minus this value.
     */
    private volatile static long requestStartTime;

    /**
     * Builds the request that startLocationUpdates passes to the location client.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest request = LocationRequest.a();
        request.a(5000L);
        request.b(3000L);
        request.c(120000L);
        request.a(102);
        return request;
    }


    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Skipped once a fix is held, so repeated calls make no new client call until
        // promptSwitchCountry clears lastLocation.
        if (lastLocation == null && BaseActivity.isActivityAlive(activity)) {
            if (PermissionChecker.hasPermission(activity, Permission.PermissionGroup.LOCATION)) {
                Log.d(TAG, "startLocationUpdates");
                locationClient.a(createLocationRequest(), locationCallback, null);
            }
        }
    }

    public static void promptSwitchCountry(final BaseActivity activity) {
        // A non-empty string stored under the current region's key gates the whole prompt, e.g.
        // region xx reads pref_key_switch_region_xx, and a missing value means nothing happens.
        String text = Preferences.PrefUtil.getStringPref(activity, "pref_key_switch_region_" + LocaleUtil.currentRegion, null);

        Log.d(TAG, "text: " + text);

        if (!TextUtils.isEmpty(text)) {
            // Both values are needed: the code drives the switch and the coordinates title the
            // test dialog.
            if (!TextUtils.isEmpty(locationCountry) && lastLocation != null) {
                // Test users pick a listed code by hand instead of using the detected one, and the
                // first entry is the detected country.
                if (ShopApp.isUserTest()) {
                    final String[] indexStrings = {
                            "" + locationCountry + "",
                            "",
                            "" + LocaleUtil.regionCode1 + "",
                            "" + LocaleUtil.regionCode2 + "",
                            "" + LocaleUtil.regionCode3 + "",
                            "" + LocaleUtil.regionCode5 + "",
                            "" + LocaleUtil.regionCode6 + "",
                            "" + LocaleUtil.regionCode4 + "",
                            "" + LocaleUtil.regionCode8 + "",
                            "" + LocaleUtil.regionCode7 + "",
                            "",
                            "" + LocaleUtil.regionCode9 + "",
                            ""
                    };

                    new AlertDialog.Builder(activity)
                            .setTitle(lastLocation.getLatitude() + ", " + lastLocation.getLongitude())
                            .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, indexStrings),
                                    (dialog, which) -> onCountryChosen(indexStrings, activity, dialog, which))
                            .create().show();
                } else {
                    handleSwitchCountry(activity, locationCountry);
                }

                TrackUtils.trackEvent("location_request_success", "location_request");
                TrackUtils.trackEventWithParams("request_location_service", null,
                        new String[]{"location_type", "location_country_code", "location_cost_time"},
                        new String[]{"google", locationCountry, String.valueOf(System.currentTimeMillis() - requestStartTime)}, null);

                // Cleared so that one detection prompts at most once; a later fix must set both
                // fields again.
                locationCountry = null;
                lastLocation = null;
            }
        }
    }

    private static void onCountryChosen(String[] indexStrings, BaseActivity activity, DialogInterface d, int item) {
        String countryCode = indexStrings[item];
        // An entry holding a bracketed code keeps only the text between the first '[' and the last
        // character, e.g. "Name [xx]" gives "xx". Other entries pass through unchanged, and empty
        // ones are ignored by handleSwitchCountry.
        if (countryCode.contains("[")) {
            countryCode = countryCode.substring(countryCode.indexOf("[") + 1, countryCode.length() - 1);
        }
        handleSwitchCountry(activity, countryCode);
    }

    private static void handleSwitchCountry(BaseActivity activity, final String countryCode) {
        Log.d(TAG, "handleSwitchCountry: " + countryCode);
        // Nothing is shown or stored for an empty code or a dead activity.
        if (TextUtils.isEmpty(countryCode) || !BaseActivity.isActivityAlive(activity)) return;

        String last = Preferences.PrefUtil.getStringPref(activity, PREF_KEY_LAST_KNOWN_COUNTRY, null);

        String systemCountry = LocaleUtil.getSystemCountry(ShopApp.getInstance());
        // The country of Locale.CHINA is CN, so detecting CN gets its own dialog.
        String phoneCountry = Locale.CHINA.getCountry();

        boolean supported = isSupportedCountry(countryCode);

        boolean systemSupported = isSupportedCountry(systemCountry);

        Log.d(TAG, "" + last + "" + countryCode + "" + systemCountry);
        Log.d(TAG, "" + supported + "，系统是否覆盖：" + systemSupported);

        // With no stored country, the first matching branch wins. A supported code that equals a
        // supported system country shows no dialog, and neither does a supported code equal to the
        // current region when the system country is unsupported; the code is still stored in both
        // cases.
        if ((TextUtils.isEmpty(last))) {
            // 第一次识别到国家
            if (phoneCountry.equalsIgnoreCase(countryCode)) {
                // 识别到的是中国
                SwitchRegionDialogs.showChinaDialog(activity);
            } else if (!supported && !systemSupported) {
                // 不支持识别到的国家，系统也无法覆盖
                SwitchRegionDialogs.showUnsupportedDialog(activity);
            } else if (supported && !systemSupported && !countryCode.equalsIgnoreCase(LocaleUtil.currentRegion)) {
                // 支持识别到的国家，系统无法覆盖
                SwitchRegionDialogs.showSwitchDialog(activity, LocaleUtil.currentRegion, countryCode);
            } else if (supported && systemSupported && !countryCode.equalsIgnoreCase(systemCountry)) {
                // 支持识别到的国家，系统也可以覆盖
                SwitchRegionDialogs.showSystemCountryDialog(activity, countryCode, systemCountry);
            }
        } else {
            // The China dialog repeats only when the stored country was not already CN; on later
            // runs an unsupported non-CN code shows nothing.
            if (phoneCountry.equalsIgnoreCase(countryCode) && !phoneCountry.equalsIgnoreCase(last)) {
                // 之前识别过国家，这一次是中国
                SwitchRegionDialogs.showChinaDialog(activity);
            } else if (supported) {
                // An unsupported stored country is replaced by the current region for the
                // comparison, e.g. stored zz is unsupported, the region is xx and xx is detected,
                // so no dialog appears.
                if (!isSupportedCountry(last)) {
                    last = LocaleUtil.currentRegion;
                }

                if (!countryCode.equalsIgnoreCase(last)) {
                    // 与上次获取到的国家不一致才提示
                    SwitchRegionDialogs.showSwitchDialog(activity, last, countryCode);
                }
            }
        }

        // Stored whenever the early return is passed, even if no dialog appeared, so the next run
        // compares against this code.
        Preferences.PrefUtil.setStringPref(activity, PREF_KEY_LAST_KNOWN_COUNTRY, countryCode);
    }

    /**
     * Case-insensitive match against the first item of each supportedRegions entry; a null code
     * never matches, so the result is false.
     */
    private static boolean isSupportedCountry(final String countryCode) {
        for (String[] supportedCountry : LocaleUtil.supportedRegions) {
            if (supportedCountry[0].equalsIgnoreCase(countryCode)) {
                return true;
            }
        }

        return false;
    }
}
