/*
 * Provides one process-wide ImageLoader, a GlideImageLoader created when the class initializes,
 * and lets callers replace DisplayOption.defaultOption.
 */
package com.xiaomi.base.imageloader;

public class ImageLoaderHolder {
    private static ImageLoader loader = new GlideImageLoader();

    public static ImageLoader getLoader() {
        return loader;
    }

    public static void setDefaultOption(DisplayOption option) {
        DisplayOption.defaultOption = option;
    }
}
