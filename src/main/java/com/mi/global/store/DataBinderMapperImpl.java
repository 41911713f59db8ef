/*
 * Resolves this module's two generated bindings from a layout id or a view tag, and lists the
 * mappers of other modules through collectDependencies. getDataBinder first translates the layout
 * id through layoutIdMap into a local constant. It then checks the root view's tag before
 * constructing EfficiencyFragmentBinding or StoreFragmentBinding. getLayoutId goes the other way,
 * from tag to layout id, and convertBrIdToString names binding variable ids.
 */
package com.mi.global.store;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.store.databinding.EfficiencyFragmentBinding;
import com.mi.global.store.databinding.StoreFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EFFICIENCYFRAGMENT = 1;

  private static final int LAYOUT_STOREFRAGMENT = 2;

  /**
   * Maps the two layout ids from LayoutIds to the local constants 1 and 2; the capacity of 2
   * matches the two entries.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(com.mi.global.store.LayoutIds.efficiencyFragment, LAYOUT_EFFICIENCYFRAGMENT);
    layoutIdMap.put(com.mi.global.store.LayoutIds.storeFragment, LAYOUT_STOREFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mi.global.product.DataBinderMapperImpl());
    result.add(new com.mi.global.shopcomponents.DataBinderMapperImpl());
    result.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unmapped key, so a layout outside this module gives 0
    // and the method returns null instead of throwing.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EFFICIENCYFRAGMENT: {
          // The tag must match exactly; a known layout whose tag reads otherwise throws
          // IllegalArgumentException naming the received tag.
          if("layout/efficiency_fragment_0".equals(tag)) {
            return new EfficiencyFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for efficiency_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREFRAGMENT: {
          if("layout/store_fragment_0".equals(tag)) {
            return new StoreFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for store_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the tag of views[0] is checked: a known layout with an untagged first view throws, and
    // every other path returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/efficiency_fragment_0".equals(tag)) {
      return com.mi.global.store.LayoutIds.efficiencyFragment;
    }
    if ("layout/store_fragment_0".equals(tag)) {
      return com.mi.global.store.LayoutIds.storeFragment;
    }
    // Any other tag, null included, yields 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 maps to "_all" and StoreConstants.spanCount (8) to "viewModel"; for example, id 3
    // returns null.
    if (localId == 0) {
      return "_all";
    }
    return localId == com.mi.global.store.StoreConstants.spanCount ? "viewModel" : null;
  }
}
