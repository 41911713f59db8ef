/*
 * Part of the stand-in for the shop's server (see ShopServer): the photo game's calls
 * (zalbelor.ZalbeLorApi: server/eventapi/api/phototpl/...), in the game's own envelope (code,
 * msg, info, data) that zalbelor.ApiRequest reads. The game of the catalogue's "photoGame"
 * section (its activity id "atag") answers: the page config (pageconf), the competitions with
 * their stages and the count of photos entered (complist), the approved photos of a competition
 * newest or most liked first, a page at a time (collection), the prize page (prizeinfo), the
 * player's profile, read and saved (userinfo), a photo's page (photoinfo), a player's page with
 * their photos (personpage: all of them on one's own page, the approved ones on another's),
 * likes (like: the taps of a player on another's photo), entering a photo (upload: a multipart
 * form with the picture, kept by Uploads; it waits for the game's review, as the config says,
 * so it shows on the player's own page only), taking one's photo back (delphoto), the shares
 * (share: counted by player and photo), the gift draw (prize: the catalogue's "prize", which the
 * prize page announces, to a player whose photo is among its "winners" most liked of a
 * competition that has ended, its last stage started; told once), the remind button's follow
 * (warmup/follow: a period with a notify block, recorded by player), and the game's terms page
 * (challenge/ATAG/terms, the config's terms, which the prize page links). A photo names the phone
 * that shot it and that phone's page when the catalogue sells it. The player is the signed-in
 * user (a seeded photo's "user" is one), else the device (as the cart's shopper). Times in the catalogue
 * are days from the server's start ("-7d"), "img:NAME" is an image of this server and "page:PATH"
 * one of its pages.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PhotoGame {
    private static final String PREFIX = "api/phototpl/";
    private static final String FOLLOW = "api/warmup/follow";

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
        String device = "";
        long likes;
        long created;
        /** 2 approved; 0 waiting for the game's review (PhotoInfoBean's codes). */
        int status = 2;
        /** The likes of each player. */
        Map<Player, Long> likedBy = new HashMap<>();

        long total() {
            long n = likes;
            for (long each : likedBy.values()) {
                n += each;
            }
            return n;
        }
    }

    private final JsonObject game;
    private final Catalogue catalogue;
    private final Uploads uploads;
    private long nextPhoto = 401;
    private final long started = J.now();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private long nextPlayer = 20001;
    /** The shares of each player and photo ("player/pid"; pid "" for a page's share). */
    private final Map<String, Long> shares = new HashMap<>();
    /** The follows of the remind button ("player/period"). */
    private final Set<String> follows = new HashSet<>();
    /** The players who were told of their prize. */
    private final Set<Player> told = new HashSet<>();

    PhotoGame(Catalogue catalogue, Uploads uploads) {
        this.game = catalogue.photoGame;
        this.catalogue = catalogue;
        this.uploads = uploads;
        if (game == null) {
            return;
        }
        for (JsonElement e : game.getAsJsonArray("photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo();
            p.pid = o.get("pid").getAsLong();
            p.author = players.computeIfAbsent(o.has("user") ? "user:" + o.get("user").getAsString() : "author:" + o.get("author").getAsString(), k -> newPlayer());
            p.author.name = o.get("author").getAsString();
            p.author.regionName = o.get("region").getAsString();
            p.cid = o.get("cid").getAsString();
            p.title = o.get("title").getAsString();
            p.desc = o.get("desc").getAsString();
            p.region = p.author.regionName;
            p.image = o.get("image").getAsString();
            p.device = o.has("device") ? o.get("device").getAsString() : "";
            p.likes = o.get("likes").getAsLong();
            p.created = started - o.get("daysAgo").getAsLong() * 86400;
            photos.add(p);
        }
    }

    /** The answer to a call of the game, or null when the call is none of its. */
    synchronized JsonObject answer(Req r) {
        if (!"eventapi".equals(r.region) || !(r.route.startsWith(PREFIX) || r.route.equals(FOLLOW))) {
            return null;
        }
        List<Uploads.Part> parts = Uploads.parts(r);
        JsonObject body = parts.isEmpty() ? body(r) : fields(parts);
        String atag = body.has("atag") && !body.get("atag").isJsonNull() ? body.get("atag").getAsString()
                : r.param(r.route.equals(FOLLOW) ? "event_code" : "atag");
        if (game == null || !game.get("atag").getAsString().equals(atag)) {
            return fail(404, "No such activity: " + atag);
        }
        switch (r.route.startsWith(PREFIX) ? r.route.substring(PREFIX.length()) : r.route) {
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
            case "photoinfo":
                Photo shown = photo(num(body, "pid", 0));
                return shown == null ? fail(404, "No such photo") : ok(photoInfo(r, shown));
            case "personpage":
                return personPage(r, body);
            case "like":
                return like(r, body);
            case "upload":
                return upload(r, body, parts);
            case "delphoto":
                Photo mine = photo(num(body, "pid", 0));
                if (mine == null || mine.author != player(r)) {
                    return fail(404, "No such photo of yours");
                }
                photos.remove(mine);
                return ok(mine.pid);
            case "share":
                shares.merge(player(r).id + "/" + r.param("pid"), 1L, Long::sum);
                return ok(null);
            case "prize":
                return ok(prize(r));
            case FOLLOW:
                for (JsonElement e : game.getAsJsonObject("config").getAsJsonObject("general").getAsJsonArray("period")) {
                    JsonObject period = e.getAsJsonObject();
                    if (period.has("notify") && str(period, "period_id").equals(r.param("block_code"))) {
                        follows.add(player(r).id + "/" + r.param("block_code"));
                        return ok(null);
                    }
                }
                return fail(404, "Nothing to follow: " + r.param("block_code"));
            default:
                return fail(404, "Not served here: " + r.route);
        }
    }

    /**
     * The game's terms page (challenge/ATAG/terms, in any region), which the prize page links: the
     * config's terms; null for any other page.
     */
    Answer page(Req r) {
        if (game == null || !r.route.equals("challenge/" + game.get("atag").getAsString() + "/terms")) {
            return null;
        }
        JsonObject terms = game.getAsJsonObject("config").getAsJsonObject("terms");
        return WebPages.page(200, str(terms, "title"), "<p>" + WebPages.esc(str(terms, "content")) + "</p>");
    }

    /**
     * The prize of the catalogue's "prize", once, to a player whose approved photo is among its
     * "winners" most liked of a competition that has ended (its last stage has started); else none.
     */
    private JsonElement prize(Req r) {
        Player me = player(r);
        JsonObject prize = game.getAsJsonObject("prize");
        if (prize == null || told.contains(me)) {
            return null;
        }
        for (JsonElement e : game.getAsJsonArray("games")) {
            JsonObject g = resolve(e, r).getAsJsonObject();
            JsonArray stages = g.getAsJsonArray("comp_status");
            if (stages.get(stages.size() - 1).getAsJsonObject().get("start").getAsLong() > J.now()) {
                continue;
            }
            List<Photo> ranked = new ArrayList<>();
            for (Photo p : photos) {
                if (p.status == 2 && p.cid.equals(g.get("cid").getAsString())) {
                    ranked.add(p);
                }
            }
            ranked.sort((a, b) -> Long.compare(b.total(), a.total()));
            for (int i = 0; i < Math.min(ranked.size(), prize.get("winners").getAsInt()); i++) {
                if (ranked.get(i).author == me) {
                    told.add(me);
                    JsonObject won = resolve(prize, r).getAsJsonObject();
                    won.remove("winners");
                    return won;
                }
            }
        }
        return null;
    }

    private Player newPlayer() {
        Player p = new Player();
        p.id = nextPlayer++;
        return p;
    }

    /**
     * The player of this call: the signed-in user (the game's calls name it by mUserId, with the
     * session's serviceToken), else the device.
     */
    private Player player(Req r) {
        String user = r.cookies.containsKey("serviceToken") ? r.cookies.get("mUserId") : null;
        return players.computeIfAbsent(user != null && !user.isEmpty() ? "user:" + user : r.cartKey(), k -> newPlayer());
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
            if (p.status == 2 && (cid.isEmpty() || "all".equals(cid) || cid.equals(p.cid))) {
                chosen.add(p);
            }
        }
        chosen.sort(query == 2 ? (a, b) -> Long.compare(b.total(), a.total()) : (a, b) -> Long.compare(b.created, a.created));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            list.add(photoInfo(r, chosen.get(i)));
        }
        return list;
    }

    private Photo photo(long pid) {
        for (Photo p : photos) {
            if (p.pid == pid) {
                return p;
            }
        }
        return null;
    }

    /** A photo as PhotoInfoBean reads it, for the player of this call. */
    private JsonObject photoInfo(Req r, Photo p) {
        Player me = player(r);
        return J.obj("pid", p.pid, "id", p.author.id, "name", p.author.name, "self", p.author == me ? "1" : "0",
                "cid", p.cid, "title", p.title, "desc", p.desc, "region", p.region, "device", p.device,
                "url", r.base + "/img/" + p.image, "share_url", r.url("challenge/" + game.get("atag").getAsString() + "/photo/" + p.pid),
                "liked_num", String.valueOf(p.total()), "self_liked", p.likedBy.getOrDefault(me, 0L), "status", p.status,
                "product_url", productUrl(r, p.device));
    }

    /** The page of the catalogue's phone that a photo was shot on (its short name), or "" when the shop sells none such. */
    private String productUrl(Req r, String device) {
        for (Catalogue.Product each : catalogue.products) {
            if (each.shortName.equalsIgnoreCase(device)) {
                return r.url("product/" + each.spu);
            }
        }
        return "";
    }

    /**
     * A player's page (the player of "id", or the caller's own): the photos (on another's page
     * the approved ones), the likes they got, and the entries a player may have (the config's
     * upload limit).
     */
    private JsonObject personPage(Req r, JsonObject body) {
        Player me = player(r);
        Player who = me;
        if (!str(body, "id").isEmpty()) {
            who = null;
            for (Player p : players.values()) {
                who = String.valueOf(p.id).equals(str(body, "id")) ? p : who;
            }
            if (who == null) {
                return fail(404, "No such player");
            }
        }
        JsonArray list = new JsonArray();
        long liked = 0;
        int entered = 0;
        for (Photo p : photos) {
            if (p.author == who && (who == me || p.status == 2)) {
                list.add(photoInfo(r, p));
                liked += p.total();
                entered++;
            }
        }
        int limit = game.getAsJsonObject("config").getAsJsonObject("general").getAsJsonObject("upload_limit").get("num").getAsInt();
        return ok(J.obj("id", who.id, "avatar", "", "name", who.name, "self", who == me ? 1 : 0, "photo_list", list,
                "liked", String.valueOf(liked), "upload_num", entered, "allow_upload", limit,
                "share_url", r.url("challenge/" + game.get("atag").getAsString() + "/player/" + who.id)));
    }

    /** A player's taps ("num") on another's approved photo; one's own can't be liked (the config's allow_self_liked). */
    private JsonObject like(Req r, JsonObject body) {
        Player me = player(r);
        Photo p = photo(num(body, "pid", 0));
        if (p == null || p.status != 2) {
            return fail(404, "No such photo");
        }
        if (p.author == me) {
            return fail(400, "You can't like your own photo");
        }
        boolean first = true;
        for (Photo each : photos) {
            first &= !each.likedBy.containsKey(me);
        }
        p.likedBy.merge(me, (long) Math.max(1, num(body, "num", 1)), Long::sum);
        return ok(J.obj("total", p.total(), "first", first));
    }

    /**
     * Enters a photo for a competition: the player's region and details (every required field
     * filled), the photo's details, and the picture, up to the config's upload limit. The photo
     * waits for review; the answer is the player's id.
     */
    private JsonObject upload(Req r, JsonObject body, List<Uploads.Part> parts) {
        Player me = player(r);
        int limit = game.getAsJsonObject("config").getAsJsonObject("general").getAsJsonObject("upload_limit").get("num").getAsInt();
        int entered = 0;
        for (Photo p : photos) {
            entered += p.author == me ? 1 : 0;
        }
        if (entered >= limit) {
            return fail(400, "You have entered " + limit + " photos already");
        }
        boolean known = false;
        for (JsonElement e : game.getAsJsonArray("games")) {
            known |= e.getAsJsonObject().get("cid").getAsString().equals(str(body, "cid"));
        }
        if (!known) {
            return fail(400, "Choose a competition");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("region", str(body, "region"));
        profile.add("info", array(body, "user_info"));
        JsonObject saved = saveProfile(r, profile);
        if (num(saved, "code", 0) != 0) {
            return saved;
        }
        String title = "";
        for (JsonElement e : array(body, "photo_info")) {
            JsonObject item = e.getAsJsonObject();
            if (num(item, "is_must", 0) == 1 && str(item, "value").isEmpty()) {
                return fail(400, "Fill in: " + str(item, "title"));
            }
            title = "title".equals(str(item, "type")) ? str(item, "value") : title;
        }
        Uploads.Part picture = null;
        for (Uploads.Part part : parts) {
            picture = "photo".equals(part.name) ? part : picture;
        }
        String url;
        try {
            url = uploads.keep(r, picture);
        } catch (Shop.ShopError e) {
            return fail(400, e.getMessage());
        }
        Photo p = new Photo();
        p.pid = nextPhoto++;
        p.author = me;
        p.cid = str(body, "cid");
        p.title = title;
        p.desc = "";
        p.region = me.regionName;
        p.image = url.substring(url.lastIndexOf('/') + 1);
        p.device = str(body, "device");
        p.created = J.now();
        p.status = 0;
        photos.add(p);
        return ok(J.obj("id", me.id));
    }

    /** The text parts of a multipart form as an object of strings. */
    private static JsonObject fields(List<Uploads.Part> parts) {
        JsonObject o = new JsonObject();
        for (Uploads.Part p : parts) {
            if (p.type == null || p.type.startsWith("text/")) {
                o.addProperty(p.name, new String(p.data, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    /** A JSON array field, sent as an array or as its text. */
    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            e = e != null && e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e;
        } catch (RuntimeException x) {
            e = null;
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject profile(Player p) {
        return J.obj("id", p.id, "avatar", "", "region", J.obj("code", p.regionCode, "name", p.regionName), "info", p.info);
    }

    /** Saves the region and the profile fields (the name one is the player's name); every required field needs a value. */
    private JsonObject saveProfile(Req r, JsonObject body) {
        Player p = player(r);
        String region = str(body, "region");
        String regionName = null;
        for (JsonElement e : game.getAsJsonObject("config").getAsJsonObject("general").getAsJsonArray("local_list")) {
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
        for (JsonElement e : info) {
            p.name = "name".equals(str(e.getAsJsonObject(), "type")) ? str(e.getAsJsonObject(), "value") : p.name;
        }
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
