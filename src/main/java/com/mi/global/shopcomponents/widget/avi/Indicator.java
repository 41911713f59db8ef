/*
 * A Drawable base for loading indicators: a subclass draws with the shared paint and supplies the
 * animators that move it. The animators are created on the first start that yields them and are
 * reused afterwards. Update listeners registered through addUpdateListener live in a map keyed by
 * animator; start attaches them and starts each animator, and stop ends the started ones and
 * strips their listeners, so each start adds them again. Redraws go through invalidateSelf to the
 * drawable callback, which the hosting view sets.
 */
package com.mi.global.shopcomponents.widget.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A loading indicator drawn by a subclass, moved by the value animators the subclass creates.
 * Each animator's update listener is attached when the animators start and removed when they stop.
 */
public abstract class Indicator extends Drawable implements Animatable {

    /**
     * One paint for every draw; setColor changes it for all later frames.
     */
    private final Paint paint = new Paint();
    /**
     * Kept apart from the animators because stop removes all of their update listeners.
     */
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until a start gets a result from onCreateAnimators.
     */
    private ArrayList<ValueAnimator> animators;
    private int alpha = 255;

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Hands the shared paint to the subclass's draw.
        draw(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /** The listener runs while the animators run: start adds it, stop removes it. */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    @Override
    public void start() {
        // Created lazily, so the animators exist only once the indicator is started; a null result
        // leaves nothing to start and is asked for again on the next start.
        if (animators == null) {
            animators = onCreateAnimators();
        }
        // Returning here keeps a started animator from getting its listener added a second time.
        if (animators == null || isStarted()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            // Only started animators are ended and stripped of their listeners.
            if (animator.isStarted()) {
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    private boolean isStarted() {
        // Judged by the first animator alone; an empty list counts as not started.
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    /**
     * Reaches the host view through the drawable callback; with no callback set, nothing is
     * redrawn.
     */
    public void postInvalidate() {
        invalidateSelf();
    }

    /**
     * The bounds that AVLoadingIndicatorView sets to its padded content area.
     */
    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }
}
