package viewutil

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log

/**
 * Opens the energy label's information sheet (a web page or PDF) in the app that handles it.
 */
object EnergyInfoNavigator {
    private const val TAG = "EnergyInfoNavigator"

    /** An empty link does nothing; a link no app handles is logged. */
    @JvmStatic
    fun openLink(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no app opens $url")
        }
    }

    @JvmStatic
    fun navigate(context: Context, url: String?) {
        openLink(context, url)
    }
}
