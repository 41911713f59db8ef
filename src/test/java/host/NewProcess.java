package host;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new Application for every test in one JVM, where Android would start a new
 * process. State that lives for the process and that the Application sets up once is dropped here
 * before each new Application: Koin's global context, which the Application starts.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        GlobalContext.INSTANCE.stopKoin();
    }
}
