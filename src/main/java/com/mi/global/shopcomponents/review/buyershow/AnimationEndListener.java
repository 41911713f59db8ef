/*
 * Adapts a Kotlin no-argument function to Android's animation callbacks: the function runs each
 * time the animation ends, while start and repeat events are ignored.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {
   final Function0<Unit> onEnd;

   AnimationEndListener(Function0<Unit> onEnd) {
      this.onEnd = onEnd;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.onEnd.invoke();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
