/*
 * Runs at most one CountDownTimer at a time, ticking once a second and created on the main thread.
 * start3 creates the timer directly when already on the main thread, or otherwise posts its
 * creation to a main-looper Handler. Each start cancels the previous timer, and cancel2 stops the
 * current one. Listeners receive ticks, and TimeoutListener subclasses are also told when time
 * runs out.
 */
package app.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

public class MainThreadTimer {
    private CountDownTimer timer;
    private Handler handler = new Handler(Looper.getMainLooper());

    public void cancel2() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Creating the CountDownTimer on the main thread binds its tick and finish callbacks to the
     * main looper.
     */
    public void start3(long millisInFuture, TickListener listener) {
        if (isOnMainThread()) {
            startTimer(millisInFuture, listener);
        } else {
            handler.post(() -> postStart(millisInFuture, listener));
        }
    }

    private boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void postStart(long millisInFuture, TickListener listener) {
        startTimer(millisInFuture, listener);
    }

    private void startTimer(long millisInFuture, TickListener listener) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick2(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Only a TimeoutListener is told the timer ended. That path also clears every
                // pending post on the handler, including a start3 post not yet run, and drops the
                // timer reference.
                if (listener instanceof TimeoutListener) {
                    ((TimeoutListener) listener).onTimeout();
                    handler.removeCallbacksAndMessages(null);
                    timer.cancel();
                    timer = null;
                }
            }
        }.start();
    }

    public interface TickListener {
        public void onTick2(long millisUntilFinished);
    }

    /**
     * Ticks are ignored by default, so a subclass need only implement onTimeout.
     */
    public static abstract class TimeoutListener implements TickListener {
        @Override
        public void onTick2(long millisUntilFinished) {
        }

        public abstract void onTimeout();
    }
}
