/*
 * Composes masked, framed square bitmaps for avatars and writes bitmaps to files. drawLayers first
 * has drawCropped paint the mask drawable into a fresh bitmap and draw the source over it with an
 * SRC_IN paint, so the source shows only where the mask is opaque. drawLayers then paints the
 * background drawable onto the target, the masked result over it and the frame drawable on top.
 * Both methods share one Canvas per thread, which each call retargets with setBitmap before
 * drawing.
 */
package app.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;

import res.DimenRes;
import res.DrawableRes;

public abstract class BitmapUtils extends BitmapFactory {
    static Object lock = new Object();
    private static byte[] pngHeader = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
    private static final ThreadLocal canvasCache = new ThreadLocal();
    private static final Paint bitmapPaint = new Paint(1);

    static {
        bitmapPaint.setFilterBitmap(true);
        // SRC_IN keeps source pixels only where the destination already has alpha, that is, where
        // the mask was drawn. Filtering smooths the scaled source.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    static Bitmap composeRounded(Bitmap bitmap, Bitmap bitmap2, Drawable drawable, Drawable drawable2, Drawable drawable3, int i) {
        return drawLayers(bitmap, bitmap2, drawable, drawable2, drawable3, null, new Rect(0, 0, i, i));
    }

    /**
     * bitmap2 is the target, created from rect2's size when null. rect is the source crop (null
     * means centre-crop) and rect2 the destination bounds, taken from bitmap2 when null. Returns
     * null when both are null or rect2 is empty.
     */
    static Bitmap drawLayers(Bitmap bitmap, Bitmap bitmap2, Drawable drawable, Drawable drawable2, Drawable drawable3, Rect rect, Rect rect2) {
        Bitmap drawCropped;
        Canvas canvas;
        if (bitmap2 == null && rect2 == null) {
            return null;
        }
        if (bitmap2 == null) {
            if (rect2.height() <= 0 || rect2.width() <= 0) {
                return null;
            }
            bitmap2 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
        } else if (rect2 == null) {
            rect2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        }
        // Must run before the shared canvas is pointed at bitmap2, because drawCropped retargets
        // that same canvas to its own new bitmap.
        drawCropped = drawCropped(bitmap, drawable, null, rect, rect2);
        canvas = getCanvas();
        canvas.setBitmap(bitmap2);
        if (drawable3 != null) {
            drawable3.setBounds(rect2);
            drawable3.draw(canvas);
        }
        // The masked bitmap has rect2's size, so for the zero-origin rect composeRounded passes,
        // rect2 maps it onto itself. The null paint blends it over the background.
        canvas.drawBitmap(drawCropped, rect2, rect2, null);
        drawCropped.recycle();
        if (drawable2 != null) {
            drawable2.setBounds(rect2);
            drawable2.draw(canvas);
        }
        return bitmap2;
    }

    static Bitmap roundCorners(Context context, Bitmap bitmap) {
        // The output side length is the avatarSize dimension in pixels.
        return addFrame(context, bitmap, context.getResources().getDimensionPixelSize(DimenRes.avatarSize));
    }

    public static Bitmap addFrame(Context context, Bitmap bitmap, int i) {
        Resources resources = context.getResources();
        return composeRounded(bitmap, null, resources.getDrawable(DrawableRes.avatarMask), resources.getDrawable(DrawableRes.avatarFrame), resources.getDrawable(DrawableRes.avatarBackground), i);
    }

    /**
     * The canvas is per thread, so calls on different threads never share one. On the same thread
     * it is reused, and callers must set its bitmap before drawing.
     */
    private static Canvas getCanvas() {
        Canvas canvas = (Canvas) canvasCache.get();
        if (canvas != null) {
            return canvas;
        }
        Canvas canvas2 = new Canvas();
        canvasCache.set(canvas2);
        return canvas2;
    }

    private static Bitmap drawCropped(Bitmap bitmap, Drawable drawable, Bitmap bitmap2, Rect rect, Rect rect2) {
        if (bitmap2 == null && rect2 == null) {
            return null;
        }
        if (bitmap2 == null) {
            if (rect2.height() <= 0 || rect2.width() <= 0) {
                return null;
            }
            bitmap2 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
        } else if (rect2 == null) {
            rect2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        }
        Canvas canvas = getCanvas();
        canvas.setBitmap(bitmap2);
        // Clears the target to transparent so only the mask drawn next supplies alpha for the
        // SRC_IN draw.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (drawable != null) {
            drawable.setBounds(rect2);
            drawable.draw(canvas);
        }
        if (rect == null) {
            // Center-crop the source to the aspect ratio of the target
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetWidth = rect2.width();
            float targetHeight = rect2.height();
            // E.g. a 400x200 source into 100x100: aspect is 1 and widthScale 4 beats heightScale
            // 2. So cropWidth is 200 and the left offset 100, giving source rect (100,0,300,200).
            // Equal scales keep the whole source.
            float aspect = targetHeight / targetWidth;
            float widthScale = width / targetWidth;
            float heightScale = height / targetHeight;
            int i = 0;
            int top = 0;
            if (widthScale > heightScale) {
                int cropWidth = (int) (height / aspect);
                i = (width - cropWidth) / 2;
                width = cropWidth;
            } else if (widthScale < heightScale) {
                int cropHeight = (int) (aspect * width);
                top = (height - cropHeight) / 2;
                height = cropHeight;
            }
            rect = new Rect(i, top, width + i, height + top);
        }
        canvas.drawBitmap(bitmap, rect, rect2, bitmapPaint);
        return bitmap2;
    }

    public static boolean saveJpeg(Bitmap bitmap, String str) throws IOException {
        return saveBitmap(bitmap, str, false);
    }

    /**
     * Quality is 100, and the format is PNG only when z is true. A null bitmap returns false, an
     * open failure throws IOException, and the stream is closed in finally even if compress
     * throws.
     */
    private static boolean saveBitmap(Bitmap bitmap, String str, boolean z) throws IOException {
        if (bitmap != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(str);
                return bitmap.compress(z ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        } else {
            return false;
        }
    }
}
