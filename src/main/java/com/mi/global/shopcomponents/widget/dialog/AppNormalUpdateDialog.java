/*
 * Builds a non-cancelable app update dialog from an UpdaterInfo: a title, one row per change item,
 * and Cancel, Update and Play buttons. Button visibility depends on the force flag, the market
 * URL, whether the Play Store package is installed, and the channel. The Builder owns the views,
 * which ButterKnife binds in build(), so the progress helpers only work after build() has run. A
 * forced update downloads in place, swaps Update for a progress bar and label, and finishes the
 * task three seconds after reaching 100%. An optional update reports the choice and dismisses. The
 * context is cast to Activity, so it must be one.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.CommonStrings;

import defaults.DefaultStrings;

import app.thread.MainThreadHandler;

import app.ui.AccessibilityHelper;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopStyleIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.util.ChannelUtil;
import com.mi.global.shopcomponents.util.AppUpdateHelper;
import com.mi.model.UpdaterInfo;
import com.mi.util.AppUpdater;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

public class AppNormalUpdateDialog extends Dialog {

    /**
     * getWindow() can return null, hence the guard before the title is set.
     */
    public AppNormalUpdateDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        if (window != null) {
            window.setTitle(context.getString(CommonStrings.dialogTitle));
        }
    }

    public static class Builder {
        private Context context;
        private UpdaterInfo updaterInfo;
        private AppUpdater appUpdater;
        private boolean keepOpen = true;

        @BindView(ShopComponentIds.tvTitle)
        public CamphorTextView tvTitle;

        @BindView(ShopComponentIds.layoutContent)
        LinearLayout layoutContent;

        @BindView(ShopComponentIds.btnCancel)
        CamphorButton btnCancel;

        @BindView(ShopComponentIds.btnUpdate)
        CamphorButton btnUpdate;

        @BindView(ShopComponentIds.btnGoogle)
        LinearLayout btnGoogle;

        @BindView(ShopComponentIds.tvProgress)
        CamphorTextView tvProgress;

        @BindView(ShopComponentIds.progressBar)
        ProgressBar progressBar;

        /**
         * The AppUpdater is tied to the same UpdaterInfo, so every download and report from this
         * builder works on that info.
         */
        public Builder(Context context, UpdaterInfo updaterInfo) {
            this.context = context;
            this.updaterInfo = updaterInfo;
            this.appUpdater = new AppUpdater(context, updaterInfo);
        }

        /**
         * Posts through MainThreadHandler a task that runs after 3000 ms and calls finishAffinity,
         * closing this activity and those below it in the task; the cast throws if the context is
         * not an Activity.
         */
        private void exitAppDelayed() {
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).finishAffinity();
                }
            }, 3000L);
        }

        /**
         * Returns the views to their state before the download after a failure: Update is shown
         * again, the progress views are hidden, the label has no percentage and the bar is at 0,
         * so the user can retry.
         */
        private void resetProgressViews() {
            btnUpdate.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvProgress.setText(context.getString(StringRes.updateProgressLabel));
            progressBar.setProgress(0);
        }

        private void showProgressViews() {
            btnUpdate.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The label is read once, so each progress callback only appends the value; for example,
         * progress 42 shows the label, a space and 42%.
         */
        private void startDownloadTask() {
            final String progressLabel = context.getString(StringRes.updateProgressLabel);
            // View changes are posted with runOnUiThread because the callbacks are not assumed to
            // arrive on the UI thread.
            appUpdater.download(new AppUpdater.UpdateListener() {
                @Override
                public void onProgress(final int progress) {
                    // update on ui
                    if (progress > 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvProgress.setText(progressLabel + " " + progress + "%");
                                progressBar.setProgress(progress);
                            }
                        });
                    }
                    // Progress of 0 or below leaves the views untouched; only an exact 100
                    // schedules the exit, separately from the UI update.
                    if (progress == 100) {
                        exitAppDelayed();
                    }
                }

                // A failure restores the Update button, so the next click starts a fresh download.
                @Override
                public void onFailed() {
                    // update on ui
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetProgressViews();
                        }
                    });
                }
            });
        }

        /**
         * This must run before any download helper, since it binds the fields those helpers use;
         * the layout is inflated without a parent and later set as the dialog content.
         */
        public AppNormalUpdateDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AppNormalUpdateDialog dialog = new AppNormalUpdateDialog(context, ShopStyleIds.updateDialogStyle);
            View layout = inflater.inflate(LayoutIds.layoutUpdateDialog, null);
            ButterKnife.bind(this, layout);

            // Back presses and outside touches cannot close the dialog, so closing depends on the
            // button handlers.
            dialog.setCancelable(false);

            // A null or empty title falls back to the default title.
            if (TextUtils.isEmpty(updaterInfo.title)) {
                this.tvTitle.setText(DefaultStrings.defaultTitle);
            } else {
                this.tvTitle.setText(updaterInfo.title);
            }

            // The Play button shows only when a market URL exists and the Play Store package is
            // installed. On the GOOGLEPLAY channel the Update button is hidden in both cases. On
            // other channels it shows, labelled updateLabel when Play is hidden and
            // updateAlternateLabel when Play is shown. For example, another channel with an empty
            // marketUrl shows only Update, labelled updateLabel.
            if (TextUtils.isEmpty(updaterInfo.marketUrl) || !AppUpdateHelper.isPackageInstalled(context, "com.android.vending")) {
                btnGoogle.setVisibility(View.GONE);
                if ("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(StringRes.updateLabel));
                }
            } else {
                btnGoogle.setVisibility(View.VISIBLE);
                if ("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(StringRes.updateAlternateLabel));
                }
            }


            // items must not be null; each item adds a row, whose title view is hidden when the
            // title is empty, while the description is always set.
            ArrayList<UpdaterInfo.UpdaterInfoItem> items = updaterInfo.items;
            for (int i = 0; i < items.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(LayoutIds.layoutUpdateItem, null, false);
                TextView updateTvTitle = (TextView) itemView.findViewById(ShopComponentIds.updateItemTitle);
                TextView updateTvDetail = (TextView) itemView.findViewById(ShopComponentIds.updateItemDetail);
                updateTvTitle.setText(items.get(i).title);
                if (TextUtils.isEmpty(items.get(i).title))
                    updateTvTitle.setVisibility(View.GONE);
                updateTvDetail.setText(items.get(i).description);
                layoutContent.addView(itemView);
            }

            // A forced update hides Cancel, leaving only the update paths to act on the dialog.
            final boolean forceUpdate = updaterInfo.forceUpdate;
            if (forceUpdate) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateHelper.reportUpgradePopupClick(0, "Cancel Upgrade");
                    dialog.dismiss();
                }
            });
            // When forced, the click reports false, switches to the progress views and downloads
            // in place with the dialog still open. When optional, it reports true and dismisses.
            // The click code sent to reportUpgradePopupClick is 1 when forced and 0 otherwise.
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateHelper.reportUpgradePopupClick(forceUpdate ? 1 : 0, "Confirm Upgrade");
                    if (forceUpdate) {
                        appUpdater.report(updaterInfo.downloadUrl, false);
                        showProgressViews();
                        startDownloadTask();
                    } else {
                        appUpdater.report(updaterInfo.downloadUrl, true);
                        dialog.dismiss();
                    }
                }
            });

            btnGoogle.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
            // Opens the market URL when one is set, and dismisses only for optional updates, so a
            // forced dialog stays up after the store is opened.
            btnGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateHelper.reportUpgradePopupClick(forceUpdate ? 1 : 0, "Confirm Upgrade");
                    if (!TextUtils.isEmpty(updaterInfo.marketUrl)) {
                        AppUpdateHelper.navigateToMarket(context, updaterInfo.marketUrl);
                    }
                    if (!forceUpdate) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
