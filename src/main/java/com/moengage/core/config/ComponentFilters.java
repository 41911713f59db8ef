package com.moengage.core.config;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ComponentFilters {
    /**
     * All three sets are the empty set, and this class itself never adds to them.
     */
    private static final Set<Class<?>> excludedClasses = SetsKt.emptySet();
    private static final Set<Class<?>> trackedClasses = SetsKt.emptySet();
    private static final Set<String> excludedClassNames = SetsKt.emptySet();

    public static final Set<Class<?>> getExcludedClasses() {
        return excludedClasses;
    }

    public static final Set<Class<?>> getTrackedClasses() {
        return trackedClasses;
    }

    public static final Set<String> getExcludedClassNames() {
        return excludedClassNames;
    }
}
