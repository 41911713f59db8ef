package com.mi.global.shopcomponents.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mi.global.shopcomponents.newmodel.config.Config;
import com.mi.global.shopcomponents.newmodel.config.Item;
import com.mi.global.shopcomponents.newmodel.config.NewConfigResult;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.util.RequestManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The skin (festival theme) of the main screen: tab icons and header pictures that the server's
 * app configuration ("app_skin") hands out as key and value. The last skin is kept, so it shows
 * from the start of the next run; without one the screens keep their own look.
 */
public abstract class SkinUtil {
    private static final String PREFS = "shop_skin";
    private static final String KEY = "skin_values";
    public static final String CONFIG_KEY = "app_skin";

    /** True while a skin with values is in force. */
    public static boolean skinEnabled;
    public static boolean hasSkin;

    private static final Map<String, String> values = new HashMap<>();
    private static Context appContext;

    /** Reads the skin kept from the last run. */
    public static void init(Application app) {
        appContext = app.getApplicationContext();
        String json = prefs().getString(KEY, null);
        Map<String, String> kept = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject o = new JSONObject(json);
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    kept.put(k, o.optString(k));
                }
            } catch (Exception e) {
                // a damaged entry counts as no skin
            }
        }
        apply(kept);
    }

    public static String getSkinValue(String key) {
        return values.get(key);
    }

    public static String getValue(String key) {
        return values.get(key);
    }

    /**
     * Asks the server for the current skin, keeps it and runs onLoaded on the main thread when it
     * has arrived; a failed request keeps the skin in force and does not run onLoaded.
     */
    public static void load(Context context, final Runnable onLoaded) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        GsonRequest<NewConfigResult> request = new GsonRequest<>(ApiUrls.getConfigUrl() + "?key=" + CONFIG_KEY,
                NewConfigResult.class, new RequestCallback<NewConfigResult>() {
            @Override
            public void success(NewConfigResult result) {
                Map<String, String> fresh = new HashMap<>();
                Config config = result.data == null ? null : result.data.get(CONFIG_KEY);
                if (config != null && config.item != null) {
                    for (Item item : config.item) {
                        if (item != null && item.content != null) {
                            fresh.putAll(item.content);
                        }
                    }
                }
                apply(fresh);
                prefs().edit().putString(KEY, new JSONObject(fresh).toString()).apply();
                if (onLoaded != null) {
                    new Handler(Looper.getMainLooper()).post(onLoaded);
                }
            }
        });
        request.setTag("SkinUtil");
        RequestManager.getInstance(appContext).add(request);
    }

    private static void apply(Map<String, String> skin) {
        values.clear();
        values.putAll(skin);
        hasSkin = !values.isEmpty();
        skinEnabled = hasSkin;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
