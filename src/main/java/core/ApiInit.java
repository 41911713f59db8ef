package core;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Sets up the app's API calls at start: every HTTP call of the process shares one cookie store,
 * so the session cookies that the shop server sets (sign-in, cart) go with the later calls.
 */
public final class ApiInit {

    private ApiInit() {
    }

    public static void init() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
