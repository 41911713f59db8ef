/*
 * View binding for the core button layout. inflate creates the view tree without a parent and
 * hands it to bind. bind casts the root to LinearLayout and looks up the child views by id. It
 * passes all eight views to the constructor, which keeps only five of them as public fields.
 */
package zenvotra.sdk.coresdk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding
  implements ViewBinding
{
  public final LinearLayout rootView;
  public final AppCompatButton btnToggle;
  public final ImageView imgIcon;
  public final ProgressBar progressIndicator;
  public final TextView tvStatusText;
  
  /**
   * cvToggleButton, pnlStatus and viewTest are accepted so the signature matches bind, but they
   * are not stored.
   */
  public ButtonLayoutBinding(LinearLayout rootView, AppCompatButton btnToggle, CardView cvToggleButton, ImageView imgIcon, LinearLayout pnlStatus, ProgressBar progressIndicator, TextView tvStatusText, LinearLayout viewTest)
  {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.imgIcon = imgIcon;
    this.progressIndicator = progressIndicator;
    this.tvStatusText = tvStatusText;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Because the root is null and attachToRoot is false, the returned tree has no parent and the
   * caller must add getRoot() to a container itself.
   */
  public static ButtonLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.zv_core_button_layout, null, false));
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException. No lookup result is
   * checked, so an id absent from the tree leaves the matching field null.
   */
  public static ButtonLayoutBinding bind(View root) {
    return new ButtonLayoutBinding((LinearLayout) root,
        (AppCompatButton) root.findViewById(R.id.zv_core_btn_toggle),
        (CardView) root.findViewById(R.id.zv_core_cv_toggle),
        (ImageView) root.findViewById(R.id.zv_core_img_icon),
        (LinearLayout) root.findViewById(R.id.zv_core_pnl_status),
        (ProgressBar) root.findViewById(R.id.zv_core_progress),
        (TextView) root.findViewById(R.id.zv_core_tv_status),
        (LinearLayout) root.findViewById(R.id.zv_core_view_test));
  }
}
