package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.amazon.pwain.metrics.MetricsReporter;
import com.amazon.pwain.metrics.PaymentOperation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's payment client (the SDK is not served; payment is
 * billing): the state that the SDK's PWAINActivity reads. Nothing here starts or approves a
 * payment; a redirect back is never counted as paid (see metrics.PaymentResponseParser).
 */
public final class PwainPaymentClient {
    private static final String PREFS = "PWAINPrefs";
    private static final String KEY_OPERATION = "operation";

    /** The merchant activity's intent, sent again to return to it. */
    static Intent callerIntent;
    static String requestPayload;
    static Map<String, Long> startTimes = new HashMap<>();
    static MetricsReporter metrics;
    /** The merchant's listener; without one, results travel back in the caller intent. */
    public static PaymentListener callback;
    static UrlBuilder urlBuilder = new UrlBuilder();
    static String customTabUrl;
    static String browserUrl;

    private PwainPaymentClient() {
    }

    static boolean hasNoCallback() {
        return callback == null;
    }

    static PaymentOperation getCurrentOperation(final Context context) {
        final String name = prefs(context).getString(KEY_OPERATION, null);
        return name == null ? null : PaymentOperation.valueOf(name);
    }

    static void persistOperation(final PaymentOperation operation, final Context context) {
        prefs(context).edit().putString(KEY_OPERATION, operation == null ? null : operation.name()).apply();
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The look of the waiting screen and of the custom tab. */
    static final class UrlBuilder {
        String title = "Amazon Pay";
        int toolbarColor = Color.rgb(0x23, 0x2F, 0x3E);
        Integer textColor;
        Float textSize;

        /** True when Chrome, which the tab is pinned to, offers the custom tabs service. */
        boolean isCustomTabAvailable(final Context context) {
            final Intent service = new Intent("android.support.customtabs.action.CustomTabsService")
                    .setPackage("com.android.chrome");
            return !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
        }

        int getToolbarColor() {
            return toolbarColor;
        }

        String getTitle() {
            return title;
        }

        Integer getTextColor() {
            return textColor;
        }

        Float getTextSize() {
            return textSize;
        }
    }
}
