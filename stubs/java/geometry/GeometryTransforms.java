package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Stand-in for the barcode scanner SDK's geometry helpers: maps a code's box and corners from
 * image coordinates through a matrix, in place.
 */
public final class GeometryTransforms {

    private GeometryTransforms() {
    }

    public static void transformRect(Rect rect, Matrix matrix) {
        RectF f = new RectF(rect);
        matrix.mapRect(f);
        rect.set((int) f.left, (int) f.top, (int) f.right, (int) f.bottom);
    }

    public static void transformPoints(Point[] points, Matrix matrix) {
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        matrix.mapPoints(xy);
        for (int i = 0; i < points.length; i++) {
            points[i].set((int) xy[2 * i], (int) xy[2 * i + 1]);
        }
    }
}
