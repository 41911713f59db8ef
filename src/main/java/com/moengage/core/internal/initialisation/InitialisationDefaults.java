/*
 * Supplies the fallback data center, DATA_CENTER_1, through a static getter over a constant field.
 */
package com.moengage.core.internal.initialisation;

import com.moengage.core.DataCenter;

public final class InitialisationDefaults {
    private static final DataCenter defaultDataCenter = DataCenter.DATA_CENTER_1;

    public static final DataCenter getDefaultDataCenter() {
        return defaultDataCenter;
    }
}
