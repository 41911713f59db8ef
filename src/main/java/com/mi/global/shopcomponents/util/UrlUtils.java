/*
 * Builds the shop's server URLs from ConnectionHelper's base URL and locale, rewrites and checks
 * URLs, and routes a URL to the screen that shows it. The host checks share one list of shop
 * domains plus the configured server's host. openUrl is the dispatcher. It tries, in a fixed
 * order, an energy PDF, YouTube, a discovery video, buyer reviews and the forum router, and falls
 * back to WebActivity. Several methods read SyncModel.data, ShopApp flags and RegionManager at
 * call time, so their results follow the current configuration.
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.galnelia.GalneLiaRouter;
import app.locale.RegionManager;
import energyinfo.EnergyInfoNavigator;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.discover.video.DiscoverVideoPlayerActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.SwitchInfo;
import com.mi.global.shopcomponents.review.buyershow.BuyerShowListActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {

    /**
     * The label of a tracked click or exposure of a page block: where it was seen and where it
     * leads, as "source=...&url=..." (the url part only when the block has a link).
     */
    public static String buildTrackParams(String source, String url) {
        // A null source becomes empty, so (null, "") gives "source="; the url is appended as
        // given, without encoding.
        StringBuilder sb = new StringBuilder("source=").append(source == null ? "" : source);
        if (!TextUtils.isEmpty(url)) {
            sb.append("&url=").append(url);
        }
        return sb.toString();
    }

    /** The user's orders whose items wait for a review. */
    public static String getOrderReviewUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/comment/toreview");
    }

    /**
     * One page of the older search: the keyword's results filtered by model (adapt), stock,
     * category and sale, in the given sort order.
     */
    public static String getSearchUrl(String keyword, String adaptId, String sortId, String inStock,
                                      String pageIndex, String categoryId, String onSale) {
        // Uri.Builder percent-encodes each value, so the keyword 'red phone' is sent as
        // 'red%20phone'.
        return Uri.parse(ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/search")).buildUpon()
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("adapt_id", adaptId)
                .appendQueryParameter("sort", sortId)
                .appendQueryParameter("in_stock", inStock)
                .appendQueryParameter("page", pageIndex)
                .appendQueryParameter("cat_id", categoryId)
                .appendQueryParameter("on_sale", onSale)
                .build().toString();
    }

    /** The page with the rules for reviews. */
    public static String getReviewRulesUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/comment/rules");
    }

    /** Submits the review of one item. */
    public static String getReviewSubmitUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/comment/add");
    }

    /** Submits the reviews of several items at once. */
    public static String getBatchReviewSubmitUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/comment/batchadd");
    }

    /** Hands out the token for uploading a review video. */
    public static String getVideoUploadTokenUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/comment/videotoken");
    }

    /** The state (and address) of an uploaded review video. */
    public static String getVideoInfoUrl() {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/comment/videoinfo");
    }

    /** An image or link URL in the form URL accepts (see com.mi.util.UrlHelper.normalize). */
    public static String normalizeUrl(String url) {
        return com.mi.util.UrlHelper.normalize(url);
    }

    public static String upgradeImageUrlToHttps(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http:") && ShopApp.HTTPS_IMAGE_REQUEST) {
            url = url.replaceFirst("http:", "https:");
        }
        return url;
    }

    public static String upgradeRequestUrlToHttps(String url) {
        // The same rewrite, controlled by ShopApp.HTTPS_REQUEST for request URLs.
        if (!TextUtils.isEmpty(url) && url.startsWith("http:") && ShopApp.HTTPS_REQUEST) {
            url = url.replaceFirst("http:", "https:");
        }
        return url;
    }

    public static String upgradeWebViewUrlToHttps(String url) {
        // The same rewrite, controlled by ShopApp.HTTPS_WEBVIEW_URL_REQUEST for pages opened in a
        // web view.
        if (!TextUtils.isEmpty(url) && url.startsWith("http:") && ShopApp.HTTPS_WEBVIEW_URL_REQUEST) {
            url = url.replaceFirst("http:", "https:");
        }
        return url;
    }

    public static String ensureHttpScheme(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith("//")) {
                url = "http:" + url;
            } else {
                url = "http://" + url;
            }
        }
        return url;
    }

    public static Map getRedirectTriggerParams(String url) {
        // Looks two levels deep: the redirectUrl parameter is parsed as a URL of its own, and its
        // ym.triggerJourney and source parameters form the map. A redirect query of
        // 'ym.triggerJourney=j1&source=push' yields {ym.triggerJourney=j1, source=push}. A missing
        // redirectUrl, a missing journey or a parse error gives null, while a missing source is
        // stored as a null value.
        try {
            Uri uri = Uri.parse(url);
            String redirectUrl = uri.getQueryParameter("redirectUrl");
            if (TextUtils.isEmpty(redirectUrl)) return null;

            Uri redirectUri = Uri.parse(redirectUrl);
            String triggerJourney = redirectUri.getQueryParameter("ym.triggerJourney");
            if (triggerJourney == null || TextUtils.isEmpty(triggerJourney)) {
                return null;
            }
            String source = redirectUri.getQueryParameter("source");
            Map trigger = new HashMap();
            trigger.put("ym.triggerJourney", triggerJourney);
            trigger.put("source", source);
            return trigger;
        } catch (Exception e) {
            return null;
        }
    }


    public static String getUtmCampaign(String url){
        // Returns the utm_campaign query value, logged as the push id; an empty url, a missing
        // parameter or a parse error gives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                Uri uri = Uri.parse(url);
                String pushId = uri.getQueryParameter("utm_campaign");
                Log.d("FirebaseMessaging", "pushId : " + pushId);
                return pushId;
            } catch (Exception e) {
                Log.e("FirebaseMessaging", "uri parse err");
                return null;
            }
        }
    }

    /**
     * Replaces the "/region/" path segment of the given url with "/region-language/"
     * when several regions are in use.
     */
    public static String applyHostSuffix(String baseUrl) {
        // With region 'in' and language 'en', '.../in/cart' becomes '.../in-en/cart'. The url is
        // unchanged when the segment is absent, appears twice or ends the url, because split then
        // does not return exactly two parts.
        if (!RegionManager.hasMultipleRegions()) {
            return baseUrl;
        }
        String splitString = "/" + RegionManager.region + "/";
        if (baseUrl.contains(splitString)) {
            String[] array = baseUrl.split(splitString);
            if (array.length == 2) {
                baseUrl = array[0] + "/" + RegionManager.region + "-" + RegionManager.language + "/" + array[1];
            }
        }
        return baseUrl;
    }

    public static boolean isValidUrl(String url) {
        url = url.toLowerCase();
        String pattern = "^((http|https):\\/\\/)?(([A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$";
        return url.matches(pattern) || isMiStoreHost(url);
    }

    public static boolean isLiveChatHost(String checkUrl) {
        // Matching hosts are enough; scheme and path are ignored, and with no configured
        // liveChatUrl every check is false.
        String url = SyncModel.data.liveChatUrl;
        if (checkUrl == null || TextUtils.isEmpty(checkUrl)) {
            return false;
        } else if (url == null || TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(checkUrl);
                Uri config_uri = Uri.parse(url);
                if (uri == null || config_uri == null) {
                    return false;
                }
                String host = uri.getHost();
                String cf_host = config_uri.getHost();
                return Objects.equals(host, cf_host);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Needs at least one path segment before 'living-scene' and then '/', '?', '#' or the end. A
     * path of '/in/living-scene?x=1' matches, but 'living-scene' directly after the host or
     * '/in/living-scene-tv' does not.
     */
    private static final Pattern LIVING_SCENE_URL_PATTERN = Pattern.compile(
            "^https?://[^/]+/.*/living-scene(?:/|\\?|#|$)", Pattern.CASE_INSENSITIVE);

    public static boolean isLivingSceneUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = LIVING_SCENE_URL_PATTERN.matcher(url);
        return matcher.find();
    }

    public static boolean isMiStoreHost(String checkUrl) {
        boolean isValid = false;
        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(checkUrl);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return isValid;
            }
            if (host.endsWith(".mi.com") ||
                    host.endsWith(".mi.co.id") ||
                    host.endsWith(".po.co") ||
                    host.endsWith(".poco.co.id") ||
                    host.equals(Uri.parse(ConnectionHelper.getFullUrl("/")).getHost())) {
                isValid = true;
            }
        } catch (Exception e) {
            Log.d("UrlUtil", "get  MiStoreHost fail");
        }
        return isValid;
    }

    /**
     * True for a host of the shop's own domains or of its configured server (pages that may run the
     * app's commands), given as a bare host such as "www.mi.com".
     */
    public static boolean isTrustedHost(String host) {
        // Same domain list as isMiStoreHost, but it takes a bare host rather than a URL to parse.
        return !TextUtils.isEmpty(host) && (host.endsWith(".mi.com") || host.endsWith(".mi.co.id")
                || host.endsWith(".po.co") || host.endsWith(".poco.co.id")
                || host.equals(Uri.parse(ConnectionHelper.getFullUrl("/")).getHost()));
    }

    public static void openUrl(Activity activity, String url) {
        if (BaseActivity.isActivityAlive(activity) && !TextUtils.isEmpty(url)) {
            // Each check is a substring test on the whole url, query included, and the first one
            // that matches wins.
            if (url.contains("energyinformation")) {
                EnergyInfoNavigator.openPdf(activity, url);
            } else if (url.contains("youtube") || url.contains("youtu.be")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } else {
                Uri uri = Uri.parse(url);
                try {
                    // A discovery video needs both NativeType=discovery and a non-empty id; if the
                    // query cannot be read, the url falls through to the later checks.
                    String nativeType = uri.getQueryParameter("NativeType");
                    String originItemId = uri.getQueryParameter("id");
                    if ("discovery".equals(nativeType) && !TextUtils.isEmpty(originItemId)) {
                        DiscoverVideoPlayerActivity.Companion.start(activity, originItemId, url);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (url.contains("productreviews")) {
                    activity.startActivity(new Intent(activity, BuyerShowListActivity.class));
                    return;
                }
                SwitchInfo switchInfo = SyncModel.data.switchInfo;
                // With the model room switch on, a living-scene url gets showAppToolBar=false
                // appended to its query before it is opened.
                if (switchInfo != null && switchInfo.modelRoomSwitch) {
                    if (url.contains("living-scene")) {
                        url = uri.buildUpon().appendQueryParameter("showAppToolBar", "false").build().toString();
                    }
                }

                // The forum router gets first chance at any remaining url, and WebActivity opens
                // it only if the router declines.
                if (GalneLiaRouter.openIfBbsUrl(activity, url)) {
                    return;
                }
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        }
    }

    public static String appendQueryParams(String url, Map params) {
        // Merges params into the query of url, and existing keys keep their position. A key with a
        // non-null new value collapses to a single pair with that value; otherwise all its old
        // values are copied. Keys new to the url follow in the map's iteration order. For
        // 'p?x=1&x=2&y=3' with {x=9, z=5} the result is 'p?x=9&y=3&z=5'. An empty url returns ""
        // and empty params return url unchanged.
        if (url == null || TextUtils.isEmpty(url)) {
            return "";
        }

        if (params == null || params.isEmpty()) {
            return url;
        }

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Set<String> existingParams = uri.getQueryParameterNames();

        // Copy existing params to url, using the new value where one is given
        Uri newUri = uri.buildUpon().clearQuery().build();
        builder = newUri.buildUpon();
        for (String paramKey : existingParams) {
            String newParamValue = (String) params.getOrDefault(paramKey, null);
            if (newParamValue != null) {
                builder.appendQueryParameter(paramKey, newParamValue);
            } else {
                // copy same key params
                for(String value : uri.getQueryParameters(paramKey)) {
                    builder.appendQueryParameter(paramKey, value);
                }
            }
        }

        // Append new params
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key != null && value != null &&
                    !existingParams.contains(key)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

}
