package aj

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the MoEngage SDK's registry of initialised instances (the SDK is not served). The
 * SDK's initialisation would add an instance per app id; the app never initialises MoEngage, so
 * it stays empty.
 */
object SdkInstanceRegistry {
    private val instances = ConcurrentHashMap<String, SdkInstance>()

    fun allInstances(): Map<String, SdkInstance> = HashMap(instances)
}
