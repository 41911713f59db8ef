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
    public static String toHttpsImageUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return (str.startsWith("http:") && ShopApp.HTTPS_IMAGE_REQUEST) ? str.replaceFirst("http:", "https:") : str;
    }

    public static String toHttpsUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return (str.startsWith("http:") && ShopApp.HTTPS_REQUEST) ? str.replaceFirst("http:", "https:") : str;
    }

    public static String toHttpsWebviewUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return (str.startsWith("http:") && ShopApp.HTTPS_WEBVIEW_URL_REQUEST) ? str.replaceFirst("http:", "https:") : str;
    }

    public static String ensureHttpScheme(String str) {
        return (str.startsWith("http:") || str.startsWith("https:")) ? str : str.startsWith("//") ? "http:" + str : "http://" + str;
    }

    // Turns "/segment/" into "/segment-suffix/" when enabled.
    public static String applyRegionSuffix(String str) {
        if (!RnUtils.isPathSuffixEnabled()) {
            return str;
        }
        String str2 = "/" + RnUtils.pathSegment + "/";
        if (!str.contains(str2)) {
            return str;
        }
        String[] split = str.split(str2);
        if (split.length != 2) {
            return str;
        }
        return split[0] + "/" + RnUtils.pathSegment + "-" + RnUtils.pathSuffix + "/" + split[1];
    }

    public static boolean isValidUrl(String str) {
        return str.toLowerCase().matches("^((http|https):\\/\\/)?(([A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$");
    }

    public static boolean isLivingSceneUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^https?://[^/]+/.*/living-scene(?:/|\\?|#|$)", 2).matcher(str).find();
    }

    public static boolean isMiStoreHost(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            String host = Uri.parse(str).getHost();
            if (!TextUtils.isEmpty(host)) {
                return host.endsWith(".mi.com") || host.endsWith(".mi.co.id") || host.endsWith(".po.co")
                        || host.endsWith(".poco.co.id");
            }
        } catch (Exception unused) {
            Log.d("UrlUtil", "get  MiStoreHost fail");
        }
        return false;
    }

    public static void openUrl(Activity activity, String str) {
        if (BaseActivity.isActivityAlive(activity) && !TextUtils.isEmpty(str)) {
            if (str.contains("energyinformation")) {
                EnergyInfoNavigator.openPdf(activity, str);
            } else if (str.contains("youtube") || str.contains("youtu.be")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } else {
                Uri parse = Uri.parse(str);
                try {
                    String queryParameter = parse.getQueryParameter("NativeType");
                    String queryParameter2 = parse.getQueryParameter("id");
                    if ("discovery".equals(queryParameter) && !TextUtils.isEmpty(queryParameter2)) {
                        DiscoverVideoPlayerActivity.Companion.start(activity, queryParameter2, str);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (str.contains("productreviews")) {
                    activity.startActivity(new Intent(activity, BuyerShowListActivity.class));
                    return;
                }
                SwitchInfo switchInfo = SyncModel.data.switchInfo;
                if (switchInfo != null && switchInfo.modelRoomSwitch && str.contains("living-scene")) {
                    str = parse.buildUpon().appendQueryParameter("showAppToolBar", "false").build().toString();
                }
                if (!DeepLinkRouter.handleUrl(activity, str)) {
                    Intent intent2 = new Intent(activity, WebActivity.class);
                    intent2.putExtra("url", str);
                    activity.startActivity(intent2);
                }
            }
        }
    }

    public static String toAssemblyJson(String str, Object obj) {
        try {
            Gson gson = new Gson();
            JsonObject map = gson.toJsonTree(obj).getAsJsonObject();
            Iterator<Map.Entry<String, JsonElement>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                JsonElement value = it.next().getValue();
                if (value == null || value.isJsonNull() || (value.isJsonPrimitive() && TextUtils.isEmpty(value.getAsString()))) {
                    it.remove();
                }
            }
            map.addProperty("assembly_key", str);
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
