/*
 * Ignores defaultContainerResourceId, which the library falls back to; the holder has no
 * container.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Tag Manager (not served; its container server can't be had here): loading
 * a container fails with NETWORK_ERROR.
 */
public class TagManager {
    private static TagManager instance;
    private boolean verboseLogging;

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLogging = enabled;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        if (verboseLogging) {
            Log.v("GoogleTagManager", "load container " + containerId + ": no container server");
        }
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR);
        ContainerHolder holder = () -> status;
        return PendingResults.immediatePendingResult(holder);
    }
}
