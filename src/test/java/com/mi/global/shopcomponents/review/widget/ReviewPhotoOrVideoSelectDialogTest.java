/*
 * Checks that the photo-or-video chooser, shown from an AppCompat activity that implements its
 * listener, labels its picture button with the app's string and hands each press back through that
 * listener. The host activity appends a word for every callback, so one string comparison checks
 * both that each button reaches it and the order of the calls.
 */
package com.mi.global.shopcomponents.review.widget;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mi.global.shopcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReviewPhotoOrVideoSelectDialogTest {

    /** A review screen: the chooser hands its choice to the activity that shows it. */
    public static class ReviewHost extends AppCompatActivity
            implements ReviewPhotoOrVideoSelectDialog.ReviewPhotoOrVideoSelectSelectListener {
        final StringBuilder chosen = new StringBuilder();

        @Override protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that AppCompat's widgets and the dialog
            // find an AppCompat theme from the start.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
        @Override public void onUploadVideo() { chosen.append("upload;"); }
        @Override public void onShootVideo() { chosen.append("shoot;"); }
        @Override public void onTakePicture() { chosen.append("picture;"); }
    }

    @Test
    public void showsThreeChoicesAndHandsEachToTheActivity() {
        ReviewHost host = Robolectric.buildActivity(ReviewHost.class).setup().get();
        ReviewPhotoOrVideoSelectDialog dialog = ReviewPhotoOrVideoSelectDialog.Companion.newInstance();
        dialog.setParameters(host);
        dialog.show(host.getSupportFragmentManager(), "select");
        // The dialog fragment's transaction is queued on the main looper; idling runs it, so the
        // dialog exists before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();

        assertEquals(host.getString(R.string.review_select_take_picture),
                ((TextView) shown.findViewById(R.id.btn_take_picture)).getText().toString());
        shown.findViewById(R.id.btn_take_picture).performClick();
        shown.findViewById(R.id.btn_shoot_video).performClick();
        shown.findViewById(R.id.btn_upload_video).performClick();
        // Three presses in the order picture, shoot, upload must give exactly these three words in
        // that order; a missing or repeated callback changes the string.
        assertEquals("picture;shoot;upload;", host.chosen.toString());
    }
}
