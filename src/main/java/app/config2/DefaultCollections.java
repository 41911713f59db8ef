/*
 * Creates one empty set and two separate empty lists once, when the class loads, and each getter
 * returns the same instance on every call.
 */
package app.config2;

import java.util.List;
import java.util.Set;

import collections.CollectionUtils;
import collections.SetFactory;

public abstract class DefaultCollections {
    private static final List defaultList = CollectionUtils.emptyList();
    private static final List defaultBatch = CollectionUtils.emptyList();
    private static final Set defaultSet = SetFactory.empty();

    public static final List getDefaultList() {
        return defaultList;
    }

    public static final List getDefaultBatch() {
        return defaultBatch;
    }

    public static final Set getDefaultSet() {
        return defaultSet;
    }
}
