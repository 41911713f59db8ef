/*
 * Binds SearchActivity's view fields to views found by fixed ids, then clears them. The
 * one-argument constructor searches the window's decor view, so the activity must already have a
 * window. The two-argument constructor searches any given root. Each lookup uses Butter Knife's
 * required-view helper, which throws when a view is missing or has the wrong type. unbind may be
 * called only once, and it drops both the activity reference and every bound field.
 */
package com.mi.global.shopcomponents.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.TagsLayout;
import com.xiaomi.elementcell.font.CamphorEditTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the exception message when a lookup fails.
    target.etvSearchInput = Utils.findRequiredViewAsType(source, ShopComponentIds.etvSearchInput, "field 'etvSearchInput'", CamphorEditTextView.class);
    target.etvSearch = Utils.findRequiredViewAsType(source,ShopComponentIds.etvSearch,"field 'etvSearch'",TextView.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source,ShopComponentIds.ivSearchClear, "field 'ivSearchClear'", ImageView.class);
    target.rvSearchSuggest = Utils.findRequiredViewAsType(source,ShopComponentIds.rvSearchSuggest, "field 'rvSearchSuggest'", ListView.class);
    target.tagsHistoryGroup = Utils.findRequiredViewAsType(source,ShopComponentIds.tagsHistoryGroup, "field 'tagsHistoryGroup'", TagsLayout.class);
    target.layoutSearchRecord = Utils.findRequiredViewAsType(source, ShopComponentIds.layoutSearchRecord, "field 'layoutSearchRecord'", RelativeLayout.class);
    target.tagsHotGroup = Utils.findRequiredViewAsType(source,ShopComponentIds.tagsHotGroup,"field 'tagsHotGroup'",TagsLayout.class);
    target.layoutSearchHot = Utils.findRequiredViewAsType(source, ShopComponentIds.layoutSearchHot, "field 'layoutSearchHot'", LinearLayout.class);
    target.btnHistoryClear = Utils.findRequiredViewAsType(source,ShopComponentIds.btnHistoryClear, "field 'btnHistoryClear'", ImageButton.class);
    target.fragmentRootView = Utils.findRequiredViewAsType(source,ShopComponentIds.fragmentRootView,"field 'fragmentRootView'",FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbinding.
    target.etvSearchInput = null;
    target.etvSearch = null;
    target.ivSearchClear = null;
    target.rvSearchSuggest = null;
    target.tagsHistoryGroup = null;
    target.layoutSearchRecord = null;
    target.tagsHotGroup = null;
    target.layoutSearchHot = null;
    target.btnHistoryClear = null;
    target.fragmentRootView = null;
  }
}
