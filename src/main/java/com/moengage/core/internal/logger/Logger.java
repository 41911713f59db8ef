/*
 * Logging contract with a per-level loggability check and a log call that carries a tag, app id
 * and throwable.
 */
package com.moengage.core.internal.logger;

public interface Logger {

    boolean isLoggable(int level);

    void log(int level, String msg, String tag, String appId, Throwable exception);

}
