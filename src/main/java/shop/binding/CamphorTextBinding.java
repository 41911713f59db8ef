/*
 * Wraps a layout whose root is itself the only bound view, a CamphorTextView, so getRoot and
 * textView return the same object.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.mi.global.shopcomponents.LayoutIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class CamphorTextBinding implements ViewBinding {
    private final CamphorTextView rootView;

    public final CamphorTextView textView;

    private CamphorTextBinding(CamphorTextView rootView, CamphorTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public CamphorTextView getRoot( ) {
        return rootView;
    }

    public static CamphorTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand afterwards, so bind always receives the inflated
        // root rather than parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.camphor_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CamphorTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        CamphorTextView textView = (CamphorTextView) rootView;

        return new CamphorTextBinding((CamphorTextView) rootView, textView);
    }
}
