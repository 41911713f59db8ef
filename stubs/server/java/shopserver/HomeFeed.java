/*
 * Part of the stand-in for the shop's server (see ShopServer): the main screen's own calls and the
 * home feed's blocks that need a call of their own, from the catalogue's "homeFeed" section. The
 * update check (app/updateinfo at each start, app/checkupdate from About) answers the newest
 * version that the catalogue names; the campaign pop-up (app/marketing/explosion) the catalogue's
 * campaign, for its audience; the daily deals (app/home/dailypicks) the deals with their start and
 * end times, each item with the signed-in user's reminder (app/home/dailypicks/follow and
 * /unfollow, kept per user); the new products (app/store/newproduct) and the weekly event
 * (app/store/week and app/store/newweek) their products. The feed's other blocks, which need no
 * call of their own, come from "homeFeed.blocks", each once. Times are from the server's start
 * ("-2h", "+1d").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeFeed {

    static final class Update {
        int versionCode;
        String version;
        boolean forceUpdate;
        String title;
        String desc;
        String storeUrl;
    }

    static final class Campaign {
        String title;
        String product;
        /** Who sees it: allusers, loginusers, or (any other word) signed-out users. */
        String participants;
        String level;
        String start;
    }

    static final class Deal {
        static final class Item {
            String product;
            long price;
        }

        String start;
        String end;
        List<Item> items = new ArrayList<>();
    }

    static final class DailyPicks {
        String title;
        List<Deal> deals = new ArrayList<>();
    }

    static final class NewProducts {
        String title;
        List<String> currentMonth = new ArrayList<>();
        List<String> past = new ArrayList<>();
    }

    static final class WeeklyEvent {
        String tips;
        String title;
        String subtitle;
        /** "new" lists the event's whole page (app/store/newweek), any other word its week. */
        String eventStatus;
        /** The category whose product list the block's button opens. */
        String category;
        List<String> products = new ArrayList<>();
    }

    /** The feed's blocks that need no call of their own, as the catalogue words them. */
    static final class Blocks {
        List<JsonObject> home = new ArrayList<>();
        List<JsonObject> store = new ArrayList<>();
    }

    static final class Section {
        Update update;
        Campaign campaign;
        DailyPicks dailyPicks;
        NewProducts newProducts;
        WeeklyEvent weeklyEvent;
        Blocks blocks;
    }

    private final Shop shop;
    private final Catalogue cat;
    private final Section feed;
    private final long started = J.now();
    /** The daily deals' items that each user asked to be reminded of, by their child id. */
    private final Map<String, Set<Long>> reminders = new HashMap<>();

    HomeFeed(Shop shop) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.feed = cat.homeFeed;
    }

    /** The answer to a call of the main screen, or null when the call is another. */
    JsonObject answer(Req r) throws Shop.ShopError {
        switch (r.route) {
            case "app/updateinfo":
            case "app/checkupdate":
                return J.ok(update());
            case "app/marketing/explosion":
                return J.ok(J.obj("layouts", J.arr(J.obj("id", 1, "style", 1, "enable", 1, "children", J.arr(campaign(r))))));
            case "app/home/dailypicks":
                return J.ok(deals(r));
            case "app/home/dailypicks/follow":
            case "app/home/dailypicks/unfollow":
                return J.ok(remind(r, r.route.endsWith("/follow")));
            case "app/store/newproduct":
                return J.ok(newProducts(r));
            case "app/store/week":
            case "app/store/newweek":
                return J.ok(week(r));
            default:
                return null;
        }
    }

    /** A time of the catalogue, from the server's start: "-2h", "+1d", "30m". */
    private long time(String offset) {
        long unit = offset.endsWith("d") ? 86400 : offset.endsWith("h") ? 3600 : 60;
        return started + Long.parseLong(offset.substring(0, offset.length() - 1).replace("+", "")) * unit;
    }

    private Catalogue.Product product(String key) {
        return cat.find(key);
    }

    /** The newest version of the app, as UpdateInfoNew reads it. */
    private JsonObject update() {
        Update u = feed.update;
        return J.obj("version", u.version, "version_Code", u.versionCode, "force_update", u.forceUpdate,
                "is_indexed", true, "title", u.title, "desc", u.desc, "url", "", "md5", "", "store_url", u.storeUrl);
    }

    /**
     * The campaign pop-up's element: its start (the app's milliseconds), audience and level, its
     * product's picture, and a button to the product's page. The app alone decides whom it shows to.
     */
    private JsonObject campaign(Req r) {
        Campaign c = feed.campaign;
        Catalogue.Product p = product(c.product);
        String extstr = J.obj("startTimestamp", time(c.start) * 1000, "participants", c.participants, "level", c.level).toString();
        String picture = AppApi.imageUrl(r, p);
        return J.obj("name", "marketing-explosion", "style", 1, "title", c.title, "extstr", extstr,
                "images", J.arr(J.obj("alt", c.title, "src", J.obj("mobile", picture, "widescreen", picture))),
                "buttons", J.arr(J.obj("text", p.shortName, "type", "native", "gotoUrl", AppApi.productUrl(r, p))));
    }

    // ---- the daily deals ------------------------------------------------------------------------

    /** A deal item's id: its deal's number and its product's goods id. */
    private static long childId(int act, Catalogue.Product p) {
        return act * 1_000_000L + Long.parseLong(p.goodsId);
    }

    /**
     * The deals that have not ended, each with its start and end (seconds) and its items: the
     * product's picture, name, brief, list price and deal price, its page, and whether the
     * signed-in user asked to be reminded of it.
     */
    JsonArray deals(Req r) {
        Set<Long> mine = reminders.getOrDefault(String.valueOf(r.userId()), new HashSet<>());
        JsonArray deals = new JsonArray();
        for (int i = 0; i < feed.dailyPicks.deals.size(); i++) {
            Deal d = feed.dailyPicks.deals.get(i);
            if (time(d.end) <= J.now()) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (Deal.Item item : d.items) {
                Catalogue.Product p = product(item.product);
                Catalogue.Category c = cat.category(p.category);
                long id = childId(i + 1, p);
                children.add(J.obj("child_id", id, "name", p.shortName, "desc", p.brief,
                        "img_url", AppApi.imageUrl(r, p), "pre_img_url", AppApi.imageUrl(r, p),
                        "buy_url", AppApi.productUrl(r, p), "goods_ids", p.goodsId,
                        "price", String.valueOf(p.marketPrice), "disct_price", String.valueOf(item.price),
                        "is_follow", mine.contains(id),
                        "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title))));
            }
            deals.add(J.obj("act_id", i + 1, "act_type", 1, "start_time", time(d.start), "end_time", time(d.end),
                    "children", children));
        }
        return deals;
    }

    /**
     * A reminder set (follow) or taken back (unfollow) on a deal item that has not started, for the
     * signed-in user: aid is the item, block_code its deal.
     */
    private synchronized JsonObject remind(Req r, boolean follow) throws Shop.ShopError {
        String user = AppApi.signedIn(r);
        long id;
        try {
            id = Long.parseLong(r.param("aid"));
        } catch (NumberFormatException e) {
            throw new Shop.ShopError(Shop.NO_PRODUCT, "No such deal");
        }
        int act = (int) (id / 1_000_000L);
        Deal deal = act >= 1 && act <= feed.dailyPicks.deals.size() ? feed.dailyPicks.deals.get(act - 1) : null;
        boolean known = false;
        for (Deal.Item item : deal == null ? new ArrayList<Deal.Item>() : deal.items) {
            known |= childId(act, product(item.product)) == id;
        }
        if (!known) {
            throw new Shop.ShopError(Shop.NO_PRODUCT, "No such deal");
        }
        if (time(deal.start) <= J.now()) {
            throw new Shop.ShopError(Shop.LIMIT, "This deal has started already");
        }
        Set<Long> mine = reminders.computeIfAbsent(user, u -> new HashSet<>());
        boolean changed = follow ? mine.add(id) : mine.remove(id);
        return J.obj("followed", mine.contains(id), "removed", !follow && changed);
    }

    // ---- new products and the weekly event ------------------------------------------------------

    /** The new products of this month and the months before, as NewProductItemInfo reads them. */
    private JsonObject newProducts(Req r) {
        JsonArray current = new JsonArray();
        JsonArray past = new JsonArray();
        for (String key : feed.newProducts.currentMonth) {
            current.add(newProduct(r, product(key), started - 5 * 86400));
        }
        for (String key : feed.newProducts.past) {
            past.add(newProduct(r, product(key), started - 40 * 86400));
        }
        return J.obj("current_month", current, "past", past);
    }

    private JsonObject newProduct(Req r, Catalogue.Product p, long firstSale) {
        Catalogue.Category c = cat.category(p.category);
        return J.obj("type", 1, "product_id", String.valueOf(p.productId), "spu_id", p.spu,
                "product_name", p.shortName, "sub_title", p.brief, "product_img", AppApi.imageUrl(r, p),
                "link", AppApi.productUrl(r, p), "price", String.valueOf(p.price), "price_text", J.money(p.price),
                "origin_price", String.valueOf(p.marketPrice), "origin_price_text", J.money(p.marketPrice),
                "is_equal_price", p.price == p.marketPrice, "first_sale_time", String.valueOf(firstSale),
                "show_time", "1", "ksp", J.arr(c.description),
                "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title)));
    }

    /** The weekly event's products (tips names the event), as the week module's ProductInfo reads them. */
    private JsonObject week(Req r) throws Shop.ShopError {
        WeeklyEvent e = feed.weeklyEvent;
        if (!e.tips.equals(r.param("tips"))) {
            throw new Shop.ShopError(404, "No such event: " + r.param("tips"));
        }
        JsonArray products = new JsonArray();
        for (String key : e.products) {
            Catalogue.Product p = product(key);
            Catalogue.Category c = cat.category(p.category);
            products.add(J.obj("product_id", String.valueOf(p.productId), "goods_id", p.goodsId,
                    "product_title", p.shortName, "product_desc", p.brief, "product_img", AppApi.imageUrl(r, p),
                    "current_price", String.valueOf(p.price), "origin_price", String.valueOf(p.marketPrice),
                    "detail_link", AppApi.productUrl(r, p),
                    "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title))));
        }
        return J.obj("products", products);
    }

    // ---- the blocks of the feed -----------------------------------------------------------------

    /** The theme of words over a picture of this colour: "dark" over a dark one (light words). */
    static String theme(String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        return ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000 < 128 ? "dark" : "light";
    }

    /** The home's daily deals block ("daily-picks-app"), whose deals come from their own call. */
    JsonObject dailyPicksBlock() {
        return J.obj("name", "daily-picks-app", "style", 1, "title", feed.dailyPicks.title, "extstr", "{}");
    }

    /** The Russian store's daily deals block ("store-daily-pick"), with the deals in its extstr. */
    JsonObject storeDailyPickBlock(Req r) {
        return J.obj("name", "store-daily-pick", "style", 1, "title", feed.dailyPicks.title,
                "extstr", J.obj("dailyPick", deals(r)).toString());
    }

    /**
     * The new products block ("new-product-app" or "store-new-product"): its title, and its button
     * to the line of the newest product.
     */
    JsonObject newProductsBlock(Req r, String name) {
        NewProducts n = feed.newProducts;
        Catalogue.Category c = cat.category(product(n.currentMonth.get(0)).category);
        return J.obj("name", name, "style", 1, "title", n.title,
                "buttons", J.arr(J.obj("text", n.title, "type", "native", "gotoUrl", AppApi.categoryUrl(r, c))));
    }

    /** The weekly event block ("event-page-module" or "store-week"): its tips name the event. */
    JsonObject weekBlock(Req r, String name) {
        WeeklyEvent e = feed.weeklyEvent;
        Catalogue.Product first = product(e.products.get(0));
        String picture = AppApi.imageUrl(r, first);
        return J.obj("name", name, "style", 1, "title", e.title, "subtitle", e.subtitle, "tips", e.tips,
                "extstr", J.obj("eventStatus", e.eventStatus).toString(), "theme", theme(first.color),
                "images", J.arr(J.obj("alt", e.title, "src", J.obj("mobile", picture, "widescreen", picture))),
                "buttons", J.arr(J.obj("text", e.title, "type", "native", "gotoUrl", AppApi.categoryUrl(r, cat.category(e.category)))));
    }

    /** The feed's other blocks, each once: the home's (EfficiencyAdapter) or the Russian store page's (ElementAdapter). */
    List<JsonObject> blocks(Req r, boolean store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject spec : store ? feed.blocks.store : feed.blocks.home) {
            out.add(block(r, spec));
        }
        return out;
    }

    private static String word(JsonObject spec, String key) {
        return spec.has(key) ? spec.get(key).getAsString() : null;
    }

    /**
     * A block of the catalogue: its words, the picture of its product (or its line's), its button
     * to its page (or its line, or its product), its product's price; its products or lines as
     * slides, its pages as the list in its extstr, its lines as the tabs of a selector.
     */
    private JsonObject block(Req r, JsonObject spec) {
        String name = word(spec, "name");
        Catalogue.Product p = spec.has("product") ? product(word(spec, "product")) : null;
        Catalogue.Category c = spec.has("category") ? cat.category(word(spec, "category")) : null;
        String link = spec.has("page") ? r.url(word(spec, "page")) : c != null ? AppApi.categoryUrl(r, c)
                : p != null ? AppApi.productUrl(r, p) : null;
        String picture = p != null ? AppApi.imageUrl(r, p) : c != null ? AppApi.categoryIcon(r, c) : null;
        JsonObject o = J.obj("name", name, "style", 1, "title", word(spec, "title"), "subtitle", word(spec, "subtitle"),
                "tips", word(spec, "tips"), "theme", theme(p != null ? p.color : c != null ? c.color : "#FFFFFF"));
        if (picture != null) {
            o.add("images", J.arr(J.obj("alt", word(spec, "title"), "src", J.obj("mobile", picture, "widescreen", picture))));
        }
        if (spec.has("button")) {
            o.add("buttons", J.arr(J.obj("text", word(spec, "button"), "type", "native", "gotoUrl", link,
                    "goodId", p == null ? null : p.goodsId, "productId", p == null ? null : String.valueOf(p.productId))));
        }
        if (p != null) {
            o.add("goods", J.arr(goods(r, p)));
        }
        JsonArray slides = new JsonArray();
        for (com.google.gson.JsonElement key : spec.has("products") ? spec.getAsJsonArray("products") : new JsonArray()) {
            Catalogue.Product each = product(key.getAsString());
            slides.add(J.obj("title", each.shortName, "images", J.arr(J.obj("alt", each.shortName, "src",
                            J.obj("mobile", AppApi.imageUrl(r, each), "widescreen", AppApi.imageUrl(r, each)))),
                    "goods", J.arr(goods(r, each)),
                    "buttons", J.arr(J.obj("text", each.shortName, "type", "native", "gotoUrl", AppApi.productUrl(r, each)))));
        }
        JsonArray lines = new JsonArray();
        for (com.google.gson.JsonElement key : spec.has("categories") ? spec.getAsJsonArray("categories") : new JsonArray()) {
            Catalogue.Category each = cat.category(key.getAsString());
            String icon = AppApi.categoryIcon(r, each);
            slides.add(J.obj("title", each.title, "images", J.arr(J.obj("alt", each.title, "src", J.obj("mobile", icon, "widescreen", icon))),
                    "buttons", J.arr(J.obj("text", each.title, "type", "native", "gotoUrl", AppApi.categoryUrl(r, each)))));
            lines.add(J.obj("title", each.title, "path", each.tag + "?cat_id=" + each.id));
        }
        if ("carousel-banner-important".equals(name)) {
            // The banner's one slide: its picture's address without a scheme, which the banner adds.
            JsonObject slide = o.deepCopy();
            slide.add("images", J.arr(J.obj("alt", p.shortName, "src", J.obj("mobile", picture.replaceFirst("^https?://", "")))));
            slides.add(slide);
        }
        if (slides.size() > 0) {
            o.add("slides", slides);
            o.addProperty("extstr", J.obj("quantity", slides.size()).toString());
        }
        if ("banner-select".equals(name)) {
            o.add("siftList", J.arr(J.obj("title", word(spec, "title"), "path", r.url("product-list"), "children", lines)));
        }
        if (spec.has("pages")) {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement each : spec.getAsJsonArray("pages")) {
                JsonObject page = each.getAsJsonObject();
                String image = page.has("product") ? AppApi.imageUrl(r, product(word(page, "product"))) : null;
                list.add(J.obj("title", word(page, "title"), "url", r.url(word(page, "page")),
                        "image", image == null ? null : J.obj("widescreen", image)));
            }
            o.addProperty("extstr", J.obj("dataList", list).toString());
        }
        return o;
    }

    private JsonObject goods(Req r, Catalogue.Product p) {
        Catalogue.Category c = cat.category(p.category);
        return J.obj("spuId", p.spu, "productId", p.productId, "itemID", Long.parseLong(p.goodsId),
                "imgUrl", AppApi.imageUrl(r, p), "name", p.shortName, "salePrice", p.price,
                "salePriceText", J.money(p.price), "salePriceIsEQ", true, "originPrice", p.marketPrice,
                "originPriceText", J.money(p.marketPrice), "isOutOfStock", shop.stock(p.goodsId) <= 0,
                "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title)));
    }
}
