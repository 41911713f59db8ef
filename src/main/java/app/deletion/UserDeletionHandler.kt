/*
 * Holds a deletion-in-progress flag for one SDK instance; the flag starts false and can only be
 * read from outside.
 */
package app.deletion

import com.moengage.core.internal.model.SdkInstance

internal class UserDeletionHandler(
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_UserDeletionHandler"

    private var isDeletionInProgress = false

    fun isDeletionInProgress() = isDeletionInProgress
}
