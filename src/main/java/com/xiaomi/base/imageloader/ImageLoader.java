/*
 * Declares the image-loading contract. Three methods bind an image to an ImageView: from a
 * resource id, or from a url with an explicit or a default DisplayOption. Two others return a
 * Future for a Drawable instead of the Drawable itself.
 */
package com.xiaomi.base.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.concurrent.Future;

public interface ImageLoader {
    void showResource(int resourceId, ImageView imageView);

    void loadImage(String url, ImageView imageView, DisplayOption option);

    void loadImageDefault(String url, ImageView imageView);

    Future<Drawable> loadDrawable(Context context, String url, DisplayOption option);

    Future<Drawable> loadDrawableForActivity(Activity activity, String url, DisplayOption option);
}
