package logger

import android.content.Context
import callback.RemoteLogSetupListener
import com.moengage.core.internal.model.SdkInstance
import app.config.RemoteLogConfig
import app.lifecycle.ActivityTracker
import model.DebuggerState
import model.RemoteLogSource
import provider.DataBindingBase
import provider.InstanceRegistry
import time.now

internal object RemoteLogManager : RemoteLogSetupListener {
    private var loggerInitialised: Boolean = false
    private val lock = Any()
    private const val tag = "Core__RemoteLogManager "

    /**
     * Instances for which the remote log adapters were added
     */
    private var instanceMap: MutableMap<SdkInstance, Boolean> = LinkedHashMap()

    /**
     * Sets up remote logging when initiated from Sdk Debugger
     */
    private fun setupSdkDebuggerLogger(androidContext: Context, sdkInstance: SdkInstance) {
        sdkInstance.d.dispatch(message = { "${tag}setupSDKDebuggerLogger() : " })
        val debuggerLogConfig =
            DataBindingBase.getConfigStore(androidContext, sdkInstance).getDebuggerState()
        // An expiry of -1 never expires; any other expiry must still be in the future.
        if (debuggerLogConfig.enabled && (debuggerLogConfig.expiry > now() || debuggerLogConfig.expiry == -1L)) {
            sdkInstance.addRemoteAdaptersIfRequired(androidContext)
            // Only remoteLogConfig is replaced, so the debugger's level takes over from whatever
            // the remote config set.
            sdkInstance.f(
                sdkInstance.d().copy(
                    remoteLogConfig = RemoteLogConfig(
                        loggingEnabled = true,
                        logLevel = debuggerLogConfig.logLevel
                    )
                )
            )
        }
    }

    /**
     * Adds the global and the instance remote log adapters if they were not added yet.
     */
    private fun SdkInstance.addRemoteAdaptersIfRequired(context: Context) {
        d.dispatch(message = { "${tag}addRemoteAdaptersIfRequired() : " })
        // The activity listener and the global adapter are added once per process, however many
        // instances enable remote logging.
        if (!loggerInitialised) {
            d.dispatch(message = { "${tag}addRemoteAdaptersIfRequired() : initialising global remote logging" })
            ActivityTracker.addListener(this@RemoteLogManager)
            Logger.addAdapter(GlobalLogAdapter(context))
            loggerInitialised = true
        }
        // Each instance gets its own RemoteLogAdapter at most once.
        if (instanceMap[this] == null) {
            d.dispatch(message = { "${tag}addRemoteAdaptersIfRequired() : adding instance remote log adapters" })
            d.addAdapter(RemoteLogAdapter(context, this))
            instanceMap[this] = true
        }
    }

    /**
     * Disables remote logging and resets the log store
     */
    fun disableLogger(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.d.dispatch(message = { "${tag}disableLogger() : disabling remote logging" })
        // Clearing the debugger state stops a later debugger setup from re-enabling logging from
        // stale state. Adapters stay registered; with loggingEnabled false, GlobalLogAdapter skips
        // this instance for every level.
        if (sdkInstance.d().remoteLogConfig.loggingEnabled) {
            DataBindingBase.getLogStore(context, sdkInstance).reset()
            DataBindingBase.getConfigStore(context, sdkInstance).clearDebuggerState()
            sdkInstance.f(
                sdkInstance.d().copy(
                    remoteLogConfig = RemoteLogConfig(
                        loggingEnabled = false,
                        logLevel = 0
                    )
                )
            )
        } else {
            sdkInstance.d.dispatch(
                message = { "${tag}disableLogger() : logs already disabled" },
                level = Logger.WARNING
            )
        }
    }

    /**
     * Sets up logger adapters for the given [remoteLogSource] on the instance's task handler.
     *
     * Any exception thrown during the setup is caught and logged.
     */
    fun setupLogger(context: Context, sdkInstance: SdkInstance, remoteLogSource: RemoteLogSource) {
        sdkInstance.e().submit {
            try {
                // loggerInitialised and instanceMap are shared by all instances, so setups are
                // serialised on one lock; both setup paths are reached only from here.
                synchronized(lock) {
                    sdkInstance.d.dispatch(message = { "${tag}setupLogger() : $remoteLogSource" })
                    when (remoteLogSource) {
                        // If invoked from debugger then don't care if remote log is disabled currently, set it up
                        RemoteLogSource.SDK_DEBUGGER -> setupSdkDebuggerLogger(context, sdkInstance)
                        RemoteLogSource.REMOTE_CONFIG -> setupRemoteConfigLogger(context, sdkInstance)
                    }
                }
            } catch (throwable: Throwable) {
                sdkInstance.d.dispatch(
                    level = Logger.ERROR,
                    throwable = throwable,
                    message = { "${tag}setupLogger() : " }
                )
            }
        }
    }

    /**
     * Sets up logging from remote configuration.
     *
     * Instances already recorded in [instanceMap] have their remote log adapters set up and are skipped.
     */
    private fun setupRemoteConfigLogger(androidContext: Context, sdkInstance: SdkInstance) {
        sdkInstance.d.dispatch(message = { "${tag}setupRemoteConfigLogger() : " })
        val remoteConfig = sdkInstance.d().remoteLogConfig
        // Runs only for instances not yet in instanceMap. The saved state has expiry -1, so a
        // later debugger setup treats it as active with no time limit.
        if (remoteConfig.loggingEnabled && instanceMap[sdkInstance] == null) {
            sdkInstance.addRemoteAdaptersIfRequired(androidContext)
            DataBindingBase.getConfigStore(androidContext, sdkInstance).saveDebuggerState(
                DebuggerState(
                    enabled = true,
                    logLevel = remoteConfig.logLevel,
                    expiry = -1 // -1 marks a state without expiry
                )
            )
        }
    }

    /**
     * Resets the log store of every instance with remote logging enabled.
     */
    override fun setupLogger(context: Context) {
        // Only instances with remote logging enabled are touched; each reset runs on that
        // instance's own executor.
        InstanceRegistry.getInstances().values.forEach {
            if (it.d().remoteLogConfig.loggingEnabled) {
                it.e().execute { resetRemoteLogSetup(context, it) }
            }
        }
    }

    private fun resetRemoteLogSetup(context: Context, sdkInstance: SdkInstance) {
        DataBindingBase.getLogStore(context, sdkInstance).reset()
    }
}
