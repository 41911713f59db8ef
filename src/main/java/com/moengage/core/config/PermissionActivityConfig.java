/*
 * Holds a one-element set naming a single activity class, built once at class load and returned by
 * the static getter.
 */
package com.moengage.core.config;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class PermissionActivityConfig {

    private static final Set<String> permissionActivities =
        SetsKt.setOf("com.moengage.pushbase.internal.activity.PermissionActivity");

    public static final Set getPermissionActivities() {
        return permissionActivities;
    }
}
