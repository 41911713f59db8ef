package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The host phone's web browser, an app of its own: the system resolves a web link (http, https) to
 * it, as a phone's default browser. Its screen is not on the host, so the link that it is handed
 * is printed (Host: "no activity for ...").
 */
public final class PhoneBrowser {
    private PhoneBrowser() {
    }

    /** Puts the browser on the phone. */
    public static void install() {
        ComponentName name = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(name, filter);
    }
}
