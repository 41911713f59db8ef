/*
 * Draws a row of vertical bars that pulse in size and opacity. Each animator from createAnimators
 * loops a value from 1 down to 0.4 and back, stores it in the shared heights array and calls
 * refresh. draw then scales each bar's size and alpha by its entry. Staggered start delays keep
 * the bars out of phase.
 */
package com.mi.global.shopcomponents.widget.avi.indicators;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mi.global.shopcomponents.widget.avi.BaseIndicator;

import java.util.ArrayList;

/**
 * 三根竖线,高度和透明度会随着时间推移形成一种张弛有度的动画
 * 每根竖线的宽度占总宽度 1/9
 */
public class LineScaleIndicator extends BaseIndicator {


    /**
     * Per-bar scale factors written by the update listeners and read by draw; starting at 1 draws
     * full-size, opaque bars before any update arrives.
     */
    float[] heights = new float[]{1, 1, 1, 1, 1};


    //Draw the indicator each time the animator updates
    //每次动画更新时都重新绘制Indicator ,heights[i]是当前i线的高度比
    @Override
    public void draw(Canvas canvas, Paint paint) {
        //以宽度的1/9作为基本位移
        float translateX = getWidth() / 9;
        float translateY = getHeight() / 2;
        //需要画3根竖线
        for (int i = 0; i < 3; i++) {
            canvas.save(); 
            // Centres bar i at 2i+1.5 units of width/9, i.e. 1.5, 3.5 and 5.5 units, leaving
            // one-unit gaps.
            canvas.translate((i * 2 + 2) * translateX - translateX/2f, translateY);
            // Scaling after the translate shrinks the bar around its own centre, so it stays
            // vertically centred.
            canvas.scale(heights[i], heights[i]);
            // The lowest factor, 0.4, gives alpha 102.
            paint.setAlpha((int) (255 * heights[i]));
            // Unscaled, the bar spans 80% of the height.
            canvas.drawRect(new RectF(-translateX/2f, -getHeight()/2.5f, translateX/2f,  getHeight()/2.5f), paint);
            canvas.restore();
        }
    }
    //Gets the animator object corresponding to the indicator
    //这里的动画是创建了4根竖线的动画,每根线动画类似
    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        final ArrayList<ValueAnimator> animators = new ArrayList<>();
        long duration[] = new long[]{1024, 1024, 1024, 730};
        long delay[]=new long[]{50,300,550,740};
        for (int i = 0; i < 4; i++) {
            ValueAnimator animator = ObjectAnimator.ofFloat(1f,0.4f,1f);
            animator.setDuration(duration[i]);
            // -1 is ValueAnimator.INFINITE, so the pulse repeats until stopped.
            animator.setRepeatCount(-1);
            animator.setStartDelay(delay[i]);
            final int index = i;
            addUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获得用于记录第i根竖线每次更新的高度比例
                    heights[index] = (float) animation.getAnimatedValue();
                    //重新绘制
                    refresh();
                }
            });
            animators.add(animator);
        }
        return animators;
    }
}
