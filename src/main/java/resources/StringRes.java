package resources;

import com.mi.global.shop.R;

/** The string resources that this package's callers name. */
public final class StringRes {
    public static final int energyTitle = R.string.energy_title;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int location_permission_summary = R.string.location_permission_summary;
    public static final int notification_permission_title = R.string.notification_permission_title;
    public static final int notification_permission_summary = R.string.notification_permission_summary;
    public static final int recordAudioPermissionTitle = R.string.record_audio_permission_title;
    public static final int recordAudioPermissionMessage = R.string.record_audio_permission_summary;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int cancel = R.string.cancel;
    public static final int go_to_settings = R.string.go_to_settings;
    public static final int confirm = R.string.confirm;
    public static final int location_service_tip = R.string.location_service_tip;
    public static final int originalPrice = R.string.original_price;

    /** The about screen's title. */
    public static final int about_mi_t = R.string.about_page_title;

    /** The main tab bar's second tab (category) outside Russia. */
    public static final int defaultTabLabel = R.string.default_tab_label;

    private StringRes() {
    }

    /** A web page can't open because the device has no WebView. */
    public static final int webview_missing = R.string.missing_webview_message;
}
