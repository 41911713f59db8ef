/*
 * A pager title that sets its text colour from the scroll percent in onEnter and onLeave and
 * ignores selection and deselection.
 */
package com.mi.global.shop.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import color.ArgbUtils;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbUtils.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Both methods get the colour from ArgbUtils.evaluate; onLeave passes the selected and
        // normal colours in the reverse order of onEnter.
        setTextColor(ArgbUtils.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }
}
