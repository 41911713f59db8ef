package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.p_2;

import com.mi.global.shopcomponents.widget.EmptyLoadingView;

/**
 * Base for bindings that expose one EmptyLoadingView. Subclasses pass it in, and localFieldCount
 * goes to the super constructor unchanged.
 */
public abstract class EmptyViewBinding extends p_2 {
  @NonNull
  public final EmptyLoadingView emptyView;

  protected EmptyViewBinding(Object bindingComponent, View root,
        int localFieldCount, EmptyLoadingView emptyView) {
    super(bindingComponent, root, localFieldCount);
    this.emptyView = emptyView;
  }
}
