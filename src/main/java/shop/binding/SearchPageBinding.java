/*
 * Collects the search page's views into one holder: an input with its button, three images, nested
 * linear, relative and frame layouts, a list, a scroll view, two tag groups and two texts. Callers
 * inflate the layout and pass its LinearLayout root to bind, which resolves fifteen child ids in a
 * fixed order. It constructs the holder only when each one is found. Any missing id ends bind with
 * a NullPointerException naming that id, so a returned binding has no null fields.
 */
package shop.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.TagsLayout;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and as searchRoot.
   */
  private final LinearLayout rootView;

  public final ImageButton searchButton;

  public final CamphorEditTextView searchInput;

  public final ImageView searchImage1;

  public final ImageView searchImage2;

  public final ImageView searchImage3;

  public final LinearLayout searchLayout1;

  public final RelativeLayout searchRelativeLayout;

  /**
   * Not looked up by id: it is the root itself, the same reference getRoot returns.
   */
  public final LinearLayout searchRoot;

  public final LinearLayout searchLayout2;

  public final FrameLayout searchFrameLayout;

  public final ListView searchListView;

  public final ScrollView searchScrollView;

  public final TagsLayout searchTags1;

  public final TagsLayout searchTags2;

  public final CamphorTextView searchText1;

  public final CamphorTextView searchText2;

  private SearchPageBinding(LinearLayout rootView, ImageButton searchButton,
      CamphorEditTextView searchInput, ImageView searchImage1, ImageView searchImage2,
      ImageView searchImage3, LinearLayout searchLayout1, RelativeLayout searchRelativeLayout,
      LinearLayout searchRoot, LinearLayout searchLayout2, FrameLayout searchFrameLayout,
      ListView searchListView, ScrollView searchScrollView, TagsLayout searchTags1,
      TagsLayout searchTags2, CamphorTextView searchText1, CamphorTextView searchText2) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.searchImage1 = searchImage1;
    this.searchImage2 = searchImage2;
    this.searchImage3 = searchImage3;
    this.searchLayout1 = searchLayout1;
    this.searchRelativeLayout = searchRelativeLayout;
    this.searchRoot = searchRoot;
    this.searchLayout2 = searchLayout2;
    this.searchFrameLayout = searchFrameLayout;
    this.searchListView = searchListView;
    this.searchScrollView = searchScrollView;
    this.searchTags1 = searchTags1;
    this.searchTags2 = searchTags2;
    this.searchText1 = searchText1;
    this.searchText2 = searchText2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout's root must be a LinearLayout, since it is used as both the root and searchRoot.
   */
  public static SearchPageBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ShopComponentIds.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ShopComponentIds.searchInput;
      CamphorEditTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ShopComponentIds.searchImage1;
      ImageView searchImage1 = ViewBindings.findChildViewById(rootView, id);
      if (searchImage1 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchImage2;
      ImageView searchImage2 = ViewBindings.findChildViewById(rootView, id);
      if (searchImage2 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchImage3;
      ImageView searchImage3 = ViewBindings.findChildViewById(rootView, id);
      if (searchImage3 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchLayout1;
      LinearLayout searchLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout1 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchRelativeLayout;
      RelativeLayout searchRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRelativeLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath rootView, so the root cannot be found
      // by its own id and is taken by cast instead. The cast sits between lookups: a root of
      // another type passes the first seven checks, then throws ClassCastException before any
      // later view is checked.
      LinearLayout searchRoot = (LinearLayout) rootView;

      id = ShopComponentIds.searchLayout2;
      LinearLayout searchLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout2 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchFrameLayout;
      FrameLayout searchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFrameLayout == null) {
        break missingId;
      }

      id = ShopComponentIds.searchListView;
      ListView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      id = ShopComponentIds.searchScrollView;
      ScrollView searchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollView == null) {
        break missingId;
      }

      id = ShopComponentIds.searchTags1;
      TagsLayout searchTags1 = ViewBindings.findChildViewById(rootView, id);
      if (searchTags1 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchTags2;
      TagsLayout searchTags2 = ViewBindings.findChildViewById(rootView, id);
      if (searchTags2 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchText1;
      CamphorTextView searchText1 = ViewBindings.findChildViewById(rootView, id);
      if (searchText1 == null) {
        break missingId;
      }

      id = ShopComponentIds.searchText2;
      CamphorTextView searchText2 = ViewBindings.findChildViewById(rootView, id);
      if (searchText2 == null) {
        break missingId;
      }

      // searchRoot fills both the rootView and the searchRoot parameters. The rest of the argument
      // list follows the lookup order, which matches the constructor's parameters one for one.
      return new SearchPageBinding(searchRoot, searchButton, searchInput, searchImage1,
          searchImage2, searchImage3, searchLayout1, searchRelativeLayout, searchRoot,
          searchLayout2, searchFrameLayout, searchListView, searchScrollView, searchTags1,
          searchTags2, searchText1, searchText2);
    }
    // id holds the last id assigned before the break. For example, with searchTags1 absent after
    // eleven hits, the message names searchTags1. The root cast assigns no id, so it never changes
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
