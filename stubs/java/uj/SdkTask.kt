package uj

/**
 * Stand-in for the MoEngage SDK's task (the SDK is not served): a named job for an instance's
 * task handler; a synchronous task waits for the ones before it.
 */
class SdkTask(val tag: String, val isSynchronous: Boolean, val runnable: () -> Unit)
