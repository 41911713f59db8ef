package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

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

    private static void waitFor(Result r) throws InterruptedException {
        for (int i = 0; i < 100 && r.urls == null && r.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aMissingPictureIsAnErrorAndNoPicturesIsAnEmptySuccess() throws Exception {
        Result missing = new Result();
        UploadUtil.upload("t1", Collections.singletonList("/no/such/file.jpg"), missing);
        waitFor(missing);
        assertTrue(missing.error.contains("/no/such/file.jpg"));
        assertNull(missing.urls);

        Result none = new Result();
        UploadUtil.upload("t2", new ArrayList<String>(), none);
        waitFor(none);
        assertEquals(0, none.urls.size());
    }

    @Test
    public void aCancelledUploadReportsNothing() throws Exception {
        Result r = new Result();
        UploadUtil.upload("t3", Collections.singletonList("/no/such/file.jpg"), r);
        UploadUtil.cancel("t3");
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(r.error);
        assertNull(r.urls);
    }
}
