/*
 * Looks up the guide screen's pager, page indicator and skip text by id under a FrameLayout root,
 * and holds them as fields. Both inflate overloads end in bind, which does the lookups and throws
 * as soon as a view is missing, so a built binding has no null view fields.
 */
package shopbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/** View binding of layout activity_guide: the views that its callers use, by id. */
public final class IntegralGuideBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ViewPager viewPager;
    public final CirclePageIndicator indicator;
    public final TextView closeButton;

    private IntegralGuideBinding(FrameLayout rootView, ViewPager viewPager, CirclePageIndicator indicator, TextView closeButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.closeButton = closeButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static IntegralGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntegralGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, which bind needs; the view is
        // then added to the parent by hand. Passing true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static IntegralGuideBinding bind(View rootView) {
        // The order of these ids matches the constructor arguments, views[0] to views[2].
        int[] ids = {R.id.pager, R.id.indicator, R.id.tv_skip};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // The root is cast to FrameLayout, so the layout's root view must be one.
        return new IntegralGuideBinding((FrameLayout) rootView, (ViewPager) views[0], (CirclePageIndicator) views[1], (TextView) views[2]);
    }
}
