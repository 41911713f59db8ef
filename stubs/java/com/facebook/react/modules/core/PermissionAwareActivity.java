/*
 * Stand-in for a React Native class that the served react-native 0.20.1 lacks (added in later
 * React Native versions): an activity that asks for permissions on React Native's behalf and hands
 * the result to a PermissionListener. Activity already implements the first three methods.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    boolean shouldShowRequestPermissionRationale(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
