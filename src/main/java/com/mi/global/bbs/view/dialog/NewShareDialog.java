package com.mi.global.bbs.view.dialog;

import android.app.Activity;

import com.facebook.CallbackManager;

import sharing.ShareHelper;

/**
 * The forum's share sheet for a page (title and link): the app's share sheet (ShareHelper), whose
 * targets share the link to the social apps, Telegram or the clipboard. The Facebook share answers
 * to the screen's callback manager.
 */
public class NewShareDialog {
    private final Activity activity;
    private String shareTitle;
    private String shareUrl;
    private CallbackManager callbackManager;

    public NewShareDialog(Activity activity) {
        this.activity = activity;
    }

    public NewShareDialog setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public NewShareDialog setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public NewShareDialog setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        return this;
    }

    public void show() {
        new ShareHelper().share(activity, activity, null, "bbs", shareTitle, shareTitle, shareUrl, null, shareTitle, null);
    }
}
