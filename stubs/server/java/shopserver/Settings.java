/*
 * Part of the stand-in for the shop's server (see ShopServer): the app's settings as the server
 * keeps them. The app config (app/config, a map of config keys to items of string content, as
 * NewConfigResult reads it: the permission manager's list, the main tab's skin) comes from the
 * catalogue's "config"; and the user's notification switches (app/notification/settings, update, batchupdate), whose
 * defaults are the catalogue's "notificationSettings" and whose changes the server keeps per user;
 * and the device's privacy consent: given at the first start's Agree (app/user/enter) and
 * withdrawn from About (app/privacy/agree), each with is_agreed, kept per device; and the consents
 * that the app records (app/agreement: notification and marketing consents), kept per user. The
 * start's sync (app/sync) gives the catalogue's "sync": switches, native routes, the points page and
 * the shop's social media pages (the settings' rows).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Settings {

    /** One switch of a notification group, as the catalogue gives its default. */
    static final class Switch {
        String tag;
        String name;
        String desc;
        String sort;
        String subSort;
        String value;
    }

    /** The start-up sync's settings as the catalogue gives them. */
    static final class Sync {
        /** A web address part (url) that opens a native screen (key, ActivityRegistry's). */
        static final class Route {
            String key;
            String url;
        }

        List<Route> router = new ArrayList<>();
        JsonObject switchInfo = new JsonObject();
        /** The page of the points introduction. */
        String pointsIntroduction;
        /** Whether a review may carry a video. */
        boolean uploadVideoSwitch;
        /** The shop's social media pages, as the settings' rows read them (MediaName, AppURL, WebURL). */
        JsonArray socialMediaEntrance = new JsonArray();
    }

    private final Catalogue cat;
    /** The switches each user changed: user, then "group/tag", then "on" or "off". */
    private final Map<String, Map<String, String>> changed = new HashMap<>();
    /** Each device's privacy consent (by its device cookie): true once agreed, false once withdrawn. */
    private final Map<String, Boolean> consent = new HashMap<>();
    /** The consents recorded by each user (or guest device): what was agreed to, then its scene and words. */
    private final Map<String, Map<String, String>> agreements = new HashMap<>();

    Settings(Catalogue cat) {
        this.cat = cat;
    }

    /** The answer to a call, or null when it is none of these. */
    JsonObject answer(Req r) throws Shop.ShopError {
        switch (r.route) {
            case "app/sync":
                return sync(r);
            case "app/config":
                return config(r);
            case "app/user/enter":
            case "app/privacy/agree":
                synchronized (this) {
                    consent.put(r.guestKey(), "true".equals(r.param("is_agreed")));
                }
                return J.ok(J.obj());
            case "app/agreement":
                // A consent recorded (AgreementReporter): what was agreed to, with the words shown, kept per user (a guest's per device).
                if (!r.has("agree_content")) {
                    throw new Shop.ShopError(400, "No consent given");
                }
                synchronized (this) {
                    agreements.computeIfAbsent(r.cartKey(), k -> new LinkedHashMap<>())
                            .put(r.param("agree_content"), r.param("agree_scene") + ": " + r.param("agreement_details"));
                }
                System.out.println("shop server: " + r.cartKey() + " agreed to " + r.param("agree_content"));
                return J.ok(J.obj());
            case "app/notification/settings":
                return notifications(r);
            case "app/notification/update":
                set(AppApi.signedIn(r), r.param("group"), r.param("name"), r.param("value"));
                return J.ok(J.obj("result", J.obj("errmsg", "")));
            case "app/notification/batchupdate":
                String user = AppApi.signedIn(r);
                for (int i = 0; r.params.containsKey("settings[" + i + "][name]"); i++) {
                    String at = "settings[" + i + "]";
                    set(user, r.param(at + "[group]"), r.param(at + "[name]"), r.param(at + "[value]"));
                }
                return J.ok(J.obj("result", J.obj("errmsg", "")));
            default:
                return null;
        }
    }

    private JsonObject sync(Req r) {
        JsonArray router = new JsonArray();
        for (Sync.Route route : cat.sync.router) {
            router.add(J.obj("key", route.key, "url", route.url));
        }
        return J.ok(J.obj("switchInfo", cat.sync.switchInfo.deepCopy(), "router", router, "uploadVideoSwitch", cat.sync.uploadVideoSwitch,
                "pointsIntroductionUrl", cat.sync.pointsIntroduction == null ? null : r.url(cat.sync.pointsIntroduction),
                "socialMediaEntrance", cat.sync.socialMediaEntrance.deepCopy()));
    }

    /** The config of the asked key ("key"), or of every key when none is asked. */
    private JsonObject config(Req r) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, List<Map<String, String>>> e : cat.config.entrySet()) {
            if (!r.has("key") || r.param("key").equals(e.getKey())) {
                JsonArray items = new JsonArray();
                for (Map<String, String> content : e.getValue()) {
                    items.add(J.obj("content", content));
                }
                data.add(e.getKey(), J.obj("item", items));
            }
        }
        return J.ok(data);
    }

    /** The switches of a group, keyed by their tags, with the user's own values where changed. */
    private synchronized JsonObject notifications(Req r) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        String group = r.param("group");
        List<Switch> switches = cat.notificationSettings.get(group);
        if (switches == null) {
            throw new Shop.ShopError(404, "No such group of settings: " + group);
        }
        Map<String, String> mine = changed.getOrDefault(user, new HashMap<>());
        Map<String, JsonObject> res = new LinkedHashMap<>();
        for (Switch s : switches) {
            res.put(s.tag, J.obj("name", s.name, "desc", s.desc, "sort", s.sort, "sub_sort", s.subSort,
                    "value", mine.getOrDefault(group + "/" + s.tag, s.value)));
        }
        return J.ok(J.obj("result", J.obj("errmsg", "", "res", res)));
    }

    private synchronized void set(String user, String group, String tag, String value) throws Shop.ShopError {
        boolean known = false;
        for (Switch s : cat.notificationSettings.getOrDefault(group, List.of())) {
            known |= s.tag.equals(tag);
        }
        if (!known || !("on".equals(value) || "off".equals(value))) {
            throw new Shop.ShopError(Shop.LIMIT, "No such setting: " + group + " " + tag + " " + value);
        }
        changed.computeIfAbsent(user, k -> new HashMap<>()).put(group + "/" + tag, value);
    }
}
