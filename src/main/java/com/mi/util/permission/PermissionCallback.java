package com.mi.util.permission;

/**
 * The answer to a permission request: granted or denied, then always the end of the request.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    /** Called when the user should first be told why the permission is needed; nothing by default. */
    default void onRationale() {
    }

    /** Called once the request is answered, before onGranted or onDenied. */
    default void onResult() {
    }
}
