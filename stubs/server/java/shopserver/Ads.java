/*
 * Part of the stand-in for the shop's server (see ShopServer): the launch ad that the main screen
 * asks for at launch (LaunchTaskUtil: {region}/app/advertisement, kept as the app's
 * AdvertisementData and shown at the next start by app/advertisement/AdManager). The ad is the
 * catalogue's "launchAd": a picture ad of its product, shown from its first to its last day and
 * opening the product's page, while the product is in stock; otherwise the answer holds no ad.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;

final class Ads {
    private Ads() {
    }

    /** The answer to the launch ad call, or null when the call is another. */
    static JsonObject answer(Req r, Shop shop) {
        if (!"app/advertisement".equals(r.route)) {
            return null;
        }
        JsonObject ad = shop.catalogue.launchAd;
        Catalogue.Product p = ad == null ? null : shop.catalogue.find(ad.get("product").getAsString());
        if (p == null || shop.stock(p.goodsId) <= 0) {
            return J.ok(J.obj("version", "none"));
        }
        long start = seconds(ad.get("from").getAsString());
        long end = seconds(ad.get("until").getAsString()) + 24 * 3600;
        String version = p.spu + "-" + start + "-" + end;
        return J.ok(J.obj("version", version, "imageAd", J.obj("startTime", String.valueOf(start),
                "endTime", String.valueOf(end), "imageUrl", AppApi.imageUrl(r, p),
                "webUrl", AppApi.productUrl(r, p), "version", version)));
    }

    private static long seconds(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }
}
