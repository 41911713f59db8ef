/*
 * Part of the stand-in for the shop's server (see ShopServer): its own state. Carts (one per
 * shopper: a signed-in user, or a guest by device cookie), the users' addresses and the orders
 * placed from their carts, and the stock left of each product. Every answer of the server is
 * computed from this state and the catalogue.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;

final class Shop {

    /** A refused call: errno and message as the app's BaseResult carries them. */
    static final class ShopError extends Exception {
        final int errno;

        ShopError(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    static final int NOT_SIGNED_IN = 20001;
    static final int NO_PRODUCT = 10001;
    static final int OUT_OF_STOCK = 10002;
    static final int LIMIT = 10003;
    static final int NOT_IN_CART = 10004;
    static final int NOTHING_SELECTED = 10005;
    static final int BAD_ADDRESS = 10006;
    static final int NO_ORDER = 10007;
    static final int BAD_COUPON = 10008;

    static final class Line {
        final String goodsId;
        int qty;
        boolean selected = true;
        /** Its key in the cart (the grouped cart's unit id): its goods id, or for a line tied to another, that one's key and its goods id. */
        String key;
        /** The key of the line it goes with (a protection plan, an installation, a gift, an add-on), or null. */
        String parent;
        /** What it is (CartOffers: plan, installation, gift, bargain, set) and the offer it comes from, or null. */
        String kind;
        String offer;
        /** Its price when the offer sets one; null: the product's. */
        Long price;

        Line(String goodsId, int qty) {
            this.goodsId = goodsId;
            this.qty = qty;
            this.key = goodsId;
        }

        Line copy() {
            Line l = new Line(goodsId, qty);
            l.selected = selected;
            l.key = key;
            l.parent = parent;
            l.kind = kind;
            l.offer = offer;
            l.price = price;
            return l;
        }
    }

    static final class Address {
        int id;
        String consignee;
        String tel;
        String address;
        String city;
        String zipcode;
        boolean isDefault;
    }

    static final class OrderLine {
        String goodsId;
        String sku;
        String name;
        long price;
        int qty;
    }

    static final class Order {
        String id;
        String userId;
        List<OrderLine> lines = new ArrayList<>();
        Address address;
        long subtotal;
        long deliveryFee;
        /** What its coupon and the trade-ins put on its items took off (0 for none). */
        long coupon;
        long tradeIn;
        long total;
        /** "unpaid" until a payment is made; payment stays with the billing stand-ins, which answer unpaid. */
        String status = "unpaid";
        long created;
    }

    /** What a cart comes to: counts and money of its selected lines that can be bought. */
    static final class Totals {
        int count;
        int selectedCount;
        long subtotal;
        long market;
        long deliveryFee;
        long moneyToFree;
        boolean freeDelivery;
        /** What the promotions that the selected items reach take off (CartOffers). */
        long reduction;

        long save() {
            return market - subtotal;
        }

        long total() {
            return subtotal + deliveryFee;
        }

        /** What a coupon and the trade-ins put on the items take off together: at most their subtotal. */
        long off(long coupon, long tradeIn) {
            return Math.min(coupon + tradeIn + reduction, subtotal);
        }
    }

    final Catalogue catalogue;
    private final Map<String, LinkedHashMap<String, Line>> carts = new HashMap<>();
    private final Map<String, List<Address>> addresses = new HashMap<>();
    private final Map<String, List<Order>> orders = new HashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    /** When each user first came to the shop signed in (the coupons run from then). */
    private final Map<String, Long> joined = new HashMap<>();
    /** The codes each user redeemed, and the coupons each user spent on an order. */
    private final Map<String, Set<String>> redeemed = new HashMap<>();
    private final Map<String, Set<String>> spent = new HashMap<>();
    /** The coupon chosen on each cart, by its id. */
    private final Map<String, String> chosenCoupons = new HashMap<>();
    /** Each user's points (loyalty tokens): the account tab's welcome points, then what reviews earn and coupons take. */
    private final Map<String, Integer> points = new HashMap<>();
    private int addressSeq;
    private int orderSeq;

    Shop(Catalogue catalogue) {
        this.catalogue = catalogue;
        for (Catalogue.Product p : catalogue.products) {
            stock.put(p.goodsId, p.stock);
        }
    }

    synchronized int stock(String goodsId) {
        Integer s = stock.get(goodsId);
        return s == null ? 0 : s;
    }

    /** How many of a product one cart may hold: its order limit, and no more than is in stock. */
    synchronized int maxCount(Catalogue.Product p) {
        return Math.max(0, Math.min(p.maxPerOrder, stock(p.goodsId)));
    }

    private Catalogue.Product product(String goodsId) throws ShopError {
        Catalogue.Product p = catalogue.product(goodsId);
        if (p == null) {
            throw new ShopError(NO_PRODUCT, "No such product: " + goodsId);
        }
        return p;
    }

    private LinkedHashMap<String, Line> lines(String shopper) {
        return carts.computeIfAbsent(shopper, k -> new LinkedHashMap<>());
    }

    /** A copy of the cart's lines, in the order they were added. */
    synchronized List<Line> cart(String shopper) {
        List<Line> out = new ArrayList<>();
        for (Line l : lines(shopper).values()) {
            out.add(l.copy());
        }
        return out;
    }

    synchronized void add(String shopper, String goodsId, int count) throws ShopError {
        Catalogue.Product p = product(goodsId);
        if (count < 1) {
            count = 1;
        }
        if (stock(goodsId) <= 0) {
            throw new ShopError(OUT_OF_STOCK, p.name + " is out of stock");
        }
        Line line = lines(shopper).get(goodsId);
        int want = (line == null ? 0 : line.qty) + count;
        if (want > maxCount(p)) {
            throw new ShopError(LIMIT, "You can buy at most " + maxCount(p) + " of " + p.name);
        }
        if (line == null) {
            lines(shopper).put(goodsId, new Line(goodsId, want));
        } else {
            line.qty = want;
            line.selected = true;
        }
    }

    /** Sets the count of a line (by its key); 0 removes it. */
    synchronized void setCount(String shopper, String goodsId, int count) throws ShopError {
        Line line = lines(shopper).get(goodsId);
        if (line == null) {
            throw new ShopError(NOT_IN_CART, "Not in the cart: " + goodsId);
        }
        if (count <= 0) {
            remove(shopper, List.of(goodsId));
            return;
        }
        Catalogue.Product p = product(line.goodsId);
        Line parent = line.parent == null ? null : lines(shopper).get(line.parent);
        int max = parent == null ? maxCount(p) : Math.min(maxCount(p), parent.qty);
        if (count > max) {
            throw new ShopError(LIMIT, "You can buy at most " + max + " of " + p.name + (parent == null ? "" : " with " + product(parent.goodsId).name));
        }
        line.qty = count;
        // What goes with it follows its count: a plan, an installation and a gift one each, an add-on at most as many.
        for (Line child : lines(shopper).values()) {
            if (goodsId.equals(child.parent)) {
                child.qty = CartOffers.BARGAIN.equals(child.kind) ? Math.min(child.qty, count) : count;
            }
        }
    }

    /**
     * Puts a line tied to another one of the cart (parentKey; null: to the cart as a whole, as its
     * gift) in the cart, in place of the one of the same kind and offer that it had; its key is the
     * parent's and the offer's (those it has) with its goods id, so that a gift and an add-on of one
     * product with one parent are lines of their own.
     */
    synchronized Line addTied(String shopper, String parentKey, String goodsId, String kind, String offer, Long price,
                              int qty, boolean selected) throws ShopError {
        Line parent = parentKey == null ? null : lines(shopper).get(parentKey);
        if (parentKey != null && (parent == null || parent.parent != null)) {
            throw new ShopError(NOT_IN_CART, "Not in the cart: " + parentKey);
        }
        Catalogue.Product p = product(goodsId);
        if (stock(goodsId) < qty) {
            throw new ShopError(OUT_OF_STOCK, p.name + " is out of stock");
        }
        lines(shopper).values().removeIf(l -> java.util.Objects.equals(parentKey, l.parent) && kind.equals(l.kind)
                && java.util.Objects.equals(offer, l.offer));
        Line line = new Line(goodsId, qty);
        line.key = (parentKey == null ? "" : parentKey + "-") + (offer == null ? "" : offer + "-") + goodsId;
        line.parent = parentKey;
        line.kind = kind;
        line.offer = offer;
        line.price = price;
        line.selected = selected;
        lines(shopper).put(line.key, line);
        return line.copy();
    }

    /** Sets the offer and price of a line of the cart (a set's item while its set applies), or clears them. */
    synchronized void reprice(String shopper, String key, String kind, String offer, Long price) {
        Line line = lines(shopper).get(key);
        if (line != null) {
            line.kind = kind;
            line.offer = offer;
            line.price = price;
        }
    }

    /** What a line costs a unit: its offer's price, or its product's. */
    long price(Line l) {
        return l.price != null ? l.price : catalogue.product(l.goodsId).price;
    }

    /**
     * Moves the lines of one cart into another (a guest's cart into the user's once signed in),
     * each up to what the product allows.
     */
    synchronized void merge(String fromKey, String toKey) {
        LinkedHashMap<String, Line> from = carts.get(fromKey);
        if (from == null || from.isEmpty() || fromKey.equals(toKey)) {
            return;
        }
        LinkedHashMap<String, Line> to = lines(toKey);
        for (Line l : from.values()) {
            Catalogue.Product p = catalogue.product(l.goodsId);
            Line mine = to.get(l.key);
            if (mine == null) {
                to.put(l.key, l.copy());
            } else {
                mine.qty = Math.max(1, Math.min(mine.qty + l.qty, maxCount(p)));
            }
        }
        from.clear();
    }

    synchronized void remove(String shopper, Collection<String> goodsIds) throws ShopError {
        LinkedHashMap<String, Line> lines = lines(shopper);
        for (String id : goodsIds) {
            if (!lines.containsKey(id)) {
                throw new ShopError(NOT_IN_CART, "Not in the cart: " + id);
            }
        }
        for (String id : goodsIds) {
            lines.remove(id);
        }
        // What went with them goes too.
        lines.values().removeIf(l -> l.parent != null && !lines.containsKey(l.parent));
    }

    synchronized void select(String shopper, Collection<String> goodsIds, boolean selected) throws ShopError {
        LinkedHashMap<String, Line> lines = lines(shopper);
        for (String id : goodsIds) {
            if (!lines.containsKey(id)) {
                throw new ShopError(NOT_IN_CART, "Not in the cart: " + id);
            }
        }
        for (String id : goodsIds) {
            lines.get(id).selected = selected;
        }
        // What goes with them follows.
        for (Line l : lines.values()) {
            if (l.parent != null && goodsIds.contains(l.parent)) {
                l.selected = selected;
            }
        }
    }

    /** Whether a line can be bought now: its product has stock enough for its count. */
    synchronized boolean valid(Line l) {
        return stock(l.goodsId) >= l.qty;
    }

    /** Whether a line is bought with the others: it is selected, and so is the line it goes with (if any). */
    boolean counted(Line l, List<Line> lines) {
        if (!l.selected || !valid(l)) {
            return false;
        }
        for (Line parent : lines) {
            if (parent.key.equals(l.parent)) {
                return counted(parent, lines);
            }
        }
        return l.parent == null;
    }

    synchronized Totals totals(List<Line> lines) {
        Totals t = new Totals();
        List<Line> bought = new ArrayList<>();
        for (Line l : lines) {
            Catalogue.Product p = catalogue.product(l.goodsId);
            // The items counted are the products; what goes with one is counted with it.
            t.count += l.parent == null ? l.qty : 0;
            if (p == null || !counted(l, lines)) {
                continue;
            }
            bought.add(l);
            t.selectedCount += l.parent == null ? l.qty : 0;
            t.subtotal += price(l) * l.qty;
            // What goes with a product (a plan, a gift, an add-on) and the cart's gift count at their price.
            t.market += (l.parent != null || CartOffers.GIFT.equals(l.kind) ? price(l) : Math.max(p.marketPrice, price(l))) * l.qty;
        }
        t.reduction = CartOffers.reduction(this, bought);
        long freeOver = catalogue.delivery.freeOver;
        t.freeDelivery = t.subtotal == 0 || t.subtotal >= freeOver;
        t.deliveryFee = t.freeDelivery ? 0 : catalogue.delivery.fee;
        t.moneyToFree = t.freeDelivery ? 0 : freeOver - t.subtotal;
        return t;
    }

    // ---- coupons ------------------------------------------------------------------------------

    /** When the user first came to the shop (now, at the user's first call). */
    synchronized long joined(String userId) {
        return joined.computeIfAbsent(userId, k -> System.currentTimeMillis());
    }

    /**
     * The user's coupons that can still be used: those of the catalogue (one given by its code
     * once redeemed), each for its days from joined(), until spent on an order; a guest (null) has none.
     */
    synchronized List<Catalogue.Coupon> coupons(String userId) {
        List<Catalogue.Coupon> out = new ArrayList<>();
        if (userId == null) {
            return out;
        }
        for (Catalogue.Coupon c : catalogue.coupons) {
            if (System.currentTimeMillis() < joined(userId) + c.days * 86_400_000L
                    && (!given(c) || codes(redeemed, userId).contains(c.code)) && !codes(spent, userId).contains(c.code)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Whether the coupon is the user's only once given: by its code, a claim or points. */
    static boolean given(Catalogue.Coupon c) {
        return c.byCode || c.claim || c.points > 0;
    }

    /** The coupons of the cart's sheet that the user can still claim or take for points (none for a guest). */
    synchronized List<Catalogue.Coupon> offered(String userId) {
        List<Catalogue.Coupon> out = new ArrayList<>();
        for (Catalogue.Coupon c : catalogue.coupons) {
            if (userId != null && (c.claim || c.points > 0) && !codes(redeemed, userId).contains(c.code)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Gives the user an offered coupon of this id: a claim's, or, for points, one that takes the user's points. */
    synchronized Catalogue.Coupon take(String userId, String id, boolean forPoints) throws ShopError {
        for (Catalogue.Coupon c : offered(userId)) {
            if (String.valueOf(couponId(c)).equals(id) && (forPoints ? c.points > 0 : c.claim)) {
                if (points(userId) < c.points) {
                    throw new ShopError(BAD_COUPON, "You need " + c.points + " points for this coupon");
                }
                points.put(userId, points(userId) - c.points);
                codes(redeemed, userId).add(c.code);
                return c;
            }
        }
        throw new ShopError(BAD_COUPON, "This coupon can't be had");
    }

    /** The user's points: the welcome points at first, then what is earned and taken. */
    synchronized int points(String userId) {
        return points.computeIfAbsent(userId, k -> catalogue.userCenter.welcomePoints);
    }

    synchronized void earn(String userId, int earned) {
        points.put(userId, points(userId) + earned);
    }

    private static Set<String> codes(Map<String, Set<String>> byUser, String userId) {
        return byUser.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** A coupon's id: its place in the catalogue, from 1. */
    long couponId(Catalogue.Coupon c) {
        return catalogue.coupons.indexOf(c) + 1;
    }

    /** The user's coupon of this id ("" or another's: null) if an order of this subtotal reaches its minimum. */
    synchronized Catalogue.Coupon usableCoupon(String userId, String id, long subtotal) {
        for (Catalogue.Coupon c : coupons(userId)) {
            if (String.valueOf(couponId(c)).equals(id) && subtotal >= c.minSpend) {
                return c;
            }
        }
        return null;
    }

    /** Chooses a coupon for the cart (a usable one of the user's), or clears it (id null or ""). */
    synchronized void chooseCoupon(String userId, String cartKey, String id, long subtotal) throws ShopError {
        if (id == null || id.isEmpty()) {
            chosenCoupons.remove(cartKey);
        } else if (usableCoupon(userId, id, subtotal) == null) {
            throw new ShopError(BAD_COUPON, "This coupon can't be used for the items chosen");
        } else {
            chosenCoupons.put(cartKey, id);
        }
    }

    /** The cart's chosen coupon, while the selected items (this subtotal) reach it. */
    synchronized Catalogue.Coupon chosenCoupon(String userId, String cartKey, long subtotal) {
        return usableCoupon(userId, chosenCoupons.get(cartKey), subtotal);
    }

    /** Adds the coupon of a code to the user's coupons. */
    synchronized Catalogue.Coupon redeem(String userId, String code) throws ShopError {
        for (Catalogue.Coupon c : catalogue.coupons) {
            // A coupon to claim or to take for points is had only so, on the cart's sheet.
            if (c.code.equalsIgnoreCase(code.trim()) && !c.claim && c.points == 0) {
                if (coupons(userId).contains(c) || codes(spent, userId).contains(c.code)) {
                    throw new ShopError(BAD_COUPON, "You already have the coupon " + c.code);
                }
                codes(redeemed, userId).add(c.code);
                return c;
            }
        }
        throw new ShopError(BAD_COUPON, code.trim().isEmpty() ? "Enter a coupon code" : "No coupon has the code " + code.trim());
    }

    // ---- addresses ----------------------------------------------------------------------------

    synchronized List<Address> addresses(String userId) {
        return new ArrayList<>(addresses.computeIfAbsent(userId, k -> new ArrayList<>()));
    }

    synchronized Address address(String userId, int id) {
        for (Address a : addresses.computeIfAbsent(userId, k -> new ArrayList<>())) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    synchronized Address addAddress(String userId, String consignee, String tel, String address, String city,
                                    String zipcode, boolean makeDefault) throws ShopError {
        if (blank(consignee) || blank(address) || blank(city)) {
            throw new ShopError(BAD_ADDRESS, "Name, address and city are needed");
        }
        if (tel == null || !tel.matches("\\+?[0-9]{6,15}")) {
            throw new ShopError(BAD_ADDRESS, "The phone number should be 6 to 15 digits");
        }
        if (zipcode == null || !zipcode.matches("[0-9A-Za-z -]{3,10}")) {
            throw new ShopError(BAD_ADDRESS, "The postal code is not valid");
        }
        List<Address> list = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        Address a = new Address();
        a.id = ++addressSeq;
        a.consignee = consignee.trim();
        a.tel = tel;
        a.address = address.trim();
        a.city = city.trim();
        a.zipcode = zipcode.trim();
        a.isDefault = makeDefault || list.isEmpty();
        if (a.isDefault) {
            for (Address other : list) {
                other.isDefault = false;
            }
        }
        list.add(a);
        return a;
    }

    synchronized void deleteAddress(String userId, int id) throws ShopError {
        List<Address> list = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        Iterator<Address> it = list.iterator();
        while (it.hasNext()) {
            Address a = it.next();
            if (a.id == id) {
                it.remove();
                if (a.isDefault && !list.isEmpty()) {
                    list.get(0).isDefault = true;
                }
                return;
            }
        }
        throw new ShopError(BAD_ADDRESS, "No such address");
    }

    // ---- orders -------------------------------------------------------------------------------

    /**
     * Places an order of the selected lines of the user's cart, to one of the user's addresses,
     * less the coupon of couponId ("" for none), which is spent, and the trade-in that tradeIn takes
     * off each item (by its goods id), as the cart counts them. Their stock is taken and they
     * leave the cart; the order waits for payment.
     */
    synchronized Order placeOrder(String userId, String cartKey, int addressId, String couponId,
                                  ToLongFunction<String> tradeIn) throws ShopError {
        Address address = address(userId, addressId);
        if (address == null) {
            throw new ShopError(BAD_ADDRESS, "Choose a delivery address");
        }
        List<Line> chosen = new ArrayList<>();
        List<Line> all = new ArrayList<>(lines(cartKey).values());
        for (Line l : all) {
            if (l.selected && (l.parent == null || counted(l, all))) {
                chosen.add(l);
            }
        }
        if (chosen.isEmpty()) {
            throw new ShopError(NOTHING_SELECTED, "No item of the cart is selected");
        }
        for (Line l : chosen) {
            if (!valid(l)) {
                throw new ShopError(OUT_OF_STOCK, product(l.goodsId).name + " is out of stock");
            }
        }
        Catalogue.Coupon coupon = usableCoupon(userId, couponId, totals(chosen).subtotal);
        if (coupon == null && !couponId.isEmpty()) {
            throw new ShopError(BAD_COUPON, "This coupon can't be used for this order");
        }
        Order o = new Order();
        o.id = String.valueOf(5000001 + orderSeq++);
        o.userId = userId;
        o.address = address;
        o.created = System.currentTimeMillis();
        Totals t = totals(chosen);
        for (Line l : chosen) {
            Catalogue.Product p = product(l.goodsId);
            OrderLine ol = new OrderLine();
            ol.goodsId = p.goodsId;
            ol.sku = p.sku;
            ol.name = p.name;
            ol.price = price(l);
            ol.qty = l.qty;
            o.lines.add(ol);
            o.tradeIn += tradeIn.applyAsLong(p.goodsId);
            stock.put(p.goodsId, stock(p.goodsId) - l.qty);
        }
        remove(cartKey, chosen.stream().map(l -> l.key).toList());
        o.subtotal = t.subtotal;
        o.deliveryFee = t.deliveryFee;
        o.coupon = coupon == null ? 0 : coupon.amount;
        o.total = t.total() - t.off(o.coupon, o.tradeIn);
        if (coupon != null) {
            codes(spent, userId).add(coupon.code);
        }
        orders.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, o);
        return o;
    }

    /** The user's orders, newest first. */
    synchronized List<Order> orders(String userId) {
        return new ArrayList<>(orders.computeIfAbsent(userId, k -> new ArrayList<>()));
    }

    synchronized Order order(String userId, String id) throws ShopError {
        for (Order o : orders.computeIfAbsent(userId, k -> new ArrayList<>())) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        throw new ShopError(NO_ORDER, "No such order: " + id);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
