/*
 * Lets callers check and request runtime permissions through PermissionUtil while using this
 * package's PermissionCallback; requestPermissions wraps that callback in PermissionUtil's own
 * callback type and forwards each answer to it.
 */
package com.mi.util.permission;

import android.app.Activity;
import android.content.Context;

import app.permission.PermissionUtil;

/**
 * Checks and requests runtime permissions through the app's one request mechanism
 * ({@link PermissionUtil}), whose results the activities hand on.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtil.hasPermissions(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtil.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // A null callback is passed on as null instead of being wrapped, so the wrapper never
        // calls through a null reference.
        PermissionUtil.requestPermissions(activity, callback == null ? null : new app.permission.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }

            @Override
            public void onComplete() {
                // PermissionUtil's onComplete is reported as onResult, the one step whose name
                // differs between the two callback types.
                callback.onResult();
            }
        }, permissions);
    }
}
