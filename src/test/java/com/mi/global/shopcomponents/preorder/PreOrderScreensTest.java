/*
 * Drives the pre-order list, its terms page and its success page under Robolectric against the
 * test shop server. Some tests build one activity directly with the extras its caller gives. The
 * signed-in tests go through Host instead: open() starts a screen, step() acts on it and returns
 * the screen in front, and follow() gives the current front screen. Those tests poll with
 * Host.waitFor because the list, dialogs and pictures appear only after the server answers.
 * Agreement flags in the app's preferences and the server's cart carry over between tests, and
 * each signed-in test ends by saving a null session.
 */
package com.mi.global.shopcomponents.preorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.ActivityRegistry;
import com.mi.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The pre-order page, its terms page and its success page, opened as their callers open them. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class PreOrderScreensTest {

    /**
     * Sets only the component, the app package plus the screen's class name, with no context, so
     * the same intent serves both Robolectric.buildActivity and Host.open.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent().setClassName("com.mi.global.shop", screen.getName());
    }

    @Test
    public void theSyncedRouteOpensThePreOrderPage() throws Exception {
        // The sync data's router names the page by key; WebFragmentV2 opens the key's activity.
        assertEquals(PreOrderActivity.class, ActivityRegistry.getActivityClass("flashsale_preorder_app"));
        // setup() runs the activity through create, start, resume and visible; idling the main
        // looper then runs the work it posted before anything is checked.
        PreOrderActivity activity = Robolectric.buildActivity(PreOrderActivity.class, intent(PreOrderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.preOrderTitle), activity.getTitle().toString());
        // Signed out: the header offers sign-in, and the sticky tab strip waits for the list.
        assertEquals(View.VISIBLE, activity.tvSignIn.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stickyScrollView).getVisibility());
        // The list then comes (and no answer is left on its way to the next test).
        assertTrue(Host.waitFor(() -> Host.texts(activity.getWindow().getDecorView()).contains("Nova Phone 13 Pro")));
        Host.idle();
    }

    @Test
    public void agreeingToTheTermsIsKeptForThatPreOrderAndClosesThePage() {
        // As the pre-order list opens it before a first buy (FlashSaleAdapter): with the sale's id.
        PreOrderTCActivity activity = Robolectric.buildActivity(PreOrderTCActivity.class,
                intent(PreOrderTCActivity.class).putExtra("id", "7301")).setup().get();
        // The terms page loads the server's preorder_info page, and the agreement flag's key is
        // the preference name followed by the sale id, so sale 7301 uses
        // "pref_key_has_agreen_conditions_7301".
        assertEquals(activity.getString(R.string.preOrderTermsTitle), activity.getTitle().toString());
        assertTrue(shadowOf(activity.wv).getLastLoadedUrl().endsWith("service/preorder_info"));
        assertFalse(PrefUtils.getBoolean(activity, "pref_key_has_agreen_conditions_7301", false));

        // The tap sets the flag for this sale only: 7301 becomes true while 7302 stays false, and
        // the page calls finish().
        activity.learnBtn.performClick();
        assertTrue(PrefUtils.getBoolean(activity, "pref_key_has_agreen_conditions_7301", false));
        assertFalse(PrefUtils.getBoolean(activity, "pref_key_has_agreen_conditions_7302", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInBuyNowWaitsForItsTurnThenOpensTheSuccessPageWithTheProductInTheCartAndASecondIsRefused() throws Exception {
        // The pre-order list's product, its terms agreed, then its Buy now: the wait dialog, the
        // pre-order's add to cart and the success page.
        ShopSession.signIn(RuntimeEnvironment.getApplication());
        Host host = new Host();
        // The list's products come from the server, so the test waits for a known product name
        // before tapping.
        Activity list = host.open(intent(PreOrderActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains("Nova Phone 13 Pro")));
        // The first tap on a sale whose terms are not yet agreed opens the terms page instead of
        // buying.
        assertTrue(host.step("tap:item_image") instanceof PreOrderTCActivity);
        host.step("tap:learnBtn");
        // With the terms agreed, the same tap now shows the Buy now button, which the next line
        // waits for.
        host.step("tap:item_image");
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains(list.getString(R.string.flash_sale_buy_now))));
        host.step("text:" + list.getString(R.string.flash_sale_buy_now));
        // The success page opens only after the add to cart answers, so follow() is polled until
        // it is in front.
        assertTrue(Host.waitFor(() -> host.follow() instanceof PreOrderSuccessActivity));
        // Reads the cart with ShopSession's own connection to the server, so the check does not
        // rely on any cart screen of the app.
        assertTrue(ShopSession.read(ShopSession.open(ShopSession.page("app/cart/list"), null).getInputStream()).contains("\"goodsId\":\"600102\""));
        // A second Buy now finds no turn left: the sold-out dialog, its picture, and its close closing it.
        host.step("back");
        host.step("text:" + list.getString(R.string.flash_sale_buy_now));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleSoldOutDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog refusal = ShadowDialog.getLatestDialog();
        // Its theme, by the number that the code gives: a floating dialog over the dimmed list.
        assertTrue(refusal.getWindow().isFloating());
        ImageView picture = refusal.findViewById(R.id.svGifIcon);
        // The dialog's picture loads after the dialog shows; a non-zero height also means it has
        // been laid out.
        assertTrue(Host.waitFor(() -> picture.getDrawable() != null && picture.getHeight() > 0));
        host.step("tap:ivClose");
        assertFalse(refusal.isShowing());
        // A null session signs the shopper out, so the next test starts signed out.
        ShopSession.saveSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void theProtectionPlanTickedThroughItsDialogIsPreOrderedWithThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopSession.signIn(app);
        Host host = new Host();
        Activity list = host.open(intent(PreOrderActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains("Nova Phone 13 Pro")));
        host.step("tap:item_image");
        host.step("tap:learnBtn");
        host.step("tap:item_image");
        // The plan's label, with its price, appears once the product's buy options are shown.
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains("Care Plan 1 Year (\u00a31,499)")));
        host.step("tap:cb_mi_protect");
        // The tick opens the plan's dialog at once, so this check needs no waiting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FlashSaleProtectDialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming in the dialog keeps the plan ticked for the Buy now that follows.
        host.step("tap:btnConfirm");
        host.step("text:" + list.getString(R.string.flash_sale_buy_now));
        assertTrue(Host.waitFor(() -> host.follow() instanceof PreOrderSuccessActivity));
        String cart = ShopSession.read(ShopSession.open(ShopSession.page("app/cart/list"), null).getInputStream());
        // The cart holds two lines: the phone as 600102 and the plan keyed "600102-600901", the
        // phone's id followed by another id. The whole cart is the failure message.
        assertTrue(cart, cart.contains("\"itemId\":\"600102\"") && cart.contains("\"itemId\":\"600102-600901\""));
        ShopSession.saveSession(app, null);
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void aShopperWhoCancelsTheWaitListOfferOfASoldOutProductJoinsItFromItsButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // Shopper A agrees to the terms and buys the one unit of Orbit TV 43, whose pre-order keeps a waiting list.
        ShopSession.signIn(app);
        Activity forA = host.open(intent(PreOrderActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(forA.getWindow().getDecorView()).contains("Orbit TV 43")));
        // The @2 suffix picks another item_image in the list, the Orbit TV 43 entry the line above
        // waited for, rather than the first product.
        assertTrue(host.step("tap:item_image@2") instanceof PreOrderTCActivity);
        host.step("tap:learnBtn");
        host.step("tap:item_image@2");
        assertTrue(Host.waitFor(() -> Host.texts(forA.getWindow().getDecorView()).contains(app.getString(R.string.flash_sale_buy_now))));
        host.step("text:" + app.getString(R.string.flash_sale_buy_now));
        assertTrue(Host.waitFor(() -> host.follow() instanceof PreOrderSuccessActivity));

        // Shopper B's Buy now offers the list; B cancels, then joins it from the product's button.
        ShopSession.signIn(app);
        Activity forB = host.open(intent(PreOrderActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(forB.getWindow().getDecorView()).contains("Orbit TV 43")));
        // One tap is enough for shopper B: the agreement flag is keyed by sale id only, so A's
        // agreement still applies.
        host.step("tap:item_image@2");
        assertTrue(Host.waitFor(() -> Host.texts(forB.getWindow().getDecorView()).contains(app.getString(R.string.flash_sale_buy_now))));
        host.step("text:" + app.getString(R.string.flash_sale_buy_now));
        // With A holding the only unit, B's Buy now shows the wait-list offer rather than the
        // success page.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleJoinWaitListDialog && ShadowDialog.getLatestDialog().isShowing()));
        host.step("tap:btn_cancel");
        // After cancelling the offer, the product's own button joins the list, and its label then
        // changes to the joined text.
        host.step("text:" + app.getString(R.string.flash_sale_join_wait_list));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlashSaleJoinWaitSucceedDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(Host.texts(forB.getWindow().getDecorView()).contains(app.getString(R.string.flash_sale_joined_wait_list)));
        ShopSession.saveSession(app, null);
    }

    @Test
    public void theShopsTermsPageRunsItsCommands() {
        // Opened without an "id" extra, unlike the caller-shaped test above; only the page's
        // prompt commands are exercised.
        PreOrderTCActivity activity = Robolectric.buildActivity(PreOrderTCActivity.class, intent(PreOrderTCActivity.class)).setup().get();
        // The page of the configured shop server asks the app, by a prompt, to open the cart.
        shadowOf(activity.wv).getWebChromeClient().onJsPrompt(activity.wv, ShopSession.page("service/preorder_info"),
                "xiaomi://MiShopCartCommand?action=openShopCart", "", new JsPromptResult(result -> { }));
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(cart), cart != null && cart.getComponent().getClassName().contains(".ShoppingCartActivity"));
    }

    @Test
    public void theSuccessPageNamesTheBoughtProduct() {
        // As PreOrderFragment opens it after the pre-order's add to cart.
        PreOrderSuccessActivity activity = Robolectric.buildActivity(PreOrderSuccessActivity.class,
                intent(PreOrderSuccessActivity.class)
                        .putExtra("extra_flash_sale_success_title", "Nova Phone 12")
                        .putExtra("extra_flash_sale_success_name", "Nova Phone 12 Blue")).setup().get();
        // Idling lets the posted fill of the product list run before the title and the rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The title joins the title extra and the success string with a hyphen, giving "Nova Phone
        // 12-" followed by that string.
        assertEquals("Nova Phone 12-" + activity.getString(R.string.preOrderSuccessTitle), activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rvProductList);
        // A RecyclerView creates its rows only during layout, so it is measured and given a
        // 1080x1920 box before its texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("Nova Phone 12 Blue"));
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView, including buttons and
     * views that are not shown.
     */
    private static ArrayList<String> texts(View v) {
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
