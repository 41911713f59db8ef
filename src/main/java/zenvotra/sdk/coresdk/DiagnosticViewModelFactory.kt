/*
 * Builds a new Play Integrity service on each get call, using the context from the injected
 * holder.
 */
package zenvotra.sdk.coresdk

import com.google.android.play.core.integrity.IntegrityManagerFactory
import javax.inject.Provider

class DiagnosticViewModelFactory(
    private val appComponent: AppComponent,
    private val servicesProvider: Provider<ContextHolder>
) : Provider<StringResultCallbackApi> {
    override fun get(): StringResultCallbackApi {
        val services = servicesProvider.get()
        val modelClass = StringResultCallbackApi::class.java
        if (modelClass != StringResultCallbackApi::class.java) {
            throw Throwable("Unexpected Diagnostic Class")
        }
        // The manager gets the application context, while the service receives the holder's
        // context as is.
        val manager = IntegrityManagerFactory.create(services.context.applicationContext)
        return PlayIntegrityService(services.context, manager)
    }
}
