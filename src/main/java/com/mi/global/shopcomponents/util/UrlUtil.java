/*
 * Static helpers for shop URLs: they switch "http:" to "https:" behind ShopApp flags, add a
 * missing scheme, add a region suffix to a path segment, classify URLs by pattern or host, and
 * route a URL from an Activity. openUrl is the dispatcher. It tests keywords in a fixed order: the
 * energy-info PDF, then YouTube in an outside viewer, then the discovery video player, then the
 * review list, then DeepLinkRouter, and finally WebActivity. toAssemblyJson turns a model into a
 * Gson object, drops null and empty primitive fields, and tags the result with "assembly_key".
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.discover.video.DiscoverVideoPlayerActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.SwitchInfo;
import com.mi.global.shopcomponents.review.buyershow.BuyerShowListActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import re.RnUtils;
import energyinfo.EnergyInfoNavigator;

public abstract class UrlUtil {
    public static String toHttpsImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return (url.startsWith("http:") && ShopApp.HTTPS_IMAGE_REQUEST) ? url.replaceFirst("http:", "https:") : url;
    }

    public static String toHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Same rewrite as toHttpsImageUrl, gated by ShopApp.HTTPS_REQUEST instead.
        return (url.startsWith("http:") && ShopApp.HTTPS_REQUEST) ? url.replaceFirst("http:", "https:") : url;
    }

    public static String toHttpsWebviewUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return (url.startsWith("http:") && ShopApp.HTTPS_WEBVIEW_URL_REQUEST) ? url.replaceFirst("http:", "https:") : url;
    }

    public static String ensureHttpScheme(String url) {
        return (url.startsWith("http:") || url.startsWith("https:")) ? url : url.startsWith("//") ? "http:" + url : "http://" + url;
    }

    // Turns "/segment/" into "/segment-suffix/" when enabled.
    public static String applyRegionSuffix(String url) {
        if (!RnUtils.isPathSuffixEnabled()) {
            return url;
        }
        String segmentPath = "/" + RnUtils.pathSegment + "/";
        if (!url.contains(segmentPath)) {
            return url;
        }
        String[] split = url.split(segmentPath);
        if (split.length != 2) {
            return url;
        }
        return split[0] + "/" + RnUtils.pathSegment + "-" + RnUtils.pathSuffix + "/" + split[1];
    }

    public static boolean isValidUrl(String url) {
        return url.toLowerCase().matches("^((http|https):\\/\\/)?(([A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$");
    }

    public static boolean isLivingSceneUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return Pattern.compile("^https?://[^/]+/.*/living-scene(?:/|\\?|#|$)", Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    public static boolean isMiStoreHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host)) {
                return host.endsWith(".mi.com") || host.endsWith(".mi.co.id") || host.endsWith(".po.co")
                        || host.endsWith(".poco.co.id");
            }
        } catch (Exception unused) {
            Log.d("UrlUtil", "get  MiStoreHost fail");
        }
        return false;
    }

    public static void openUrl(Activity activity, String url) {
        if (BaseActivity.isActivityAlive(activity) && !TextUtils.isEmpty(url)) {
            // These are substring tests, and the first one that matches wins. A YouTube link that
            // contains "energyinformation" therefore opens the PDF viewer.
            if (url.contains("energyinformation")) {
                EnergyInfoNavigator.openPdf(activity, url);
            } else if (url.contains("youtube") || url.contains("youtu.be")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent starts only if some app can resolve it; otherwise nothing happens.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } else {
                Uri uri = Uri.parse(url);
                try {
                    // "...?NativeType=discovery&id=42" opens the video player with id "42" and the
                    // full url. If reading the query throws, the error is printed and routing goes
                    // on.
                    String nativeType = uri.getQueryParameter("NativeType");
                    String contentId = uri.getQueryParameter("id");
                    if ("discovery".equals(nativeType) && !TextUtils.isEmpty(contentId)) {
                        DiscoverVideoPlayerActivity.Companion.start(activity, contentId, url);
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
                if (switchInfo != null && switchInfo.modelRoomSwitch && url.contains("living-scene")) {
                    // The parameter is appended to the parsed original url, even if it is already
                    // present.
                    url = uri.buildUpon().appendQueryParameter("showAppToolBar", "false").build().toString();
                }
                // DeepLinkRouter gets the first chance. Only when it returns false is the url
                // passed to WebActivity under the extra "url".
                if (!DeepLinkRouter.handleUrl(activity, url)) {
                    Intent webIntent = new Intent(activity, WebActivity.class);
                    webIntent.putExtra("url", url);
                    activity.startActivity(webIntent);
                }
            }
        }
    }

    public static String toAssemblyJson(String assemblyKey, Object model) {
        try {
            Gson gson = new Gson();
            // getAsJsonObject throws if the model does not serialise to an object; the catch below
            // then returns "".
            JsonObject map = gson.toJsonTree(model).getAsJsonObject();
            Iterator<Map.Entry<String, JsonElement>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                JsonElement value = it.next().getValue();
                // Removing through the iterator avoids a ConcurrentModificationException. Numbers
                // and booleans are kept, and nested objects stay even when empty. For example,
                // {"a":"","b":0,"c":null} keeps only "b".
                if (value == null || value.isJsonNull() || (value.isJsonPrimitive() && TextUtils.isEmpty(value.getAsString()))) {
                    it.remove();
                }
            }
            // The key is added after filtering, so it replaces any model field of the same name.
            map.addProperty("assembly_key", assemblyKey);
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
