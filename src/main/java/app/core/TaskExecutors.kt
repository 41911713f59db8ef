/*
 * Supplies a shared background executor and a main-thread Handler, each created lazily on first
 * access and then reused. The pool type is fixed, so makeExecutorService always returns a cached
 * thread pool built with the factory from ThreadFactories.newThreadFactory(null).
 */
package app.core

import android.os.Handler
import android.os.Looper
import app.jobs.PoolType
import app.jobs.ThreadFactories
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskExecutors {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers all get the same
     * executor.
     */
    val executor: ExecutorService by lazy { makeExecutorService() }
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private fun makeExecutorService(): ExecutorService {
        val poolType = PoolType.UNRESTRICTED_POOL_SIZE
        val threadFactory = ThreadFactories.newThreadFactory(null)

        return when (poolType) {
            PoolType.UNRESTRICTED_POOL_SIZE -> {
                Executors.newCachedThreadPool(threadFactory)
            }
            PoolType.RESTRICTED_POOL_SIZE -> {
                Executors.newFixedThreadPool(Int.MAX_VALUE, threadFactory)
            }
            PoolType.SCHEDULED_POOL -> {
                Executors.newScheduledThreadPool(Int.MAX_VALUE, threadFactory)
            }
        }
    }
}
