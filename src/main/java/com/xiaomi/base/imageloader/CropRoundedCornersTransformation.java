/*
 * Rounds the corners of a bitmap for Glide, drawing the source through a shader into a pooled
 * ARGB_8888 bitmap of the source's own size. adjustRadius rescales the radius given at
 * construction against the requested output size. setCorners picks corners that are redrawn square
 * after the rounded rectangle is drawn. The radius and the four flags form a string key that
 * drives equals, hashCode and the disk cache key, so instances with the same settings share cached
 * results.
 */
package com.xiaomi.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CropRoundedCornersTransformation extends BaseBitmapTransformation {

    private final float radius;
    /**
     * The flags default to false, which gives four rounded corners; each true flag makes that
     * corner square. They are part of key(), so setting them after the transformation has been
     * used changes its cache identity.
     */
    private boolean topLeft, topRight, bottomLeft, bottomRight;

    public CropRoundedCornersTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropRoundedCornersTransformation && ((CropRoundedCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private String key() {
        // The key joins the class name, radius and four flags as text. For example, radius 12.0
        // with only topLeft set appends "12.0truefalsefalsefalse".
        return getClass().getName() + radius + topLeft + topRight + bottomLeft + bottomRight;
    }

    /**
     * Finds how many source pixels map to the output height and scales the radius by that ratio.
     * Example: a 400x300 source and a 200x100 output take the first branch, realHeight = 400 * 0.5
     * = 200, and a radius of 8 becomes 8 * 200 / 100 = 16.
     */
    private float adjustRadius(Bitmap source, int outWidth, int outHeight) {
        int size = source.getHeight();
        if (outWidth > outHeight) {
            float outRatio = outHeight / ((float) outWidth);
            int realHeight = (int) (source.getWidth() * outRatio);
            if (realHeight > source.getHeight()) {
                realHeight = source.getHeight();
            }
            size = realHeight;
        } else if (outWidth < outHeight) {
            float outRatio = outWidth / ((float) outHeight);
            int realWidth = (int) (source.getHeight() * outRatio);
            if (realWidth > source.getWidth()) {
                size = (int) (source.getWidth() * (outHeight / ((float) outWidth)));
            }
        }
        return radius * (float) size / outHeight;
    }

    private void drawCorners(Canvas canvas, Paint paint, float radius) {
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square patch is drawn with the same shader over its rounded corner, filling it back
        // in with source pixels so that corner ends up square.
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
    }



    @Override
    protected Bitmap transformBitmap(Context context, BitmapPool bitmapPool, Bitmap toTransform, int width, int height) {
        float radius = adjustRadius(toTransform, width, height);
        // The target bitmap has the source's size, not width and height, so the shader maps source
        // pixels one to one and nothing is scaled.
        Bitmap bitmap = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Alpha is switched on so the transparent area outside the rounded corners is honoured
        // when the bitmap is drawn.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        drawCorners(canvas, paint, radius);
        return bitmap;
    }

    public void setCorners(boolean topLeft, boolean topRight,
                           boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
