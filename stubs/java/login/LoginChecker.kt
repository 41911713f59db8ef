package login

import android.util.Log

/**
 * Stand-in for the account service's push sign-in hook (a sign-in service that can't be had): the
 * push service hands it the device's token and asks it about each message first. A message is a
 * sign-in request when its data says type "login"; such a request is written to the log and
 * consumed, since no sign-in service stands behind it. Every other message is left to the
 * notification path.
 */
class LoginChecker private constructor() {
    companion object {
        private const val TAG = "LoginChecker"
        private const val KEY_TYPE = "type"
        private const val TYPE_LOGIN = "login"

        /** The latest push token, which the sign-in service would address this device by. */
        @Volatile
        var token: String? = null
            private set

        fun saveToken(token: String) {
            this.token = token
        }

        fun isLoginMessage(data: Map<String, String>?): Boolean = data?.get(KEY_TYPE) == TYPE_LOGIN

        fun handleLoginMessage(data: Map<String, String>) {
            Log.i(TAG, "sign-in request $data (no sign-in service here)")
        }
    }
}
