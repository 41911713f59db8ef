/*
 * Binds the energy label item layout to typed view references. inflate builds the layout from
 * LayoutIds.energyLabelItem and hands its root to bind. bind looks up six child views by id and,
 * only if every one is found, wraps them with the root. A missing view ends bind with a
 * NullPointerException naming that resource, so a caller gets either a complete binding or none.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.adapter.layout.EnergyLabelLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnergyLabelItemBinding implements ViewBinding {
  /**
   * Set once by the constructor from the view passed to bind, so that view must be a LinearLayout
   * or the cast in bind fails.
   */
  private final LinearLayout rootView;

  public final EnergyLabelLayout energyLabelLayout;

  public final ImageView icon;

  public final SimpleDraweeView icon2;

  public final CamphorTextView textView1;

  public final CamphorTextView textView2;

  public final CamphorTextView textView3;

  private EnergyLabelItemBinding(LinearLayout rootView, EnergyLabelLayout energyLabelLayout,
      ImageView icon, SimpleDraweeView icon2, CamphorTextView textView1, CamphorTextView textView2,
      CamphorTextView textView3) {
    this.rootView = rootView;
    this.energyLabelLayout = energyLabelLayout;
    this.icon = icon;
    this.icon2 = icon2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EnergyLabelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent.
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true or
    // addView throws.
    View root = inflater.inflate(LayoutIds.energyLabelItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnergyLabelItemBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block names exactly that view; reaching the return skips it.
    missingId: {
      id = ShopComponentIds.energyLabelLayout;
      EnergyLabelLayout energyLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyLabelLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ShopComponentIds.icon2;
      SimpleDraweeView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ShopComponentIds.textView1;
      CamphorTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ShopComponentIds.textView2;
      CamphorTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ShopComponentIds.textView3;
      CamphorTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new EnergyLabelItemBinding((LinearLayout) rootView, energyLabelLayout, icon, icon2,
          textView1, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
