/*
 * Asks for location permission for a web page. Once the grant callback runs, it updates the
 * location through LocationUtil and reloads the page's current URL with the encoded location added
 * by withLocation. The WebView must belong to a WebActivity that is not finishing, or the request
 * is dropped.
 */
package com.mi.global.shop.command;

import com.mi.global.shopcomponents.command.MiCommand;

import android.app.Activity;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.LocationUtil;

import app.dialog3.PermissionDialogs;

public class MiSystemCommand extends MiCommand {

    public void requestLocationPermission() {
        final Activity activity;
        if (webView.getContext() instanceof WebActivity
                && !((WebActivity) webView.getContext()).isFinishing()) {
            activity = (Activity) webView.getContext();
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }

        PermissionDialogs.requestLocationPermission(
                activity,
                () -> loadLocation(activity),
                null
        );
    }

    private void loadLocation(Activity activity) {
        LocationUtil.updateLocation(activity);
        String url = webView.getUrl();
        String location = LocationUtil.getEncodedLocation();
        // No reload happens when the page has no URL or no encoded location is available.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(location)) {
            webView.loadUrl(LocationUtil.withLocation(url, location));
        }
    }

}
