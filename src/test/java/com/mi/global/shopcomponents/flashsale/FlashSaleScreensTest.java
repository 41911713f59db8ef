/*
 * Exercises the flash sale screens end to end through Host, which opens activities, follows the
 * intents they start, and runs scripted steps such as "tap:<id>", "tap:<id>@n" for the nth view
 * with that id, "text:<label>" and "back". Each sale test waits for SyncUtil's start-up sync, then
 * opens the sale's web page in WebActivity, which hands it to the native FlashSaleActivity.
 * Purchases are checked by reading the signed-in user's cart from the server through ShopSession.
 * The session is process-wide, so each sale test ends by saving a null session. The last test
 * builds FlashSaleSuccessActivity straight from the extras its caller sends.
 */
package com.mi.global.shopcomponents.flashsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cartv3.CartKoin;
import com.mi.global.shopcomponents.cartv3.ShoppingCartActivityV3;
import com.mi.global.shopcomponents.webview.WebCookieUtil;
import com.mi.global.shopcomponents.util.SyncUtil;
import com.mi.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The flash sale page, opened as the web page's native route opens it, against the shop's server
 * (the stand-in), and its success page.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class FlashSaleScreensTest {

    @Test
    public void aFlashSaleLinkOpensTheSaleNativelyWhereASignedInShopperBuysOneOfItsProducts() throws Exception {
        Host host = new Host();
        // The intent names WebActivity, yet the assertion below expects the sale's native screen
        // as the activity returned.
        Activity sale = openTheSale(host);
        Application app = sale.getApplication();
        assertTrue(String.valueOf(sale), sale instanceof FlashSaleActivity);
        // Both product names must show before any tap, or the item_image steps would find no rows.
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).containsAll(List.of("Nova Phone 13", "Pulse Buds 5"))));
        // Its prices are in the currency of the shop's region, as the cart's are.
        assertTrue(Host.texts(sale.getWindow().getDecorView()).toString(), Host.texts(sale.getWindow().getDecorView()).contains("\u00a317,999"));

        // The first product's page of the sale, its Buy now: the shopper's turn, then the cart.
        host.step("tap:item_image");
        // With no index the tap goes to the first item_image. The product page is ready once the
        // Buy now label from the resources appears.
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains(sale.getString(R.string.flash_sale_buy_now))));
        host.step("text:" + sale.getString(R.string.flash_sale_buy_now));
        // The add to cart is a server round trip, so this polls until the host has followed the
        // started activity to the success page.
        assertTrue(Host.waitFor(() -> host.follow() instanceof FlashSaleSuccessActivity));
        // Goods 600101, the sale's first product, in the server's cart proves the buy went
        // through.
        assertTrue(ShopSession.read(ShopSession.open(ShopSession.page("app/cart/list"), null).getInputStream()).contains("\"goodsId\":\"600101\""));
        // Signs out so the next test starts as a guest.
        ShopSession.saveSession(app, null);
    }

    @Test
    public void aGuestTicksTheProtectionPlanThroughItsDialogAndOnceSignedInBuysThePhoneWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        Activity sale = openTheSaleAsGuest(host);
        host.step("tap:item_image");
        // The plan's line with its price shows only on a product that offers the protection plan.
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains("Care Plan 1 Year (\u00a31,499)")));
        // Its "?" opens the plan's page; its tick, the plan's dialog, whose confirm ticks it.
        assertTrue(host.step("tap:btn_question") instanceof WebActivity);
        host.step("back");
        // Tapping the box does not tick it; it opens FlashSaleProtectDialog, and only the dialog's
        // confirm, idBtnYes, ticks it.
        host.step("tap:cb_mi_protect");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FlashSaleProtectDialog && ShadowDialog.getLatestDialog().isShowing());
        host.step("tap:idBtnYes");
        // The predicate also requires isShown, so a hidden view carrying the same id is skipped.
        assertTrue(((CheckBox) Host.find(sale.getWindow().getDecorView(), v -> v.getId() == R.id.cb_mi_protect && v.isShown())).isChecked());
        // A guest's Buy now asks to sign in; signed in, the phone and its plan go into the cart.
        assertTrue(String.valueOf(host.front()), host.step("text:Buy now") instanceof MiStoreAccountLoginActivity);
        // Back from the login screen returns to the sale with the plan still ticked, so the next
        // Buy now carries it.
        assertTrue(host.step("back") instanceof FlashSaleActivity);
        // Signing in directly, without going through the login screen, is enough: the next Buy now
        // finds a signed-in user.
        ShopSession.signIn(app);
        host.step("text:Buy now");
        assertTrue(Host.waitFor(() -> host.follow() instanceof FlashSaleSuccessActivity));
        String cart = ShopSession.read(ShopSession.open(ShopSession.page("app/cart/list"), null).getInputStream());
        // The plan is its own cart line, its itemId being the phone's id and the plan's joined by
        // a hyphen, 600101-600901.
        assertTrue(cart, cart.contains("\"itemId\":\"600101\"") && cart.contains("\"itemId\":\"600101-600901\""));
        ShopSession.saveSession(app, null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a phone measures it
    public void aProductsBuyNowButtonReadsWhole() throws Exception {
        Host host = new Host();
        Activity sale = openTheSale(host);
        host.step("tap:item_image");
        // shown gives null until a visible view reads exactly "Buy now", so the wait ends once the
        // product page is laid out.
        assertTrue(Host.waitFor(() -> shown(sale.getWindow().getDecorView(), "Buy now") != null));
        assertReadsWhole(shown(sale.getWindow().getDecorView(), "Buy now"));
        ShopSession.saveSession(sale.getApplication(), null);
    }

    /** The product opened covers the sale's list: a tap on another product under it does nothing; back shows the list again. */
    @Test
    public void theProductOpenedCoversTheSalesList() throws Exception {
        Host host = new Host();
        Activity sale = openTheSale(host);
        host.step("tap:item_image");
        assertTrue(Host.waitFor(() -> shown(sale.getWindow().getDecorView(), "Buy now") != null));
        // Holds the opened product page, so its child count, 0 or 1, tells whether a product is
        // open.
        ViewGroup opened = sale.findViewById(R.id.fragment_container);
        assertEquals(1, opened.getChildCount());
        // "@2" is the second product's image. With a product open the tap lands on the covered
        // list and must not add a second page.
        host.step("tap:item_image@2");
        assertEquals(1, opened.getChildCount());
        host.step("back");
        // Back pops the product page rather than leaving the sale.
        assertEquals(0, opened.getChildCount());
        host.step("tap:item_image@2");
        assertEquals(1, opened.getChildCount());
        ShopSession.saveSession(sale.getApplication(), null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondBuyIsRefusedWithTheSoldOutDialogWhoseCloseClosesIt() throws Exception {
        Host host = new Host();
        Activity sale = openTheSale(host);
        // Pulse Buds 5: bought once, then its Buy now again.
        host.step("tap:item_image@2");
        assertTrue(Host.waitFor(() -> shown(sale.getWindow().getDecorView(), "Buy now") != null));
        host.step("text:Buy now");
        assertTrue(Host.waitFor(() -> host.follow() instanceof FlashSaleSuccessActivity));
        // Back from the success page to the sale's product page, for the same shopper to try
        // again.
        host.step("back");
        host.step("text:Buy now");
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleSoldOutDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog refusal = ShadowDialog.getLatestDialog();
        ImageView picture = refusal.findViewById(R.id.idSvGifIcon);
        // The picture loads asynchronously, so this waits for a drawable before checking its size.
        assertTrue(Host.waitFor(() -> picture.getDrawable() != null));
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        // A height above zero means the close icon was really laid out, not collapsed.
        assertTrue(refusal.findViewById(R.id.idIvClose).getHeight() > 0);
        host.step("tap:idIvClose");
        assertFalse(refusal.isShowing());
        // After the refusal the button reads the not-joined wait-list label, which must also fit
        // whole.
        assertReadsWhole(shown(sale.getWindow().getDecorView(), sale.getString(R.string.flash_sale_not_joined_wait_list)));
        ShopSession.saveSession(sale.getApplication(), null);
    }

    @Test
    public void aSoldOutProductsWaitListGivesAUnitThatComesBackToTheShopperWhoJoinedIt() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        // Started because the cart screen opens later in this test, and stopped near the end.
        CartKoin.start();
        // Shopper A buys the one unit of Sound Mini, whose sale keeps a waiting list.
        Activity sale = openTheSale(host);
        // A's id is kept so A can be signed in again after B has taken over the session.
        String a = AccountManager.getInstance().getUserId();
        // The third product, Sound Mini, has a single unit, so A's buy sells it out.
        host.step("tap:item_image@3");
        assertTrue(Host.waitFor(() -> shown(sale.getWindow().getDecorView(), "Buy now") != null));
        host.step("text:Buy now");
        assertTrue(Host.waitFor(() -> host.follow() instanceof FlashSaleSuccessActivity));

        // Shopper B's Buy now offers the list (not the sold-out dialog): its picture and words; B joins.
        Activity forB = openTheSale(host);
        // The second openTheSale signed in again, this time as B, whose id is kept the same way.
        String b = AccountManager.getInstance().getUserId();
        host.step("tap:item_image@3");
        assertTrue(Host.waitFor(() -> shown(forB.getWindow().getDecorView(), "Buy now") != null));
        host.step("text:Buy now");
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleJoinWaitListDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        ImageView picture = offer.findViewById(R.id.sv_product_img);
        assertTrue(Host.waitFor(() -> picture.getDrawable() != null && picture.getHeight() > 0));
        // The dialog's texts in order: the question naming the product and its colour, the
        // description, then Cancel and Join.
        assertEquals(List.of("Join the wait list for Sound Mini Speaker Red?", app.getString(R.string.flash_sale_join_wait_list_desc),
                app.getString(R.string.cancel), app.getString(R.string.flash_sale_join_wait_list)), Host.texts(offer.getWindow().getDecorView()));
        host.step("tap:btn_join");
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleJoinWaitSucceedDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getHeight() > 0);
        host.step("tap:iv_close");
        // Once B has joined, the product's button reads "On wait list".
        assertNotNull(shown(forB.getWindow().getDecorView(), "On wait list"));

        // A takes it out of the cart; B, back at the sale, finds it in B's cart for the time the sale holds it.
        signInAgain(app, a);
        Activity cart = host.open(new Intent().setClassName(app, ShoppingCartActivityV3.class.getName()));
        assertTrue(Host.waitFor(() -> Host.texts(cart.getWindow().getDecorView()).contains("Sound Mini Speaker Red")));
        // Deleting Sound Mini from A's cart frees the unit for the wait list.
        host.step("text:Delete");
        signInAgain(app, b);
        // The sale is opened again as B, now without the privacy and sync steps, which were done
        // earlier in this test.
        Activity again = host.open(new Intent().setClassName(app, WebActivity.class.getName()).putExtra("url", ShopSession.page("event/flash-sale")));
        assertTrue(Host.waitFor(() -> Host.texts(again.getWindow().getDecorView()).contains("Sound Mini")));
        host.step("tap:item_image@3");
        assertTrue(Host.waitFor(() -> shown(again.getWindow().getDecorView(), "Go to cart") != null));
        // The hold countdown reads 30:00 just after it starts, or 29:00 to 29:59 once time has
        // passed; the pattern accepts any of these.
        assertTrue(Host.waitFor(() -> Host.texts(again.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("Your cart holds it for (30:00|29:[0-5][0-9])"))));
        host.step("text:Go to cart");
        Activity bsCart = host.follow();
        assertTrue(String.valueOf(bsCart), bsCart instanceof ShoppingCartActivityV3);
        assertTrue(Host.waitFor(() -> Host.texts(bsCart.getWindow().getDecorView()).contains("Sound Mini Speaker Red")));
        // Koin is stopped before signing out, pairing the start above.
        CartKoin.stop();
        ShopSession.saveSession(app, null);
    }

    /** The app signed in again as a shopper who signed in before: the saved session and the shop's cookies. */
    private static void signInAgain(Application app, String user) {
        // The saved session is what the app sees. The web pages rely on cookies, so the old ones
        // are cleared before the user's are set, or the previous shopper's would remain.
        ShopSession.saveSession(app, user);
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(app, user, "token", "security");
    }

    /**
     * The sale's page, opened by its link for a signed-in user who agreed to the privacy policy (as
     * its Agree button records it); the start's sync gives the native routes of web addresses.
     */
    private static Activity openTheSale(Host host) throws Exception {
        // Signs in as a fresh user before opening, so each call gives a new signed-in shopper.
        ShopSession.signIn(RuntimeEnvironment.getApplication());
        return openTheSaleAsGuest(host);
    }

    private static Activity openTheSaleAsGuest(Host host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // False here is what Agree stores, so no privacy dialog covers the sale.
        PrefUtils.putBoolean(app, "pref_key_private_dialog", false);
        // A one-element array lets the lambda set a flag. The wait blocks until the sync callback
        // has run, so the web page's route is known before it opens.
        boolean[] synced = {false};
        SyncUtil.runAfterSync(app, () -> synced[0] = true);
        assertTrue(Host.waitFor(() -> synced[0]));
        Activity sale = host.open(new Intent().setClassName(app, WebActivity.class.getName())
                .putExtra("url", ShopSession.page("event/flash-sale")));
        // The sale has loaded once a product name shows.
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains("Pulse Buds 5")));
        return sale;
    }

    /** The shown text view with that text. */
    private static TextView shown(View v, String text) {
        // Only VISIBLE counts, checked at every level, so a match inside an invisible or gone
        // parent is skipped. The search is depth-first, needs exact text, and returns the first
        // match in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Its label's lines fit within the button, inside its padding. */
    private static void assertReadsWhole(TextView button) {
        // The layout's height covers all of the label's lines, and padding is added above and
        // below. For example, two lines of 50 px with 20 px of padding on each side need 140 px.
        int needed = button.getLayout().getHeight() + button.getTotalPaddingTop() + button.getTotalPaddingBottom();
        assertTrue(button.getText() + ": " + button.getHeight() + " px high, its label needs " + needed, button.getHeight() >= needed);
    }

    @Test
    public void theSuccessPageNamesTheBoughtProductAndListsTheRecommendations() {
        // As the server's sale data carries it.
        FlashSaleOpenBuyInfoResult.RecommandGood good = new Gson().fromJson(
                "{\"goods_id\":\"600301\",\"name\":\"Pulse Buds 5\"}", FlashSaleOpenBuyInfoResult.RecommandGood.class);
        ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> goods = new ArrayList<>();
        goods.add(good);
        // As FlashSaleFragment opens it after a flash sale add to cart.
        Intent intent = new Intent().setClassName("com.mi.global.shop", FlashSaleSuccessActivity.class.getName())
                .putExtra("extra_flash_sale_success_title", "Nova Phone 12")
                .putExtra("extra_flash_sale_success_name", "Nova Phone 12 Blue")
                .putParcelableArrayListExtra("extra_flash_sale_success_recommend", goods);
        FlashSaleSuccessActivity activity = Robolectric.buildActivity(FlashSaleSuccessActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, so the adapter is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The title is the title extra and the resource suffix, joined by a hyphen.
        assertEquals("Nova Phone 12-" + activity.getString(R.string.flashSaleSuccessTitleSuffix), activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.idRvProductList);
        // Two rows: the bought product from the name extra, and the one recommended good.
        assertEquals(2, list.getAdapter().getItemCount());
        // Specs of 0 are UNSPECIFIED, so the list sizes itself to its content. Laying it out then
        // gives it child rows whose texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("Nova Phone 12 Blue"));
        assertTrue(texts(list).contains("Pulse Buds 5"));
    }

    /**
     * Collects the text of every TextView depth-first, parents before children, including hidden
     * views, unlike shown.
     */
    static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
