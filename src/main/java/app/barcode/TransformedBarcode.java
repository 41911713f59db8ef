/*
 * Wraps a scan result and maps its bounding box and corner points through an optional matrix once,
 * at construction; contents, format and type are still read from the wrapped result on each call.
 */
package app.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;

import geometry.GeometryTransforms;
import scan.ScanResult;

public class TransformedBarcode {

    private final ScanResult result;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    /**
     * A null result throws at once through the precondition check, while a null matrix leaves the
     * geometry as the result gave it.
     */
    public TransformedBarcode(ScanResult result, Matrix matrix) {
        this.result = Preconditions.checkNotNull(result);

        Rect box = result.getBoundingBox();
        if (box != null && matrix != null) {
            GeometryTransforms.transformRect(box, matrix);
        }
        this.boundingBox = box;

        Point[] corners = result.getCornerPoints();
        if (corners != null && matrix != null) {
            GeometryTransforms.transformPoints(corners, matrix);
        }
        this.cornerPoints = corners;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    public String getContents() {
        return result.getContents();
    }

    /**
     * Worked cases: 0 and 8192 give -1, 4096 and 1 pass through, and negative values are returned
     * unchanged.
     */
    public int getFormat() {
        int format = result.getFormat();
        // Zero and out-of-range formats are reported as -1.
        if (format > 4096 || format == 0) {
            return -1;
        }
        return format;
    }

    public int getType() {
        return result.getType();
    }
}
