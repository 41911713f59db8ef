package zenvotra.sdk.coresdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig;
import zenvotra.sdk.coresdk.publicapi.uisdk.TestModelManager;

/** Helpers of the diagnostic screens' tests. */
public final class CoreTests {
    private CoreTests() {
    }

    /** The SDK settings the screens read: production, the default theme, SIM not mandatory. */
    public static void setupEnv() {
        Context context = RuntimeEnvironment.getApplication();
        CoreSDKConfig.setupEnv(context, false, com.mi.global.shop.R.style.Zenvotra_Diagnostic, false, "id");
    }

    /** A test as the trade-in check id names it. */
    public static BaseTestParams test(String id) {
        return new TestModelManager().getEquivalentCoreTestModelForUni(id, "", "Berikutnya", 50);
    }

    public static Intent intentFor(String id) {
        return new Intent().putExtra("TEST_MODEL_ITEM", test(id));
    }

    public static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
