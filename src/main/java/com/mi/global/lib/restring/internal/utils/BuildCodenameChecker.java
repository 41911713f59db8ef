package com.mi.global.lib.restring.internal.utils;

import android.os.Build;

public final class BuildCodenameChecker {
    public static final BuildCodenameChecker INSTANCE = new BuildCodenameChecker();

    private BuildCodenameChecker() {
    }

    // True when the build codename is a single letter from 'Q' to 'Z'.
    public final boolean isPreviewSdk() {
        String str = Build.VERSION.CODENAME;
        // Release builds report "REL", which is longer than one letter, so they yield false.
        if (str.length() == 1 && 'Q' <= str.charAt(0) && 'Z' >= str.charAt(0)) {
            return true;
        }
        return false;
    }
}
