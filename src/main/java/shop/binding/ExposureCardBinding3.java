/*
 * Binds a card whose root is an ExposureCardView holding a list and a title text. bind finds both
 * children by id, list first, and throws naming the first missing one.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for an exposure card. getRoot() returns the root ExposureCardView.
 */
public final class ExposureCardBinding3 implements ViewBinding {
    @NonNull
    private final ExposureCardView rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CamphorTextView titleView;

    private ExposureCardBinding3(@NonNull ExposureCardView rootView, @NonNull RecyclerView recyclerView,
                                 @NonNull CamphorTextView titleView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ExposureCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExposureCardBinding3 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // ConstraintRecyclerBinding also looks up the cardRecycler and cardTitleText ids, so
            // the same ids serve both card layouts.
            id = ShopComponentIds.cardRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ShopComponentIds.cardTitleText;
            CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must itself be an ExposureCardView; any other root type fails this cast
            // after both lookups succeed.
            return new ExposureCardBinding3((ExposureCardView) rootView, recyclerView, titleView);
        }
        // For example, a card lacking only its title reaches here with id set to cardTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
