package com.mi.util.permission;

import android.Manifest;

/**
 * Runtime permissions that screens ask for together, by group.
 */
public final class Permissions {
    private Permissions() {
    }

    public static final class Group {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};

        private Group() {
        }
    }
}
