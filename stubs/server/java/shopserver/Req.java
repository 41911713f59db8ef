/*
 * Part of the stand-in for the shop's server (see ShopServer): one call as the server reads it.
 * The path is /{region}/{route}; parameters come from the query and a form body; the shopper is
 * the signed-in user of the session cookies (userId and serviceToken, which the app's sign-in
 * writes), else a guest known by the device cookie.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final HttpExchange exchange;
    final String method;
    /** The region part of the path ("in"), or "" for none. */
    final String region;
    /** The path after the region, without slashes at its ends ("app/cart/list"). */
    final String route;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    /** The base address of this server as the caller reached it (http://127.0.0.1:PORT). */
    final String base;
    /** The body of a POST as sent ("" for none): JSON bodies are read by their calls. */
    String body = "";
    /** The body's bytes (a multipart upload's pictures are read from them). */
    byte[] raw = new byte[0];

    Req(HttpExchange exchange, String base) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.base = base;
        String path = exchange.getRequestURI().getRawPath();
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(decode(s));
            }
        }
        this.region = parts.isEmpty() ? "" : parts.remove(0);
        this.route = String.join("/", parts);
        parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            raw = readAll(exchange.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            // Some of the app's requests send a form body under a JSON content type; a
            // multipart body is read by its call.
            if (type == null || type.startsWith("application/x-www-form-urlencoded")
                    || !(body.trim().startsWith("{") || body.trim().startsWith("[") || type.startsWith("multipart/"))) {
                parse(body);
            }
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String c : header.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    /**
     * Reads a query or form body. A second "?" inside it (an address built by appending
     * "?version=..." to one that has a query already) starts more parameters.
     */
    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !param(name).isEmpty();
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A comma-separated list parameter; empty parts are dropped. */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(param(name).split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** The signed-in user's id, or null when the session cookies name none. */
    String userId() {
        String id = cookies.get("userId");
        String token = cookies.get("serviceToken");
        if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
            return null;
        }
        return id;
    }

    /** Whose cart this call is about: the user, or a guest by the device cookie. */
    String cartKey() {
        String user = userId();
        return user != null ? "user:" + user : guestKey();
    }

    /** The guest cart of this device (by its device cookie). */
    String guestKey() {
        String device = cookies.get("mstuid");
        return "guest:" + (device == null || device.isEmpty() ? "anonymous" : device);
    }

    /** A full address of this server: base/region/path. */
    String url(String path) {
        return base + "/" + (region.isEmpty() ? "in" : region) + "/" + path;
    }
}
