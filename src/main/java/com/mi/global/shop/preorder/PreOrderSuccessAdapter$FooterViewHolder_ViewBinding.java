/*
 * Binds a footer holder's title text and nested RecyclerView fields to the views with matching ids
 * in the footer view, and nulls both on unbind.
 */
package com.mi.global.shop.preorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class PreOrderSuccessAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PreOrderSuccessAdapter.FooterViewHolder target;

  public PreOrderSuccessAdapter$FooterViewHolder_ViewBinding(
      PreOrderSuccessAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // The footer layout must contain both ids, or construction throws here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.rcyRecommended = Utils.findRequiredViewAsType(source, R.id.rcy_recommended, "field 'rcyRecommended'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreOrderSuccessAdapter.FooterViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcyRecommended = null;
  }
}
