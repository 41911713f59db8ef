/*
 * Resolves data binding objects for seven layouts. A layout resource id becomes a small index
 * through LAYOUT_TAG_IDS, the root view's tag is checked against the string expected for that
 * layout, and the matching binding class is built. getLayoutId maps a tag string back to its
 * layout id, and collectDependencies returns three further mappers. Adding a layout means changing
 * the static block, the switch in getDataBinder and getLayoutId together.
 */
package com.mi.global.product;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shop.binding.ShopListBinding;
import shop.binding.ListFooterBinding;
import shop.binding.DetailBindingImpl;
import shop.binding.SingleTextContentBinding;

import shop.binding.EmptyLoadingPlusBindingImpl;
import shop.binding.RadioChoiceBindingImpl;
import shop.binding.RecyclerLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for an absent key, so the indices start at 1 and 0 means a layout
   * this mapper does not handle.
   */
  private static final SparseIntArray LAYOUT_TAG_IDS = new SparseIntArray(7);
  
  static {
    LAYOUT_TAG_IDS.put(R.layout.activity_all_phone, 1);
    LAYOUT_TAG_IDS.put(R.layout.activity_phone, 2);
    LAYOUT_TAG_IDS.put(R.layout.product_item_text, 3);
    LAYOUT_TAG_IDS.put(R.layout.product_list_adapter_item, 4);
    LAYOUT_TAG_IDS.put(R.layout.product_list_expandable_layout, 5);
    LAYOUT_TAG_IDS.put(R.layout.product_list_filter_layout, 6);
    LAYOUT_TAG_IDS.put(R.layout.product_list_layout, 7);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below; each call builds new instances.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(3);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.mi.global.shopcomponents.DataBinderMapperImpl());
    dependencies.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
    return dependencies;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The parameter is overwritten with the index; an unknown layout id becomes 0 and reaches the
    // null return at the end.
    layoutId = LAYOUT_TAG_IDS.get(layoutId);
    if (layoutId > 0) {
      Object tag = view.getTag();
      if (tag != null) {
        StringBuilder stringBuilder;
        // Cases 2 to 7 each return a binding or throw, so only case 1 leaves the switch; default
        // returns null for any other index.
        switch (layoutId) {
          default:
            return null;
          // Example: R.layout.product_list_layout maps to 7; a view tagged
          // "layout/product_list_layout_0" yields a ShopListBinding, while any other tag throws an
          // IllegalArgumentException quoting the tag it received.
          case 7:
            if ("layout/product_list_layout_0".equals(tag))
              return new ShopListBinding(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for product_list_layout is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          case 6:
            if ("layout/product_list_filter_layout_0".equals(tag))
              return new RadioChoiceBindingImpl(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for product_list_filter_layout is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          case 5:
            if ("layout/product_list_expandable_layout_0".equals(tag))
              return new RecyclerLayoutBindingImpl(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for product_list_expandable_layout is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          case 4:
            if ("layout/product_list_adapter_item_0".equals(tag))
              return new DetailBindingImpl(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for product_list_adapter_item is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          case 3:
            if ("layout/product_item_text_0".equals(tag))
              return new SingleTextContentBinding(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for product_item_text is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          case 2:
            if ("layout/activity_phone_0".equals(tag))
              return new EmptyLoadingPlusBindingImpl(bindingComponent, view); 
            stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for activity_phone is invalid. Received: ");
            stringBuilder.append(tag);
            throw new IllegalArgumentException(stringBuilder.toString());
          // Index 1 breaks out so that the activity_all_phone check below the switch handles it.
          case 1:
            break;
        } 
        if ("layout/activity_all_phone_0".equals(tag))
          return new ListFooterBinding(bindingComponent, view); 
        stringBuilder = new StringBuilder();
        stringBuilder.append("The tag for activity_all_phone is invalid. Received: ");
        stringBuilder.append(tag);
        throw new IllegalArgumentException(stringBuilder.toString());
      } 
      // A known layout whose root view has no tag is an error, not a null result.
      throw new RuntimeException("view must have a tag");
    } 
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This array form never returns a binding: a null or empty array or an unknown layout gives
    // null, and otherwise it only throws if the first view has no tag before returning null.
    if (views != null) {
      if (views.length == 0)
        return null; 
      if (LAYOUT_TAG_IDS.get(layoutId) <= 0)
        return null; 
      if (views[0].getTag() == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unrecognized tags give 0; the strings must stay identical to those checked in
    // getDataBinder.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_all_phone_0":
        return R.layout.activity_all_phone;
      case "layout/activity_phone_0":
        return R.layout.activity_phone;
      case "layout/product_item_text_0":
        return R.layout.product_item_text;
      case "layout/product_list_adapter_item_0":
        return R.layout.product_list_adapter_item;
      case "layout/product_list_expandable_layout_0":
        return R.layout.product_list_expandable_layout;
      case "layout/product_list_filter_layout_0":
        return R.layout.product_list_filter_layout;
      case "layout/product_list_layout_0":
        return R.layout.product_list_layout;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
