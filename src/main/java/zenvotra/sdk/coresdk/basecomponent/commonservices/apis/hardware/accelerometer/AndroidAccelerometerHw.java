/*
 * Implements a suspend check by hand from Java. It either returns a Boolean directly when there is
 * no sensor, or returns the suspension marker and later resumes the continuation, either from a
 * sensor event or from a main-looper timeout.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Accelerometer check: suspends until the sensor gives a reading (true), or answers false when the
 * phone has no accelerometer or nothing comes within five seconds.
 */
public class AndroidAccelerometerHw implements AccelerometerHw {
    private static final long TIMEOUT_MS = 5000;
    private final Context context;

    public AndroidAccelerometerHw(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object isAccelerometerWorking(Continuation<? super Boolean> continuation) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            // Returning a value instead of the suspension marker completes the call at once with
            // false.
            return false;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        SensorEventListener listener = new SensorEventListener() {
            // Guards the single resume: whichever of the first reading and the timeout comes first
            // wins, and any later call returns early.
            private boolean done;

            @Override
            public void onSensorChanged(SensorEvent event) {
                finish(true);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }

            void finish(boolean working) {
                if (done) return;
                done = true;
                sm.unregisterListener(this);
                // Cancels the pending timeout once a reading arrives; the handler is new for each
                // call, so only this call's callback is removed.
                handler.removeCallbacksAndMessages(null);
                continuation.resumeWith(working);
            }

            {
                handler.postDelayed(() -> finish(false), TIMEOUT_MS);
            }
        };
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
