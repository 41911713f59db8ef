/*
 * Part of the stand-in for the shop's server (see ShopServer): what the grouped cart
 * (ShoppingCartActivityV3, cart/v4/list) shows with its products and around them. A product names
 * its protection plans and installation services ("plans", "installations": catalogue products of
 * their own, with the words of their "service") and what its box holds ("packageContents"); the
 * catalogue's "cartOffers" give a product its gifts (one of the choices, free or at a gift price)
 * and its add-ons at a lower price ("bargains"), spend-and-save promotions on categories
 * ("promotions") and sets whose items cost less with a product ("sets"). Each plan, installation,
 * gift and add-on is a line of the cart of its own, tied to its product's line (Shop.addTied):
 * it follows that line's count and goes with it, and is priced into the sums, the checkout and
 * the order as any line; a set's item is its own line at the set's price while the set's product
 * is in the cart. Units of a flash sale or pre-order carry their unit type.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartOffers {
    static final String PLAN = "plan";
    static final String INSTALLATION = "installation";
    static final String GIFT = "gift";
    static final String BARGAIN = "bargain";
    static final String SET = "set";
    /** A gift list's choice: <goods or product id>-0-<count>-<gift id>-2. */
    static final java.util.regex.Pattern GIFT_CHOICE = java.util.regex.Pattern.compile("(\\d+)-0-\\d+-(.+)-2");

    /** The words of a protection plan or an installation service that the cart's rows and dialogs show. */
    static final class Service {
        /** How long a plan lasts ("1 year"). */
        String period;
        String desc;
        /** A plan's terms (HTML), which its dialog shows above the box to tick. */
        String popup;
        /** The page of its details (a path of the catalogue's "pages"). */
        String learnMore;
    }

    static final class Item {
        String product;
        long price;
    }

    /** A gift with a product (or with a cart that comes to "over"): one of its choices, free or at its price. */
    static final class Gift {
        String id;
        String name;
        String with;
        long over;
        List<String> choices = new ArrayList<>();
        long price;
    }

    /** Add-ons to a product at a lower price, one of them at a time, at most as many as the product. */
    static final class Bargain {
        String id;
        String name;
        String with;
        List<Item> items = new ArrayList<>();
    }

    /** Money off the products of some categories once they come to each step's spend. */
    static final class Promotion {
        static final class Step {
            long spend;
            long off;
        }

        String id;
        List<String> categories = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
        /** The page that lists what to add (a path). */
        String addItems;
    }

    /** Items that cost their set price while the set's product is in the cart. */
    static final class Together {
        String id;
        String name;
        String with;
        List<Item> items = new ArrayList<>();
    }

    static final class Offers {
        List<Gift> gifts = new ArrayList<>();
        List<Bargain> bargains = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>();
        List<Together> sets = new ArrayList<>();
    }

    private final Shop shop;
    private final Catalogue cat;
    private final FlashSales sales;

    CartOffers(Shop shop, FlashSales sales) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.sales = sales;
    }

    // ---- the cart's own lines ---------------------------------------------------------------

    /**
     * Brings the cart's lines in line with the offers: each product's gifts are with it (its first
     * choice in stock at first; none while none is), and a set's item costs the set's price while
     * the set's product is there.
     */
    void settle(String cartKey) throws Shop.ShopError {
        List<Shop.Line> lines = shop.cart(cartKey);
        // The cart's own gift while what it comes to reaches the gift's spend.
        long subtotal = shop.totals(lines).subtotal;
        for (Gift g : cat.cartOffers.gifts) {
            Shop.Line gift = g.over == 0 ? null : tied(lines, null, GIFT, g.id);
            String choice = g.over > 0 && gift == null && subtotal >= g.over ? inStock(g, 1) : null;
            if (choice != null) {
                shop.addTied(cartKey, null, choice, GIFT, g.id, g.price, 1, true);
            } else if (gift != null && subtotal < g.over) {
                shop.remove(cartKey, List.of(gift.key));
            }
        }
        for (Shop.Line l : lines) {
            if (l.parent != null || GIFT.equals(l.kind)) {
                continue;
            }
            for (Gift g : cat.cartOffers.gifts) {
                String choice = g.over == 0 && goodsId(g.with).equals(l.goodsId) && tied(lines, l.key, GIFT, g.id) == null
                        ? inStock(g, l.qty) : null;
                if (choice != null) {
                    // A free gift comes with it; one at a gift price waits for the shopper's tick.
                    shop.addTied(cartKey, l.key, choice, GIFT, g.id, g.price, l.qty, g.price == 0);
                }
            }
            Together set = null;
            Item item = null;
            for (Together s : cat.cartOffers.sets) {
                for (Item i : s.items) {
                    if (goodsId(i.product).equals(l.goodsId) && top(lines, goodsId(s.with)) != null) {
                        set = s;
                        item = i;
                    }
                }
            }
            shop.reprice(cartKey, l.key, set == null ? null : SET, set == null ? null : set.id, item == null ? null : item.price);
        }
    }

    /**
     * app/cart/insurance/add: puts the protection plan or installation service of these ids (one)
     * with the product's line (parent_unit_id), in place of the one of that kind it had; one that
     * the product doesn't offer is refused.
     */
    void addService(Req r) throws Shop.ShopError {
        String parentKey = r.param("parent_unit_id");
        Shop.Line parent = top(shop.cart(r.cartKey()), null, parentKey);
        if (parent == null) {
            throw new Shop.ShopError(Shop.NOT_IN_CART, "Not in the cart: " + parentKey);
        }
        Catalogue.Product p = cat.product(parent.goodsId);
        String id = r.param("id");
        String kind = p.plans.contains(id) ? PLAN : p.installations.contains(id) ? INSTALLATION : null;
        if (kind == null) {
            throw new Shop.ShopError(Shop.NO_PRODUCT, "No such service for " + p.name + ": " + id);
        }
        shop.addTied(r.cartKey(), parentKey, id, kind, null, null, parent.qty, true);
    }

    /**
     * app/cart/update with an id: the gift list's choice (id <goods id>-0-<count>-<gift id>-2,
     * parent_id the product's line) takes the place of that gift, or the add-on list's choice (id
     * its goods id, parent_id the product's line) goes with the product in place of the other.
     */
    void choose(Req r) throws Shop.ShopError {
        java.util.regex.Matcher gift = GIFT_CHOICE.matcher(r.param("id"));
        for (Gift g : cat.cartOffers.gifts) {
            // The cart's own gift: its list's choice takes its place (parent_id is the gift's own item).
            if (gift.matches() && g.over > 0 && g.id.equals(gift.group(2)) && choices(g).contains(gift.group(1))
                    && tied(shop.cart(r.cartKey()), null, GIFT, g.id) != null) {
                shop.addTied(r.cartKey(), null, gift.group(1), GIFT, g.id, g.price, 1, true);
                return;
            }
        }
        String parentKey = r.param("parent_id");
        Shop.Line parent = top(shop.cart(r.cartKey()), null, parentKey);
        if (parent == null) {
            throw new Shop.ShopError(Shop.NOT_IN_CART, "Not in the cart: " + parentKey);
        }
        String withId = parent.goodsId;
        if (gift.matches()) {
            for (Gift g : cat.cartOffers.gifts) {
                if (g.id.equals(gift.group(2)) && g.over == 0 && goodsId(g.with).equals(withId) && choices(g).contains(gift.group(1))) {
                    shop.addTied(r.cartKey(), parentKey, gift.group(1), GIFT, g.id, g.price, parent.qty, true);
                    return;
                }
            }
            throw new Shop.ShopError(Shop.NO_PRODUCT, "No such gift: " + r.param("id"));
        }
        for (Bargain b : cat.cartOffers.bargains) {
            for (Item i : b.items) {
                if (goodsId(b.with).equals(withId) && goodsId(i.product).equals(r.param("id"))) {
                    shop.addTied(r.cartKey(), parentKey, r.param("id"), BARGAIN, b.id, i.price, 1, true);
                    return;
                }
            }
        }
        throw new Shop.ShopError(Shop.NO_PRODUCT, "No such add-on: " + r.param("id"));
    }

    // ---- what the cart shows -----------------------------------------------------------------

    /** What goes with a product's unit: its gifts, add-ons, installations and protection plans, each offer with its units. */
    JsonObject belonging(Req r, Shop.Line l, List<Shop.Line> lines) {
        Catalogue.Product p = cat.product(l.goodsId);
        JsonArray gifts = new JsonArray();
        for (Gift g : cat.cartOffers.gifts) {
            if (GIFT.equals(l.kind) && g.id.equals(l.offer)) {
                // The cart's own gift lists its choices (its gift list).
                gifts.add(J.obj("activity_id", g.id, "name", g.name, "type", 3, "units", choiceUnits(r, g, l)));
            }
            Shop.Line gift = tied(lines, l.key, GIFT, g.id);
            if (g.over == 0 && goodsId(g.with).equals(l.goodsId) && gift != null) {
                // The gift's own belonging lists the choices (the gift list).
                JsonArray choices = choiceUnits(r, g, gift);
                JsonObject unit = unit(r, cat.product(gift.goodsId), gift.key, gift.qty, gift.selected, g.price, false, gift.qty);
                unit.addProperty("unit_type", 3);
                unit.add("belonging", J.obj("gift", J.arr(J.obj("activity_id", g.id, "name", g.name, "units", choices))));
                gifts.add(J.obj("activity_id", g.id, "name", g.name, "type", 3, "units", J.arr(unit)));
            }
        }
        JsonArray bargains = new JsonArray();
        for (Bargain b : cat.cartOffers.bargains) {
            if (goodsId(b.with).equals(l.goodsId)) {
                JsonArray units = new JsonArray();
                for (Item i : b.items) {
                    Catalogue.Product item = cat.product(goodsId(i.product));
                    Shop.Line added = tied(lines, l.key, BARGAIN, b.id);
                    boolean in = added != null && added.goodsId.equals(item.goodsId);
                    JsonObject unit = unit(r, item, in ? added.key : "", in ? added.qty : 1, in, i.price, in, l.qty);
                    unit.addProperty("unit_type", 2);
                    unit.add("ext_bargain", J.obj("goods_id", item.goodsId));
                    units.add(unit);
                }
                bargains.add(J.obj("activity_id", b.id, "name", b.name, "type", 2, "units", units));
            }
        }
        return J.obj("gift", gifts, "bargain", bargains, "installation", services(r, l, lines, p.installations, INSTALLATION),
                "insurance", services(r, l, lines, p.plans, PLAN));
    }

    /** A gift's choices, the one of its line chosen. */
    private JsonArray choiceUnits(Req r, Gift g, Shop.Line gift) {
        JsonArray choices = new JsonArray();
        for (String c : choices(g)) {
            choices.add(unit(r, cat.product(c), "", gift.qty, c.equals(gift.goodsId), g.price, false, 1));
        }
        return choices;
    }

    /** A product's plans or installations as one offer, the one with it selected (none: none). */
    private JsonArray services(Req r, Shop.Line l, List<Shop.Line> lines, List<String> ids, String kind) {
        if (ids.isEmpty()) {
            return new JsonArray();
        }
        Shop.Line chosen = tied(lines, l.key, kind, null);
        JsonArray units = new JsonArray();
        for (String id : ids) {
            Catalogue.Product s = cat.product(id);
            boolean in = chosen != null && chosen.goodsId.equals(id);
            JsonObject unit = unit(r, s, in ? chosen.key : "", l.qty, in, s.price, true, l.qty);
            unit.addProperty("unit_type", 12);
            String learnMore = r.url(s.service.learnMore);
            if (PLAN.equals(kind)) {
                unit.add("ext_insurance", J.obj("name", s.name, "valid_period", s.service.period, "learn_more_url", learnMore,
                        "insurance_desc", s.service.desc, "insurance_popup", s.service.popup, "group_id", Integer.parseInt(l.goodsId)));
            } else {
                unit.add("ext_installation", J.obj("name", s.name, "desc", s.service.desc, "learnMoreUrl", learnMore,
                        "groupId", kind + "-" + l.goodsId, "installItemType", 1));
            }
            units.add(unit);
        }
        return J.arr(J.obj("activity_id", kind + "-" + l.goodsId, "name", kind, "type", 12, "units", units));
    }

    /** A unit of the cart (key: its line's) or offered (key ""), at this price (its sale price; the product's struck through). */
    JsonObject unit(Req r, Catalogue.Product p, String key, int num, boolean selected, long price, boolean canDelete, int max) {
        Catalogue.Category c = cat.category(p.category);
        JsonObject item = J.obj("item_id", Long.parseLong(p.goodsId), "goods_id", Integer.parseInt(p.goodsId),
                "jump_url", AppApi.productUrl(r, p), "img_url", AppApi.imageUrl(r, p), "name", p.name,
                "categories", c == null ? J.arr() : J.arr(J.obj("cat_id", String.valueOf(c.id), "title", c.title, "categoryTag", c.tag)),
                "package_info", J.arr());
        long market = Math.max(p.marketPrice, p.price);
        return J.obj("unit_id", key, "unit_type", 1, "num", num,
                "control_info", J.obj("can_change_num", true, "can_delete", canDelete, "can_select", true,
                        "num_max", Math.min(shop.maxCount(p), max), "num_min", 1, "sel_status", selected ? 1 : 0),
                "delivery_info", J.obj("post_free", true, "special_deliver_price", ""),
                "item_info", item,
                "price_info", J.obj("discount_display", false, "market_price", String.valueOf(market),
                        "sale_price", String.valueOf(price), "discount_price", String.valueOf(price)),
                "stock_info", J.obj("is_limit_stock_tag", false, "is_stock_enough", shop.stock(p.goodsId) >= num));
    }

    /** What the product's box holds, as the package row's sheet lists it. */
    JsonArray packageInfo(Req r, Catalogue.Product p) {
        JsonArray out = new JsonArray();
        for (String name : p.packageContents) {
            Catalogue.Product in = cat.find(name);
            out.add(J.obj("item_id", Long.parseLong(in.goodsId), "goods_id", Integer.parseInt(in.goodsId), "name", in.name,
                    "img_url", AppApi.imageUrl(r, in), "jump_url", AppApi.productUrl(r, in)));
        }
        return out;
    }

    /** The unit type of a line: a flash sale's (16) or pre-order's (14) unit, a set's item (2), the cart's gift (3), or a product's (1). */
    int unitType(Req r, Shop.Line l) {
        FlashSales.Sale sale = sales.saleOf(r.cartKey(), l.goodsId);
        return sale != null ? ("bigtap".equals(sale.source) ? 16 : 14) : SET.equals(l.kind) ? 2 : GIFT.equals(l.kind) ? 3 : 1;
    }

    /** When the sale of a flash sale's unit ends (seconds; 0: none). */
    long endTime(Req r, Shop.Line l) {
        FlashSales.Sale sale = sales.saleOf(r.cartKey(), l.goodsId);
        return sale == null ? 0 : sales.endOf(sale);
    }

    /**
     * The cart's groups: the products of each promotion that they come under (type 2, with the
     * promotion's steps), the others (type 1), each set's item in the cart (type 3), the cart's
     * gift (type 4, its choices under it), each set
     * whose product is in the cart (type 5) and the products that can't be bought now (type 0).
     */
    JsonArray groups(Req r, List<Shop.Line> lines, Map<String, JsonObject> units) {
        JsonArray groups = new JsonArray();
        JsonArray normal = new JsonArray();
        JsonArray invalid = new JsonArray();
        JsonArray setItems = new JsonArray();
        Map<Promotion, JsonArray> promoted = new LinkedHashMap<>();
        for (Shop.Line l : lines) {
            JsonObject unit = units.get(l.key);
            if (unit == null) {
                continue;
            }
            Promotion promo = promotion(l);
            if (GIFT.equals(l.kind)) {
                // The cart's gift stays in its group when sold out (its note, and its list to choose another).
                setItems.add(J.obj("group_type", 4, "units", J.arr(unit)));
            } else if (!shop.valid(l)) {
                invalid.add(unit);
            } else if (SET.equals(l.kind)) {
                setItems.add(J.obj("group_type", 3, "units", J.arr(unit)));
            } else if (promo != null) {
                promoted.computeIfAbsent(promo, k -> new JsonArray()).add(unit);
            } else {
                normal.add(unit);
            }
        }
        for (Map.Entry<Promotion, JsonArray> e : promoted.entrySet()) {
            groups.add(J.obj("group_type", 2, "units", e.getValue(), "select_promotion", selectPromotion(r, e.getKey(), lines)));
        }
        if (normal.size() > 0) {
            groups.add(J.obj("group_type", 1, "units", normal));
        }
        groups.addAll(setItems);
        for (Together s : cat.cartOffers.sets) {
            Shop.Line with = top(lines, goodsId(s.with));
            if (with != null && shop.valid(with)) {
                JsonArray items = new JsonArray();
                for (Item i : s.items) {
                    Catalogue.Product p = cat.product(goodsId(i.product));
                    JsonObject unit = unit(r, p, p.goodsId, 1, false, i.price, false, 1);
                    unit.add("ext_bargain", J.obj("goods_id", p.goodsId));
                    items.add(unit);
                }
                groups.add(J.obj("group_type", 5, "bargain_list", J.arr(J.obj("name", s.name, "activity_id", s.id,
                        "type", 2, "relate_unit_ids", J.arr(with.key), "units", items))));
            }
        }
        if (invalid.size() > 0) {
            groups.add(J.obj("group_type", 0, "units", invalid));
        }
        return groups;
    }

    /** The promotion of a product's line (not a set's item), or null. */
    private Promotion promotion(Shop.Line l) {
        Catalogue.Product p = cat.product(l.goodsId);
        for (Promotion promo : cat.cartOffers.promotions) {
            if (l.kind == null && promo.categories.contains(p.category)) {
                return promo;
            }
        }
        return null;
    }

    /** A promotion's steps as its card reads them: the step reached (the one satisfied) and what each next one needs. */
    private JsonObject selectPromotion(Req r, Promotion promo, List<Shop.Line> lines) {
        long spent = spent(shop, promo, lines, true);
        int reached = reached(promo, spent);
        JsonArray detail = new JsonArray();
        for (int i = 0; i < promo.steps.size(); i++) {
            Promotion.Step s = promo.steps.get(i);
            detail.add(J.obj("is_satisfied", i == reached, "rule_value", s.spend, "rule_result_value", s.off,
                    "rule_step", i + 1, "step_diff_value", Math.max(0, s.spend - spent)));
        }
        boolean anySelected = false;
        for (Shop.Line l : lines) {
            anySelected |= l.selected && promo == promotion(l);
        }
        return J.obj("promotion_id", promo.id, "add_item_url", r.url(promo.addItems), "is_select_unit", anySelected,
                "rule_step", reached + 1, "reduction_info", J.obj("discount_type", 1, "detail", detail));
    }

    /** The reductions that the selected items reach, as the order summary lists them. */
    JsonArray reductions(List<Shop.Line> lines) {
        JsonArray out = new JsonArray();
        for (Promotion promo : cat.cartOffers.promotions) {
            int reached = reached(promo, spent(shop, promo, lines, true));
            if (reached >= 0) {
                Promotion.Step s = promo.steps.get(reached);
                out.add(J.obj("discount_type", 1, "detail", J.arr(J.obj("is_satisfied", true, "rule_value", s.spend,
                        "rule_result_value", s.off, "rule_step", reached + 1, "step_diff_value", 0))));
            }
        }
        return out;
    }

    /** What the promotions take off the lines bought (Shop.totals). */
    static long reduction(Shop shop, List<Shop.Line> bought) {
        long off = 0;
        for (Promotion promo : shop.catalogue.cartOffers.promotions) {
            int reached = reached(promo, spent(shop, promo, bought, false));
            off += reached < 0 ? 0 : promo.steps.get(reached).off;
        }
        return off;
    }

    /** The highest step that this spend reaches, or -1. */
    static int reached(Promotion promo, long spent) {
        int reached = -1;
        for (int i = 0; i < promo.steps.size(); i++) {
            reached = spent >= promo.steps.get(i).spend ? i : reached;
        }
        return reached;
    }

    /** What the products of the promotion's categories come to (only the selected ones that can be bought, if asked). */
    static long spent(Shop shop, Promotion promo, List<Shop.Line> lines, boolean selectedOnly) {
        long spent = 0;
        for (Shop.Line l : lines) {
            Catalogue.Product p = shop.catalogue.product(l.goodsId);
            if (l.kind == null && promo.categories.contains(p.category)
                    && (!selectedOnly || l.selected && shop.valid(l))) {
                spent += shop.price(l) * l.qty;
            }
        }
        return spent;
    }

    // ---- helpers ------------------------------------------------------------------------------

    String goodsId(String name) {
        return cat.find(name).goodsId;
    }

    /** The first of a gift's choices with this many in stock, or null. */
    private String inStock(Gift g, int qty) {
        for (String c : choices(g)) {
            if (shop.stock(c) >= qty) {
                return c;
            }
        }
        return null;
    }

    private List<String> choices(Gift g) {
        List<String> out = new ArrayList<>();
        for (String c : g.choices) {
            out.add(goodsId(c));
        }
        return out;
    }

    /** The line tied to a product's line (null: the cart's own) of this kind (and offer, if given), or null. */
    static Shop.Line tied(List<Shop.Line> lines, String parentKey, String kind, String offer) {
        for (Shop.Line l : lines) {
            if (java.util.Objects.equals(parentKey, l.parent) && kind.equals(l.kind) && (offer == null || offer.equals(l.offer))) {
                return l;
            }
        }
        return null;
    }

    /** The product's line of the cart (not one tied to another), by its goods id or else by its key. */
    private static Shop.Line top(List<Shop.Line> lines, String goodsId, String key) {
        for (Shop.Line l : lines) {
            if (l.parent == null && (l.goodsId.equals(goodsId) || l.key.equals(key))) {
                return l;
            }
        }
        return null;
    }

    static Shop.Line top(List<Shop.Line> lines, String goodsId) {
        return top(lines, goodsId, null);
    }
}
