/*
 * Opening follows the owner's resume and closing its pause, and closing also ends any recording.
 * Capturing and recording each first need the view open and the session type matching the mode;
 * otherwise the listener gets a CameraError. A recording ends on stopRecording, on pause, or after
 * maxDuration ms through the posted stopAtLimit, which stopRecording removes.
 */
package com.mi.global.shopcomponents.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.camera.CaptureMode;
import cameracore.CameraError;
import cameracore.CameraListener;
import cameracore.PictureSize;

/**
 * Stand-in for the camera engine's view (a device: this host has no camera). It opens while its
 * lifecycle owner is resumed and shows a TextureViewPreview. A picture is what the view shows,
 * as a JPEG; a recording makes the video file the engine would write, but no frames go into it
 * (no camera, no encoder), so it holds nothing. Sounds are not played.
 */
public class CameraView extends FrameLayout implements PreviewCallback {
    private CameraListener listener;
    private BasePreview<?, ?> preview;
    private boolean opened;
    private boolean playSounds = true;
    private CaptureMode sessionType = CaptureMode.DEFAULT;
    private int surfaceWidth;
    private int surfaceHeight;
    private File videoFile;
    private final Runnable stopAtLimit = this::stopRecording;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                close();
            }
        });
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setSessionType(CaptureMode sessionType) {
        this.sessionType = sessionType;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    /** The surface's size once the preview has one, else the view's. */
    public PictureSize getPictureSize() {
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            return new PictureSize(surfaceWidth, surfaceHeight);
        }
        return new PictureSize(getWidth(), getHeight());
    }

    public void capturePicture(boolean playSound) {
        if (!checkOpen(CaptureMode.PICTURE)) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] data = out.toByteArray();
        post(() -> {
            if (listener != null) {
                listener.onPictureTaken(data);
            }
        });
    }

    /** Records into file (or a new file in the cache folder) until stopRecording or maxDuration ms. */
    public void startRecording(File file, long maxDuration) {
        // Only one recording runs at a time: a second start while videoFile is set is dropped and
        // reports no error.
        if (!checkOpen(CaptureMode.VIDEO) || videoFile != null) {
            return;
        }
        File target = file != null ? file
                : new File(getContext().getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!target.exists() && !target.createNewFile()) {
                throw new IOException("cannot create " + target);
            }
        } catch (IOException e) {
            reportError(e.getMessage());
            return;
        }
        videoFile = target;
        if (listener != null) {
            listener.onStart();
        }
        if (maxDuration > 0) {
            postDelayed(stopAtLimit, maxDuration);
        }
    }

    public void stopRecording() {
        if (videoFile == null) {
            return;
        }
        removeCallbacks(stopAtLimit);
        File video = videoFile;
        videoFile = null;
        if (listener != null) {
            listener.onVideoRecorded(video);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceDestroyed() {
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    private void open() {
        if (preview == null) {
            preview = new TextureViewPreview(getContext(), this, this);
        }
        opened = true;
    }

    private void close() {
        stopRecording();
        opened = false;
    }

    private boolean checkOpen(CaptureMode mode) {
        if (!opened) {
            reportError("camera is not open");
            return false;
        }
        if (sessionType != mode) {
            reportError("session type is " + sessionType + ", not " + mode);
            return false;
        }
        return true;
    }

    private void reportError(String message) {
        if (listener != null) {
            listener.onError(new CameraError(message));
        }
    }
}
