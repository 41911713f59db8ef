package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google's App Indexing action (App Indexing, a Google service, is not served and
 * can't be had here): what the user views, as the app reports it to AppIndex.AppIndexApi.
 */
public final class Action {
    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }

    @Override
    public String toString() {
        return type + " " + title + " " + webUrl + " " + appUri;
    }
}
