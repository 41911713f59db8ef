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
 * saves a PNG of it in the build folder. The app talks to the shop server stand-in, which the runner
 * starts first. The Application is the manifest's (MiShopApp).
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("start.screen", "");
        System.out.println("=== shop server: " + System.getProperty("shop.server"));
        Activity front = new Host().open(screen);
        System.out.println("=== activity in front: " + (front == null ? "none" : front.getClass().getName()));
        if (front == null) {
            return;
        }
        for (String line : Host.describe(front)) {
            System.out.println(line);
        }
        File png = new File(System.getProperty("start.out", "target"), "screen.png");
        Host.screenshot(front, png.getPath());
        System.out.println("=== screen saved: " + png.getAbsolutePath());
    }
}
