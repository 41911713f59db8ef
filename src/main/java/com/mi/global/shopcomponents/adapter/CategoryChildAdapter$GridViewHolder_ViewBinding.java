/*
 * Links a grid row holder to its views: the constructor looks up the title container, title text
 * and grid container in the row view and stores them in the holder. unbind clears them again so
 * the holder stops referencing the views.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopViewIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class CategoryChildAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private CategoryChildAdapter.GridViewHolder target;

  public CategoryChildAdapter$GridViewHolder_ViewBinding(CategoryChildAdapter.GridViewHolder target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, ShopViewIds.titleContainer, "field 'titleContainer'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, ShopViewIds.itemTitle, "field 'itemTitle'", CamphorTextView.class);
    target.itemGrid = Utils.findRequiredViewAsType(source, ShopViewIds.itemGrid, "field 'itemGrid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryChildAdapter.GridViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.itemTitle = null;
    target.itemGrid = null;
  }
}
