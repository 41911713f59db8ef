/*
 * Implements LocalRepository by forwarding each method it overrides, unchanged, to the repository
 * passed in, and returns that repository's results as they are. It adds no state, checks or
 * caching of its own, so its behavior, including any exceptions thrown, is exactly that of the
 * wrapped repository.
 */
package app.repo

import app.debugger.DebuggerState
import app.storage.LocalRepository

internal class DelegatingRepository(localRepository: LocalRepository) : LocalRepository {

    private val delegate = localRepository

    override fun getDebuggerLogConfig(): DebuggerState =
        delegate.getDebuggerLogConfig()

    override fun storeDebuggerLogConfig(debuggerLogConfig: DebuggerState) =
        delegate.storeDebuggerLogConfig(debuggerLogConfig)

    override fun getUniqueId(): String =
        delegate.getUniqueId()

    override fun getSessionId(): String =
        delegate.getSessionId()

    override fun clearDebuggerData() =
        delegate.clearDebuggerData()

    override fun clearSessionId() =
        delegate.clearSessionId()

    override fun storeSessionId(sessionId: String) =
        delegate.storeSessionId(sessionId)

    override fun clearDebuggerLogConfig() =
        delegate.clearDebuggerLogConfig()
}
