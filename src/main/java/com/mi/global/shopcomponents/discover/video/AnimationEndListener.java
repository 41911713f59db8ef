/*
 * Adapts a kotlin Function0 into an Animation.AnimationListener: the start and repeat events are
 * ignored, and the callback is invoked once each time the animation reports its end.
 */
package com.mi.global.shopcomponents.discover.video;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {
    final Function0 callback;

    AnimationEndListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.callback.invoke();
    }
}
