/*
 * Wraps an asynchronous task whose result is a ServiceTokenResult, and turns each way the wait can
 * fail into a ServiceTokenResult carrying an error code, so callers of get never see a checked
 * exception. adapt routes each raw result through processResult, which subclasses may override,
 * and both forms of get funnel into getResult.
 */
package com.xiaomi.passport.servicetoken;

import android.os.RemoteException;

import gr.AsyncFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ServiceTokenFuture extends AsyncFuture {

    /**
     * Creates an instance of {@link ServiceTokenFuture} that is completed as the
     * specified {@link Task} is completed.
     *
     */
    public ServiceTokenFuture(AsyncFuture.Task task) {
        super(task);
    }

    @Override
    protected Object adapt(Object result) {
        // The cast assumes the task produces a ServiceTokenResult; any other type throws
        // ClassCastException here.
        return processResult((ServiceTokenResult) result);
    }

    /**
     * Hook for subclasses to post-process the result before it is returned.
     *
     * @return the result of operation
     */
    protected ServiceTokenResult processResult(ServiceTokenResult result) {
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTokenResult get() {
        return getResult(null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTokenResult get(long timeout, TimeUnit unit) {
        return getResult(timeout, unit);
    }

    private ServiceTokenResult getResult(Long timeout, TimeUnit unit) {
        try {
            // A null timeout or a null unit means waiting with no time limit.
            if (timeout == null || unit == null) {
                return (ServiceTokenResult) super.get();
            } else {
                return (ServiceTokenResult) super.get(timeout, unit);
            }
        } catch (InterruptedException e) {
            // Interruption is reported as a cancellation that carries the exception's message; the
            // result has no account.
            return new ServiceTokenResult.Builder(null)
                    .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_CANCELLED)
                    .setErrorMessage(e.getMessage()).build();
        } catch (ExecutionException e) {
            // A RemoteException cause keeps the ExecutionException's own message, not the cause's.
            if (e.getCause() instanceof RemoteException) {
                return new ServiceTokenResult.Builder(null)
                        .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_REMOTE_EXCEPTION)
                        .setErrorMessage(e.getMessage()).build();
            } else {
                // Other causes map to ERROR_UNKNOWN, using the cause's message when a cause exists
                // and the wrapper's message otherwise.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                return new ServiceTokenResult.Builder(null)
                        .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_UNKNOWN)
                        .setErrorMessage(cause.getMessage()).build();
            }
        } catch (TimeoutException e) {
            // Example: get(5, TimeUnit.SECONDS) that expires yields the message "time out after 5
            // SECONDS".
            return new ServiceTokenResult.Builder(null)
                    .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_TIME_OUT)
                    .setErrorMessage("time out after " + timeout + " " + unit).build();
        }
    }

}
