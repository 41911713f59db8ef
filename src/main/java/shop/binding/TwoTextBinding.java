/*
 * Binds a LinearLayout with a title and a subtitle text view, looked up by the twoTextTitle and
 * twoTextSubtitle ids. It has the same shape as TwoLabelBinding but reads a different layout and
 * ids, and offers only the inflate overload that takes a parent.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the two-text layout. getRoot() returns the root LinearLayout.
 */
public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CamphorTextView titleView;
    @NonNull
    public final CamphorTextView subtitleView;

    private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull CamphorTextView titleView,
                           @NonNull CamphorTextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflates without attaching; the view is added to parent afterwards only when
        // attachToParent is true, and parent still shapes its layout params.
        View root = inflater.inflate(LayoutIds.twoTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a missing title exits at once with id equal to
        // twoTextTitle, and the subtitle is never looked up.
        missingId:
        {
            id = ShopComponentIds.twoTextTitle;
            CamphorTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ShopComponentIds.twoTextSubtitle;
            CamphorTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            return new TwoTextBinding((LinearLayout) rootView, titleView, subtitleView);
        }
        // id holds the failed lookup; getResourceName resolves it to a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
