package host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.mi.global.home.MiShopApp;

import shopserver.ShopServerRunner;

/**
 * The start command (./start [screen]): not a test, the host's entry point. It opens the launcher,
 * or the screen that -Dstart.screen names, prints the activity in front with its visible views and
 * saves a PNG of it in the build folder. Started plainly, it runs as a new user: the first start's
 * privacy agreement is shown and agreed to, and the app goes on to its main screen. The app talks
 * to the shop server stand-in, which the runner starts first. The Application is the manifest's
 * (MiShopApp); the screen is a common phone's (411 x 891 dp).
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("start.screen", "");
        System.out.println("=== shop server: " + System.getProperty("shop.server"));
        Host host = new Host();
        Activity front = host.open(screen);
        if (screen.isEmpty() && front != null && front.getClass().getName().endsWith(".PrivacyAgreeActivity")) {
            // A new user's first start asks for the privacy agreement; the user agrees, as the
            // dialog's own button does it, and the app goes on.
            print(front);
            System.out.println("=== the new user taps Agree");
            front = host.tapInDialog("custom_cancel_dialog_positive");
        }
        if (front == null) {
            System.out.println("=== activity in front: none");
            return;
        }
        print(front);
        File png = new File(System.getProperty("start.out", "target"), "screen.png");
        Host.screenshot(front, png.getPath());
        System.out.println("=== screen saved: " + png.getAbsolutePath());
    }

    private static void print(Activity front) {
        System.out.println("=== activity in front: " + front.getClass().getName());
        for (String line : Host.describe(front)) {
            System.out.println(line);
        }
    }
}
