/*
 * Binds the views of the card_layout layout to typed fields, so callers can reach the title,
 * image, recycler, spacers and text views without repeated lookups. Either inflate overload
 * inflates the layout and hands its root to bind. bind looks up each required child by ID and
 * builds an instance only when all ten are found; otherwise it throws and no instance exists. The
 * root itself is cast to ConstraintLayout and is exposed both through getRoot and as
 * layoutContainer.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class CardLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout layoutContainer;
    public final ConstraintLayout layoutMiddle;
    public final ConstraintLayout layoutTop;
    public final RecyclerView recyclerView;
    /**
     * Kept private and reached through getRoot. layoutContainer refers to this same view, so
     * changes made through either field affect one object.
     */
    private final ConstraintLayout rootView;
    public final Space spacerBottom;
    public final Space spacerTop;
    public final CamphorTextView titleView;
    public final CamphorTextView nameView;
    public final CamphorTextView descriptionView;
    public final CamphorTextView priceView;
    public final CamphorTextView buttonView;

    /**
     * The parameter order differs from the field order, and five parameters share the
     * CamphorTextView type. The call in bind must therefore pass title, name, price, description
     * and button in exactly these positions; a swap still compiles and silently binds the wrong
     * text view.
     */
    private CardLayoutBinding(ConstraintLayout rootView,
                              CamphorTextView titleView,
                              ConstraintLayout layoutTop,
                              ConstraintLayout layoutMiddle,
                              ConstraintLayout layoutContainer,
                              ImageView imageView,
                              RecyclerView recyclerView,
                              Space spacerTop,
                              Space spacerBottom,
                              CamphorTextView nameView,
                              CamphorTextView priceView,
                              CamphorTextView descriptionView,
                              CamphorTextView buttonView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutContainer = layoutContainer;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.nameView = nameView;
        this.priceView = priceView;
        this.descriptionView = descriptionView;
        this.buttonView = buttonView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardLayoutBinding bind(View view) {
        // Each lookup sets id first, so the error message names the first required ID that is
        // missing. The order is title, top, middle, image, recycler, the two spacers, then name,
        // price, description, button.
        int id = R.id.cardTitle;
        CamphorTextView titleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = R.id.cardLayoutTop;
            ConstraintLayout layoutTop = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (layoutTop != null) {
                id = R.id.cardLayoutMiddle;
                ConstraintLayout layoutMiddle = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (layoutMiddle != null) {
                    // This cast runs only after title, top and middle were found. If the root is
                    // not a ConstraintLayout, it throws ClassCastException rather than the
                    // missing-view error below.
                    ConstraintLayout layoutContainer = (ConstraintLayout) view;
                    id = R.id.cardImage;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.cardRecycler;
                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.cardSpacerTop;
                            Space spacerTop = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (spacerTop != null) {
                                id = R.id.cardSpacerBottom;
                                Space spacerBottom = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (spacerBottom != null) {
                                    id = R.id.cardName;
                                    CamphorTextView nameView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (nameView != null) {
                                        id = R.id.cardPrice;
                                        CamphorTextView priceView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (priceView != null) {
                                            id = R.id.cardDescription;
                                            CamphorTextView descriptionView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (descriptionView != null) {
                                                id = R.id.cardButton;
                                                CamphorTextView buttonView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (buttonView != null) {
                                                    // layoutContainer fills both the rootView and
                                                    // layoutContainer arguments.
                                                    return new CardLayoutBinding(layoutContainer, titleView, layoutTop, layoutMiddle, layoutContainer, imageView, recyclerView, spacerTop, spacerBottom, nameView, priceView, descriptionView, buttonView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if cardTitle, cardLayoutTop and
        // cardLayoutMiddle exist but cardImage does not, id is R.id.cardImage here. The message
        // then ends with that ID's full resource name in package:id/name form, resolved through
        // the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. The
        // false argument keeps the inflater from attaching, so it returns the card root rather
        // than the parent, and that root is what bind receives.
        View root = inflater.inflate(R.layout.card_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException. Attaching happens before bind, so if bind throws, the view
            // stays added to parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
