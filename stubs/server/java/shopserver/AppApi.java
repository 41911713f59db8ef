/*
 * Part of the stand-in for the shop's server (see ShopServer): the JSON calls of the app, under
 * /{region}/app/..., with the paths, parameters and answer shapes that the app's URL classes
 * (ConnectionHelper, ApiUrls) and model classes give them. Each answer is computed from the
 * catalogue and the server's state.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class AppApi {
    private static final int PAGE_SIZE = 20;

    private final Shop shop;
    private final Catalogue cat;
    final TradeIns tradeIns;
    private final Settings settings;
    final Reviews reviews;
    private final Searches searches;
    private final Users users;
    private final Discover discover;
    private final CandleGame candleGame;
    private final FlashSales flashSales;
    private final HomeFeed homeFeed;
    private final SubCategories subCategories;
    private final CartOffers cartOffers;
    private final IndiaCart india;

    AppApi(Shop shop, Uploads uploads) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.tradeIns = new TradeIns(shop.catalogue);
        this.settings = new Settings(shop.catalogue);
        this.reviews = new Reviews(shop, uploads);
        this.searches = new Searches(shop);
        this.users = new Users(shop, reviews);
        this.discover = new Discover(shop.catalogue);
        this.candleGame = new CandleGame(shop.catalogue);
        this.flashSales = new FlashSales(shop);
        this.homeFeed = new HomeFeed(shop);
        this.subCategories = new SubCategories(shop);
        this.cartOffers = new CartOffers(shop, flashSales);
        this.india = new IndiaCart(shop, flashSales, cartOffers);
    }

    /** The answer to a call, or null when the server has no such call. */
    JsonObject answer(Req r) throws Shop.ShopError {
        if (r.route.startsWith("app/tradein/")) {
            JsonObject answer = tradeIns.answer(r);
            return answer == null && r.route.equals("app/tradein/info") ? J.ok(cartV3(r)) : answer;
        }
        if (r.route.startsWith("app/comment/") || r.route.equals("buyershow/list")
                || r.route.equals("app/share/record")) {
            return reviews.answer(r);
        }
        if (r.route.startsWith("app/search")) {
            return searches.answer(r);
        }
        if (r.route.startsWith("app/discover/")) {
            return discover.answer(r);
        }
        if (r.route.startsWith("app/game/")) {
            return candleGame.answer(r);
        }
        JsonObject sale = flashSales.answer(r);
        if (sale != null) {
            return sale;
        }
        JsonObject setting = settings.answer(r);
        if (setting != null) {
            return setting;
        }
        JsonObject user = users.answer(r);
        if (user != null) {
            return user;
        }
        JsonObject home = homeFeed.answer(r);
        if (home != null) {
            return home;
        }
        switch (r.route) {
            case "app/page/component":
            case "app/page/componentpage":
                return components(r);
            case "app/category/list":
                return categoriesV41(r);
            case "app/category":
                return categoriesV40(r);
            case "app/product/list":
                return productList(r);
            case "app/product/compare":
                return compare(r);
            case "app/cart/add":
                return r.has("product_id") ? cartAddV2(r) : cartAddV3(r);
            case "app/cart/list":
                return J.ok(J.obj("unifiedCartData", cartV2(r)));
            case "app/cart/remove":
                shop.remove(r.cartKey(), r.list("itemId"));
                return J.ok(J.obj("unifiedCartData", cartV2(r)));
            case "app/cart/delete":
                shop.remove(r.cartKey(), r.list("itemIds"));
                return J.ok(J.obj("unifiedCartData", cartV2(r)));
            case "app/cart/update":
                return r.has("id") ? replaceBelonging(r) : cartUpdateV2(r);
            case "app/cart/select":
                // The cart screen (CartRequestHelper through ConnectionHelper.buildCartUrl) sends
                // the item ids in "consumption" and the new status in "embed".
                shop.select(r.cartKey(), r.list("consumption"), "1".equals(r.param("embed")));
                return J.ok(J.obj("unifiedCartData", cartV2(r)));
            case "app/recommend":
                return recommendV2(r);
            case "app/recommend/feature":
                return featureRecommend(r);
            case "app/cart/v4/list":
                if (r.has("select_coupon")) {
                    // The coupon sheet's choice (CartViewModel.selectCoupon): select_coupon false clears it.
                    shop.chooseCoupon(r.userId(), r.cartKey(), "true".equals(r.param("select_coupon")) ? r.param("coupon_id") : "",
                            shop.totals(shop.cart(r.cartKey())).subtotal);
                }
                return J.ok(cartV3(r));
            case "app/coupon/redeem":
                Catalogue.Coupon redeemed = shop.redeem(signedIn(r), r.param("coupon_code"));
                return J.ok(J.obj("couponId", shop.couponId(redeemed), "couponName", redeemed.title));
            case "app/coupon/receive":
                // A coupon of the sheet claimed (CartViewModel.receiveCoupon), by its type id.
                return J.ok(J.obj("coupon_id", shop.couponId(shop.take(signedIn(r), r.param("coupon_type_id"), false))));
            case "user/mipoints/redeem":
                // A coupon of the sheet taken for points (CartViewModel.requestReceiveExtendCoupon).
                return J.ok(J.obj("itemId", shop.couponId(shop.take(signedIn(r), r.param("reward_id"), true))));
            case "app/cart/num":
                shop.setCount(r.cartKey(), r.param("unit_id"), r.intParam("count", -1));
                return J.ok(cartV3(r));
            case "app/cart/insurance/add":
                cartOffers.addService(r);
                return J.ok(cartV3(r));
            case "app/cart/units":
                shop.remove(r.cartKey(), r.list("unit_ids"));
                return J.ok(cartV3(r));
            case "app/cart/v4/check":
                shop.select(r.cartKey(), r.list("item_ids"), "1".equals(r.param("is_checked")));
                return J.ok(cartV3(r));
            case "app/cart/recommend":
                return recommendV3(r);
            case "app/cart/model":
                return cartServices(r);
            case "app/qrcode":
                // The member code that the signed-in user's QR screen draws (the app's own
                // title and text go with it).
                return J.ok(J.obj("code", "member-" + signedIn(r)));
            case "app/pay/go/v2":
                return payGo(r);
            default:
                return null;
        }
    }

    // ---- addresses of things ------------------------------------------------------------------

    static String productUrl(Req r, Catalogue.Product p) {
        return r.url("product/" + p.spu);
    }

    static String imageUrl(Req r, Catalogue.Product p) {
        return r.base + "/img/" + p.image;
    }

    static String categoryUrl(Req r, Catalogue.Category c) {
        return r.url("product-list/" + c.tag + "?cat_id=" + c.id);
    }

    static String categoryIcon(Req r, Catalogue.Category c) {
        return r.base + "/img/category-" + c.tag + ".png";
    }

    static int discountPercent(Catalogue.Product p) {
        return p.marketPrice > p.price ? (int) ((p.marketPrice - p.price) * 100 / p.marketPrice) : 0;
    }

    // ---- store pages (the home tab and the product line pages) ----------------------------------

    /**
     * The page of components: "store" is the home tab (a menu, a banner, then each category's
     * title and its products); a category tag is the page of that product line, whose title (by
     * its button's link) opens the line's all-phones page, which leads with the line's filter bar
     * and lists the products of its choice (SubCategories).
     */
    private JsonObject components(Req r) throws Shop.ShopError {
        String path = r.param("path");
        if ("app/index".equals(path)) {
            return efficiencyHome(r);
        }
        boolean allPhones = path.startsWith("/phone/");
        String choice = "all";
        if (allPhones) {
            // The all-phones page of a product line: "/phone/" and the line's path, then the choice
            // of its filter bar.
            path = path.substring("/phone/".length());
            choice = path.contains("/") ? path.substring(path.indexOf('/') + 1) : choice;
            path = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        }
        JsonArray layouts = new JsonArray();
        String name;
        if (path.isEmpty() || "store".equals(path)) {
            name = cat.store;
            JsonObject banner = J.obj("name", "store-banner", "style", 1, "slides", J.arr(bannerSlide(r)));
            layouts.add(layout(2, 1, J.arr(storeMenu(r))));
            layouts.add(layout(1, 1, J.arr(banner)));
            for (Catalogue.Category c : cat.categories) {
                addCategory(r, layouts, c, categoryUrl(r, c));
            }
            // The feed's blocks (HomeFeed): those with calls of their own, then the others.
            layouts.add(layout(401, 1, J.arr(homeFeed.storeDailyPickBlock(r))));
            layouts.add(layout(402, 1, J.arr(homeFeed.newProductsBlock(r, "store-new-product"))));
            layouts.add(layout(403, 1, J.arr(homeFeed.weekBlock(r, "store-week"))));
            for (JsonObject block : homeFeed.blocks(r, true)) {
                layouts.add(layout(404 + layouts.size(), 1, J.arr(block)));
            }
        } else {
            Catalogue.Category c = cat.category(path);
            if (c == null) {
                throw new Shop.ShopError(404, "No such page: " + path);
            }
            name = c.title;
            if (allPhones) {
                layouts.add(layout(90, 1, J.arr(subCategories.phoneFilter(c))));
                Catalogue.Category sub = cat.category(choice);
                addCategory(r, layouts, sub != null && c.tag.equals(sub.parent) ? sub : c, categoryUrl(r, c), subCategories.filter(c, choice));
            } else {
                addCategory(r, layouts, c, r.url("phone/" + c.tag));
            }
        }
        JsonObject pageInfo = J.obj("pageId", 1, "treeId", 1, "name", name, "type", 1, "path", path.isEmpty() ? "store" : path);
        return J.ok(J.obj("pageInfo", pageInfo, "layouts", layouts));
    }

    /**
     * The store page's menu (the app shows four tabs): the first three product lines, each opening
     * its line's page, then all products, opening the product list.
     */
    private JsonObject storeMenu(Req r) {
        JsonArray slides = new JsonArray();
        for (Catalogue.Category c : cat.categories.subList(0, Math.min(3, cat.categories.size()))) {
            slides.add(J.obj("buttons", J.arr(J.obj("text", c.title, "type", "native", "gotoUrl", r.url(c.tag)))));
        }
        slides.add(J.obj("buttons", J.arr(J.obj("text", "All products", "type", "native", "gotoUrl", r.url("product-list")))));
        return J.obj("name", "store-menu", "style", 1, "slides", slides);
    }

    /**
     * The home tab of the efficiency layout (path "app/index"): a carousel banner of the featured
     * product, then the products in "multiple-spu" modules of product cards (name, price, image),
     * one a category. The app shows such a module only with three products or more, so the
     * categories that have fewer are shown together in one module after the others.
     */
    private JsonObject efficiencyHome(Req r) {
        JsonArray layouts = new JsonArray();
        layouts.add(layout(1, 1, J.arr(J.obj("name", "carousel-banner-normal", "style", 1, "slides", J.arr(bannerSlide(r))))));
        List<Catalogue.Product> rest = new ArrayList<>();
        for (Catalogue.Category c : cat.categories) {
            List<Catalogue.Product> products = cat.productsOf(c);
            if (products.size() >= 3) {
                layouts.add(layout(200 + c.id, 1, J.arr(multipleSpu(r, c.title, products))));
            } else {
                rest.addAll(products);
            }
        }
        if (!rest.isEmpty()) {
            layouts.add(layout(300, 1, J.arr(multipleSpu(r, "More from " + cat.store, rest))));
        }
        // The feed's blocks (HomeFeed): those with calls of their own, then the others.
        layouts.add(layout(401, 1, J.arr(homeFeed.dailyPicksBlock())));
        layouts.add(layout(402, 1, J.arr(homeFeed.newProductsBlock(r, "new-product-app"))));
        layouts.add(layout(403, 1, J.arr(homeFeed.weekBlock(r, "event-page-module"))));
        for (JsonObject block : homeFeed.blocks(r, false)) {
            layouts.add(layout(404 + layouts.size(), 1, J.arr(block)));
        }
        JsonObject pageInfo = J.obj("pageId", 1, "treeId", 1, "name", cat.store, "type", 1, "path", "app/index");
        return J.ok(J.obj("pageInfo", pageInfo, "layouts", layouts));
    }

    /**
     * The banner's slide of the featured product: its title, picture, price and Buy now. The
     * banners put "https://" before the picture's address, so it comes without one (the port
     * answers https too). Its theme is the picture's: "dark" over a dark one, whose words and
     * title-bar icons the app then shows light.
     */
    private JsonObject bannerSlide(Req r) {
        Catalogue.Product featured = cat.find(cat.banner.product);
        String picture = imageUrl(r, featured).replaceFirst("^https?://", "");
        int rgb = Integer.parseInt(featured.color.substring(1), 16);
        boolean dark = ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000 < 128;
        return J.obj("title", cat.banner.title, "subtitle", cat.banner.subtitle, "theme", dark ? "dark" : "light",
                "images", J.arr(J.obj("alt", featured.shortName, "src", J.obj("mobile", picture, "widescreen", picture))),
                "goods", J.arr(goodsInfo(r, featured, cat.category(featured.category))),
                "buttons", J.arr(button(r, "Buy now", featured)));
    }

    /** A module of product cards: one slide a product, all of them shown ("quantity"). */
    private JsonObject multipleSpu(Req r, String title, List<Catalogue.Product> products) {
        JsonArray slides = new JsonArray();
        for (Catalogue.Product p : products) {
            slides.add(J.obj("title", p.shortName, "images", J.arr(image(r, p)),
                    "goods", J.arr(goodsInfo(r, p, cat.category(p.category))), "buttons", J.arr(button(r, "Buy now", p))));
        }
        String extstr = J.obj("quantity", products.size(), "backgroundColor", "#FFFFFF").toString();
        return J.obj("name", "multiple-spu", "style", 1, "title", title, "extstr", extstr, "slides", slides);
    }

    /** A line's title, whose "View all" opens viewAll, and its products. */
    private void addCategory(Req r, JsonArray layouts, Catalogue.Category c, String viewAll) {
        addCategory(r, layouts, c, viewAll, cat.productsOf(c));
    }

    /** A line's title, whose "View all" opens viewAll, and the products given. */
    private void addCategory(Req r, JsonArray layouts, Catalogue.Category c, String viewAll, List<Catalogue.Product> products) {
        if (products.isEmpty()) {
            return;
        }
        // Its hashtag is the line's section on the line's page (the anchor of a link with '#').
        JsonObject title = J.obj("name", "store-title", "style", 1, "title", c.title, "subtitle", c.description,
                "hashtags", J.arr(c.tag), "tips", c.title, "buttons", J.arr(J.obj("text", "View all", "type", "native", "gotoUrl", viewAll)));
        layouts.add(layout(100 + c.id, 1, J.arr(title)));
        // Module styles of the layout code: 3 is a full-width first cell over two columns, 13
        // two equal columns, 1 a single full-width cell. A goods cell shows its name (the
        // element's subtitle) only when full-width; the narrow ones show image, price and button.
        int style = products.size() >= 3 ? 3 : products.size() == 2 ? 13 : 1;
        JsonArray goods = new JsonArray();
        for (Catalogue.Product p : products) {
            goods.add(J.obj("name", "store-goods", "style", style, "title", p.shortName, "subtitle", p.shortName,
                    "images", J.arr(image(r, p)), "goods", J.arr(goodsInfo(r, p, c)),
                    "buttons", J.arr(button(r, "Buy now", p))));
        }
        layouts.add(layout(200 + c.id, style, goods));
    }

    private static JsonObject layout(int id, int style, JsonArray children) {
        return J.obj("id", id, "style", style, "enable", 1, "margin", "", "children", children);
    }

    private static JsonObject image(Req r, Catalogue.Product p) {
        String url = imageUrl(r, p);
        return J.obj("alt", p.shortName, "src", J.obj("mobile", url, "widescreen", url, "desktop", url, "tablet", url, "laptop", url));
    }

    private static JsonObject button(Req r, String text, Catalogue.Product p) {
        return J.obj("text", text, "type", "native", "gotoUrl", productUrl(r, p), "goodId", p.goodsId,
                "productId", String.valueOf(p.productId), "itemName", p.name);
    }

    private JsonObject goodsInfo(Req r, Catalogue.Product p, Catalogue.Category c) {
        return J.obj("spuId", p.spu, "productId", p.productId, "imgUrl", imageUrl(r, p), "name", p.shortName,
                "salePrice", p.price, "salePriceText", J.money(p.price), "salePriceIsEQ", true,
                "originPrice", p.marketPrice, "originPriceText", J.money(p.marketPrice),
                "salePriceSymbol", cat.currency.symbol, "isOutOfStock", shop.stock(p.goodsId) <= 0,
                "itemID", Long.parseLong(p.goodsId), "marketing_tags", J.arr(),
                "categories", J.arr(J.obj("cat_id", c.id, "parent_id", 0, "title", c.title, "description", c.description)));
    }

    // ---- categories ---------------------------------------------------------------------------

    /**
     * The category tab (version 4.1): one tab a category, each with its products, its banner and
     * its sub-categories (SubCategories).
     */
    private JsonObject categoriesV41(Req r) {
        JsonArray children = new JsonArray();
        for (Catalogue.Category c : cat.categories) {
            children.add(subCategories.v41(r, c, each -> categoryV41(r, each)));
        }
        return J.ok(J.obj("cat_id", 0, "parent_id", 0, "title", "Categories", "level", 0, "children", children));
    }

    /** A category (or a sub-category) of the category tab (version 4.1) with its products. */
    private JsonObject categoryV41(Req r, Catalogue.Category c) {
        JsonArray products = new JsonArray();
        for (Catalogue.Product p : cat.productsOf(c)) {
            products.add(J.obj("spuID", p.spu, "imgUrl", imageUrl(r, p), "name", p.shortName,
                    "itemID", Long.parseLong(p.goodsId), "salePrice", p.price, "salePriceText", J.money(p.price),
                    "originPrice", p.marketPrice, "originPriceText", J.money(p.marketPrice),
                    "salePriceIsEQ", true, "salePriceSymbol", cat.currency.symbol,
                    "isOutOfStock", shop.stock(p.goodsId) <= 0, "marketing_tags", J.arr(),
                    "buttons", J.arr(J.obj("text", "Buy now", "gotoUrl", productUrl(r, p)))));
        }
        Catalogue.Category line = c.parent == null ? c : cat.category(c.parent);
        // The title opens the line's page (a link with '#': the anchor after it, the line's
        // tag); the addon opens the category's product list.
        return J.obj("cat_id", c.id, "parent_id", line == c ? 0 : line.id, "category_tag", c.tag, "title", c.title,
                "description", c.description, "url", r.url(line.tag) + "#" + line.tag, "icon", categoryIcon(r, c),
                "path", "/" + c.tag, "layout", "product", "sort", cat.categories.indexOf(line), "level", line == c ? 1 : 2,
                "products", products, "addon_url", J.arr(J.obj("text", "All " + c.title, "gotoUrl", categoryUrl(r, c),
                        "icon", categoryIcon(r, c), "name", "category_all")));
    }

    /**
     * The older category tab: each category with one group listing its products, a group of the
     * type that CategoryChildAdapter shows as a grid of products (CategoryResult.CATEGORY_GROUP),
     * after its ad row and before its offers (SubCategories).
     */
    private JsonObject categoriesV40(Req r) {
        JsonArray data = new JsonArray();
        for (Catalogue.Category c : cat.categories) {
            JsonArray list = new JsonArray();
            for (Catalogue.Product p : cat.productsOf(c)) {
                list.add(J.obj("group_id", String.valueOf(c.id), "product_id", String.valueOf(p.productId),
                        "name", p.shortName, "link", productUrl(r, p), "image", imageUrl(r, p),
                        "goods_id", p.goodsId, "isVirtual", false));
            }
            JsonObject group = J.obj("id", String.valueOf(c.id), "name", c.title, "type", "products",
                    "image_url", categoryIcon(r, c), "link", categoryUrl(r, c), "list", list);
            data.add(J.obj("id", String.valueOf(c.id), "name", c.title, "type", "products", "childs", subCategories.v40(r, c, group)));
        }
        return J.ok(data);
    }

    /**
     * A product list: the products of a category or sub-category (cat_id, or cat_tag when it is 0) or those
     * whose names hold the keyword, sorted (0 as listed, 1 newest first, 8 cheapest first, 10
     * dearest first), a page of 20 at a time, the first page being page 0 (the list screen counts
     * its pages from 0). The list screen sends its "In stock" filter in "load_more" and its "On
     * sale" filter in "refresh" (TrackingViewModel.loadProducts's places for them): 1 keeps only
     * the products in stock, or only those sold below their market price. "cat" is the id of the
     * category listed ("0" for all), which the screen asks the next page with.
     */
    private JsonObject productList(Req r) {
        Catalogue.Category c = cat.category(r.intParam("cat_id", 0));
        if (c == null && r.has("cat_tag")) {
            c = cat.category(r.param("cat_tag"));
        }
        String keyword = r.param("keyword").toLowerCase();
        boolean inStock = "1".equals(r.param("load_more"));
        boolean onSale = "1".equals(r.param("refresh"));
        List<Catalogue.Product> found = new ArrayList<>();
        for (Catalogue.Product p : cat.goods()) {
            if ((c == null || cat.productsOf(c).contains(p))
                    && (keyword.isEmpty() || p.name.toLowerCase().contains(keyword))
                    && (!inStock || shop.stock(p.goodsId) > 0) && (!onSale || p.price < p.marketPrice)) {
                found.add(p);
            }
        }
        switch (r.param("sort")) {
            case "1":
                found.sort(Comparator.comparing((Catalogue.Product p) -> !p.isNew));
                break;
            case "8":
                found.sort(Comparator.comparingLong(p -> p.price));
                break;
            case "10":
                found.sort(Comparator.comparingLong((Catalogue.Product p) -> p.price).reversed());
                break;
            default:
                break;
        }
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(0, r.intParam("page", 0));
        JsonArray items = new JsonArray();
        int allCos = 1;
        for (Catalogue.Product p : found.subList(Math.min(page * PAGE_SIZE, found.size()),
                Math.min((page + 1) * PAGE_SIZE, found.size()))) {
            boolean cos = shop.stock(p.goodsId) <= 0;
            if (!cos) {
                allCos = 0;
            }
            items.add(J.obj("product", J.obj("id", String.valueOf(p.commodityId), "name", p.name,
                    "image", imageUrl(r, p), "item_link", productUrl(r, p), "comb_second_spec", J.arr(),
                    "price_min", J.money(p.price), "price_max", J.money(p.price), "is_cos", cos ? 1 : 0,
                    "is_new", p.isNew ? 1 : 0, "discount", String.valueOf(discountPercent(p)),
                    "show_market_price", J.money(p.marketPrice), "show_sales_price", J.money(p.price),
                    "is_sale", "1", "marketing_tags", J.arr())));
        }
        // The flat list (the Russian region's menu) and the same categories as level-2 groups
        // with their sub-categories (the other regions' expandable menu).
        JsonArray categories = new JsonArray();
        JsonArray levels = new JsonArray();
        for (Catalogue.Category each : cat.categories) {
            categories.add(J.obj("cat_id", String.valueOf(each.id), "cat_name", each.title, "cat_tag", each.tag,
                    "parent_id", "0", "cat_level", 1, "is_highlight", c == each ? "1" : "0", "child", J.arr()));
            levels.add(J.obj("cat_id", String.valueOf(each.id), "cat_name", each.title, "cat_tag", each.tag,
                    "parent_id", "0", "cat_level", 2, "is_highlight", c == each ? "1" : "0", "child", subCategories.listGroup(each, c)));
        }
        JsonObject provider = J.obj("total_count", found.size(), "total_pages", pages,
                "current_page", String.valueOf(page), "all_is_cos", found.isEmpty() ? 0 : allCos,
                "data", items, "all_adapt", J.arr());
        JsonObject answer = J.ok(J.obj("cat", c == null ? "0" : String.valueOf(c.id), "keyword", r.param("keyword"),
                "dataProvider", provider, "allCategories", categories, "allCategories_level", levels));
        answer.addProperty("error", 0);
        answer.addProperty("msg", "");
        return answer;
    }

    /**
     * The compare button of a product list's category: a category of two or more products
     * offers to compare them (on the category's page); any other has no button.
     */
    private JsonObject compare(Req r) {
        Catalogue.Category c = cat.category(r.param("category"));
        if (c == null || cat.productsOf(c).size() < 2) {
            return J.ok(J.obj());
        }
        return J.ok(J.obj("compare_button", J.obj("go_to_url", categoryUrl(r, c),
                "text", "Compare " + c.title, "title", c.title)));
    }

    // ---- the cart, as the India cart screen reads it (unifiedCartData) ------------------------

    /** The add to cart of the product screens, and of the flash sale and pre-order with their key. */
    private JsonObject cartAddV2(Req r) throws Shop.ShopError {
        if (india.add(r)) {
            // An add of the cart's dialogs: a protection plan, a gift or add-on deals (IndiaCart).
            return J.ok(J.obj("res", true, "unifiedCartData", cartV2(r)));
        }
        // The cart's own rows send the item form, <goods id>-0-<count> (the recommendations' add);
        // the sales' Buy now with a protection plan ticked joins the plan's goods id to the
        // product's, <goods id>_<plan id>-777-1-<goods id>.
        String[] item = r.param("product_id").split("-");
        String[] joined = item[0].split("_");
        FlashSales.Key key = null;
        if ("bigtap".equals(r.param("from")) || "presales_bigtap".equals(r.param("from"))) {
            key = flashSales.redeem(r, joined[0]);
        }
        Catalogue.Product p = cat.product(joined[0]);
        if (joined.length > 1 && (p == null || !p.plans.contains(joined[1]))) {
            throw new Shop.ShopError(Shop.NO_PRODUCT, "No such protection plan for " + joined[0] + ": " + joined[1]);
        }
        shop.add(r.cartKey(), joined[0], item.length > 2 ? Integer.parseInt(item[2]) : 1);
        if (joined.length > 1) {
            int units = shop.cart(r.cartKey()).stream().filter(l -> l.key.equals(joined[0])).findFirst().get().qty;
            shop.addTied(r.cartKey(), joined[0], joined[1], CartOffers.PLAN, null, null, units, true);
        }
        if (key != null) {
            flashSales.used(key);
        }
        return J.ok(J.obj("res", true, "unifiedCartData", cartV2(r)));
    }

    /** The web page of a flash sale or pre-order, or null. */
    Answer salePage(Req r) {
        return flashSales.page(r);
    }

    private JsonObject cartUpdateV2(Req r) throws Shop.ShopError {
        // CartRequestHelper.updateQuantity sends the item id in "consumption" and the count in
        // "from" (ConnectionHelper.buildCartUrl's places for them).
        int count = r.intParam("from", -1);
        if (count < 0) {
            throw new Shop.ShopError(Shop.LIMIT, "No count given");
        }
        shop.setCount(r.cartKey(), r.param("consumption"), count);
        return J.ok(J.obj("unifiedCartData", cartV2(r)));
    }

    private JsonObject cartV2(Req r) throws Shop.ShopError {
        return india.cart(r);
    }

    // ---- the cart, as the cart screen of the other regions reads it (groups of units) ---------

    private JsonObject cartAddV3(Req r) throws Shop.ShopError {
        shop.add(r.cartKey(), r.param("id"), 1);
        return J.ok(cartV3(r));
    }

    /** The gift list's or the add-on list's choice for a product (CartOffers.choose). */
    private JsonObject replaceBelonging(Req r) throws Shop.ShopError {
        cartOffers.choose(r);
        return J.ok(cartV3(r));
    }

    private JsonObject cartV3(Req r) throws Shop.ShopError {
        cartOffers.settle(r.cartKey());
        List<Shop.Line> lines = shop.cart(r.cartKey());
        Shop.Totals t = shop.totals(lines);
        java.util.Map<String, JsonObject> units = new java.util.HashMap<>();
        long tradeIn = 0;
        for (Shop.Line l : lines) {
            Catalogue.Product p = cat.product(l.goodsId);
            if (l.parent != null) {
                // A plan, installation, gift or add-on is shown with its product (CartOffers.belonging).
                continue;
            }
            Catalogue.Category c = cat.category(p.category);
            boolean ok = shop.valid(l);
            int stock = shop.stock(p.goodsId);
            tradeIn += ok && l.selected ? tradeIns.off(r, p.goodsId) : 0;
            JsonObject item = J.obj("item_id", Long.parseLong(p.goodsId), "goods_id", Integer.parseInt(p.goodsId),
                    "jump_url", productUrl(r, p), "img_url", imageUrl(r, p), "name", p.name,
                    "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title, "categoryTag", c.tag)),
                    "package_info", cartOffers.packageInfo(r, p));
            int unitType = cartOffers.unitType(r, l);
            JsonObject unit = J.obj("unit_id", l.key, "unit_type", unitType, "num", l.qty,
                    "activity_end_time", cartOffers.endTime(r, l),
                    // A sale's unit and the cart's gift keep their count.
                    "control_info", J.obj("can_change_num", ok && unitType <= 2,
                            "can_delete", true, "can_select", ok,
                            "num_max", shop.maxCount(p), "num_min", 1, "sel_status", l.selected ? 1 : 0),
                    "delivery_info", J.obj("post_free", t.freeDelivery, "special_deliver_price", ""),
                    "item_info", item,
                    "price_info", J.obj("discount_display", p.marketPrice > shop.price(l),
                            "market_price", String.valueOf(p.marketPrice), "sale_price", String.valueOf(Math.max(p.marketPrice, p.price)),
                            "discount_price", String.valueOf(shop.price(l))),
                    "stock_info", J.obj("is_limit_stock_tag", stock > 0 && stock <= 5, "is_stock_enough", ok),
                    "offer", J.obj("items", J.arr(), "count", 0),
                    "service_info", J.obj("trade_in", tradeIns.offer(r, p)),
                    // What goes with the unit: its gifts, add-ons, installation and protection plan.
                    "belonging", cartOffers.belonging(r, l, lines));
            units.put(l.key, unit);
        }
        JsonArray groups = cartOffers.groups(r, lines, units);
        // The subtotal is before the discounts: what the items sell below their market price, the
        // coupon chosen and the trade-ins put on them.
        Catalogue.Coupon coupon = shop.chosenCoupon(r.userId(), r.cartKey(), t.subtotal);
        long couponOff = coupon == null ? 0 : coupon.amount;
        long off = t.off(couponOff, tradeIn);
        JsonObject summary = J.obj("deposit_presale", "0", "discount", String.valueOf(t.save() + off),
                "discount_info", J.obj("bundle_amount", "0", "coupon_amount", String.valueOf(couponOff), "reduction", cartOffers.reductions(lines)),
                "sub_total", String.valueOf(t.market), "total_amount", String.valueOf(t.total() - off),
                "total_num", t.count, "total_num_without_gift", t.count, "total_select_num", t.selectedCount);
        return J.obj("group", groups, "login_status", r.userId() == null ? 0 : 1,
                "coupon", J.obj("coupon_list", cartCoupons(r, t.subtotal, coupon).toString()),
                // What the items still need for free delivery (FreeShippingViewHolder's hint) and the fee charged.
                "delivery", J.obj("is_free", t.freeDelivery, "special_shipment", false,
                        "site_delivery_price", String.valueOf(Math.max(0, cat.delivery.freeOver - t.subtotal)),
                        "total_delivery_price", String.valueOf(t.deliveryFee)),
                "site_config", J.obj("show_gift_select", false),
                "order_summary", summary);
    }

    /**
     * The signed-in user's coupons as the grouped cart reads them (CouponInfo, a JSON string in
     * coupon_list): those that the selected items (their subtotal) reach, then the others, each
     * list by the largest saving first (the coupon row names the first available one's as the most
     * to save), each chosen directly (receive type 0), then the coupons offered to claim (type 2)
     * or to take for points (type 1, with the points it costs and the user's) that the items reach,
     * and the one chosen; a guest has none.
     */
    private JsonObject cartCoupons(Req r, long subtotal, Catalogue.Coupon chosen) {
        String user = r.userId();
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        String symbol = cat.currency(r.region).symbol;
        List<Catalogue.Coupon> coupons = shop.coupons(user);
        coupons.sort(Comparator.comparingLong((Catalogue.Coupon c) -> -c.amount));
        for (Catalogue.Coupon c : coupons) {
            long from = shop.joined(user) / 1000;
            boolean reached = subtotal >= c.minSpend;
            (reached ? available : unavailable).add(J.obj("coupon_id", shop.couponId(c),
                    "coupon_type_id", shop.couponId(c), "coupon_receive_type", 0, "check_res", reached,
                    "coupon_value_desc", symbol + J.money(c.amount) + " off", "name_desc", c.title,
                    "coupon_range_desc", "On orders of " + symbol + J.money(c.minSpend) + " or more"
                            + (c.claim || c.points > 0 ? "" : "; code " + c.code),
                    "reduce_amount", String.valueOf(c.amount), "reduce_amount_txt", String.valueOf(c.amount),
                    "start_time", from, "end_time", from + c.days * 86_400L));
        }
        // Then those that the user can claim (receive type 2) or take for points (type 1): offers
        // for a cart that reaches them.
        List<Catalogue.Coupon> offered = shop.offered(user);
        offered.removeIf(c -> subtotal < c.minSpend);
        for (Catalogue.Coupon c : offered) {
            available.add(J.obj("coupon_id", shop.couponId(c),
                    "coupon_type_id", shop.couponId(c), "coupon_receive_type", c.claim ? 2 : 1, "check_res", true,
                    "coupon_value_desc", symbol + J.money(c.amount) + " off", "name_desc", c.title,
                    "coupon_range_desc", "On orders of " + symbol + J.money(c.minSpend) + " or more",
                    "reduce_amount", String.valueOf(c.amount), "reduce_amount_txt", String.valueOf(c.amount),
                    "start_time", J.now(), "end_time", J.now() + c.days * 86_400L,
                    "coupon_receive_extend_info", J.obj("act_no", c.code, "is_risk_check", false, "tokens_cost", c.points,
                            "tokens_own", shop.points(user), "tokens_reward_id", shop.couponId(c), "tokens_exchange_validdays", c.days)));
        }
        return J.obj("available_coupons", available, "unavailable_coupons", unavailable,
                "selected_coupon_id", chosen == null ? 0 : shop.couponId(chosen), "has_login", user != null,
                "owned_count", available.size() + unavailable.size() - offered.size(), "unclaimed_count", offered.size());
    }

    /**
     * The service notes under the grouped cart, as a page of one component whose extstr holds
     * them (title, service phone, delivery / payment / after-sales entries); the delivery entry
     * tells the shop's delivery terms.
     */
    private JsonObject cartServices(Req r) {
        Catalogue.CartServices notes = cat.cartServices;
        JsonArray list = new JsonArray();
        for (Catalogue.CartServices.Entry e : notes.entries) {
            String description = e.description;
            if (description == null && "deliveryMethod".equals(e.typeName)) {
                String symbol = cat.currency(r.region).symbol;
                description = "Free delivery on orders of " + symbol + J.money(cat.delivery.freeOver)
                        + " or more, " + symbol + J.money(cat.delivery.fee) + " below";
            }
            JsonArray methods = new JsonArray();
            for (Catalogue.CartServices.PayMethod m : e.payMethods) {
                methods.add(J.obj("type", m.type, "url", r.base + "/img/pay-" + m.type + ".png", "checked", true));
            }
            list.add(J.obj("typeName", e.typeName, "title", e.title, "description", description,
                    "paymentMethods", methods));
        }
        String extstr = J.obj("title", notes.title, "serviceCall", notes.serviceCall, "serviceList", list).toString();
        return J.ok(J.obj("layouts", J.arr(J.obj("children", J.arr(J.obj("extstr", extstr))))));
    }

    // ---- the signed-in user ------------------------------------------------------------------

    /** The signed-in user of the request; a request without one is refused. */
    static String signedIn(Req r) throws Shop.ShopError {
        String user = r.userId();
        if (user == null) {
            throw new Shop.ShopError(Shop.NOT_SIGNED_IN, "Please sign in");
        }
        return user;
    }

    /**
     * The online payment of an order (the app's payment screen asks it for the pay id of the
     * payment page's address): what the payment SDK is to be started with, and the page to show
     * after. No payment is taken here: the SDK is a billing stand-in, and the order stays unpaid.
     */
    private JsonObject payGo(Req r) throws Shop.ShopError {
        String user = signedIn(r);
        Shop.Order o = shop.order(user, r.param("id"));
        String initData = J.obj("requestId", "init-" + o.id, "service", "in.juspay.hyperpay",
                "payload", J.obj("action", "initiate", "merchantId", "shop", "environment", "sandbox")).toString();
        String processData = J.obj("requestId", "pay-" + o.id, "service", "in.juspay.hyperpay",
                "payload", J.obj("action", "paymentPage", "orderId", o.id, "amount", J.money(o.total))).toString();
        return J.ok(J.obj("type", 1, "url", "", "params", J.obj("initData", initData, "processData", processData,
                "returnUrl", r.url("user/orderview?order_id=" + o.id), "transaction_code", "pay-" + o.id)));
    }

    // ---- recommendations ----------------------------------------------------------------------

    /**
     * Products to offer beside the given ones (goods ids): in stock, not among them, those of
     * the same categories first; at most six.
     */
    private List<Catalogue.Product> recommend(List<String> ids) {
        Set<String> given = new HashSet<>(ids);
        Set<String> categories = new HashSet<>();
        for (String id : ids) {
            Catalogue.Product p = cat.product(id);
            if (p != null) {
                categories.add(p.category);
            }
        }
        List<Catalogue.Product> out = new ArrayList<>();
        for (Catalogue.Product p : cat.goods()) {
            if (!given.contains(p.goodsId) && shop.stock(p.goodsId) > 0) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((Catalogue.Product p) -> !categories.contains(p.category)));
        return out.size() > 6 ? out.subList(0, 6) : out;
    }

    /**
     * The cart screen's recommendation cards: their pictures, their prices as shown (₹17,999), and
     * the cards' colour, a light one that sets the products' pictures off.
     */
    private JsonObject recommendV2(Req r) {
        JsonArray list = new JsonArray();
        String symbol = cat.currency(r.region).symbol;
        for (Catalogue.Product p : recommend(r.list("ids"))) {
            list.add(J.obj("product_id", p.productId, "commodity_id", p.commodityId,
                    "item_id", Long.parseLong(p.goodsId), "name", p.name, "short_name", p.shortName,
                    "is_sale", true, "is_new", p.isNew, "sale_price", String.valueOf(p.price),
                    "sale_price_txt", symbol + J.money(p.price), "origin_price", String.valueOf(p.marketPrice),
                    "origin_price_txt", symbol + J.money(p.marketPrice), "location", imageUrl(r, p),
                    "go_to_url", productUrl(r, p),
                    "discount", discountPercent(p), "currency", cat.currency.symbol, "bg_color", "#FFF2F2F2"));
        }
        return J.ok(J.obj("recommend_data", J.obj("item_list", list)));
    }

    private JsonObject recommendV3(Req r) {
        JsonArray list = new JsonArray();
        for (Catalogue.Product p : recommend(r.list("ids"))) {
            Catalogue.Category c = cat.category(p.category);
            list.add(J.obj("item_id", Long.parseLong(p.goodsId), "product_id", String.valueOf(p.productId),
                    "commodity_id", p.commodityId, "name", p.name, "short_name", p.shortName,
                    "sale_price", String.valueOf(p.price), "sale_price_txt", J.money(p.price),
                    "origin_price", String.valueOf(p.marketPrice), "origin_price_txt", J.money(p.marketPrice),
                    "go_to_url", productUrl(r, p), "location", imageUrl(r, p), "discount", (double) discountPercent(p),
                    "categories", J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title, "categoryTag", c.tag)),
                    "marketing_tags", J.arr()));
        }
        return J.ok(J.obj("recommend_data", J.obj("item_list", list)));
    }

    /**
     * The recommended features page (FeatureRecommendActivity): the products in stock with their
     * brief as the selling point, a discount note where they sell below their market price; the
     * first one's picture heads the page.
     */
    private JsonObject featureRecommend(Req r) {
        JsonArray list = new JsonArray();
        String top = "";
        for (Catalogue.Product p : recommend(new ArrayList<>())) {
            top = top.isEmpty() ? imageUrl(r, p) : top;
            int off = discountPercent(p);
            list.add(J.obj("skuId", p.sku, "productId", String.valueOf(p.productId),
                    "commodityId", String.valueOf(p.commodityId), "title", p.name, "sellingPoint", p.brief,
                    "price", J.money(p.price), "originPrice", J.money(p.marketPrice),
                    "discount", off > 0 ? off + "% off" : "", "imgUrl", imageUrl(r, p),
                    "goToUrl", productUrl(r, p), "bgColor", p.color, "viewId", p.goodsId));
        }
        return J.ok(J.obj("algorithm", "stock", "recommend", list, "topImgUrl", top));
    }
}
