/*
 * Defines an abstract data-binding base that exposes a list and a text view. Its static inflate
 * methods inflate recyclerTextLayout through the data-binding machinery, which supplies the
 * concrete subclass instance.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public abstract class RecyclerTextBinding extends ViewDataBinding {

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final CamphorTextView emptyView;

  protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CamphorTextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default DataBindingComponent, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.recyclerTextLayout, null, false, component);
  }
}
