/*
 * Exercises YRNBundleVerifier's two static checks with files in a JUnit temporary folder.
 * verifyBundle compares a file's MD5 with an expected digest and deletes the file when they
 * differ. verifyBundleInfoList sets needUpdate on each server entry from the matching local entry.
 * The write and info helpers build the files and YRNBundleInfo entries that these checks read.
 */
package com.xiaomi.yrn.bundle.verify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The checks a downloaded bundle passes before it is used: its zip's MD5, and whether the server's
 * bundle is already on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class YRNBundleVerifierTest {
    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 is fixed, so the bytes and therefore their MD5 do not depend on the platform
            // charset.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static YRNBundleInfo info(String module, String md5, String dir, String file) {
        YRNBundleInfo info = new YRNBundleInfo();
        info.setModule(module);
        info.setMd5(md5);
        info.setBundlePath(dir);
        info.setBundlePathFileName(file);
        return info;
    }

    @Test
    public void zipWithMatchingMd5PassesAndAWrongOneIsDeleted() throws Exception {
        File good = write("good.zip", "abc");
        // The expected digest must equal the MD5 of the three bytes written to good.zip.
        assertTrue(YRNBundleVerifier.verifyBundle("900150983cd24fb0d6963f7d28e17f72", good.getPath()));

        File bad = write("bad.zip", "abc");
        try {
            // A digest that does not match makes verifyBundle throw; fail runs only if the call
            // returns normally.
            YRNBundleVerifier.verifyBundle("00000000000000000000000000000000", bad.getPath());
            fail("a wrong md5 must fail");
        } catch (Exception expected) {
            // This assertion sits inside the catch, so it runs only when the expected exception
            // was thrown.
            assertFalse("the broken zip is removed", bad.exists());
        }
    }

    @Test
    public void onlyASameMd5BundleWithItsFilesOnDiskNeedsNoUpdate() throws Exception {
        File dir = tmp.newFolder("home");
        // The bundle file is written to the temporary root, not into home, and the entry names it
        // by its full path.
        File js = write("index.android.bundle", "js");
        List<YRNBundleInfo> local = new ArrayList<>();
        local.add(info("home", "m1", dir.getPath(), js.getPath()));
        // cart has a matching md5 but names a file that was never written.
        local.add(info("cart", "m2", dir.getPath(), new File(dir, "missing.bundle").getPath()));

        List<YRNBundleInfo> server = new ArrayList<>();
        // Server entries carry only module and md5, and the verifier's results are read back from
        // these same objects.
        server.add(info("home", "m1", null, null));
        server.add(info("cart", "m2", null, null));
        // user has no local entry at all.
        server.add(info("user", "m3", null, null));
        YRNBundleVerifier.verifyBundleInfoList(local, server);

        assertFalse("same md5, files on disk", server.get(0).isNeedUpdate());
        assertTrue("same md5 but the bundle file is gone", server.get(1).isNeedUpdate());
        assertTrue("no local copy", server.get(2).isNeedUpdate());
    }
}
