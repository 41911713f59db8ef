/*
 * Draws a spinner of twelve rounded bars around the centre, each more opaque than the one before,
 * and turns it in 30-degree steps driven by a looping ValueAnimator. start registers this drawable
 * as the update listener, each update stores a rotation and invalidates, and draw applies that
 * rotation.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

/**
 * 自定义带动画的Loading
 */
public class LoadingDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected ValueAnimator animator;
    protected int rotation = 0;
    protected Path path;

    public LoadingDrawable() {
        path = new Path();
        // Runs from 30 to 3600 linearly over 10 seconds, almost ten turns, restarting forever.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The radius is width/20, at least 1; for width 100 the radius is 5, so each bar runs from
        // x 70 to 100 on the centre line.
        int radius = Math.max(1, width / 20);

        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            path.addRect(width - radius * 5, height / 2 - radius, width - radius, height / 2 + radius, Path.Direction.CW);
            path.addCircle(width - radius * 5, height / 2, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2, height / 2);

        for (int i = 0; i < 12; i++) {
            // Each bar overwrites the paint alpha, starting at 85 and rising by 17, so a value
            // given to setAlpha does not last past a draw.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only here and stop removes all update listeners, so a stop
            // then a start leaves a single registration.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int angle = (Integer) animation.getAnimatedValue();
        // Rounds down to a multiple of 30, e.g. 47 becomes 30, so the bars jump one slot at a time
        // instead of turning smoothly.
        angle = (angle / 30) * 30;
        rotation = angle;
        invalidateSelf();
    }
}
