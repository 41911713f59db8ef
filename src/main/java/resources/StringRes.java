package resources;

import com.mi.global.shop.R;

/** The string resources that this package's callers name. */
public final class StringRes {
    public static final int energyTitle = R.string.energy_title;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int location_permission_summary = R.string.location_permission_summary;
    public static final int notification_permission_title = R.string.notification_permission_title;
    public static final int notification_permission_summary = R.string.notification_permission_summary;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int cancel = R.string.cancel;
    public static final int go_to_settings = R.string.go_to_settings;
    public static final int confirm = R.string.confirm;
    public static final int location_service_tip = R.string.location_service_tip;
    public static final int accountPermissionTitle = R.string.account_permission_title;
    public static final int accountPermissionSummary = R.string.account_permission_summary;

    private StringRes() {
    }
}
