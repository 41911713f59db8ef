/*
 * Inflates the test list layout and looks up its views once, keeping them in final fields. The top
 * bar's views are found from the same root as the others.
 */
package oy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/**
 * View binding of the test list: its top bar, the phone's name, the tests, the failure summary
 * and the start button.
 */
public final class ActivityTestListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TopCustomActionBarBinding topCustomActionBar;
    public final TextView txtPhoneDisplayName;
    public final RecyclerView recyclerView;
    public final TextView failTestNotice;
    public final ExpandableListView testExpandableList;
    public final Button btnStart;

    private ActivityTestListBinding(View root) {
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        rootView = (LinearLayout) root;
        topCustomActionBar = new TopCustomActionBarBinding(root);
        // findViewById returns null for an id not in the layout, so any of these fields may be
        // null.
        txtPhoneDisplayName = root.findViewById(R.id.zv_core_phone_name);
        recyclerView = root.findViewById(R.id.zv_core_test_list);
        failTestNotice = root.findViewById(R.id.zv_core_fail_notice);
        testExpandableList = root.findViewById(R.id.zv_core_fail_summary);
        btnStart = root.findViewById(R.id.zv_core_btn_start);
    }

    public static ActivityTestListBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller places getRoot on screen, for
        // example with setContentView.
        return new ActivityTestListBinding(inflater.inflate(R.layout.zv_core_activity_test_list, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The top bar: back button, title, subtitle and progress. */
    public static final class TopCustomActionBarBinding {
        public final ImageView topBackButton;
        public final TextView topCustomSubtitle;
        public final ProgressBar topProgressBar;

        /**
         * Searches the whole screen root rather than a sub-view; if an id repeats, the first match
         * in the tree is taken.
         */
        TopCustomActionBarBinding(View root) {
            topBackButton = root.findViewById(R.id.zv_core_top_back);
            topCustomSubtitle = root.findViewById(R.id.zv_core_top_subtitle);
            topProgressBar = root.findViewById(R.id.zv_core_top_progress);
        }
    }
}
