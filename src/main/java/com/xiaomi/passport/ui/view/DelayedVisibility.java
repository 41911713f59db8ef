/*
 * Hides a clickable child of the given layout and makes it visible after a fixed delay, forwarding
 * its clicks to an optional listener. The constructor posts the show step on the layout's message
 * queue. cancelDelayedShow removes that pending step, and setVisible shows or hides the whole
 * layout rather than the child.
 */
package com.xiaomi.passport.ui.view;

import android.view.View;

import com.xiaomi.account.passportsdk.account_sso.R;

/**
 * Class designed for showing something after delay.
 */
public class DelayedVisibility {
    /**
     * The delay is read once at class load from DelayConfig.showDelaySeconds; for example, 3 seconds
     * becomes 3000 ms.
     */
    private static long DELAY_MS = app.util5.DelayConfig.showDelaySeconds * 1000L;

    private final View view;
    private Runnable showRunnable;
    private OnViewClickListener listener;

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public DelayedVisibility(View layout) {
        view = layout;
        // A null layout turns every method into a no-op, and no show step is posted.
        if (view == null) return;

        View item = view.findViewById(R.id.delayed_view);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can be set after construction; clicks before that are ignored.
                if (listener == null) return;
                listener.onViewClick(v);
            }
        });

        item.setVisibility(View.INVISIBLE);
        showRunnable = new Runnable() {
            @Override
            public void run() {
                item.setVisibility(View.VISIBLE);
            }
        };
        view.postDelayed(showRunnable, DelayedVisibility.DELAY_MS);
    }

    public void cancelDelayedShow() {
        if (view == null) return;
        // Removal matches this exact Runnable, so it only has an effect while the show step is
        // still pending.
        view.removeCallbacks(showRunnable);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
