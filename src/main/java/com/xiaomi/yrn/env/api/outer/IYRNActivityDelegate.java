package com.xiaomi.yrn.env.api.outer;

import android.content.Intent;
import android.content.res.Configuration;

import com.facebook.react.modules.core.PermissionListener;

/**
 * What a host activity forwards to React Native for the module it shows.
 */
public interface IYRNActivityDelegate {
    /**
     * Names the app and module whose React instance this activity hosts.
     */
    void attachModule(String appName, String module);

    void onResume();

    void onPause();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration configuration);

    /**
     * Keeps the listener that the next permission result is handed to.
     */
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
