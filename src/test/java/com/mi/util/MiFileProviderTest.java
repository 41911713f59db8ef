package com.mi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.mi.global.shopcomponents.util.ImageCropHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's file provider, as the avatar crop (UserInfoEditActivity through ImageCropHelper)
 * uses it: the picked file goes to the cropper as a content uri of the provider, which reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiFileProviderTest {

    @Test
    public void thePickedImageReachesTheCropperThroughTheProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "avatar.jpg");
        byte[] bytes = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(bytes);
        }

        assertNotNull(ImageCropHelper.copyAndCrop(activity, "file://" + picked.getAbsolutePath(), 7));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri source = crop.getData();
        assertEquals("content", source.getScheme());
        assertEquals("com.mi.global.shop.fileprovider", source.getAuthority());
        // The provider tells the cropper the file's name and size.
        try (Cursor c = activity.getContentResolver().query(source, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("avatar.jpg", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
