/*
 * Places a count badge over another view and keeps its placement in step with its settings. The
 * constructor adds the badge to a FrameLayout, either the target itself or a new one that takes
 * the target's slot. Each placement setter stores its value and calls applyLayoutParams, which
 * rebuilds the badge's gravity and margins from the stored fields.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge over a target view (the cart button of a title bar). A FrameLayout target
 * holds the badge itself; another target is wrapped in a FrameLayout in its place. The badge starts
 * hidden; show() and hide() toggle it, setCount() sets the number it shows.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        // The badge is added as the last child, so it is drawn over the target's other content.
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this);
        } else if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // The target must leave its parent before it goes into the container, since a view can
            // have only one parent.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The container takes the target's index and layout params, so the surrounding layout
            // keeps its order and size.
            parent.addView(container, index, lp);
            container.addView(target);
            container.addView(this);
        }
        applyLayoutParams();
    }

    public void setBadgeBackgroundDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    /** Where the badge sits on its target (POSITION_*). */
    public void setmBadgePosition(int position) {
        badgePosition = position;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        applyLayoutParams();
    }

    /**
     * The number is shown exactly as given: 0 shows "0" and does not hide the badge.
     */
    public void setCount(int count) {
        setText(String.valueOf(count));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayoutParams() {
        if (!(getParent() instanceof FrameLayout)) {
            return;
        }
        // Fresh params on every call, so gravity and margins always match the latest stored
        // fields.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Covers POSITION_TOP_RIGHT and any other unlisted value.
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                break;
        }
        // Each margin is set on both of its sides, but gravity decides which side counts:
        // setBadgeMargin(8, 4) at top right leaves the badge 8px from the right edge and 4px from
        // the top.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }
}
