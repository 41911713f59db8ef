/*
 * Builds a dialog that asks the user to update the app, using the data in an UpdaterInfo. The
 * Builder inflates a layout, binds its views through ButterKnife, sets the title and fills a
 * paging carousel of descriptions whose images come from BannerImageAdapter. It chooses which of
 * the update and Play Store buttons to show from three inputs: the Play Store link, whether the
 * Play Store app is installed, and the app channel. Pressing update swaps the button for progress
 * views and starts an AppUpdater download. The download's listener shows progress, restores the
 * button on failure and finishes the task's activities after reaching 100 percent.
 */
package com.mi.global.shopcomponents.widget.dialog;

import com.mi.global.shopcomponents.ViewIds;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import colors.ColorIds;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.StyleIds;
import com.mi.global.shopcomponents.util.ChannelUtil;
import com.mi.global.shopcomponents.util.PackageUtils;
import com.mi.global.shopcomponents.widget.AutoScrollViewPager;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;
import com.mi.model.UpdaterInfo;
import com.mi.util.AppUpdater;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorTextView;

import defaults.UpdateDefaults;

import imageload.ImageLoader;

import java.util.ArrayList;

import pager.BasePagerAdapter;
import pager.ItemPagerAdapter;

import threading.MainThread;

import tools.DisplayUtils;
import tools.PreferenceUtils;

import tracking.EventTracker;

/**
 * A plain Dialog subclass; all of its content and click handling are set up by Builder.create().
 */
public class AppForceUpdateDialog extends Dialog {

    public AppForceUpdateDialog(Context context, int styleRes) {
        super(context, styleRes);
    }

    /**
     * Pager adapter that shows the image of each update description.
     */
    static class BannerImageAdapter extends ItemPagerAdapter {
        /**
         * Kept so that inflateItemView inflates with this context rather than the one passed to
         * it.
         */
        private Context context;

        BannerImageAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View createItemView(Context context, Object data, ViewGroup parent) {
            return inflateItemView(context, (UpdaterInfo.Description) data, parent);
        }

        @Override
        public void bindItemView(View view, int pos, Object data) {
            bindImage(view, pos, (UpdaterInfo.Description) data);
        }

        /**
         * Inflates the item layout without attaching it to parent. The entry is not used here; the
         * image is set later by bindImage.
         */
        public View inflateItemView(Context context, UpdaterInfo.Description entry, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View view = inflater.inflate(LayoutIds.__ur_item_desc_desc, parent, false);
            return view;
        }

        /**
         * Loads the entry's image into the item view unless the view already shows that url. The
         * view's tag remembers the last loaded url in a Description whose only set field is
         * imageUrl. For example, binding the same entry twice to one view loads it once, while a
         * different url overwrites the tag's url and loads again. A null entry or an empty url
         * leaves the view unchanged.
         */
        public void bindImage(View view, int pos, UpdaterInfo.Description entry) {
            if (entry == null) {
                return;
            }

            String url = entry.imageUrl;
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // skip reloading when the view already shows this image
            UpdaterInfo.Description tag = (UpdaterInfo.Description) view.getTag();
            if (tag != null && url.equals(tag.imageUrl)) {
                return;
            }
            if (tag == null) {
                tag = new UpdaterInfo.Description();
            }
            tag.imageUrl = url;
            view.setTag(tag);

            // The item layout's root must be a SimpleDraweeView, or this cast throws.
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            ImageLoader.load(url, draweeView);
        }
    }

    /**
     * Collects the context and update data, and create() then assembles the dialog. The view
     * fields are null until create() binds the layout, so the private helpers that touch views
     * only work after that.
     */
    public static class Builder {
        private Context context;
        /**
         * Built once per Builder from the same context and UpdaterInfo, and used both by prepare
         * on each click and for the download.
         */
        private AppUpdater appUpdater;
        private UpdaterInfo updaterInfo;
        /**
         * Controls both back-press cancelling and cancelling on a touch outside the dialog;
         * defaults to true.
         */
        private boolean cancelable = true;

        /**
         * The bound fields must be visible within the package so that the binding class can assign
         * them.
         */
        @BindView(ViewIds.tv_title)
        public CamphorTextView tvTitle;

        @BindView(ViewIds.tv_content)
        CamphorTextView tvContent;

        @BindView(ViewIds.vp_desc)
        AutoScrollViewPager vpDesc;

        @BindView(ViewIds.indicator_desc_desc)
        CirclePageIndicator indicatorDescDesc;

        @BindView(ViewIds.btn_update)
        CamphorButton btnUpdate;

        @BindView(ViewIds.btn_google)
        LinearLayout btnGoogle;

        @BindView(ViewIds.tv_progress)
        CamphorTextView tvProgress;

        @BindView(ViewIds.progress_bar)
        ProgressBar progressBar;

        public Builder(Context context, UpdaterInfo updaterInfo) {
            this.context = context;
            this.updaterInfo = updaterInfo;
            appUpdater = new AppUpdater(context, updaterInfo);

        }

        /**
         * Takes a boxed Boolean, so passing null throws when it is unboxed into the field.
         */
        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // closes all activities of the task a few seconds after the download has finished
        private void exitAppDelayed() {
            // Posts a task to run 3000 ms later. The cast requires context to be an Activity,
            // otherwise it throws when the task runs.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).finishAffinity();
                }
            }, 3000L);
        }

        /**
         * A null or empty list returns at once, leaving the content text, pager and indicator as
         * the layout defines them.
         */
        private void bindDescriptions(ArrayList<UpdaterInfo.Description> descriptions) {
            if (descriptions == null || descriptions.size() == 0) {
                return;
            }

            // The first description's text is shown until a page change replaces it.
            tvContent.setText(descriptions.get(0).text);

            vpDesc.setStopScrollWhenTouched(true);
            BasePagerAdapter adapter = new BannerImageAdapter(context);
            vpDesc.setAdapter(adapter);

            int realItemCount = descriptions.size();
            // The dot indicator appears only with two or more descriptions. Its radius is 4 dp
            // converted to pixels, e.g. 12 px at density 3.0.
            if (realItemCount > 1) {
                indicatorDescDesc.setVisibility(View.VISIBLE);
                indicatorDescDesc.setViewPager(vpDesc);
                indicatorDescDesc.setRealCount(realItemCount);
                indicatorDescDesc.setSnap(true);
                indicatorDescDesc.setCentered(true);
                indicatorDescDesc.setRadius(DisplayUtils.getDensity(context) * 4.0F);
                indicatorDescDesc.setFillColor(context.getResources().getColor(ColorIds.indicator_fill));
                indicatorDescDesc.setStrokeColor(context.getResources().getColor(ColorIds.indicator_stroke));
                indicatorDescDesc.setStrokeWidth(2.0F);
            } else {
                indicatorDescDesc.setVisibility(View.GONE);
            }
            adapter.setData(descriptions);
            vpDesc.C(5000);
            vpDesc.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int pos) {
                    // The modulo maps pager positions past the end of the list back onto it, e.g.
                    // position 7 with 3 descriptions shows description 1. The selected position is
                    // then forwarded to the indicator.
                    tvContent.setText(descriptions.get(pos % descriptions.size()).text);
                    indicatorDescDesc.onPageSelected(pos);
                }
            });
        }

        /**
         * Restores the state before a download: button shown, progress views hidden, the label
         * back to the plain downloading text and the bar at zero, so a retry starts from the
         * beginning.
         */
        private void resetUpdateViews() {
            btnUpdate.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            tvProgress.setText(context.getString(StringIds.update_downloading));
            progressBar.setProgress(0);
        }

        private void showProgressViews() {
            btnUpdate.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The label text is read once up front and reused in every progress update. View changes
         * are posted through runOnUiThread, which also requires context to be an Activity.
         */
        private void startDownload() {
            final String downloadingText = context.getString(StringIds.update_downloading);

            appUpdater.download(new AppUpdater.UpdateListener() {
                @Override
                public void onProgress(final int progress) {
                    // Zero and negative values change nothing. For example, 42 shows the
                    // downloading label followed by "42%" and sets the bar to 42.
                    if (progress > 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvProgress.setText(downloadingText + " " + progress + "%");
                                progressBar.setProgress(progress);
                            }
                        });
                    }

                    // Only a value of exactly 100 schedules exitAppDelayed, separately from the
                    // posted UI update above.
                    if (progress == 100) {
                        exitAppDelayed();
                    }
                }

                @Override
                public void onFailed() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetUpdateViews();
                        }
                    });
                }
            });
        }

        /**
         * Inflates and binds the layout, fills the views and wires both buttons. One track event
         * object is shared by both click listeners.
         */
        public AppForceUpdateDialog create() {
            final TrackEventBean trackEvent = new TrackEventBean();
            trackEvent.setEventName("click");
            trackEvent.setPageType("store");
            trackEvent.setPageClass("AppForceUpdateDialog");

            trackEvent.setB("107");
            trackEvent.setC("update_pop_up");
            trackEvent.setD(1);
            trackEvent.setE("16719");
            trackEvent.setElementName("update_pop_up");
            trackEvent.setElementTitle("Update now");

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final AppForceUpdateDialog dialog = new AppForceUpdateDialog(context, StyleIds.force_update_dialog);
            View view = inflater.inflate(LayoutIds.__ur_dialog_update_force, null);
            // Binding must happen before any view field below is touched, because those fields
            // stay null until this call.
            ButterKnife.bind(this, view);

            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // A null or empty title falls back to UpdateDefaults.title.
            if (TextUtils.isEmpty(updaterInfo.title)) {
                tvTitle.setText(UpdateDefaults.title);
            } else {
                tvTitle.setText(updaterInfo.title);
            }

            bindDescriptions(updaterInfo.descriptions);

            // Without a Play Store link or without the Play Store app, the Play Store button is
            // hidden. In both branches the update button is hidden for the GOOGLEPLAY channel.
            // Otherwise the update button shows update_now when there is no Play Store option, and
            // update_download_directly when there is one.
            if (TextUtils.isEmpty(updaterInfo.googlePlayUrl)
                    || !PackageUtils.isInstalled(context, "com.android.vending")) {// no Google Play link or no Play Store app
                btnGoogle.setVisibility(View.GONE);

                if ("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(StringIds.update_now));
                }

            } else {
                btnGoogle.setVisibility(View.VISIBLE);
                if ("GOOGLEPLAY".equals(ChannelUtil.getChannel(ShopApp.getInstance()))) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setText(context.getResources().getString(StringIds.update_download_directly));
                }
            }

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.INSTANCE.track(trackEvent, false);

                    // The progress views are shown before prepare and the download start, so the
                    // first progress callback updates views that are already visible.
                    showProgressViews();

                    // prepare receives the apk url on every click and runs before startDownload.
                    appUpdater.prepare(updaterInfo.apkUrl, false);
                    startDownload();

                    long lastCheckUpdateTime = System.currentTimeMillis();
                    // Stores the current time minus 30000 ms; for example, a click at 1,000,000 ms
                    // stores 970,000.
                    PreferenceUtils.putLong(context, "pref_last_check_update", lastCheckUpdateTime - 30000L);
                }
            });
            btnGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.INSTANCE.track(trackEvent, false);

                    // The link is checked again because this listener is attached even when the
                    // button is hidden.
                    if (!TextUtils.isEmpty(updaterInfo.googlePlayUrl)) {
                        PackageUtils.openMarketLink(context, updaterInfo.googlePlayUrl);
                    }
                }
            });

            // The view becomes the dialog's content only after all of its views have been filled
            // and wired.
            dialog.setContentView(view);

            return dialog;
        }
    }
}
