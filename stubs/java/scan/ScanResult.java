package scan;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Stand-in for the barcode scanner SDK (ML Kit barcode scanning in the renamed form the app uses;
 * its on-device model can't be had here): one code found in an image, as the scanner reports it.
 */
public interface ScanResult {
    Rect getBoundingBox();

    Point[] getCornerPoints();

    String getContents();

    /** The code's format (ML Kit's values: 256 QR code, 1 Code 128, 32 EAN-13, ...). */
    int getFormat();

    /** What the contents are (text, URL, ...); ML Kit's values: 7 text, 8 URL. */
    int getType();
}
