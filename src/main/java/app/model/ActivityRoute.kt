/*
 * Holds an activity name plus a URI and an extras bundle, either of which may be null.
 */
package app.model

import android.net.Uri
import android.os.Bundle

class ActivityRoute(
    val activityName: String,
    val uri: Uri?,
    val extras: Bundle?
)
