/*
 * Wraps the inflated candle-share layout and holds typed references to its three required
 * children, so callers reach them as fields instead of looking them up again. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each child by id in a
 * fixed order and throws if any one is missing, so a binding only exists when every field is set.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.voice.widget.BlowCandleShareView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the candle share layout. getRoot() returns the root ConstraintLayout.
 */
public final class BlowCandleShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BlowCandleShareView shareView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    private BlowCandleShareBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull BlowCandleShareView shareView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.shareView = shareView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlowCandleShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlowCandleShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are generated from it, but attaching is
        // always left to the explicit addView below.
        View root = inflater.inflate(LayoutIds.blowCandleShare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlowCandleShareBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out of this block leaves the id of the
        // first missing view; for example, a missing image stops at blowCandleImage and the text
        // lookup never runs.
        missingId:
        {
            id = ShopComponentIds.blowCandleShareView;
            BlowCandleShareView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = ShopComponentIds.blowCandleImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ShopComponentIds.blowCandleText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout fails
            // here with ClassCastException.
            return new BlowCandleShareBinding((ConstraintLayout) rootView, shareView, imageView, textView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
