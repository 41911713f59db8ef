/*
 * Switches the banner to its pre-start state once the countdown window opens, then waits for the
 * start time. At run time it sets the button of each banner page already created to a disabled
 * "coming soon" state. It then schedules a second timer for the pick's start_time. That timer sets
 * the shared started flag and has DailyPickLayout show the buy-now buttons and the running
 * countdown. DailyPickLayout schedules this task upcomingWindowSeconds before start_time.
 */
package com.xiaomi.adapter.layout;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.font.CamphorTextView;

import storefront.DrawableIds;
import storefront.ResourceIds;
import app.feed.RequestScope;
import stringres.StringRes;
import app.ui.DailyPickClock;
import app.ui.MainThreadTimer;

class BannerEndTask extends MainThreadTimer.TimeoutListener {
    final BGABanner banner;
    final ElementDailyPickBean bean;
    final CountdownView countdownView;
    final DailyPickLayout owner;
    /**
     * The same array as started in bindContent. Setting it makes pages bound later use the started
     * state.
     */
    final boolean[] started;
    final CamphorTextView statusView;

    BannerEndTask(DailyPickLayout owner, BGABanner banner, ElementDailyPickBean bean, boolean[] started, CountdownView countdownView, CamphorTextView statusView) {
        this.owner = owner;
        this.banner = banner;
        this.bean = bean;
        this.started = started;
        this.countdownView = countdownView;
        this.statusView = statusView;
    }

    @Override
    public void onTimeout() {
        // Only pages the banner has already created change here. A page bound later still reads
        // started[0] as false, and bindItemView gives it the same disabled state while inside the
        // window.
        for (int i = 0; i < banner.getItemCount(); i++) {
            View view = banner.getItemView(i);
            if (view != null) {
                CamphorTextView camphorTextView = view.findViewById(ResourceIds.buttonText);
                ConstraintLayout constraintLayout = view.findViewById(ResourceIds.buttonLayout);
                constraintLayout.setEnabled(false);
                camphorTextView.setText(StringRes.dailyPickComingSoon);
                constraintLayout.setBackground(view.getContext().getResources().getDrawable(DrawableIds.buttonBackgroundDisabled));
            }
        }
        // Timestamps are in seconds, so the delay is scaled to milliseconds below. For example,
        // 1200 s to start gives 1,200,000 ms.
        long secondsToStart = bean.start_time - DailyPickClock.getInstance().getTimestamp();
        // Kept on the countdown view as the bind keeps its own timer, so a later bind cancels it.
        RequestScope requestScope = RequestScope.create();
        countdownView.setTag(ResourceIds.countdownView, requestScope);
        requestScope.scheduleTask(secondsToStart * 1000, new MainThreadTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                started[0] = true;
                DailyPickLayout.showCountdown(owner, banner, countdownView, statusView, bean);
            }
        });
    }
}
