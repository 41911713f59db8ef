/*
 * Binding class for the trace item holder. Its constructor receives the holder and the source view
 * and looks up trace_item_root, and unbind does nothing.
 */
package com.mi.global.shopcomponents.adapter.trace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;

public class OrderTraceItemNewAdapter$TraceItemViewHolder_ViewBinding implements Unbinder {
   public OrderTraceItemNewAdapter$TraceItemViewHolder_ViewBinding(OrderTraceItemNewAdapter$TraceItemViewHolder target, View source) {
      Utils.b(source, IdRes.trace_item_root, "field 'rootView'");
      throw null;
   }

   @Override
   public void unbind() {
   }
}
