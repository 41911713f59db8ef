/*
 * Binds a layout whose root is itself the text view, so rootView and textView are the same object.
 * inflate creates the view, and bind only checks and casts it.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.global.shopcomponents.LayoutIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    private final CamphorTextView rootView;
    @NonNull
    public final CamphorTextView textView;

    private SingleTextBinding(@NonNull CamphorTextView rootView, @NonNull CamphorTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public CamphorTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards only when attachToParent is
        // true; the parent still provides layout params.
        View root = inflater.inflate(LayoutIds.singleTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // There is no child lookup here, so the only check is this explicit null test on the root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        CamphorTextView textView = (CamphorTextView) rootView;

        return new SingleTextBinding((CamphorTextView) rootView, textView);
    }
}
