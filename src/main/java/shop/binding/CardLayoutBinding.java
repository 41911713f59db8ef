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

/**
 * Holds the views of card_layout: eleven required children plus the root. layoutContainer and
 * rootView refer to the same ConstraintLayout, so changes made through either field affect one
 * view.
 */
public final class CardLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout layoutContainer;
    public final ConstraintLayout layoutMiddle;
    public final ConstraintLayout layoutTop;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final Space spacerBottom;
    public final Space spacerTop;
    public final CamphorTextView titleView;
    public final CamphorTextView nameView;
    public final CamphorTextView descriptionView;
    public final CamphorTextView priceView;
    public final CamphorTextView buttonView;

    /**
     * Only bind calls this, passing the root twice: once as rootView and once as layoutContainer.
     * The remaining arguments follow the lookup order in bind.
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
        // Each lookup sets i first, so the error message names the first required ID that is
        // missing. The order is title, top, middle, image, recycler, the two spacers, then name,
        // price, description, button.
        int i = R.id.cardTitle;
        CamphorTextView titleView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (titleView2 != null) {
            i = R.id.cardLayoutTop;
            ConstraintLayout layoutTop2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (layoutTop2 != null) {
                i = R.id.cardLayoutMiddle;
                ConstraintLayout layoutMiddle2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (layoutMiddle2 != null) {
                    // The root is cast here, between the cardLayoutMiddle and cardImage lookups. A
                    // root that is not a ConstraintLayout therefore throws ClassCastException
                    // before any later missing ID would be reported.
                    ConstraintLayout layoutContainer2 = (ConstraintLayout) view;
                    i = R.id.cardImage;
                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.cardRecycler;
                        RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (recyclerView2 != null) {
                            i = R.id.cardSpacerTop;
                            Space spacerTop2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (spacerTop2 != null) {
                                i = R.id.cardSpacerBottom;
                                Space spacerBottom2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (spacerBottom2 != null) {
                                    i = R.id.cardName;
                                    CamphorTextView nameView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (nameView2 != null) {
                                        i = R.id.cardPrice;
                                        CamphorTextView priceView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (priceView2 != null) {
                                            i = R.id.cardDescription;
                                            CamphorTextView descriptionView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (descriptionView2 != null) {
                                                i = R.id.cardButton;
                                                CamphorTextView buttonView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (buttonView2 != null) {
                                                    // layoutContainer2 fills both the rootView and
                                                    // layoutContainer arguments.
                                                    return new CardLayoutBinding(layoutContainer2, titleView2, layoutTop2, layoutMiddle2, layoutContainer2, imageView2, recyclerView2, spacerTop2, spacerBottom2, nameView2, priceView2, descriptionView2, buttonView2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML are not applied. The
        // caller must supply layout params before adding the view.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so root is always the card's own view and not
        // parent. Attaching with attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
