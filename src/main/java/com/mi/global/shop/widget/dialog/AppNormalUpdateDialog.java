/*
 * Builds an optional update dialog that lists change-log entries and offers cancel, in-place
 * download and Google Play actions. Builder inflates the layout, binds views and sets the title.
 * It applies the same button-visibility rule as the force dialog, then adds one row per change-log
 * item. Each action records an analytics event and dismisses the dialog. The download runs without
 * any progress display here.
 */
package com.mi.global.shop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.util.AppUpdateHelper;
import com.mi.global.shop.util.ChannelUtils;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.mistatistic.sdk.StatisticTracker;
import com.mi.model.UpdaterInfo;
import com.mi.util.AppUpdater;
import com.mi.util.Device;
import com.mi.util.LocalPrefUtil;

import java.util.ArrayList;

/**
 * The dialog only applies a theme; Builder supplies content and behaviour.
 */
public class AppNormalUpdateDialog extends Dialog {
    public AppNormalUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private UpdaterInfo updaterInfo;
        private AppUpdater updater;
        /**
         * No setter changes this, so dialogs from this builder are always cancelable by back press
         * and outside touch.
         */
        private boolean cancelable = true;

        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.btn_cancel)
        CustomButtonView btnCancel;
        @BindView(R.id.btn_update)
        CustomButtonView btnUpdate;
        @BindView(R.id.btn_google)
        LinearLayout btnGoogle;

        public Builder(Context context, UpdaterInfo updaterInfo) {
            this.context = context;
            this.updaterInfo = updaterInfo;
            this.updater = new AppUpdater(context, updaterInfo);
        }

        public AppNormalUpdateDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AppNormalUpdateDialog dialog = new AppNormalUpdateDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.app_normal_update_dialog, null);
            // Must run before any bound field is touched.
            ButterKnife.bind(this, layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            // A null or empty title falls back to the string resource.
            if (TextUtils.isEmpty(updaterInfo.title)) {
                tvTitle.setText(R.string.update_log_title);
            } else {
                tvTitle.setText(updaterInfo.title);
            }
            // Play URL present with the Play Store installed shows the Google row; otherwise it is
            // hidden. On the GOOGLEPLAY channel the update button is hidden in both cases;
            // elsewhere it is labelled update_with_google or update_without_google.
            if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl) && AppUpdateHelper.isAppInstalled(context, "com.android.vending")) {
                btnGoogle.setVisibility(View.VISIBLE);
                if ("GOOGLEPLAY".equals(ChannelUtils.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(R.string.update_with_google));
                }
            } else {
                btnGoogle.setVisibility(View.GONE);
                if ("GOOGLEPLAY".equals(ChannelUtils.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(R.string.update_without_google));
                }
            }

            btnCancel.setText(context.getResources().getString(R.string.update_cannel));

            ArrayList<UpdaterInfo.ChangeLogItem> changeLogItems = updaterInfo.changeLogs;
            // changeLogs must not be null, or size() throws. Rows are added in list order, and an
            // empty list leaves the content area empty.
            for (int index = 0; index < changeLogItems.size(); index++) {
                View changeItemView = LayoutInflater.from(context).inflate(R.layout.update_list_item, null, false);
                TextView mUpdateLogType = changeItemView.findViewById(R.id.update_log_type);
                TextView mUpdateLogDesc = changeItemView.findViewById(R.id.update_log_desc);

                mUpdateLogType.setText(changeLogItems.get(index).mDescType);
                // An empty type hides its label, so the row shows only the description.
                if (TextUtils.isEmpty(changeLogItems.get(index).mDescType)) {
                    mUpdateLogType.setVisibility(View.GONE);
                }
                mUpdateLogDesc.setText(changeLogItems.get(index).mDesc);

                layoutContent.addView(changeItemView);
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "normal_update_show_google", "cancel_button");
                    } else {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "normal_update_unshow_google", "cancel_button");
                    }
                    // Cancelling stores a time one hour ahead, e.g. now = 1,000,000 ms stores
                    // 4,600,000.
                    final long time = System.currentTimeMillis();
                    LocalPrefUtil.PrefsEditor.setLongPref(context, "pref_last_check_update", time + 3600000L);
                    dialog.dismiss();
                }
            });

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "normal_update_show_google", "inside_update");
                    } else {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "normal_update_unshow_google", "inside_update");
                    }
                    
                    // Unlike the force dialog, the event uses the version name, e.g.
                    // "normal_all_<versionName>_<updateVersion>".
                    if (TextUtils.isEmpty(updaterInfo.fullApkUrl)) {
                        StatisticTracker.recordEvent("normal_patch_" + Device.appVersionName + "_" + updaterInfo.updateVersion, "version_update");
                    } else {
                        StatisticTracker.recordEvent("normal_all_" + Device.appVersionName + "_" + updaterInfo.updateVersion, "version_update");
                    }
                    // The download is started and the dialog closes at once; no progress callback
                    // is registered here.
                    updater.download(updaterInfo.fullApkUrl);
                    dialog.dismiss();
                }
            });

            btnGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateHelper.trackEvent(context, "dialog_update_click", "normal_update_show_google", "google_update");
                    // The dialog is dismissed even when no Play URL exists.
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        AppUpdateHelper.openGooglePlay(context, updaterInfo.googlePlayUrl);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
