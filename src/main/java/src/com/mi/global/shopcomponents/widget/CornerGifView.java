/*
 * Draws a GIF with rounded corners by painting a white path over its corners after each frame is
 * drawn. The corner path is first built in init and rebuilt from the new size in onSizeChanged.
 * onDraw draws it on top of the normal GIF output.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import screen.ScreenUtil;

import pl.droidsonroids.gif.GifImageView;

public class CornerGifView extends GifImageView {
    private Path path;
    private Paint mPaint;
    /**
     * The 7 dp radius is converted to pixels once, when the field is initialized; floats repeats
     * it eight times as the x and y radius of each of the four corners.
     */
    private int corner = ScreenUtil.dpToPx(7);
    private float[] floats = {corner, corner, corner, corner,
            corner, corner, corner, corner};

    public CornerGifView(Context context) {
        super(context);
        init();
    }

    public CornerGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornerGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        // paints only the area outside the rounded rectangle, masking the corners
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        // The measured size is still zero during construction, so the rectangle that matters is
        // the one built in onSizeChanged.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), floats,
                Path.Direction.CCW);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Drawn after super.onDraw so that the white paint covers the GIF's corners rather than
        // being covered by them.
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is cleared before the rectangle is added again, so an old size does not stay
        // behind as a second round rectangle.
        path.reset();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, floats, Path.Direction.CCW);
    }
}
