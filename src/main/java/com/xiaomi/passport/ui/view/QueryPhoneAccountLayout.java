/*
 * Hosts a query view that starts invisible and is revealed after a delay taken from
 * DelayConfig.showDelaySeconds. init posts a show task to this view's queue. onDetachedFromWindow
 * removes the same task, so it can't fire after the layout leaves the window.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pq.LayoutIds;
import pq.ResIds;
import app.util5.DelayConfig;

public class QueryPhoneAccountLayout extends FrameLayout {

    // configured in seconds
    private static long delayMillis = DelayConfig.showDelaySeconds * 1000L;

    /**
     * Kept so the exact instance that was posted can later be removed.
     */
    private Runnable showRunnable;

    public QueryPhoneAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueryPhoneAccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.QUERY_PHONE_ACCOUNT, this);
        final View queryView = findViewById(ResIds.QUERY_VIEW);

        queryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // the view is hidden at first and shown after the delay
        queryView.setVisibility(INVISIBLE);
        // A task posted before attachment waits in the view's queue until attach. A 3-second
        // setting becomes 3000 ms, computed in long arithmetic because of 1000L.
        postDelayed(showRunnable = new Runnable() {
            @Override
            public void run() {
                queryView.setVisibility(VISIBLE);
            }
        }, delayMillis);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {

    }

    public interface OnActionClickListener {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal uses the stored reference; another Runnable instance would not match.
        removeCallbacks(showRunnable);
    }
}
