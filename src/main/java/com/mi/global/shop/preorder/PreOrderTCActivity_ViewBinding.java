/*
 * Binds PreOrderTCActivity's WebView and learn button fields and routes button clicks to
 * onViewClicked; unbind nulls the fields and detaches the click listener.
 */
package com.mi.global.shop.preorder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

public class PreOrderTCActivity_ViewBinding implements Unbinder {
  private PreOrderTCActivity target;

  /**
   * Kept so unbind can remove the listener, whose anonymous class holds a reference to the
   * activity.
   */
  private View learnBtnView;

  public PreOrderTCActivity_ViewBinding(final PreOrderTCActivity target, View source) {
    this.target = target;

    View view;
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.learn_btn, "field 'learnBtn' and method 'onViewClicked'");
    target.learnBtn = Utils.castView(view, R.id.learn_btn, "field 'learnBtn'", CustomTextView.class);
    learnBtnView = view;
    // A debouncing listener drops clicks that arrive right after a previous one, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreOrderTCActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.learnBtn = null;

    learnBtnView.setOnClickListener(null);
    learnBtnView = null;
  }
}
