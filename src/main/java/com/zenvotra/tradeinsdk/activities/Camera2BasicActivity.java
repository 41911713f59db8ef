/*
 * Runs one camera check. onCreate picks the first camera that faces the requested way; onResume
 * opens it once the preview texture exists; the opened device then starts a repeating preview into
 * that texture. A capture samples the current preview frame and passes only if it is not one flat
 * colour. finishResult is the single exit for both pass and fail, and its finished flag makes
 * later camera callbacks and repeated taps do nothing. onPause releases any session, device and
 * surface that is held.
 */
package com.zenvotra.tradeinsdk.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvotra.tradeinsdk.view.AutoFitTextureView;

import java.util.Collections;

import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

/**
 * The camera check of the device test: it previews the front or back camera (CAMERA_TYPE "FRONT"
 * or "BACK") and passes when the user takes a picture that shows something (not one flat colour).
 * A phone without that camera, a camera that cannot open, or a skip fails the check. Like the
 * other checks it answers RESULT_OK with "result" = "passed" or "fail"; ending the whole test adds
 * "stop_testing".
 */
public class Camera2BasicActivity extends BaseTradeInActivity implements View.OnClickListener {

    private AutoFitTextureView textureView;
    private TextView instruction;
    /**
     * Set by the camera callbacks and cleared by closeCamera, so these fields are null whenever
     * the camera is not open.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private String cameraId;
    /**
     * Set once a result is chosen; finishResult and onResume check it, so no second result is set
     * and the camera is not reopened.
     */
    private boolean finished;
    private Surface previewSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCameraTest);
        setupActionBar();
        // Any value other than "FRONT", including a missing extra, selects the back camera.
        boolean front = "FRONT".equals(getIntent().getStringExtra(TestingActivity.cameraTypeKey));
        boolean retry = getIntent().getBooleanExtra(TestingActivity.retryTypeKey, false);
        int progress = getIntent().getIntExtra(TestingActivity.progressCurrentTestKey, 0);

        ((TextView) findViewById(IdRes.headerTitle)).setText(front ? StringIds.front_camera : StringIds.back_camera);
        ProgressBar progressBar = findViewById(IdRes.headerProgress);
        progressBar.setProgress(progress);
        // The progress bar is hidden when the check runs as a retry.
        progressBar.setVisibility(retry ? View.INVISIBLE : View.VISIBLE);
        ImageView endTest = findViewById(IdRes.headerBackButton);
        endTest.setOnClickListener(this);
        findViewById(IdRes.captureButton).setOnClickListener(this);
        findViewById(IdRes.skip_text_view).setOnClickListener(this);
        instruction = findViewById(IdRes.cameraInstruction);
        textureView = findViewById(IdRes.cameraPreview);

        // The camera is looked up once here; if none matches, the check fails at once, before any
        // preview starts.
        cameraId = findCamera(front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
        if (cameraId == null) {
            instruction.setText(StringIds.cameraNotFound);
            finishResult(false);
            return;
        }
        instruction.setText(StringIds.cameraInstructionText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is nothing to open when no camera matched or when the check has already ended.
        if (cameraId == null || finished) {
            return;
        }
        // If the texture is not ready yet, opening waits for onSurfaceTextureAvailable; the other
        // texture callbacks do nothing.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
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
    }

    @Override
    protected void onPause() {
        // The camera is closed before super.onPause so the device is free while this screen is
        // paused; onResume opens it again.
        closeCamera();
        super.onPause();
    }

    /**
     * Returns the id of the first camera whose LENS_FACING matches, or null when none matches or
     * the camera service throws. For example, asking for LENS_FACING_FRONT on a phone that has
     * only back cameras gives null.
     */
    private String findCamera(int facing) {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer lens = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private void openCamera() {
        // Without the CAMERA permission, the check fails with the not-found text rather than
        // asking for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            instruction.setText(StringIds.cameraNotFound);
            finishResult(false);
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // With a null handler, the callbacks run on the calling thread's looper, here the main
            // thread, the same thread as the other code that touches these fields.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                // A disconnect only drops the device; the screen stays open until the user taps
                // capture, skip or end.
                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    // An error while opening closes the device and fails the check.
                    camera.close();
                    cameraDevice = null;
                    finishResult(false);
                }
            }, null);
        } catch (CameraAccessException | SecurityException e) {
            finishResult(false);
        }
    }

    private void startPreview() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (cameraDevice == null || texture == null) {
            return;
        }
        try {
            // The surface is kept in previewSurface so that closeCamera can release it.
            Surface surface = new Surface(texture);
            previewSurface = surface;
            CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            // The preview surface is the session's only output, so a capture reads
            // textureView.getBitmap instead of sending a still request.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        // The repeating request keeps frames flowing into the texture until the
                        // session is closed.
                        session.setRepeatingRequest(request.build(), null, null);
                    } catch (CameraAccessException | IllegalStateException e) {
                        finishResult(false);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    finishResult(false);
                }
            }, null);
        } catch (CameraAccessException | IllegalStateException e) {
            finishResult(false);
        }
    }

    /**
     * Closes the session, then the device, then the surface, and nulls each one, so a second call,
     * such as finishResult after onPause, does nothing more.
     */
    private void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /** Whether the picture shows something: its pixels are not all one colour. */
    static boolean showsPicture(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Each sampled pixel is compared with the top-left one, and a single difference is enough
        // to pass.
        int first = bitmap.getPixel(0, 0);
        // About 16 steps are taken each way. For a 1920x1080 frame the steps are 120 and 67,
        // sampling x 0..1800 and y 0..1072: 16 columns and 17 rows. An image narrower than 16
        // pixels gets step 1, so every column is checked.
        int stepX = Math.max(1, bitmap.getWidth() / 16);
        int stepY = Math.max(1, bitmap.getHeight() / 16);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                if (bitmap.getPixel(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first call counts, so a camera error that arrives after a capture or skip does not
     * change the result.
     */
    private void finishResult(boolean passed) {
        if (finished) {
            return;
        }
        finished = true;
        closeCamera();
        // RESULT_OK is used for both outcomes; the outcome itself is in the "result" extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", passed ? "passed" : "fail"));
        finish();
    }

    private void showEndTestDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setShowHeader(true);
        dialog.setTitle(StringIds.pop_up_end_test_title);
        dialog.setMessage(StringIds.pop_up_end_test_message);
        dialog.setCancelable(false);
        dialog.setButtonStyle("positive_negative");
        dialog.setButtons(StringIds.pop_up_end_test_positive, StringIds.pop_up_end_test_negative, new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
                // Sets finished directly instead of calling finishResult, so that the extra
                // "stop_testing" goes out and any later finishResult does nothing.
                finished = true;
                closeCamera();
                setResult(Activity.RESULT_OK, new Intent().putExtra("result", "fail").putExtra("stop_testing", true));
                finish();
            }

            @Override
            public void onNegativeClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it asks whether to end the whole test.
        showEndTestDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.captureButton) {
            // getBitmap gives the current preview frame, or null when the texture is not
            // available; null fails the check.
            finishResult(showsPicture(textureView.getBitmap()));
        } else if (v.getId() == IdRes.skip_text_view) {
            finishResult(false);
        } else if (v.getId() == IdRes.headerBackButton) {
            showEndTestDialog();
        }
    }
}
