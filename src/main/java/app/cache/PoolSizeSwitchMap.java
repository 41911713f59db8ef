/*
 * Builds a table, once at class load, that maps each PoolType ordinal to a branch number: 1, 2 or
 * 3 for the three listed constants and 0 for any other constant.
 */
package app.cache;

import app.jobs.PoolType;

public abstract class PoolSizeSwitchMap {
    /***
     * PoolType 常量对应的 switch 分支序号
     */
    public static final int[] $SwitchMap$executor$PoolType;

    static {
        // The array is sized from values().length, so indexing with any PoolType ordinal stays in
        // bounds, including constants that are not listed below.
        int[] map = new int[PoolType.values().length];
        map[PoolType.UNRESTRICTED_POOL_SIZE.ordinal()] = 1;
        map[PoolType.RESTRICTED_POOL_SIZE.ordinal()] = 2;
        map[PoolType.SCHEDULED_POOL.ordinal()] = 3;
        $SwitchMap$executor$PoolType = map;
    }

}
