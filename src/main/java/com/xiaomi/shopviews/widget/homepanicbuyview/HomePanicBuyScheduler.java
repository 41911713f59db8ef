package com.xiaomi.shopviews.widget.homepanicbuyview;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.xiaomi.shopviews.model.HomeSectionItem;

import utils.TimeUtils;

/**
 * Re-evaluates each item's sale state at its next boundary by posting a delayed message (what = 1)
 * that carries the item, and in arg1 the elapsed-realtime second it was posted at.
 */
public class HomePanicBuyScheduler {
    private Handler handler;
    private SaleStateListener listener;

    public interface SaleStateListener {
        void onSaleActive(HomeSectionItem item);

        void onSaleApproaching(HomeSectionItem item);

        void onSaleDayBegins(HomeSectionItem item);

        void onSaleFuture(HomeSectionItem item);

        void onSaleIdle(HomeSectionItem item);

        void onSaleImminent(HomeSectionItem item);

        void onSaleStartsToday(HomeSectionItem item);
    }

    public HomePanicBuyScheduler() {
        // The no-argument Handler binds to the looper of the constructing thread. Callbacks
        // therefore arrive on that thread, which is the UI thread when built by the view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    // The item's server time moves on by the seconds since the message was posted,
                    // so the state is evaluated again at the current server time.
                    HomeSectionItem item = (HomeSectionItem) message.obj;
                    item.mServerTime += SystemClock.elapsedRealtime() / 1000 - message.arg1;
                    dispatchState(item, true);
                }
            }
        };
    }

    private Message createMessage(HomeSectionItem item) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = item;
        msg.arg1 = (int) (SystemClock.elapsedRealtime() / 1000);
        return msg;
    }

    /**
     * This removes pending messages for every item, not just one.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    // Reports the item's current sale state and, if asked, posts a re-check for the next state change.
    public void dispatchState(HomeSectionItem item, boolean scheduleFuture) {
        // serverTime is the exact server instant, so every comparison below measures from now.
        long serverTime = item.mServerTime * 1000L;
        long startTime = item.mStartTime * 1000L;
        long endTime = item.mEndTime * 1000L;
        // More than one day before the start gives onSaleFuture. Exactly one day gives
        // onSaleStartsToday. Both post a re-check at the next day. Zero days gives
        // onSaleDayBegins, and a negative difference gives no callback from this block.
        long dayDiff = TimeUtils.getDayDiff(startTime, serverTime);
        if (scheduleFuture) {
            handler.removeMessages(1, item);
        }
        if (dayDiff > 1) {
            if (scheduleFuture) {
                handler.sendMessageDelayed(createMessage(item), TimeUtils.getMillisUntilNextDay(serverTime));
            }
            if (listener != null) {
                listener.onSaleFuture(item);
            }
        } else if (dayDiff == 1) {
            if (scheduleFuture) {
                handler.sendMessageDelayed(createMessage(item), TimeUtils.getMillisUntilNextDay(serverTime));
            }
            if (listener != null) {
                listener.onSaleStartsToday(item);
            }
        } else if (dayDiff == 0 && listener != null) {
            listener.onSaleDayBegins(item);
        }
        // These are 30 and 15 minutes before the start. This chain runs regardless of the day
        // check above, so a start on a later day within half an hour reports two states. A start
        // on a later day further away gets only the next-day re-check above.
        long startMinusHalfHour = startTime - 1800000;
        long startMinusQuarterHour = startTime - 900000;
        // Example: a start at 10:00 with serverTime at 08:00 the same day posts a re-check 1.5 h
        // later, at the half-hour mark.
        if (serverTime < startMinusHalfHour) {
            if (scheduleFuture && dayDiff <= 0) {
                handler.sendMessageDelayed(createMessage(item), startMinusHalfHour - serverTime);
            }
        } else if (serverTime < startMinusQuarterHour) {
            if (listener != null) {
                listener.onSaleApproaching(item);
            }
            if (scheduleFuture) {
                handler.sendMessageDelayed(createMessage(item), startMinusQuarterHour - serverTime);
            }
        } else if (serverTime < startTime && serverTime >= startMinusQuarterHour) {
            if (listener != null) {
                listener.onSaleImminent(item);
            }
            if (scheduleFuture) {
                handler.sendMessageDelayed(createMessage(item), startTime - serverTime);
            }
        } else if (serverTime >= startTime && serverTime < endTime) {
            if (listener != null) {
                listener.onSaleActive(item);
            }
            if (scheduleFuture) {
                handler.sendMessageDelayed(createMessage(item), endTime - serverTime);
            }
        } else if (listener != null) {
            listener.onSaleIdle(item);
        }
    }

    public void setListener(SaleStateListener saleStateListener) {
        listener = saleStateListener;
    }

    public void schedule(HomeSectionItem item) {
        dispatchState(item, true);
    }
}
