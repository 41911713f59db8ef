/*
 * Binds the views of a trade-in dialog layout rooted in a MaxHeightLinearLayout, including a
 * nested card bound through CollapseCardBinding. inflate creates the tree from
 * R.layout.trade_in_dialog without attaching it, adds it to a parent only when asked, then calls
 * bind. bind looks up each id in order. For cause_card it binds the card's own children before
 * going on, so a gap inside the card is reported with the card's missing id rather than one of the
 * dialog's.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.MaxHeightLinearLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class TradeInDialogBinding implements ViewBinding {
  @NonNull
  private final MaxHeightLinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout cardLayout;

  /**
   * This is a nested binding, not a view. Its root is the view found under cause_card, and its
   * children come from CollapseCardBinding.bind.
   */
  @NonNull
  public final CollapseCardBinding causeCard;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final RecyclerView infoRecyclerView;

  /**
   * The field is called title, but bind finds it under the dialog_title id.
   */
  @NonNull
  public final CamphorTextView title;

  @NonNull
  public final CamphorTextView subTitleInfo;

  @NonNull
  public final CamphorTextView tradeInText;

  /**
   * Typed as plain View, so any widget under info_divider satisfies bind.
   */
  @NonNull
  public final View infoDivider;

  private TradeInDialogBinding(@NonNull MaxHeightLinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull LinearLayout cardLayout,
      @NonNull CollapseCardBinding causeCard, @NonNull NestedScrollView contentLayout,
      @NonNull RecyclerView infoRecyclerView, @NonNull CamphorTextView title,
      @NonNull CamphorTextView subTitleInfo, @NonNull CamphorTextView tradeInText,
      @NonNull View infoDivider) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.cardLayout = cardLayout;
    this.causeCard = causeCard;
    this.contentLayout = contentLayout;
    this.infoRecyclerView = infoRecyclerView;
    this.title = title;
    this.subTitleInfo = subTitleInfo;
    this.tradeInText = tradeInText;
    this.infoDivider = infoDivider;
  }

  @Override
  @NonNull
  public MaxHeightLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog's own root. bind needs that
    // root, because it casts it to MaxHeightLinearLayout.
    View root = inflater.inflate(R.layout.trade_in_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeInDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The lookup here only checks that the card root exists. Its children are checked by the
      // nested bind on the next step.
      id = R.id.cause_card;
      View causeCard = ViewBindings.findChildViewById(rootView, id);
      if (causeCard == null) {
        break missingId;
      }
      // Runs before the remaining dialog lookups. So a card missing any of its five children
      // throws from inside CollapseCardBinding.bind, naming that child, even if later dialog views
      // are also missing. The card root must also be a LinearLayout.
      CollapseCardBinding bindingCauseCard = CollapseCardBinding.bind(causeCard);

      id = R.id.content_layout;
      NestedScrollView contentLayout = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Only the view is looked up here. Any adapter or layout manager has to be set by the caller
      // after bind returns.
      id = R.id.info_recycler_view;
      RecyclerView infoRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      CamphorTextView title = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title_info;
      CamphorTextView subTitleInfo = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitleInfo == null) {
        break missingId;
      }

      id = R.id.trade_in_text;
      CamphorTextView tradeInText = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tradeInText == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      // The root is cast to MaxHeightLinearLayout only after every lookup succeeds, so a root of
      // another type fails here with ClassCastException.
      return new TradeInDialogBinding((MaxHeightLinearLayout) rootView, closeIcon, cardLayout,
          bindingCauseCard, contentLayout, infoRecyclerView, title, subTitleInfo, tradeInText,
          infoDivider);
    }
    // Reached only by a break from the dialog's own lookups. A failure inside the card never gets
    // here, because CollapseCardBinding.bind throws its own exception first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
