/*
 * A Glide transformation that crops a loaded bitmap to a circle, drawing into a pooled bitmap. All
 * instances count as equal and share one cache key, so a cached circle serves any of them.
 */
package svg;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a loaded icon to the largest circle centred in it.
 */
public class CircleTransform extends BitmapTransformation {
    /**
     * Fed into the disk cache key; it must differ from other transformations' ids so that their
     * results don't share cached files.
     */
    private static final byte[] ID = "svg.CircleTransform".getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
