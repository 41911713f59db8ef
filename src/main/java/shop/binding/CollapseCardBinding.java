/*
 * Holds typed references to a card's checkbox, title, collapsing text and two divider lines, all
 * looked up from a root view that is already inflated. There is no inflate method, so bind is the
 * only way to build an instance. It checks each child id in a fixed order, then casts the root to
 * LinearLayout, and getRoot hands back that same root. TradeInDialogBinding uses it to bind its
 * included cause card.
 */
package shop.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.CollapseTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class CollapseCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CamphorTextView titleText;

  @NonNull
  public final CollapseTextView informationText;

  @NonNull
  public final View lineTop;

  @NonNull
  public final View lineBottom;

  private CollapseCardBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull CamphorTextView titleText, @NonNull CollapseTextView informationText,
      @NonNull View lineTop, @NonNull View lineBottom) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.titleText = titleText;
    this.informationText = informationText;
    this.lineTop = lineTop;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every one of the five ids must be found somewhere below rootView. Once all are found, rootView
   * itself must be a LinearLayout, or the cast in the return statement throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static CollapseCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id always holds the id of the last lookup, so leaving the block by break leaves it naming
    // the absent view. For example, a root that has checkbox but no title_text leaves with id ==
    // R.id.title_text.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.title_text;
      CamphorTextView titleText = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.information_text;
      CollapseTextView informationText = (CollapseTextView) ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      // The constructor is private, so this call is the only path to an instance, and every
      // argument has already passed its null check.
      return new CollapseCardBinding((LinearLayout) rootView, checkbox, titleText, informationText,
          lineTop, lineBottom);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
