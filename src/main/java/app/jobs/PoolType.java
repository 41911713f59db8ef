/*
 * Names three kinds of thread pool: unrestricted size, restricted size, and one that supports
 * delayed execution.
 */
package app.jobs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PoolType {

    /**
     * 任意数量
     */
    UNRESTRICTED_POOL_SIZE,
    /**
     * 有限个数量
     */
    RESTRICTED_POOL_SIZE,
    /**
     * 支持延时执行
     */
    SCHEDULED_POOL,
    ;

    /**
     * Kotlin EnumEntries view over values(), built once when the class loads.
     */
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

}
