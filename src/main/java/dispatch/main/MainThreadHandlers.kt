@file:JvmName("MainThreadHandlers")

package dispatch.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Provides access to the primary thread's dispatcher.
 * It is null if the dispatcher could not be created.
 */
@JvmField
val mainDispatcher: MainDispatcherBase? =
    runCatching { HandlerDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

/**
 * Creates a Handler for the given looper. When [async] is set, an asynchronous Handler is
 * created through createAsync on SDK 28 and above, and through the hidden constructor on
 * earlier versions, falling back to a plain Handler if that constructor is missing.
 *
 * @param looper The Looper to be used by the Handler.
 * @param async Whether the Handler should operate asynchronously.
 * @return Handler created with the provided parameters.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        // Reflection failures here are not caught locally. For mainDispatcher they end in
        // runCatching.
        if (Build.VERSION.SDK_INT >= 28) {
            val asyncHandlerMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return asyncHandlerMethod.invoke(null, looper) as Handler
        }

        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
            // The arguments are the looper, no callback, and async set to true.
            return constructor.newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
        }
    }

    // This line is reached when async is false or when the hidden constructor does not exist.
    return Handler(looper)
}
