/*
 * Base fragment that stamps its attach time so subclasses can report page load and render
 * durations measured from it. It also owns one lazily built loading dialog that it shows and hides
 * on demand. Dialog creation and display are guarded by isActivityAlive, which rejects a missing,
 * detached, finishing or destroyed host. Refresh and new-intent hooks are empty defaults for
 * subclasses to override.
 */
package com.mi.global.shopcomponents.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog3.LoadingDialog;
import app.util3.Logger;
import analytics2.PerformanceLogger;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private LoadingDialog mLoadingDialog;
    /**
     * Attach moment in elapsedRealtime milliseconds, used as the origin of the load duration;
     * setOnAttachTime can replace it.
     */
    private long onAttachTime;

    public boolean isActivityAlive() {
        Activity activity = getActivity();
        return activity != null && isAdded() && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void onAccessibilityStateChanged(boolean enabled) {
        Logger.logInfo(getClass().getSimpleName(), "onAccessibilityStateChanged: " + enabled);
    }

    @Override
    public void onAttach(Context context) {
        // The monotonic clock is used, so the times passed to recorderPageRenderTime must come
        // from elapsedRealtime as well, or the differences are meaningless.
        onAttachTime = SystemClock.elapsedRealtime();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Example: attached at 1000, parsed at 1400 and rendered at 1650, the reported durations are
     * 400 ms load and 250 ms render.
     */
    public void recorderPageRenderTime(long jsonParsedTime, long jsonRenderTime, String pageName, String pageId, String pageType) {
        // Loading runs from the attach time to the parsed answer, rendering from there on.
        PerformanceLogger.reportPerformance(pageName, pageId, pageType,
                PerformanceLogger.buildTimingJson(jsonParsedTime - onAttachTime, jsonRenderTime - jsonParsedTime));
    }

    protected void setOnAttachTime(long attachTime) {
        onAttachTime = attachTime;
    }

    public void showLoading() {
        if (!isActivityAlive()) {
            return;
        }
        // The dialog is built once with the current activity and reused by every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        // A dialog shown earlier is dismissed even while the activity is finishing.
        LoadingDialog loadingDialog = mLoadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
