/*
 * Checks that RouterManager.init on the Robolectric application registers ARouter's route indexes,
 * both ARouter's own and the app's. A built-in service path completes to a provider, an app
 * interface name resolves to its provider path, and CategoryService is found both by navigation
 * and by injection into a wrapper's field. Each test calls init itself, so neither relies on the
 * other running first.
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.mi.global.category.service.CategoryServiceImpl;
import com.mi.global.shopcomponents.service.category.CategoryService;
import com.mi.global.shopcomponents.service.category.wrap.CategoryServiceImplWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {
    @Test
    public void initRegistersTheIndexesOfTheLibraryAndOfTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        RouterManager.init(app);

        // ARouter's own services (its interceptor service is looked up during init).
        Postcard autowired = RouterManager.getInstance().build("/arouter/service/autowired");
        // completion looks the path up in the registered routes and sets the provider on the
        // postcard.
        LogisticsCenter.completion(autowired);
        assertNotNull(autowired.getProvider());
        // A provider of the app, found by its interface as the injectors look it up.
        Postcard discover = LogisticsCenter.buildProvider(
                "com.mi.global.shopcomponents.service.discover.DiscoverService");
        assertNotNull(discover);
        // The provider found by its interface name carries the path its route was registered
        // under.
        assertEquals("/discover/service", discover.getPath());
    }

    @Test
    public void theCategoryServiceResolvesAndIsInjected() {
        RouterManager.init(RuntimeEnvironment.getApplication());
        assertTrue(RouterManager.getInstance().navigation(CategoryService.class) instanceof CategoryServiceImpl);
        CategoryServiceImplWrap wrap = new CategoryServiceImplWrap();
        // inject fills the wrap's service field from the registered routes, the same lookup that
        // navigation makes above.
        RouterManager.getInstance().inject(wrap);
        assertTrue(wrap.service instanceof CategoryServiceImpl);
    }
}
