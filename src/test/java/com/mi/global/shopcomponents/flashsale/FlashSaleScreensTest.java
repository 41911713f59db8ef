package com.mi.global.shopcomponents.flashsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.SyncUtil;
import com.mi.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
        Application app = RuntimeEnvironment.getApplication();
        // A user who agreed to the privacy policy (as its Agree button records it) and signed in;
        // the start's sync gives the native routes of web addresses.
        PrefUtils.putBoolean(app, "pref_key_private_dialog", false);
        ShopSession.signIn(app);
        boolean[] synced = {false};
        SyncUtil.runAfterSync(app, () -> synced[0] = true);
        assertTrue(Host.waitFor(() -> synced[0]));

        Host host = new Host();
        Activity sale = host.open(new Intent().setClassName(app, WebActivity.class.getName())
                .putExtra("url", ShopSession.page("event/flash-sale")));
        assertTrue(String.valueOf(sale), sale instanceof FlashSaleActivity);
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).containsAll(List.of("Nova Phone 13", "Pulse Buds 5"))));
        // Its prices are in the currency of the shop's region, as the cart's are.
        assertTrue(Host.texts(sale.getWindow().getDecorView()).toString(), Host.texts(sale.getWindow().getDecorView()).contains("\u00a317,999"));

        // The first product's page of the sale, its Buy now: the shopper's turn, then the cart.
        host.step("tap:item_image");
        assertTrue(Host.waitFor(() -> Host.texts(sale.getWindow().getDecorView()).contains(sale.getString(R.string.flash_sale_buy_now))));
        host.step("text:" + sale.getString(R.string.flash_sale_buy_now));
        assertTrue(Host.waitFor(() -> host.follow() instanceof FlashSaleSuccessActivity));
        assertTrue(ShopSession.read(ShopSession.open(ShopSession.page("app/cart/list"), null).getInputStream()).contains("\"goodsId\":\"600101\""));
        ShopSession.saveSession(app, null);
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Nova Phone 12-" + activity.getString(R.string.flashSaleSuccessTitleSuffix), activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.idRvProductList);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("Nova Phone 12 Blue"));
        assertTrue(texts(list).contains("Pulse Buds 5"));
    }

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
