/*
 * Binds the simple_dialog_form_body layout, whose root is a MaxHeightLinearLayout, to an image, a
 * LinearLayout, a RecyclerView and three text views. inflate creates the hierarchy and passes its
 * root to bind. bind looks up the six children by id, stops at the first null result to report its
 * resource name, and otherwise gives the views to the private constructor. The constructor's final
 * fields tie the binding to that one hierarchy.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.MaxHeightLinearLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class MaxHeightListBinding implements ViewBinding {
  @NonNull
  private final MaxHeightLinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A CamphorTextView bound from R.id.listText1; submitButton and titleText come from listText2
   * and listText3 in that order, so field names and ids pair only by position.
   */
  @NonNull
  public final CamphorTextView doneButton;

  @NonNull
  public final CamphorTextView submitButton;

  @NonNull
  public final CamphorTextView titleText;

  private MaxHeightListBinding(@NonNull MaxHeightLinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull CamphorTextView doneButton, @NonNull CamphorTextView submitButton,
      @NonNull CamphorTextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.doneButton = doneButton;
    this.submitButton = submitButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaxHeightLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxHeightListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the hierarchy detached for the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxHeightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by hand, so the inflated root, not the parent, reaches
    // bind; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_dialog_form_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxHeightListBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id is set before each search, so a break leaves it on the first absent child; with
    // listLayout and listText3 both missing, only listLayout is named.
    missingId: {
      id = R.id.listImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.listText1;
      CamphorTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.listText2;
      CamphorTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.listText3;
      CamphorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to MaxHeightLinearLayout only after all six children are found, so a root
      // of another type that holds those children throws ClassCastException here.
      return new MaxHeightListBinding((MaxHeightLinearLayout) rootView, image, linearLayout,
          recyclerView, doneButton, submitButton, titleText);
    }
    // Reached only by break; the full resource name of the failed id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
