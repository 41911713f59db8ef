/*
 * Part of the stand-in for the shop's server (see ShopServer): the search screen's calls. The hot
 * words and the search box's hint (app/search/recommend, from the catalogue's "search" section:
 * the main tab's search bar reads it as "sharding", the search screen as "shade_word"),
 * suggestions for the words typed so far (app/search/suggest: the product that matches best, then
 * the names of the products and categories that match) and the results of a keyword
 * (app/search: the products whose name, description or category hold every word of it, with the
 * price range and the stock and discount filters of the results screen; when none does, the
 * products to recommend instead; the older results screen's pages, which carry in_stock, get the
 * found products a page with the shop's categories to filter by).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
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
        List<String> own = words(text(p));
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
        if (!found.isEmpty()) {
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
        JsonObject data = J.obj("keyword", keyword,
                "data_provider", J.obj("product_total_count", products.size(), "current_index", 0,
                        "current_size", products.size(), "data", J.obj("product_list", products)));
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
            data.add("recommend_data", J.obj("data", J.obj("commodity_list", commodities)));
        }
        return J.ok(data);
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
