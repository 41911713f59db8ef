/*
 * Runs the back camera through Camera2: a repeating preview into the screen's TextureView, and
 * single JPEG captures into an ImageReader. The reader listener copies each image, writes it to
 * the image cache and reports the path to the callback. openCamera waits for the preview surface
 * and then opens the device. onOpened starts the preview session, and takePicture works only once
 * that session is configured. closeCamera releases the session, the device and the reader, and
 * clears the fields that the other methods check.
 */
package com.mi.global.shop.santa_app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.mi.global.shop.util.BitmapSaver;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

/**
 * The back camera through Camera2: a preview in the screen's TextureView, and JPEG photos that are
 * saved to the image cache and handed to the callback.
 */
public class CameraController extends BaseCamera2 {
    private static final String TAG = "CameraController";

    private final Context context;
    private final BackgroundThread background;
    private final CameraManager manager;
    /**
     * The preview, device, session and reader are set step by step while the camera opens, and
     * cleared by closeCamera.
     */
    private TextureView preview;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader reader;

    public CameraController(Context context, BackgroundThread background) {
        this.context = context;
        this.background = background;
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Opens the camera as soon as the preview surface is ready. */
    public void openCamera(TextureView textureView) {
        // Stored before opening because startPreview reads its surface later.
        preview = textureView;
        // When the surface already exists, no availability callback will come, so the camera opens
        // right away.
        if (textureView.isAvailable()) {
            open();
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                open();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void open() {
        // Without the permission (the screen asks for it) or a back camera nothing opens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Without a back-facing camera, the method returns before any reader is created.
            String cameraId = backCameraId();
            if (cameraId == null) {
                return;
            }
            // Holds at most one image, so each one is copied and closed before the next capture
            // can be delivered.
            reader = ImageReader.newInstance(1280, 960, ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(r -> {
                // This can be null when no new image is queued, and then the listener does
                // nothing.
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                // JPEG data arrives in the first plane. It is copied out before close, because the
                // image's buffer is no longer usable after it is closed.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] jpeg = new byte[buffer.remaining()];
                buffer.get(jpeg);
                image.close();
                savePhoto(jpeg);
            }, background.getHandler());
            // Keeps the reader from this open call. If closeCamera or another open has changed
            // reader before onOpened, the camera that opens late is closed instead of kept.
            final ImageReader openedReader = reader;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (reader != openedReader) {
                        camera.close();
                        return;
                    }
                    device = camera;
                    // Runs only after device is set, because startPreview builds its requests from
                    // it.
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    device = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.w(TAG, "camera error " + error);
                    camera.close();
                    device = null;
                }
            }, background.getHandler());
        } catch (CameraAccessException | SecurityException e) {
            Log.w(TAG, "cannot open the camera: " + e.getMessage());
        }
    }

    /**
     * Returns the first id whose lens faces back, or null when none does. The null check keeps an
     * absent LENS_FACING value from being unboxed.
     */
    private String backCameraId() throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return null;
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = preview.getSurfaceTexture();
            // Sizes the preview buffer to the view's current width and height.
            texture.setDefaultBufferSize(preview.getWidth(), preview.getHeight());
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // Both surfaces are listed because a request can target only surfaces that are part of
            // the session. takePicture's capture into the reader relies on this.
            device.createCaptureSession(Arrays.asList(surface, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        // The repeating preview targets only the TextureView surface, so frames
                        // reach the reader only through takePicture.
                        captureSession.setRepeatingRequest(builder.build(), null, background.getHandler());
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.w(TAG, "preview failed: " + e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    Log.w(TAG, "preview session not configured");
                }
            }, background.getHandler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "cannot start the preview: " + e.getMessage());
        }
    }

    /** Takes one photo; nothing happens while the camera is not open. */
    public void takePicture() {
        // Both fields are set only after onOpened and onConfigured, so a call that comes earlier
        // is ignored.
        if (device == null || session == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The still capture goes only to the reader, whose listener then saves the photo.
            builder.addTarget(reader.getSurface());
            session.capture(builder.build(), null, background.getHandler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "capture failed: " + e.getMessage());
        }
    }

    /**
     * Each field is set to null, so takePicture does nothing afterwards, and an open that is still
     * pending closes its camera in onOpened.
     */
    public void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    private void savePhoto(byte[] jpeg) {
        // The name is a random number from 0 to 999999. Two photos that draw the same number share
        // a path, and the later write replaces the earlier file.
        String path = BitmapSaver.createImagePath(new Random().nextInt(1000000));
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.w(TAG, "cannot save the photo: " + e.getMessage());
            // A failed write returns here, so the callback hears only about paths that were fully
            // written.
            return;
        }
        // The callback is optional; with none set, the file is still saved.
        if (callback != null) {
            callback.callBack(path);
        }
    }
}
