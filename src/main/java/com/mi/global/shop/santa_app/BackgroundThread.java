package com.mi.global.shop.santa_app;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread the camera works on while the screen is shown: started in onResume, stopped in
 * onPause.
 */
public class BackgroundThread {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("CameraBackground");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    /** Null while the thread is stopped. */
    public synchronized Handler getHandler() {
        return handler;
    }
}
