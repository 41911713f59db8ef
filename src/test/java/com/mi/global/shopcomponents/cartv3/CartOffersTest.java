package com.mi.global.shopcomponents.cartv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ui.CartProductHolder;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.SyncUtil;
import com.mi.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServer;
import shopserver.ShopServerRunner;

/**
 * The grouped cart's protection plans, installation, gifts, add-ons, promotion, buy-together set,
 * bundle contents and flash sale units, each as a signed-in UK shopper goes through them.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class CartOffersTest {
    private final Host host = new Host();
    private Activity cart;
    /** The Sound Minis that the server had before another shopper bought them all (null: none bought). */
    private Integer soundMinis;

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /** One server serves every test: the Sound Minis bought go back to its stock. */
    @After
    public void restock() throws Exception {
        if (soundMinis != null) {
            stock().put("600302", soundMinis);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> stock() throws Exception {
        Field running = ShopServer.class.getDeclaredField("running");
        Field shop = ShopServer.class.getDeclaredField("shop");
        Field stock = shop.getType().getDeclaredField("stock");
        for (Field f : new Field[] {running, shop, stock}) {
            f.setAccessible(true);
        }
        return (Map<String, Integer>) stock.get(shop.get(running.get(null)));
    }

    /** Another shopper buys every Sound Mini (the first choice of the cart's gift), one an order. */
    private void soundMinisSoldOut() throws Exception {
        soundMinis = stock().get("600302");
        ShopSession.signIn(Host.app());
        while (stock().get("600302") > 0) {
            ShopSession.placeOrder("600302");
        }
    }

    /** The holder of the shown row of a line that can't be bought now, or null. */
    private static RecyclerView.ViewHolder invalidRow(View v) {
        View row = Host.find(v, c -> c.getParent() instanceof RecyclerView
                && ((RecyclerView) c.getParent()).getChildViewHolder(c) instanceof CartProductHolder);
        return row == null ? null : ((RecyclerView) row.getParent()).getChildViewHolder(row);
    }

    /** Signs a new user in with these products in the cart, and opens the cart at this total. */
    private void cartOf(String total, String... goodsIds) throws Exception {
        ShopSession.signIn(Host.app());
        for (String id : goodsIds) {
            assertEquals(303, ShopSession.open(ShopSession.page("cart/add/?id=" + id), null).getResponseCode());
        }
        cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTotal(total);
    }

    private void assertTotal(String total) throws Exception {
        assertTrue(shown().toString(), Host.waitFor(() -> text(R.id.checkablePrice).equals(total)));
    }

    /** The start's sync has given the web screen its native routes (the sale's page, the cart). */
    private static void synced() throws Exception {
        PrefUtils.putBoolean(Host.app(), "pref_key_private_dialog", false);
        boolean[] synced = {false};
        SyncUtil.runAfterSync(Host.app(), () -> synced[0] = true);
        assertTrue(Host.waitFor(() -> synced[0]));
    }

    /** The texts of the cart and of the dialog over it, if any. */
    private List<String> shown() {
        List<String> out = new ArrayList<>(Host.texts(cart.getWindow().getDecorView()));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            out.addAll(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        return out;
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    /**
     * A phone's protection plan, chosen in its sheet: OK does nothing until its terms are ticked;
     * then the plan shows under the phone, counts in the total, and the checkout and the order
     * carry it.
     */
    @Test
    public void aPhonesProtectionPlanIsAddedAndCarriedToTheCheckoutAndTheOrder() throws Exception {
        cartOf("\u00a317,999.00", "600101");
        host.step("tap:linearTopRight");
        host.step("tap:select_cb@2");
        host.step("tap:subtitle_text");
        assertTrue(shown().contains("Choose a protection plan"));
        host.step("tap:cb_dialog_insurance_protocol");
        host.step("tap:subtitle_text");
        assertTotal("\u00a320,498.00");
        assertTrue(shown().containsAll(List.of("Care Plan 2 Years (2 years)", "+\u00a32,499.00")));

        host.step("tap:checkoutButton");
        String checkout = host.front().getIntent().getStringExtra("url");
        assertEquals(303, ShopSession.open(ShopSession.page("user/address/add"),
                "consignee=Asha&tel=07700900123&address=1+High+St&city=London&zipcode=SW1A+1AA").getResponseCode());
        String page = ShopSession.read(ShopSession.open(checkout, null).getInputStream());
        Matcher address = Pattern.compile("name=\"address_id\" value=\"(\\d+)\"").matcher(page);
        assertTrue(page, page.contains("Care Plan 2 Years x 1 \u00a32,499") && page.contains("Total: \u00a320,498") && address.find());
        String order = ShopSession.open(ShopSession.page("buy/confirm"), "address_id=" + address.group(1)).getHeaderField("Location");
        page = ShopSession.read(ShopSession.open(order.replace("buy/payment?id=", "user/orderview?order_id="), null).getInputStream());
        assertTrue(page, page.contains("Care Plan 2 Years") && page.contains("20,498"));
    }

    /** The phone's plan taken out: the row asks first, and OK takes it out of the cart and the total. */
    @Test
    public void aPhonesProtectionPlanIsRemovedAfterTheConfirm() throws Exception {
        ShopSession.signIn(Host.app());
        ShopSession.open(ShopSession.page("cart/add/?id=600101"), null).getResponseCode();
        ShopSession.open(ShopSession.page("app/cart/insurance/add?parent_unit_id=600101&id=600901"), null).getResponseCode();
        cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTotal("\u00a319,498.00");
        host.step("tap:linearTopRight");
        host.step("tap:spaced_text_label_second");
        assertTotal("\u00a317,999.00");
        assertFalse(shown().contains("Care Plan 1 Year (1 year)"));
    }

    /** A TV's installation, chosen in its sheet, then changed to the other one from its Edit. */
    @Test
    public void aTvsInstallationIsChosenAndChanged() throws Exception {
        cartOf("\u00a322,999.00", "600201");
        host.step("tap:linearTopLeft");
        host.step("text:Wall mounting");
        host.step("tap:listText2");
        assertTotal("\u00a323,998.00");
        assertTrue(shown().contains("Wall mounting"));
        host.step("tap:linearTopLeft");
        host.step("scroll:listRecyclerView=1");
        host.step("text:Table-top set-up");
        host.step("tap:listText2");
        assertTotal("\u00a323,498.00");
        assertTrue(shown().contains("Table-top set-up") && !shown().contains("Wall mounting"));
    }

    /**
     * The phone's gifts: the one at a gift price is ticked into the total and unticked out of it;
     * the free one's gift list lists the choices, and the other one chosen takes its place.
     */
    @Test
    public void aGiftIsTickedAndUntickedAndAnotherChosenFromTheGiftList() throws Exception {
        cartOf("\u00a317,999.00", "600101");
        host.step("tap:cbProductSelect");
        assertTotal("\u00a318,998.00");
        host.step("tap:cbProductSelect");
        assertTotal("\u00a317,999.00");

        host.step("text:Choose your gift");
        assertTrue(shown().toString(), shown().containsAll(List.of("Gifts", "USB-C Cable 1m", "Power Bank 10000mAh White")));
        host.step("text:Power Bank 10000mAh White");
        host.step("tap:tv_dialog_confirm");
        assertTrue(Host.waitFor(() -> shown().contains("Gift Power Bank 10000mAh White") && !shown().contains("Gift USB-C Cable 1m")));
    }

    /** A gift and an add-on of one product with the phone are lines of their own: the add-on goes, the gift stays. */
    @Test
    public void aGiftAndAnAddOnOfOneProductStayApart() throws Exception {
        cartOf("\u00a317,999.00", "600101");
        host.step("text:Choose your gift");
        host.step("text:Power Bank 10000mAh White");
        host.step("tap:tv_dialog_confirm");
        assertTrue(Host.waitFor(() -> shown().contains("Gift Power Bank 10000mAh White")));
        host.step("tap:buy_together_check_sel");
        host.step("text:Power Bank 10000mAh White");
        host.step("tap:tv_dialog_confirm");
        assertTotal("\u00a318,798.00");
        assertTrue(shown().containsAll(List.of("Gift Power Bank 10000mAh White", "Add-on deal Power Bank 10000mAh White")));
        host.step("tap:image_left");
        assertTotal("\u00a317,999.00");
        assertTrue(shown().contains("Gift Power Bank 10000mAh White"));
    }

    /** Below the free-delivery amount the header tells what to add and the fee is charged; over it shipping is free. */
    @Test
    public void theFreeShippingHeaderTellsWhatToAddUntilShippingIsFree() throws Exception {
        cartOf("\u00a3348.00", "600402");
        assertTrue(shown().containsAll(List.of("Add \u00a3200.00 more for free shipping", "\u00a349.00")));
        host.step("tap:linearImageTwo");
        assertTotal("\u00a3598.00");
        assertTrue(shown().containsAll(List.of("You get free shipping", "Free delivery")));
    }

    /** Select all ticks every line, some of them unticked; Select none unticks them all, and a row's tick works after it. */
    @Test
    public void selectAllTicksEveryLineAndSelectNoneUnticksThem() throws Exception {
        cartOf("\u00a31,498.00", "600401", "600402");
        host.step("tap:W6");
        assertTotal("\u00a3348.00");
        host.step("tap:selectAllCheck");
        assertTotal("\u00a31,498.00");
        host.step("tap:selectAllCheck");
        assertTotal("\u00a30.00");
        assertFalse(cart.findViewById(R.id.checkoutButton).isEnabled());
        host.step("tap:W6@2");
        assertTotal("\u00a3348.00");
    }

    /** An add-on chosen for two phones: its count goes up to the phones' count and no further, and it is removed. */
    @Test
    public void aBargainAddOnsCountIsChangedAndItIsRemoved() throws Exception {
        cartOf("\u00a317,999.00", "600101");
        host.step("tap:linearImageTwo");
        assertTotal("\u00a335,998.00");
        host.step("tap:buy_together_check_sel");
        host.step("text:Sound Mini Speaker Red");
        host.step("tap:tv_dialog_confirm");
        assertTotal("\u00a336,997.00");
        host.step("tap:linearImageTwo@2");
        assertTotal("\u00a337,996.00");
        host.step("tap:image_left");
        assertTotal("\u00a335,998.00");
        assertFalse(shown().contains("Add-on deal Sound Mini Speaker Red"));
    }

    /** The audio promotion's card: the step it needs, its link to the audio products, and the step reached once a second one comes. */
    @Test
    public void thePromotionCardShowsTheStepReachedAfterASecondItemAndOpensItsItems() throws Exception {
        cartOf("\u00a32,999.00", "600301");
        assertTrue(shown().contains("Spend \u00a31,001.00 more to save \u00a3300.00"));
        Activity list = host.step("tap:imageContentLayout");
        assertTrue(list.getIntent().getStringExtra("url"), list.getIntent().getStringExtra("url").endsWith("product-list/audio?cat_id=103"));
        // A second one added from its page (the host's web pages are not loaded in tests), then back to the cart.
        assertEquals(303, ShopSession.open(ShopSession.page("cart/add/?id=600302&source=product"), null).getResponseCode());
        host.step("back");
        assertTotal("\u00a34,198.00");
        assertTrue(shown().contains("\u00a3300.00 off applied. Spend \u00a31,502.00 more to save \u00a3700.00"));
    }

    /** The TV's set: its card's plus opens the camera, whose add puts it in at the set's price, and the plus is spent. */
    @Test
    public void theBuyTogetherSetShowsAndAddsItsProduct() throws Exception {
        cartOf("\u00a322,999.00", "600201");
        assertTrue(shown().containsAll(List.of("Complete your TV", "Home Security Camera 2K", "\u00a32,499.00")));
        Activity page = host.step("tap:PLA_PLUS");
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("commodity/600202"));
        // The page's Add to cart (the host's web pages are not loaded in tests), then back to the cart.
        assertEquals(303, ShopSession.open(ShopSession.page("cart/add/?id=600202&source=product"), null).getResponseCode());
        host.step("back");
        assertTotal("\u00a325,498.00");
        assertTrue(shown().contains("Add-on deal Home Security Camera 2K"));
        assertFalse(cart.findViewById(R.id.PLA_PLUS).isEnabled());
    }

    /**
     * A cart that comes to 30,000 has a free gift of its own: its gift list changes it, and it goes
     * once the cart no longer comes to that.
     */
    @Test
    public void theCartsOwnGiftIsChosenFromItsListAndGoesBelowItsSpend() throws Exception {
        cartOf("\u00a340,998.00", "600201", "600101");
        assertTrue(shown().toString(), shown().contains("Gift Sound Mini Speaker Red"));
        host.step("text:Gifts");
        assertTrue(shown().containsAll(List.of("Sound Mini Speaker Red", "Home Security Camera 2K")));
        host.step("text:Home Security Camera 2K");
        host.step("tap:tv_dialog_confirm");
        assertTrue(Host.waitFor(() -> shown().contains("Gift Home Security Camera 2K")));
        host.step("tap:W6@2");
        assertTotal("\u00a322,999.00");
        assertTrue(Host.waitFor(() -> !shown().contains("Gift Home Security Camera 2K")));
    }

    /** The cart's gift sold out by another shopper shows its note in its place, and its list gives the other choice. */
    @Test
    public void theCartsGiftSoldOutShowsItsNoteAndItsListGivesTheOther() throws Exception {
        cartOf("\u00a340,998.00", "600201", "600101");
        String me = account.AccountManager.getInstance().getUserId();
        host.step("back");
        soundMinisSoldOut();
        ShopSession.signIn(Host.app(), me);
        cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTrue(Host.waitFor(() -> shown().containsAll(List.of("Gift Sound Mini Speaker Red", "Out of stock"))));
        assertFalse(shown().contains("Limited stock"));
        host.step("scroll:cartRecyclerView=2");
        host.step("text:Gifts");
        host.step("text:Home Security Camera 2K");
        host.step("tap:tv_dialog_confirm");
        assertTrue(Host.waitFor(() -> shown().contains("Gift Home Security Camera 2K")));
    }

    /** A line sold out since it went into the cart shows one expired label, however often its row is bound. */
    @Test
    public void aSoldOutLinesRowBoundAgainShowsOneExpiredLabel() throws Exception {
        cartOf("\u00a31,499.00", "600302");
        String me = account.AccountManager.getInstance().getUserId();
        host.step("back");
        soundMinisSoldOut();
        ShopSession.signIn(Host.app(), me);
        cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTrue(Host.waitFor(() -> invalidRow(cart.getWindow().getDecorView()) != null));
        RecyclerView.ViewHolder row = invalidRow(cart.getWindow().getDecorView());
        ((RecyclerView) row.itemView.getParent()).getAdapter().bindViewHolder(row, row.getBindingAdapterPosition());
        assertEquals(1, ((ViewGroup) row.itemView.findViewById(R.id.m3)).getChildCount());
    }

    /** A cart that comes to its gift's spend after the first choice sold out opens with the other one. */
    @Test
    public void aCartReachingItsGiftAfterItsFirstChoiceSoldOutOpens() throws Exception {
        soundMinisSoldOut();
        cartOf("\u00a340,998.00", "600201", "600101");
        assertTrue(Host.waitFor(() -> shown().contains("Gift Home Security Camera 2K")));
    }

    /** The camera's bundle row opens the sheet of what its box holds. */
    @Test
    public void theBundleRowOpensItsContents() throws Exception {
        cartOf("\u00a32,999.00", "600202");
        host.step("text:Bundle contents");
        assertTrue(shown().toString(), shown().containsAll(List.of("Home Security Camera 2K", "USB-C Cable 1m", "Power Bank 10000mAh White")));
    }

    /** A phone bought in the flash sale shows the sale's label and the time left of its sale. */
    @Test
    public void aFlashSaleUnitShowsItsLabelAndCountdown() throws Exception {
        ShopSession.signIn(Host.app());
        synced();
        Activity sale = host.open(new Intent(Host.app(), WebActivity.class).putExtra("url", ShopSession.page("event/flash-sale")));
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains("Nova Phone 13")));
        host.step("tap:item_image");
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains("Buy now")));
        host.step("text:Buy now");
        cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTotal("\u00a317,999.00");
        assertTrue(Host.waitFor(() -> shown().contains("Crazy deal")
                && shown().stream().anyMatch(t -> t.startsWith("Flash deal ends in "))));
    }

    /**
     * The rules the rows rest on: a product takes only its own services, an add-on no more than
     * its product's count, and what goes with a product leaves the cart with it.
     */
    @Test
    public void whatGoesWithAProductKeepsToItAndLeavesWithIt() throws Exception {
        ShopSession.signIn(Host.app());
        ShopSession.open(ShopSession.page("cart/add/?id=600101"), null).getResponseCode();
        assertTrue(call("app/cart/insurance/add?parent_unit_id=600101&id=600911").contains("No such service for Nova Phone 13"));
        call("app/cart/update?id=600302&parent_id=600101");
        assertTrue(call("app/cart/num?unit_id=600101-bt-np13-600302&count=2").contains("at most 1 of Sound Mini Speaker Red with Nova Phone 13"));
        call("app/cart/insurance/add?parent_unit_id=600101&id=600901");
        assertTrue(call("app/cart/v4/list").contains("\"total_amount\":\"20497\""));
        String empty = call("app/cart/units?unit_ids=600101");
        assertTrue(empty, empty.contains("\"group\":[]") && empty.contains("\"total_amount\":\"0\""));
    }

    private static String call(String path) throws Exception {
        return ShopSession.read(ShopSession.open(ShopSession.page(path), null).getInputStream());
    }
}
