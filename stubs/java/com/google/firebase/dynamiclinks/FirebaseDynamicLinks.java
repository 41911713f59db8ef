package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

/**
 * Stand-in for Firebase Dynamic Links (a link service that can't be had here): an intent that
 * carries no dynamic link data gives no link, as on a device; resolving a link needs the service
 * and fails.
 */
public class FirebaseDynamicLinks {
    static final String EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_DYNAMIC_LINK_DATA)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new IOException("No Dynamic Links service"));
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
        return Tasks.forException(new IOException("No Dynamic Links service"));
    }
}
