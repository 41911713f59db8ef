/*
 * Forwards a finished inner task's outcome to the TaskCompletionSource of the ContinuationRunnable
 * that created it, checking cancellation before error before result; reading the error through
 * getError marks it observed.
 */
package app.tasks;

class ContinuationHandler implements Continuation{

    final ContinuationRunnable r;

    ContinuationHandler(final ContinuationRunnable runnable){
        this.r=runnable;
    }

    @Override public Void then(Task2 task){
        if (task.isCancelled()) {
            r.taskCompletionSource.setCancelled();
        } else if (task.isFaulted()) {
            r.taskCompletionSource.setError(task.getError());
        } else {
            r.taskCompletionSource.setResult(task.getResult());
        }
        return null;
    }
}
