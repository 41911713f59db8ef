package com.mi.global.shopcomponents.flashsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.ActivityRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The flash sale page, opened as the web page's native route opens it, and its success page. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class FlashSaleScreensTest {

    @Test
    public void theSyncedRouteOpensTheFlashSalePageWithItsHeader() {
        // The sync data's router names the page by key; WebFragmentV2 opens the key's activity.
        assertEquals(FlashSaleActivity.class, ActivityRegistry.getActivityClass("flashsale_openbuy_app"));
        FlashSaleActivity activity = Robolectric.buildActivity(FlashSaleActivity.class,
                new Intent().setClassName("com.mi.global.shop", FlashSaleActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.flashSaleTitle), activity.getTitle().toString());
        // Signed out: the header offers sign-in; its links answer their own clicks.
        assertEquals(View.VISIBLE, activity.tvSignIn.getVisibility());
        assertEquals(activity.getString(R.string.flash_sale_sign_in), activity.tvSignIn.getText().toString());
        assertTrue(activity.tvSignIn.hasOnClickListeners());
        assertTrue(activity.tvGuideline.hasOnClickListeners());
        assertNotNull(activity.findViewById(R.id.productList));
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
