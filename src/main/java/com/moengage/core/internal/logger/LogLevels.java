/*
 * Two-way lookup between lowercase log-level names and the integers 0 to 5. A higher number means
 * more verbose output, following the order in the comment above.
 */
package com.moengage.core.internal.logger;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/*
 Order of Levels -

 NO_LOG
 ERROR
 WARN
 INFO
 DEBUG
 VERBOSE
 */
public final class LogLevels {
    /**
     * Keys are lowercase, so looking up "DEBUG" returns null unless the caller lowercases it
     * first.
     */
    private static final HashMap<String, Integer> levelsByName = MapsKt.hashMapOf(TuplesKt.to("no_log", 0), TuplesKt.to("error", 1), TuplesKt.to("warn", 2), TuplesKt.to("info", 3), TuplesKt.to("debug", 4), TuplesKt.to("verbose", 5));

    /**
     * Inverse of levelsByName; the getters return both live maps, so any edit must keep the two in
     * step.
     */
    private static final HashMap<Integer, String> namesByLevel = MapsKt.hashMapOf(TuplesKt.to(0, "no_log"), TuplesKt.to(1, "error"), TuplesKt.to(2, "warn"), TuplesKt.to(3, "info"), TuplesKt.to(4, "debug"), TuplesKt.to(5, "verbose"));

    public static final HashMap<Integer, String> getNamesByLevel() {
        return namesByLevel;
    }

    public static final HashMap<String, Integer> getLevelsByName() {
        return levelsByName;
    }
}
