package com.mi.global.shopcomponents.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.constants.ImageSelectState;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import host.ShadowAppResources;

/** The media picker and its preview, opened as ImageSelector and the picker open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ImageSelectorScreensTest {

    @Test
    public void thePickerCountsTheChoiceAgainstTheLimit() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector.create().count(9).showCamera(true).multiSelect(true).start(from, 999);
        Intent next = shadowOf(from).getNextStartedActivity();

        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, next).setup().get();
        Button commit = picker.findViewById(R.id.mis_commit);
        assertEquals("Confirm(0/9)", commit.getText().toString());
        assertFalse(commit.isEnabled());
    }

    /** The preview of the picked grid: choosing the photo shown and confirming hands it back. */
    @Test
    public void thePreviewHandsBackThePhotoChosenThere() {
        ImageSelectState.selectedMedia = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            MediaFile media = new MediaFile();
            media.setPath(path);
            media.setMime("image/jpeg");
            ImageSelectState.selectedMedia.add(media);
        }
        Intent intent = new Intent()
                .putExtra("pager", 1)
                .putExtra("count", 9)
                .putExtra("video_count", 0)
                .putExtra("mode", ImageViewActivity.MODE_MULTI)
                .putStringArrayListExtra("results", new ArrayList<String>());
        ImageViewActivity preview = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();

        preview.findViewById(IdRes.iv_select).performClick();
        preview.findViewById(IdRes.btn_confirm).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("result"));
    }
}
