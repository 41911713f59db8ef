/*
 * Opens a React Native page either as a YRNFragment or through a container activity. appName and
 * module are passed under the same keys that YRNActivity and YRNFragment read back.
 */
package com.xiaomi.yrn.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.view.ui.YRNActivity;
import com.xiaomi.yrn.view.ui.YRNFragment;

public class YRNPageOpenHelper {

    public static Fragment newFragment(@NonNull String appName, @NonNull String module, @Nullable Bundle bundle) {
        Fragment fragment = new YRNFragment();
        if (bundle == null) {
            // A null bundle is replaced by a new one. A non-null bundle is written into directly,
            // so the caller's own bundle gains the appName and module entries.
            bundle = new Bundle();
        }
        bundle.putString("appName", appName);
        bundle.putString("module", module);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 打开RN 新页面
     *
     * @param activity      容器Activity
     * @param containerClz  容器Activity的类对象
     * @param appName       rn项目中的appName
     * @param module        rn项目中的module
     * @param extra         额外传递数据
     * @param requestCode   容器Activity的requestCode
     */
    public static void startActivity(@Nullable Activity activity, @Nullable Class<?> containerClz, @NonNull String appName, @NonNull String module, @Nullable Bundle extra, int requestCode) {
        // With no container class, the default YRNActivity is used. Its onCreate passes the
        // "bundle" extra on to the fragment it creates.
        if (containerClz == null) {
            containerClz = YRNActivity.class;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, containerClz);
            intent.putExtra("appName", appName);
            intent.putExtra("module", module);
            intent.putExtra("bundle", extra);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Without an activity, the application context starts the page. A non-activity context
            // needs FLAG_ACTIVITY_NEW_TASK, and it cannot receive a result, so requestCode is not
            // used on this path.
            Context appContext = YRNEnvManager.getInstance().getAppContext();
            Intent intent = new Intent(appContext, containerClz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("appName", appName);
            intent.putExtra("module", module);
            intent.putExtra("bundle", extra);
            appContext.startActivity(intent);
        }
    }
}
