/*
 * Adapts a Kotlin Function0 to Animation.AnimationListener. Start and repeat events are ignored,
 * and each animation end invokes the callback and discards its return value.
 */
package com.mi.global.shop.discover.video;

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
