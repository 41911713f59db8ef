package com.mi.global.shopcomponents.webview;

import android.graphics.Bitmap;

import com.mi.global.shop.webview.ShopWebChromeClient;

/**
 * The shop's web chrome client as the newer screens name it: the old shop's ShopWebChromeClient
 * (video poster, page alerts as toasts). The poster is made once per screen and dropped with
 * release() when the screen goes.
 */
public class BaseWebChromeClient extends ShopWebChromeClient {

    private Bitmap poster;

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (poster == null) {
            poster = super.getDefaultVideoPoster();
        }
        return poster;
    }

    /** Drops the video poster; a later video makes it again. */
    public void release() {
        poster = null;
    }
}
