package com.mi.global.shopcomponents.widget.avi;

import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * An Indicator whose subclass names its animators createAnimators and redraws through refresh.
 */
public abstract class BaseIndicator extends Indicator {

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        return createAnimators();
    }

    public void refresh() {
        postInvalidate();
    }
}
