/*
 * Gives typed access to the orchestrator screen's root and the text that names the running test.
 * inflate builds the layout without a parent. The constructor casts the root to FrameLayout and
 * finds the text by id, and getRoot hands back that root.
 */
package diagnostic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/**
 * View binding of the orchestrator: a quiet screen behind the tests' dialogs, naming the test that
 * runs.
 */
public final class ActivityOrchestratorBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvCurrentTest;

    private ActivityOrchestratorBinding(View root) {
        rootView = (FrameLayout) root;
        // Stored as found, so an absent id leaves it null; OrchestratorScreen writes to it on each
        // current-test change.
        tvCurrentTest = root.findViewById(R.id.zv_core_orchestrator_test);
    }

    public static ActivityOrchestratorBinding inflate(LayoutInflater inflater) {
        return new ActivityOrchestratorBinding(inflater.inflate(R.layout.zv_core_activity_orchestrator, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
