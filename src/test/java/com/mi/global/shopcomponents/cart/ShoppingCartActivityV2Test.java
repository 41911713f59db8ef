package com.mi.global.shopcomponents.cart;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.cart.model.CartListData;
import com.mi.global.shopcomponents.cart.model.CartListResult;
import com.mi.global.shopcomponents.request.Reply;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.shop.request.ApiRequest2;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The India cart screen against the shop's server (the stand-in in stubs/server): it shows the
 * cart and total the server computed, and removing goes through the server.
 */
@RunWith(ShopServerRunner.class)
// The app's Application sets process-wide state (its region, its privacy consent); a sandbox of
// their own (own instrumentation settings) keeps it from the other server tests.
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ShoppingCartActivityV2Test {

    @Before
    public void signInWithACart() {
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(RuntimeEnvironment.getApplication(), "cart2-" + UUID.randomUUID(), "token", "security");
        add("600301");
        add("600402");
    }

    private static <T> T get(String url, Class<T> type) {
        Reply<T> reply = new Reply<>();
        return reply.send(new ApiRequest2<>(url, type, reply));
    }

    private static void add(String id) {
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), id, "", "cart", "", ""), CartAddResult.class);
    }

    @Test
    public void showsTheServersCartAndChangesItThroughTheServer() throws Exception {
        ShoppingCartActivityV2 activity = Robolectric.buildActivity(ShoppingCartActivityV2.class).setup().get();
        View root = activity.getWindow().getDecorView();
        root0 = root;
        TextView total = activity.findViewById(R.id.cart_bottom_total);
        waitFor(() -> texts(root).contains("USB-C Cable 1m") && total.getText().toString().contains("3,298"));
        assertTrue(texts(root).contains("Pulse Buds 5 Black"));
        // Back sits above the list, not over its first row.
        View back = activity.findViewById(R.id.go_back);
        int[] backAt = new int[2], listAt = new int[2];
        back.getLocationInWindow(backAt);
        activity.findViewById(R.id.rv_item_list).getLocationInWindow(listAt);
        assertTrue(back.isShown() && backAt[1] + back.getHeight() <= listAt[1]);
        // The earbuds sell a quarter below their market price.
        assertTrue(texts(row(activity, "Pulse Buds 5 Black")).contains("25% off"));

        // One more cable: the server counts it and the screen shows the server's new total.
        ((ViewGroup) row(activity, "USB-C Cable 1m").findViewById(R.id.quantityView)).getChildAt(2).performClick();
        waitFor(() -> total.getText().toString().contains("3,597"));
        assertEquals(2, serverCart().items.get(1).num);
        // The summary adds up: the subtotal before the discount (4,797), less the discount, is the total.
        assertTrue(((TextView) activity.findViewById(R.id.productMoneyText)).getText().toString().contains("4,797"));
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.startsWith("-") && t.contains("1,200")));
        // Each of the two rows carries its caption.
        assertEquals("Subtotal", texts((View) activity.findViewById(R.id.productMoneyText).getParent()).get(0));
        assertEquals("Discount", texts(activity.findViewById(R.id.discountRow)).get(0));

        // Unselect the earbuds, then delete the selected items: only the cable leaves the cart.
        row(activity, "Pulse Buds 5 Black").findViewById(R.id.selectIcon).performClick();
        waitFor(() -> serverCart().items.get(0).selStatus == 0 && !total.getText().toString().contains("3,597"));
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.imageTextTitle).performClick();
        waitFor(() -> serverCart().items.size() == 1
                && texts(root).contains("Pulse Buds 5 Black") && !texts(root).contains("USB-C Cable 1m"));
        assertEquals("Pulse Buds 5 Black", serverCart().items.get(0).name);
    }

    /** With every item unselected the total is nothing, and the summary keeps no discount or saving. */
    @Test
    public void aCartWithNothingSelectedShowsNoSaving() throws Exception {
        ShoppingCartActivityV2 activity = Robolectric.buildActivity(ShoppingCartActivityV2.class).setup().get();
        root0 = activity.getWindow().getDecorView();
        TextView total = activity.findViewById(R.id.cart_bottom_total);
        waitFor(() -> total.getText().toString().contains("3,298"));
        assertTrue(texts(root0).toString(), texts(root0).stream().anyMatch(t -> t.startsWith("-") && t.length() > 1));

        row(activity, "Pulse Buds 5 Black").findViewById(R.id.selectIcon).performClick();
        waitFor(() -> texts(root0).contains("Checkout (1)"));
        row(activity, "USB-C Cable 1m").findViewById(R.id.selectIcon).performClick();
        waitFor(() -> texts(root0).contains("Checkout (0)"));
        Host.idle(); // the list's change animation ends
        // No discount ("-" and the amount) or saving is left on the summary.
        assertFalse(texts(root0).toString(), texts(root0).stream().anyMatch(t -> t.startsWith("-") && t.length() > 1 || t.startsWith("You save")));
    }

    /** A recommendation under the cart goes into the cart with its add button. */
    @Test
    public void aRecommendationsAddButtonPutsItInTheCart() throws Exception {
        ShoppingCartActivityV2 activity = Robolectric.buildActivity(ShoppingCartActivityV2.class).setup().get();
        root0 = activity.getWindow().getDecorView();
        waitFor(() -> root0.findViewById(R.id.goButton) != null);
        View card = (View) root0.findViewById(R.id.goButton).getParent();
        while (card.findViewById(R.id.recommendTextView) == null) {
            card = (View) card.getParent();
        }
        String name = ((TextView) card.findViewById(R.id.recommendTextView)).getText().toString();
        card.findViewById(R.id.goButton).performClick();
        waitFor(() -> serverCart().items.size() == 3);
        assertEquals(name, serverCart().items.stream().filter(i -> !i.name.startsWith("USB-C") && !i.name.startsWith("Pulse")).findFirst().get().name);
    }

    /** A user whose cart is empty: its message, the recommendations on their cards with pictures and prices in the shop's currency, and Go shopping to the categories. */
    @Test
    // Drawn as under ./start: the window shows, so its pictures load.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyCartShowsItsMessageAndRecommendationsAndGoShoppingOpensTheCategories() throws Exception {
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(RuntimeEnvironment.getApplication(), "cart2-" + UUID.randomUUID(), "token", "security");
        ShoppingCartActivityV2 activity = Robolectric.buildActivity(ShoppingCartActivityV2.class).setup().get();
        root0 = activity.getWindow().getDecorView();
        // The region that the tests' app takes sells in pounds.
        waitFor(() -> texts(root0).contains("Go shopping") && texts(root0).contains("£17,999"));
        assertTrue(texts(root0).toString(), texts(root0).containsAll(List.of("Your cart is empty", "You may also like")));
        assertTrue(root0.findViewById(R.id.root_view).getBackground() instanceof GradientDrawable);
        // Each card shows its picture, which a user tells apart from the card around it.
        ViewGroup cards = activity.findViewById(R.id.rv_recommends_list);
        for (int i = 1; i < cards.getChildCount(); i++) {
            SimpleDraweeView image = cards.getChildAt(i).findViewById(R.id.item_image);
            waitFor(() -> image.getHierarchy().hasImage());
        }
        File png = File.createTempFile("cart", ".png");
        Host.screenshot(activity, png.getPath());
        Bitmap screen = BitmapFactory.decodeFile(png.getPath());
        View image = cards.getChildAt(1).findViewById(R.id.item_image);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        int picture = screen.getPixel(at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2);
        assertNotEquals(screen.getPixel(at[0] + image.getWidth() / 2, at[1] - 2), picture);
        root0.findViewById(R.id.tv_go_shopping).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("category", shadowOf(activity).getNextStartedActivity().getStringExtra("change_tab"));
    }

    private static CartListData serverCart() {
        return get(ConnectionHelper.getCartListUrl(), CartListResult.class).data.unifiedCartData;
    }

    /** The shown cart row whose name is the given one. */
    private static View row(ShoppingCartActivityV2 activity, String name) {
        ViewGroup list = activity.findViewById(R.id.rv_item_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("shown: " + texts(root0), shown.getAsBoolean());
    }

    private static View root0;
}
