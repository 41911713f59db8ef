package com.mi.global.shop.command;

import android.app.Activity;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shop.util.LocationUtils;
import com.mi.global.shopcomponents.widget.dialog.PermissionDialogs;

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
        LocationUtils.requestLocation(activity);
        String url = webView.getUrl();
        String location = LocationUtils.getLocation();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(location)) {
            url += "&location=" + LocationUtils.getLocation();
            webView.loadUrl(url);
        }
    }

}
