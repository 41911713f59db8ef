/*
 * Abstract data-binding base exposing one EmptyLoadingView; subclasses supply that view and pass
 * the binding component, root and local field count straight to ViewDataBinding.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.EmptyLoadingView;

public abstract class EmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final EmptyLoadingView emptyView;

  protected EmptyViewBinding(Object bindingComponent, View root,
        int localFieldCount, EmptyLoadingView emptyView) {
    super(bindingComponent, root, localFieldCount);
    this.emptyView = emptyView;
  }
}
