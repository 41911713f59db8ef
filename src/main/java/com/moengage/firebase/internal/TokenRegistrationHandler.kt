/*
 * Fetches the FCM push token and passes it to each SDK instance that has FCM registration enabled,
 * retrying until a usable token arrives. registerForPush first checks that some instance enables
 * registration, then asks Firebase for the token; the completion listener goes through
 * handleTokenResult and processPushToken. A failed task, a null or blank token, or an exception
 * while processing schedules a retry on a one-thread scheduled executor, and the retry calls
 * registerForPush again. onAppBackground shuts that shared executor down, which cancels pending
 * retries until a new failure recreates it.
 */
package com.moengage.firebase.internal

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.global.SdkGlobalState
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.getTokenRetryInterval
import com.moengage.pushbase.internal.notifyTokenAvailable
import com.moengage.pushbase.model.TokenType
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object TokenRegistrationHandler {
  private val tag = "FCM_6.6.0_TokenRegistrationHandler"

  /**
   * Created lazily by scheduleTokenRegistrationRetry and replaced whenever it is null or already
   * shut down.
   */
  private var executor: ScheduledExecutorService? = null

  /**
   * Requests the token from Firebase and processes it once the task completes.
   */
  fun registerForPush(context: Context) {
    try {
      Logger.print { "$tag registerForPush() : Will try to register for push" }
      // Returning here schedules no retry, so the retry loop ends once no instance enables FCM
      // registration.
      if (!isPushEnabledForAnyInstance(SdkInstanceManager.getAllInstances())) {
        return
      }

      FirebaseMessaging.getInstance()
          .token
          .addOnCompleteListener { task -> onTokenTaskComplete(context, task) }
    } catch (e: Throwable) {
      Logger.print(1, e) { "$tag registerForPush() : " }
    }
  }

  internal fun onAppBackground(context: Context) {
    try {
      Logger.print { "$tag onAppBackground() : " }
      val executor = executor
      if (executor != null && executor.isShutdown.not()) {
        // shutdownNow drops retries that are still queued; a shut-down executor is not reused, so
        // a later retry builds a new one.
        executor.shutdownNow()
      }
    } catch (t: Throwable) {
      Logger.print(1, t) { "$tag onAppBackground() : " }
    }
  }

  /**
   * Handles the result from the Firebase Messaging token task.
   */
  private fun onTokenTaskComplete(context: Context, task: Task<String>) {
    try {
      handleTokenResult(task, context)
    } catch (e: Throwable) {
      Logger.print(1, e) { "$tag registerForPush() : " }
      // Any exception while handling the result, including one thrown by a controller in
      // processPushToken, leads to another retry.
      scheduleTokenRegistrationRetry(context)
    }
  }

  /**
   * Processes the result of the token task.
   */
  private fun handleTokenResult(task: Task<String>, context: Context) {
    if (task.isSuccessful.not()) {
      Logger.print(1, task.exception) { "$tag processTokenRegistrationResult() : Task<InstanceIdResult> failed. " }
      scheduleTokenRegistrationRetry(context)
      return
    }

    // A blank result counts as a failure: for example, "" or "  " becomes null, so the elvis
    // branch schedules a retry instead of forwarding it.
    val token = task.result?.takeIf { it.isNotBlank() }
    token?.let {
      processPushToken(context, it)
    } ?: scheduleTokenRegistrationRetry(context)
  }

  /**
   * Formats the token and forwards it to the SDK instances with FCM registration enabled.
   */
  internal fun processPushToken(context: Context, pushToken: String) {
    Logger.print { "$tag processPushToken() : Token: $pushToken" }
    val formattedToken = TokenFormatter.format(pushToken)
    // Called once for the token as a whole, before the per-instance delivery below.
    notifyTokenAvailable(formattedToken, TokenType.FCM, FcmSettings.instance.isFcmEnabled())

    SdkInstanceManager.getAllInstances()
        .values
        .forEach { sdkInstance ->
          if (sdkInstance.config
                  .push
                  .fcm
                  .isRegistrationEnabled
          ) {
            FcmInstanceProvider.getControllerForInstance(sdkInstance)
                .onTokenAvailable(context, formattedToken, "MoE")
          }
        }
  }

  /**
   * Schedule a retry for token GENERATION.
   */
  private fun scheduleTokenRegistrationRetry(context: Context) {
    // A disabled SDK gets no retry, which also ends the loop.
    if (SdkGlobalState.instance.isSdkEnabled().not()) {
      return
    }
    Logger.print { "$tag scheduleTokenRegistrationRetry() : " }
    val executor = executor
    if (executor == null || executor.isShutdown) {
      // A shut-down executor rejects new tasks, so a fresh single-thread pool replaces it.
      this.executor = Executors.newScheduledThreadPool(1)
    }
    val retryTokenRegistrationAction = Runnable {
      retryRegistration(context)
    }
    this.executor?.schedule(
        retryTokenRegistrationAction,
        getTokenRetryInterval(SdkInstanceManager.getAllInstances()).toLong(),
        TimeUnit.SECONDS,
    )
  }

  private fun retryRegistration(context: Context) {
    Logger.print { "$tag run() : Will attempt to register for token" }
    // The retry runs the whole flow again, including the check for an instance with registration
    // enabled.
    registerForPush(context)
  }

  /**
   * Returns true if FCM registration is enabled for any SDK instance.
   */
  private fun isPushEnabledForAnyInstance(sdkInstances: Map<String, SdkInstance>): Boolean {
    for (sdkInstance in sdkInstances.values) {
      val config = sdkInstance.config
      val pushKitConfig = config.push
      if (pushKitConfig.fcm.isRegistrationEnabled) {
        return true
      }
    }
    return false
  }
}
