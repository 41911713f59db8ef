/*
 * Adapts a Kotlin no-argument function into a View click listener that runs it on each click,
 * ignoring the view.
 */
package com.mi.global.shop.voice.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class ClickListener
  implements View.OnClickListener
{
  final Function0<Unit> listenerFun;
  
  ClickListener(Function0<Unit> paramFunction0)
  {
    listenerFun = paramFunction0;
  }
  
  public final void onClick(View paramView)
  {
    listenerFun.invoke();
  }
}
