/*
 * Gives typed access to the energy-label dialog's close button and list. The inflate overloads
 * inflate the layout, attach it only when asked, and pass the root to bind. bind builds the
 * binding from the LinearLayout root and the two views found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/**
 * View binding of layout/dialog_energy: the close button and the list of energy labels.
 */
public final class DialogEnergyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeButton;
    public final RecyclerView recyclerView;

    private DialogEnergyBinding(LinearLayout rootView, ImageView closeButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogEnergyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEnergyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the return value as the layout's own root; attaching follows only
        // on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_energy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEnergyBinding bind(View rootView) {
        // No null check here: a layout without either id gives a binding with that field null, and
        // a root that is not a LinearLayout throws ClassCastException.
        return new DialogEnergyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.recyclerView));
    }
}
