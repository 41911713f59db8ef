/*
 * Returns every pending job the given JobScheduler reports for this app.
 */
package work.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

internal object PendingJobsQuery {
    fun getPendingJobs(jobScheduler: JobScheduler): MutableList<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
