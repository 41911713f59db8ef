package localres;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import app.holder.AppHolder;

/**
 * Which web requests the web screen answers from files bundled with the app: the asset
 * local_resources.json maps, for the global sites and for the China site, a part of a request's
 * address to the assets that answer it.
 */
public final class ResourceMapper {

    private static final String MAP_ASSET = "local_resources.json";
    private static JSONObject map;

    private ResourceMapper() {
    }

    /** The assets that answer the request, or null when it goes to the network. */
    public static String[] matchLocalResources(String url, boolean globalSite) {
        if (url == null) {
            return null;
        }
        JSONObject sites = load();
        JSONObject rules = sites != null ? sites.optJSONObject(globalSite ? "global" : "cn") : null;
        if (rules == null) {
            return null;
        }
        for (Iterator<String> keys = rules.keys(); keys.hasNext(); ) {
            String part = keys.next();
            if (!part.isEmpty() && url.contains(part)) {
                JSONArray assets = rules.optJSONArray(part);
                if (assets == null || assets.length() == 0) {
                    return null;
                }
                String[] out = new String[assets.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = assets.optString(i);
                }
                return out;
            }
        }
        return null;
    }

    private static synchronized JSONObject load() {
        if (map == null) {
            Application app = AppHolder.getApplication();
            if (app == null) {
                return null;
            }
            try (InputStream in = app.getAssets().open(MAP_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                map = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                map = new JSONObject();
            }
        }
        return map;
    }
}
