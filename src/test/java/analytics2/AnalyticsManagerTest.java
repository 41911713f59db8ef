/*
 * Sets up ShopGlobalClient with six bridges built from one recording handler, then drives
 * AnalyticsManager. It checks what reaches the bridges: GA4 events land in events, login and
 * logout calls in calls, and the loggedIn field answers every login check. One test checks how
 * MirnModuleInfo writes its API levels into a Bundle.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import bridge.AnalyticsBridge;
import bridge.AppBridge;
import bridge.DeviceBridge;
import bridge.NetworkBridge;
import bridge.RouterBridge;
import bridge.UrlBridge;
import shop.ShopGlobalClient;

/** Page views and user changes reach the analytics bridge the app hands to ShopGlobalClient. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Ga4Event> events = new ArrayList<>();
    private boolean loggedIn;

    /**
     * Proxies any bridge interface. The handler matches by method name alone, so a method with one
     * of these names on any bridge is recorded the same way.
     */
    @SuppressWarnings("unchecked")
    private <T> T bridge(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("logEvent")) {
                events.add((Ga4Event) args[0]);
            } else if (name.equals("hasLogin")) {
                // Read at call time, so changing loggedIn between calls changes the next event's
                // login state.
                return loggedIn;
            } else if (name.equals("getInstanceId")) {
                return "instance-1";
            } else if (name.equals("onLogin")) {
                calls.add("login " + args[0]);
            } else if (name.equals("onLogout")) {
                calls.add("logout");
            }
            // All other calls, the recorded ones included, return a default by return type. A
            // proxy returning null for a primitive return type throws a NullPointerException, so
            // booleans and ints get false and 0.
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : r == String.class ? "" : null;
        });
    }

    @Before
    public void setUp() throws Exception {
        // A fresh client for each test: the object keeps its first configuration otherwise.
        Field initialized = ShopGlobalClient.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(ShopGlobalClient.INSTANCE, false);
        ShopGlobalClient.INSTANCE.initialize(RuntimeEnvironment.getApplication(),
                new ShopGlobalClient.ShopGlobalConfig(bridge(DeviceBridge.class), bridge(AnalyticsBridge.class),
                        bridge(NetworkBridge.class), bridge(RouterBridge.class), bridge(UrlBridge.class),
                        bridge(AppBridge.class)));
    }

    @Test
    public void aPageViewGoesToTheBridgeWithThePageAndTheLoginState() {
        loggedIn = true;
        // The page_type expected is the second argument in lower case, "Store" to "store", and
        // that argument also becomes the manager's page name.
        AnalyticsManager.getInstance().trackPageView("Home", "Store", "home", "", "", "", 0, "");

        assertEquals(1, events.size());
        Ga4Event event = events.get(0);
        assertEquals("page_view", event.getName());
        Bundle params = event.getSecondaryBundle();
        assertEquals("store", params.getString("page_type"));
        assertEquals("yes", params.getString("login_status"));
        assertEquals("Store", AnalyticsManager.getInstance().getPageName());

        loggedIn = false;
        AnalyticsManager.getInstance().trackPageView("Home", "Cart", "cart", "", "", "", 0, "");
        assertEquals("no", events.get(1).getSecondaryBundle().getString("login_status"));
    }

    @Test
    public void aUserIdLogsTheUserInAndAnEmptyOneLogsOut() {
        // A non-empty id reaches the bridge's onLogin and an empty one reaches its onLogout; the
        // device id is the bridge's instance id.
        AnalyticsManager.getInstance().setUserId("42");
        AnalyticsManager.getInstance().setUserId("");
        assertEquals(List.of("login 42", "logout"), calls);
        assertEquals("instance-1", AnalyticsManager.getInstance().getDeviceId());
    }

    @Test
    public void theComMaxCommonJsApiLevelGoesUnderTheLowercaseKeyAsTheBizOne() {
        Bundle bundle = new Bundle();
        // Both levels are ints in the builder and come out as strings in the Bundle.
        new MirnModuleInfo.Builder().setComMaxCommonJsApiLevel(3).setBizMaxCommonJsApiLevel(4).build().toBundle(bundle);
        assertEquals("3", bundle.getString("mirn_com_max_common_js_api_level"));
        assertEquals("4", bundle.getString("mirn_biz_max_common_js_api_level"));
    }

    @Test
    public void resetForgetsThePageAndTheReferrer() {
        AnalyticsManager.getInstance().setPageName("store");
        AnalyticsManager.getInstance().setReferrer("push");
        // Both values set just before are cleared by resetState.
        AnalyticsManager.getInstance().resetState();
        assertTrue(AnalyticsManager.getInstance().getPageName() == null
                && AnalyticsManager.getInstance().getReferrer() == null);
    }
}
