/*
 * Binds the views of R.layout.photo_game, which is rooted in a FrameLayout. It holds a button and
 * heading, a HeavyTextView, three instruction texts, an image, two linear containers, a loading
 * view, a nested scroll area and a product list. inflate builds the tree without attaching it,
 * adds it to the parent only when asked, and passes the root to bind. bind checks all twelve ids
 * in order and either returns a fully populated binding or throws a NullPointerException naming
 * the first absent id.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.zalbelor.widget.HeavyTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ZalbeLorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as Button, so the view under game_button must be a Button or one of its subclasses,
   * or the cast in bind fails.
   */
  @NonNull
  public final Button gameButton;

  @NonNull
  public final CamphorTextView gameHead;

  /**
   * The layout must place a HeavyTextView, or a subclass of it, under heavy_text. A plain text
   * view there makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final HeavyTextView heavyText;

  /**
   * The three instruction texts are found under ids that match their field names, checked in order
   * 1, 2, 3.
   */
  @NonNull
  public final CamphorTextView instructions;

  @NonNull
  public final CamphorTextView instructions2;

  @NonNull
  public final CamphorTextView instructions3;

  @NonNull
  public final ImageView jumpFirstPage;

  /**
   * Named layout and layout2 here, but bind finds them under the game_layout and game_layout2 ids.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout2;

  /**
   * Uses the same loading_view id as EmptyListBinding and RecyclerLoadingBinding. Each lookup is
   * scoped to its own root, so the shared id does not clash between layouts.
   */
  @NonNull
  public final EmptyLoadingViewPlus loadingView;

  /**
   * A NestedScrollView, unlike the platform ScrollView used in ScrollDetailBinding. The layout
   * must declare this androidx class under main_view.
   */
  @NonNull
  public final NestedScrollView mainView;

  @NonNull
  public final RecyclerView productList;

  /**
   * Private, so every instance comes from bind with all twelve children already found. The
   * parameter order must match the call at the end of bind.
   */
  private ZalbeLorBinding(@NonNull FrameLayout rootView, @NonNull Button gameButton,
      @NonNull CamphorTextView gameHead, @NonNull HeavyTextView heavyText,
      @NonNull CamphorTextView instructions, @NonNull CamphorTextView instructions2,
      @NonNull CamphorTextView instructions3, @NonNull ImageView jumpFirstPage,
      @NonNull LinearLayout layout, @NonNull LinearLayout layout2,
      @NonNull EmptyLoadingViewPlus loadingView, @NonNull NestedScrollView mainView,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.gameButton = gameButton;
    this.gameHead = gameHead;
    this.heavyText = heavyText;
    this.instructions = instructions;
    this.instructions2 = instructions2;
    this.instructions3 = instructions3;
    this.jumpFirstPage = jumpFirstPage;
    this.layout = layout;
    this.layout2 = layout2;
    this.loadingView = loadingView;
    this.mainView = mainView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; pass null and false when there is no parent.
   */
  @NonNull
  public static ZalbeLorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. With true it would be
    // parent, and bind would search parent and try to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.photo_game, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order. For example, a root missing both heavy_text and product_list
   * leaves the block with id set to heavy_text, so only that name appears in the message.
   */
  @NonNull
  public static ZalbeLorBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.game_button;
      Button gameButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (gameButton == null) {
        break missingId;
      }

      id = R.id.game_head;
      CamphorTextView gameHead = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameHead == null) {
        break missingId;
      }

      id = R.id.heavy_text;
      HeavyTextView heavyText = (HeavyTextView) ViewBindings.findChildViewById(rootView, id);
      if (heavyText == null) {
        break missingId;
      }

      id = R.id.instructions;
      CamphorTextView instructions = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.instructions2;
      CamphorTextView instructions2 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions2 == null) {
        break missingId;
      }

      id = R.id.instructions3;
      CamphorTextView instructions3 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (instructions3 == null) {
        break missingId;
      }

      id = R.id.jump_first_page;
      ImageView jumpFirstPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jumpFirstPage == null) {
        break missingId;
      }

      // Found by game_layout although the field is simply layout. Renaming either side means
      // changing the id here as well.
      id = R.id.game_layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.game_layout2;
      LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      EmptyLoadingViewPlus loadingView = (EmptyLoadingViewPlus) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // main_view and product_list are searched anywhere below the root. bind does not check
      // whether the list sits inside the scroll area.
      id = R.id.main_view;
      NestedScrollView mainView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException, not the missing-view error.
      return new ZalbeLorBinding((FrameLayout) rootView, gameButton, gameHead, heavyText,
          instructions, instructions2, instructions3, jumpFirstPage, layout, layout2, loadingView,
          mainView, productList);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns it
    // into a readable name and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
