package com.mi.global.shopcomponents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.global.shopcomponents.service.GlobalRouterPaths;

import router.RouterManager;

/**
 * The web page that the start screen (splash or launch banner) opens. Leaving it goes on to the
 * main screen, which the start screen did not open, so the user does not leave the app.
 */
public class LaunchWebActivity extends WebActivity {
    public static final String EXTRA_LAUNCH_TYPE = "launch_type";

    /** Opens url from the splash screen. */
    public static void startActivityStandard(Context context, String url) {
        startActivityCommon(context, url, 0);
    }

    /** Opens url; launchType tells which start screen opened it (0 splash, 1 pre-splash banner). */
    public static void startActivityCommon(Context context, String url, int launchType) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LaunchWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_LAUNCH_TYPE, launchType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        if (!isFinishing()) {
            RouterManager.getInstance().build(GlobalRouterPaths.Home.MAIN_MAIN_TAB).navigation(this);
        }
        super.finish();
    }
}
