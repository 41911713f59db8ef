/*
 * Runs UploadUtil.upload against the server started by ShopServerRunner and records each outcome
 * in a Result. waitFor sleeps and idles the main looper until Result's urls or error is set, or
 * about two seconds pass, so callbacks posted to the main looper get to run. The tests cover a
 * missing file, an empty list, cancelling by tag, two uploads under one tag, compression to JPEG,
 * a picture served back and a refused non-picture.
 */
package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import shopserver.ShopServerRunner;

@RunWith(ShopServerRunner.class)
public class UploadUtilTest {

    /**
     * success and error each store their argument, so null in both fields means no report has
     * arrived yet.
     */
    static class Result implements UploadUtil.Callback {
        ArrayList<String> urls;
        String error;

        @Override
        public void success(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public void error(String message) {
            error = message;
        }
    }

    /**
     * Up to 100 rounds of 20 ms each. It returns without failing on timeout, leaving the test's
     * own checks to fail.
     */
    private static void waitFor(Result r) throws InterruptedException {
        for (int i = 0; i < 100 && r.urls == null && r.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aMissingPictureIsAnErrorAndNoPicturesIsAnEmptySuccess() throws Exception {
        Result missing = new Result();
        // A path that does not exist must give an error naming that path and no urls.
        UploadUtil.upload("t1", Collections.singletonList("/no/such/file.jpg"), missing);
        waitFor(missing);
        assertTrue(missing.error.contains("/no/such/file.jpg"));
        assertNull(missing.urls);

        Result none = new Result();
        // An empty list must succeed with an empty url list rather than report an error.
        UploadUtil.upload("t2", new ArrayList<String>(), none);
        waitFor(none);
        assertEquals(0, none.urls.size());
    }

    @Test
    public void aCancelledUploadReportsNothing() throws Exception {
        Result r = new Result();
        UploadUtil.upload("t3", Collections.singletonList("/no/such/file.jpg"), r);
        // Cancels under the same tag right after the upload starts. After 200 ms and a looper
        // idle, neither callback may have run.
        UploadUtil.cancel("t3");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(r.error);
        assertNull(r.urls);
    }

    @Test
    public void twoUploadsUnderOneTagEachReportTheirError() throws Exception {
        Result first = new Result();
        Result second = new Result();
        // Both uploads use tag t7, and each callback must get its own error naming its own file.
        // The second upload under a tag therefore must not replace or silence the first.
        UploadUtil.upload("t7", Collections.singletonList("/no/such/first.jpg"), first);
        UploadUtil.upload("t7", Collections.singletonList("/no/such/second.jpg"), second);
        waitFor(first);
        waitFor(second);
        assertTrue(String.valueOf(first.error), first.error.contains("first.jpg"));
        assertTrue(String.valueOf(second.error), second.error != null && second.error.contains("second.jpg"));
    }

    /** A review's pictures are sent made smaller, as JPEG (with the phone's own picture decoder). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureToCompressIsSentAsJpeg() throws Exception {
        File picture = File.createTempFile("review", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 3000 by 20 PNG is drawn with native graphics. The upload call's extra true
            // argument asks for compression, and the expected served width of 1500 is half the
            // original.
            Bitmap.createBitmap(3000, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Result r = new Result();
        UploadUtil.upload("t6", Collections.singletonList(picture.getPath()), r, true);
        waitFor(r);
        assertEquals(null, r.error);
        // The returned url is fetched directly: it must be served as image/jpeg and decode to a
        // width of 1500.
        HttpURLConnection served = (HttpURLConnection) new URL(r.urls.get(0)).openConnection();
        assertEquals("image/jpeg", served.getContentType());
        Bitmap sent = BitmapFactory.decodeStream(served.getInputStream());
        assertEquals(1500, sent.getWidth());
    }

    @Test
    public void aPictureGoesToTheShopWhichServesItAtTheAddressItGives() throws Exception {
        File picture = File.createTempFile("review", ".png");
        // These bytes are written as the picture and must come back unchanged with type image/png,
        // so an upload without the compress argument sends the file's bytes as they are.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        Files.write(picture.toPath(), png);
        Result r = new Result();
        UploadUtil.upload("t4", Collections.singletonList(picture.getPath()), r);
        waitFor(r);
        assertEquals(null, r.error);
        HttpURLConnection served = (HttpURLConnection) new URL(r.urls.get(0)).openConnection();
        assertEquals("image/png", served.getContentType());
        assertArrayEquals(png, served.getInputStream().readAllBytes());

        // What isn't a picture is refused.
        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        Result refused = new Result();
        // A text file must be refused with an error containing Choose a picture, and no urls.
        UploadUtil.upload("t5", Collections.singletonList(text.getPath()), refused);
        waitFor(refused);
        assertNull(refused.urls);
        assertTrue(refused.error.contains("Choose a picture"));
    }
}
