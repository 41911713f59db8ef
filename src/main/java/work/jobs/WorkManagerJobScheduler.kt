/*
 * Gives a JobScheduler scoped to the "androidx.work.systemjobscheduler" namespace.
 */
package work.jobs

import android.app.job.JobScheduler

internal object WorkManagerJobScheduler {

    fun getWorkManagerScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
