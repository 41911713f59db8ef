/*
 * Holds typed references to the views of the camera layout, so callers reach them without repeated
 * lookups. Instances come only from bind, which both inflate overloads call after inflating
 * LayoutIds.camera. bind finds seven child views by id in a fixed order, then either builds the
 * binding or throws a NullPointerException naming the first absent id. The root must be a
 * FrameLayout; it serves both as getRoot() and as overlayLayout. Every field is final and set once
 * in the private constructor.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.camera.view.CameraView;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView firstImage;

  /**
   * Filled from the root itself, not from an id lookup.
   */
  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CamphorTextView titleView;

  private CameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView,
      @NonNull ImageView closeImage, @NonNull LinearLayout footerLayout,
      @NonNull ImageView firstImage, @NonNull FrameLayout overlayLayout,
      @NonNull ImageView secondImage,
      @NonNull NestedScrollView scrollView, @NonNull CamphorTextView titleView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.closeImage = closeImage;
    this.footerLayout = footerLayout;
    this.firstImage = firstImage;
    this.overlayLayout = overlayLayout;
    this.secondImage = secondImage;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
    // but leaves attaching to the step below, so both paths bind the same root.
    View root = inflater.inflate(LayoutIds.camera, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.cameraPreview;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to CameraView on assignment, so a view of another class with this id throws
      // ClassCastException instead of reaching the null check.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ShopComponentIds.cameraFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ShopComponentIds.cameraSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ShopComponentIds.cameraScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ShopComponentIds.cameraTitle;
      CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ShopComponentIds.cameraFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // overlayLayout and the value returned by getRoot() are the same object. A root that is not a
      // FrameLayout throws ClassCastException here, before cameraClose is checked.
      FrameLayout overlayLayout = (FrameLayout) rootView;

      id = ShopComponentIds.cameraClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The constructor's parameter order differs
      // from the lookup order, so match arguments by name when adding a view.
      return new CameraBinding((FrameLayout) rootView, cameraView, closeImage, footerLayout,
          firstImage, overlayLayout, secondImage, scrollView, titleView);
    }
    // id still holds the last value assigned before the break. For example, if the scroll view is
    // absent, id equals cameraScroll and the message ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
