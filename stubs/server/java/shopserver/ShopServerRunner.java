/*
 * Part of the stand-in for the shop's server (see ShopServer): the Robolectric runner of the
 * start command and of the tests that talk to the server. It starts the server and sets the
 * app's server setting ("shop.server") before Robolectric creates the Application, and puts the
 * setting back as it was after each test. The server's classes are shared with the test's
 * sandbox rather than loaded again in it, so the JVM holds one server; that also gives these
 * tests a sandbox of their own, whose classes first see the setting already made.
 */
package shopserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import forumserver.ForumServer;
import tradeinserver.TradeInSdkServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

public class ShopServerRunner extends RobolectricTestRunner {
    private String before;
    /** The settings of the forum's and the trade-in SDK's servers (started with the shop's) before the test. */
    private String[] othersBefore;
    private Sandbox sandbox;

    public ShopServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver.")
                .doNotAcquirePackage("forumserver.")
                .doNotAcquirePackage("tradeinserver.")
                // Sandboxes are shared by configurations equal in their classes (not packages) left
                // out; this one keeps these tests apart from those that run without the server.
                .doNotAcquireClass("shopserver.ShopServer")
                // Wire messages that Gson reads (the app config): instrumenting them adds a no-arg
                // constructor calling Message's, which has none; Gson would call it and fail.
                .doNotInstrumentPackage("com.mi.global.shopcomponents.newmodel.config");
        // A sandbox's web views keep the shadow that its first one had, whatever a later test
        // names: the tests whose web views load their pages (host.ShadowLoadingWebView) keep apart.
        if (Arrays.stream(((RobolectricFrameworkMethod) method).getConfiguration().get(Config.class).shadows())
                .anyMatch(shadow -> shadow.getName().equals("host.ShadowLoadingWebView"))) {
            builder.doNotAcquireClass("shopserver.ShopServer$LoadingWebViews");
        }
        return builder.build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        before = System.getProperty(ShopServer.SETTING);
        othersBefore = new String[] {System.getProperty(ForumServer.SETTING), System.getProperty(TradeInSdkServer.SETTING)};
        ShopServer.start();
        ForumServer.start();
        TradeInSdkServer.start();
        forgetSingletonsOfTheApp(sandbox);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Each test is a fresh start of the app. ButterKnife's click debounce is turned on again
        // by a message on the main looper, which the end of an earlier test may have dropped.
        Field enabled = sandbox.getRobolectricClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        this.sandbox = sandbox;
        forgetLastTaps();
    }

    /**
     * What the app makes once a process, by its Application, and a new process starts without:
     * the activity tracker, which sees the activities of the Application that made it (an earlier
     * test's would see none of this test's), and the image loader (Glide), which the
     * Application starts again (ImageCache.init) by ending the one before, whose pictures an
     * earlier test's screens, still open in this sandbox, may yet ask for. This test's Application
     * makes its own.
     */
    private static void forgetSingletonsOfTheApp(Sandbox sandbox) throws ReflectiveOperationException {
        for (String[] singleton : new String[][] {{"com.mi.global.shopcomponents.activitymanager.ActivityTracker", "sInstance"},
                {"com.bumptech.glide.Glide", "glide"}}) {
            Field instance = sandbox.getRobolectricClassLoader().loadClass(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * The app's double-tap guards keep the time of the last tap in a static, which a new process
     * starts without; the test clock starts again near 0 at each test, so a tap kept from an
     * earlier test (of this sandbox, which other tests share) would drop the next test's taps.
     */
    private void forgetLastTaps() throws ReflectiveOperationException {
        for (String[] guard : new String[][] {{"com.mi.global.shopcomponents.util.FastClickUtil", "lastClick"},
                {"com.mi.global.shopcomponents.util.ClickUtil", "lastClickTime"}}) {
            Field last = sandbox.getRobolectricClassLoader().loadClass(guard[0]).getDeclaredField(guard[1]);
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        }
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            super.afterTest(method, bootstrappedMethod);
            forgetLastTaps();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            if (before == null) {
                System.clearProperty(ShopServer.SETTING);
            } else {
                System.setProperty(ShopServer.SETTING, before);
            }
            restore(ForumServer.SETTING, othersBefore[0]);
            restore(TradeInSdkServer.SETTING, othersBefore[1]);
        }
    }

    private static void restore(String setting, String value) {
        if (value == null) {
            System.clearProperty(setting);
        } else {
            System.setProperty(setting, value);
        }
    }
}
