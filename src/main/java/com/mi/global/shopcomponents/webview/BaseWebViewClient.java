package com.mi.global.shopcomponents.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the shop's pages: web addresses load in the page; phone, mail and market
 * links go to the apps that handle them; a page whose certificate fails is not shown.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        if ("tel".equalsIgnoreCase(scheme) || "mailto".equalsIgnoreCase(scheme)
                || "sms".equalsIgnoreCase(scheme) || "market".equalsIgnoreCase(scheme)) {
            return openOutside(view.getContext(), new Intent(Intent.ACTION_VIEW, uri));
        }
        return false;
    }

    private static boolean openOutside(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for it: the link does nothing
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * Answers a request from the first of the given assets that the app bundles, with the type
     * its name tells; null (the network answers) when none of them is bundled.
     */
    protected WebResourceResponse interceptLocalResource(String tag, WebView view, String url, String[] localResources) {
        for (String asset : localResources) {
            try {
                String ext = MimeTypeMap.getFileExtensionFromUrl(asset);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return new WebResourceResponse(mime != null ? mime : "application/octet-stream", "UTF-8",
                        view.getContext().getAssets().open(asset));
            } catch (java.io.IOException e) {
                Log.w(tag, "no bundled " + asset + " for " + url);
            }
        }
        return null;
    }
}
