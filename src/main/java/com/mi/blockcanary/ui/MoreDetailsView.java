/*
 * Draws two centred lines, 2dp thick, in one fixed colour. While folding there is a full-width
 * horizontal line and a full-height vertical one; otherwise only the horizontal line. setFolding
 * redraws only when the state changes.
 */
package com.mi.blockcanary.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class MoreDetailsView extends View {
    private final Paint paint;
    private boolean folding;

    public MoreDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        folding = true;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(ViewUtils.dpToPixels(2f, this.getResources()));
        paint.setColor(0xFF84A6C5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = this.getWidth(), height = this.getHeight();
        // Integer halves, so an odd size puts a line just before the true centre; height 25 gives
        // y 12.
        final int y = height / 2, x = width / 2;
        canvas.drawLine(0, y, width, y, paint);
        if (folding) {
            canvas.drawLine(x, 0, x, height, paint);
        }
    }

    public void setFolding(boolean isFolding) {
        if (isFolding != folding) {
            folding = isFolding;
            invalidate();
        }
    }
}
