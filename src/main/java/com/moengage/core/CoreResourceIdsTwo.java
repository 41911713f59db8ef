/*
 * Exposes a single integer constant, resourceId, for other code to read.
 */
package com.moengage.core;

public final class CoreResourceIdsTwo {
    public static final int resourceId = 2131492936;
}
