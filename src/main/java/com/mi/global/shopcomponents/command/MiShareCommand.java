/*
 * Shares pages from web content along two paths. toShare sends a link to the Facebook share dialog
 * when "platform" is "1". showShareDialog opens the app's own share sheet on the top activity's UI
 * thread. Both read their fields from the inherited params JSON, send 0 once parsing succeeds
 * whether or not anything is shown, and send 1 only on malformed JSON.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activitymanager.ActivityTracker;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;

import sharing.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MiShareCommand extends MiCommand {

    public void toShare() {
        try {
            JSONObject obj = new JSONObject(params);
            String title = obj.optString("title");
            String desc = obj.optString("description");
            String imgUrl = obj.optString("imgUrl");
            String url = obj.optString("url");
            String platform = obj.optString("platform");
            // Any platform other than "1", including a missing one, shares nothing yet still
            // reports 0.
            switch(platform) {
                case "1":
                    shareToFacebook(title, desc, imgUrl, url);
            }
            sendResult(0);
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    public void showShareDialog() {
        try {
            JSONObject obj = new JSONObject(params);
            String title = obj.optString("title");
            String content = obj.optString("content");
            String imgUrl = obj.optString("imgUrl");
            String url = obj.optString("url");
            String pageId = obj.optString("pageId");
            String productName = obj.optString("productName");

            Activity activity = ActivityTracker.getInstance().getTopActivity();
            // The sheet is posted only to a live top activity; without one nothing appears, but
            // result 0 is still sent.
            if (BaseActivity.isActivityAlive(activity)) {
                activity.runOnUiThread(() -> showShareSheet(activity, pageId, title, url, imgUrl, content, productName));
            }

            sendResult(0);
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    private void shareToFacebook(String title, String desc, String imgUrl, String url) {
        // prefer the page url, fall back to the image url
        final ShareLinkContent linkContent;
        // Example: url "" with imgUrl "a.jpg" shares a.jpg, with desc as the quote; when both are
        // empty, an empty link content is built.
        if (!TextUtils.isEmpty(url)) {
            linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(desc)
                    .build();
        } else if (!TextUtils.isEmpty(imgUrl)) {
            linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imgUrl))
                    .setQuote(desc)
                    .build();
        } else {
            linkContent = new ShareLinkContent.Builder().build();
        }

        // Nothing is shown unless the SDK can show link content and the top activity exists and is
        // neither finishing nor destroyed. A WebActivity reuses the dialog held by its fragment
        // rather than creating a new one.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).fragmentV2.shareDialog.show((linkContent));
                } else {
                    ShareDialog shareDialog = new ShareDialog(activity);
                    shareDialog.show(linkContent);
                }
            }
        }
    }

    private static void showShareSheet(Activity activity, String pageId, String title, String url, String imgUrl, String content, String productName) {
        ShareHelper shareHelper = new ShareHelper();
        // The empty string is passed between title and url; full screen is set only after share
        // has been called.
        shareHelper.share(activity, activity, pageId, "Share", title, "", url, imgUrl, content, productName);
        shareHelper.setFullScreen(true);
    }

}
