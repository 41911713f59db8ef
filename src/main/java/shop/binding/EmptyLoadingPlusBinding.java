/*
 * Base type exposing an empty-state view and two RecyclerViews as public final fields, each set
 * once in the constructor from views a subclass has already located. It defines no variables or
 * setters; subclasses supply the binding lifecycle.
 */
package shop.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public abstract class EmptyLoadingPlusBinding extends ViewDataBinding {
  public final EmptyLoadingViewPlus emptyView;

  public final RecyclerView mHeaderRecyclerView;

  public final RecyclerView mRecyclerView;

  protected EmptyLoadingPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyLoadingViewPlus emptyView, RecyclerView mHeaderRecyclerView, RecyclerView mRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.mHeaderRecyclerView = mHeaderRecyclerView;
    this.mRecyclerView = mRecyclerView;
  }
}
