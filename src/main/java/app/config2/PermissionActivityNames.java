/*
 * Builds a one-element set holding a single activity class name, and returns that same set on
 * every call.
 */
package app.config2;

import java.util.Set;

import collections.SetFactory;

public abstract class PermissionActivityNames {
    private static final Set permissionActivity = SetFactory.single("com.moengage.pushbase.internal.activity.PermissionActivity");

    public static final Set getPermissionActivity() {
        return permissionActivity;
    }
}
