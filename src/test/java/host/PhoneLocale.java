package host;

import javax.annotation.Priority;

import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * The phone's language and country, as its settings give them: ./start's -Dstart.locale (for
 * example ru-rRU for a phone in Russia), under the qualifiers that a test or the start names.
 */
@Priority(1)
public class PhoneLocale implements GlobalConfigProvider {
    @Override
    public Config get() {
        return new Config.Builder().setQualifiers(System.getProperty("start.locale", "")).build();
    }
}
