package com.zenvotra.tradeinsdk.constant;

import android.net.Uri;

/**
 * Where the trade-in server lives. The base address is a setting (the system property
 * "zenvotra.server", default this machine), so no run reaches a fixed host: the API, its
 * websocket and the asset and check hosts that the screens name are all resolved against it.
 */
public final class ServerConfig {
    public static final String SERVER_PROPERTY = "zenvotra.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8780";

    public final String apiUrl;
    public final String socketUrl;
    /** Channel of the review and shuffle-code messages. */
    public final String reviewTag;
    /** Client key that the socket subscribes with. */
    public final String secretKey;

    public ServerConfig(String apiKey, boolean productionMode) {
        String base = server();
        this.apiUrl = base + (productionMode ? "/api/" : "/sandbox/api/");
        this.socketUrl = base.replaceFirst("^http", "ws") + "/socket";
        this.reviewTag = productionMode ? "review" : "review-sandbox";
        this.secretKey = apiKey == null ? "" : apiKey;
    }

    /** The configured server, without a trailing slash. */
    public static String server() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The same path and query on the configured server, whatever host the url names. */
    public static String local(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        return server() + path + (query == null ? "" : "?" + query);
    }
}
