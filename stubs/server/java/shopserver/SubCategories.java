/*
 * Part of the stand-in for the shop's server (see ShopServer): the product lines' sub-categories
 * (the catalogue's "subCategories": each names its line and its products) and what shows them.
 * India's category tab (app/category/list) gives a line its banner ("ads": the picture of a
 * product, opening its page), shows a line of "grids" as a grid of its sub-categories (a tile
 * opens its product list) and a line of "tabs" as a tab for each sub-category with its products;
 * the other regions' category tab (app/category) gives the line of an ad its ad row and each line
 * a two-column grid of its offers (its products sold below their market price, with the saving);
 * the product list groups each line's sub-categories under it; a line's all-phones page
 * (/phone/<line>) leads with a filter bar: a drop-down of the line's sub-categories and its
 * availability, whose choice asks for /phone/<line>/<choice> (all, a sub-category's tag,
 * in-stock or sold-out).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class SubCategories {

    /** The catalogue's section. */
    static final class Section {
        /** Each line's banner (India) and ad row (the others): a product's page name. */
        Map<String, String> ads = new LinkedHashMap<>();
        /** The lines that India's category tab shows as a grid of their sub-categories. */
        List<String> grids = new ArrayList<>();
        /** The lines that India's category tab shows as a tab for each sub-category. */
        List<String> tabs = new ArrayList<>();
        List<Catalogue.Category> subs = new ArrayList<>();
    }

    private final Shop shop;
    private final Catalogue cat;

    SubCategories(Shop shop) {
        this.shop = shop;
        this.cat = shop.catalogue;
    }

    /**
     * A line's entry of India's category tab with its banner, and its sub-categories as a grid (a
     * tile opens its product list) or as tabs of their products; entryOf makes a line's or a
     * sub-category's entry with its products.
     */
    JsonObject v41(Req r, Catalogue.Category c, Function<Catalogue.Category, JsonObject> entryOf) {
        JsonObject entry = entryOf.apply(c);
        Catalogue.Product ad = cat.find(cat.subCategories.ads.get(c.tag));
        if (ad != null) {
            entry.add("ad", J.obj("image", AppApi.imageUrl(r, ad), "url", AppApi.productUrl(r, ad)));
        }
        boolean grid = cat.subCategories.grids.contains(c.tag);
        if (grid || cat.subCategories.tabs.contains(c.tag)) {
            JsonArray children = new JsonArray();
            for (Catalogue.Category sub : cat.subsOf(c)) {
                JsonObject child = entryOf.apply(sub);
                if (grid) {
                    child.addProperty("url", AppApi.categoryUrl(r, sub));
                }
                children.add(child);
            }
            entry.add("children", children);
            if (grid) {
                entry.addProperty("layout", "sub-category");
            } else {
                entry.add("products", new JsonArray());
            }
        }
        return entry;
    }

    /** The other regions' rows of a line around its products: its ad row first, its offers last. */
    JsonArray v40(Req r, Catalogue.Category c, JsonObject products) {
        JsonArray rows = new JsonArray();
        Catalogue.Product ad = cat.find(cat.subCategories.ads.get(c.tag));
        if (ad != null) {
            rows.add(J.obj("id", c.id + "-ad", "name", ad.shortName, "type", "ad",
                    "image_url", AppApi.imageUrl(r, ad), "link", AppApi.productUrl(r, ad)));
        }
        rows.add(products);
        JsonArray offers = new JsonArray();
        String symbol = cat.currency(r.region).symbol;
        for (Catalogue.Product p : cat.productsOf(c)) {
            if (p.price < p.marketPrice && shop.stock(p.goodsId) > 0) {
                offers.add(J.obj("group_id", String.valueOf(c.id), "product_id", String.valueOf(p.productId),
                        "goods_id", p.goodsId, "name", p.shortName, "custom_name", p.shortName,
                        "highlight", "Save " + symbol + J.money(p.marketPrice - p.price),
                        "link", AppApi.productUrl(r, p), "image", AppApi.imageUrl(r, p), "isVirtual", false));
            }
        }
        if (offers.size() > 0) {
            rows.add(J.obj("id", c.id + "-offers", "name", "Offers", "type", "promotion", "list", offers));
        }
        return rows;
    }

    /** A line's sub-categories as the product list's group lists them; current is the one listed. */
    JsonArray listGroup(Catalogue.Category line, Catalogue.Category current) {
        JsonArray out = new JsonArray();
        for (Catalogue.Category sub : cat.subsOf(line)) {
            out.add(J.obj("cat_id", String.valueOf(sub.id), "cat_name", sub.title, "cat_tag", sub.tag,
                    "parent_id", String.valueOf(line.id), "cat_level", 3, "is_highlight", sub == current ? "1" : "0",
                    "child", J.arr()));
        }
        return out;
    }

    /**
     * The all-phones page's filter bar of a line: its sub-categories (after "All") and its
     * availability, each choice's path the line's tag and the choice.
     */
    JsonObject phoneFilter(Catalogue.Category line) {
        JsonArray kinds = J.arr(J.obj("title", "All", "path", "all"));
        for (Catalogue.Category sub : cat.subsOf(line)) {
            kinds.add(J.obj("title", sub.title, "path", sub.tag));
        }
        JsonArray stock = J.arr(J.obj("title", "In stock", "path", "in-stock"), J.obj("title", "Sold out", "path", "sold-out"));
        return J.obj("name", "banner-select", "style", 1, "siftList", J.arr(
                J.obj("title", line.title, "path", line.tag, "children", kinds),
                J.obj("title", "Availability", "path", line.tag, "children", stock)));
    }

    /** The line's products that a choice of its filter bar selects; refused for another choice. */
    List<Catalogue.Product> filter(Catalogue.Category line, String choice) throws Shop.ShopError {
        List<Catalogue.Product> out = new ArrayList<>();
        Catalogue.Category sub = cat.category(choice);
        for (Catalogue.Product p : cat.productsOf(line)) {
            boolean inStock = shop.stock(p.goodsId) > 0;
            if ("all".equals(choice) || ("in-stock".equals(choice) && inStock) || ("sold-out".equals(choice) && !inStock)
                    || (sub != null && line.tag.equals(sub.parent) && sub.products.contains(p.spu))) {
                out.add(p);
            }
        }
        if (!List.of("all", "in-stock", "sold-out").contains(choice) && (sub == null || !line.tag.equals(sub.parent))) {
            throw new Shop.ShopError(404, "No such choice of " + line.title + ": " + choice);
        }
        return out;
    }
}
