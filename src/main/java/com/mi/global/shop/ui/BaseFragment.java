/*
 * Base for the app's fragments that tells whether the host activity is still usable and shows or
 * hides one loading dialog, created on first use and reused after that. It also serves as a
 * swipe-refresh listener whose onRefresh does nothing unless a subclass overrides it.
 */
package com.mi.global.shop.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mi.global.shop.widget.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * @return true if the activity is available
     * */
    public boolean isActivityAlive() {
        Activity activity = getActivity();
        boolean result = true;
        if (activity != null && isAdded()) {
            // Activity.isDestroyed exists only from API 17, so older versions rely on isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = !activity.isFinishing() && !activity.isDestroyed();
            } else {
                result = !activity.isFinishing();
            }
        } else {
            return false;
        }
        return result;
    }


    public void showLoading2() {
        // Skipped when the fragment is detached or its activity is finishing, so no dialog is
        // shown on a dying window.
        if (!isActivityAlive()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading2 never created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onRefresh() {
    }
}
