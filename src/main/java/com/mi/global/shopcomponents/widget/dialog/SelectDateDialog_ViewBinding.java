/*
 * Connects SelectDateDialog to its content: it stores the two LoopView wheels in the dialog's
 * fields and routes clicks on the cancel and confirm buttons to onViewClicked, which tells them
 * apart by id. The button views are kept so unbind can detach their listeners and release them.
 */
package com.mi.global.shopcomponents.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.loopview.LoopView;

public class SelectDateDialog_ViewBinding implements Unbinder {
  private SelectDateDialog target;

  private View cancelView;

  private View confirmView;

  public SelectDateDialog_ViewBinding(SelectDateDialog target, View source) {
    this.target = target;

    target.mMonthView = Utils.findRequiredViewAsType(source, ShopComponentIds.monthView, "field 'mMonthView'", LoopView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, ShopComponentIds.dayView, "field 'mDayView'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, ShopComponentIds.btnDateCancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, ShopComponentIds.btnDateConfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthView = null;
    target.mDayView = null;

    // The listeners are removed before the fields are cleared, so the buttons no longer call into
    // the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
