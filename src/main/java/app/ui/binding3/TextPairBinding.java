/*
 * Binds a ConstraintLayout that holds two CamphorTextView children, failing with a
 * NullPointerException that names the first child id it cannot find.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.elementcell.font.CamphorTextView;

import res.ViewIds;

public final class TextPairBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;
    public final CamphorTextView firstText;
    public final CamphorTextView secondText;

    private TextPairBinding(ConstraintLayout root, CamphorTextView first, CamphorTextView second) {
        this.rootLayout = root;
        this.firstText = first;
        this.secondText = second;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * source must itself be a ConstraintLayout and both children must be found under it;
     * first_text is checked before second_text, so when both are absent only first_text is named.
     */
    public static TextPairBinding bind(View source) {
        int id = ViewIds.first_text;
        CamphorTextView firstText = ViewBindings.findChildViewById(source, id);
        if (firstText != null) {
            id = ViewIds.second_text;
            CamphorTextView secondText = ViewBindings.findChildViewById(source, id);
            if (secondText != null) {
                return new TextPairBinding((ConstraintLayout) source, firstText, secondText);
            }
        }
        // id holds whichever lookup failed, so the message names that resource.
        String missingId = source.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
