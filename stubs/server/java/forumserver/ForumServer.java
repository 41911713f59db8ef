/*
 * Stand-in for the forum's server, which can't be had here: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver, on a free port of 127.0.0.1) that answers the forum calls of
 * com/mi/global/bbs/http/ApiClient (a user's medal center, the list of all medals, the daily
 * check-in), the forum pages that BBSWebActivity opens (a thread, a member's page, a medal's page)
 * and the medal and avatar pictures (solid squares in the colour of the data). Every answer is
 * computed from the data file forumserver/forum.json (members, medals, awards, threads) and the
 * server's own state: each member's check-in days, kept for the run, which earn the check-in
 * medals.
 *
 * start() starts it once per JVM and sets the forum's server setting, the system property
 * "bbs.server", to its address; ShopServerRunner does so before each test's Application starts.
 */
package forumserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import shopserver.ShopServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ForumServer {
    /** The setting that ApiClient reads for the forum's server address. */
    public static final String SETTING = "bbs.server";

    private static ForumServer running;

    static final class Member {
        String uid;
        String name;
        String color;
        List<String> checkins = new ArrayList<>();
    }

    static final class Medal {
        String id;
        String name;
        String description;
        String area;
        String color;
        boolean available = true;
        /** Check-in days that earn it; 0 for a medal that is awarded. */
        int days;
    }

    static final class Award {
        String uid;
        String medal;
        String date;
    }

    static final class ForumThread {
        String id;
        String uid;
        String title;
        String body;
    }

    static final class Data {
        String region;
        List<Member> members;
        List<Medal> medals;
        List<Award> awards;
        List<ForumThread> threads;
    }

    private final Data data;
    /** Each member's check-in days (yyyy-MM-dd): the data's earlier ones and those of this run. */
    private final Map<String, TreeSet<String>> checkins = new HashMap<>();
    private final HttpServer http;
    private final String base;

    private ForumServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(ForumServer.class.getResourceAsStream("forum.json"),
                StandardCharsets.UTF_8), Data.class);
        for (Member m : data.members) {
            checkins.put(m.uid, new TreeSet<>(m.checkins));
        }
        http = ShopServer.serve("forum-server", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server (once per JVM) and points the forum's setting at it. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new ForumServer();
            } catch (IOException e) {
                throw new IllegalStateException("the forum server cannot start", e);
            }
        }
        System.setProperty(SETTING, running.base);
        return running.base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int eq = kv.indexOf('=');
            q.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        String uid = q.getOrDefault("uid", "");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Matcher m;
        synchronized (this) {
            try {
                if (path.equals("medal/usermedal")) {
                    body = json(medalCenter(uid));
                } else if (path.equals("medal/medalcenter")) {
                    body = json(medalList(uid));
                } else if (path.equals("ajax.php") && "ajaxsign".equals(q.get("mod"))) {
                    body = json(checkIn(uid));
                } else if ((m = Pattern.compile("(medal|avatar)/([^/]+?)(-grey)?\\.png").matcher(path)).matches()) {
                    type = "image/png";
                    body = png(m.group(3) != null ? "#BDBDBD" : m.group(1).equals("medal") ? medal(m.group(2)).color : member(m.group(2)).color);
                } else {
                    type = "text/html; charset=utf-8";
                    String page = page(path, q);
                    status = page == null ? 404 : 200;
                    body = html(page == null ? "<p>No such page.</p>" : page).getBytes(StandardCharsets.UTF_8);
                }
            } catch (IllegalArgumentException e) {
                status = 404;
                type = "text/html; charset=utf-8";
                body = html("<p>" + esc(e.getMessage()) + "</p>").getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(JsonObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject answer(int errno, String errmsg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** The member with that id; an account the forum's data doesn't name is a member by its id. */
    private Member member(String uid) {
        for (Member m : data.members) {
            if (m.uid.equals(uid)) {
                return m;
            }
        }
        Member m = new Member();
        m.uid = uid;
        m.name = uid;
        m.color = "#90A4AE";
        return m;
    }

    private Medal medal(String id) {
        for (Medal m : data.medals) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new IllegalArgumentException("no medal " + id);
    }

    /** The day the member got the medal, or null: a check-in medal on its days-th check-in. */
    private String got(String uid, Medal medal) {
        if (medal.days > 0) {
            TreeSet<String> days = checkins.get(uid);
            return days == null || days.size() < medal.days ? null : new ArrayList<>(days).get(medal.days - 1);
        }
        for (Award a : data.awards) {
            if (a.uid.equals(uid) && a.medal.equals(medal.id)) {
                return a.date;
            }
        }
        return null;
    }

    private int holders(Medal medal) {
        TreeSet<String> uids = new TreeSet<>(checkins.keySet());
        for (Member m : data.members) {
            uids.add(m.uid);
        }
        int n = 0;
        for (String uid : uids) {
            n += got(uid, medal) != null ? 1 : 0;
        }
        return n;
    }

    private JsonObject info(String uid, Medal medal) {
        String date = got(uid, medal);
        JsonObject o = new JsonObject();
        o.addProperty("medalid", medal.id);
        o.addProperty("name", medal.name);
        o.addProperty("available", medal.available ? "1" : "0");
        o.addProperty("image", base + "medal/" + medal.id + ".png");
        o.addProperty("imagegrey", base + "medal/" + medal.id + "-grey.png");
        o.addProperty("description", medal.description);
        // A check-in medal is got by checking in: its page tells how.
        o.addProperty("url", medal.days > 0 ? base + "home.php?mod=medalcenter&medalid=" + medal.id : "");
        o.addProperty("usercount", String.valueOf(holders(medal)));
        o.addProperty("got", date != null ? "1" : "0");
        o.addProperty("addtime", date != null ? date : "0");
        o.addProperty("area", medal.area);
        return o;
    }

    /** A member's medals: the check-in medals, this forum's, and those of other forums got. */
    private JsonObject medalCenter(String uid) {
        if (uid.isEmpty()) {
            return answer(1, "Please sign in", null);
        }
        Member member = member(uid);
        JsonArray check = new JsonArray();
        JsonArray local = new JsonArray();
        JsonArray other = new JsonArray();
        int got = 0;
        for (Medal medal : data.medals) {
            boolean has = got(uid, medal) != null;
            got += has ? 1 : 0;
            if (medal.days > 0) {
                check.add(info(uid, medal));
            } else if (medal.area.equals(data.region)) {
                local.add(info(uid, medal));
            } else if (has) {
                other.add(info(uid, medal));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("sum", String.valueOf(got));
        JsonObject count = new JsonObject();
        count.addProperty("all", String.valueOf(data.medals.size()));
        count.addProperty("got", String.valueOf(got));
        d.add("count", count);
        JsonObject user = new JsonObject();
        user.addProperty("name", member.name);
        user.addProperty("icon", base + "avatar/" + uid + ".png");
        user.addProperty("uid", uid);
        d.add("user", user);
        JsonObject share = new JsonObject();
        share.addProperty("flag", got > 0);
        share.addProperty("link", base + "space-uid-" + uid + ".html");
        share.addProperty("title", member.name + "'s medals");
        d.add("share", share);
        d.add("checkMedal", check);
        d.add("localMedal", local);
        d.add("otherMedal", other);
        return answer(0, "", d);
    }

    /** Every medal, and how many of them the member has (none for a guest). */
    private JsonObject medalList(String uid) {
        JsonArray list = new JsonArray();
        int got = 0;
        for (Medal medal : data.medals) {
            got += got(uid, medal) != null ? 1 : 0;
            list.add(info(uid, medal));
        }
        JsonObject d = new JsonObject();
        d.addProperty("allmedal", String.valueOf(data.medals.size()));
        d.addProperty("gotmedal", String.valueOf(got));
        d.add("list", list);
        return answer(0, "", d);
    }

    /** Checks the member in for today, once a day; a guest can't check in. */
    private JsonObject checkIn(String uid) {
        if (uid.isEmpty()) {
            return answer(1, "Please sign in to check in", null);
        }
        if (!checkins.computeIfAbsent(uid, k -> new TreeSet<>()).add(LocalDate.now().toString())) {
            return answer(1, "Already checked in today", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("days", checkins.get(uid).size());
        return answer(0, "", d);
    }

    /** The forum's pages: a thread, a member's page with the medals, a medal's page. */
    private String page(String path, Map<String, String> q) {
        Matcher m;
        if ((m = Pattern.compile("thread-(\\w+)-1-0\\.html").matcher(path)).matches()) {
            for (ForumThread t : data.threads) {
                if (t.id.equals(m.group(1))) {
                    return "<h1 id=\"title\">" + esc(t.title) + "</h1><p>by <a href=\"" + base + "space-uid-" + t.uid
                            + ".html\">" + esc(member(t.uid).name) + "</a></p><p id=\"body\">" + esc(t.body) + "</p>";
                }
            }
        } else if ((m = Pattern.compile("space-uid-(\\w+)\\.html").matcher(path)).matches()) {
            StringBuilder s = new StringBuilder("<h1 id=\"name\">" + esc(member(m.group(1)).name) + "</h1><p>Check-in days: "
                    + checkins.getOrDefault(m.group(1), new TreeSet<>()).size() + "</p><ul id=\"medals\">");
            for (Medal medal : data.medals) {
                if (got(m.group(1), medal) != null) {
                    s.append("<li>").append(esc(medal.name)).append("</li>");
                }
            }
            return s.append("</ul>").toString();
        } else if (path.equals("home.php") && "medalcenter".equals(q.get("mod")) && q.containsKey("medalid")) {
            Medal medal = medal(q.get("medalid"));
            return "<h1 id=\"name\">" + esc(medal.name) + "</h1><p>" + esc(medal.description) + "</p>"
                    + (medal.days > 0 ? "<p>Check in on " + medal.days + " days to get it.</p>" : "")
                    + "<p>" + holders(medal) + " members have it.</p>";
        }
        return null;
    }

    /** A page of the forum, titled by its heading (a thread's title, a member's or a medal's name). */
    private static String html(String content) {
        Matcher h1 = Pattern.compile("<h1[^>]*>([^<]*)</h1>").matcher(content);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + (h1.find() ? h1.group(1) : "Forum")
                + "</title></head><body>" + content + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        image.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
