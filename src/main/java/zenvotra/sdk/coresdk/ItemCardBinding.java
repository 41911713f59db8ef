/*
 * View binding for a card list item. bind looks up each required child in turn and stops at the
 * first one that is missing. It then throws a NullPointerException naming that view's resource.
 * When every lookup succeeds, the constructor receives all eight views but keeps only the root,
 * image, two labels and progress bar.
 */
package zenvotra.sdk.coresdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding
  implements ViewBinding
{
  public final RelativeLayout rootView;
  public final ImageView imgCard;
  public final TextView lblCard;
  public final TextView lblStatus;
  public final ProgressBar progressIndicator;
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  /**
   * parentLayout, item and pnlStatus are accepted to match bind's lookups but are not stored;
   * rootView and item are the same view.
   */
  public ItemCardBinding(RelativeLayout rootView, CardView parentLayout, RelativeLayout item, ImageView imgCard, TextView lblCard, TextView lblStatus, LinearLayout pnlStatus, ProgressBar progressIndicator)
  {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.lblCard = lblCard;
    this.lblStatus = lblStatus;
    this.progressIndicator = progressIndicator;
  }
  
  /**
   * The nested checks run in a fixed order: card, image, card label, status label, status panel,
   * progress bar. Only the first missing view is reported.
   */
  public static ItemCardBinding bind(View rootView) {
    // Tracks the id of the view being looked up, for the error message.
    int missingId = ViewIds.E;
    CardView parentLayout = rootView.findViewById(missingId);
    if (parentLayout != null) {
      // The root must be a RelativeLayout; the cast happens only after the card lookup has
      // succeeded.
      RelativeLayout item = (RelativeLayout) rootView;
      missingId = ViewIds.o0;
      ImageView imgCard = rootView.findViewById(missingId);
      if (imgCard != null) {
        missingId = ViewIds.p0;
        TextView lblCard = rootView.findViewById(missingId);
        if (lblCard != null) {
          missingId = ViewIds.q0;
          TextView lblStatus = rootView.findViewById(missingId);
          if (lblStatus != null) {
            missingId = ViewIds.r0;
            LinearLayout pnlStatus = rootView.findViewById(missingId);
            if (pnlStatus != null) {
              missingId = ViewIds.s0;
              ProgressBar progressIndicator = rootView.findViewById(missingId);
              if (progressIndicator != null) {
                return new ItemCardBinding(item, parentLayout, item, imgCard, lblCard, lblStatus, pnlStatus, progressIndicator);
              }
            }
          }
        }
      }
    }
    // missingId still holds the id of the failed lookup. For example, if the card exists but the
    // image does not, it is ViewIds.o0, and that resource's name appears in the message.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
