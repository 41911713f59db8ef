/*
 * A GIF image view that rounds its corners by painting white over them after the image is drawn.
 * The path is an inverse-filled rounded rectangle, so filling it covers everything outside the
 * rounded shape. onSizeChanged rebuilds the path for the real view size.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.mi.global.shopcomponents.util.DensityUtil;
import pl.droidsonroids.gif.GifImageView;

public class CornerGifView extends GifImageView {

    private Path path;
    private Paint mPaint;
    /**
     * A radius of 7dp converted to pixels, copied into all eight x and y slots of the corner
     * array.
     */
    private int corner = DensityUtil.intDpToPx(7);
    private float[] floats;

    public CornerGifView(Context context) {
        super(context);
        floats = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        init();
    }

    public CornerGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floats = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        init();
    }

    public CornerGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        floats = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        init();
    }

    private void init() {
        path = new Path();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        RectF viewRect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        path.addRoundRect(viewRect, floats, Path.Direction.CCW);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the white corners sit on top of the GIF frame; the mask only
        // blends in against a white surrounding.
        canvas.save();
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset empties the old rectangle but keeps the inverse fill type, so only the new w by h
        // shape needs adding.
        path.reset();
        RectF viewRect = new RectF(0, 0, w, h);
        path.addRoundRect(viewRect, floats, Path.Direction.CCW);
    }
}
