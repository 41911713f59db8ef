package compress;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG into a file no larger than a byte limit, lowering the quality step by
 * step until it fits (or the lowest step is reached).
 */
public abstract class ImageCompressUtil {

    private static final int START_QUALITY = 100;
    private static final int QUALITY_STEP = 10;
    private static final int MIN_QUALITY = 10;

    /**
     * Returns outFile holding the JPEG; recycle frees the bitmap afterwards.
     */
    public static File compress(Bitmap bitmap, boolean recycle, long maxBytes, File outFile) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > MIN_QUALITY) {
            quality -= QUALITY_STEP;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            out.writeTo(fos);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return outFile;
    }
}
