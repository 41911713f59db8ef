package com.mi.util.permission;

/**
 * The answer to a permission request: granted or denied, then always the end of the request.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    /** Called once the request is answered, before onGranted or onDenied. */
    default void onResult() {
    }
}
