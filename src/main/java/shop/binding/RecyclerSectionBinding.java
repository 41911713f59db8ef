/*
 * Gives typed access to a section layout rooted in a LinearLayout, made of a section RecyclerView
 * and a footer text. inflate creates the layout from LayoutIds.recyclerSection and always routes
 * the root through bind. bind checks the recycler before the footer and returns a holder only when
 * both exist; otherwise it throws a NullPointerException with the missing id's resource name.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerSectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CamphorTextView recylerSectionFooter;

  public final RecyclerView sectionRecylerView;

  private RecyclerSectionBinding(LinearLayout rootView, CamphorTextView recylerSectionFooter,
      RecyclerView sectionRecylerView) {
    this.rootView = rootView;
    this.recylerSectionFooter = recylerSectionFooter;
    this.sectionRecylerView = sectionRecylerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerSection, parent, false);
    // When attachToParent is false, parent may be null and the root is returned detached; when it
    // is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerSectionBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.sectionRecylerView;
      RecyclerView sectionRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecylerView == null) {
        break missingId;
      }

      id = ShopComponentIds.recylerSectionFooter;
      CamphorTextView recylerSectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (recylerSectionFooter == null) {
        break missingId;
      }

      // The footer comes before the recycler in the constructor, the reverse of the checks above.
      return new RecyclerSectionBinding((LinearLayout) rootView, recylerSectionFooter,
          sectionRecylerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
