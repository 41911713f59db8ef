/*
 * A plain View whose selection and scroll callbacks all do nothing, so the title it stands in for
 * shows nothing and never animates.
 */
package com.mi.global.shop.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;

import app.pager.TitleView2;

/**
 * 空的指示器标题，无动画效果
 */

public class EmptyPagerTitleView extends View implements TitleView2 {

    public EmptyPagerTitleView(Context context) {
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

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
