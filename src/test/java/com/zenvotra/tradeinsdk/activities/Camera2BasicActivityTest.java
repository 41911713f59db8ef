/*
 * Checks the camera test screen: it fails at once when the phone lacks the camera it is asked for,
 * it passes on a captured preview, and Skip fails it. The full-flow test registers cameras, grants
 * the permission and drives TestingActivity through Host one tap at a time. showsPicture is tested
 * on its own with plain bitmaps: a single colour counts as no picture, and one differing pixel is
 * enough.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.TextureView;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import common.IdRes;
import host.Host;
import host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class Camera2BasicActivityTest {

    private Camera2BasicActivity start(String type) {
        // cameraTypeKey is TestingActivity's extra key, which picks the front or back camera.
        Intent intent = new Intent().putExtra(TestingActivity.cameraTypeKey, type);
        return Robolectric.buildActivity(Camera2BasicActivity.class, intent).setup().get();
    }

    @Test
    public void aPhoneWithoutThatCameraFailsTheCheck() {
        // No camera is registered in this test, so asking for the front one finishes the screen at
        // once with "fail".
        Camera2BasicActivity activity = start("FRONT");
        assertTrue(activity.isFinishing());
        assertEquals("fail", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /**
     * The test list's camera checks on the host phone (both cameras), whose camera the user allowed
     * when the trade-in asked: the preview shows what the camera sees, a picture of it passes the
     * front camera's check, and Skip fails the back camera's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void aPictureOfThePreviewPassesTheCheckAndSkipFailsIt() throws Exception {
        // Both cameras and the permission have to be in place before the flow starts, or the
        // screens would fail at once as in the test above.
        StartApp.addCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The list is taken in order: the first check opens first, and finishing it opens the
        // second; the third argument is the title each screen shows.
        ArrayList<DeviceModel> checks = new ArrayList<>(List.of(new DeviceModel("front_camera", "", "Kamera Depan", ""),
                new DeviceModel("back_camera", "", "Kamera Belakang", "")));
        Host host = new Host();
        host.open(new Intent(RuntimeEnvironment.getApplication(), TestingActivity.class).putParcelableArrayListExtra(DeviceModel.TAG, checks));

        // The start button on TestingActivity opens the first camera check.
        Activity front = host.step("tap:button_action");
        assertEquals("Kamera Depan", ((TextView) front.findViewById(IdRes.headerTitle)).getText().toString());
        // Native graphics mode lets the TextureView return a bitmap with real pixels, so that
        // showsPicture can see detail in the preview.
        assertTrue(Camera2BasicActivity.showsPicture(((TextureView) front.findViewById(IdRes.cameraPreview)).getBitmap()));
        // Capturing passes the front check, and the flow moves on to the back camera's screen.
        Activity back = host.step("tap:captureButton");
        assertEquals("passed", shadowOf(front).getResultIntent().getStringExtra("result"));
        assertEquals("Kamera Belakang", ((TextView) back.findViewById(IdRes.headerTitle)).getText().toString());
        // Skip on the second screen fails that check.
        host.step("tap:skip_text_view");
        assertEquals("fail", shadowOf(back).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void onlyAPictureWithDetailCounts() {
        // An all-black 32 by 32 bitmap has no detail, so it does not count as a picture.
        Bitmap flat = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.BLACK);
        assertFalse(Camera2BasicActivity.showsPicture(flat));
        // A null bitmap does not count either.
        assertFalse(Camera2BasicActivity.showsPicture(null));
        Bitmap detail = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        detail.eraseColor(Color.BLACK);
        // One white pixel in a black bitmap is enough to count as a picture.
        detail.setPixel(16, 16, Color.WHITE);
        assertTrue(Camera2BasicActivity.showsPicture(detail));
    }
}
