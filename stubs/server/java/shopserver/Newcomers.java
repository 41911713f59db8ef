/*
 * Part of the stand-in for the shop's server (see ShopServer): the new-user offer that the main
 * tab asks for first (app/advertisement/NewComerHandler: {region}/event/newcomer, read as a
 * NewComerBean). A shopper is a newcomer while signed out or without orders; the first answer
 * to a user or device is its first visit. The offer is the catalogue's "newcomer" product: its picture,
 * and its page to open.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class Newcomers {
    private final Shop shop;
    private final Set<String> seen = new HashSet<>();

    Newcomers(Shop shop) {
        this.shop = shop;
    }

    /** The answer to the newcomer call, or null when the call is another. */
    synchronized JsonObject answer(Req r) {
        if (!"event/newcomer".equals(r.route) || shop.catalogue.newcomer == null) {
            return null;
        }
        Catalogue.Product p = shop.catalogue.find(shop.catalogue.newcomer.get("product").getAsString());
        String user = r.userId();
        boolean newcomer = user == null || shop.orders(user).isEmpty();
        // A visit is remembered by the user, else by the device cookie; one without either is
        // always a first visit, as nothing tells it from another.
        String visitor = user != null ? r.cartKey() : r.cookies.get("mstuid");
        boolean first = visitor == null || visitor.isEmpty() || seen.add(visitor);
        return J.ok(J.obj("isNewcomer", newcomer ? 1 : 0, "isFirst", first ? 1 : 0,
                "img", AppApi.imageUrl(r, p), "url", AppApi.productUrl(r, p)));
    }
}
