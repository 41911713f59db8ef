package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mi.global.product.ui.list.ProductListActivity;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import router.RouterManager;

/**
 * The page router that the web pages' navigator command and the React-Native navigator module
 * hand a page to (PageRouter.route): its handlers open the page the id names.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aWebPageOpensTheWebScreenAndMayCloseTheCaller() {
        assertTrue(PageRouter.INSTANCE.route(page, PageData.Companion.parse(
                "{\"id\":\"mistore.web\",\"url\":\"http://127.0.0.1/deals\",\"extras\":{\"finish\":true}}")));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/deals", opened.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theShopGuideOpensTheNativeProductList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterManager.init(app);
        // The router keeps the Application it started with, an earlier test's of this sandbox; a
        // new process starts it with this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        assertTrue(PageRouter.INSTANCE.route(page, PageData.Companion.parse(
                "{\"id\":\"mistore.shop-guide\",\"extras\":{\"title\":\"Phones\",\"catId\":\"12\"}}")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Phones", opened.getStringExtra("Title"));
        assertEquals("12", opened.getStringExtra("catId"));
    }

    @Test
    public void anUnknownPageIsNotHandled() {
        assertFalse(PageRouter.INSTANCE.route(page, PageData.Companion.parse("{\"id\":\"mistore.nothing\"}")));
    }
}
