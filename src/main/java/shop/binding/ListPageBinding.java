/*
 * Maps a list page view, whose root is a FrameLayout, onto typed fields: a loading indicator and
 * loading text, a content LinearLayout, the list RecyclerView and a footer text. Callers inflate
 * the layout and call bind, which resolves each child by id. It builds the holder only when all
 * five resolve; otherwise it throws a NullPointerException naming the missing id.
 */
package shop.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout contentLayout;

  public final RecyclerView listRecylerView;

  public final CamphorTextView listfooterText;

  public final CamphorTextView loadingText;

  public final EmptyLoadingViewPlus loadingView;

  private ListPageBinding(FrameLayout rootView, LinearLayout contentLayout,
      RecyclerView listRecylerView, CamphorTextView listfooterText, CamphorTextView loadingText,
      EmptyLoadingViewPlus loadingView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listRecylerView = listRecylerView;
    this.listfooterText = listfooterText;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListPageBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The loading views are looked up first and the content views after, unlike the constructor's
    // order. With loadingView and listRecylerView both missing, the error names loadingView.
    missingId: {
      id = ShopComponentIds.loadingText;
      CamphorTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ShopComponentIds.loadingView;
      EmptyLoadingViewPlus loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ShopComponentIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.listRecylerView;
      RecyclerView listRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecylerView == null) {
        break missingId;
      }

      id = ShopComponentIds.listfooterText;
      CamphorTextView listfooterText = ViewBindings.findChildViewById(rootView, id);
      if (listfooterText == null) {
        break missingId;
      }

      // Arguments are reordered here into the constructor's order, contentLayout first. Swapping
      // two CamphorTextView arguments such as listfooterText and loadingText would still compile,
      // so their positions need care.
      return new ListPageBinding((FrameLayout) rootView, contentLayout, listRecylerView,
          listfooterText, loadingText, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
