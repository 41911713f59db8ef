/*
 * Binds the trade_in_detail layout, whose ConstraintLayout root holds seventeen required children.
 * One of these is an included layout, which is bound in turn by ThreeDividerBinding.bind. bind
 * looks the children up in constructor order and throws a NullPointerException naming the first
 * one it cannot find; inflate inflates the layout, attaches it if asked, and calls bind. The
 * finished object exposes each view and the nested binding as public final fields, so the tree is
 * resolved once and then reused.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.TradeInView;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class TradeInDetailBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final CamphorTextView titleText;
    public final CamphorTextView subtitleText;
    /**
     * Unlike in ScrollableDetailBinding, contentLayout is a separate child found by its own id,
     * not the root.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Holds the binding object made from the included view, not the view itself.
     */
    public final ThreeDividerBinding includedTradeIn;
    public final ImageView image;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final NestedScrollView scrollView;
    public final TradeInView tradeInFirst;
    public final TradeInView tradeInSecond;
    public final ImageView tradeInImage;
    public final TradeInView tradeInThird;
    public final TradeInView tradeInFourth;
    public final CamphorTextView footerTextFirst;
    public final CamphorTextView footerTextSecond;
    /**
     * Typed as plain View, so any widget under these ids satisfies the lookup.
     */
    public final View divider1;
    public final View divider2;

    private TradeInDetailBinding(ConstraintLayout root, CamphorTextView titleText,
                                 CamphorTextView subtitleText, ConstraintLayout contentLayout,
                                 ThreeDividerBinding includedTradeIn, ImageView image,
                                 LinearLayout leftContainer, LinearLayout rightContainer,
                                 NestedScrollView scrollView, TradeInView tradeInFirst,
                                 TradeInView tradeInSecond, ImageView tradeInImage,
                                 TradeInView tradeInThird, TradeInView tradeInFourth,
                                 CamphorTextView footerTextFirst, CamphorTextView footerTextSecond,
                                 View divider1, View divider2) {
        // Stores each argument as given. bind has already rejected nulls for every view, but not
        // for includedTradeIn, whose value comes straight from ThreeDividerBinding.bind.
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.includedTradeIn = includedTradeIn;
        this.image = image;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.scrollView = scrollView;
        this.tradeInFirst = tradeInFirst;
        this.tradeInSecond = tradeInSecond;
        this.tradeInImage = tradeInImage;
        this.tradeInThird = tradeInThird;
        this.tradeInFourth = tradeInFourth;
        this.footerTextFirst = footerTextFirst;
        this.footerTextSecond = footerTextSecond;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    /**
     * Lookups follow the constructor's parameter order. For example, if trade_in_third is absent,
     * the eleven lookups before it succeed, their results are dropped, and the exception names
     * trade_in_third.
     */
    public static TradeInDetailBinding bind(View view) {
        final int titleId = R.id.trade_in_detail_title;
        CamphorTextView titleText = ViewBindings.findChildViewById(view, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(titleId));
        }

        final int subtitleId = R.id.trade_in_detail_subtitle;
        CamphorTextView subtitleText = ViewBindings.findChildViewById(view, subtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(subtitleId));
        }

        final int contentId = R.id.trade_in_detail_content;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, contentId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(contentId));
        }

        final int includeId = R.id.trade_in_detail_include;
        // The included view is found as a plain View because only its presence is checked here;
        // its own children are left to ThreeDividerBinding.bind.
        View includedTradeInView = ViewBindings.findChildViewById(view, includeId);
        if (includedTradeInView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(includeId));
        }
        // Runs before the remaining lookups, so if this call throws, the checks for the image, the
        // containers and the later views never run.
        ThreeDividerBinding includedTradeIn = ThreeDividerBinding.bind(includedTradeInView);

        final int imageId = R.id.trade_in_detail_image;
        ImageView image = ViewBindings.findChildViewById(view, imageId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(imageId));
        }

        final int leftContainerId = R.id.trade_in_detail_left_container;
        LinearLayout leftContainer = ViewBindings.findChildViewById(view, leftContainerId);
        if (leftContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(leftContainerId));
        }

        final int rightContainerId = R.id.trade_in_detail_right_container;
        LinearLayout rightContainer = ViewBindings.findChildViewById(view, rightContainerId);
        if (rightContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(rightContainerId));
        }

        final int scrollViewId = R.id.trade_in_detail_scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(scrollViewId));
        }

        final int tradeInFirstId = R.id.trade_in_first;
        // TradeInView is found like any other child; the cast to it happens at assignment, so a
        // different view type under trade_in_first throws ClassCastException.
        TradeInView tradeInFirst = ViewBindings.findChildViewById(view, tradeInFirstId);
        if (tradeInFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tradeInFirstId));
        }

        final int tradeInSecondId = R.id.trade_in_second;
        TradeInView tradeInSecond = ViewBindings.findChildViewById(view, tradeInSecondId);
        if (tradeInSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tradeInSecondId));
        }

        final int tradeInImageId = R.id.trade_in_image;
        // tradeInImage is looked up between the second and third TradeInView, matching its
        // position in the constructor.
        ImageView tradeInImage = ViewBindings.findChildViewById(view, tradeInImageId);
        if (tradeInImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tradeInImageId));
        }

        final int tradeInThirdId = R.id.trade_in_third;
        TradeInView tradeInThird = ViewBindings.findChildViewById(view, tradeInThirdId);
        if (tradeInThird == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tradeInThirdId));
        }

        final int tradeInFourthId = R.id.trade_in_fourth;
        TradeInView tradeInFourth = ViewBindings.findChildViewById(view, tradeInFourthId);
        if (tradeInFourth == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tradeInFourthId));
        }

        final int footerFirstId = R.id.trade_in_detail_footer_first;
        CamphorTextView footerTextFirst = ViewBindings.findChildViewById(view, footerFirstId);
        if (footerTextFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(footerFirstId));
        }

        final int footerSecondId = R.id.trade_in_detail_footer_second;
        CamphorTextView footerTextSecond = ViewBindings.findChildViewById(view, footerSecondId);
        if (footerTextSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(footerSecondId));
        }

        final int divider1Id = R.id.trade_in_detail_divider_1;
        View divider1 = ViewBindings.findChildViewById(view, divider1Id);
        if (divider1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(divider1Id));
        }

        final int divider2Id = R.id.trade_in_detail_divider_2;
        View divider2 = ViewBindings.findChildViewById(view, divider2Id);
        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(divider2Id));
        }

        // The arguments must follow the constructor's eighteen parameters in order. Several share
        // a type (four CamphorTextView, four TradeInView, two each of ImageView, LinearLayout and
        // View), so the compiler cannot catch a swap.
        return new TradeInDetailBinding((ConstraintLayout) view, titleText, subtitleText, contentLayout,
                includedTradeIn, image, leftContainer, rightContainer, scrollView, tradeInFirst, tradeInSecond,
                tradeInImage, tradeInThird, tradeInFourth, footerTextFirst, footerTextSecond, divider1, divider2);
    }

    /**
     * Only the three-argument inflate exists here; a caller with no parent passes null and false.
     */
    public static TradeInDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the inflated root, not parent, reaches bind; it is added below
        // when requested.
        View root = inflater.inflate(R.layout.trade_in_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind cast from its argument.
        return root;
    }
}
