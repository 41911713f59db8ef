/*
 * Stand-in for a React Native class that the served react-native 0.20.1 lacks (added in later
 * React Native versions, which no registry serves as a Maven artifact that fits): the listener
 * that receives a permission request's result.
 */
package com.facebook.react.modules.core;

public interface PermissionListener {
    /**
     * True when the listener is done and may be dropped.
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
