/*
 * Reacts to user state changes by running the rich notification logout handling when a logout
 * starts, using the context and SDK instance given at construction; every other state is ignored.
 */
package richpush.user

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import logout.UserLogoutHandler
import user.state.StateEvent
import user.state.StateObserver
import user.state.UserStateData

class RichNotificationUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : StateObserver {

    private val tag = "RichPush_6.2.1_RichNotificationUserStateObserver"

    override fun onStateChange(data: UserStateData) {
        // Any Throwable, including one thrown by the logout handler, is logged and swallowed so it
        // never reaches the caller.
        try {
            sdkInstance.d.log { "$tag onStateChange() : $data" }
            when (data.state) {
                StateEvent.LOGOUT_STARTED -> UserLogoutHandler.handleLogout(context, sdkInstance)
                else -> {
                }
            }
        } catch (t: Throwable) {
            sdkInstance.d.log(1, t) { "$tag onStateChange() : " }
        }
    }
}
