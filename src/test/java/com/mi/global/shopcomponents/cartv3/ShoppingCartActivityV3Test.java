package com.mi.global.shopcomponents.cartv3;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.cartv3.bean.CartData;
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo;
import com.mi.global.shopcomponents.request.Reply;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.request.ApiRequest2;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The grouped cart screen (every country but India) against the shop's server (the stand-in in
 * stubs/server): it shows the cart the server computed, and its count, selection, removal and
 * checkout go through the server.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ShoppingCartActivityV3Test {

    private static final String BUDS = "Pulse Buds 5 Black";
    private static final String CABLE = "USB-C Cable 1m";

    private ShoppingCartActivityV3 activity;

    @Before
    public void signInWithACart() {
        CartKoin.start();
        ShopSession.signIn(RuntimeEnvironment.getApplication());
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600301", "", "cart", "", ""), CartAddResult.class);
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600402", "", "cart", "", ""), CartAddResult.class);
    }

    @After
    public void stopKoin() {
        CartKoin.stop();
    }

    private static <T> T get(String url, Class<T> type) {
        Reply<T> reply = new Reply<>();
        return reply.send(new ApiRequest2<>(url, type, reply));
    }

    /**
     * Opens the cart as the app does and waits for the server's cart and total, and for the
     * shop's service notes that load after them.
     */
    private View open() throws Exception {
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(BUDS) && texts(root).contains(CABLE) && total().contains("3298")
                && texts(root).contains("Shopping with us"));
        return root;
    }

    @Test
    public void showsTheServersCart() throws Exception {
        View root = open();
        assertTrue(texts(row(BUDS)).contains("Pulse Buds 5 Black"));
        // The earbuds' price before the discount, then after it; the delivery note is in pounds.
        List<String> buds = texts(row(BUDS));
        int after = buds.indexOf(activity.getString(R.string.discountPriceLabel));
        assertEquals(buds.toString(), "\u00a33,999.00", buds.get(after - 1));
        assertEquals(buds.toString(), "\u00a32,999.00", buds.get(after + 1));
        assertTrue(texts(root).toString(), texts(root).contains("Free delivery on orders of \u00a3499 or more, \u00a349 below"));
        assertTrue(texts(root).toString(), texts(root).contains(activity.getString(R.string.cartv3_order_summary)));
        // The bottom bar's total sits under its coupon line, not over it.
        View coupons = activity.findViewById(R.id.titleLayout), total = activity.findViewById(R.id.priceLayout);
        assertTrue(coupons.getBottom() + " > " + total.getTop(), coupons.getBottom() <= total.getTop());
    }

    @Test
    public void plusCountsOneMoreAtTheServer() throws Exception {
        open();
        advance(2000); // the stepper takes no second tap within a second
        row(CABLE).findViewById(R.id.linearImageTwo).performClick();
        waitFor(() -> unit(CABLE).getNum() == 2 && total().contains("3597"));
        // The order summary adds up: the subtotal before the discount, less the discount, is the total.
        assertEquals(List.of("\u00a34,797.00", "\u00a31,200.00", "\u00a33,597.00"), summary());
    }

    @Test
    public void unselectingAProductTakesItOutOfTheTotal() throws Exception {
        open();
        row(BUDS).findViewById(R.id.W6).performClick();
        waitFor(() -> unit(BUDS).getControlInfo().getSelStatus() == 0 && !total().contains("3298"));
        String serverTotal = get(ConnectionHelper.getCartV4ListUrl(), CartData.class).getData().getOrderSummary().getTotalAmount();
        assertTrue(total() + " / " + serverTotal, total().contains(serverTotal.replaceAll("\\.0+$", "")));
    }

    @Test
    public void longPressRemovesTheProduct() throws Exception {
        View root = open();
        row(CABLE).performLongClick();
        waitFor(() -> serverUnits().size() == 1 && !texts(root).contains(CABLE));
        assertEquals(BUDS, serverUnits().get(0).getItemInfo().getName());
    }

    @Test
    public void checkoutOpensTheCheckoutPage() throws Exception {
        open();
        activity.findViewById(R.id.checkoutButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(ConnectionHelper.getCheckoutUrl()));
    }

    /** Back from the checkout page once the cart has changed at the server: the cart, restarted, shows it. */
    @Test
    public void backFromTheCheckoutShowsTheServersCartAsItIsNow() throws Exception {
        Host host = new Host();
        activity = (ShoppingCartActivityV3) host.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivityV3.class));
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(BUDS));
        activity.findViewById(R.id.checkoutButton).performClick();
        assertTrue(host.follow() instanceof WebActivity);
        // The order takes the product out of the cart at the server while the checkout page covers the cart.
        get(ConnectionHelper.getCartRemoveUrl() + "?itemId=600301", CartAddResult.class);
        host.step("back");
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(CABLE) && !total().contains("3298"));
    }

    @Test
    public void aPhoneOffersATradeInAndCarriesTheQuotePutOnItToTheCheckoutAndTheOrder() throws Exception {
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600103", "", "cart", "", ""), CartAddResult.class);
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Trade-in") && texts(root).contains("Get up to \u00a316,800 off with your old device"));

        // A quote of the trade-in steps, put on the phone's unit as they put it there.
        String form = "{\"model_s_id\":\"nova-phone-12\",\"storage\":{\"key\":\"301\"},\"answers\":[\"111\",\"121\"]}";
        Matcher quote = Pattern.compile("\"trade_in_weu_offered_price\":\"(\\d+)\".*\"trade_in_weu_price_quote_id\":\"(\\w+)\"").matcher(ShopSession.read(ShopSession.open(
                ConnectionHelper.getTradeInPriceQuoteUrl() + "?grading_form_result=" + URLEncoder.encode(form, "UTF-8"), null).getInputStream()));
        assertTrue(quote.find());
        ShopSession.read(ShopSession.open(ConnectionHelper.getTradeInCartUrl() + "?unit_id=600103&action=update_trade_in_info"
                + "&trade_in%5Bprice_quote_id%5D=" + quote.group(2) + "&trade_in%5Bbonus_type%5D=cash", null).getInputStream());
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        View again = activity.getWindow().getDecorView();
        waitFor(() -> texts(again).contains("Nova Phone 12 128GB"));
        // The total counts the device's value and its cash bonus (1,000), and the summary still adds up.
        long total = 8999 + 2999 + 299 - Long.parseLong(quote.group(1)) - 1000;
        assertEquals(total + "00", total());
        assertEquals(summary().toString(), money(summary().get(0)) - money(summary().get(1)), money(summary().get(2)));

        // The checkout page counts it too, and the order placed there costs what the cart reads, in pounds.
        activity.findViewById(R.id.checkoutButton).performClick();
        String checkout = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertEquals(303, ShopSession.open(ShopSession.page("user/address/add"),
                "consignee=Asha&tel=07700900123&address=1+High+St&city=London&zipcode=SW1A+1AA").getResponseCode());
        String page = ShopSession.read(ShopSession.open(checkout, null).getInputStream());
        Matcher address = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"").matcher(page);
        String shown = String.format(Locale.ENGLISH, "\u00a3%,d", total);
        assertTrue(page, page.contains("Total: " + shown) && address.find());
        String payment = ShopSession.open(ShopSession.page("buy/confirm"), "address_id=" + address.group(1)).getHeaderField("Location");
        page = ShopSession.read(ShopSession.open(payment, null).getInputStream());
        assertTrue(page, page.contains(": " + shown + "</p>"));
    }

    /**
     * The coupon row opens the sheet of the user's coupons: its header with Use, the code field with
     * Apply, the tabs with their counts (the cart, \u00a33,298, reaches the \u00a3200 coupon's minimum,
     * not the \u00a3500 one's), and each coupon with its value and terms.
     */
    @Test
    public void theCouponRowOpensTheUsersCouponsByWhatTheCartReaches() throws Exception {
        open();
        View sheet = coupons();
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(List.of("Use", "Apply", "Available (1)", "Unavailable (1)",
                "\u00a3200 off", "Money off any order", "On orders of \u00a31,999 or more; code SHOP200")));
        assertTrue(sheet.findViewById(R.id.searchInput).isShown());
        ((com.google.android.material.tabs.TabLayout) sheet.findViewById(R.id.searchTabLayout)).getTabAt(1).select();
        waitFor(() -> texts(sheet).contains("\u00a3500 off") && !texts(sheet).contains("Use"));
    }

    /**
     * Choosing a coupon and Use: the cart counts it, its checkout carries it and the order placed
     * there costs that less; clearing it gives the total back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a phone measures it
    public void aCouponChosenIsCountedInTheCartAndTheOrderAndClearedAgain() throws Exception {
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600101", "", "cart", "", ""), CartAddResult.class);
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        waitFor(() -> total().equals("2129700") && texts(activity.findViewById(R.id.titleLayout)).contains("2 coupons available"));
        // The row's action keeps its line beside the saving, whose text wraps instead.
        assertEquals(1, ((TextView) activity.findViewById(R.id.cartSubtitleText)).getLineCount());
        choose("\u00a3500 off");
        waitFor(() -> total().equals("2079700") && texts(activity.findViewById(R.id.titleLayout)).contains("Coupon applied"));
        assertEquals(List.of("\u00a324,397.00", "\u00a33,600.00", "\u00a320,797.00"), summary());

        activity.findViewById(R.id.checkoutButton).performClick();
        String checkout = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertTrue(checkout, checkout.endsWith("?coupon_id=1"));
        assertEquals(303, ShopSession.open(ShopSession.page("user/address/add"),
                "consignee=Asha&tel=07700900123&address=1+High+St&city=London&zipcode=SW1A+1AA").getResponseCode());
        Matcher form = Pattern.compile("name=\"coupon_id\" value=\"(\\d+)\".*name=\"address_id\" value=\"(\\d+)\"")
                .matcher(ShopSession.read(ShopSession.open(checkout, null).getInputStream()));
        assertTrue(form.find());
        String payment = ShopSession.open(ShopSession.page("buy/confirm"),
                "coupon_id=" + form.group(1) + "&address_id=" + form.group(2)).getHeaderField("Location");
        assertTrue(ShopSession.read(ShopSession.open(payment, null).getInputStream()).contains("20,797"));

        // Another cart, the coupon spent: clearing the choice of the one left gives the total back.
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600101", "", "cart", "", ""), CartAddResult.class);
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        waitFor(() -> total().equals("1799900"));
        choose("\u00a3200 off");
        waitFor(() -> total().equals("1779900"));
        choose("\u00a3200 off");
        waitFor(() -> total().equals("1799900") && !texts(activity.findViewById(R.id.titleLayout)).contains("Coupon applied"));
    }

    /**
     * A code typed in the sheet: an unknown one adds nothing; a known one adds its coupon, listed
     * after the reload, and the coupon row names it as the most to save.
     */
    @Test
    public void aCodeRedeemedInTheSheetAddsItsCoupon() throws Exception {
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600101", "", "cart", "", ""), CartAddResult.class);
        activity = Robolectric.buildActivity(ShoppingCartActivityV3.class).setup().get();
        waitFor(() -> total().equals("2129700"));
        View sheet = coupons();
        ((TextView) sheet.findViewById(R.id.searchInput)).setText("NOPE");
        sheet.findViewById(R.id.searchAction).performClick();
        advance(2000);
        ((TextView) sheet.findViewById(R.id.searchInput)).setText("spring1000");
        sheet.findViewById(R.id.searchAction).performClick();
        // The cart reloads once the code is taken; the sheet, opened again, counts the coupon.
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> {
            activity.findViewById(R.id.cartSubtitleText).performClick();
            return texts(again).contains("Available (3)");
        });
        assertEquals("Coupons available: save up to \u00a31,000.00",
                ((TextView) activity.findViewById(R.id.cartTitleText)).getText().toString());
    }

    /** Opens the coupon sheet from the coupon row; gives its view. */
    private View coupons() throws Exception {
        activity.findViewById(R.id.cartSubtitleText).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> texts(sheet).contains("Apply") || texts(sheet).contains("Unavailable (1)"));
        return sheet;
    }

    /** Ticks (or unticks) the coupon of the given value in the sheet and taps Use. */
    private void choose(String value) throws Exception {
        View sheet = coupons();
        waitFor(() -> texts(sheet).contains(value));
        RecyclerView list = sheet.findViewById(R.id.searchRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(value)) {
                list.getChildAt(i).findViewById(R.id.couponCheckBox).performClick();
            }
        }
        sheet.findViewById(R.id.searchTitle).performClick();
        advance(1000); // the cart takes the last choice within 600 ms
    }

    /** The order summary's subtotal, discount and total. */
    private List<String> summary() {
        return List.of(((TextView) activity.findViewById(R.id.cardReviewText)).getText().toString(),
                ((TextView) activity.findViewById(R.id.cardPriceAndSoldNumText)).getText().toString(),
                ((TextView) activity.findViewById(R.id.cardDescriptionText)).getText().toString());
    }

    private static long money(String shown) {
        return Long.parseLong(shown.replaceAll("[^0-9]", ""));
    }

    /** The digits of the total at the bottom (e.g. "329800" for 3,298.00). */
    private String total() {
        return ((TextView) activity.findViewById(R.id.checkablePrice)).getText().toString().replaceAll("[^0-9]", "");
    }

    /** The units of the server's cart, group by group (the earbuds come under the audio promotion). */
    private static List<CartGroupUnitsInfo> serverUnits() {
        List<CartGroupUnitsInfo> units = new ArrayList<>();
        for (com.mi.global.shopcomponents.cartv3.bean.CartGroupInfo group : get(ConnectionHelper.getCartV4ListUrl(), CartData.class).getData().getGroup()) {
            units.addAll(group.getUnits());
        }
        return units;
    }

    private static CartGroupUnitsInfo unit(String name) {
        for (CartGroupUnitsInfo u : serverUnits()) {
            if (name.equals(u.getItemInfo().getName())) {
                return u;
            }
        }
        throw new AssertionError("not in the server's cart: " + name);
    }

    /** The shown product row whose name is the given one (inside its group's list). */
    private View row(String name) {
        List<View> rows = new ArrayList<>();
        collectRows(activity.findViewById(R.id.cartRecyclerView), rows);
        for (View r : rows) {
            if (texts(r).contains(name)) {
                return r;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void collectRows(View v, List<View> out) {
        if (v.getId() == R.id.exposureRecyclerList) {
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(list.getChildAt(i));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectRows(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock too: the cart waits out quick taps) until shown holds. */
    private void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            advance(100);
            Thread.sleep(50);
        }
        advance(100);
        assertTrue("shown: " + (activity == null ? "" : texts(activity.getWindow().getDecorView())), shown.getAsBoolean());
    }
}
