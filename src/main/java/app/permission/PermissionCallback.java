/*
 * Result hooks that PermissionUtil calls: onComplete first, then onGranted or onDenied.
 */
package app.permission;

public interface PermissionCallback {
     void onGranted();
     void onDenied();
     void onComplete();
}
