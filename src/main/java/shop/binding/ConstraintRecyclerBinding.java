/*
 * Binds a ConstraintLayout card that holds a list and two text views. bind checks the list and
 * both texts in order and throws, naming the first absent id. contentLayout is not looked up; it
 * is the root itself, so rootView and contentLayout refer to the same view.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for a card with a list and two texts. getRoot() returns the root ConstraintLayout.
 */
public final class ConstraintRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CamphorTextView titleView;
    @NonNull
    public final CamphorTextView subtitleView;

    private ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
                                      @NonNull CamphorTextView titleView, @NonNull CamphorTextView subtitleView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Cast before any lookup, so a root of another type throws ClassCastException before a
            // missing child can be reported.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ShopComponentIds.cardRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // titleView is read from cardHeaderText and subtitleView from cardTitleText; each
            // field follows the id used here, so keep this pairing in mind when editing the
            // layout.
            id = ShopComponentIds.cardHeaderText;
            CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ShopComponentIds.cardTitleText;
            CamphorTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            return new ConstraintRecyclerBinding((ConstraintLayout) rootView, contentLayout, recyclerView,
                    titleView, subtitleView);
        }
        // At this point id is the lookup that failed, for example cardTitleText when only the last
        // text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
