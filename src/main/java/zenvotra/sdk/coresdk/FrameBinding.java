/*
 * View binding for a layout whose root is a FrameLayout. bind casts the given view and passes it
 * as both the root and the second frame argument.
 */
package zenvotra.sdk.coresdk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding
  implements ViewBinding
{
  public final FrameLayout rootView;
  
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The second FrameLayout is not stored; only the root is kept.
   */
  public FrameBinding(FrameLayout rootView, FrameLayout frameLayout)
  {
    this.rootView = rootView;
  }
  
  public static FrameBinding bind(View rootView) {
    // A view that is not a FrameLayout makes this cast throw ClassCastException.
    FrameLayout layout = (FrameLayout) rootView;
    return new FrameBinding(layout, layout);
  }
}
