/*
 * Checks whether a URL points at the forum and, if so, launches BBSWebActivity with it;
 * openIfBbsUrl wraps the private isBbsUrl test and launches only on a match.
 */
package app.galnelia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import com.mi.global.bbs.BBSWebActivity;
import com.mi.global.bbs.http.ApiClient;

/**
 * 路由判断工具
 *
 */
public abstract class GalneLiaRouter {

    /**
     * 如果是bbs的链接地址，则打开，否则不处理
     */
    public static boolean openIfBbsUrl(Context context, String url) {
        if (isBbsUrl(url)) {
            BBSWebActivity.launch(context, url);
            // true means the URL was opened here; false leaves handling to the caller.
            return true;
        }
        return false;
    }

    /**
     * 是否为bbs的链接地址
     */
    private static boolean isBbsUrl(String url) {
        // The forum's server (ApiClient's setting "bbs.server") serves the forum's pages too.
        if (url != null && url.startsWith(ApiClient.baseUrl())) {
            return true;
        }
        // A URL that fails the prefix test may still match by host below; null stops here.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Needs an http or https scheme in any letter case and a non-empty host; anything else
        // returns false.
        if (!TextUtils.isEmpty(scheme)
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(host)) {

            // 必须是这个
            String lowerHost = host.toLowerCase(Locale.US);
            return isHostOf(lowerHost, "forum-staging.example") || isHostOf(lowerHost, "forum.example");
        } else {
            return false;
        }

    }

    /**
     * Exact match or subdomain: for domain D, "m.D" matches but "xD" fails, thanks to the leading
     * dot; host arrives already lowercased.
     */
    private static boolean isHostOf(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
