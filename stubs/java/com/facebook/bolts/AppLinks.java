package com.facebook.bolts;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's App Links reader: the "al_applink_data" bundle that an App Link
 * puts in the intent that opens the app, or null.
 */
public final class AppLinks {
    public static final String KEY_NAME_APPLINK_DATA = "al_applink_data";

    private AppLinks() {
    }

    public static Bundle getAppLinkData(Intent intent) {
        return intent == null ? null : intent.getBundleExtra(KEY_NAME_APPLINK_DATA);
    }
}
