package com.mi.global.shopcomponents.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.review.buyershow.BuyerShowListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.PhoneGallery;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** A review with a video from the gallery, the coin tip of My reviews, and the views of a buyer photo. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ReviewVideoAndViewsTest {

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /**
     * My reviews, from the Account tab, tells the points a review earns; the ordered item's review
     * goes with the gallery's video ticked in the picker, and the reviewed tab lists it with its video.
     */
    @Test
    public void aReviewGoesWithAVideoFromTheGalleryAndIsListedWithIt() throws Exception {
        ShopSession.signIn(Host.app());
        ShopSession.placeOrder("600402");
        PhoneGallery.fill();
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity tab = host.step("text:Account");
        assertTrue(Host.waitFor(() -> Host.texts(tab.getWindow().getDecorView()).contains("Reviews")));
        Activity list = host.step("text:Reviews");
        assertTrue(String.valueOf(list), list instanceof ReviewListAcitvity);
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.tvCoinTipsLl).isShown()));
        for (String step : new String[] {"tap:tv_to_review", "type:et_review_content=Sound video of the cable.", "tap:photo",
                "tap:custom_dialog_second_button", "allow", "tap:itemButton@3", "tap:mis_commit", "scroll:mSubmitReview=1", "tap:btn_submit"}) {
            host.step(step);
        }
        assertEquals(list, host.front());
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains("Sound video of the cable.")));
        assertTrue(list.findViewById(R.id.video_play).isShown());
    }

    /** A buyer photo opened counts one more view, which the list shows when it is opened again. */
    @Test
    public void aBuyerPhotoOpenedCountsOneMoreView() throws Exception {
        Host host = new Host();
        Activity list = host.open(new Intent(Host.app(), BuyerShowListActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(list.getWindow().getDecorView()).contains("By Asha K.")));
        String before = views(list);
        host.step("text:By Asha K.");
        host.step("back");
        host.step("back");
        host.step("back");
        Activity again = host.open(new Intent(Host.app(), BuyerShowListActivity.class));
        assertTrue(Host.waitFor(() -> Host.texts(again.getWindow().getDecorView()).contains("By Asha K.")));
        assertEquals(String.valueOf((before.isEmpty() ? 0 : Integer.parseInt(before)) + 1), views(again));
    }

    /** The views shown on Asha K.'s photo in the list. */
    private static String views(Activity list) {
        View item = find(list.getWindow().getDecorView(), "By Asha K.");
        while (item.findViewById(R.id.viewNumId) == null) {
            item = (View) item.getParent();
        }
        return ((TextView) item.findViewById(R.id.viewNumId)).getText().toString();
    }

    private static View find(View v, String text) {
        return Host.find(v, c -> c instanceof TextView && text.contentEquals(((TextView) c).getText()));
    }
}
