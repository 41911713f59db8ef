/*
 * Computes a flash sale's phase from the model's server time and start and end times, reports it
 * to the listener and can queue a delayed re-check on a Handler. Each delivered re-check calls
 * dispatchState again with scheduling on, so the checks repeat as time passes. cancel clears all
 * pending re-checks.
 */
package com.xiaomi.shopviews.widget.homepanicbuyview;

import android.os.Handler;
import android.os.Message;

import com.xiaomi.base.utils.TimeUtils;
import com.xiaomi.shopviews.model.GoodsModel;

public class PanicBuyScheduler {
    /**
     * Built with the no-argument constructor, so it delivers messages on the looper of the thread
     * that creates the scheduler.
     */
    private Handler handler;

    public PanicBuyScheduler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is handled; calling dispatchState with scheduling on is what lets
                // each re-check queue the next.
                switch (msg.what) {
                    case 1:
                        final GoodsModel obj = (GoodsModel)msg.obj;
                        dispatchState(obj, true);
                }
            }
        };
    }

    /**
     * The model rides in obj, so removeMessages(1, goodsModel) can drop only this model's pending
     * re-checks.
     */
    private Message createMessage(GoodsModel obj) {
        final Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.obj = obj;
        return obtain;
    }

    /**
     * Removes every pending message for all models; the listener stays set.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    // Notifies the listener of the current sale state and, if asked, schedules the next re-check.
    public void dispatchState(GoodsModel goodsModel, boolean autoSchedule) {
        // Model times are in seconds and are scaled to milliseconds for the comparisons and delays
        // below.
        long serverNow = TimeUtils.toWallClock(goodsModel.serverTime * 1000L);
        long startTime = goodsModel.startTime * 1000L;
        long endTime = goodsModel.endTime * 1000L;
        long from = TimeUtils.daysBetween(startTime, serverNow);
        // Clears this model's old re-checks first. The day block and the window block below run
        // independently, so one call can fire two callbacks and queue two messages.
        if (autoSchedule) {
            handler.removeMessages(1, goodsModel);
        }

        if (from > 1) {// day info
            if (autoSchedule) {
                handler.sendMessageDelayed(createMessage(goodsModel), TimeUtils.millisUntilEndOfDay(serverNow));
            }
            if (listener != null) {
                listener.onNotStarted(goodsModel);
            }
        } else if (from == 1) {
            if (autoSchedule) {
                handler.sendMessageDelayed(createMessage(goodsModel), TimeUtils.millisUntilEndOfDay(serverNow));
            }
            if (listener != null) {
                listener.onAlmostStart(goodsModel);
            }
        } else if (from == 0) {
            if (listener != null) {
                listener.onEnded(goodsModel);
            }
        }


        // Example: start 10:00 and now 9:40 falls in [9:30, 9:45), so onPreStart fires and the
        // next check is 5 minutes away. Before 9:30 nothing fires and a check is only queued for
        // 9:30.
        long midnightStartTime = startTime - 30 * 60 * 1000L;// before the start 30 minutes
        if (serverNow < midnightStartTime) {
            if (autoSchedule) {
                long end = midnightStartTime - serverNow;

                handler.sendMessageDelayed(createMessage(goodsModel), end);
            }

        } else if (serverNow >= midnightStartTime && serverNow < startTime - 15 * 60 * 1000L) {
            if (listener != null) {
                listener.onPreStart(goodsModel);
            }
            if (autoSchedule) {
                handler.sendMessageDelayed(createMessage(goodsModel), startTime - 15 * 60 * 1000L- serverNow);
            }
        } else if (serverNow < startTime && serverNow >= startTime - 15 * 60 * 1000L) {
            if (listener != null) {
                listener.onStartingSoon(goodsModel);
            }
            if (autoSchedule) {
                handler.sendMessageDelayed(createMessage(goodsModel), startTime - serverNow);
            }
        } else if (serverNow >= startTime && serverNow < endTime) {
            if (listener != null) {
                listener.onRunning(goodsModel);
            }
            if (autoSchedule) {
                handler.sendMessageDelayed(createMessage(goodsModel), endTime - serverNow);
            }
        } else {
            // At or after endTime, onExpired fires and this block queues no further check.
            if(listener != null) {
                listener.onExpired(goodsModel);
            }
        }
    }

    public interface PanicBuyListener {
        void onPreStart(GoodsModel goodsModel);

        void onStartingSoon(GoodsModel goodsModel);

        void onRunning(GoodsModel goodsModel);

        void onEnded(GoodsModel goodsModel);

        void onExpired(GoodsModel goodsModel);

        void onAlmostStart(GoodsModel goodsModel);

        void onNotStarted(GoodsModel goodsModel);
    }

    /**
     * May be null; callbacks are then skipped while scheduling still happens.
     */
    private PanicBuyListener listener;

    public void setListener(PanicBuyListener panicBuyListener) {
        listener = panicBuyListener;
    }

}
