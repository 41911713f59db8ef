package com.moengage.core.internal.model

import ek.Logger
import uj.SdkTask
import java.util.concurrent.Executors

/**
 * Stand-in for the MoEngage SDK's instance (the SDK is not served): one app id's metadata, its
 * logger and its task handler, which runs the instance's tasks one after another off the
 * caller's thread.
 */
class SdkInstance(val instanceMeta: InstanceMeta) {
    val logger = Logger("MoEngage_${instanceMeta.instanceId}")
    val taskHandler = TaskHandler()

    class InstanceMeta(val instanceId: String)

    class TaskHandler {
        private val executor = Executors.newSingleThreadExecutor()

        fun execute(task: SdkTask) {
            executor.execute { task.runnable() }
        }
    }
}
