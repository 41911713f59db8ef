package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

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
        LogisticsCenter.completion(autowired);
        assertNotNull(autowired.getProvider());
        // A provider of the app, found by its interface as the injectors look it up.
        Postcard discover = LogisticsCenter.buildProvider(
                "com.mi.global.shopcomponents.service.discover.DiscoverService");
        assertNotNull(discover);
        assertEquals("/discover/service", discover.getPath());
    }
}
