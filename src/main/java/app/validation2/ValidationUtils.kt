package app.validation2

import app.core.SdkFlags
import app.core.TaskExecutors

/**
 * The check runs only when both flags are on. By default it always fails, so the throwable is
 * reported.
 */
internal fun reportIfInvalid(throwable: Throwable, validation: () -> Boolean = { false }) {
    if (SdkFlags.isCachingEnabled && SdkFlags.isAnalyticsEnabled && !validation()){
        // Rethrown on a worker thread so it surfaces as an uncaught exception
        TaskExecutors.executor.execute {
            throw throwable
        }
    }
}
