package com.mi.global.shopcomponents.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * India's cart with what goes with its products: a phone's protection plan, gift and add-on deals,
 * a TV's set, the promotions and EMI of its sums, a held unit's countdown and the rows' tags.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class CartV2OffersTest {
    private final Host host = new Host();
    private final Application app = Host.app();

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /** The phone's plan, ticked, comes through its sheet into the cart and its total; ticked again it is deleted. */
    @Test
    public void aPhonesProtectionPlanIsTickedThroughItsSheetAndRemoved() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600101");
        assertTrue(Host.waitFor(() -> total(cart).contains("17,999")));
        host.step("tap:insurance_check");
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Care Plan 1 Year", "\u00a31,499.00(1 year)")));
        host.step("tap:protect_add_to_cart");
        assertTrue(Host.waitFor(() -> total(cart).contains("19,498") && Host.texts(cart.getWindow().getDecorView()).contains("(1 year) x1")));
        host.step("tap:insurance_check");
        host.step("text:Confirm");
        assertTrue(Host.waitFor(() -> total(cart).contains("17,999") && !Host.texts(cart.getWindow().getDecorView()).contains("(1 year) x1")));
    }

    /** The checkout that the cart opens and the order placed from it carry the ticked plan and its price. */
    @Test
    public void theCheckoutAndTheOrderCarryTheTickedPlan() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600101");
        assertTrue(Host.waitFor(() -> total(cart).contains("17,999")));
        host.step("tap:insurance_check");
        host.step("tap:protect_add_to_cart");
        assertTrue(Host.waitFor(() -> total(cart).contains("19,498")));
        Activity checkout = host.step("tap:checkout");
        assertTrue(String.valueOf(checkout), checkout instanceof WebActivity);
        String page = read(checkout.getIntent().getStringExtra("url"), null);
        assertTrue(page, page.contains("Care Plan 1 Year x 1 \u00a31,499") && page.contains("Total: \u00a319,498"));
        read(ShopSession.page("user/address/add"), "consignee=Asha&tel=9876543210&address=1+Main+St&city=Pune&zipcode=411001");
        Matcher address = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"").matcher(read(ShopSession.page("app/checkout"), null));
        assertTrue(address.find());
        String order = read(ShopSession.page("buy/confirm"), "address_id=" + address.group(1)).replaceAll(".*id=", "");
        String placed = read(ShopSession.page("user/orderview?order_id=" + order), null);
        assertTrue(placed, placed.contains("Care Plan 1 Year (CARE-1Y) x 1 \u00a31,499") && placed.contains("Total: \u00a319,498"));
    }

    /** The phone's gift is changed in the gift sheet; the new gift's offers open their sheet. */
    @Test
    public void aGiftIsChosenInItsSheetAndItsOffersOpen() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600101");
        assertTrue(Host.waitFor(() -> Host.texts(cart.getWindow().getDecorView()).contains("USB-C Cable 1m")));
        host.step("text:" + app.getString(R.string.giftListLabel));
        host.step("text:Power Bank 10000mAh White");
        assertTrue(Host.waitFor(() -> ((TextView) cart.findViewById(R.id.gift_name)).getText().toString().equals("Power Bank 10000mAh White")));
        host.step("tap:gift_offer_text");
        assertTrue(dialogTexts().contains("10% instant discount with bank cards"));
    }

    /** A phone's offers tag opens the sheet of the row's offers. */
    @Test
    public void aRowsOffersTagOpensItsOffers() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600101");
        assertTrue(Host.waitFor(() -> Host.texts(cart.getWindow().getDecorView()).contains("2 offers")));
        host.step("tap:offerCountText");
        assertTrue(dialogTexts().containsAll(List.of("10% instant discount with bank cards", "No-cost EMI on orders of 3,000 or more")));
    }

    /** Below the free-delivery amount its row words that amount, and the total is what the rows come to. */
    @Test
    public void theFreeDeliveryRowWordsItsAmountAndTheTotalIsTheRows() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600402");
        // 399 less 100.
        assertTrue(Host.waitFor(() -> total(cart).contains("299")));
        assertTrue(Host.texts(cart.getWindow().getDecorView()).contains("Free delivery on orders of \u00a3499.00 or more"));
    }

    /**
     * The TV's set offers its two items as add-on deals: both ticked in the deals' sheet are added at
     * their set prices; once added, the sheet refuses a tick.
     */
    @Test
    public void theDealsSheetAddsThePairOfTheSetAndThenRefusesATick() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600201");
        assertTrue(Host.waitFor(() -> Host.texts(cart.getWindow().getDecorView()).contains("Home Security Camera 2K")));
        host.step("text:Home Security Camera 2K");
        host.step("tap:icon@1");
        host.step("tap:icon@2");
        host.step("text:OK");
        // 22,999 and the set's 2,499 and 999.
        assertTrue(Host.waitFor(() -> total(cart).contains("26,497")));
        host.step("text:Home Security Camera 2K");
        host.step("tap:icon@1");
        assertTrue(app.getString(R.string.cartItemNotSelectable).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Earbuds and a speaker reach the audio promotion, whose row takes it off; the total's EMI shows. */
    @Test
    public void thePromotionReachedAndTheEmiShowTheirRows() throws Exception {
        ShopSession.signIn(app);
        Activity cart = cartWith("600301", "600302");
        // 2,999 and 1,499 less 300, over six months.
        assertTrue(Host.waitFor(() -> total(cart).contains("4,198")));
        assertTrue(Host.texts(cart.getWindow().getDecorView()).containsAll(List.of("Audio: \u00a3300 off on \u00a34,000", "-\u00a3300",
                "EMI available from \u00a3700.00/m for 6 months")));
    }

    /** A flash sale unit that came back to a shopper of its waiting list is held in the cart, counting down. */
    @Test
    public void aUnitHeldForTheShopperCountsDown() throws Exception {
        String a = ShopSession.signIn(app);
        JsonObject turn = call("app/hdget?source=bigtap&product=600103").getAsJsonObject("status").getAsJsonObject("600103");
        call("app/cart/add?product_id=600103&from=bigtap&embed=" + turn.get("hdurl").getAsString());
        String b = ShopSession.signIn(app);
        call("app/flashsale/joinwaitlist?id=fs-1&goods_id=600103");
        ShopSession.signIn(app, a);
        call("app/cart/remove?itemId=600103");
        ShopSession.signIn(app, b);
        Activity cart = host.open(new Intent(app, ShoppingCartActivityV2.class));
        TextView countdown = cart.findViewById(R.id.countdownText);
        assertTrue(Host.waitFor(() -> countdown.isShown() && countdown.getText().toString().matches("Ends in 00:(30:00|29:[0-5]\\d)")));
        String first = countdown.getText().toString();
        Host.idle();
        assertTrue(countdown.getText().toString().compareTo(first) < 0);
    }

    /**
     * The rows' tags: a pre-order unit's, a phone's offers, a bundle's and the free delivery; a
     * dealer, a low stock and the cart's own gift, which a cart of 30,000 or more gets.
     */
    @Test
    public void theRowsShowTheirTags() throws Exception {
        ShopSession.signIn(app);
        JsonObject turn = call("app/hdget?source=presales&product=600102").getAsJsonObject("status").getAsJsonObject("600102");
        call("app/cart/add?product_id=600102&from=presales_bigtap&embed=" + turn.get("hdurl").getAsString());
        Activity cart = cartWith("600202", "600201");
        assertTrue(Host.waitFor(() -> Host.texts(cart.getWindow().getDecorView()).containsAll(List.of(app.getString(R.string.preSaleTag),
                "1 offers", app.getString(R.string.bundleLabel), "Sold by Smart Home Partners", "Only 8 left in stock",
                "Free gift with orders of 30,000 or more"))));
        assertTrue(Host.texts(cart.getWindow().getDecorView()).stream().filter(app.getString(R.string.free_delivery)::equals).count() == 3);
    }

    /** India's cart of the signed-in user, with these products put in it on their pages. */
    private Activity cartWith(String... goodsIds) throws Exception {
        for (String id : goodsIds) {
            read(ShopSession.page("cart/add/?id=" + id), null);
        }
        return host.open(new Intent(app, ShoppingCartActivityV2.class));
    }

    private static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.cart_bottom_total)).getText().toString();
    }

    private static List<String> dialogTexts() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static JsonObject call(String path) throws Exception {
        return JsonParser.parseString(read(ShopSession.page(path), null)).getAsJsonObject();
    }

    private static String read(String url, String form) throws Exception {
        java.net.HttpURLConnection c = ShopSession.open(url, form);
        return c.getResponseCode() == 303 ? c.getHeaderField("Location") : ShopSession.read(c.getInputStream());
    }
}
