/*
 * A bare View meant to be placed from XML layouts; it draws and measures nothing of its own, and
 * both constructors funnel into init.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlexVerticalSpace extends View {

    public FlexVerticalSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlexVerticalSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Takes the context and attributes but applies nothing from them, so the view keeps plain View
     * behaviour.
     */
    private void init(Context context, AttributeSet attrs) {
    }
}
