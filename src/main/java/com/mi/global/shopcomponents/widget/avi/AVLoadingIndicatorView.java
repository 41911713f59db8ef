/*
 * Hosts one Indicator drawable in the padded content area and runs its animation only while a
 * start has been requested and the view is shown. The animating flag records that request;
 * startAnimation, stopAnimation, visibility changes and attach or detach turn it into start and
 * stop calls on the indicator. The indicator reaches the view through its drawable callback:
 * verifyDrawable accepts its invalidations, which become invalidate, and while animating onDraw
 * posts another frame.
 */
package com.mi.global.shopcomponents.widget.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.mi.global.shopcomponents.widget.avi.indicators.LineScaleIndicator;

/**
 * A view that shows an Indicator and runs its animation while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator indicator;
    /**
     * Kept here so that a later indicator gets the same colour; opaque white until set.
     */
    private int indicatorColor = 0xFFFFFFFF;
    /**
     * The requested state, kept across hiding, detaching and indicator swaps.
     */
    private boolean animating;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new LineScaleIndicator());
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator d) {
        if (indicator == d) {
            return;
        }
        // Detaches the old indicator so its invalidations no longer reach this view, and stops its
        // animators.
        if (indicator != null) {
            indicator.setCallback(null);
            unscheduleDrawable(indicator);
            indicator.stop();
        }
        indicator = d;
        setIndicatorColor(indicatorColor);
        if (d != null) {
            d.setCallback(this);
            // Before the first layout getWidth and getHeight are 0; onSizeChanged sets the real
            // bounds later.
            d.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            if (animating && getVisibility() == VISIBLE) {
                d.start();
            }
        }
        postInvalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        if (indicator != null) {
            indicator.setColor(color);
        }
    }

    public void startAnimation() {
        animating = true;
        // A hidden view only records the request; onVisibilityChanged starts the indicator once
        // the view is shown.
        if (indicator != null && getVisibility() == VISIBLE) {
            indicator.start();
        }
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        if (indicator != null) {
            indicator.stop();
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations from the indicator would not be taken as belonging to this
        // view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (verifyDrawable(dr)) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator == null) {
            return;
        }
        if (visibility == VISIBLE && animating) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stopped the indicator but left animating set, so reattaching resumes it.
        if (animating && indicator != null) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
            // Asks for the next frame on each draw, so the indicator is redrawn every frame while
            // its animators move.
            if (animating) {
                postInvalidateOnAnimation();
            }
        }
    }
}
