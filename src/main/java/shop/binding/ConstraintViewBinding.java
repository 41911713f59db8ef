/*
 * Gives typed access to the views of the order_item layout: a nested ConstraintLayout, three
 * images, a LinearLayout, six Space views and ten text views. inflate builds the hierarchy from
 * the layout resource, optionally adds it to a parent, and passes the root to bind. bind resolves
 * every child by id in a fixed order, then either builds the binding or throws for the first child
 * it cannot find. All fields are final and set once by the private constructor, so each binding
 * describes exactly one inflated hierarchy.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ConstraintViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is distinct from layout, which bind finds as a child under
   * R.id.layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Space spacer1;

  @NonNull
  public final Space spacer2;

  @NonNull
  public final Space spacer3;

  @NonNull
  public final Space spacer4;

  @NonNull
  public final Space spacer5;

  @NonNull
  public final Space spacer6;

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

  @NonNull
  public final CamphorTextView textView8;

  @NonNull
  public final CamphorTextView textView9;

  @NonNull
  public final CamphorTextView textView10;

  /**
   * Arguments arrive in the order bind looks the views up; the constructor does no checks of its
   * own and relies on bind having already rejected any null child.
   */
  private ConstraintViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LinearLayout linearLayout, @NonNull Space spacer1, @NonNull Space spacer2,
      @NonNull Space spacer3, @NonNull Space spacer4, @NonNull Space spacer5,
      @NonNull Space spacer6, @NonNull CamphorTextView textView1,
      @NonNull CamphorTextView textView2, @NonNull CamphorTextView textView3,
      @NonNull CamphorTextView textView4, @NonNull CamphorTextView textView5,
      @NonNull CamphorTextView textView6, @NonNull CamphorTextView textView7,
      @NonNull CamphorTextView textView8, @NonNull CamphorTextView textView9,
      @NonNull CamphorTextView textView10) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.linearLayout = linearLayout;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.spacer3 = spacer3;
    this.spacer4 = spacer4;
    this.spacer5 = spacer5;
    this.spacer6 = spacer6;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the hierarchy detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching, so attachment happens through
    // addView below and the inflated root is what reaches bind; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id is overwritten before every lookup, so after a break it holds the id whose search
    // returned null; checks run top to bottom, so if spacer2 and textView9 were both absent the
    // message would name spacer2, and textView9 would surface only once spacer2 is present.
    missingId: {
      id = R.id.layout;
      // findChildViewById searches the children of rootView, so this nested layout must be a
      // descendant; the root itself never satisfies the lookup, even if it carries the same id.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Each of the six Space views is required even though Space draws nothing; dropping one from
      // the XML makes bind throw rather than leave a null field.
      id = R.id.spacer1;
      Space spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer2;
      Space spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.spacer3;
      Space spacer3 = ViewBindings.findChildViewById(rootView, id);
      if (spacer3 == null) {
        break missingId;
      }

      id = R.id.spacer4;
      Space spacer4 = ViewBindings.findChildViewById(rootView, id);
      if (spacer4 == null) {
        break missingId;
      }

      id = R.id.spacer5;
      Space spacer5 = ViewBindings.findChildViewById(rootView, id);
      if (spacer5 == null) {
        break missingId;
      }

      id = R.id.spacer6;
      Space spacer6 = ViewBindings.findChildViewById(rootView, id);
      if (spacer6 == null) {
        break missingId;
      }

      id = R.id.textView1;
      CamphorTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      CamphorTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      CamphorTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      CamphorTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      CamphorTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      CamphorTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      CamphorTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      CamphorTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      CamphorTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView10;
      CamphorTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The root is cast only here, after all 21 lookups succeed, so a root of another ViewGroup
      // type that holds every child passes the checks and then throws ClassCastException.
      return new ConstraintViewBinding((ConstraintLayout) rootView, layout, firstImage, secondImage,
          thirdImage, linearLayout, spacer1, spacer2, spacer3, spacer4, spacer5, spacer6, textView1,
          textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9,
          textView10);
    }
    // Reached only through a break; the resource name, in package:type/entry form, is appended to
    // the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
