/*
 * Opens or closes in-app web pages for page commands. openWebView reads a url from the params
 * payload, launches it, and reports code 0 to the page callback, or 1 if the payload throws b_2.
 * closeWebView finishes the running WebActivity.
 */
package com.mi.global.shop.command;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shop.activitytracker.ActivityTracker;
import com.mi.global.shop.activity.WebActivity;

import org.b.b_2;
import org.b.c_2;

public class MiBrowserCommand extends MiCommand {

    public void openWebView() {
        try {
            c_2 accountPayload = new c_2(params);
            String url = accountPayload.r("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent;
                // URLs containing youtube or youtu.be go to any app that handles ACTION_VIEW, and
                // all others load in WebActivity.
                if (url.contains("youtube") || url.contains("youtu.be")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else {
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                }
                // A non-Activity context needs the new task flag to start an activity.
                if (context instanceof Application) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            // Code 0 is sent even when the url is empty and nothing opens.
            invokeCallback(0);
        } catch (b_2 e) {
            invokeCallback(1);
            e.printStackTrace();
        }
    }

    public void closeWebView() {
        if (context instanceof Application) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity instanceof WebActivity && !activity.isFinishing()) {
                activity.finish();
            }
        } else if ((context instanceof WebActivity) && !((WebActivity) context).isFinishing()) {
            ((WebActivity) context).finish();
        }
    }
}
