/*
 * Represents one outcome that settles exactly once as a result, an error or a cancellation, with
 * its state read and written under a single private lock. The package-private trySet methods
 * settle it; the first wins and later calls return false. Continuations added before settling are
 * queued and run in order on the settling thread while the lock is held; those added afterwards
 * are dispatched at once. continueWith gives its new task the continuation's return value, while
 * onSuccess, via ContinuationRunnable, waits on a task the continuation returns.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task2
{
	public interface UnobservedHandler {}
    
    private Exception error;
    private Object result;
    private boolean isCancelledFlag;
    private boolean isCompletedFlag;
    /**
     * A private monitor, so outside code cannot hold it; notifyAll on it wakes any thread waiting
     * on it.
     */
    private final Object lock = new Object();
    /**
     * Queued continuations; set to null once they have run, and only appended to while the task is
     * incomplete.
     */
    private List continuations;
    /**
     * True once getError has returned a non-null error; trySetError resets it before the
     * continuations run, so only reads from then on count.
     */
    private boolean errorHandled;
    private ExceptionHandler unobservedHandler;
    
    /** Executor for background work. */
    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.getBackgroundExecutor();

    /**
     * Runs continuations on the calling thread; the default for {@link #continueWith} and {@link #onSuccess}.
     */
    private static final Executor IMMEDIATE_EXECUTOR = TaskExecutors.getImmediateExecutor();
    
    public static final Executor UI_EXECUTOR = UiExecutors.uiThread();

	/** Cancelled task singleton */
    private static Task2 CANCELLED = new Task2(true);
	private static Task2 COMPLETED_NULL = new Task2((Object)null);
	/**
	 * Boolean.TRUE matches the Object constructor without unboxing, so this holds a result rather
	 * than a cancellation.
	 */
	private static Task2 COMPLETED_TRUE = new Task2(Boolean.TRUE);
	private static Task2 COMPLETED_FALSE = new Task2(Boolean.FALSE);

    /**
     * Package-private; starts pending with an empty continuation list.
     */
    Task2() {
    	continuations = new ArrayList();
    }
    
    private Task2(final Object result) {
        this();
        trySetResult(result);
    }

    /**
     * true settles as cancelled, false as a null result.
     */
    private Task2(final boolean cancelled) {
        this();
        if (cancelled) {
        	trySetCancelled();
        } else {
        	trySetResult(null);
        }
    }
    
    /**
     * Same as callWithCancellation with a null token.
     */
    public static Task2 call(final Callable callable, final Executor executor) {
        return callWithCancellation(callable, executor, null);
    }

    /**
     * The callable's value becomes the result, a CancellationException cancels and other
     * exceptions become the error; if execute itself throws, that is wrapped in WrappedException.
     */
    public static Task2 callWithCancellation(final Callable callable, final Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource tcs = new TaskCompletionSource();
        try
        {
            executor.execute(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        tcs.setResult(callable.call());
                    }
                    catch (CancellationException e) {
                        tcs.setCancelled();
                    }
                    catch (Exception e1) {
                        tcs.setError(e1);
                    }
                }
            });
        } catch (Exception e1) {
            tcs.setError(new WrappedException(e1));
        }
        return tcs.getTask();
    }

    /**
     * Unlike runContinuation, hands the continuation to ContinuationRunnable, which waits on any
     * task it returns.
     */
    private static void scheduleContinuation(final TaskCompletionSource tcs, final Continuation continuation, final Task2 task, final Executor executor, final CancellationToken cancellationToken) {
        try
        {
            executor.execute(new ContinuationRunnable(cancellationToken, tcs, continuation, task));
        }
        catch (Exception e1) {
            tcs.setError(new WrappedException(e1));
        }
    }
    
    private static void runContinuation(final TaskCompletionSource tcs, final Continuation continuation, final Task2 task, final Executor executor, final CancellationToken cancellationToken) {
        try
        {
            executor.execute(new Runnable() {
                @Override
                public void run()
                {
                    try
                    {
                        Object result = continuation.then(task);
                        // The return value is stored as is, even when it is a Task2.
                        tcs.setResult(result);
                    }
                    catch (CancellationException ce) {
                        tcs.setCancelled();
                    }
                    catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new WrappedException(e));
        }
    }
    
    /**
     * Creates a task that completes with the specified error.
     */
    public static Task2 forError(final Exception error)
    {
        // Builds a fresh task on each call; no error instances are shared.
        TaskCompletionSource tcs = new TaskCompletionSource();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Creates a task that completes with the specified result.
     */
    public static Task2 forResult(Object result)
    {
    	// forResult(null) and forResult(Boolean.FALSE) return shared tasks; forResult("x") builds
    	// a new one each call.
    	if (result == null) {
    		return COMPLETED_NULL;
    	} else if (result instanceof Boolean) {
    		return ((Boolean)result).booleanValue() ? COMPLETED_TRUE : COMPLETED_FALSE;
    	} else {
	        TaskCompletionSource tcs = new TaskCompletionSource();
	        tcs.setResult(result);
	        return tcs.getTask();
    	}
    }

    public static UnobservedHandler defaultUnobservedHandler() {
    	return null;
    }
    
    /**
     * Runs under the lock on the settling thread; a continuation that throws a RuntimeException
     * stops the loop and propagates out of the trySet call.
     */
    private void runContinuations()
    {
    	synchronized(lock)
    	{
	        for (Iterator i = continuations.iterator(); i.hasNext();) {
	            Continuation continuation = (Continuation)i.next();
	            try
	            {
					continuation.then(this);
	            }
	            catch (RuntimeException e1)
	            {
	                throw e1;
	            }
	            catch (Exception e1)
	            {
	                throw new RuntimeException(e1);
	            }
	        }
	        // Null marks the list consumed; callers check isCompleted under the same lock before
	        // appending, so none append afterwards.
	        continuations = null;
    	}
    }
    
    /**
     * Adds a synchronous continuation to this task, returning a new task 
     * that completes after the continuation has finished running. This method 
     * is equivalent to {@code continueWithExecutor(continuation, IMMEDIATE_EXECUTOR, null)}.
     */
    public Task2 continueWith(final Continuation continuation)
    {
        return continueWithExecutor(continuation, IMMEDIATE_EXECUTOR, (CancellationToken)null);
    }

    /**
     * Adds a continuation to this task, returning a new task that completes with the
     * value returned by the continuation.
     */
    public Task2 continueWithExecutor(final Continuation continuation, final Executor executor, final CancellationToken token)
    {
    	final TaskCompletionSource tcs = new TaskCompletionSource();
        boolean completed = false;
        // Checking completion and appending under one lock means a continuation cannot slip in
        // after runContinuations has drained the list.
        synchronized (lock)
        {
            completed = isCompleted();
            if (!completed)
                continuations.add(new Continuation() {
                    public Void then(Task2 t) {
                        runContinuation(tcs, continuation, t, executor, null);
                        return null;
                    }
                });
        }
        // An already settled task dispatches immediately, outside the lock.
        if (completed) {
            runContinuation(tcs, continuation, this, executor, token);
        }
        return (Task2)tcs.getTask();
    }
        
    /**
     * Adds a synchronous continuation to this task. This method 
     * is equivalent to {@code onSuccessExecutor(continuation, IMMEDIATE_EXECUTOR, null)}.
     */
    public Task2 onSuccess(final Continuation continuation) {
        return onSuccessExecutor(continuation, IMMEDIATE_EXECUTOR, null);
    }
    
    /**
     * Adds a continuation to this task, returning a new task that completes after the 
     * task returned by the continuation has completed.
     */
    public Task2 onSuccessExecutor(final Continuation continuation, final Executor executor, final CancellationToken token)
    {
    	final TaskCompletionSource tcs = new TaskCompletionSource();
        boolean completed = false;
        synchronized (lock)
        {
            completed = isCompleted();
            if (!completed)
                continuations.add(new Continuation() {
                    public Void then(Task2 t) {
                        scheduleContinuation(tcs, continuation, t, executor, null);
                        return null;
                    }
                });
        }
        if (completed) {
            scheduleContinuation(tcs, continuation, this, executor, token);
        }
        return (Task2)tcs.getTask();
    }

    public Exception getError()
    {
        synchronized (lock) {
            // Returning a non-null error marks it handled, which trySetError checks after the
            // continuations run.
            if (error != null) {
                errorHandled = true;
            }
            return error; 
        }
    }
    
    public Object getResult()
    {
        synchronized (lock) { 
            return result; 
        }
    }

    public boolean isCancelled()
    {
        synchronized (lock) { 
            return isCancelledFlag; 
        }
    }
    
    public boolean isCompleted()
    {
        synchronized (lock) { 
            return isCompletedFlag; 
        }
    }
    
    /**
     * Goes through getError, so merely asking isFaulted also marks the error handled.
     */
    public boolean isFaulted()
    {
        synchronized (lock) { 
            return getError() != null; 
        }
    }

    /**
     * As in trySetError and trySetResult, the first settle wins; here both flags are set before
     * the continuations see the task.
     */
    boolean trySetCancelled() {
        synchronized (lock)
        {
            if (isCompletedFlag) {
                return false;
            }
            isCompletedFlag = true;
            isCancelledFlag = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }
    
    boolean trySetError(Exception error) {
        synchronized (lock)
        {
            if (isCompletedFlag) {
                return false;
            }
            isCompletedFlag = true;
            this.error = error;
            errorHandled = false;
            lock.notifyAll();
            runContinuations();
            // Any continuation that called getError or isFaulted has set errorHandled by now;
            // defaultUnobservedHandler returns null and its result is discarded.
            if (!errorHandled) {
                defaultUnobservedHandler();
            }
            return true;
        }  
    }

    boolean trySetResult(Object result) {
        synchronized (lock)
        {
            // A second result, error or cancel after settling leaves the first outcome untouched.
            if (isCompletedFlag) {
                return false;
            }

            isCompletedFlag = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
