package host;

import java.lang.reflect.Field;
import java.util.Map;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new Application for every test in one JVM, where Android would start a new
 * process. State that lives for the process and that the Application sets up once is dropped here
 * before each new Application: Koin's global context, which the Application starts, and the
 * channels of the event bus (LiveEventBus), whose observers are the screens of the process.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        GlobalContext.INSTANCE.stopKoin();
        try {
            Field channels = Class.forName("com.jeremyliao.liveeventbus.LiveEventBus").getDeclaredField("CHANNELS");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
