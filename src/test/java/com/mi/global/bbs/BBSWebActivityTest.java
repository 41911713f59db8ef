package com.mi.global.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.galnelia.GalneLiaRouter;
import host.Host;
import host.ShadowAppResources;
import host.ShadowLoadingWebView;
import shopserver.ShopServerRunner;

/** The forum page: a forum link that the app opens (UrlUtils, the web pages) shows in it. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class BBSWebActivityTest {

    @Test
    public void aForumLinkOpensInTheForumPage() {
        // The forum's hosts, and its server (the setting that the forum's calls follow).
        for (String url : new String[] {"https://m.forum.example/thread/42", System.getProperty("bbs.server") + "thread-42-1-0.html"}) {
            // As UrlUtils and the web pages ask it, from the screen that shows the link.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(url, GalneLiaRouter.openIfBbsUrl(caller, url));
            Activity front = new Host().follow();

            assertTrue(String.valueOf(front), front instanceof BBSWebActivity && !front.isFinishing());
            WebView page = front.findViewById(R.id.webPageWebView);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
        }
    }

    /**
     * A shop page's link to a forum thread opens in the forum page, and there the link to its
     * author's page; a link that the page doesn't hold is not there to tap. Back walks the forum
     * page's pages, then returns to the shop's.
     */
    @Test
    @Config(shadows = {ShadowAppResources.class, ShadowLoadingWebView.class})
    public void aShopPagesLinkToAThreadAndTheThreadsLinkToItsAuthorOpenInTheForumPage() {
        Host.agreed();
        Host host = new Host();
        String forum = System.getProperty("bbs.server");
        Activity product = host.open(new Intent().setClassName(Host.app(), WebActivity.class.getName())
                .putExtra("url", System.getProperty("shop.server") + "/uk/product/nova-phone-13-pro"));
        assertSame(product, host.step("link:" + forum + "space-uid-42.html"));
        for (String page : new String[] {"thread-42-1-0.html", "space-uid-42.html"}) {
            Activity front = host.step("link:" + forum + page);

            assertTrue(String.valueOf(front), front instanceof BBSWebActivity);
            assertEquals(forum + page, shadowOf((WebView) front.findViewById(R.id.webPageWebView)).getLastLoadedUrl());
        }
        // Back shows the thread again in the forum page, whose author link is there; back again, the product page.
        WebView thread = host.step("back").findViewById(R.id.webPageWebView);
        assertEquals(forum + "thread-42-1-0.html", thread.getUrl());
        assertEquals(forum + "space-uid-42.html", ((ShadowLoadingWebView) shadowOf(thread)).link(forum + "space-uid-42.html"));
        assertSame(product, host.step("back"));
    }

    @Test
    public void otherLinksAreLeftToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(GalneLiaRouter.openIfBbsUrl(caller, "https://myforum.example/thread/42"));
        assertFalse(GalneLiaRouter.openIfBbsUrl(caller, "mistore://forum.example/thread/42"));
        // The shop's own server, on this machine too, is not the forum's.
        assertFalse(GalneLiaRouter.openIfBbsUrl(caller, System.getProperty("shop.server") + "/in/thread-42-1-0.html"));
        Activity front = new Host().follow();
        assertTrue(String.valueOf(front), front == null);
    }
}
