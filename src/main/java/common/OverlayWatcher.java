package common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The accelerometer check, started when made: it passes once the readings change by more than
 * 2 m/s² on any axis (the phone was moved), and fails when the phone has no accelerometer or
 * nothing moves for ten seconds. The callback is called once, on the main thread.
 */
public class OverlayWatcher implements SensorEventListener {

    public interface WatcherCallback {
        void onFailed();

        void onPassed();
    }

    private static final long TIMEOUT_MS = 10000;
    private static final float MOVE_THRESHOLD = 2f;

    private final SensorManager sensorManager;
    private final WatcherCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float[] first;
    private boolean done;

    public OverlayWatcher(Activity activity, WatcherCallback callback) {
        this.callback = callback;
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            handler.post(() -> finish(false));
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        handler.postDelayed(() -> finish(false), TIMEOUT_MS);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (first == null) {
            first = event.values.clone();
            return;
        }
        for (int i = 0; i < Math.min(3, event.values.length); i++) {
            if (Math.abs(event.values[i] - first[i]) > MOVE_THRESHOLD) {
                handler.post(() -> finish(true));
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void finish(boolean passed) {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (passed) {
            callback.onPassed();
        } else {
            callback.onFailed();
        }
    }
}
