/*
 * Forwards app start and stop to a new AppLifecycleHandler built on the default instance, and
 * reports whether the SDK is enabled for an appId. Each call does nothing, or returns false, when
 * no matching instance exists.
 */
package app.sdk

import android.content.Context
import app.internal.AppLifecycleHandler
import app.internal.DataBindingBase
import app.internal.ImageLoadCallback

object SdkLifecycle {

    fun onAppStart(context: Context) {
        val instance = DataBindingBase.getDefaultInstance() ?: return
        AppLifecycleHandler(instance).onAppStart(context)
    }

    fun onAppStop(context: Context) {
        val instance = DataBindingBase.getDefaultInstance() ?: return
        AppLifecycleHandler(instance).onAppStop(context)
    }

    fun isSdkEnabled(appId: String): Boolean {
        val instance = DataBindingBase.getInstance(appId) ?: return false
        return ImageLoadCallback.getRepository(instance).getSdkStatus().isEnabled
    }
}
