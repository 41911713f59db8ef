/*
 * Connects the QR scan screen layout to typed fields for its camera frame, image, scan result
 * view, scanning overlay, texture view and title bar. inflate creates the layout from
 * LayoutIds.qrScan and passes the root to bind; bind can also be called directly on a view
 * inflated elsewhere. bind checks the six ids in the same order the constructor takes them. It
 * either returns a holder over the FrameLayout root or throws a NullPointerException naming the
 * first id it could not find.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.AspectRatioFrameLayout;
import com.mi.global.shopcomponents.widget.AspectRatioTextureView;
import com.mi.global.shopcomponents.widget.BarcodeScanResultView;
import com.mi.global.shopcomponents.widget.QRCodeScanningView;
import com.mi.global.shopcomponents.widget.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QrScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to FrameLayout, and it is what inflate
   * adds to parent when attachToParent is true.
   */
  private final FrameLayout rootView;

  public final AspectRatioFrameLayout camearaFrameLayout;

  public final ImageView camearaImage;

  public final BarcodeScanResultView camearaResultView;

  public final QRCodeScanningView camearaScanningView;

  public final AspectRatioTextureView camearaTextureView;

  public final TitleView titleView;

  private QrScanBinding(FrameLayout rootView,
      AspectRatioFrameLayout camearaFrameLayout, ImageView camearaImage,
      BarcodeScanResultView camearaResultView, QRCodeScanningView camearaScanningView,
      AspectRatioTextureView camearaTextureView, TitleView titleView) {
    this.rootView = rootView;
    this.camearaFrameLayout = camearaFrameLayout;
    this.camearaImage = camearaImage;
    this.camearaResultView = camearaResultView;
    this.camearaScanningView = camearaScanningView;
    this.camearaTextureView = camearaTextureView;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QrScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the root itself. Attaching afterwards keeps a single path into
    // bind for both cases.
    View root = inflater.inflate(LayoutIds.qrScan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrScanBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The block label and the later String local are both named missingId, which Java allows
    // because labels have their own namespace. A break leaves id at the failed lookup: for
    // example, if camearaTextureView is missing after four hits, its id goes to getResourceName.
    missingId: {
      id = ShopComponentIds.camearaFrameLayout;
      AspectRatioFrameLayout camearaFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (camearaFrameLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.camearaImage;
      ImageView camearaImage = ViewBindings.findChildViewById(rootView, id);
      if (camearaImage == null) {
        break missingId;
      }

      id = ShopComponentIds.camearaResultView;
      BarcodeScanResultView camearaResultView = ViewBindings.findChildViewById(rootView, id);
      if (camearaResultView == null) {
        break missingId;
      }

      id = ShopComponentIds.camearaScanningView;
      QRCodeScanningView camearaScanningView = ViewBindings.findChildViewById(rootView, id);
      if (camearaScanningView == null) {
        break missingId;
      }

      id = ShopComponentIds.camearaTextureView;
      AspectRatioTextureView camearaTextureView = ViewBindings.findChildViewById(rootView, id);
      if (camearaTextureView == null) {
        break missingId;
      }

      id = ShopComponentIds.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new QrScanBinding((FrameLayout) rootView, camearaFrameLayout, camearaImage,
          camearaResultView, camearaScanningView, camearaTextureView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
