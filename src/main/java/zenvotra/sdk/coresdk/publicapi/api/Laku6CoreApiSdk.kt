/*
 * Public SDK entry point. Construction stores the given settings in CoreSDKConfig, then injects a
 * Play Integrity data source and a utils service from apiComponent.
 */
package zenvotra.sdk.coresdk.publicapi.api

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import core.PlayIntegrityDataSource
import core.PlayIntegrityUtils
import javax.inject.Inject
import zenvotra.sdk.coresdk.basecomponent.BaseComponent.BaseApiInjectorEntry
import zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils.UtilsService
import zenvotra.sdk.coresdk.publicapi.api.ServiceUtils.ServiceUtils
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig

@Keep
class Laku6CoreApiSdk @JvmOverloads constructor(
    val owner: Context,
    val lifecycleOwner: LifecycleOwner,
    val isDev: Boolean = false,
    val resTheme: Int,
    val isSimMandatory: Boolean = true,
    val language: String = "id"
) : BaseApiInjectorEntry(owner, lifecycleOwner) {

    @Inject
    lateinit var playIntegrityDS: PlayIntegrityDataSource

    @Inject
    lateinit var utilsService: UtilsService
    /**
     * Built on first access, after init has injected playIntegrityDS, which it wraps in
     * PlayIntegrityUtils.
     */
    val serviceUtils: ServiceUtils by lazy { PlayIntegrityUtils(playIntegrityDS) }

    init {
        // Stores the settings globally before apiComponent fills the two lateinit fields.
        CoreSDKConfig.initialize(owner, isDev, resTheme, isSimMandatory, language)
        apiComponent.inject(this)
    }

    companion object {
        const val TAG = "Laku6CoreApiSdk"
    }
}
