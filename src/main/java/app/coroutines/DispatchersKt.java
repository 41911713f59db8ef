/*
 * Builds the default dispatcher as a new thread event loop bound to the calling thread.
 */
package app.coroutines;

public abstract class DispatchersKt {

    public static final EventLoopBase createDefaultDispatcher() {
        return new ThreadEventLoop(Thread.currentThread());
    }
}
