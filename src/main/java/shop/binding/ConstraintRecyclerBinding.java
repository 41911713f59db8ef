package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import t1.a_2;
import t1.b_2;

/**
 * View holder for a card with a list and two texts. c() returns the root ConstraintLayout.
 */
public final class ConstraintRecyclerBinding implements a_2 {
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
    public ConstraintLayout c() {
        return rootView;
    }

    @NonNull
    public static ConstraintRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // contentLayout is the root itself rather than a lookup, so it is never missing.
            // rootView and contentLayout are the same object.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ShopComponentIds.cardRecycler;
            RecyclerView recyclerView = b_2.a(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Field names differ from ID names here: cardHeaderText fills titleView, and
            // cardTitleText below fills subtitleView.
            id = ShopComponentIds.cardHeaderText;
            CamphorTextView titleView = b_2.a(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ShopComponentIds.cardTitleText;
            CamphorTextView subtitleView = b_2.a(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ConstraintRecyclerBinding((ConstraintLayout) rootView, contentLayout, recyclerView,
                    titleView, subtitleView);
        }
        // Reached only through break. The message names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
