/*
 * Shows dialogs that explain why the app needs runtime permissions, and drives the Android
 * permission request that follows. Each public entry point builds or takes a list of
 * PermissionItem. filterUngrantedItems keeps the items that have at least one permission not yet
 * held. If none are left, onSuccess runs at once. Otherwise a rationale dialog lists the missing
 * items, and its second button asks the system for every permission in the full list through
 * PermissionUtils. On denial, onFailed runs and a second dialog offers the app-details settings
 * page for items the system no longer prompts for. Location requests first check that a location
 * provider is on, and if not, they send the user to the location source settings instead.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.util.Device;

import app.dialog3.CustomDialog;
import com.mi.util.permission.PermissionCallback;
import com.mi.util.permission.PermissionGroups;
import com.mi.util.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 权限确认对话框
 */
public class PermissionDialogs {

    /**
     * 权限条目数据信息
     */
    public static class PermissionItem {
        /**
         * Drawable resource id that bindPermissionRow puts on the row's icon view.
         */
        public int iconRes; // 图标资源
        public String title; // 权限标题
        public String message; // 权限描述
        /**
         * All of these strings go to the system request through collectPermissions. The item
         * counts as ungranted if any one of them is missing.
         */
        public String[] permissions; // 申请权限

        public PermissionItem(int iconRes, String title, String message, String[] permissions) {
            this.iconRes = iconRes;
            this.title = title;
            this.message = message;
            this.permissions = permissions;
        }

        /**
         * Equality that tolerates null: two nulls are equal, and a null against a non-null is not.
         */
        private static boolean objectsEqual(Object o1, Object o2) {
            return o1 == o2 || (o1 != null && o1.equals(o2));
        }

        /**
         * The filter methods rely on this through List.contains, so an item is added only once
         * even when several of its permissions fail the check.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PermissionItem.class != o.getClass()) {
                return false;
            }
            PermissionItem that = (PermissionItem) o;
            // Returns false at the first field that differs: icon, then title, then message. The
            // permissions arrays are compared element by element, not by reference.
            return iconRes != that.iconRes ?
                    false :
                    (!objectsEqual(title, that.title)) ?
                            false :
                            (!objectsEqual(message, that.message)) ?
                                    false :
                                    Arrays.equals(permissions, that.permissions);
        }

        /**
         * Built from the same four fields as equals and hashes the array by content, so items that
         * are equal also have equal hashes.
         */
        @Override
        public int hashCode() {
            // iconRes is boxed into the Object array. The array hash is then combined with the
            // permissions hash in the usual multiply-by-31 way.
            int result = Arrays.hashCode(new Object[]{iconRes, title, message});
            result = result * 31 + Arrays.hashCode(permissions);
            return result;
        }
    }

    /**
     * 请求位置权限，若失败，走app详情打开流程
     */
    public static void requestLocationAccess(@NonNull final Activity activity,
                                             Runnable onSuccess,
                                             String locationType) {
        // When neither GPS nor network location is on, no permission is requested. The
        // location-settings dialog is shown with 112 as its request code, and onSuccess is not run
        // on this path.
        if (!isLocationEnabled(activity)) {
            showLocationDialog(activity, 112);
            return;
        }
        final List<PermissionItem> items = new ArrayList<>();
        PermissionItem locationItem = new PermissionItem(DrawableRes.ic_permission_loc,
                activity.getString(StringRes.permission_loc_hint),
                activity.getString(StringRes.permission_loc_reason),
                PermissionGroups.LOCATION);//权限
        items.add(locationItem);

        // 111 is a positive request code, so if the user later opens app details from the denial
        // dialog, the page is started for a result.
        requestPermissionsWithCode(activity, items, onSuccess, null, 111);
    }

    /**
     * 请求位置权限
     */
    public static void requestLocationAccessWithFallback(@NonNull final Activity activity,
                                             Runnable onSuccess,
                                             Runnable onFailed,
                                             String locationType) {
        // Same early exit as requestLocationAccess: onFailed is not run when the location service
        // is off.
        if (!isLocationEnabled(activity)) {
            showLocationDialog(activity, 112);
            return;
        }
        final List<PermissionItem> items = new ArrayList<>();
        PermissionItem locationItem = new PermissionItem(DrawableRes.ic_permission_loc,
                activity.getString(StringRes.permission_loc_hint),
                activity.getString(StringRes.permission_loc_reason),
                PermissionGroups.LOCATION);//权限
        items.add(locationItem);

        // Differs from requestLocationAccess only in forwarding onFailed.
        requestPermissionsWithCode(activity, items, onSuccess, onFailed, 111);
    }

    /**
     * 请求权限，若失败，走app详情打开流程
     */
    public static void requestPermissions(@NonNull Activity activity,
                                           @NonNull final List<PermissionItem> items,
                                           @Nullable Runnable onSuccess) {
        // Has no failure callback. After a denial, the flow still shows the settings dialog from
        // showPermissionDialog.
        requestPermissionsWithFallback(activity, items, onSuccess, null);
    }

    /**
     * 请求权限
     */
    public static void requestPermissionsWithFallback(@NonNull Activity activity,
                                          @NonNull final List<PermissionItem> items,
                                          @Nullable Runnable onSuccess,
                                          @Nullable Runnable onFailed) {
        // With a request code of -1, openAppDetailsSettings uses startActivity, so
        // onActivityResult gets no result.
        requestPermissionsWithCode(activity, items, onSuccess, onFailed, -1);
    }

    /**
     * A fixed, non-cancelable message dialog. Only the second button has a listener set here, and
     * it opens app details with request code 2109.
     */
    public static void showMessageDialog(@NonNull final Activity activity,
                                          @NonNull String message) {
        new CustomDialog.Builder(activity)
                .setMessage(message)
                .setFirstButtonText(activity.getString(StringRes.dialog_ok))
                .setSecondButtonText(activity.getString(StringRes.open_settings))
                .setSecondClickListener(v -> openAppDetailsSettingsDefault(activity, v))
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build()
                .show();
    }

    public static void requestStoragePermission(@NonNull Activity activity,
                                                @Nullable Runnable onSuccess, String dialogEnum) {

        final List<PermissionItem> items = new ArrayList<>();
        PermissionItem storageItem = new PermissionItem(DrawableRes.ic_permission_storage,
                activity.getString(StringRes.permission_storage_hint),
                activity.getString(StringRes.cs_comv3_3_x_st),
                PermissionGroups.STORAGE);//权限
        items.add(storageItem);

        // Takes the generic path, so a denial leads to the settings dialog with request code -1
        // and there is no failure callback.
        requestPermissions(activity, items, onSuccess);
    }

    /**
     * 请求存储权限
     */
    public static void requestStoragePermissionWithFallback(@NonNull Activity activity,
                                                            @Nullable Runnable onSuccess,
                                                            @Nullable Runnable onFailed) {

        final List<PermissionItem> items = new ArrayList<>();
        PermissionItem storageItem = new PermissionItem(DrawableRes.ic_permission_storage,
                activity.getString(StringRes.permission_storage_hint),
                activity.getString(StringRes.cs_comv3_3_x_st),
                PermissionGroups.STORAGE);//权限
        items.add(storageItem);

        // Follows the same steps as requestPermissionsInternal, but the positive button goes to
        // requestStoragePermissionOnPositive.
        final List<PermissionItem> copy = filterUngrantedItems(activity, items);
        if (!copy.isEmpty()) {
            // The first button runs onFailed without asking the system. The second starts the real
            // request using the full items list.
            showPermissionRationale(activity, copy,
                    v -> requestStoragePermissionOnPositive(activity, onSuccess, onFailed, items, v),
                    v -> runRunnable(onFailed, v), false);
            return;
        }
        // Reached only when every storage permission is already held.
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * 请求权限组，回调接口权限请求成功后回调
     */
    private static void requestPermissionsWithCode(@NonNull Activity activity,
                                                   @NonNull final List<PermissionItem> items,
                                                   @Nullable Runnable onSuccess,
                                                   @Nullable Runnable onFailed,
                                                   int requestCode) {
        // Fixes dismissDialogIfAlreadyHasPermission to false, so a denial always reaches
        // showPermissionDialog.
        requestPermissionsInternal(activity, items, onSuccess, onFailed, false, requestCode);
    }

    /**
     * 请求系统权限
     */
    private static void requestPermissionsInternal(@NonNull Activity activity,
                                                  @NonNull final List<PermissionItem> items,
                                                  @Nullable Runnable onSuccess,
                                                  @Nullable Runnable onFailed,
                                                  boolean dismissDialogIfAlreadyHasPermission,
                                                  int requestCode) {
        // The filtered copy only decides whether to show the dialog and which rows it lists. The
        // request itself gets the full items list.
        final List<PermissionItem> copy = filterUngrantedItems(activity, items);
        if (!copy.isEmpty()) { //弹出授权弹窗
            showPermissionRationale(activity, copy,
                    v -> requestPermissionsOnPositive(activity, onSuccess, onFailed, dismissDialogIfAlreadyHasPermission, items, requestCode, v),
                    v -> runIfNotNull(onFailed, v), false);
            return;
        }
        // Every permission is already held, so success is reported without showing any dialog.
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    //请求存储权限
    private static void requestStoragePermissionOnPositive(Activity activity, Runnable onSuccess, Runnable onFailed, List<PermissionItem> items, View v) {
        // The permissions are requested only after the user presses the positive button in the
        // rationale dialog.
        PermissionUtils.requestPermissions(activity, new PermissionCallback() {

            @Override
            public void onGranted() {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onDenied() {
                if (onFailed != null) {
                    onFailed.run();
                }
                // Always runs after onFailed. Request code -1 means the settings page opened from
                // this dialog returns no result.
                showPermissionDialog(activity, items, -1);
            }
        }, collectPermissions(items));
    }

    //授权说明弹窗
    private static void showPermissionRationale(final Activity activity, List<PermissionItem> items, final View.OnClickListener listener, View.OnClickListener dismissListener,
                                               boolean firstButton) {
        // Non-cancelable, so the dialog closes only through its buttons. The custom view listener
        // adds one row per item to the inflated layout. firstButton only chooses the label of the
        // second button: settings or go-to-settings.
        new CustomDialog.Builder(activity)
                .setLayoutResId(LayoutRes.scs_dialog_permission)
                .setCustomViewListener(v -> addPermissionRows(items, activity, v))
                .setTitle(activity.getString(StringRes.permission_settings))
                .setFirstButtonText(activity.getString(StringRes.permission_I_know))
                .setFirstClickListener(dismissListener)
                .setSecondButtonText(activity.getString(firstButton ? StringRes.settings : StringRes.permission_go_settings))
                .setSecondClickListener(listener)
                .setTextSize2(12)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * Opens the system app-details page for Device.packageName. If no activity resolves the
     * intent, nothing happens. A request code above zero uses startActivityForResult, so 111
     * returns a result, while 0 or -1 uses plain startActivity.
     */
    private static void openAppDetailsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Device.packageName));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Unlike openAppDetailsSettings, this one always calls startActivityForResult, whatever
     * requestCode it is given.
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    //开启系统权限
    private static void openAppDetailsSettingsDefault(Activity activity, View v) {
        // Uses the fixed request code 2109, which is positive, so the page is started for a
        // result.
        openAppDetailsSettings(activity, 2109);
    }

    /**
     * The clicked view is ignored. The parameter only lets this fit the View.OnClickListener
     * lambda shape.
     */
    private static void openAppDetailsSettingsFromDialog(Activity activity, int requestCode, View v) {
        openAppDetailsSettings(activity, requestCode);
    }

    /**
     * The view parameter is ignored, like in openAppDetailsSettingsFromDialog.
     */
    private static void openLocationSettingsFromDialog(Activity activity, int requestCode, View v) {
        openLocationSettings(activity, requestCode);
    }

    /**
     * Treats the dialog's custom root view as a ViewGroup. Each row is inflated with attachToRoot
     * false and then added, so it gets layout params from the parent. An empty list adds no rows.
     */
    private static void addPermissionRows(List<PermissionItem> items, Activity activity, View v) {
        for (PermissionItem item : items) {
            ViewGroup wrapper = (ViewGroup) v;
            View row = LayoutInflater.from(activity).inflate(LayoutRes.scs_item_permission, wrapper, false);
            bindPermissionRow(row, item.iconRes, item.title, item.message);
            wrapper.addView(row);
        }
    }

    /**
     * Adds one fixed row for the location-service dialog. The reason text view is left as the
     * layout defines it.
     */
    private static void addIconRow(Activity activity, View v) {
        ViewGroup wrapper = (ViewGroup) v;
        View row = LayoutInflater.from(activity).inflate(LayoutRes.scs_item_permission, wrapper, false);
        ((ImageView) row.findViewById(IdRes.iv_icon)).setImageResource(DrawableRes.ic_permission_loc);
        ((TextView) row.findViewById(IdRes.tv_permission_hint)).setText(StringRes.location_setting_hint);
        wrapper.addView(row);
    }

    /**
     * The row layout must contain the icon, hint and reason views with these ids.
     */
    private static void bindPermissionRow(View row, int iconRes, String permissionHint,
                                          String permissionReason) {
        ImageView icon = row.findViewById(IdRes.iv_icon);
        TextView hint = row.findViewById(IdRes.tv_permission_hint);
        TextView reason = row.findViewById(IdRes.tv_permission_reason);
        icon.setImageResource(iconRes);
        hint.setText(permissionHint);
        reason.setText(permissionReason);
    }

    //显示设置权限弹窗
    private static void showPermissionDialog(@NonNull final Activity activity,
                                             @NonNull final List<PermissionItem> items,
                                             final int requestCode) {
        //筛选
        final List<PermissionItem> copy = filterDeniedItems(activity, items);
        //未授权的，弹窗
        if (!copy.isEmpty()) {
            // Passes true, so the settings button gets the StringRes.settings label. The first
            // button has no listener.
            showPermissionRationaleSimple(activity, copy, v -> //调用系统权限设置
                    openAppDetailsSettingsFromDialog(activity, requestCode, v), true);
        }
    }

    //去设置系统定位弹窗
    private static void showLocationDialog(@NonNull final Activity activity,
                                           final int requestCode) {
        // Unlike showPermissionRationale, no title is set, and the first button has no listener.
        new CustomDialog.Builder(activity)
                .setLayoutResId(LayoutRes.scs_dialog_permission)
                .setCustomViewListener(v -> addIconRow(activity, v))
                .setFirstButtonText(activity.getString(StringRes.permission_I_know))
                .setSecondButtonText(activity.getString(StringRes.settings))
                .setSecondClickListener(v -> openLocationSettingsFromDialog(activity, requestCode, v))
                .setTextSize2(12)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * The dismiss flag is forwarded as firstButton, which only picks the second button's label.
     */
    private static void showPermissionRationaleSimple(final Activity activity, List<PermissionItem> items, final View.OnClickListener onClickSettings, boolean dismiss) {
        showPermissionRationale(activity, items, onClickSettings, null, dismiss);
    }

    @NonNull
    private static List<PermissionItem> filterDeniedItems(@NonNull Activity activity, @NonNull List<PermissionItem> params) {
        final List<PermissionItem> copy = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                PermissionItem item = params.get(i);
                // If an item has two such permissions, contains blocks the second add, so the item
                // appears once.
                for (String perm : params.get(i).permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)
                            && !copy.contains(item)) {
                        copy.add(item);
                    }
                }
            }
        }
        return copy;
    }

    @NonNull
    private static List<PermissionItem> filterUngrantedItems(@NonNull Activity activity, @NonNull List<PermissionItem> params) {
        // Keeps items with at least one permission that PermissionUtils reports as not held, in
        // input order and without duplicates.
        final List<PermissionItem> copy = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                PermissionItem item = params.get(i);
                for (String perm : params.get(i).permissions) {
                    // If one of an item's permissions is held and another is not, the item is
                    // still kept because of the missing one.
                    if (!com.mi.util.permission.PermissionUtils.hasPermission(activity, perm)
                            && !copy.contains(item)) {
                        copy.add(item);
                    }
                }
            }
        }
        return copy;
    }

    /**
     * Flattens every item's permissions in list order and keeps duplicates. For example, items
     * with two and one permissions give an array of three.
     */
    public static String[] collectPermissions(List<PermissionItem> items) {
        final List<String> permissions = new ArrayList<>();
        for (PermissionItem item : items) {
            Collections.addAll(permissions, item.permissions);
        }
        // The array is sized exactly, so toArray fills it and returns the same array.
        String[] array = new String[permissions.size()];
        return permissions.toArray(array);
    }

    /**
     * 判断位置信息功能开启
     */
    public static boolean isLocationEnabled(Context context) {

        // Location counts as enabled if either the GPS provider or the network provider is on.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    private static void requestPermissionsOnPositive(@NonNull final Activity activity,
                                                    @Nullable final Runnable onSuccess,
                                                    @Nullable final Runnable onFailed,
                                                    final boolean dismissDialogIfAlreadyHasPermission,
                                                    @NonNull final List<PermissionItem> items, final int requestCode, View v) {

        // Called from the rationale dialog's positive button. The callback maps the system result
        // onto the runnables passed in.
        PermissionUtils.requestPermissions(activity, new PermissionCallback() {

            @Override
            public void onGranted() {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onDenied() {
                if (onFailed != null) {
                    onFailed.run();
                    // The dialog is skipped only when the flag is true and onFailed exists. If
                    // onFailed is null, the settings dialog shows whatever the flag says.
                    if (dismissDialogIfAlreadyHasPermission) {
                        return;
                    }
                }
                // Passes the full list. showPermissionDialog narrows it to the items the system
                // will no longer prompt for.
                showPermissionDialog(activity, items, requestCode);
            }
        }, collectPermissions(items));
    }

    /**
     * Has the same body as runRunnable. The ignored View lets either one serve as a click-listener
     * lambda.
     */
    private static void runIfNotNull(@Nullable Runnable runnable, View v) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Ignores the view and does nothing when runnable is null.
     */
    private static void runRunnable(Runnable runnable, View v) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
