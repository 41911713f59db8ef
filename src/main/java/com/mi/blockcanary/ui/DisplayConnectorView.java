/*
 * Draws one segment of a vertical connector rail, as a start, node or end marker, into a bitmap
 * sized to the view, then copies that bitmap on each draw. The bitmap is rebuilt only after a size
 * change or a type change, and the old one is recycled first. The paints are static and shared by
 * all instances.
 */
package com.mi.blockcanary.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class DisplayConnectorView extends View {
    private static final Paint linePaint;
    private static final Paint startPaint;
    private static final Paint defaultPaint;
    private static final Paint clearPaint;
    static {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFBABABA);
        startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startPaint.setColor(0xFF84A6C5);
        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(0xFFB1554E);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        // Drawing with this paint erases pixels to transparent, cutting holes into the cached
        // bitmap.
        clearPaint.setXfermode(ViewUtils.CLEAR_XFERMODE);
    }

    private ConnectorType type;
    private Bitmap bitmap;

    public DisplayConnectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to a middle node until setType changes it.
        type = ConnectorType.NODE;
    }

    public enum ConnectorType {
        START, NODE, END
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = this.getWidth(), height = this.getHeight();
        if (bitmap != null) {
            // The view size differs from the cache, so the bitmap is dropped and redrawn at the
            // new size.
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(bitmap);
            final float x = width / 2f, y = height / 2f;
            // The ring spans the full width and its hole is a third of it; width 30 gives radius
            // 15 and hole 10.
            final float circleRadius = width / 2f, holeRadius = width / 3f;
            final float paintWidth = ViewUtils.dpToPixels(4f, this.getResources());
            linePaint.setStrokeWidth(paintWidth);
            startPaint.setStrokeWidth(paintWidth);

            switch (type) {
            case START:
                // Based on x, half the width, less half a stroke: width 30 with a 4px stroke gives
                // 13.
                final float yLine = x - paintWidth / 2;
                // The bar is then cut by cleared circles centred on each side edge, leaving a
                // funnel that narrows toward the centre line.
                c.drawRect(0, 0, width, yLine, startPaint);
                c.drawCircle(0, yLine, yLine, clearPaint);
                c.drawCircle(width, yLine, yLine, clearPaint);
                c.drawLine(x, 0, x, y, startPaint);
                c.drawLine(x, y, x, height, linePaint);
                // A full-width disc with its centre cleared makes the start and node markers
                // hollow rings.
                c.drawCircle(x, y, circleRadius, linePaint);
                c.drawCircle(x, y, holeRadius, clearPaint);
                break;
            case END:
                c.drawLine(x, 0, x, y, linePaint);
                // The end marker stops the line at the centre and ends it with a solid dot the
                // size of the hole.
                c.drawCircle(x, y, holeRadius, defaultPaint);
                break;
            case NODE:
                c.drawLine(x, 0, x, height, linePaint);
                c.drawCircle(x, y, circleRadius, linePaint);
                c.drawCircle(x, y, holeRadius, clearPaint);
                break;
            }
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setType(ConnectorType monitorType) {
        // Setting the same type keeps the cached bitmap and skips the redraw.
        if (monitorType != type) {
            type = monitorType;
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            invalidate();
        }
    }
}
