/*
 * Gives onComplete an empty body, so a subclass only has to implement onGranted and onDenied.
 */
package app.permission;

public abstract class PermissionCallbackAdapter implements PermissionCallback {
    @Override
    public void onComplete() {
    }
}
