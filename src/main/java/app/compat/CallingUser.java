package app.compat;

import android.os.Binder;

/**
 * Resolves the Android user id of a uid.
 */
public abstract class CallingUser {
    // Each Android user owns a block of this many uids.
    private static final int PER_USER_RANGE = 100000;

    public static final int currentUserId() {
        int uid = Binder.getCallingUid();
        return userIdFromUid(uid);
    }

    public static final int userIdFromUid(int uid) {
        // Integer division drops the per-app part: uid 1010123 gives user 10, and any uid below
        // 100000 gives user 0.
        return uid / PER_USER_RANGE;
    }
}
