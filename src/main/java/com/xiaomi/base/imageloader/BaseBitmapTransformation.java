/*
 * Base for Glide bitmap transformations. It checks the requested size and turns
 * Target.SIZE_ORIGINAL into the source bitmap's own side. It then hands the bitmap and Glide's
 * shared BitmapPool to the subclass's transformBitmap. The returned bitmap is wrapped in a pooled
 * resource, unless the subclass handed back the same bitmap.
 */
package com.xiaomi.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BaseBitmapTransformation implements Transformation<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Util.isValidDimensions accepts a side that is positive or Target.SIZE_ORIGINAL. Any
        // other value, such as 0 or -5, throws here before any bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        final Bitmap toTransform = resource.get();
        // Example: a request of SIZE_ORIGINAL by 100 on a 640x480 bitmap gives width 640 and
        // height 100.
        final int width = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        final int height = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        final Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, width, height);

        final Resource<Bitmap> result;
        // When the subclass returns its input bitmap, the original resource is reused rather than
        // wrapped a second time. A new bitmap is wrapped with the pool so it can go back there
        // when released.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }
        return result;
    }

    protected abstract Bitmap transformBitmap(Context context, BitmapPool bitmapPool, Bitmap toTransform, int width, int height);
}
