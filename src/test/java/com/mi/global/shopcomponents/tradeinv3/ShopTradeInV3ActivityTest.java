/*
 * Opens ShopTradeInV3Activity the way the cart does: through the router, for a result, with the
 * unit's trade-in extras. It then walks the pages by their visible text: category, brand, model
 * and storage, then the condition questions, then the quote with its bonuses and Apply. The
 * helpers find visible TextViews by exact text, tap the RecyclerView row that holds one, scroll
 * every list to its end, and poll the main looper while the server's answers arrive. The tests
 * cover quotes from the server's prices, a refusal, back navigation, a Japan region whose static
 * settings are restored afterwards, and a direct TradeInViewModel call.
 */
package com.mi.global.shopcomponents.tradeinv3;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import host.Host;
import host.ShadowAppResources;
import router.RouterManager;
import shopserver.ShopServerRunner;
import tradein.TradeInViewModel;

/**
 * The cart's trade-in steps against the shop's server (the stand-in in stubs/server), opened as the
 * cart's trade-in button opens them.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class)
public class ShopTradeInV3ActivityTest {

    /**
     * Opens the screen as the cart's trade-in button does (CartUnitsViewHolder.TradeInClickListener):
     * through the router, for a result, with the unit's trade-in extras.
     */
    private static ShopTradeInV3Activity openFromCart(int region) {
        // A bare activity plays the cart, so the router's start for result is recorded on it. The
        // recorded intent and request code 10001 then build the screen under test.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getRouter().build("/shopping/tradein")
                .withString("unit_id", "unit-1")
                .withString("campaign_id", "camp-1")
                .withString("item_id", "600101")
                .withInt("third_channel", 0)
                .withInt("trade_in_region", region)
                .navigation(cart, 10001);
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        return Robolectric.buildActivity(ShopTradeInV3Activity.class, started.intent).setup().get();
    }

    @Test
    public void showsTheServersDeviceCategories() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Phones") && texts(root).contains("Tablets"));
        assertTrue(texts(root).contains("Your device"));
    }

    @Test
    public void aRegionTheCartDoesNotNameClosesTheScreen() {
        // A trade_in_region of 0 makes the screen finish during setup, whereas 1 shows the
        // categories.
        ShopTradeInV3Activity activity = openFromCart(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aQuotedDeviceIsAppliedToTheCartUnit() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        pickDevice(root, "Nova Phone 12");
        // The questions page shows the server's questions; Next waits for every question.
        waitFor(() -> texts(root).contains("Does the device turn on?"));
        // Next starts disabled and is enabled only once each of the three questions has an answer.
        View next = find(root, "Next");
        assertFalse(next.isEnabled());
        choose(root, "Yes");
        choose(root, "Light scratches");
        choose(root, "Camera");
        assertTrue(find(root, "Next").isEnabled());
        // The box and charger: an extra the server adds 300 for.
        scrollDown(root);
        // scrollDown first brings the tip view onto the screen before it is tapped.
        activity.findViewById(com.mi.global.shopcomponents.R.id.image_tip).performClick();
        find(root, "Next").performClick();
        // 128GB is valued 9,000; light scratches take 15% and a broken camera 20%: 5,850.
        waitFor(() -> joined(root).contains("5,850") && texts(root).contains("Model: Nova Phone 12"));
        // Text is matched on the joined string, because the bonus amount sits inside a longer
        // label.
        assertTrue(joined(root).contains("300.00 (old device bonus)"));
        // The server offers a cash bonus and a coupon: cash is chosen first.
        assertTrue(joined(root).contains("1,000"));
        View apply = find(root, "Apply");
        assertFalse(apply.isEnabled());
        // Apply stays disabled until detail_tip5 is tapped.
        activity.findViewById(com.mi.global.shopcomponents.R.id.detail_tip5).performClick();
        assertTrue(apply.isEnabled());
        apply.performClick();
        waitFor(activity::isFinishing);
        // RESULT_OK goes back to the cart, which started the screen with request code 10001.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDeviceThatDoesNotTurnOnIsRefused() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        pickDevice(root, "Nova Phone 12");
        waitFor(() -> texts(root).contains("Does the device turn on?"));
        // The other answers are the same as in the full-quote test, so only "No" to turning on
        // causes the refusal.
        choose(root, "No");
        choose(root, "No, it is like new");
        choose(root, "None, all work");
        assertTrue(find(root, "Next").isEnabled());
        find(root, "Next").performClick();
        waitFor(() -> texts(root).contains("This device can't be traded in."));
    }

    @Test
    public void aPhoneWhosePartsAllWorkGetsItsFullQuote() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        pickDevice(root, "Nova Phone 12");
        waitFor(() -> texts(root).contains("Does the device turn on?"));
        choose(root, "Yes");
        choose(root, "No, it is like new");
        choose(root, "None, all work");
        assertTrue(find(root, "Next").isEnabled());
        find(root, "Next").performClick();
        // 128GB is valued 9,000, and nothing is taken off.
        waitFor(() -> joined(root).contains("9,000") && texts(root).contains("Model: Nova Phone 12"));
    }

    @Test
    public void aQuestionsInfoIconShowsItsInfoCard() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        pickDevice(root, "Nova Phone 12");
        waitFor(() -> texts(root).contains("Does the device turn on?"));
        activity.findViewById(com.mi.global.shopcomponents.R.id.tradeInImage).performClick();
        // Idling lets the info card's dialog show before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertTrue(texts(card.getWindow().getDecorView()).contains("Hold the power button for three seconds."));
    }

    @Test
    public void backFromTheQuestionsStaysOnTheDevice() throws Exception {
        ShopTradeInV3Activity activity = openFromCart(1);
        View root = activity.getWindow().getDecorView();
        pickDevice(root, "Nova Phone 12");
        waitFor(() -> texts(root).contains("Does the device turn on?"));
        find(root, "Back").performClick();
        // Advances the looper's clock by one second, so work posted with a delay runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(root).contains("Your device"));
        assertFalse(texts(root).contains("Does the device turn on?"));
    }

    @Test
    public void inJapanBackKeepsTheDeviceAndItsQuestions() throws Exception {
        // All four static values are saved here and put back in finally, so later tests run with
        // the region they had before.
        String country = CountryConfig.country;
        String countryLanguage = CountryConfig.language;
        String region = RegionManager.region;
        String language = RegionManager.language;
        // The region the shopper chose: each screen's context applies it (RegionManager.wrapContext).
        RegionManager.region = "jp";
        RegionManager.language = "ja";
        try {
            ShopTradeInV3Activity activity = openFromCart(1);
            View root = activity.getWindow().getDecorView();
            pickDevice(root, "Nova Phone 12");
            // Required questions carry a mark here.
            waitFor(() -> texts(root).contains("Does the device turn on? *"));
            choose(root, "Yes");
            find(root, "Back").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(texts(root).contains("Your device"));
            assertFalse(texts(root).contains("Does the device turn on? *"));
            // The same device again, a moment later: its questions come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Next works straight away after Back, because the picked device is kept.
            find(root, "Next").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            choose(root, "No, it is like new");
            find(root, "Next").performClick();
            // In this region the 9,000 quote carries an " incl. VAT" suffix.
            waitFor(() -> joined(root).contains("9,000") && joined(root).contains(" incl. VAT"));
        } finally {
            RegionManager.region = region;
            RegionManager.language = language;
            CountryConfig.country = country;
            CountryConfig.language = countryLanguage;
        }
    }

    /** An update of a quote that the server does not know answers the screen with no result. */
    @Test
    public void aRefusedTradeInUpdateStillAnswers() throws Exception {
        List<Object> answers = new ArrayList<>();
        // Empty strings and an unknown quote id are sent. observeForever needs no lifecycle owner,
        // and the first value delivered is expected to be null.
        new TradeInViewModel().updateTradeInInfo("unit-1", 1, "", "no-such-quote", "Nova Phone 12 128GB", "")
                .observeForever(answers::add);
        waitFor(() -> !answers.isEmpty());
        assertNull(answers.get(0));
    }

    /** Phones, Nova, the model, 128GB, then Next: as a shopper picks them on the first page. */
    private static void pickDevice(View root, String model) throws Exception {
        // Each level's choices load only after the previous pick, so each choose waits for its
        // text to appear first.
        waitFor(() -> texts(root).contains("Phones"));
        choose(root, "Phones");
        waitFor(() -> texts(root).contains("Nova"));
        choose(root, "Nova");
        waitFor(() -> texts(root).contains(model));
        choose(root, model);
        waitFor(() -> texts(root).contains("128GB"));
        choose(root, "128GB");
        assertTrue(find(root, "Next").isEnabled());
        find(root, "Next").performClick();
    }

    /** Taps the list row that shows the text. */
    private static void choose(View root, String text) {
        // find sees only shown views, so a row below the screen is found after scrolling. The
        // climb then stops at the RecyclerView's direct child, which is the row, and that row gets
        // the click.
        View v = find(root, text);
        if (v == null) {
            // Below the screen: scroll the lists down to it.
            scrollDown(root);
            v = find(root, text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls every RecyclerView that has an adapter to its last item, recursing through all
     * children. The looper is idled after each view so the newly laid out rows exist.
     */
    private static void scrollDown(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollDown(((ViewGroup) v).getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // isShown leaves out hidden views. contentEquals compares against the CharSequence without
        // turning it into a String.
        return Host.find(v, c -> c instanceof TextView && c.isShown() && text.contentEquals(((TextView) c).getText()));
    }

    /**
     * Joining all texts lets contains find a substring inside one TextView's text, where
     * texts(root).contains needs an exact match.
     */
    private static String joined(View root) {
        return String.join("|", texts(root));
    }

    /** Runs the main looper until the server's answers are shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, while the server answers on
        // other threads. A final idle runs before the assertion.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getAsBoolean());
    }
}
