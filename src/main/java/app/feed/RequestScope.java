package app.feed;

import java.util.LinkedList;

import app.ui.MainThreadTimer;

/**
 * manage the lifecycle of timers.
 */
public class RequestScope {

    /**
     * Every scope made by create() stays here until releaseAll. The list is static and
     * unsynchronized.
     */
    public static LinkedList instances = new LinkedList();

    private MainThreadTimer tasks;

    private RequestScope() {
        this.tasks = new MainThreadTimer();
    }

    public static RequestScope create() {
        RequestScope requestScope = new RequestScope();
        instances.add(requestScope);
        return requestScope;
    }

    /**
     * destroy all request scope instances to release resources.
     */
    public static void releaseAll() {
        // Tasks are set to null after being cancelled, so calling scheduleTask on a released scope
        // throws NullPointerException.
        for (int i = 0; i < instances.size(); i++) {
            ((RequestScope)instances.get(i)).tasks.cancel2();
            ((RequestScope)instances.get(i)).tasks = null;
        }
        instances.clear();
    }

    /**
     * Cancels the timer of this scope; a scope that releaseAll released has none.
     */
    public void cancel() {
        if (tasks != null) {
            tasks.cancel2();
        }
    }

    public void scheduleTask(long delay, MainThreadTimer.TimeoutListener listener) {
        this.tasks.start3(delay, listener);
    }
}
