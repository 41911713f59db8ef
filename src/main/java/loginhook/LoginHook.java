package loginhook;

import android.content.Context;

/** Sees the account login page's base context before the page attaches it. */
public interface LoginHook {
    void onAttachBaseContext(Context base);
}
