/*
 * Shows in-app dialogs that explain which permissions are missing before asking the system for
 * them, and sends the user to app or location settings when a request is refused. Callers build
 * PermissionItem rows. getUngrantedItems keeps those with any missing permission,
 * showPermissionDialog lists them, and its confirm button hands the permissions of all items to
 * PermissionUtil along with a callback object. On denial that callback calls reshowSettingsDialog,
 * which shows a settings dialog only for items whose rationale check is false. Location requests
 * first check that a location provider is on, and offer location settings instead if none is.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.permission.PermissionNames;
import app.permission.PermissionUtil;
import resources.StringRes;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.util.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PermissionDialogs {

    /**
     * Distinct request codes let the calling activity tell the app-settings screen (after a
     * refused location request) from the location-settings screen in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 111;
    private static final int REQUEST_LOCATION_SERVICE = 112;

    /**
     * Passes a null denied action, so cancelling the explanatory dialog does nothing and a refusal
     * goes straight to the settings dialog.
     */
    public static void requestPermissions(Activity activity, List<PermissionItem> items, Runnable granted) {
        requestPermissions(activity, items, granted, null);
    }

    /**
     * A request code of -1 means any later app-settings screen opens with startActivity rather
     * than for a result, because openAppSettings only uses startActivityForResult for codes above
     * zero.
     */
    public static void requestPermissions(final Activity activity, final List<PermissionItem> items, final Runnable granted, final Runnable denied) {
        requestPermissionsInternal(activity, items, granted, denied, -1);
    }

    public static void requestLocationPermission(Activity activity, Runnable granted, String tip) {
        // When both providers are off, the permission is not requested and granted never runs; the
        // user only gets the location-settings prompt, and nothing here retries, so the caller
        // must call again once location is on.
        if (!isLocationEnabled(activity)) {
            showLocationServiceDialog(activity, REQUEST_LOCATION_SERVICE);
            return;
        }

        List<PermissionItem> items = new ArrayList<>();
        // A single row carrying every permission in PermissionNames.LOCATION; it counts as
        // ungranted if any one of them is missing.
        items.add(new PermissionItem(DrawableIds.ic_location, activity.getString(StringRes.location_permission_title), activity.getString(StringRes.location_permission_summary), PermissionNames.LOCATION));
        requestPermissionsInternal(activity, items, granted, null, REQUEST_PERMISSION_LOCATION);
    }

    /**
     * Same flow as requestLocationPermission, but the denied action runs on cancel or on refusal,
     * and a refusal is still followed by the settings dialog.
     */
    public static void requestLocationPermissionWithDenied(Activity activity, Runnable granted, Runnable denied, String tip) {
        if (!isLocationEnabled(activity)) {
            showLocationServiceDialog(activity, REQUEST_LOCATION_SERVICE);
            return;
        }

        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(DrawableIds.ic_location, activity.getString(StringRes.location_permission_title), activity.getString(StringRes.location_permission_summary), PermissionNames.LOCATION));
        requestPermissionsInternal(activity, items, granted, denied, REQUEST_PERMISSION_LOCATION);
    }

    private static void requestPermissionsInternal(Activity activity, List<PermissionItem> items, Runnable granted,
                                                  Runnable denied, int requestCode) {
        // skipReshow is fixed to false here, so PermissionRationaleCallback follows every denial
        // with the settings dialog, whether or not a denied action exists.
        requestPermissionsChecked(activity, items, granted, denied, false, requestCode);
    }

    /**
     * Goes through the two-argument overload, so this flow has no denied action and uses request
     * code -1.
     */
    public static void requestAdditionalPermission(Activity activity, Runnable granted, String tip) {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(DrawableIds.ic_notification, activity.getString(StringRes.notification_permission_title), activity.getString(StringRes.notification_permission_summary), PermissionNames.NOTIFICATION));
        requestPermissions(activity, items, granted);
    }

    /**
     * Unlike the other entry points, this uses PermissionRequestCallback, which passes -1 to the
     * settings dialog so app settings open without expecting a result.
     */
    public static void requestAdditionalPermissionWithDenied(final Activity activity, final Runnable granted, final Runnable denied) {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(DrawableIds.ic_notification, activity.getString(StringRes.notification_permission_title), activity.getString(StringRes.notification_permission_summary), PermissionNames.NOTIFICATION));
        List<PermissionItem> ungrantedItems = getUngrantedItems(activity, items);
        if (!ungrantedItems.isEmpty()) {
            showPermissionDialog(activity, ungrantedItems, view -> {
                PermissionUtil.requestPermissions(activity, new PermissionRequestCallback(granted, denied, activity, items), collectPermissions(items));
            }, view -> {
                denied.run();
            }, false);
        } else if (granted != null) {
            granted.run();
        }
    }

    private static void requestPermissionsChecked(final Activity activity, final List<PermissionItem> items,
                                                 final Runnable granted, final Runnable denied, final boolean skipReshow, final int requestCode) {
        // An empty result, which also comes from a null or empty items list, means there is
        // nothing to ask, so granted runs immediately.
        List<PermissionItem> ungrantedItems = getUngrantedItems(activity, items);
        if (!ungrantedItems.isEmpty()) {
            showPermissionDialog(activity, ungrantedItems, view -> {
                // The dialog lists only ungranted items, but this requests the permissions of
                // every item, including ones already held.
                PermissionUtil.requestPermissions(activity, new PermissionRationaleCallback(granted, denied, skipReshow, activity, items, requestCode), collectPermissions(items));
            }, view -> {
                if (denied != null) {
                    denied.run();
                }
            }, false);
        } else if (granted != null) {
            granted.run();
        }
    }

    /**
     * Flattens the permission arrays in item order without removing duplicates; items holding {A,
     * B} and {B} give [A, B, B].
     */
    public static String[] collectPermissions(List<PermissionItem> items) {
        List<String> list = new ArrayList<>();
        for (PermissionItem item : items) {
            Collections.addAll(list, item.permissions);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * One dialog row with its icon resource, title and summary, plus the permissions the row
     * stands for.
     */
    public static class PermissionItem {

        public String[] permissions;
        public int icon;
        public String title;
        public String summary;

        public PermissionItem(int icon, String title, String summary, String[] permissions) {
            this.icon = icon;
            this.title = title;
            this.summary = summary;
            this.permissions = permissions;
        }

        private static boolean objectsEqual(Object a, Object b) {
            return (a == b) || (a != null && a.equals(b));
        }

        /**
         * Compares content, checking the permission arrays element by element, so the contains
         * checks in the list filters treat separate but equal items as the same row.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PermissionItem item = (PermissionItem) obj;
            return icon == item.icon && objectsEqual(title, item.title) && objectsEqual(summary, item.summary) && Arrays.equals(permissions, item.permissions);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal items get equal hashes.
            return Arrays.hashCode(new Object[]{icon, title, summary}) * 31 + Arrays.hashCode(permissions);
        }
    }

    /**
     * Adds each item at its first missing permission, keeping input order; the contains check
     * stops an item with several missing permissions from being added more than once.
     */
    private static List<PermissionItem> getUngrantedItems(Activity activity, List<PermissionItem> list) {
        List<PermissionItem> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PermissionItem item = list.get(i);
                String[] permissions = list.get(i).permissions;
                int length = permissions.length;
                for (int j = 0; j < length; j++) {
                    if (!PermissionUtil.hasPermissions(activity, permissions[j]) && !result.contains(item)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    // Collects items having a permission for which the system gives no rationale prompt any more.
    private static List<PermissionItem> getItemsNeedingRationale(Activity activity, List<PermissionItem> list) {
        List<PermissionItem> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PermissionItem item = list.get(i);
                for (String permission : list.get(i).permissions) {
                    // shouldShowRequestPermissionRationale is also false for a permission that has
                    // never been requested, so such items are kept as well.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !result.contains(item)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The cancel button gets no listener. A true toSettings labels the confirm button "go to settings".
     */
    private static void showPermissionDialogSimple(Activity activity, List<PermissionItem> list, View.OnClickListener confirmListener, boolean toSettings) {
        showPermissionDialog(activity, list, confirmListener, null, toSettings);
    }

    /**
     * Entry point for the callback classes. If the filtered list is empty, nothing is shown, so a
     * denial the system can still ask about again ends silently.
     */
    static void reshowSettingsDialog(Activity activity, List<PermissionItem> list, int requestCode) {
        showPermissionSettingsDialog(activity, list, requestCode);
    }

    private static void showPermissionSettingsDialog(Activity activity, List<PermissionItem> list, int requestCode) {
        List<PermissionItem> itemsNeedingRationale = getItemsNeedingRationale(activity, list);
        if (!itemsNeedingRationale.isEmpty()) {
            // The confirm button reads as go-to-settings and opens the app details screen with the
            // stored request code.
            showPermissionDialogSimple(activity, itemsNeedingRationale, view -> {
                openAppSettingsFromView(activity, requestCode, view);
            }, true);
        }
    }

    private static void openAppSettingsFromView(Activity activity, int requestCode, View view) {
        openAppSettings(activity, requestCode);
    }

    private static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // Targets this app's details page in system settings. The intent fires only if some
        // activity resolves it; otherwise the click does nothing.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + Device.packageName));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Codes of 0 or below, such as the -1 from PermissionRequestCallback, open settings
            // without expecting a result.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    private static void showPermissionDialog(Activity activity, List<PermissionItem> items, View.OnClickListener confirmListener, View.OnClickListener cancelListener, boolean toSettings) {
        // Back presses and outside touches are both disabled, so the buttons are the way out: the
        // first is cancel, the second is confirm or go-to-settings.
        new CustomDialog.Builder(activity).setLayoutResId(LayoutIds.dialog_permission).setCustomViewListener(view -> {
            addPermissionRows(items, activity, view);
        }).setTitle(activity.getString(StringRes.permission_dialog_title)).setFirstButtonText(activity.getString(StringRes.cancel)).setFirstClickListener(cancelListener).setSecondButtonText(toSettings ? activity.getString(StringRes.go_to_settings) : activity.getString(StringRes.confirm)).setSecondClickListener(confirmListener).setTextSize2(12.0F).setCanceledOnTouchOutside(false).setCancelable(false).build().show();
    }

    /**
     * Inflates one row per item into the dialog's custom view, which must be a ViewGroup.
     * Inflating with attachToRoot false and then calling addView gives each row the parent's
     * layout params without adding it twice.
     */
    private static void addPermissionRows(List<PermissionItem> items, Activity activity, View customView) {
        for (PermissionItem item : items) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup customViewGroup = (ViewGroup) customView;
            View rowView = inflater.inflate(LayoutIds.item_permission, customViewGroup, false);
            bindPermissionRow(rowView, item.icon, item.title, item.summary);
            customViewGroup.addView(rowView);
        }
    }

    /**
     * Unlike showPermissionDialog, this sets no title and no cancel listener; its confirm button
     * opens location settings with the given request code.
     */
    private static void showLocationServiceDialog(Activity activity, int requestCode) {
        new CustomDialog.Builder(activity).setLayoutResId(LayoutIds.dialog_permission).setCustomViewListener(view -> {
            addSettingsPromptView(activity, view);
        }).setFirstButtonText(activity.getString(StringRes.cancel)).setSecondButtonText(activity.getString(StringRes.go_to_settings)).setSecondClickListener(view -> {
            openLocationSettingsFromView(activity, requestCode, view);
        }).setTextSize2(12.0F).setCanceledOnTouchOutside(false).setCancelable(false).build().show();
    }

    /**
     * Reuses the permission row layout but fills only the icon and title, leaving the summary view
     * as the layout defines it.
     */
    private static void addSettingsPromptView(Activity activity, View customView) {
        View rowView = LayoutInflater.from(activity).inflate(LayoutIds.item_permission, (ViewGroup) customView, false);
        ((ImageView) rowView.findViewById(ShopComponentIds.permission_icon)).setImageResource(DrawableIds.ic_location);
        ((TextView) rowView.findViewById(ShopComponentIds.permission_title)).setText(StringRes.location_service_tip);
        ((ViewGroup) customView).addView(rowView);
    }

    private static void openLocationSettingsFromView(Activity activity, int requestCode, View view) {
        openLocationSettings(activity, requestCode);
    }

    public static void openLocationSettings(Activity activity, int requestCode) {
        // Always started for a result, unlike openAppSettings; if no activity handles the action,
        // nothing happens.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled; both must be
     * off for the settings prompt to appear.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        boolean networkEnabled = locationManager.isProviderEnabled("network");
        return gpsEnabled || networkEnabled;
    }

    /**
     * Fills the icon, title and summary views of one inflated item_permission row.
     */
    private static void bindPermissionRow(View rowView, int drawableId, String title, String summary) {
        ((ImageView) rowView.findViewById(ShopComponentIds.permission_icon)).setImageResource(drawableId);
        ((TextView) rowView.findViewById(ShopComponentIds.permission_title)).setText(title);
        ((TextView) rowView.findViewById(ShopComponentIds.permission_summary)).setText(summary);
    }
}
