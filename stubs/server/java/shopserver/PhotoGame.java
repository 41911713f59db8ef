/*
 * Part of the stand-in for the shop's server (see ShopServer): the photo game's calls
 * (zalbelor.ZalbeLorApi: server/eventapi/api/phototpl/...), in the game's own envelope (code,
 * msg, info, data) that zalbelor.ApiRequest reads. The game of the catalogue's "photoGame"
 * section (its activity id "atag") answers: the page config (pageconf), the competitions with
 * their stages and the count of photos entered (complist), the approved photos of a competition
 * newest or most liked first, a page at a time (collection), the prize page (prizeinfo), and the
 * player's profile, read and saved (userinfo). The player is the signed-in user, else the device
 * (as the cart's shopper). Times in the catalogue are days from the server's start ("-7d"),
 * "img:NAME" is an image of this server and "page:PATH" one of its pages. Other game calls
 * (likes, uploads, a player's own page, the gift draw) are not served: they answer an error.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PhotoGame {
    private static final String PREFIX = "api/phototpl/";

    static final class Player {
        long id;
        String name = "";
        String regionCode = "";
        String regionName = "";
        JsonArray info = new JsonArray();
    }

    static final class Photo {
        long pid;
        Player author;
        String cid;
        String title;
        String desc;
        String region;
        String image;
        long likes;
        long created;
    }

    private final JsonObject game;
    private final long started = J.now();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private long nextPlayer = 20001;

    PhotoGame(Catalogue catalogue) {
        this.game = catalogue.photoGame;
        if (game == null) {
            return;
        }
        for (JsonElement e : game.getAsJsonArray("photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo();
            p.pid = o.get("pid").getAsLong();
            p.author = players.computeIfAbsent("author:" + o.get("author").getAsString(), k -> newPlayer());
            p.author.name = o.get("author").getAsString();
            p.author.regionName = o.get("region").getAsString();
            p.cid = o.get("cid").getAsString();
            p.title = o.get("title").getAsString();
            p.desc = o.get("desc").getAsString();
            p.region = p.author.regionName;
            p.image = o.get("image").getAsString();
            p.likes = o.get("likes").getAsLong();
            p.created = started - o.get("daysAgo").getAsLong() * 86400;
            photos.add(p);
        }
    }

    /** The answer to a call of the game, or null when the call is none of its. */
    synchronized JsonObject answer(Req r) {
        if (!"eventapi".equals(r.region) || !r.route.startsWith(PREFIX)) {
            return null;
        }
        JsonObject body = body(r);
        String atag = body.has("atag") && !body.get("atag").isJsonNull() ? body.get("atag").getAsString() : r.param("atag");
        if (game == null || !game.get("atag").getAsString().equals(atag)) {
            return fail(404, "No such activity: " + atag);
        }
        switch (r.route.substring(PREFIX.length())) {
            case "pageconf":
                return ok(J.obj("config", resolve(game.get("config"), r), "shareApi", r.url("challenge/" + atag)));
            case "complist":
                return ok(J.obj("comp_list", games(r)));
            case "collection":
                return ok(J.obj("photo_list", collection(r, body)));
            case "prizeinfo":
                // The prize page shows the config's prize_info; this call only tells that it is open.
                return ok(null);
            case "userinfo":
                return "POST".equals(r.method) ? saveProfile(r, body) : ok(profile(player(r)));
            default:
                return fail(404, "Not served here: " + r.route);
        }
    }

    private Player newPlayer() {
        Player p = new Player();
        p.id = nextPlayer++;
        return p;
    }

    /** The player of this call: the signed-in user, else the device. */
    private Player player(Req r) {
        return players.computeIfAbsent(r.cartKey(), k -> newPlayer());
    }

    /** The competitions with their stages, and how many approved photos each holds. */
    private JsonArray games(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : game.getAsJsonArray("games")) {
            JsonObject g = resolve(e, r).getAsJsonObject();
            String cid = g.get("cid").getAsString();
            for (JsonElement s : g.getAsJsonArray("comp_status")) {
                s.getAsJsonObject().addProperty("cid", cid);
            }
            int count = 0;
            for (Photo p : photos) {
                count += p.cid.equals(cid) ? 1 : 0;
            }
            g.addProperty("upload_num", count);
            list.add(g);
        }
        return list;
    }

    /**
     * A page of the photos of a competition ("all" or none for every one): query 2 puts the most
     * liked first, any other the newest.
     */
    private JsonArray collection(Req r, JsonObject body) {
        String cid = str(body, "cid");
        int query = num(body, "query", 1);
        int page = Math.max(1, num(body, "current_page", 1));
        int size = Math.max(1, num(body, "page_size", 10));
        List<Photo> chosen = new ArrayList<>();
        for (Photo p : photos) {
            if (cid.isEmpty() || "all".equals(cid) || cid.equals(p.cid)) {
                chosen.add(p);
            }
        }
        chosen.sort(query == 2 ? (a, b) -> Long.compare(b.likes, a.likes) : (a, b) -> Long.compare(b.created, a.created));
        Player me = player(r);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            Photo p = chosen.get(i);
            list.add(J.obj("pid", p.pid, "id", p.author.id, "name", p.author.name, "self", p.author == me ? "1" : "0",
                    "cid", p.cid, "title", p.title, "desc", p.desc, "region", p.region,
                    "url", r.base + "/img/" + p.image, "liked_num", String.valueOf(p.likes), "status", 2));
        }
        return list;
    }

    private static JsonObject profile(Player p) {
        return J.obj("id", p.id, "avatar", "", "region", J.obj("code", p.regionCode, "name", p.regionName), "info", p.info);
    }

    /** Saves the region and the profile fields; every required field needs a value. */
    private JsonObject saveProfile(Req r, JsonObject body) {
        Player p = player(r);
        String region = str(body, "region");
        String regionName = null;
        for (JsonElement e : game.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(region)) {
                regionName = e.getAsJsonObject().get("name").getAsString();
            }
        }
        if (regionName == null) {
            return fail(400, "Choose your region");
        }
        JsonArray info = body.has("info") && body.get("info").isJsonArray() ? body.getAsJsonArray("info") : new JsonArray();
        for (JsonElement e : info) {
            JsonObject item = e.getAsJsonObject();
            if (num(item, "is_must", 0) == 1 && str(item, "value").isEmpty()) {
                return fail(400, "Fill in: " + str(item, "title"));
            }
        }
        p.regionCode = region;
        p.regionName = regionName;
        p.info = info;
        return ok(J.obj("id", p.id));
    }

    /** A copy of a config part with its times, images and pages made whole for this call. */
    private JsonElement resolve(JsonElement e, Req r) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), resolve(en.getValue(), r));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(resolve(item, r));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.matches("[+-][0-9]+d")) {
                return new JsonPrimitive(started + Long.parseLong(s.substring(0, s.length() - 1).replace("+", "")) * 86400);
            }
            if (s.startsWith("img:")) {
                return new JsonPrimitive(r.base + "/img/" + s.substring(4));
            }
            if (s.startsWith("page:")) {
                return new JsonPrimitive(r.url(s.substring(5)));
            }
        }
        return e.deepCopy();
    }

    /** The JSON body of a POST (the game's requests send their parameters so), or an empty one. */
    private static JsonObject body(Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok(Object data) {
        return J.obj("code", 0, "msg", "", "info", "", "data", data);
    }

    private static JsonObject fail(int code, String message) {
        return J.obj("code", code, "msg", message, "info", "");
    }
}
