package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

/**
 * Holds the views of drawee_item: a LinearLayout root with one required SimpleDraweeView.
 */
public final class DraweeItemBinding implements androidx.viewbinding.ViewBinding {
    public final SimpleDraweeView imageView;
    private final LinearLayout rootView;

    private DraweeItemBinding(LinearLayout linearLayout, SimpleDraweeView simpleDraweeView) {
        this.rootView = linearLayout;
        this.imageView = simpleDraweeView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Fails with a NullPointerException naming draweeImage if that view is absent.
     */
    public static DraweeItemBinding bind(View view) {
        int i = R.id.draweeImage;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (simpleDraweeView != null) {
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new DraweeItemBinding((LinearLayout) view, simpleDraweeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DraweeItemBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes from the XML are ignored.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DraweeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater does not attach, so bind receives the item root. When z is true, viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.drawee_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
