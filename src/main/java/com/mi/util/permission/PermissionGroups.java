/*
 * Groups runtime permissions into fixed arrays, one per feature, so a caller can check or request
 * a feature's permissions in one call; the private constructor blocks instantiation.
 */
package com.mi.util.permission;

import android.Manifest;

/**
 * The runtime permissions that one feature asks for together.
 */
public final class PermissionGroups {
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionGroups() {
    }
}
