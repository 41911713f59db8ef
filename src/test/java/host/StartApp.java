package host;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.robolectric.Shadows.shadowOf;

import com.mi.global.home.MiShopApp;

import shopserver.ShopServerRunner;

/**
 * The start command (./start [screen]): not a test, the host's entry point. It opens the launcher,
 * or the screen that -Dstart.screen names, prints the activity in front with its visible views and
 * saves a PNG of it in the build folder. Started plainly, it runs as a new user: the first start's
 * privacy agreement is shown and agreed to, and the app goes on to its main screen. A screen given
 * by name is opened for a user who agreed at an earlier start. The app talks
 * to the shop server stand-in, which the runner starts first; its web views fetch their pages
 * (ShadowLoadingWebView). The Application is the manifest's (MiShopApp); the screen is a common
 * phone's (411 x 891 dp).
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = {ShadowAppResources.class, ShadowLoadingWebView.class}, qualifiers = "+w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The toasts printed so far: each step prints those shown since the step before. */
    private static int toastsPrinted;

    @Test
    public void start() throws Exception {
        // "{shop}" in the screen or a step stands for the shop server's address (its port is free),
        // "{forum}" for the forum server's (without its closing slash, as the shop's).
        String screen = places(System.getProperty("start.screen", ""));
        System.out.println("=== shop server: " + System.getProperty("shop.server"));
        Host host = new Host();
        addCameras();
        // Its Wi-Fi network and SIM card, as a common phone has them.
        PhoneNetworks.connect();
        // Its gallery, with two photos taken, and its microphone.
        PhoneGallery.fill();
        PhoneMicrophone.connect();
        // Its share sheet, whose Quick Share sends to the user's other phone.
        PhoneShareSheet.install();
        // Its web browser, which opens the web links that the app hands it.
        PhoneBrowser.install();
        if (!screen.isEmpty()) {
            // A screen given by name is opened for a user who agreed at an earlier start.
            Host.agreed();
        }
        Activity front = host.open(screen);
        if (screen.isEmpty() && front != null && front.getClass().getName().endsWith(".PrivacyAgreeActivity")) {
            // A new user's first start asks for the privacy agreement; the user agrees, as the
            // dialog's own button does it, and the app goes on.
            print(front);
            System.out.println("=== the new user taps Agree");
            front = host.tapInDialog("custom_cancel_dialog_positive");
        }
        show(front, "screen.png");
        // The user's steps that ./start was given after the screen, each shown as it ends.
        String steps = System.getProperty("start.steps", "");
        int n = 0;
        for (String step : steps.isEmpty() ? new String[0] : Files.readAllLines(Paths.get(steps)).toArray(new String[0])) {
            System.out.println("=== step " + (++n) + ": " + step);
            front = host.step(places(step));
            show(front, "screen-" + n + ".png");
        }
    }

    private static String places(String s) {
        // "{code}": the code of the last mail that the shop server sent (a change of e-mail's).
        return s.replace("{shop}", System.getProperty("shop.server")).replace("{code}", System.getProperty("shop.mail.code", "")).replace("{forum}", System.getProperty("bbs.server").replaceAll("/$", ""));
    }

    private static void show(Activity front, String name) throws Exception {
        for (android.app.Notification n : shadowOf((android.app.NotificationManager)
                Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("=== notification: " + n.extras.getString(android.app.Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        java.util.List<android.widget.Toast> toasts = shadowOf(Host.app()).getShownToasts();
        for (android.widget.Toast toast : toasts.subList(Math.min(toastsPrinted, toasts.size()), toasts.size())) {
            System.out.println("=== toast: " + toastText(toast));
        }
        toastsPrinted = toasts.size();
        File png = new File(System.getProperty("start.out", "target"), name);
        if (front == null || front.isFinishing() || front.isDestroyed()) {
            System.out.println("=== activity in front: none (every screen has closed)");
            png.delete();
            return;
        }
        print(front);
        Host.screenshot(front, png.getPath());
        System.out.println("=== screen saved: " + png.getAbsolutePath());
    }

    /** A toast's words: its own view's texts, or the text that it was made with. */
    private static String toastText(android.widget.Toast toast) {
        if (toast.getView() == null) {
            return org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
        }
        StringBuilder text = new StringBuilder();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(toast.getView()));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
                text.append(text.length() > 0 ? " / " : "").append(((android.widget.TextView) v).getText());
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return text.toString();
    }

    /** The host phone has a back camera with a flash and a front camera, as a common phone has. */
    public static void addCameras() {
        CameraManager cameras = (CameraManager) Host.app().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(cameras).addCamera("1", front);
        // The old camera API (android.hardware.Camera) lists the same two cameras, as a device's does.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    private static void print(Activity front) {
        System.out.println("=== activity in front: " + front.getClass().getName());
        for (String line : Host.describe(front)) {
            System.out.println(line);
        }
    }
}
