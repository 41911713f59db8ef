/*
 * Passes a network request straight to JobInfo.Builder.setRequiredNetwork.
 */
package work.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

fun setRequiredNetwork(builder: JobInfo.Builder, request: NetworkRequest?) {
    builder.setRequiredNetwork(request)
}
