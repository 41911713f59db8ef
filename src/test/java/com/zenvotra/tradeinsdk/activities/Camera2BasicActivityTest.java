package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class Camera2BasicActivityTest {

    private Camera2BasicActivity start(String type) {
        Intent intent = new Intent().putExtra(TestingActivity.cameraTypeKey, type);
        return Robolectric.buildActivity(Camera2BasicActivity.class, intent).setup().get();
    }

    @Test
    public void aPhoneWithoutThatCameraFailsTheCheck() {
        Camera2BasicActivity activity = start("FRONT");
        assertTrue(activity.isFinishing());
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theBackCameraIsPreviewedUntilAPictureIsTaken() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", back);

        Camera2BasicActivity activity = start("BACK");
        assertFalse(activity.isFinishing());
        assertEquals("Kamera Belakang", ((TextView) activity.findViewById(IdRes.headerTitle)).getText().toString());
        // No preview frame here: the picture is blank and the check fails.
        activity.findViewById(IdRes.captureButton).performClick();
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void onlyAPictureWithDetailCounts() {
        Bitmap flat = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.BLACK);
        assertFalse(Camera2BasicActivity.showsPicture(flat));
        assertFalse(Camera2BasicActivity.showsPicture(null));
        Bitmap detail = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        detail.eraseColor(Color.BLACK);
        detail.setPixel(16, 16, Color.WHITE);
        assertTrue(Camera2BasicActivity.showsPicture(detail));
    }
}
