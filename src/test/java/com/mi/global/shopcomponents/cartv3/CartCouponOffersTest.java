package com.mi.global.shopcomponents.cartv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The cart's coupon sheet offers a coupon to claim and one for points, once the cart reaches them. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class CartCouponOffersTest {

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /**
     * The coupon claimed is the user's and used at once; the one for points shows what it costs and
     * the user's points, takes them and is used in its turn; the Account tab counts the points left.
     */
    @Test
    public void aCouponIsClaimedAndAnotherTakenForPointsFromTheSheet() throws Exception {
        ShopSession.signIn(Host.app());
        assertEquals(303, ShopSession.open(ShopSession.page("cart/add/?id=600102"), null).getResponseCode());
        Host host = new Host();
        Activity cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTrue(Host.waitFor(() -> text(cart, R.id.checkablePrice).equals("\u00a326,999.00")));

        // The sheet's available coupons: the user's two, then the offers to claim and for points.
        host.step("tap:cartSubtitleText");
        host.step("tap:couponCheckBox@3");
        host.step("tap:searchTitle");
        host.step("tap:spaced_text_label_second");
        assertTrue(Host.waitFor(() -> text(cart, R.id.checkablePrice).equals("\u00a326,699.00")));

        host.step("tap:cartSubtitleText");
        host.step("tap:couponCheckBox@4");
        host.step("tap:searchTitle");
        List<String> tip = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(tip.toString(), tip.containsAll(List.of("Costs 150 tokens", "You have 200 tokens")));
        host.step("tap:textView3");
        host.step("tap:spaced_text_label_second");
        assertTrue(Host.waitFor(() -> text(cart, R.id.checkablePrice).equals("\u00a326,749.00")));
        assertEquals("Coupon saves \u00a3250.00", text(cart, R.id.cartSubtitleText));

        host.step("back");
        host.open("/home/mainTab");
        host.closePopUps();
        Activity tab = host.step("text:Account");
        assertTrue(Host.waitFor(() -> Host.texts(tab.getWindow().getDecorView()).contains("Points 50")));
    }

    /** The coupon taken for points, its confirmation closed: the checkout carries no coupon. */
    @Test
    public void aCouponTakenForPointsButNotConfirmedIsNotCarriedToTheCheckout() throws Exception {
        ShopSession.signIn(Host.app());
        assertEquals(303, ShopSession.open(ShopSession.page("cart/add/?id=600102"), null).getResponseCode());
        Host host = new Host();
        Activity cart = host.open(new Intent(Host.app(), ShoppingCartActivityV3.class));
        assertTrue(Host.waitFor(() -> text(cart, R.id.checkablePrice).equals("\u00a326,999.00")));

        host.step("tap:cartSubtitleText");
        host.step("tap:couponCheckBox@4");
        host.step("tap:searchTitle");
        host.step("tap:textView3");
        host.step("tap:spaced_text_image");
        Activity checkout = host.step("tap:checkoutButton");
        assertEquals(ConnectionHelper.getCheckoutUrl(), checkout.getIntent().getStringExtra("url"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
