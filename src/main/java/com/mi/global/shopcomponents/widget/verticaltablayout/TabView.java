/*
 * Shows a tab title centred in a frame and recolours it from the bound TabTitle whenever the
 * checked state changes. Until bind supplies a title, setChecked changes only the selected state.
 */
package com.mi.global.shopcomponents.widget.verticaltablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mi.global.shopcomponents.widget.verticaltablayout.tab.TabTitle;

/**
 * One tab of a VerticalTabLayout: its title centred, coloured by whether the tab is selected.
 */
public class TabView extends FrameLayout {
    private final TextView titleView;
    private TabTitle title;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 12dp converted to pixels: full padding above and below the title, half of it on each
        // side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        titleView.setPadding(pad / 2, pad, pad / 2, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * A background of 0 keeps the current background; the closing setChecked applies the new
     * title's colour for the current checked state.
     */
    void bind(TabTitle title, int background) {
        this.title = title;
        if (title != null) {
            titleView.setText(title.getContent());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        }
        if (background != 0) {
            setBackgroundResource(background);
        }
        setChecked(checked);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TabTitle getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Also sets the view's selected state, so state-dependent backgrounds follow the check.
        setSelected(checked);
        if (title != null) {
            titleView.setTextColor(title.getColor(checked));
        }
    }
}
