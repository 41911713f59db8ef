package com.mi.global.shopcomponents.widget.vpi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles under a pager, one a page: the current page's circle is filled with the fill
 * colour, the others with the page colour, and each is outlined with the stroke colour. The row
 * is centred or starts at the left padding. The page count is the real count given (a looping
 * pager's adapter may hold more items than pages); the current page is the pager's item modulo
 * that count. The owner redraws it (invalidate) as the pager scrolls.
 */
public class CirclePageIndicator extends View {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int realCount;
    private boolean centered;
    private float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        invalidate();
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
        requestLayout();
        invalidate();
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /** The page whose circle is filled: the pager's item within the real count, -1 without pages. */
    public int getCurrentPage() {
        if (viewPager == null || realCount <= 0) {
            return -1;
        }
        return viewPager.getCurrentItem() % realCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth();
        if (realCount > 0) {
            width = Math.max(width, (int) Math.ceil((realCount - 1) * 3 * radius + 2 * radius
                    + strokePaint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (realCount <= 0) {
            return;
        }
        // Circles sit three radii apart: a diameter and a gap of one radius.
        float step = 3 * radius;
        float rowWidth = (realCount - 1) * step + 2 * radius;
        float left = getPaddingLeft() + radius;
        if (centered) {
            left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        }
        float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2f;
        int current = getCurrentPage();
        for (int i = 0; i < realCount; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
