/*
 * Part of the stand-in for the shop's server (see ShopServer): India's cart (ShoppingCartActivityV2:
 * app/cart/list and the cart's other calls answer its unifiedCartData), each line an item as the
 * screen reads it (CartItemData). A product's line carries what goes with it (belonging): its
 * protection plans (the product's "plans"), its gifts and its add-ons at a lower price (CartOffers'
 * "gifts" and "bargains"), each plan, gift or add-on in the cart a line of its own tied to the
 * product's (Shop.addTied), priced into the sums, the checkout and the order as any line. The cart's
 * activities: its own gift once it comes to the gift's spend (activity.gift), each item of a set
 * whose product is in the cart, at the set's price (an add-on deal of the cart, activity.bargain),
 * the promotions that the selected items reach (activity.reduction) and the free delivery reached
 * (activity.freeDelivery, each line's delivery.actFree). From the catalogue's "indiaCart": the
 * products' offers, the dealers of products sold by others, the sub-home categories whose low stock
 * a line tells, and the EMI of a total that reaches its minimum. A unit of a flash sale or pre-order
 * carries its sale (showType), and one that a shopper of the waiting list holds its hold time
 * (TTLData), which the cart counts down; the unit leaves the cart at its end (FlashSales). The adds
 * that the cart's dialogs make (add): a plan with the product's line (entrance_page), a gift of an
 * activity (<product id>-0-1-<activity>-2) and one or more add-ons (<offer>.<goods id>, joined by _).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class IndiaCart {
    /** The catalogue's "indiaCart". */
    static final class Section {
        /** An offer of some products (a bank's discount) and the page that tells it (a path), if any. */
        static final class Offer {
            List<String> products = new ArrayList<>();
            String content;
            String link;
        }

        /** EMI for a total of at least minTotal, over tenure months at most. */
        static final class Emi {
            long minTotal;
            int tenure;
        }

        /** The categories sold from a partner's stock, whose lines tell when lowStock or fewer are left. */
        static final class SubHome {
            List<String> categories = new ArrayList<>();
            int lowStock;
        }

        List<Offer> offers = new ArrayList<>();
        Emi emi = new Emi();
        /** Who sells a product (by page name) that the shop doesn't sell itself. */
        Map<String, String> dealers = new LinkedHashMap<>();
        SubHome subHome = new SubHome();
    }

    private final Shop shop;
    private final Catalogue cat;
    private final FlashSales sales;
    private final CartOffers offers;

    IndiaCart(Shop shop, FlashSales sales, CartOffers offers) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.sales = sales;
        this.offers = offers;
    }

    // ---- the adds of the cart's dialogs -------------------------------------------------------

    /** Makes an add of the cart's dialogs (ProtectDialog, GiftDialog, BargainDialog); false for any other add. */
    boolean add(Req r) throws Shop.ShopError {
        String id = r.param("product_id");
        String cart = r.cartKey();
        List<Shop.Line> lines = shop.cart(cart);
        Matcher gift = CartOffers.GIFT_CHOICE.matcher(id);
        if (gift.matches()) {
            CartOffers.Gift g = gift(gift.group(2));
            Catalogue.Product p = byProductId(gift.group(1));
            Shop.Line with = g == null || g.with == null ? null : CartOffers.top(lines, offers.goodsId(g.with));
            if (with == null || p == null || !g.choices.contains(p.spu)) {
                throw new Shop.ShopError(Shop.NO_PRODUCT, "No such gift: " + id);
            }
            shop.addTied(cart, with.key, p.goodsId, CartOffers.GIFT, g.id, g.price, with.qty, true);
            return true;
        }
        if (id.contains(".")) {
            // The add-on deals chosen, each one of a product's (tied to its line) or a set's item: all are
            // checked before any is added.
            for (boolean make : new boolean[] {false, true}) {
                for (String each : id.split("_")) {
                    addOn(cart, lines, each, make);
                }
            }
            return true;
        }
        Catalogue.Product plan = cat.product(id);
        if (plan == null || plan.service == null) {
            return false;
        }
        Shop.Line with = null;
        for (Shop.Line l : lines) {
            with = l.key.equals(r.param("entrance_page")) && l.parent == null ? l : with;
        }
        if (with == null || !cat.product(with.goodsId).plans.contains(id)) {
            throw new Shop.ShopError(Shop.NOT_IN_CART, "Add " + plan.name + " to its product in your cart");
        }
        shop.addTied(cart, with.key, id, CartOffers.PLAN, null, null, with.qty, true);
        return true;
    }

    /** Checks an add-on deal (<offer>.<goods id>) of the cart, and adds it if asked (make). */
    private void addOn(String cart, List<Shop.Line> lines, String id, boolean make) throws Shop.ShopError {
        String[] parts = id.split("\\.");
        for (CartOffers.Bargain b : cat.cartOffers.bargains) {
            Shop.Line with = CartOffers.top(lines, offers.goodsId(b.with));
            for (CartOffers.Item i : b.items) {
                if (parts.length == 2 && b.id.equals(parts[0]) && offers.goodsId(i.product).equals(parts[1]) && with != null) {
                    if (make) {
                        shop.addTied(cart, with.key, parts[1], CartOffers.BARGAIN, b.id, i.price, 1, true);
                    }
                    return;
                }
            }
        }
        for (CartOffers.Together s : cat.cartOffers.sets) {
            for (CartOffers.Item i : s.items) {
                if (parts.length == 2 && s.id.equals(parts[0]) && offers.goodsId(i.product).equals(parts[1])
                        && CartOffers.top(lines, offers.goodsId(s.with)) != null) {
                    if (make) {
                        // The set's item is a line of its own, at the set's price (CartOffers.settle).
                        shop.add(cart, parts[1], 1);
                    }
                    return;
                }
            }
        }
        throw new Shop.ShopError(Shop.NO_PRODUCT, "No such add-on deal: " + id);
    }

    // ---- the cart -----------------------------------------------------------------------------

    /** The cart as the screen reads it (unifiedCartData). */
    JsonObject cart(Req r) throws Shop.ShopError {
        offers.settle(r.cartKey());
        List<Shop.Line> lines = shop.cart(r.cartKey());
        Shop.Totals t = shop.totals(lines);
        JsonArray items = new JsonArray();
        int gifts = 0;
        int soldOut = 0;
        for (Shop.Line l : lines) {
            items.add(item(r, l, lines, t));
            // The counts are of the products (Shop.totals), the cart's own gift among them.
            gifts += CartOffers.GIFT.equals(l.kind) && l.parent == null ? l.qty : 0;
            soldOut += shop.valid(l) ? 0 : 1;
        }
        long off = t.off(0, 0);
        // What the rows come to (no row shows a delivery fee: the checkout adds it).
        long total = t.subtotal - off;
        Section.Emi emi = cat.indiaCart.emi;
        boolean emiShown = total >= emi.minTotal && emi.tenure > 0;
        long monthly = emiShown ? (total + emi.tenure - 1) / emi.tenure : 0;
        JsonObject checkout = J.obj(
                "config", J.obj("urlApp", r.url("app/checkout")),
                "delivery", J.obj("isFree", t.freeDelivery, "moneyToAvailFree", t.moneyToFree,
                        "moneyToAvailFreeFmt", J.money(t.moneyToFree), "hasSpecialShipment", false),
                "emi", J.obj("isShow", emiShown, "tenure", emiShown ? emi.tenure : 0, "monthlyInstallmentMinMoney", monthly,
                        "monthlyInstallmentMinMoneyFmt", J.money(monthly)),
                "payment", J.obj("subTotal", t.market, "subTotalFmt", J.money(t.market),
                        "promotionSaveMoney", t.save() + off, "promotionSaveMoneyFmt", J.money(t.save() + off),
                        "saveMoney", t.save() + off, "saveMoneyFmt", J.money(t.save() + off),
                        "total", total, "totalFmt", J.money(total),
                        "numSum", t.selectedCount, "numSumAll", t.count, "numSumAllNoGift", t.count - gifts));
        JsonObject site = J.obj("appCfg", J.obj("freeDeliveryMinMoney", String.valueOf(cat.delivery.freeOver),
                "freeDeliveryMinMoneyFmt", J.money(cat.delivery.freeOver)), "vatContent", "",
                "pageMsg", J.obj("pagemsg", soldOut == 0 ? "" : soldOut + " item(s) of your cart can't be bought now: not enough stock"));
        JsonArray freeDelivery = new JsonArray();
        if (t.freeDelivery && t.subtotal > 0) {
            freeDelivery.add(J.obj("actName", "Free delivery", "activityName",
                    "On orders of " + cat.currency(r.region).symbol + J.money(cat.delivery.freeOver) + " or more"));
        }
        JsonObject activity = J.obj("bargain", setDeals(r, lines, t), "freeDelivery", freeDelivery, "gift", gifts(r, null, lines),
                "reduction", reductions(r, lines));
        return J.obj("site", site, "items", items, "activity", activity, "checkout", checkout);
    }

    /** A line of the cart, with what goes with a product's line. */
    private JsonObject item(Req r, Shop.Line l, List<Shop.Line> lines, Shop.Totals t) {
        Catalogue.Product p = cat.product(l.goodsId);
        boolean valid = shop.valid(l);
        int left = shop.stock(p.goodsId);
        boolean low = left <= cat.indiaCart.subHome.lowStock;
        JsonObject item = product(r, p, l.key, l.qty, shop.price(l), type(l), name(l));
        FlashSales.Sale sale = sales.saleOf(r.cartKey(), l.goodsId);
        long until = sales.heldUntil(r.cartKey(), l.goodsId);
        J.obj("selStatus", l.selected ? 1 : 0, "showType", sale == null ? "ordinary" : sale.source,
                "isCos", !valid || low, "showCos", !valid, "isInvalid", !valid,
                "isSubHomeSku", cat.indiaCart.subHome.categories.contains(p.category),
                "outOfStockMsg", valid && !low ? "" : "Only " + left + " left in stock",
                "TTLData", until == 0 || sale == null ? null : J.obj("isShowTTL", true, "TTL", sale.holdMinutes * 60L,
                        "isShowTTLLeft", true, "TTLLeft", until - J.now()),
                "delivery", J.obj("amount", 0, "actFree", t.freeDelivery && shop.counted(l, lines)),
                "package", p.packageContents.isEmpty() ? null : J.obj("items", contents(r, p)))
                .entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        if (l.parent == null && l.kind == null) {
            item.add("belonging", J.obj("insurance", J.obj("items", plans(r, l, lines)), "gift", gifts(r, l, lines),
                    "bargain", bargains(r, l, lines, t)));
        }
        return item;
    }

    /** A product as an item of the cart (of this line's key) or offered (key ""), at this price. */
    private JsonObject product(Req r, Catalogue.Product p, String key, int num, long price, String type, String typeName) {
        Catalogue.Category c = cat.category(p.category);
        long market = Math.max(p.marketPrice, price);
        JsonArray offered = new JsonArray();
        for (Section.Offer o : cat.indiaCart.offers) {
            if (o.products.contains(p.spu)) {
                offered.add(J.obj("content", o.content, "link", o.link == null ? null : r.url(o.link)));
            }
        }
        return J.obj("itemId", key, "goodsId", p.goodsId, "sku", p.sku,
                "commodityId", String.valueOf(p.commodityId), "productId", String.valueOf(p.productId),
                "selStatus", 1, "getType", type, "showType", "ordinary", "actType", "",
                "isCos", false, "showCos", false, "isTimeout", false, "isInvalid", false, "isOnSale", true,
                "name", p.name, "imgUrl", AppApi.imageUrl(r, p), "jumpUrl", AppApi.productUrl(r, p),
                "salePrice", price, "salePriceFmt", J.money(price),
                "marketPrice", market, "marketPriceFmt", J.money(market),
                "price", price, "priceFmt", J.money(price),
                "num", num, "numMax", shop.maxCount(p), "numMin", 1,
                "discount", (market > price ? (market - price) * 100 / market : 0) + "%",
                "subtotal", price * num, "subtotalFmt", J.money(price * num),
                "typeName", typeName != null ? typeName : c == null ? "" : c.title, "brief", p.brief,
                "dealer", cat.indiaCart.dealers.get(p.spu), "offer", J.obj("items", offered, "count", offered.size()),
                // No energy label (the screen takes an empty list for one).
                "energy", JsonNull.INSTANCE,
                "categories", c == null ? J.arr() : J.arr(J.obj("cat_id", c.id, "parent_id", 0, "title", c.title,
                        "description", c.description)));
    }

    /** What a line is to the screen: a protection plan ("insurance"), a gift, an add-on deal ("bargain") or a product. */
    private static String type(Shop.Line l) {
        if (l.kind == null) {
            return "ordinary";
        }
        switch (l.kind) {
            case CartOffers.PLAN:
                return "insurance";
            case CartOffers.GIFT:
                return "gift";
            case CartOffers.BARGAIN:
            case CartOffers.SET:
                return "bargain";
            default:
                return "ordinary";
        }
    }

    /** The name of the gift or deal that a line comes from, or null. */
    private String name(Shop.Line l) {
        CartOffers.Gift g = gift(l.offer);
        if (g != null && CartOffers.GIFT.equals(l.kind)) {
            return g.name;
        }
        for (CartOffers.Bargain b : cat.cartOffers.bargains) {
            if (b.id.equals(l.offer)) {
                return b.name;
            }
        }
        for (CartOffers.Together s : cat.cartOffers.sets) {
            if (s.id.equals(l.offer)) {
                return s.name;
            }
        }
        return null;
    }

    /** The product's protection plans, each ticked one with its line. */
    private JsonArray plans(Req r, Shop.Line l, List<Shop.Line> lines) {
        JsonArray out = new JsonArray();
        for (String id : cat.product(l.goodsId).plans) {
            Catalogue.Product plan = cat.product(id);
            Shop.Line in = CartOffers.tied(lines, l.key, CartOffers.PLAN, null);
            boolean checked = in != null && in.goodsId.equals(id);
            JsonObject item = product(r, plan, checked ? in.key : "", checked ? in.qty : 0, plan.price, "insurance", null);
            String learnMore = r.url(plan.service.learnMore);
            item.add("extInsurance", J.obj("sort", 0, "checked", checked, "validPeriod", plan.service.period,
                    "imgInsurance", AppApi.imageUrl(r, plan), "insuranceDesc", plan.service.desc, "insuranceType", "protection",
                    "mark", plan.sku, "learnMoreUrl", learnMore, "LearnMoreUrlM", learnMore, "TCUrlM", learnMore,
                    "insurancePopup", plan.service.popup, "parentItemId", l.key));
            out.add(item);
        }
        return out;
    }

    /** The gifts of a product's line (the cart's own for none): each with its choices and the one in the cart. */
    private JsonArray gifts(Req r, Shop.Line l, List<Shop.Line> lines) {
        JsonArray out = new JsonArray();
        for (CartOffers.Gift g : cat.cartOffers.gifts) {
            Shop.Line in = CartOffers.tied(lines, l == null ? null : l.key, CartOffers.GIFT, g.id);
            if (in == null || l != null && (g.with == null || !offers.goodsId(g.with).equals(l.goodsId))) {
                continue;
            }
            JsonArray choices = new JsonArray();
            for (String c : g.choices) {
                choices.add(product(r, cat.find(c), "", 1, g.price, "gift", g.name));
            }
            int left = shop.stock(in.goodsId);
            JsonObject chosen = product(r, cat.product(in.goodsId), in.key, in.qty, g.price, "gift", g.name);
            chosen.addProperty("selStatus", in.selected ? 1 : 0);
            chosen.add("extGift", J.obj("actId", g.id, "checked", in.selected, "showGiftSelect", true,
                    "showGiftStock", left <= cat.indiaCart.subHome.lowStock, "giftStk", left, "parentItemId", in.parent));
            out.add(J.obj("actId", g.id, "activityName", g.name, "actType", 1, "selectable", true,
                    "items", choices, "cartItems", J.arr(chosen)));
        }
        return out;
    }

    /** The product's add-on deals: the items offered, and the one added. */
    private JsonArray bargains(Req r, Shop.Line l, List<Shop.Line> lines, Shop.Totals t) {
        JsonArray out = new JsonArray();
        for (CartOffers.Bargain b : cat.cartOffers.bargains) {
            if (offers.goodsId(b.with).equals(l.goodsId)) {
                Shop.Line added = CartOffers.tied(lines, l.key, CartOffers.BARGAIN, b.id);
                out.add(deal(r, b.id, b.name, b.items, added, added == null ? null : item(r, added, lines, t), l.key));
            }
        }
        return out;
    }

    /** The sets whose product is in the cart: each item an add-on deal of its own, with its line once added. */
    private JsonArray setDeals(Req r, List<Shop.Line> lines, Shop.Totals t) {
        JsonArray out = new JsonArray();
        for (CartOffers.Together s : cat.cartOffers.sets) {
            Shop.Line with = CartOffers.top(lines, offers.goodsId(s.with));
            if (with == null || !shop.valid(with)) {
                continue;
            }
            for (CartOffers.Item i : s.items) {
                Shop.Line in = null;
                for (Shop.Line l : lines) {
                    in = s.id.equals(l.offer) && l.goodsId.equals(offers.goodsId(i.product)) ? l : in;
                }
                out.add(deal(r, s.id, s.name, List.of(i), in, in == null ? null : item(r, in, lines, t), with.key));
            }
        }
        return out;
    }

    /** An add-on deal (BargainInfoData): its items at their deal prices, checked once one is in the cart (added, its item). */
    private JsonObject deal(Req r, String id, String name, List<CartOffers.Item> items, Shop.Line added, JsonObject line,
                            String parentKey) {
        JsonArray offered = new JsonArray();
        long save = 0;
        for (CartOffers.Item i : items) {
            Catalogue.Product p = cat.find(i.product);
            JsonObject item = product(r, p, "", 1, i.price, "bargain", name);
            item.add("extBargain", J.obj("actId", id, "goodsId", id + "." + p.goodsId,
                    "checked", added != null && added.goodsId.equals(p.goodsId), "parentItemId", parentKey));
            offered.add(item);
            save = Math.max(save, p.price - i.price);
        }
        return J.obj("actId", id, "actType", 2, "bargainName", name, "checked", added != null, "selectable", true,
                "savePrice", String.valueOf(save), "savePriceFmt", J.money(save), "items", offered, "cartItems", line == null ? J.arr() : J.arr(line));
    }

    /** The promotions that the selected items reach, each with what it takes off. */
    private JsonArray reductions(Req r, List<Shop.Line> lines) {
        JsonArray out = new JsonArray();
        String symbol = cat.currency(r.region).symbol;
        for (CartOffers.Promotion promo : cat.cartOffers.promotions) {
            List<String> names = new ArrayList<>();
            for (String tag : promo.categories) {
                names.add(cat.category(tag).title);
            }
            // As the totals take it off (CartOffers.reduction): the step that the selected products reach.
            int step = CartOffers.reached(promo, CartOffers.spent(shop, promo, lines, true));
            if (step >= 0) {
                CartOffers.Promotion.Step reached = promo.steps.get(step);
                out.add(J.obj("actName", String.join(", ", names) + ": " + symbol + J.money(reached.off) + " off on "
                                + symbol + J.money(reached.spend), "activityName", promo.id, "times", 1,
                        "reduceMoney", String.valueOf(reached.off), "reduceMoneyFmt", J.money(reached.off),
                        "reduceMoneySingle", String.valueOf(reached.off), "reduceMoneySingleFmt", J.money(reached.off),
                        "activityImgUrl", AppApi.categoryIcon(r, cat.category(promo.categories.get(0)))));
            }
        }
        return out;
    }

    /** What the product's box holds, as the package tag's items. */
    private JsonArray contents(Req r, Catalogue.Product p) {
        JsonArray out = new JsonArray();
        for (String name : p.packageContents) {
            Catalogue.Product in = cat.find(name);
            out.add(product(r, in, "", 1, in.price, "ordinary", null));
        }
        return out;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private CartOffers.Gift gift(String id) {
        for (CartOffers.Gift g : cat.cartOffers.gifts) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Catalogue.Product byProductId(String id) {
        for (Catalogue.Product p : cat.products) {
            if (String.valueOf(p.productId).equals(id)) {
                return p;
            }
        }
        return null;
    }
}
