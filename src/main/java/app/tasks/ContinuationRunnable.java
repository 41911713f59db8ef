/*
 * Runs a Continuation expected to return a Task2 and settles its TaskCompletionSource only when
 * that returned task finishes, through ContinuationHandler; a null return completes with null, a
 * CancellationException cancels, and any other exception becomes the error.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
    final Continuation continuation;
    final Task2 task;
    final TaskCompletionSource taskCompletionSource;

    ContinuationRunnable(final CancellationToken cancellationToken, final TaskCompletionSource tcs, final Continuation continuation, final Task2 task){
        this.taskCompletionSource=tcs;
        this.continuation=continuation;
        this.task=task;
    }
    @Override public void run() {
        try
        {
            // A non-Task2 return fails this cast with ClassCastException, which the generic catch
            // turns into an error.
            Task2 asyncResult = (Task2)continuation.then(task);
            if (asyncResult == null) {
                taskCompletionSource.setResult(null);
            } else {
                asyncResult.continueWith(new ContinuationHandler(ContinuationRunnable.this));
            }
        }
        catch (CancellationException e){
            taskCompletionSource.setCancelled();
        }
        catch (Exception e) {
            taskCompletionSource.setError(e);
        }
    }
}
