package common

import android.util.Log

/** Reports a misuse of a shared component: it is written to the error log and the caller goes on. */
fun reportError(message: String) {
    Log.e("ShopError", message)
}
