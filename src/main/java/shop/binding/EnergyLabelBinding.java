/*
 * Binds the energy-label layout, rooted in a RelativeLayout, and exposes ten required descendants
 * plus the root again as topLayout. bind walks the ids in a fixed order from the close button to
 * the tag text, storing each in id before its lookup. It leaves the labelled block at the first
 * null so the exception can name that id. Only when all ten are found does it build the binding,
 * so callers never see a partly filled instance.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.adapter.layout.EnergyLabelLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnergyLabelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final EnergyLabelLayout energyLabel;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final SimpleDraweeView imageView;
    @NonNull
    public final CamphorTextView titleView;

    @NonNull
    public final CamphorTextView subtitleView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final CamphorTextView tagView;
    /**
     * Not a separate child: it is the root view under a second name, so it needs no id lookup.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Stores the views exactly as bind passes them. Several arguments share a type (two
     * ConstraintLayouts, three CamphorTextViews), so a swapped argument in bind's call would still
     * compile.
     */
    private EnergyLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
                               @NonNull EnergyLabelLayout energyLabel, @NonNull ConstraintLayout containerLayout,
                               @NonNull LinearLayout innerLayout, @NonNull ConstraintLayout secondLayout,
                               @NonNull SimpleDraweeView imageView, @NonNull CamphorTextView titleView,
                               @NonNull CamphorTextView subtitleView, @NonNull TextView priceView, @NonNull CamphorTextView tagView,
                               @NonNull RelativeLayout topLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.energyLabel = energyLabel;
        this.containerLayout = containerLayout;
        this.innerLayout = innerLayout;
        this.secondLayout = secondLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.tagView = tagView;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnergyLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, so when two views are missing the exception names the
            // earlier one; with both the inner layout and the price text absent, energyInnerLayout
            // is reported.
            id = ShopComponentIds.energyCloseButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ShopComponentIds.energyLabelLayout;
            EnergyLabelLayout energyLabel = ViewBindings.findChildViewById(rootView, id);
            if (energyLabel == null) {
                break missingId;
            }

            // containerLayout and secondLayout are both ConstraintLayouts and are told apart only
            // by their ids.
            id = ShopComponentIds.energyContainerLayout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.energyInnerLayout;
            LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.energySecondLayout;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // findChildViewById's generic result is checked only when it is assigned here, so a
            // different view type at this id fails with ClassCastException at this assignment
            // instead of a missing-id error.
            id = ShopComponentIds.energyImage;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ShopComponentIds.energyTitleText;
            CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ShopComponentIds.energySubtitleText;
            CamphorTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ShopComponentIds.energyPriceText;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ShopComponentIds.energyTagText;
            CamphorTextView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            RelativeLayout topLayout = (RelativeLayout) rootView;

            return new EnergyLabelBinding((RelativeLayout) rootView, closeButton, energyLabel,
                    containerLayout, innerLayout, secondLayout, imageView, titleView, subtitleView, priceView,
                    tagView, topLayout);
        }
        // id still holds the failed lookup; getResourceName turns it into a package:type/entry
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
