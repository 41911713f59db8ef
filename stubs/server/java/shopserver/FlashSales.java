/*
 * Part of the stand-in for the shop's server (see ShopServer): the flash sale and the pre-order
 * (FlashSaleActivity, PreOrderActivity and their fragments), from the catalogue's "sales". Each
 * sale sells a few products, each from a stock of its own, one a shopper, from its start time on.
 * The calls: the server's time (app/timestamp); the sale (app/flashsale/addcart, app/preorder:
 * its times and its groups of products, as FlashSaleOpenBuyInfoResult reads them); how much of
 * each product is left (app/hdinfo, by the sale's source); a signed-in shopper's turn to buy
 * (app/hdget: a one-time key, "hdurl", while the product's sale stock lasts); and the add to cart
 * with that key (app/cart/add with from "bigtap" or "presales_bigtap" and the key in "embed"),
 * which AppApi makes through redeem(), with the product's protection plan when its tick was
 * ticked (each row offers the product's first plan, "insurance"). A product marked "waitList" keeps a waiting list once it
 * has sold out: whether the shopper may join it (app/flashsale/showjoin), the join
 * (app/flashsale/joinwaitlist, the pre-order's app/flashsale/joinwait), and the signed-in
 * shopper's place (app/hdstatus: 2 on the list, 3 with the seconds left once it is their turn). A
 * unit comes back when its holder no longer has it in the cart and has not ordered it; it goes
 * into the cart of the first shopper on the list for the sale's "holdMinutes" (then it comes back
 * again), or back to the sale when nobody waits. The sale's web page (its address is the sync's
 * native route to the screen) lists what is left.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FlashSales {
    static final int BAD_KEY = 10011;

    /** A sale as the catalogue gives it. */
    static final class Sale {
        static final class Item {
            String product;
            int stock;
            boolean waitList;
        }

        static final class Group {
            String name;
            String desc;
            List<Item> items = new ArrayList<>();
        }

        /** The call of the sale's data, the source its other calls name, its web page. */
        String info;
        String source;
        String page;
        String id;
        String title;
        /** The list of groups that the screen reads ("openbuy", "ps"). */
        String list;
        /** Hours from the server's start to the sale's start and end. */
        int startHours;
        int endHours;
        String guide;
        String shipping;
        /** Minutes a unit that came back waits in the cart of the shopper whose turn it is. */
        int holdMinutes;
        List<Group> groups = new ArrayList<>();
        /** Products offered after a purchase (page names). */
        List<String> recommend = new ArrayList<>();
    }

    /** A shopper's turn to buy a product of a sale. */
    static final class Key {
        String shopper;
        Sale sale;
        Sale.Item item;
        boolean used;
        /** When it went into the cart, and the end of a waiting shopper's turn (0: none). */
        long since;
        long until;
        /** The unit came back to the sale, or was ordered: it is no longer held. */
        boolean back;
        boolean ordered;
    }

    private final Shop shop;
    private final Catalogue cat;
    private final long started = J.now();
    private final Map<Sale.Item, Integer> sold = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    /** The shoppers waiting for each product, first come first. */
    private final Map<Sale.Item, List<String>> waiting = new HashMap<>();

    FlashSales(Shop shop) {
        this.shop = shop;
        this.cat = shop.catalogue;
    }

    /** The answer to a call of the sales, or null when it is none of theirs. */
    synchronized JsonObject answer(Req r) throws Shop.ShopError {
        settle();
        if ("app/timestamp".equals(r.route)) {
            return top(J.obj("servertime", J.now()));
        }
        for (Sale s : cat.sales) {
            if (s.info.equals(r.route)) {
                return J.ok(sale(r, s));
            }
        }
        if ("app/hdinfo".equals(r.route) || "app/hdget".equals(r.route)) {
            Sale s = bySource(r.param("source"));
            JsonObject status = new JsonObject();
            if ("app/hdinfo".equals(r.route)) {
                for (Sale.Group g : s.groups) {
                    for (Sale.Item i : g.items) {
                        status.add(cat.find(i.product).goodsId, state(s, i, open(s) && left(i) > 0, null));
                    }
                }
                return top(J.obj("interval_time", 3, "stime", J.now(), "status", status));
            }
            AppApi.signedIn(r);
            Sale.Item item = item(s, r.param("product"));
            String key = turn(r.cartKey(), s, item);
            status.add(r.param("product"), state(s, item, key != null, key));
            return top(J.obj("login", true, "intervalTime", 3, "status", status));
        }
        if ("app/hdstatus".equals(r.route)) {
            AppApi.signedIn(r);
            JsonObject all = new JsonObject();
            for (Sale.Group g : byId(r.param("id")).groups) {
                for (Sale.Item i : g.items) {
                    Key turn = held(i, r.cartKey());
                    if (turn != null && turn.until > 0) {
                        all.add(cat.find(i.product).goodsId, J.obj("status", 3, "expiretime", turn.until - J.now()));
                    } else if (waiting.getOrDefault(i, List.of()).contains(r.cartKey())) {
                        all.add(cat.find(i.product).goodsId, J.obj("status", 2));
                    }
                }
            }
            return J.ok(J.obj("allstatus", all));
        }
        if (List.of("app/flashsale/showjoin", "app/flashsale/joinwaitlist", "app/flashsale/joinwait").contains(r.route)) {
            AppApi.signedIn(r);
            Sale.Item item = item(byId(r.param("id")), r.param("goods_id"));
            List<String> list = waiting.computeIfAbsent(item, k -> new ArrayList<>());
            boolean joins = item.waitList && !list.contains(r.cartKey());
            if ("app/flashsale/showjoin".equals(r.route)) {
                return J.ok(J.obj("result", joins && left(item) <= 0));
            }
            if (joins) {
                list.add(r.cartKey());
            }
            return J.ok(J.obj("result", item.waitList));
        }
        return null;
    }

    /** An answer whose fields stand beside errno (the time and status results read them there). */
    private static JsonObject top(JsonObject fields) {
        JsonObject o = J.error(0, "");
        for (Map.Entry<String, com.google.gson.JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The sale's web page (its native route), listing what is left; null for another page. */
    synchronized Answer page(Req r) {
        settle();
        for (Sale s : cat.sales) {
            if (s.page.equals(r.route)) {
                StringBuilder b = new StringBuilder("<ul id=\"items\">");
                for (Sale.Group g : s.groups) {
                    for (Sale.Item i : g.items) {
                        Catalogue.Product p = cat.find(i.product);
                        b.append("<li>").append(WebPages.esc(p.name)).append(" ").append(cat.currency(r.region).symbol)
                                .append(J.money(p.price)).append(": ").append(left(i)).append(" left</li>");
                    }
                }
                return WebPages.page(200, s.title, b.append("</ul>").toString());
            }
        }
        return null;
    }

    /**
     * Checks the key of a flash sale add to cart: the shopper's own turn for that product, not
     * used yet. The caller puts the product in the cart, then calls used().
     */
    synchronized Key redeem(Req r, String goodsId) throws Shop.ShopError {
        Key k = keys.get(r.param("embed"));
        if (k == null || k.used || !k.shopper.equals(r.cartKey()) || !cat.find(k.item.product).goodsId.equals(goodsId)) {
            throw new Shop.ShopError(BAD_KEY, "This flash sale purchase is not valid");
        }
        return k;
    }

    synchronized void used(Key k) {
        k.used = true;
        k.since = J.now();
    }

    /**
     * Brings back each unit of a product with a waiting list that its holder no longer has in the
     * cart (taken out, or taken out here once a turn's time is up) and has not ordered.
     */
    private void settle() {
        for (Key k : new ArrayList<>(keys.values())) {
            if (!holds(k)) {
                continue;
            }
            String goodsId = cat.find(k.item.product).goodsId;
            boolean inCart = false;
            for (Shop.Line l : shop.cart(k.shopper)) {
                inCart |= l.goodsId.equals(goodsId);
            }
            if (inCart && k.until > 0 && J.now() >= k.until) {
                try {
                    shop.remove(k.shopper, List.of(goodsId));
                } catch (Shop.ShopError e) {
                    throw new IllegalStateException(e);
                }
                inCart = false;
            }
            if (inCart) {
                continue;
            }
            for (Shop.Order o : shop.orders(k.shopper.substring("user:".length()))) {
                for (Shop.OrderLine l : o.lines) {
                    k.ordered |= l.goodsId.equals(goodsId) && o.created / 1000 >= k.since;
                }
            }
            if (!k.ordered) {
                k.back = true;
                comeBack(k.sale, k.item, goodsId);
            }
        }
    }

    /** A unit that came back: into the cart of the first waiting shopper who can take it, or to the sale. */
    private void comeBack(Sale s, Sale.Item item, String goodsId) {
        List<String> list = waiting.getOrDefault(item, new ArrayList<>());
        while (!list.isEmpty()) {
            String next = list.remove(0);
            try {
                shop.add(next, goodsId, 1);
            } catch (Shop.ShopError e) {
                continue;
            }
            Key k = new Key();
            k.shopper = next;
            k.sale = s;
            k.item = item;
            k.used = true;
            k.since = J.now();
            k.until = k.since + s.holdMinutes * 60L;
            keys.put(s.source + "-" + (keys.size() + 1), k);
            return;
        }
        sold.merge(item, -1, Integer::sum);
    }

    /**
     * The sale whose unit of this product the shopper put in the cart with a key and has not
     * ordered since (the grouped cart marks it as the sale's), or null; and when that sale ends.
     */
    synchronized Sale saleOf(String shopper, String goodsId) {
        for (Key k : keys.values()) {
            if (k.used && !k.back && k.shopper.equals(shopper) && cat.find(k.item.product).goodsId.equals(goodsId)
                    && (!shopper.startsWith("user:") || !orderedSince(k, goodsId))) {
                return k.sale;
            }
        }
        return null;
    }

    private boolean orderedSince(Key k, String goodsId) {
        for (Shop.Order o : shop.orders(k.shopper.substring("user:".length()))) {
            for (Shop.OrderLine l : o.lines) {
                if (l.goodsId.equals(goodsId) && o.created / 1000 >= k.since) {
                    return true;
                }
            }
        }
        return false;
    }

    long endOf(Sale s) {
        return end(s);
    }

    /** When the shopper's turn with a unit that came back ends (seconds), or 0 for none. */
    synchronized long heldUntil(String shopper, String goodsId) {
        for (Key k : keys.values()) {
            if (holds(k) && k.until > 0 && k.shopper.equals(shopper) && cat.find(k.item.product).goodsId.equals(goodsId)) {
                return k.until;
            }
        }
        return 0;
    }

    /** Whether the key's unit, of a product with a waiting list, is in its holder's cart. */
    private static boolean holds(Key k) {
        return k.item.waitList && k.used && !k.back && !k.ordered;
    }

    /** The unit of the product that the shopper (any, for null) holds in the cart, or null. */
    private Key held(Sale.Item item, String shopper) {
        for (Key k : keys.values()) {
            if (holds(k) && k.item == item && (shopper == null || k.shopper.equals(shopper))) {
                return k;
            }
        }
        return null;
    }

    private Sale bySource(String source) throws Shop.ShopError {
        for (Sale s : cat.sales) {
            if (s.source.equals(source)) {
                return s;
            }
        }
        throw new Shop.ShopError(404, "No such sale: " + source);
    }

    private Sale byId(String id) throws Shop.ShopError {
        for (Sale s : cat.sales) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new Shop.ShopError(404, "No such sale: " + id);
    }

    private Sale.Item item(Sale s, String goodsId) throws Shop.ShopError {
        for (Sale.Group g : s.groups) {
            for (Sale.Item i : g.items) {
                if (cat.find(i.product).goodsId.equals(goodsId)) {
                    return i;
                }
            }
        }
        throw new Shop.ShopError(404, "Not in this sale: " + goodsId);
    }

    private long start(Sale s) {
        return started + s.startHours * 3600L;
    }

    private long end(Sale s) {
        return started + s.endHours * 3600L;
    }

    private int left(Sale.Item i) {
        return i.stock - sold.getOrDefault(i, 0);
    }

    /**
     * The share of its sale stock taken: short of 100 while a unit of its waiting list is held in a
     * cart and can come back (100 tells the app that the list is closed).
     */
    private int progress(Sale.Item i) {
        int taken = (i.stock - left(i)) * 100 / Math.max(1, i.stock);
        return held(i, null) != null ? Math.min(taken, 99) : taken;
    }

    private boolean open(Sale s) {
        return J.now() >= start(s) && J.now() < end(s);
    }

    /**
     * The shopper's key for a product while the sale is open: the one given before if still
     * unused; else, while some is left and the shopper hasn't had one, a new one (taken from the
     * sale stock). Null when there is none.
     */
    private String turn(String shopper, Sale s, Sale.Item item) {
        if (!open(s)) {
            return null;
        }
        for (Map.Entry<String, Key> e : keys.entrySet()) {
            if (e.getValue().shopper.equals(shopper) && e.getValue().item == item) {
                return e.getValue().used ? null : e.getKey();
            }
        }
        if (left(item) <= 0) {
            return null;
        }
        Key k = new Key();
        k.shopper = shopper;
        k.sale = s;
        k.item = item;
        String name = s.source + "-" + (keys.size() + 1);
        keys.put(name, k);
        sold.merge(item, 1, Integer::sum);
        return name;
    }

    /**
     * A product's state: going (while open and some is left, or for a shopper, while the shopper
     * has a turn), stopped once the sale has started and it is not going, and the share sold.
     */
    private JsonObject state(Sale s, Sale.Item i, boolean going, String key) {
        return J.obj("hdstart", going, "hdstop", !going && J.now() >= start(s), "hdurl", key,
                "progress", progress(i), "total", i.stock);
    }

    /**
     * The product's first protection plan as the sale's rows offer it: the words beside its tick,
     * its dialog's title and terms, and its help page ("?"); null when it has none.
     */
    private JsonObject insurance(Req r, Catalogue.Product p) {
        if (p.plans.isEmpty()) {
            return null;
        }
        Catalogue.Product plan = cat.product(p.plans.get(0));
        return J.obj("goods_id", plan.goodsId, "title", plan.name + " (" + cat.currency(r.region).symbol + J.money(plan.price) + ")",
                "mo_desc", plan.service.desc, "m_title", plan.name, "mo_policy_desc", plan.service.popup,
                "mo_link", r.url(plan.service.learnMore));
    }

    /** The sale's data, its prices written in the currency of the region's shop. */
    private JsonObject sale(Req r, Sale s) {
        String symbol = cat.currency(r.region).symbol;
        JsonArray groups = new JsonArray();
        JsonArray recommend = new JsonArray();
        for (String name : s.recommend) {
            Catalogue.Product p = cat.find(name);
            recommend.add(J.obj("goods_id", p.goodsId, "commodity_id", String.valueOf(p.commodityId), "name", p.name,
                    "short_name", p.shortName, "price", symbol + J.money(p.price), "market_price", symbol + J.money(p.marketPrice),
                    "image", AppApi.imageUrl(r, p), "is_sale", true, "is_cos", shop.stock(p.goodsId) <= 0,
                    "mo_link", AppApi.productUrl(r, p)));
        }
        for (Sale.Group g : s.groups) {
            JsonArray items = new JsonArray();
            long from = Long.MAX_VALUE;
            for (Sale.Item i : g.items) {
                Catalogue.Product p = cat.find(i.product);
                from = Math.min(from, p.price);
                items.add(J.obj("goods_id", p.goodsId, "ver_name", p.name, "price", symbol + J.money(p.price),
                        "goods_image", AppApi.imageUrl(r, p), "progress", progress(i),
                        "status", left(i) > 0 || held(i, null) != null ? 7 : 4, "has_wait_cnt", i.waitList,
                        "insurance", insurance(r, p)));
            }
            groups.add(J.obj("product_name", g.name, "product_en", g.name, "vercat_data", items, "recommand_goods", recommend,
                    "extend", J.obj("mo_cm_desc", g.desc, "price", symbol + J.money(from))));
        }
        String startText = new SimpleDateFormat("d MMM, HH:mm", Locale.ENGLISH).format(new Date(start(s) * 1000));
        return J.obj("interval_time", 3, "guideline_link_m", r.url(s.guide),
                "config", J.obj("id", s.id, "title", s.title, "book_start_time", start(s) - 86400,
                        "book_end_time", start(s) - 3600, "pb_start_time", start(s), "pb_start_time_str", startText,
                        "shipping_notice", s.shipping),
                "groups", J.obj(s.list, groups));
    }
}
