/*
 * Part of the stand-in for the shop's server (see ShopServer): the search screen's calls. The hot
 * words and the search box's hint (app/search/recommend, from the catalogue's "search" section:
 * the main tab's search bar reads it as "sharding", the search screen as "shade_word"; the shop's
 * sales follow the words, each with the link to its page), suggestions for the words typed so far
 * (app/search/suggest: the sale whose title they start, as an event with its link, else the
 * product that matches best, then the names of the products and categories that match) and the
 * results of a keyword (app/search: the products whose name, description or category hold every
 * word of it, with the price range and the stock and discount filters of the results screen; the
 * shop's stores, its pages of words (the catalogue's "pages": support articles) and its Discover
 * posts that hold every word, each with its link (a store's page, the article, a video post's
 * player or a post of pictures' first product); the stores to recommend beside found products;
 * when no product is found, the products to recommend instead; the older results screen's pages,
 * which carry in_stock, get the found products a page with the shop's categories to filter by).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Searches {
    private static final int SUGGESTIONS = 8;

    private final Shop shop;
    private final Catalogue cat;

    Searches(Shop shop) {
        this.shop = shop;
        this.cat = shop.catalogue;
    }

    /** The answer to a search call, or null when it is none. */
    JsonObject answer(Req r) {
        switch (r.route) {
            case "app/search/recommend":
                return recommend(r);
            case "app/search/suggest":
                return suggest(r);
            case "app/search":
                return search(r);
            default:
                return null;
        }
    }

    private JsonObject recommend(Req r) {
        JsonArray words = new JsonArray();
        for (String w : cat.search.hotWords) {
            words.add(J.obj("name", w, "type", "query"));
        }
        for (FlashSales.Sale s : cat.sales) {
            words.add(J.obj("name", s.title, "type", "link", "link", r.url(s.page)));
        }
        return J.ok(J.obj("recommend", words, "shade_word", cat.search.shadeWord,
                "sharding", J.obj("name", cat.search.shadeWord, "type", "query")));
    }

    private static List<String> words(String keyword) {
        List<String> out = new ArrayList<>();
        for (String w : keyword.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    /** The text a product is found by: its names, description and category. */
    private String text(Catalogue.Product p) {
        Catalogue.Category c = cat.category(p.category);
        return (p.name + " " + p.shortName + " " + p.brief + " " + c.tag + " " + c.title + " " + c.description)
                .toLowerCase(Locale.ROOT);
    }

    /** Whether every word of the keyword starts a word of the product's text ("phone" finds "phones"). */
    private boolean matches(Catalogue.Product p, List<String> words) {
        return holds(text(p), words);
    }

    /** Whether every word starts a word of the text. */
    private static boolean holds(String text, List<String> words) {
        List<String> own = words(text);
        for (String w : words) {
            boolean found = false;
            for (String o : own) {
                found |= o.startsWith(w);
            }
            if (!found) {
                return false;
            }
        }
        return !words.isEmpty();
    }

    private List<Catalogue.Product> find(String keyword) {
        List<String> words = words(keyword);
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : cat.goods()) {
            if (matches(p, words)) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject suggest(Req r) {
        String typed = r.param("keyword");
        List<Catalogue.Product> found = find(typed);
        JsonArray list = new JsonArray();
        FlashSales.Sale event = null;
        for (FlashSales.Sale s : cat.sales) {
            event = event == null && holds(s.title, words(typed)) ? s : event;
        }
        if (event != null) {
            list.add(J.obj("name", event.title, "in_act", true, "item_type", "event", "link", r.url(event.page)));
        } else if (!found.isEmpty()) {
            Catalogue.Product best = found.get(0);
            list.add(J.obj("name", best.shortName, "in_act", true, "item_type", "product",
                    "link", AppApi.productUrl(r, best), "price", J.money(best.price), "image", AppApi.imageUrl(r, best)));
        }
        Set<String> names = new LinkedHashSet<>();
        String lower = typed.trim().toLowerCase(Locale.ROOT);
        for (Catalogue.Category c : cat.categories) {
            if (!lower.isEmpty() && c.title.toLowerCase(Locale.ROOT).contains(lower)) {
                names.add(c.title);
            }
        }
        for (Catalogue.Product p : found) {
            names.add(p.shortName);
        }
        if (!found.isEmpty()) {
            names.remove(found.get(0).shortName);
        }
        for (String n : names) {
            if (list.size() < SUGGESTIONS) {
                list.add(J.obj("name", n, "in_act", false, "item_type", "query"));
            }
        }
        return J.ok(J.obj("list", list));
    }

    /** An amount parameter, or -1 when it is not given. */
    private static double amount(Req r, String name) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject search(Req r) {
        if (r.params.containsKey("in_stock")) {
            return olderSearch(r);
        }
        String keyword = r.param("keyword");
        boolean inStock = "true".equals(r.param("on_sale"));
        boolean discounted = "true".equals(r.param("discount"));
        double min = amount(r, "price_min");
        double max = amount(r, "price_max");
        JsonArray products = new JsonArray();
        for (Catalogue.Product p : find(keyword)) {
            if ((inStock && shop.stock(p.goodsId) <= 0) || (discounted && p.marketPrice <= p.price)
                    || (max > 0 && (p.price < min || p.price > max))) {
                continue;
            }
            boolean sale = shop.stock(p.goodsId) > 0;
            products.add(J.obj("product", J.obj("id", p.goodsId, "name", p.name, "image", AppApi.imageUrl(r, p),
                    "item_link", AppApi.productUrl(r, p), "comb_first_spec", p.shortName,
                    "price_min_num", p.price, "price_max_num", p.price,
                    "market_price_min_num", p.marketPrice, "market_price_max_num", p.marketPrice,
                    "show_sales_price", String.valueOf(p.price), "show_market_price", String.valueOf(p.marketPrice),
                    "discount", String.valueOf(p.marketPrice - p.price),
                    "is_sale", sale ? 1 : 0, "is_new", p.isNew ? 1 : 0, "has_store", sale ? 1 : 0)));
        }
        List<String> words = words(keyword);
        JsonArray stores = new JsonArray();
        for (Users.Store s : cat.stores) {
            if (holds(s.name + " " + s.address + " " + s.area + " " + s.city + " " + s.state, words)) {
                stores.add(store(r, s));
            }
        }
        JsonArray articles = new JsonArray();
        for (Map.Entry<String, WebPages.InfoPage> e : cat.pages.entrySet()) {
            WebPages.InfoPage page = e.getValue();
            if (holds(page.title + " " + String.join(" ", page.text), words)) {
                articles.add(J.obj("id", e.getKey(), "title", page.title, "tag_text", "Article",
                        "description", page.text.isEmpty() ? "" : page.text.get(0), "link", r.url(e.getKey())));
            }
        }
        JsonArray posts = new JsonArray();
        for (Discover.Post p : cat.discover) {
            if (holds(p.title + " " + p.desc, words)) {
                String link = p.video != null ? r.url("discover/video?NativeType=discovery&id=" + p.id)
                        : AppApi.productUrl(r, cat.find(p.pictures.get(0).product));
                posts.add(J.obj("material_id", p.id, "material_type", p.video != null ? "video" : "image",
                        "title", p.title, "desc", p.desc, "img_url", r.base + "/img/" + (p.video != null ? p.cover : p.pictures.get(0).image),
                        "add_time", String.valueOf(J.now() - p.daysAgo * 86400L),
                        "extend_infos", J.obj("jump_url", link, "view_cnt", p.views).toString()));
            }
        }
        JsonObject data = J.obj("keyword", keyword,
                "data_provider", J.obj("product_total_count", products.size(), "current_index", 0,
                        "current_size", products.size(), "store_total_count", stores.size(),
                        "support_total_count", articles.size(), "discover_total_count", posts.size(),
                        "data", J.obj("product_list", products, "store_list", stores, "support_list", articles,
                                "discover_list", posts)));
        JsonArray nearby = new JsonArray();
        for (Users.Store s : cat.stores) {
            nearby.add(store(r, s));
        }
        data.add("recommend_data", J.obj("data", J.obj("store_list", nearby)));
        if (products.size() == 0) {
            JsonArray commodities = new JsonArray();
            for (Catalogue.Product p : cat.goods()) {
                if (shop.stock(p.goodsId) > 0 && commodities.size() < 6) {
                    commodities.add(J.obj("id", p.goodsId, "product_id", String.valueOf(p.productId),
                            "name", p.name, "short_name", p.shortName, "image", AppApi.imageUrl(r, p),
                            "item_link", AppApi.productUrl(r, p),
                            "sales_price", String.valueOf(p.price), "market_price", String.valueOf(p.marketPrice),
                            "raw_sales_price", p.price, "raw_market_price", p.marketPrice,
                            "discount", p.marketPrice > p.price ? "-" + AppApi.discountPercent(p) + "%" : "",
                            "is_sale", 1, "is_new", p.isNew ? 1 : 0, "has_store", 1));
                }
            }
            data.getAsJsonObject("recommend_data").getAsJsonObject("data").add("commodity_list", commodities);
        }
        return J.ok(data);
    }

    /** A store as the results read it, with the link to its page. */
    private static JsonObject store(Req r, Users.Store s) {
        return J.obj("id", s.name, "name", s.name, "address", s.address + ", " + s.area + ", " + s.city,
                "city", s.city, "state", s.state, "weekend", s.open + " to " + s.close + ", " + s.weekend,
                "latitude", s.lat, "longitude", s.lng, "mobileArr", J.arr(s.mobile),
                "link", r.url("service/authorized-stores?store=" + URLEncoder.encode(s.name, StandardCharsets.UTF_8)));
    }

    /**
     * The older results screen's page (page, from 0, of 20): the products found, in stock only
     * when in_stock is 1, of one category when cat_id names one, with the shop's categories to
     * filter by.
     */
    private JsonObject olderSearch(Req r) {
        int page = Math.max(0, r.intParam("page", 0));
        int catId = r.intParam("cat_id", -1);
        List<Catalogue.Product> found = new ArrayList<>();
        for (Catalogue.Product p : find(r.param("keyword"))) {
            Catalogue.Category c = cat.category(p.category);
            if (("1".equals(r.param("in_stock")) && shop.stock(p.goodsId) <= 0) || (catId > 0 && c.id != catId)) {
                continue;
            }
            found.add(p);
        }
        JsonArray commodities = new JsonArray();
        for (int i = page * 20; i < Math.min(found.size(), page * 20 + 20); i++) {
            Catalogue.Product p = found.get(i);
            commodities.add(J.obj("id", p.goodsId, "name", p.name, "item_link", AppApi.productUrl(r, p)));
        }
        JsonArray categories = new JsonArray();
        for (Catalogue.Category c : cat.categories) {
            categories.add(J.obj("cat_id", String.valueOf(c.id), "cat_name", c.title, "cat_tag", c.tag,
                    "cat_level", 1, "parent_id", "0", "child", new JsonArray()));
        }
        JsonArray data = new JsonArray();
        if (commodities.size() > 0) {
            data.add(J.obj("commodity", commodities));
        }
        return J.ok(J.obj("allCategories", categories, "recommendData", new JsonArray(),
                "dataProvider", J.obj("all_adapt", new JsonArray(), "data", data)));
    }
}
