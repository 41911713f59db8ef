/*
 * Static helpers that check and request Android runtime permissions and show a rationale dialog.
 * requestPermissions asks only for the permissions that are still missing, stores the callback in
 * a static map under the current request code, and then increments that code. The Activity must
 * forward its system results to onRequestPermissionsResult or onOverlayResult. There the matching
 * callback receives onComplete and then onGranted or onDenied. The code counter and the map are
 * static and shared by every caller.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class PermissionUtil {
    /**
     * Key for the next system request; each request that reaches the system uses this value and
     * then raises it by one, so pending requests get distinct keys.
     */
    private static int requestCode = 528;
    /**
     * Maps a request code to the callback that waits for its result; requestPermissions adds
     * entries and onRequestPermissionsResult removes them.
     */
    private static HashMap<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }

        for (int result : grantResults) {
            // 0 is PERMISSION_GRANTED; an empty array counts as not granted.
            if (result != 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop never runs and the result is true; otherwise the
        // check stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }

        return true;
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the input order and any duplicates.
        ArrayList<String> denied = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                denied.add(permission);
            }
        }

        return denied;
    }

    public static boolean isActivityAlive(Context context) {
        // A null context also fails instanceof, so it counts as not alive, just like an
        // application context.
        if (!(context instanceof Activity)) {
            return false;
        } else {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    public static boolean hasNotificationPermission(Context context) {
        // From API 33 this checks the POST_NOTIFICATIONS runtime permission; below that it asks
        // whether notifications are enabled for the app.
        return Build.VERSION.SDK_INT >= 33 ? ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0 : NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void onOverlayResult(Activity activity, int requestCode) {
        if (requestCode == 5028) {
            PermissionCallback callback = (PermissionCallback) callbacks.get(requestCode);
            if (callback != null) {
                // onComplete comes first; granted or denied is decided by checking the overlay
                // permission again now, not by anything in the result.
                callback.onComplete();
                if (hasOverlayPermission(activity)) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }

            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An unknown code, or one that has already been handled, finds no callback, so only the
        // log below can run.
        PermissionCallback callback = (PermissionCallback) callbacks.get(requestCode);
        if (permissions.length > 0) {
            Log.d("PermissionUtil", "permissions is not empty");
        }

        if (callback != null) {
            callback.onComplete();
            if (allGranted(grantResults)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }

            // The entry is removed after dispatch, so a later result with the same code is
            // ignored.
            callbacks.remove(requestCode);
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        // If everything is already granted, no system dialog appears and the callback runs at once
        // with onComplete then onGranted; a null callback is allowed.
        if (deniedPermissions.isEmpty()) {
            if (callback != null) {
                callback.onComplete();
                callback.onGranted();
            }

        } else {
            // Only the missing permissions are requested, under the current code.
            ActivityCompat.requestPermissions(activity, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            // A null callback is stored as given; when its result arrives, the lookup yields null
            // and nothing is dispatched.
            callbacks.put(requestCode, callback);
            ++requestCode;
        }
    }

    public static void requestPermissionGroups(Activity activity, PermissionCallback callback, String[]... permissionGroups) {
        ArrayList<String> permissionsList = new ArrayList<String>();

        for (String[] group : permissionGroups) {
            // Groups are joined in order; overlapping groups produce duplicate names, which are
            // all passed on.
            permissionsList.addAll(Arrays.asList(group));
        }

        requestPermissions(activity, callback, (String[]) permissionsList.toArray(new String[0]));
    }

    public static void showRationaleDialog(Context context, String message, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelListener) {
        // For a context that is not a live Activity, nothing is shown and neither listener ever
        // runs.
        if (isActivityAlive(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            // Not cancelable, so the user has to press one of the two buttons to close it.
            builder.setCancelable(false);
            builder.setPositiveButton(17039370, okClickListener);
            builder.setNegativeButton(17039360, cancelListener);
            builder.create().show();
        }
    }
}
