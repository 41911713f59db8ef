/*
 * Draws a row of bars centred vertically, each scaled and faded by its entry in mScaleFloats,
 * while looping animators pulse those entries between 1 and 0.4 at staggered start times. Each
 * animator update writes one entry and requests a redraw, so draw only reads the shared array that
 * the animators fill.
 */
package com.mi.global.shopcomponents.widget.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mi.global.shopcomponents.widget.avi.Indicator;

import java.util.ArrayList;

public class LineScalePartyIndicator extends Indicator {

    float[] mScaleFloats = new float[]{1, 1, 1, 1, 1};

    public final static float SCALE = 1.0f;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The width is split into nine slots, and bar i is centred at 2*(i+1) slots minus half a
        // slot, which puts the bars at 1.5, 3.5 and 5.5 slots.
        float rectSpacing = getWidth() / 9;
        float translateY = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(rectSpacing * (2 * i + 2) - rectSpacing / 2, translateY);
            canvas.scale(mScaleFloats[i], mScaleFloats[i]);
            // Alpha follows the scale, so a bar shrunk to 0.4 is drawn at alpha 102 of 255.
            paint.setAlpha((int) (255 * mScaleFloats[i]));
            // The half-height is height/2.5, so an unscaled bar covers 80% of the height around
            // the centre line.
            canvas.drawRect(
                    new RectF(-rectSpacing / 2, -getHeight() / 2.5f, rectSpacing / 2, getHeight() / 2.5f)
                    , paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] durations = new long[]{1024, 1024, 1024, 730};
        long[] delays = new long[]{50, 300, 550, 740};

        for (int i = 0; i < 4; i++) {
            final int index = i;

            ValueAnimator valueAnimator;

            // Each animator runs 1 to 0.4 and back to 1, and a repeat count of -1 makes it loop
            // forever; the start delays offset the pulses.
            valueAnimator = ValueAnimator.ofFloat(1, 0.4f, 1);
            valueAnimator.setDuration(durations[i]);
            valueAnimator.setRepeatCount(-1);
            valueAnimator.setStartDelay(delays[i]);
            addUpdateListener(valueAnimator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animators.add(valueAnimator);
        }
        return animators;
    }
}
