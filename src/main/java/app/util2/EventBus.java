package app.util2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A single process-wide event bus over one RxJava subject, made once; observers see the events
 * posted after they subscribe.
 */
public final class EventBus {

    private final Subject<Object> bus;

    private EventBus() {
        bus = PublishSubject.create().toSerialized();
    }

    public static EventBus getInstance() {
        return InstanceHolder.get();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observeEvents(Class<T> type) {
        return bus.ofType(type);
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
