/*
 * Builds an update dialog whose action is to download a new version in place while showing
 * progress. Builder inflates the layout, binds its views, and fills the title and an
 * auto-scrolling feature carousel from UpdaterInfo. It then decides whether the in-app update
 * button and the Google Play row are shown, based on the Play URL, whether the Play Store is
 * installed and the app channel. Tapping update swaps the button for a progress bar, starts an
 * AppUpdater download and registers a progress callback. At 100% the activities are finished after
 * 3 seconds. The builder's context must be an Activity because the callbacks cast it.
 */
package com.mi.global.shop.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.adapter.LoopPagerAdapter;
import com.mi.global.shop.util.AppUpdateHelper;
import com.mi.global.shop.util.ChannelUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.util.concurrent.DelayedTaskRunner;
import com.mi.global.shop.widget.AutoScrollViewPager;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.vpi.CirclePageIndicator;
import com.mi.mistatistic.sdk.StatisticTracker;
import com.mi.model.UpdaterInfo;
import com.mi.util.AppUpdater;
import com.mi.util.Device;
import com.mi.util.LocalPrefUtil;
import com.mi.util.ScreenInfo;

import java.util.ArrayList;

/**
 * The dialog only applies a theme; all content and behaviour come from Builder.
 */
public class AppForceUpdateDialog extends Dialog {
    public AppForceUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * build binds views into this builder's own fields, and the click and progress callbacks read
     * those fields later. Each build therefore rebinds them to its newest layout.
     */
    public static class Builder {
        private Context context;
        private UpdaterInfo updaterInfo;
        private AppUpdater updater;
        /**
         * Applied to both back-press and outside-touch cancelling; setCancelable has to be called
         * before build to have any effect.
         */
        private boolean cancelable = true;

        /**
         * Bound fields are not private because the binding class assigns them directly.
         */
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.tv_content)
        CustomTextView tvContent;
        @BindView(R.id.vp_desc)
        AutoScrollViewPager vpDesc;
        @BindView(R.id.indicator_desc)
        CirclePageIndicator indicatorDescDesc;
        @BindView(R.id.btn_update)
        CustomButtonView btnUpdate;
        @BindView(R.id.btn_google)
        LinearLayout btnGoogle;
        @BindView(R.id.tv_progress)
        CustomTextView tvProgress;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        /**
         * The same AppUpdater serves both the download call and the progress registration, so one
         * instance covers a whole download.
         */
        public Builder(Context context, UpdaterInfo updaterInfo) {
            this.context = context;
            this.updaterInfo = updaterInfo;
            this.updater = new AppUpdater(context, updaterInfo);
        }

        /**
         * The Boolean is unboxed here, so passing null throws a NullPointerException.
         */
        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AppForceUpdateDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AppForceUpdateDialog dialog = new AppForceUpdateDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.app_force_update_dialog, null);
            // Must come before any bound field is used below.
            ButterKnife.bind(this, layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            // A null or empty title falls back to the string resource.
            if (TextUtils.isEmpty(updaterInfo.title)) {
                tvTitle.setText(R.string.update_log_title);
            } else {
                tvTitle.setText(updaterInfo.title);
            }
            setupDescriptions(updaterInfo.featureList);

            // Four cases. If a Play URL is given and the Play Store is installed, the Google row
            // is shown; the update button is hidden on the GOOGLEPLAY channel and otherwise
            // labelled update_with_google. If not, the Google row is hidden; the update button is
            // again hidden on GOOGLEPLAY and otherwise labelled update_without_google. Neither is
            // visible on GOOGLEPLAY without a Play URL.
            if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl) && AppUpdateHelper.isAppInstalled(context, "com.android.vending")) {
                btnGoogle.setVisibility(View.VISIBLE);
                // The channel is read from the application instance, not from the builder's
                // context.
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

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics label depends only on whether a Play URL exists, not on
                    // whether the Google row was actually shown.
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "force_update_show_google", "inside_update");
                    } else {
                        AppUpdateHelper.trackEvent(context, "dialog_update_click", "force_update_unshow_google", "inside_update");
                    }
                    
                    // An empty full-APK URL is recorded as a patch update. The name joins the
                    // current version code and the target, e.g. code 120 and updateVersion 121
                    // give "force_all_120_121".
                    if (TextUtils.isEmpty(updaterInfo.fullApkUrl)) {
                        StatisticTracker.recordEvent("force_patch_" + Device.appVersionCode + "_" + updaterInfo.updateVersion, "version_update");
                    } else {
                        StatisticTracker.recordEvent("force_all_" + Device.appVersionCode + "_" + updaterInfo.updateVersion, "version_update");
                    }

                    // The progress views replace the button before the download starts, so it
                    // cannot be tapped twice. The callback is registered right after download is
                    // called.
                    showDownloadProgress();
                    updater.download(updaterInfo.fullApkUrl, false);
                    startDownload();

                    final long time = System.currentTimeMillis();
                    // Stores a time 30 seconds in the past, e.g. now = 1,000,000 ms stores
                    // 970,000.
                    LocalPrefUtil.PrefsEditor.setLongPref(context, "pref_last_check_update", time - 30000L);
                }
            });

            btnGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateHelper.trackEvent(context, "dialog_update_click", "force_update_show_google", "google_update");
                    // Unlike the update button, this leaves the dialog open after opening the Play
                    // Store.
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        AppUpdateHelper.openGooglePlay(context, updaterInfo.googlePlayUrl);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Hiding the update button is what blocks a second download while one is running.
         */
        private void showDownloadProgress() {
            btnUpdate.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the state from before the tap: the button is back, and the text and bar return
         * to their base text and 0.
         */
        private void resetDownloadProgress() {
            btnUpdate.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvProgress.setText(context.getString(R.string.force_update_progress));
            progressBar.setProgress(0);
        }

        /**
         * The callback may arrive off the main thread, so view updates are posted through the
         * Activity's runOnUiThread; a non-Activity context throws ClassCastException here.
         */
        private void startDownload() {
            final String progressText = context.getString(R.string.force_update_progress);
            updater.updateViews(new AppUpdater.ProgressCallback() {
                @Override
                public void onProgress(final int percentage) {
                    // 0 is skipped, so the base text stays until real progress arrives; e.g. 42
                    // shows "<progress text> 42%" and fills the bar to 42.
                    if (percentage > 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvProgress.setText(progressText + " " + percentage + "%");
                                progressBar.setProgress(percentage);
                            }
                        });
                    }
                    // Called straight from the callback thread; restartApp only posts a delayed
                    // task.
                    if (percentage == 100) {
                        restartApp();
                    }
                }

                // A failed download brings the update button back so the user can try again.
                @Override
                public void onFailed() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetDownloadProgress();
                        }
                    });
                }
            });
        }

        /**
         * A null or empty list leaves the content text and pager untouched and starts no
         * auto-scroll.
         */
        private void setupDescriptions(final ArrayList<UpdaterInfo.FeatureInfo> descriptions) {
            if (descriptions == null || descriptions.size() == 0) {
                return;
            }
            // The first description is shown up front because no page-change event fires for the
            // initial page.
            tvContent.setText(descriptions.get(0).mFeatureDescription);
            vpDesc.setStopScrollWhenTouched(true);
            FeatureImageAdapter mFeautreHeaderAdapter = new FeatureImageAdapter(context);
            vpDesc.setAdapter(mFeautreHeaderAdapter);

            int size = descriptions.size();
            // The indicator appears only for two or more features. Its radius is 4 dp converted to
            // pixels, e.g. density 3 gives 12 px.
            if (size > 1) {
                indicatorDescDesc.setVisibility(View.VISIBLE);
                indicatorDescDesc.setViewPager(vpDesc);
                // The real item count is passed, so the dot count follows the list size rather
                // than the looping adapter's page count.
                indicatorDescDesc.setRealCount(size);
                indicatorDescDesc.setSnap(true);
                indicatorDescDesc.setCentered(true);
                indicatorDescDesc.setRadius(4.0F * ScreenInfo.getInstance().getDensity());
                indicatorDescDesc.setFillColor(context.getResources().getColor(R.color.main_tab_checked_color));
                indicatorDescDesc.setStrokeColor(Color.parseColor("#C9C9C9"));
                indicatorDescDesc.setStrokeWidth(2f);
            } else {
                indicatorDescDesc.setVisibility(View.GONE);
            }

            mFeautreHeaderAdapter.setItems(descriptions);
            // Pages advance every 5000 ms; touching the pager stops the scrolling, as set above.
            vpDesc.startAutoScroll(5 * 1000);
            vpDesc.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // The modulo maps any pager position back to a list index, e.g. position 7
                    // with 3 features shows feature 1.
                    tvContent.setText(descriptions.get(position % descriptions.size()).mFeatureDescription);
                    // The indicator is told about the selected page by hand from this listener.
                    indicatorDescDesc.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }

        // Closes the app a few seconds after the download has completed
        private void restartApp() {
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On API 16 and later this finishes this activity and those below it in its
                    // task; older versions exit the process outright.
                    if (Build.VERSION.SDK_INT >= 16) {
                        ((Activity) context).finishAffinity();
                    } else {
                        System.exit(0);
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Supplies one image view per feature to the looping pager in setupDescriptions.
     */
    static class FeatureImageAdapter extends LoopPagerAdapter<UpdaterInfo.FeatureInfo> {
        private Context context;

        public FeatureImageAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View createView(Context context, UpdaterInfo.FeatureInfo feature, ViewGroup container) {
            // Inflates with the context stored at construction, not the parameter; attachToRoot is
            // false so the pager attaches the view itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.gallery_image_view, container, false);
            return view;
        }

        @Override
        public void bindView(View view, int position, UpdaterInfo.FeatureInfo featureInfo) {
            // A null feature or empty image URL leaves the view as it was.
            if (featureInfo == null) {
                return;
            }

            final String picUrl = featureInfo.mFeatureImage;
            if (TextUtils.isEmpty(picUrl)) {
                return;
            }

            // The view's tag remembers the URL it last loaded, so rebinding the same URL skips a
            // reload.
            final UpdaterInfo.FeatureInfo oldInfo = (UpdaterInfo.FeatureInfo) view.getTag();
            if (oldInfo != null && picUrl.equals(oldInfo.mFeatureImage)) {
                return;
            }

            // The tag object is reused, and only its image field is ever set.
            UpdaterInfo.FeatureInfo mFeatureInfo = oldInfo;
            if (null == mFeatureInfo) {
                mFeatureInfo = new UpdaterInfo.FeatureInfo();
            }
            mFeatureInfo.mFeatureImage = picUrl;
            view.setTag(mFeatureInfo);

            // The root of gallery_image_view must be a SimpleDraweeView, or this cast throws.
            final SimpleDraweeView imageView = (SimpleDraweeView) view;
            ImageLoader2.load(picUrl, imageView);
        }
    }
}
