/*
 * Builds the SDK's dependency component on first use from an Android context and a lifecycle
 * owner. Each module is created here, and ApiComponentImpl receives six of them. The app and
 * storage modules reach it only through the repository module. Both constructor arguments are
 * captured by the lazy block, so they stay referenced until the component is built.
 */
package zenvotra.sdk.coresdk.basecomponent.BaseComponent

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import core.AnalyticsModule
import core.ApiComponent
import core.ApiComponentImpl
import core.ApiModule
import core.AppModule
import core.LifecycleModule
import core.NetworkModule
import core.RepositoryModule
import core.SessionModule
import core.StorageModule
import dagger.internal.Preconditions

@Keep
open class BaseApiInjectorEntry(owner: Context, lifecycleOwner: LifecycleOwner) {
    // The component graph is assembled module by module, as a generated component builder would do it.
    val apiComponent: ApiComponent by lazy {
        val appModule = Preconditions.checkNotNull(AppModule(owner))
        // The builder requirement fails at this point if the app module is null, before any other
        // module is created.
        Preconditions.checkBuilderRequirement(appModule, AppModule::class.java)
        val storageModule = StorageModule()
        // The repository module is the only consumer of the app and storage modules in this graph.
        val repositoryModule = RepositoryModule(appModule, storageModule)
        val networkModule = NetworkModule()
        val apiModule = ApiModule()
        val analyticsModule = AnalyticsModule()
        val sessionModule = SessionModule()
        val lifecycleModule = LifecycleModule(owner, lifecycleOwner)
        Preconditions.checkNotNull(networkModule)
        Preconditions.checkNotNull(apiModule)
        Preconditions.checkNotNull(analyticsModule)
        Preconditions.checkNotNull(sessionModule)
        Preconditions.checkNotNull(lifecycleModule)
        ApiComponentImpl(
            repositoryModule,
            networkModule,
            apiModule,
            analyticsModule,
            sessionModule,
            lifecycleModule
        )
    }
}
