/*
 * Part of the stand-in for the shop's server (see ShopServer): the web pages that the app opens
 * in its web screen (the product page with its add-to-cart link, the cart, checkout, payment,
 * orders, addresses and coupons, a review's page), as plain HTML computed from the catalogue and the server's
 * state. The checkout, orders, addresses and coupons need a signed-in user; payment is not taken
 * here (the payment services are billing stand-ins, which answer unpaid), so a placed order stays
 * unpaid.
 */
package shopserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import forumserver.ForumServer;

final class WebPages {

    /** A page of the catalogue's "pages": its words, then its links (to pages of the shop). */
    static final class InfoPage {
        static final class Link {
            String text;
            String path;
        }

        String title;
        List<String> text = new ArrayList<>();
        List<Link> links = new ArrayList<>();
    }

    private final Shop shop;
    private final Catalogue cat;
    private final TradeIns tradeIns;
    private final Reviews reviews;

    WebPages(Shop shop, TradeIns tradeIns, Reviews reviews) {
        this.shop = shop;
        this.cat = shop.catalogue;
        this.tradeIns = tradeIns;
        this.reviews = reviews;
    }

    /** The page of a call, or null when the server has no such page. */
    Answer answer(Req r) {
        String route = r.route;
        try {
            if (route.isEmpty()) {
                return home(r);
            }
            if (route.startsWith("product-list/")) {
                return categoryPage(r, cat.category(route.substring("product-list/".length())));
            }
            if (route.equals("product/detail")) {
                return productPage(r, cat.find(r.param("goods_id")), null);
            }
            if (route.startsWith("product/") || route.startsWith("app/product/") || route.startsWith("commodity/")) {
                String[] parts = route.split("/");
                String key = route.startsWith("app/") ? parts[2] : parts[1];
                return productPage(r, cat.find(key), null);
            }
            switch (route) {
                case "cart/add":
                    return webAdd(r);
                case "cart":
                    return cartPage(r, null);
                case "cart/update":
                    shop.setCount(r.cartKey(), r.param("id"), r.intParam("count", -1));
                    return Answer.redirect(r.url("cart"));
                case "cart/remove":
                    shop.remove(r.cartKey(), r.list("id"));
                    return Answer.redirect(r.url("cart"));
                case "app/checkout":
                    return checkout(r, null);
                case "buy/confirm":
                    return confirm(r);
                case "buy/payment":
                    return payment(r);
                case "user/order":
                case "user/orderlist":
                case "app/user/orders":
                    return orders(r);
                case "user/orderview":
                    return orderView(r);
                case "user/track":
                    return track(r);
                case "user/coupon":
                    return coupons(r);
                case "service/authorized-stores":
                    return stores(r);
                case "user/address":
                    return addresses(r, null);
                case "user/address/add":
                    return addAddress(r);
                case "user/address/delete":
                    return deleteAddress(r);
                case "comment/detail":
                    return reviewPage(r);
                case "app/login-required":
                    return page(200, "Sign in", "<p id=\"sign-in\">Please sign in to your account to go on.</p>");
                default:
                    return infoPage(r, cat.pages.get(route));
            }
        } catch (Shop.ShopError e) {
            return page(400, "Sorry", "<p id=\"error\">" + esc(e.getMessage()) + "</p>");
        }
    }

    // ---- catalogue pages ----------------------------------------------------------------------

    private Answer home(Req r) {
        StringBuilder b = new StringBuilder("<ul id=\"categories\">");
        for (Catalogue.Category c : cat.categories) {
            b.append("<li><a href=\"").append(esc(AppApi.categoryUrl(r, c))).append("\">")
                    .append(esc(c.title)).append("</a></li>");
        }
        return page(200, cat.store, b.append("</ul>").toString());
    }

    private Answer categoryPage(Req r, Catalogue.Category c) {
        if (c == null) {
            return page(404, "Not found", "<p id=\"error\">No such category.</p>");
        }
        StringBuilder b = new StringBuilder("<ul id=\"products\">");
        for (Catalogue.Product p : cat.productsOf(c)) {
            b.append("<li><a href=\"").append(esc(AppApi.productUrl(r, p))).append("\">").append(esc(p.name))
                    .append("</a> ").append(price(r, p.price)).append("</li>");
        }
        return page(200, c.title, b.append("</ul>").toString());
    }

    private Answer productPage(Req r, Catalogue.Product p, String message) {
        if (p == null) {
            return page(404, "Not found", "<p id=\"error\">No such product.</p>");
        }
        int stock = shop.stock(p.goodsId);
        StringBuilder b = new StringBuilder();
        if (message != null) {
            b.append("<p id=\"error\">").append(esc(message)).append("</p>");
        }
        b.append("<img src=\"").append(esc(AppApi.imageUrl(r, p))).append("\" alt=\"").append(esc(p.shortName)).append("\">")
                .append("<p id=\"sku\">SKU ").append(esc(p.sku)).append("</p>")
                .append("<p id=\"brief\">").append(esc(p.brief)).append("</p>")
                .append("<p id=\"price\">").append(price(r, p.price));
        if (p.marketPrice > p.price) {
            b.append(" <del>").append(price(r, p.marketPrice)).append("</del>");
        }
        b.append("</p>");
        if (stock > 0) {
            // The shop's add-to-cart address, which the app's web screen also watches for.
            String add = r.url("cart/add/?id=" + p.goodsId + "&source=product");
            b.append("<p id=\"stock\">In stock</p><a id=\"add-to-cart\" href=\"").append(esc(add)).append("\">Add to cart</a>");
        } else {
            b.append("<p id=\"stock\">Out of stock</p>");
        }
        // The buyers' reviews with photos, which the app opens in its buyer photos list.
        b.append("<a id=\"buyer-photos\" href=\"").append(esc(r.url("productreviews")))
                .append("\">Photos from buyers</a>");
        if (p.forum != null) {
            b.append("<a id=\"forum\" href=\"").append(esc(System.getProperty(ForumServer.SETTING) + p.forum)).append("\">In the forum</a>");
        }
        return page(200, p.name, b.toString());
    }

    // ---- cart ---------------------------------------------------------------------------------

    private Answer webAdd(Req r) {
        Catalogue.Product p = cat.find(r.param("id"));
        try {
            shop.add(r.cartKey(), r.param("id"), 1);
        } catch (Shop.ShopError e) {
            return productPage(r, p, e.getMessage());
        }
        return Answer.redirect(r.url("cart"));
    }

    private Answer cartPage(Req r, String message) {
        List<Shop.Line> lines = shop.cart(r.cartKey());
        StringBuilder b = new StringBuilder();
        if (message != null) {
            b.append("<p id=\"error\">").append(esc(message)).append("</p>");
        }
        if (lines.isEmpty()) {
            return page(200, "Cart", b.append("<p id=\"empty\">Your cart is empty.</p>").toString());
        }
        b.append("<table id=\"cart\">");
        for (Shop.Line l : lines) {
            Catalogue.Product p = cat.product(l.goodsId);
            b.append("<tr><td>").append(l.selected ? "&#9745;" : "&#9744;").append("</td><td>").append(esc(p.name))
                    .append("</td><td>").append(price(r, shop.price(l))).append("</td><td>")
                    .append("<form method=\"post\" action=\"").append(esc(r.url("cart/update"))).append("\">")
                    .append("<input type=\"hidden\" name=\"id\" value=\"").append(l.key).append("\">")
                    .append("<input type=\"number\" name=\"count\" value=\"").append(l.qty).append("\" min=\"0\" max=\"")
                    .append(shop.maxCount(p)).append("\"><button>Change</button></form></td><td>")
                    .append("<form method=\"post\" action=\"").append(esc(r.url("cart/remove"))).append("\">")
                    .append("<input type=\"hidden\" name=\"id\" value=\"").append(l.key).append("\">")
                    .append("<button>Remove</button></form></td>");
            if (!shop.valid(l)) {
                b.append("<td>Out of stock</td>");
            }
            b.append("</tr>");
        }
        Shop.Totals t = shop.totals(lines);
        b.append("</table>").append(totals(r, t, null, 0))
                .append("<a id=\"checkout\" href=\"").append(esc(r.url("app/checkout"))).append("\">Checkout</a>");
        return page(200, "Cart", b.toString());
    }

    /** The totals of the items, less a coupon (or null) and the trade-ins put on them, as the cart counts them. */
    private String totals(Req r, Shop.Totals t, Catalogue.Coupon coupon, long tradeIn) {
        long off = t.off(coupon == null ? 0 : coupon.amount, tradeIn);
        return "<p id=\"subtotal\">Subtotal (" + t.selectedCount + (t.selectedCount == 1 ? " item): " : " items): ") + price(r, t.subtotal) + "</p>"
                + "<p id=\"delivery\">Delivery: " + (t.freeDelivery ? "free" : price(r, t.deliveryFee)) + "</p>"
                + (coupon == null ? "" : "<p id=\"coupon\">Coupon " + esc(coupon.code) + ": -" + price(r, coupon.amount) + "</p>")
                + (tradeIn == 0 ? "" : "<p id=\"trade-in\">Trade-in: -" + price(r, tradeIn) + "</p>")
                + (t.reduction == 0 ? "" : "<p id=\"promotion\">Promotion: -" + price(r, t.reduction) + "</p>")
                + "<p id=\"total\">Total: " + price(r, t.total() - off) + "</p>";
    }

    // ---- checkout, payment and orders (signed-in users) ---------------------------------------

    /** Sends a signed-out caller to the sign-in page, which then comes back to this page. */
    private Answer signIn(Req r) {
        String back = r.url(r.route);
        return Answer.redirect(r.url("app/login-required?back=" + URLEncoder.encode(back, StandardCharsets.UTF_8)));
    }

    private Answer checkout(Req r, String message) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        List<Shop.Line> lines = shop.cart(r.cartKey());
        StringBuilder b = new StringBuilder();
        if (message != null) {
            b.append("<p id=\"error\">").append(esc(message)).append("</p>");
        }
        b.append("<ul id=\"items\">");
        int chosen = 0;
        long tradeIn = 0;
        for (Shop.Line l : lines) {
            if (shop.counted(l, lines)) {
                tradeIn += tradeIns.off(r, l.goodsId);
                Catalogue.Product p = cat.product(l.goodsId);
                b.append("<li>").append(esc(p.name)).append(" x ").append(l.qty).append(" ")
                        .append(price(r, shop.price(l) * l.qty)).append("</li>");
                chosen++;
            }
        }
        // The coupon that the cart opens the checkout with (coupon_id), while the items reach it.
        Shop.Totals t = shop.totals(lines);
        Catalogue.Coupon coupon = shop.usableCoupon(user, r.param("coupon_id"), t.subtotal);
        b.append("</ul>").append(totals(r, t, coupon, tradeIn));
        if (chosen == 0) {
            return page(200, "Checkout", b.append("<p id=\"empty\">No item of your cart is selected.</p>").toString());
        }
        List<Shop.Address> addresses = shop.addresses(user);
        b.append("<form id=\"place-order\" method=\"post\" action=\"").append(esc(r.url("buy/confirm"))).append("\">");
        if (coupon != null) {
            b.append("<input type=\"hidden\" name=\"coupon_id\" value=\"").append(shop.couponId(coupon)).append("\">");
        }
        for (Shop.Address a : addresses) {
            b.append("<label><input type=\"radio\" name=\"address_id\" value=\"").append(a.id).append("\"")
                    .append(a.isDefault ? " checked" : "").append("> ").append(esc(describe(a))).append("</label><br>");
        }
        if (addresses.isEmpty()) {
            b.append("<p id=\"no-address\">Add a delivery address first.</p>");
        } else {
            b.append("<button>Place order</button>");
        }
        b.append("</form><a id=\"addresses\" href=\"")
                .append(esc(r.url("user/address?back=" + URLEncoder.encode(r.url("app/checkout"
                        + (coupon == null ? "" : "?coupon_id=" + shop.couponId(coupon))), StandardCharsets.UTF_8))))
                .append("\">Manage addresses</a>");
        return page(200, "Checkout", b.toString());
    }

    private Answer confirm(Req r) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        try {
            Shop.Order o = shop.placeOrder(user, r.cartKey(), r.intParam("address_id", -1), r.param("coupon_id"),
                    goodsId -> tradeIns.take(r, goodsId));
            return Answer.redirect(r.url("buy/payment?id=" + o.id));
        } catch (Shop.ShopError e) {
            return checkout(r, e.getMessage());
        }
    }

    private Answer payment(Req r) throws Shop.ShopError {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        Shop.Order o = shop.order(user, r.param("id"));
        String body = "<p id=\"order\">Order " + o.id + ": " + price(r, o.total) + "</p>"
                + "<p id=\"status\">" + status(o) + "</p>"
                + "<p id=\"payment\">Online payment is not available here, so the order waits for payment.</p>"
                + "<a id=\"view-order\" href=\"" + esc(r.url("user/orderview?order_id=" + o.id)) + "\">View order</a>";
        return page(200, "Payment", body);
    }

    private Answer orders(Req r) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        boolean closed = "closed".equals(r.param("type"));
        StringBuilder b = new StringBuilder("<ul id=\"orders\">");
        int shown = 0;
        for (Shop.Order o : shop.orders(user)) {
            if (closed != "closed".equals(o.status)) {
                continue;
            }
            b.append("<li><a href=\"").append(esc(r.url("user/orderview?order_id=" + o.id))).append("\">Order ")
                    .append(o.id).append("</a> ").append(date(o)).append(" ").append(status(o)).append(" ")
                    .append(price(r, o.total)).append("</li>");
            shown++;
        }
        b.append("</ul>");
        if (shown == 0) {
            b.append("<p id=\"empty\">No orders yet.</p>");
        }
        return page(200, "My orders", b.toString());
    }

    private Answer orderView(Req r) throws Shop.ShopError {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        Shop.Order o = shop.order(user, r.param("order_id"));
        StringBuilder b = new StringBuilder("<p id=\"status\">").append(status(o)).append("</p><ul id=\"items\">");
        for (Shop.OrderLine l : o.lines) {
            b.append("<li>").append(esc(l.name)).append(" (").append(esc(l.sku)).append(") x ").append(l.qty)
                    .append(" ").append(price(r, l.price * l.qty)).append("</li>");
        }
        b.append("</ul><p id=\"delivery\">Delivery: ").append(o.deliveryFee == 0 ? "free" : price(r, o.deliveryFee))
                .append(o.coupon == 0 ? "" : "</p><p id=\"coupon\">Coupon: -" + price(r, o.coupon))
                .append(o.tradeIn == 0 ? "" : "</p><p id=\"trade-in\">Trade-in: -" + price(r, o.tradeIn))
                .append("</p><p id=\"total\">Total: ").append(price(r, o.total)).append("</p><p id=\"address\">")
                .append(esc(describe(o.address))).append("</p>");
        // The shop's page command that opens the package's tracking (one package an order): the
        // package for India's tracking screen, the tracking page's address for the other regions.
        String params = J.obj("package_id", o.id, "url", r.url("user/track?package_id=" + o.id)).toString();
        b.append("<a id=\"track\" href=\"xiaomi://MiOrderCommand?action=openTrack&params=")
                .append(esc(URLEncoder.encode(params, StandardCharsets.UTF_8))).append("\">Track package</a>");
        return page(200, "Order " + o.id, b.toString());
    }

    /**
     * The tracking of a package (an order's, by its id): each step the order has reached. Orders
     * wait for payment here (payment is not taken), so none has shipped.
     */
    private Answer track(Req r) throws Shop.ShopError {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        Shop.Order o = shop.order(user, r.param("package_id"));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(o.created));
        StringBuilder b = new StringBuilder("<p id=\"package\">Package ").append(o.id).append("</p><ol id=\"steps\">")
                .append("<li>Order placed ").append(time).append("</li>");
        if ("unpaid".equals(o.status)) {
            b.append("<li>Waiting for payment: the package ships once the order is paid</li>");
        }
        b.append("</ol><p id=\"address\">To ").append(esc(describe(o.address))).append("</p>");
        return page(200, "Track package", b.toString());
    }

    /** The signed-in user's coupons that can still be used, with their terms, in the region's currency. */
    private Answer coupons(Req r) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        String symbol = cat.currency(r.region).symbol;
        StringBuilder b = new StringBuilder("<ul id=\"coupons\">");
        for (Catalogue.Coupon c : shop.coupons(user)) {
            String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new Date(shop.joined(user) + c.days * 86_400_000L));
            b.append("<li><b>").append(symbol).append(J.money(c.amount)).append(" off</b> ").append(esc(c.title))
                    .append("<br>On orders of ").append(symbol).append(J.money(c.minSpend)).append(" or more; code ")
                    .append(esc(c.code)).append("; use by ").append(until).append("</li>");
        }
        b.append("</ul>");
        if (shop.coupons(user).isEmpty()) {
            b.append("<p id=\"empty\">No coupons to use.</p>");
        }
        return page(200, "My coupons", b.toString());
    }

    // ---- the shop's stores and pages ----------------------------------------------------------

    /** The shop's stores, or the one that "store" names (a search result's store). */
    private Answer stores(Req r) {
        StringBuilder b = new StringBuilder("<ul id=\"stores\">");
        for (Users.Store s : cat.stores) {
            if (r.has("store") && !s.name.equals(r.param("store"))) {
                continue;
            }
            b.append("<li><b>").append(esc(s.name)).append("</b><br>").append(esc(s.address + ", " + s.area + ", "
                    + s.city + " " + s.pincode)).append("<br>").append(esc(s.open + " to " + s.close + ", " + s.weekend))
                    .append("<br>").append(esc(s.mobile)).append("</li>");
        }
        if (r.has("store") && b.indexOf("<li>") < 0) {
            return page(404, "Not found", "<p id=\"error\">No such store.</p>");
        }
        return page(200, r.has("store") ? r.param("store") : "Authorized stores", b.append("</ul>").toString());
    }

    private Answer infoPage(Req r, InfoPage p) {
        if (p == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (String t : p.text) {
            b.append("<p>").append(esc(t)).append("</p>");
        }
        b.append("<ul id=\"links\">");
        for (InfoPage.Link l : p.links) {
            b.append("<li><a href=\"").append(esc(r.url(l.path))).append("\">").append(esc(l.text)).append("</a></li>");
        }
        return page(200, p.title, b.append("</ul>").toString());
    }

    /** A review's page (comment_id): its product, stars, words and photos, then its follow-up. */
    private Answer reviewPage(Req r) throws Shop.ShopError {
        synchronized (reviews) {
            Reviews.Review v = reviews.review(r.param("comment_id"));
            Catalogue.Product p = cat.product(v.goodsId);
            StringBuilder b = new StringBuilder("<p id=\"product\"><a href=\"").append(esc(AppApi.productUrl(r, p))).append("\">")
                    .append(esc(p.name)).append("</a></p><p id=\"stars\">").append("\u2605".repeat(v.grade))
                    .append("\u2606".repeat(5 - v.grade)).append(' ').append(v.grade).append(" of 5</p><p id=\"by\">")
                    .append(esc(v.anonymous ? "Anonymous" : v.userName)).append(", ")
                    .append(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(v.added * 1000))).append("</p>");
            photos(b.append("<p id=\"content\">").append(esc(v.content)).append("</p>"), r, v.images);
            if (v.moreContent != null) {
                photos(b.append("<h2>Follow-up</h2><p id=\"more\">").append(esc(v.moreContent)).append("</p>"), r, v.moreImages);
            }
            return page(200, "Review of " + p.name, b.toString());
        }
    }

    private static void photos(StringBuilder b, Req r, List<String> images) {
        for (String image : images) {
            b.append("<img src=\"").append(esc(image.contains("/") ? image : r.base + "/img/" + image)).append("\" alt=\"Photo\">");
        }
    }

    // ---- addresses ----------------------------------------------------------------------------

    private Answer addresses(Req r, String message) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        StringBuilder b = new StringBuilder();
        if (message != null) {
            b.append("<p id=\"error\">").append(esc(message)).append("</p>");
        }
        String back = r.param("back");
        b.append("<ul id=\"addresses\">");
        for (Shop.Address a : shop.addresses(user)) {
            b.append("<li>").append(esc(describe(a))).append(a.isDefault ? " (default)" : "")
                    .append("<form method=\"post\" action=\"").append(esc(r.url("user/address/delete"))).append("\">")
                    .append("<input type=\"hidden\" name=\"id\" value=\"").append(a.id).append("\">")
                    .append("<button>Delete</button></form></li>");
        }
        b.append("</ul><form id=\"add-address\" method=\"post\" action=\"").append(esc(r.url("user/address/add"))).append("\">")
                .append("<input type=\"hidden\" name=\"back\" value=\"").append(esc(back)).append("\">");
        for (String[] field : new String[][]{{"consignee", "Name"}, {"tel", "Phone"}, {"address", "Address"},
                {"city", "City"}, {"zipcode", "Postal code"}}) {
            b.append("<label>").append(field[1]).append(" <input name=\"").append(field[0]).append("\" value=\"")
                    .append(esc(r.param(field[0]))).append("\"></label><br>");
        }
        b.append("<label><input type=\"checkbox\" name=\"is_default\" value=\"1\"> Default</label><br>")
                .append("<button>Save address</button></form>");
        return page(200, "My addresses", b.toString());
    }

    private Answer addAddress(Req r) {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        try {
            shop.addAddress(user, r.param("consignee"), r.param("tel"), r.param("address"), r.param("city"),
                    r.param("zipcode"), "1".equals(r.param("is_default")));
        } catch (Shop.ShopError e) {
            return addresses(r, e.getMessage());
        }
        return Answer.redirect(r.has("back") ? r.param("back") : r.url("user/address"));
    }

    private Answer deleteAddress(Req r) throws Shop.ShopError {
        String user = r.userId();
        if (user == null) {
            return signIn(r);
        }
        shop.deleteAddress(user, r.intParam("id", -1));
        return Answer.redirect(r.url("user/address"));
    }

    // ---- writing ------------------------------------------------------------------------------

    private String price(Req r, long amount) {
        return cat.currency(r.region).symbol + J.money(amount);
    }

    private static String status(Shop.Order o) {
        return "unpaid".equals(o.status) ? "Waiting for payment" : o.status;
    }

    private static String date(Shop.Order o) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(o.created));
    }

    private static String describe(Shop.Address a) {
        return a.consignee + ", " + a.address + ", " + a.city + " " + a.zipcode + ", " + a.tel;
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Answer page(int status, String title, String body) {
        return Answer.html(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }
}
