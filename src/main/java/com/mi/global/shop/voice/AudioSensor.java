/*
 * Samples the microphone and reports loudness to a Handler supplied by the caller. Every caller
 * uses one lazily created instance. start stores the Handler and builds the AudioRecord.
 * startMonitoring launches a loop that reads blocks of samples and posts one level message per
 * block. pauseRecording and stopRecording clear the shared volatile recording flag, which ends
 * that loop. release frees the recorder, so start must run again before the next round of
 * monitoring. Failures go through handleError, which reports them, shows a toast and can close the
 * game screen.
 */
package com.mi.global.shop.voice;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mi.global.shop.activitytracker.ActivityTracker;
import com.mi.multimonitor.CrashReport;
import com.mi.util.TaskExecutor;
import com.mi.util.ToastUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioSensor {
    public static final Companion Companion = new Companion(null);
    /**
     * Computed once when the class loads, using the same rate, channel and encoding arguments that
     * initRecord passes to the AudioRecord constructor. It serves as both the recorder buffer size
     * and the length of the sample array.
     */
    private static final int bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
    /**
     * Holds the single AudioSensor, which Factory builds on the first getValue; SYNCHRONIZED mode
     * makes concurrent first calls share that one instance.
     */
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, Factory.INSTANCE);
    private AudioRecord audioRecord;
    private Handler handler;
    private AudioSensorListener listener;
    /**
     * Written on the caller's thread by startMonitoring, pauseRecording and stopRecording, and
     * read on each pass of the monitoring loop; volatile so the loop sees a cleared flag.
     */
    private volatile boolean recording;

    public interface AudioSensorListener {
        void onAmplitude(Integer num);
    }

    private AudioSensor() {
    }

    public AudioSensor(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final class Companion {
        static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/mi/global/shop/voice/AudioSensor;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Each call returns the same object, so handler, listener and recorder state are shared by
         * all callers.
         */
        public final AudioSensor getInstance() {
            Lazy lazy = AudioSensor.instanceLazy;
            Companion companion = AudioSensor.Companion;
            KProperty kProperty = $$delegatedProperties[0];
            return (AudioSensor) lazy.getValue();
        }
    }

    /**
     * Clearing recording lets a later startMonitoring begin a new loop. An existing recorder is
     * kept, so a new AudioRecord is built only on the first call or after release.
     */
    public final void start(Handler handler) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.handler = handler;
        this.recording = false;
        if (this.audioRecord == null) {
            initRecord();
        }
    }

    /**
     * The old recorder is released before it is replaced so its resources are not held twice. If
     * construction throws, audioRecord stays null and startMonitoring then returns without doing
     * anything.
     */
    public final void initRecord() {
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
            }
            this.audioRecord = null;
            this.audioRecord = new AudioRecord(1, 8000, 16, 2, bufferSize);
        } catch (Exception e) {
            e.printStackTrace();
            this.recording = false;
            handleError(e);
        }
    }

    /**
     * The listener is called once at the next startMonitoring run and then cleared, so it must be
     * set again before each run that should report to it.
     */
    public final void setListener(AudioSensorListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public final void startMonitoring() {
        // Stops a second loop from starting while one runs, and does nothing after initRecord
        // failed or release was called.
        if (this.recording || this.audioRecord == null) {
            return;
        }
        // Set before the task is submitted, so an immediate repeat call is already turned away.
        this.recording = true;
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    AudioRecord audioRecord = AudioSensor.this.audioRecord;
                    if (audioRecord != null) {
                        audioRecord.startRecording();
                    }
                    AudioSensor.AudioSensorListener listener = AudioSensor.this.listener;
                    if (listener != null) {
                        AudioRecord audioRecord2 = AudioSensor.this.audioRecord;
                        // The listener receives the recorder's recording state here, not a
                        // loudness value.
                        listener.onAmplitude(audioRecord2 != null ? Integer.valueOf(audioRecord2.getRecordingState()) : null);
                    }
                    AudioSensor.this.listener = null;
                    // One array is reused by every read, and its length matches the size passed to
                    // read.
                    short[] buffer = new short[AudioSensor.bufferSize];
                    while (AudioSensor.this.recording) {
                        AudioRecord audioRecord3 = AudioSensor.this.audioRecord;
                        Integer readCount = audioRecord3 != null ? Integer.valueOf(audioRecord3.read(buffer, 0, AudioSensor.bufferSize)) : null;
                        int length = buffer.length;
                        long value = 0;
                        // One 16-bit sample squared is at most 32768*32768 = 1073741824, which
                        // fits in an int. The sum is kept in a long so that adding up a full
                        // buffer does not overflow.
                        for (int i = 0; i < length; i++) {
                            short s = buffer[i];
                            value += s * s;
                        }
                        double d = value;
                        // A null count only arises when the recorder is gone. throwNpe then lands
                        // in the catch below, which ends the loop and reports the error.
                        if (readCount == null) {
                            Intrinsics.throwNpe();
                        }
                        Double.isNaN(d);
                        double intValue = readCount.intValue();
                        Double.isNaN(intValue);
                        // Loudness in dB from the mean power of the samples read
                        double log10 = 10 * Math.log10(d / intValue);
                        Log.e("AudioSensor", String.valueOf(log10));
                        // what = 2: loud enough (above 70 dB), what = 1: current level
                        if (log10 > 70) {
                            // Worked example: a mean power of 2e7 gives 10*log10(2e7) ≈ 73.0, so
                            // this message carries what = 2 and arg1 = 73. A mean of exactly 1e7
                            // gives 70, which is not above 70, so it goes out as what = 1. If no
                            // handler is set, the message is dropped.
                            Message message = Message.obtain();
                            message.what = 2;
                            message.arg1 = (int) log10;
                            Handler handler = AudioSensor.this.handler;
                            if (handler != null) {
                                handler.sendMessage(message);
                            }
                        } else {
                            Message message2 = Message.obtain();
                            message2.what = 1;
                            message2.arg1 = (int) log10;
                            Handler handler2 = AudioSensor.this.handler;
                            if (handler2 != null) {
                                handler2.sendMessage(message2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure clears recording, which ends the loop and allows startMonitoring
                    // to run again.
                    e.printStackTrace();
                    AudioSensor.this.recording = false;
                    AudioSensor.this.handleError(e);
                }
            }
        });
    }

    /**
     * Stops capture and ends the loop, then posts what = 3 so the handler learns that monitoring
     * has finished. The recorder is kept for a later startMonitoring.
     */
    public final void stopRecording() {
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
        // Cleared even when stop threw, so the loop ends in either case.
        this.recording = false;
        Message message = Message.obtain();
        message.what = 3;
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Works like stopRecording but posts no message, so the handler gets no end signal.
     */
    public final void pauseRecording() {
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
        this.recording = false;
    }

    /**
     * After this call, startMonitoring returns at once until start or initRecord builds a new
     * recorder.
     */
    public final void release() {
        AudioRecord audioRecord = this.audioRecord;
        if (audioRecord != null) {
            audioRecord.release();
        }
        this.audioRecord = null;
    }

    /**
     * Posts the exception to CrashReport. Then, only when a current Activity exists and is neither
     * finishing nor destroyed, it shows a long "Page error" toast, and it closes that Activity
     * when it is a BlowCandleActivity.
     */
    private final void handleError(Exception e) {
        CrashReport.postRNCrash(Thread.currentThread(), e, e.getMessage());
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(activityTracker, "ActivityManager.getInstance()");
        Activity currentActivity = activityTracker.getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }
        ToastUtil.show(currentActivity, (CharSequence) "Page error", 1);
        if (currentActivity instanceof BlowCandleActivity) {
            currentActivity.finish();
        }
    }
}
