package app.util2;

import app.bus.EventChannel;
import app.bus.EventChannelProvider;
import app.events.EventSubscription;

/**
 * A single process-wide facade over the channel, which is fetched once from EventChannelProvider.
 */
public final class EventBus {

    private final EventChannel bus;

    private EventBus() {
        bus = EventChannelProvider.getInstance().getChannel();
    }

    public static EventBus getInstance() {
        return InstanceHolder.get();
    }

    public void post(Object event) {
        bus.post(event);
    }

    public EventSubscription observeEvents(Class type) {
        return bus.observe(type);
    }

    /**
     * The JVM builds the instance when get first runs, once and thread-safely.
     */
    private static abstract class InstanceHolder {
        private static final EventBus instance = new EventBus();

        static EventBus get() {
            return instance;
        }
    }
}
