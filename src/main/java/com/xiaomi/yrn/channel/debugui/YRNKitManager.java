/*
 * Singleton that shows and hides two floating views through YRNFloatingViewManager: an icon that
 * opens YRNKitActivity, and a trace view. Each show method first requires overlay permission and
 * returns early if its view is already shown. It creates the view once and then reuses it. The
 * views are kept in fields so the hide and isShow calls refer to the same instances that the show
 * calls passed.
 */
package com.xiaomi.yrn.channel.debugui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.env.utils.YRNScreenUtils;
import com.xiaomi.yrn.env.utils.YRNToastUtils;

public class YRNKitManager {
    private ImageView mKitView;
    private YRNDebugTraceView mTraceView;

    /**
     * Returns true when overlays are allowed. Otherwise it opens the system overlay-permission
     * screen for this package, prompts the user and returns false, so the caller abandons the
     * attempt and must be called again later.
     */
    private boolean checkFloatPermission(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            YRNToastUtils.showLong("请开通悬浮窗权限");
            return false;
        }
        return true;
    }

    public static YRNKitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private YRNKitManager() {
    }

    public void clear() {
        YRNFloatingViewManager.getInstance().clear();
    }

    public void hideKit() {
        // Before any showKit call, mKitView is null, and that null is passed on unchanged.
        YRNFloatingViewManager.getInstance().hide(mKitView);
    }

    public void hideTrace() {
        // The null check covers calls made before showTrace has created the view.
        if (mTraceView != null) {
            mTraceView.stopTrace();
        }
        YRNFloatingViewManager.getInstance().hide(mTraceView);
    }

    public boolean isShowKit() {
        return YRNFloatingViewManager.getInstance().isShow(mKitView);
    }

    public boolean isShowTrace() {
        return YRNFloatingViewManager.getInstance().isShow(mTraceView);
    }

    public void showKit(Context context) {
        if (context == null) {
            return;
        }
        if (!checkFloatPermission(context)) {
            return;
        }

        if (isShowKit()) {
            return;
        }

        // The view and its click listener are built only once, so the listener keeps the context
        // from the first successful call.
        if (mKitView == null) {
            mKitView = new ImageView(context);
            mKitView.setImageResource(R.drawable.yrn_kit);
            YRNFloatingViewManager.getInstance().setOnClickListener(v -> {
                Intent intent = new Intent(context, YRNKitActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }


        int width = YRNScreenUtils.dip2px(context, 80);
        int height = YRNScreenUtils.dip2px(context, 80);
        YRNFloatingViewManager.getInstance().show(context, mKitView, width, height);
    }

    public void showTrace(Context context) {
        if (context == null) {
            return;
        }
        if (!checkFloatPermission(context)) {
            return;
        }
        if (YRNFloatingViewManager.getInstance().isShow(mTraceView)) {
            return;
        }

        if (mTraceView == null) {
            mTraceView = new YRNDebugTraceView(context);
            mTraceView.setAlpha(0.8f);
        }
        // Tracing restarts on every successful show, including when the view is reused after
        // hideTrace stopped it.
        mTraceView.startTrace();
        // The trace view's listener calls back into hideTrace, so the view can stop and hide
        // itself.
        mTraceView.setOnDebugTraceListener(this::hideTrace);

        int width = YRNScreenUtils.dip2px(context, 260);
        int height = YRNScreenUtils.dip2px(context, 300);
        YRNFloatingViewManager.getInstance().show(context, mTraceView, width, height);
    }

    /**
     * The holder defers creation until getInstance first runs. JVM class initialization makes that
     * creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final YRNKitManager INSTANCE = new YRNKitManager();
    }
}
