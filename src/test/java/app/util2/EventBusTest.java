/*
 * Subscribes to String events between other posts and checks that the observer sees only the
 * String posted while subscribed. The earlier post, the Integer and the post after dispose are all
 * dropped.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void observersGetLaterEventsOfTheirTypeOnly() {
        EventBus.getInstance().post("before");
        List<String> seen = new ArrayList<>();
        Disposable d = EventBus.getInstance().observeEvents(String.class).subscribe(seen::add);
        EventBus.getInstance().post(42);
        EventBus.getInstance().post("liked");
        d.dispose();
        EventBus.getInstance().post("after");
        assertEquals(1, seen.size());
        assertEquals("liked", seen.get(0));
    }
}
