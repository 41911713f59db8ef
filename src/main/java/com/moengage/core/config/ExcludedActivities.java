/*
 * Holds a fixed set of four fully qualified activity class names, built once at class load and
 * returned by the static getter.
 */
package com.moengage.core.config;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ExcludedActivities {
    private static final Set<String> activityNames =
        SetsKt.setOf(new String[]{"com.moengage.pushbase.activities.PushTracker", "com.moengage.pushbase.activities.SnoozeTracker",
            "com.moengage.integrationverifier.internal.IntegrationVerificationActivity",
            "com.moengage.pushbase.internal.activity.PermissionActivity"});

    /**
     * The getter returns the raw Set type, so callers see the elements as Object and must cast
     * them to String.
     */
    public static final Set getActivityNames() {
        return activityNames;
    }
}
