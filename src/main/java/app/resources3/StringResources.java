package app.resources3;

import com.mi.global.shop.R;

/**
 * String settings of the app's statistics, analytics and push set-up.
 */
public final class StringResources {

    /** The statistics app id (ShopApp.getStatisticId), and the one of debug and test builds. */
    public static final int buttonId = R.string.statistics_app_id;

    public static final int hintId = R.string.statistics_app_id_test;

    /** The tracker id of the analytics instance (India). */
    public static final int titleId = R.string.analytics_tracker_id;

    /** The name of the app's push notification channel. */
    public static final int messageId = R.string.push_channel_name;

    /** The OneTrack app id, also reported as an analytics user property. */
    public static final int labelId = R.string.onetrack_app_id;

    public static final int label_id = R.string.onetrack_app_id;

    private StringResources() {
    }
}
