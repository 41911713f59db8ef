/*
 * Bundles device and account helpers for JavaScript, and several methods return early, reject or
 * log when there is no current activity. getO2oStoreServiceTokenAsy and
 * getO2oStoreServiceTokenLocal share state through the pref_key_in_o2o_service_token preference.
 * The first fetches a token on a background thread and caches it there. The second reads whatever
 * is cached at call time and opens WebActivity through startWebActivity, so the fetch must finish
 * first for the page to get a token.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.ResourceIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.LocationUtil;
import com.mi.global.shopcomponents.SafetyNetVerifier;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import fa.PassportAccount;

import gh.PrefsManager;

import java.util.Objects;

import jq.O2oAccountHelper;

import lo.TokenRequest;

import rf.NetworkUtil;

public class UtilModule extends ReactContextBaseJavaModule {
    private String utilModuleTag = "UtilModule";

    public UtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return utilModuleTag;
    }

    @ReactMethod
    public void verificationSafetyNet(Promise promise) {
        try {
            SafetyNetVerifier safetyNetVerifier = new SafetyNetVerifier(getCurrentActivity());
            // The promise resolves with whatever value the verifier passes to this callback. Only
            // exceptions thrown while creating the verifier or starting verify reach the rejection
            // below.
            safetyNetVerifier.verify(promise::resolve);
        } catch (Exception eror) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get safety net info : " + eror.getMessage()));
        }
    }

    @ReactMethod
    public void getLocationData(Promise promise) {
        try {
            // requireNonNull throws when there is no current activity, and the catch below turns
            // that into a rejection. Network loss is rejected before any location request is made.
            if (!NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getCurrentActivity()))) {
                promise.reject(new JSApplicationIllegalArgumentException("Could not get location data info : network unavailable"));
                return;
            }
            LocationUtil.requestLocation(getCurrentActivity());

            WritableMap map = Arguments.createMap();
            // The map is filled from LocationUtil.lastLocation as it stands right now, not from
            // the request just started, and it resolves empty when that is null. Coordinates are
            // sent as strings such as "12.97".
            Location location = LocationUtil.lastLocation;
            if (location != null) {
                map.putString("longitude", String.valueOf(location.getLongitude()));
                map.putString("latitude", String.valueOf(LocationUtil.lastLocation.getLatitude()));
            }
            promise.resolve(map);
        } catch (Exception eror) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not get location data info : " + eror.getMessage()));
        }
    }

    // Fetches the O2O store service token in the background and caches it.
    @ReactMethod
    public void getO2oStoreServiceTokenAsy() {
        // Returns no result to JavaScript; the outcome shows only in the cached token preference.
        // An absent account manager leaves that preference untouched, while a missing account or
        // any failure clears it to an empty string.
        PassportAccount passportAccount = fg.AccountSession.get();
        AccountManagerHelper accountManagerHelper = passportAccount.getAccountManager();
        if (accountManagerHelper == null) {
            return;
        }

        try {
            Account account = accountManagerHelper.getAccount();
            if (account != null) {
                AccountManagerHelper.updateAccountState(getCurrentActivity(), false);
                String sidServiceToken = accountManagerHelper.getServiceToken(account);
                String userId = passportAccount.getUserId();

                TokenRequest.Builder builder = new TokenRequest.Builder();
                builder.setUserId(userId).setServiceToken(sidServiceToken).setClient(ConnectionHelper.C);
                // The activity is captured once here, so the background task and its UI-thread
                // write use the same instance.
                final Activity activity = getCurrentActivity();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try {
                        AccountInfo accountInfo = O2oAccountHelper.getO2oAccountInfo(activity, builder.build());
                        // A null result or an empty token leaves the previously cached token in
                        // place.
                        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getServiceToken())) {
                            activity.runOnUiThread(() -> PrefsManager.getInstance().putString("pref_key_in_o2o_service_token", accountInfo.getServiceToken()));
                        }
                    } catch (Exception exception) {
                        PrefsManager.getInstance().putString("pref_key_in_o2o_service_token", "");
                    }
                });
            } else {
                PrefsManager.getInstance().putString("pref_key_in_o2o_service_token", "");
            }
        } catch (Exception exception) {
            PrefsManager.getInstance().putString("pref_key_in_o2o_service_token", "");
        }
    }

    // Opens the given URL, appending the cached O2O service token when present.
    @ReactMethod
    public void getO2oStoreServiceTokenLocal(String itemId) {
        String storedToken = PrefsManager.getInstance().getString("pref_key_in_o2o_service_token");
        if (!TextUtils.isEmpty(storedToken)) {
            // itemId is used as a URL that already has a query string, since parameters are
            // appended with "&". For example, "p?id=1" with token "abc" opens
            // "p?id=1&m_serviceToken=abc&IndiaOtoRN=1650729600".
            startWebActivity(itemId + "&m_serviceToken=" + storedToken + "&IndiaOtoRN=1650729600");
        } else {
            startWebActivity(itemId + "&IndiaOtoRN=1650729600");
        }
    }

    public void startWebActivity(String url) {
        try {
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception error) {
            Log.w("UtilModule", error.toString());
        }
    }

    @ReactMethod
    public void showCenterTextToast(String text, int showTime) {
        try {
            if (getCurrentActivity() != null) {
                // showTime is passed as the Toast duration, so it should be Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG. The empty text is replaced by the custom view set below.
                Toast toast = Toast.makeText(getCurrentActivity().getApplicationContext(), "", showTime);

                View view = View.inflate(getCurrentActivity(), LayoutIds.CENTER_TOAST, null);
                TextView textView = view.findViewById(ResourceIds.TOAST_TEXT);

                textView.setText(text);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);

                toast.show();
            }
        } catch (Exception ex) {
            Log.d(utilModuleTag, ex.toString());
        }
    }

    @ReactMethod
    public void checkRequestPermissionRationale(String permission, Promise promise) {
        try {
            // Resolves true only when the permission is not granted and no rationale should be
            // shown, as after a permanent denial, and also before the permission was ever
            // requested, because the rationale check is false then. A granted permission, or one
            // denied once with the rationale still showable, gives false.
            boolean needGoToSettings =
                    ContextCompat.checkSelfPermission(
                                    Objects.requireNonNull(getCurrentActivity()), permission)
                            != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                                    Objects.requireNonNull(getCurrentActivity()), permission);

            promise.resolve(needGoToSettings);
        } catch (Exception error) {
            promise.reject(
                    new JSApplicationIllegalArgumentException(
                            "Could not get location data info : " + error.getMessage()));
        }
    }
}
