/*
 * Binds the views of the save_form_button_group layout to typed fields, so callers can reach them
 * without their own findViewById calls. Either inflate overload builds the hierarchy and passes
 * its root to bind. bind looks up each required child by id and hands them all to the private
 * constructor, and it can also be called directly on a root inflated elsewhere. The result holds
 * only final references, so a new binding is needed for each inflation.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorButton;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ButtonFormBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as contentLayout, because bind passes the cast root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CamphorButton cancelButton;

  @NonNull
  public final CamphorButton confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CamphorEditTextView editText1;

  @NonNull
  public final CamphorEditTextView editText2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CamphorTextView textView1;

  @NonNull
  public final CamphorTextView textView2;

  @NonNull
  public final CamphorTextView textView3;

  @NonNull
  public final CamphorTextView textView4;

  @NonNull
  public final CamphorTextView textView5;

  @NonNull
  public final CamphorTextView textView6;

  @NonNull
  public final CamphorTextView textView7;

  /**
   * Parameters come in a different order from the field declarations, and bind passes them in this
   * order, so a new view must take the same position in both the parameter list and that call.
   */
  private ButtonFormBinding(@NonNull ConstraintLayout rootView, @NonNull CamphorButton cancelButton,
      @NonNull CamphorButton confirmButton, @NonNull CamphorTextView textView1,
      @NonNull CamphorTextView textView2, @NonNull CamphorTextView textView3,
      @NonNull CamphorTextView textView4, @NonNull CamphorEditTextView editText1,
      @NonNull CamphorEditTextView editText2, @NonNull ImageView image,
      @NonNull ConstraintLayout contentLayout, @NonNull CamphorTextView textView5,
      @NonNull CamphorTextView textView6, @NonNull CamphorTextView textView7) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.image = image;
    this.contentLayout = contentLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new hierarchy is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards by hand, so the view given to bind is
    // the inflated root and not the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.save_form_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id is assigned before each search, so a break leaves it holding the id whose lookup returned
    // null; with confirmButton and formImage both absent, the checks stop at confirmButton and
    // only that name is reported.
    missingId: {
      id = R.id.cancelButton;
      CamphorButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CamphorButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.formText1;
      CamphorTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.formText2;
      CamphorTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.formText3;
      CamphorTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.formText4;
      CamphorTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.editText1;
      CamphorEditTextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      CamphorEditTextView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.formImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The content layout is the root itself rather than a child found by id, so it is never
      // reported missing; the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.formText5;
      CamphorTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.formText6;
      CamphorTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.formText7;
      CamphorTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new ButtonFormBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          textView1, textView2, textView3, textView4, editText1, editText2, image, contentLayout,
          textView5, textView6, textView7);
    }
    // Reached only through a break; getResourceName yields the full package:type/entry name, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
