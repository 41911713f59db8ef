package app.permission;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions that the app asks for together, by purpose.
 */
public abstract class PermissionNames {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** Finding nearby Wi-Fi devices: its own permission from Android 13, location before. */
    public static final String[] NEARBY_WIFI_DEVICES = Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.NEARBY_WIFI_DEVICES"}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String[] NOTIFICATION = {"android.permission.POST_NOTIFICATIONS"};

    /** Reading the user's pictures: its own permission from Android 13, storage before. */
    public static final String[] IMAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
}
