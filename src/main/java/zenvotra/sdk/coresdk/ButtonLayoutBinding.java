package zenvotra.sdk.coresdk;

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
   * cvToggleButton, pnlStatus and viewTest are accepted but not stored. Only five views stay
   * reachable.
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
}
