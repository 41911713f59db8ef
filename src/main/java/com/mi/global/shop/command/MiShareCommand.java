/*
 * Shares a link from a web page through the Facebook share dialog. toShare reads title,
 * description, imgUrl, url and platform from the params payload and shares only for platform 1. It
 * reports code 0 to the page, or 1 when reading the payload throws b_2. The dialog is shown from
 * the WebActivity that hosts the command's WebView, so setWebView must come first.
 */
package com.mi.global.shop.command;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mi.global.shop.activity.WebActivity;

import org.b.b_2;
import org.b.c_2;

public class MiShareCommand extends MiCommand {

    public void toShare() {
        try {
            c_2 accountPayload = new c_2(params);
            String title = accountPayload.r("title");
            String description = accountPayload.r("description");
            String imgUrl = accountPayload.r("imgUrl");
            String url = accountPayload.r("url");
            String platformType = accountPayload.r("platform");

            // Any platform value other than 1 shares nothing yet still reports 0.
            switch (platformType) {
                case "1":
                    shareLink(title, description, imgUrl, url);
                    break;
                default:
                    break;
            }
            invokeCallback(0);
        } catch (b_2 e) {
            invokeCallback(1);
            e.printStackTrace();
        }
    }

    private void shareLink(String title, String description, String imgurl, String url) {
        ShareLinkContent shareLinkContent = null;
        // The image is attached only with a non-empty url, and without a url the content keeps
        // just the title and description.
        if (url != null && !url.equals("") && imgurl != null && !imgurl.equals("")) {
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setImageUrl(Uri.parse(imgurl))
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .build();
        } else if (url != null && !url.equals("")) {
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .build();
        } else {
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .build();
        }


        // If link content cannot be shown or the hosting activity is not a live WebActivity,
        // nothing appears and the page still gets code 0.
        if (ShareDialog.canShow(ShareLinkContent.class)
                && (webView.getContext() instanceof WebActivity && !((WebActivity) webView.getContext()).isFinishing())) {
            ((WebActivity) webView.getContext()).fragmentV2.shareDialog.show(shareLinkContent);
        }
    }

}
