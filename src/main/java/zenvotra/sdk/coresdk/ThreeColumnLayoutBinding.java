/*
 * Binds a LinearLayout that holds three text views, finds each view once by id when binding, and
 * returns that layout as the root.
 */
package zenvotra.sdk.coresdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a three-column header: start, centre and end texts.
 */
public final class ThreeColumnLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView startText;
    public final TextView centerText;
    public final TextView endText;

    private ThreeColumnLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        startText = rootView.findViewById(R.id.zv_core_column_start);
        centerText = rootView.findViewById(R.id.zv_core_column_center);
        endText = rootView.findViewById(R.id.zv_core_column_end);
    }

    /**
     * The root must be the LinearLayout itself, or the cast throws ClassCastException; an id that
     * is absent from it leaves that field null.
     */
    public static ThreeColumnLayoutBinding bind(View root) {
        return new ThreeColumnLayoutBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
