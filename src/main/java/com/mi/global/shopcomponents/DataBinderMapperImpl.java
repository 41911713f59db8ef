/*
 * Maps this module's layouts to their data-binding classes for the androidx data binding runtime.
 * A static table turns each public layout id into a private key from 1 to 12, and getDataBinder
 * switches on that key, then compares the root view's tag to pick the binding class, so one layout
 * can map to different classes per resource variant. getLayoutId goes the other way, from tag to
 * layout id, and collectDependencies lists the library mappers whose layouts and BR ids are
 * resolved alongside these.
 */
package com.mi.global.shopcomponents;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import shop.binding.CartLayoutBinding;
import shop.binding.CouponListBinding;
import shop.binding.DetailBindingImpl;
import shop.binding.EmptyLoadingBindingImpl;
import shop.binding.EmptyLoadingPlusBindingImpl;
import shop.binding.ListFooterBinding;
import shop.binding.ListTextBinding;
import shop.binding.ProductItemBinding;
import shop.binding.PromoBannerBinding;
import shop.binding.RadioChoiceBindingImpl;
import shop.binding.RecyclerLayoutBindingImpl;
import shop.binding.RefreshListBinding;
import shop.binding.ShopListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private keys run from 1 to 12, one per layout; 0 stays free because SparseIntArray.get returns
   * 0 for an id it does not hold, which getDataBinder reads as a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYALLPHONE = 1;

  private static final int LAYOUT_ACTIVITYJUSPAYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPHONE = 3;

  private static final int LAYOUT_ACTIVITYSWITCHLANGUAGE = 4;

  private static final int LAYOUT_CARTACTIVITYV3 = 5;

  private static final int LAYOUT_DIALOGCARTBARGAINSELECT = 6;

  private static final int LAYOUT_ITEMSWITCHLANGUAGE = 7;

  private static final int LAYOUT_PRODUCTLISTADAPTERITEM = 8;

  private static final int LAYOUT_PRODUCTLISTEXPANDABLELAYOUT = 9;

  private static final int LAYOUT_PRODUCTLISTFILTERLAYOUT = 10;

  private static final int LAYOUT_PRODUCTLISTLAYOUT = 11;

  private static final int LAYOUT_STOREFRAGMENT = 12;

  /**
   * Layout resource id to private key, sized for the twelve entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each layout must be registered here as well as in getLayoutId; one left out here gets key 0,
    // so getDataBinder returns null for it even though its tag still resolves.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_ALL_PHONE, LAYOUT_ACTIVITYALLPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_JUS_PAY_MAIN, LAYOUT_ACTIVITYJUSPAYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_PHONE, LAYOUT_ACTIVITYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_SWITCH_LANGUAGE, LAYOUT_ACTIVITYSWITCHLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.CART_ACTIVITY_V3, LAYOUT_CARTACTIVITYV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.DIALOG_CART_BARGAIN_SELECT, LAYOUT_DIALOGCARTBARGAINSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SWITCH_LANGUAGE, LAYOUT_ITEMSWITCHLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.PRODUCT_LIST_ADAPTER_ITEM, LAYOUT_PRODUCTLISTADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.PRODUCT_LIST_EXPANDABLE_LAYOUT, LAYOUT_PRODUCTLISTEXPANDABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.PRODUCT_LIST_FILTER_LAYOUT, LAYOUT_PRODUCTLISTFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.PRODUCT_LIST_LAYOUT, LAYOUT_PRODUCTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.STORE_FRAGMENT, LAYOUT_STOREFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The androidx base adapters mapper and a payment SDK's mapper; the list is sized for exactly
    // these two.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, skips the tag check and ends in null at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag is what picks the binding class, so a tagless view is an error rather than a
      // null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLPHONE: {
          // Tags must match exactly: a view tagged "layout/activity_all_phone_0" under
          // ACTIVITY_ALL_PHONE yields ListFooterBinding, while any other tag under that id throws
          // IllegalArgumentException naming the layout and the tag received; every case below
          // follows this pattern.
          if ("layout/activity_all_phone_0".equals(tag)) {
            return new ListFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJUSPAYMAIN: {
          if ("layout/activity_jus_pay_main_0".equals(tag)) {
            return new EmptyLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jus_pay_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONE: {
          if ("layout/activity_phone_0".equals(tag)) {
            return new EmptyLoadingPlusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHLANGUAGE: {
          if ("layout/activity_switch_language_0".equals(tag)) {
            return new CouponListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_language is invalid. Received: " + tag);
        }
        case  LAYOUT_CARTACTIVITYV3: {
          if ("layout/cart_activity_v3_0".equals(tag)) {
            return new CartLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cart_activity_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCARTBARGAINSELECT: {
          if ("layout/dialog_cart_bargain_select_0".equals(tag)) {
            return new ListTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cart_bargain_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHLANGUAGE: {
          if ("layout/item_switch_language_0".equals(tag)) {
            return new PromoBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_language is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTADAPTERITEM: {
          // This layout has two variants: the tag from the default "layout/" folder yields
          // DetailBindingImpl and the tag from the "layout-kk-rKZ/" folder yields
          // ProductItemBinding, so the class depends on which resource variant was inflated.
          if ("layout/product_list_adapter_item_0".equals(tag)) {
            return new DetailBindingImpl(component, view);
          }
          if ("layout-kk-rKZ/product_list_adapter_item_0".equals(tag)) {
            return new ProductItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTEXPANDABLELAYOUT: {
          if ("layout/product_list_expandable_layout_0".equals(tag)) {
            return new RecyclerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_expandable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTFILTERLAYOUT: {
          if ("layout/product_list_filter_layout_0".equals(tag)) {
            return new RadioChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTLAYOUT: {
          if ("layout/product_list_layout_0".equals(tag)) {
            return new ShopListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREFRAGMENT: {
          if ("layout/store_fragment_0".equals(tag)) {
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root overload: a null or empty array gives null before any lookup, and only the first
    // view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout whose first root has a tag falls through to null; a
      // known layout without a tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The layout of a binding's root tag ("layout/<name>_0"), 0 for a tag of another module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_all_phone_0":
        return LayoutIds.ACTIVITY_ALL_PHONE;
      case "layout/activity_jus_pay_main_0":
        return LayoutIds.ACTIVITY_JUS_PAY_MAIN;
      case "layout/activity_phone_0":
        return LayoutIds.ACTIVITY_PHONE;
      case "layout/activity_switch_language_0":
        return LayoutIds.ACTIVITY_SWITCH_LANGUAGE;
      case "layout/cart_activity_v3_0":
        return LayoutIds.CART_ACTIVITY_V3;
      case "layout/dialog_cart_bargain_select_0":
        return LayoutIds.DIALOG_CART_BARGAIN_SELECT;
      case "layout/item_switch_language_0":
        return LayoutIds.ITEM_SWITCH_LANGUAGE;
      // Both variant tags of this layout resolve to the same id, the reverse of the split in
      // getDataBinder.
      case "layout/product_list_adapter_item_0":
      case "layout-kk-rKZ/product_list_adapter_item_0":
        return LayoutIds.PRODUCT_LIST_ADAPTER_ITEM;
      case "layout/product_list_expandable_layout_0":
        return LayoutIds.PRODUCT_LIST_EXPANDABLE_LAYOUT;
      case "layout/product_list_filter_layout_0":
        return LayoutIds.PRODUCT_LIST_FILTER_LAYOUT;
      case "layout/product_list_layout_0":
        return LayoutIds.PRODUCT_LIST_LAYOUT;
      case "layout/store_fragment_0":
        return LayoutIds.STORE_FRAGMENT;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name here, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
