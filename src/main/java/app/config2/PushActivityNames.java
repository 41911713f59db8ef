/*
 * Builds a set of five activity class names once, in the static initializer, and returns that same
 * set on every call.
 */
package app.config2;

import java.util.Set;

import collections.SetFactory;

public abstract class PushActivityNames {
    private static final Set excludedActivities;

    static {
        // The permission activity name also appears in the one-element set of
        // PermissionActivityNames.
        excludedActivities = SetFactory.of("com.moengage.pushbase.activities.PushTracker", "com.moengage.pushbase.activities.SnoozeTracker", "com.moengage.pushbase.internal.activity.PermissionActivity", "com.moengage.inapp.internal.activity.MoEInAppActivity", "com.moengage.sdk.debugger.MoEDebuggerActivity");
    }

    public static final Set getExcludedActivities() {
        return excludedActivities;
    }
}
