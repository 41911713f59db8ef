/*
 * Runs a trade-in check through an external SDK service. Each public entry point first asks for
 * runtime permissions, then either fetches a price range or validates an IMEI and starts the
 * on-device GUI test. The service is configured and three local broadcast receivers are registered
 * as soon as create builds the helper. The GUI test result therefore reaches the caller only as a
 * broadcast, which messageReceiver forwards to the callback stored by checkImei. That stored
 * callback is shared state: fetchPriceRange's denial path also reports through it when it is set.
 * Denial, IMEI errors and a delivered test result call unregisterReceivers.
 */
package com.mi.global.shopcomponents.tradein;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.api.TradeInApiService;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.constant.Flows;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.constant.Region;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.util.permission.PermissionCallback;
import com.mi.util.permission.PermissionUtils;

import org.json.JSONObject;

/**
 * Wraps the Zenvotra SDK: it requests permissions, fetches the price range, validates the IMEI and
 * starts the device test. The test result comes back as a broadcast.
 */
public class Laku6TradeInHelper {
    private static final String[] LEGACY_PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * TIRAMISU is API 33: an API 32 device gets the legacy storage permissions, and an API 33
     * device gets READ_MEDIA_IMAGES and READ_MEDIA_VIDEO instead.
     */
    private static final String[] PERMISSIONS_API33 = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    };

    private final AppCompatActivity activity;
    private final TradeInApiService apiService;

    private ImeiCheckCallback resultCallback;
    public interface ImeiCheckCallback {
        /**
         * result is 0 for a finished GUI test with its message, 1 when permissions are denied with
         * an empty message, and 2 when IMEI validation fails with the error's "message" field.
         */
        void onResult(int result, String message);
    }

    private Laku6TradeInHelper(AppCompatActivity activity) {
        this.activity = activity;
        // When ShopApp.isUserTest() is true, the sandbox client name is chosen and the test flag
        // is passed as true as well.
        apiService = new TradeInApiService(
            activity,
            ShopApp.isUserTest() ? "xiaomiTradeinSandbox" : "XiaomiTradeIn",
            ShopApp.isUserTest(),
            "exchange",
            Partners.Xiaomi
        );

        // Configuration
        apiService.setRegion(Region.ID);
        apiService.setFlow(Flows.Doorstep);
        apiService.setDummy(false);

        // Registered as soon as the helper is built, with LocalBroadcastManager (which the SDK
        // also sends through), so unregisterReceivers removes them again.
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, new IntentFilter("zenvotra-test-end"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(backReceiver, new IntentFilter("zenvotra-back-action"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(gtmReceiver, new IntentFilter("zenvotra-gtm"));
        log("laku6TradeIn.getXSessionId(): " + apiService.getXSessionId());
    }

    public static Laku6TradeInHelper create(AppCompatActivity activity) {
        return new Laku6TradeInHelper(activity);
    }

    /**
     * Logs the page, action and value extras of the first broadcast, then unregisters only itself,
     * so later broadcasts of this action are not received.
     */
    private final BroadcastReceiver gtmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log("mLaku6GTMReceiver page: " + intent.getStringExtra("page"));
            log("mLaku6GTMReceiver action: " + intent.getStringExtra("action"));
            log("mLaku6GTMReceiver value: " + intent.getStringExtra("value"));
            LocalBroadcastManager.getInstance(Laku6TradeInHelper.this.activity).unregisterReceiver(gtmReceiver);
        }
    };

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("test-result");
            log("mMessageReceiver: " + message);
            // When checkImei has not stored a callback, the result is only logged and all
            // receivers stay registered.
            if (resultCallback != null) {
                unregisterReceivers();
                resultCallback.onResult(0, message);
            }
        }
    };

    /**
     * A back action from the SDK ends the flow silently: receivers are removed and no callback is
     * invoked.
     */
    private final BroadcastReceiver backReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceivers();
            log("mBackReceiver");
        }
    };

    private void requestPermissions(PermissionCallback callback) {
        // With a null activity or callback nothing is requested, so none of the callback's methods
        // is ever called.
        if (activity != null && callback != null) {
            String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? LEGACY_PERMISSIONS : PERMISSIONS_API33;
            PermissionUtils.requestPermissions(activity, callback, permissions);
        }
    }

    public void fetchPriceRange(PriceCallback callback) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Runs from onGranted; the SDK's JSON is passed through unchanged.
                apiService.getMinMaxPrice(-1, new TradeInListener() {
                    @Override
                    public void onFinished(JSONObject result) {
                        if (callback != null) {
                            callback.onFinished(result);
                        }
                    }

                    @Override
                    public void onError(JSONObject result) {
                        if (callback != null) {
                            callback.onError(result);
                            // Receivers are removed here only when a callback was supplied.
                            unregisterReceivers();
                        }
                    }
                });
            }

            @Override
            public void onRationale() {}

            @Override
            public void onDenied() {
                unregisterReceivers();
                // A callback stored by an earlier checkImei call takes precedence, so onFallback
                // runs only when none was stored.
                if (resultCallback != null) {
                    resultCallback.onResult(1, "");
                } else if (callback != null) {
                    callback.onFallback();
                }
            }
        });
    }

    public void checkImei(String imei, ImeiCheckCallback callback) {
        // Stored before the permission request so the denial path, the error path and the later
        // test-result broadcast all report to it; a later call replaces it.
        resultCallback = callback;
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                apiService.checkImeiValidation(new TradeInListener() {
                    @Override
                    public void onFinished(JSONObject result) {
                        // Validation success starts the GUI test; its outcome arrives later
                        // through messageReceiver as result 0, not through this listener.
                        apiService.startGUITest();
                    }
                    @Override
                    public void onError(JSONObject result) {
                        unregisterReceivers();
                        String msg = "";
                        // A null error object yields an empty message.
                        if (result != null) {
                            msg = result.optString("message");
                        }
                        resultCallback.onResult(2, msg);
                    }
                }, imei);
            }

            @Override
            public void onRationale() {}

            @Override
            public void onDenied() {
                unregisterReceivers();
                if (resultCallback != null) {
                    resultCallback.onResult(1, "");
                }
            }
        });
    }

    /**
     * Removes all three receivers; any exception is caught and printed, so repeated calls from
     * several paths do not throw.
     */
    public void unregisterReceivers() {
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(backReceiver);
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(gtmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String message) {
    }

    /**
     * onFallback is used only when permissions are denied and no IMEI callback is stored.
     */
    public interface PriceCallback {
        void onError(JSONObject result);
        void onFinished(JSONObject result);
        void onFallback();
    }
}
