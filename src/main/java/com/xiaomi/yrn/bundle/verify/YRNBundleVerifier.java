/*
 * Checks a downloaded bundle file against its expected MD5, and marks which entries of a fresh
 * bundle list still need downloading by comparing them with the local list. verifyBundle logs each
 * failure and throws an Exception carrying the message built by YRNBundleUtils.errorMessage.
 * verifyBundleInfoList changes the needUpdate flag on items of the new list in place and returns
 * that same list.
 */
package com.xiaomi.yrn.bundle.verify;

import android.text.TextUtils;

import com.xiaomi.yrn.bundle.config.YRNBundleError;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.utils.YRNFileUtils;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.io.File;
import java.util.List;

public class YRNBundleVerifier {

    private static final String TAG = "YRN_YRNV3_SDK";

    /**
     * Returns true only on success; an empty path, a missing file or a digest mismatch each throws
     * instead of returning false.
     */
    public static boolean verifyBundle(final String md5, final String cachePath) throws Exception {
        YRNLogUtils.d(TAG, "YRNBundleVerifier.verifyBundle: " + cachePath);

        if (TextUtils.isEmpty(cachePath)) {
            String log = YRNBundleUtils.errorMessage(YRNBundleError.VERIFY_ERROR, "YRNBundleVerifier.verifyBundle: cachePath == null");
            YRNLogUtils.e(TAG, log);
            throw new Exception(log);
        }

        File file = new File(cachePath);
        if (!file.exists()) {
            String log = YRNBundleUtils.errorMessage(YRNBundleError.VERIFY_ERROR, "YRNBundleVerifier.verifyBundle: file:" + cachePath + " does not exist");
            YRNLogUtils.e(TAG, log);
            throw new Exception(log);
        }

        String verifyMD5 = YRNFileUtils.fileMD5(file);
        // TextUtils.equals is case-sensitive, so the expected md5 must use the same letter case as
        // fileMD5 produces.
        if (!TextUtils.equals(verifyMD5, md5)) {
            String log = YRNBundleUtils.errorMessage(YRNBundleError.VERIFY_ERROR,"YRNBundleVerifier.verifyBundle: md5 does not equal :" + md5 + " | " + verifyMD5 + " | file size:"+file.length());
            YRNLogUtils.e(TAG, log);
            // The mismatching file is deleted before throwing, so a later check of the same path
            // fails on existence rather than reusing the bad file.
            file.delete();
            throw new Exception(log);

        }

        YRNLogUtils.d(TAG, "YRNBundleVerifier.verifyBundle:success " + cachePath);
        return true;
    }

    public static List<YRNBundleInfo> verifyBundleInfoList(final List<YRNBundleInfo> localList, final List<YRNBundleInfo> bundleInfoList) {
        if (bundleInfoList == null) {
            return null;
        }
        // With no local data every new item keeps whatever needUpdate it arrived with.
        if (localList == null || localList.size() == 0) {
            // 本地木有老数据
            return bundleInfoList;
        }

        // For each new item only the first local item with the same module is compared; needUpdate
        // is cleared only when the md5 values match and both the bundle path and the bundle file
        // still exist locally, otherwise the flag is left unchanged.
        for (final YRNBundleInfo newItem : bundleInfoList) {
            for (final YRNBundleInfo oldItem : localList) {
                if (TextUtils.equals(newItem.getModule(), oldItem.getModule())) {

                    if (TextUtils.equals(oldItem.getMd5(), newItem.getMd5()) &&
                            YRNFileUtils.isFileExist(oldItem.getBundlePath()) && YRNFileUtils.isFileExist(oldItem.getBundlePathFileName())) {
                        newItem.setNeedUpdate(false);
                    }
                    break;
                }
            }
        }

        return bundleInfoList;
    }

}
