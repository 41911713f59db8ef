/*
 * Holds the views of the vibration test layout, so callers reach them as fields instead of looking
 * them up. inflate builds the layout with no parent and hands its root to the private constructor,
 * which looks up each view once by id. getRoot returns that same root for the caller to show.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/**
 * View binding of the vibration test: title, question, and the yes, again and skip buttons.
 */
public final class VibrationBinding implements ViewBinding {
    /**
     * Cast from the inflated root, so the layout's top element must be a LinearLayout or the
     * constructor throws ClassCastException.
     */
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvQuestion;
    public final TextView tvNext;
    public final Button btnYes;
    public final Button btnRetry;
    public final Button btnSkip;

    private VibrationBinding(View root) {
        rootView = (LinearLayout) root;
        // findViewById returns null for an id the layout lacks, and that null is stored in the
        // field as it is.
        tvTitle = root.findViewById(R.id.zv_core_vibration_title);
        tvQuestion = root.findViewById(R.id.zv_core_vibration_question);
        tvNext = root.findViewById(R.id.zv_core_vibration_next);
        btnYes = root.findViewById(R.id.zv_core_vibration_yes);
        btnRetry = root.findViewById(R.id.zv_core_vibration_retry);
        btnSkip = root.findViewById(R.id.zv_core_vibration_skip);
    }

    public static VibrationBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to apply to, and the
        // view stays unattached until the caller adds it.
        return new VibrationBinding(inflater.inflate(R.layout.zv_core_activity_vibration, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
