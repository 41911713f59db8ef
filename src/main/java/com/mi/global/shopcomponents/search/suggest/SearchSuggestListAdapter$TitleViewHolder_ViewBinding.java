/*
 * Binds a TitleViewHolder's eight view fields to the matching children of a suggestion row,
 * looking each one up by id in the given source view. unbind later releases them. The constructor
 * must run before unbind, and unbind may be called only once per instance.
 */
package com.mi.global.shopcomponents.search.suggest;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class SearchSuggestListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected
   * and rejected.
   */
  private SearchSuggestListAdapter.TitleViewHolder target;

  public SearchSuggestListAdapter$TitleViewHolder_ViewBinding(SearchSuggestListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks one of these ids, or holds it as a
    // different view type, fails here instead of leaving a null field for later code to trip over.
    target.itemTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.item_title, "field 'itemTitle'", CamphorTextView.class);
    target.itemActionTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.item_action_title, "field 'itemActionTitle'", CamphorTextView.class);
    target.itemV2 = Utils.findRequiredViewAsType(source, ShopComponentIds.item_v2, "field 'itemV2'", RelativeLayout.class);
    target.itemImage = Utils.findRequiredViewAsType(source, ShopComponentIds.item_image, "field 'itemImage'", SimpleDraweeView.class);
    target.itemTitleV2 = Utils.findRequiredViewAsType(source, ShopComponentIds.item_title_v2, "field 'itemTitleV2'", CamphorTextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.item_price, "field 'itemPrice'", CamphorTextView.class);
    target.itemOldPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.item_old_price, "field 'itemOldPrice'", CamphorTextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_footer, "field 'tvFooter'", CamphorTextView.class);
  }

  @Override
  public void unbind() {
    SearchSuggestListAdapter.TitleViewHolder target = this.target;
    // Reading the field into a local before nulling it lets the method still clear the holder's
    // views after marking the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the views are not
    // kept alive through the holder.
    target.itemTitle = null;
    target.itemActionTitle = null;
    target.itemV2 = null;
    target.itemImage = null;
    target.itemTitleV2 = null;
    target.itemPrice = null;
    target.itemOldPrice = null;
    target.tvFooter = null;
  }
}
