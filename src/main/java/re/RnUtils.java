package re;

import android.text.TextUtils;

/**
 * Settings of the region suffix that UrlUtil.applyRegionSuffix adds to one path segment of a URL
 * ("/segment/" becomes "/segment-suffix/"). The suffix is applied only while both parts are set.
 */
public final class RnUtils {
    /** The path segment that takes the suffix, without slashes; null while unset. */
    public static String pathSegment;
    /** The suffix added to that segment after a "-"; null while unset. */
    public static String pathSuffix;

    private RnUtils() {
    }

    public static boolean isPathSuffixEnabled() {
        return !TextUtils.isEmpty(pathSegment) && !TextUtils.isEmpty(pathSuffix);
    }
}
