/*
 * Delays launching work for each token. schedule stores a runnable under the token and asks
 * RunnableScheduler to run it after delayMillis, which defaults to 90 minutes. When it runs, it
 * calls launcher.launch with the token and 3. cancel removes the pending runnable and cancels it.
 * The map is guarded by lock, while the calls into the scheduler happen outside the lock.
 */
package app.scheduler

import app.store2.KeyHolder
import app.store2.WorkLauncher
import app.work.RunnableScheduler

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedWorkScheduler(runnableScheduler: RunnableScheduler, launcher: WorkLauncher, delayTimeMs: Long) {
    private val runnableScheduler: RunnableScheduler

    private val launcher: WorkLauncher

    private val delayMillis: Long

    private val lock: Any = Any()

    private val pendingRunnables: MutableMap<KeyHolder, Runnable> = LinkedHashMap<KeyHolder, Runnable>()

    init {
        this.runnableScheduler = runnableScheduler
        this.launcher = launcher
        this.delayMillis = delayTimeMs
    }

    /**
     * 90 minutes is 5,400,000 ms.
     */
    constructor(runnableScheduler: RunnableScheduler, launcher: WorkLauncher) : this(
        runnableScheduler,
        launcher,
        TimeUnit.MINUTES.toMillis(90L)
    ) {
    }

    fun cancel(token: KeyHolder) {
        // Only the map lookup is done under the lock. An unknown token returns null, and then
        // nothing is cancelled.
        val runnable = synchronized(this.lock) {
            this.pendingRunnables.remove(token)
        }
        if (runnable != null) {
            this.runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: KeyHolder) {
        val runnable = Runnable { this.launchToken(token) }
        val previous = synchronized(this.lock) {
            // Recorded before scheduling so cancel can find it at once. Scheduling a token again
            // replaces the stored runnable, and the earlier one is cancelled.
            this.pendingRunnables.put(token, runnable)
        }
        if (previous != null) {
            this.runnableScheduler.cancel(previous)
        }
        // Scheduled only after any earlier runnable has been cancelled, so each token has at most
        // one runnable outstanding.
        this.runnableScheduler.scheduleWithDelay(this.delayMillis, runnable)
    }

    private fun launchToken(token: KeyHolder) {
        this.launcher.launch(token, 3)
    }


}
