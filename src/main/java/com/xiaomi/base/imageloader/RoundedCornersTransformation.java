/*
 * A standalone Glide transformation that crops a bitmap to the aspect ratio of the requested
 * output and rounds its corners. transform picks the largest area with that ratio that fits the
 * source and scales the radius from output pixels to source pixels. It then draws the source's
 * top-left region of that size through a shader into a bitmap from the BitmapPool captured at
 * construction. setCorners chooses corners to keep square, and the radius and flags form the key
 * for equals, hashCode and the disk cache.
 */
package com.xiaomi.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * The pool is fetched once from the constructor's context, not from the context passed to
     * transform. It supplies the output bitmap and also owns the returned resource.
     */
    private BitmapPool bitmapPool;
    private float radius;
    private boolean topLeft, topRight, bottomLeft, bottomRight;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width;
        int height;

        // Example: a 300x400 source and a 200x100 output give width 300 and height 150. A 400x100
        // source with the same output first gives height 200, which exceeds 100, so height becomes
        // 100 and width becomes 100 * 2 = 200.
        if (outWidth > outHeight) {
            float outRatio = outHeight / ((float) outWidth);
            width = source.getWidth();
            height = (int) (source.getWidth() * outRatio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / ((float) outHeight)));
            }
        } else if (outWidth < outHeight) {
            float outRatio = outWidth / ((float) outHeight);
            height = source.getHeight();
            width = (int) (source.getHeight() * outRatio);
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / ((float) outWidth)));
            }
        } else {
            // A square target uses the shorter source side for both sides.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // The radius is given in output pixels and is scaled by how many source rows map to each
        // output row. For example, radius 10, height 150 and outHeight 100 give 15.
        float radius = this.radius * (float) height / (float) outHeight;

        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // Falls back to a fresh bitmap in case the pool hands back null.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The shader has no matrix, so canvas pixel (x, y) takes source pixel (x, y) and the crop
        // keeps the source's top-left region.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Square patches drawn after the rounded rectangle refill the selected corners with source
        // pixels, which leaves those corners square.
        if (topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (bottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // The result is wrapped with the pool so the bitmap goes back there when Glide releases
        // it.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    /**
     * Two instances with equal radius and flags produce the same key, so Glide treats them as the
     * same transformation for memory and disk caching.
     */
    private String key() {
        return getClass().getName() + radius + topLeft + topRight + bottomLeft + bottomRight;
    }

    public void setCorners(boolean topLeft, boolean topRight,
                           boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
