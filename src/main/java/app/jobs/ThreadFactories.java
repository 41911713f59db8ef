package app.jobs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories for the task executors: threads are numbered under a name prefix.
 */
public final class ThreadFactories {

    private ThreadFactories() {
    }

    /**
     * A factory whose threads are named "prefix-1", "prefix-2", ...; a null prefix names them
     * "task-N".
     */
    public static ThreadFactory newThreadFactory(String namePrefix) {
        final String prefix = namePrefix != null ? namePrefix : "task";
        final AtomicInteger count = new AtomicInteger();
        return runnable -> new Thread(runnable, prefix + "-" + count.incrementAndGet());
    }
}
