package gr;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed either by running its task (it is a Runnable: hand it to an executor) or by
 * complete(). get() hands the value through adapt(), which subclasses use to give it its type.
 */
public class AsyncFuture extends FutureTask<Object> {

    /**
     * The work whose value completes the future.
     */
    public interface Task {
        Object run() throws Exception;
    }

    /**
     * Told once the future is done.
     */
    public interface Callback<F extends AsyncFuture> {
        void call(F future);
    }

    /**
     * A null task leaves completion to complete().
     */
    public AsyncFuture(final Task task) {
        super(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return task != null ? task.run() : null;
            }
        });
    }

    /**
     * Completes the future with the value; later completions are ignored.
     */
    public void complete(Object result) {
        set(result);
    }

    protected Object adapt(Object result) {
        return result;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return adapt(super.get());
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return adapt(super.get(timeout, unit));
    }
}
