package com.moengage.core.config;

import java.util.Set;

import kotlin.collections.j0;

public final class ComponentFilters {
    /**
     * All three sets come from j0.b(), and this class itself never adds to them.
     */
    private static final Set<Class<?>> excludedClasses = j0.b();
    private static final Set<Class<?>> trackedClasses = j0.b();
    private static final Set<String> excludedClassNames = j0.b();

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
