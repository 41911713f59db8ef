/*
 * Fills the three view fields of CategoryChildAdapter.GridViewHolder from a source view by id and
 * clears them again later. Each view must exist and have the stated type. unbind works once; a
 * second call throws IllegalStateException because the target reference is already null.
 */
package com.mi.global.shop.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class CategoryChildAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private CategoryChildAdapter.GridViewHolder target;

  public CategoryChildAdapter$GridViewHolder_ViewBinding(CategoryChildAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.layout_title_container, "field 'titleContainer'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", CustomTextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryChildAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleContainer = null;
    target.itemTitle = null;
    target.itemGrid = null;
  }
}
