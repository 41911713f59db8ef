package com.mi.global.shopcomponents.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Define the data that are necessary for displaying a tips.
 *
 */
public interface Component {

    /**
     * The constant groups reuse numbers: CIRCLE and ANCHOR_LEFT are both 1, so a value has meaning
     * only together with the getter that returned it. The FIT values 16, 32 and 48 share no bit
     * with the ANCHOR values 1 to 5. For example, ANCHOR_BOTTOM | FIT_CENTER is 36, and masking
     * that with 15 gives back 4.
     */
    public final static int ROUNDRECT=0;

    public final static int CIRCLE=1;

    /** left of the view */
    public final static int ANCHOR_LEFT=1;

    /** top of the view */
    public final static int ANCHOR_TOP=2;

    /** right of the view */
    public final static int ANCHOR_RIGHT=3;

    /** bottom of the view */
    public final static int ANCHOR_BOTTOM=4;

    /** on the view */
    public final static int ANCHOR_OVER=5;

    /** start of target view and end of label view */
    public final static int FIT_START=4*4;

    /** center of target view and label view */
    public final static int FIT_CENTER=8*4;

    /** end of target view and start of label view */
    public final static int FIT_END=12*4;

    /**
     * Get vertical position of tips. THis value means it should be above, on, or
     * below of the highlight view on the screen.
     * @return {@link #ANCHOR_TOP} </br>
     *         {@link #ANCHOR_OVER} </br>
     *         {@link #ANCHOR_BOTTOM} </br>
     */

    int getAnchor();

    /**
     * Get the relative position of label view relative to target view.
     * This value decides two views' horizontal alignment rule.
     * @return {@link #FIT_START}</br>
     *          {@link #FIT_CENTER}</br>
     *          {@link #FIT_END}</br>
     */
    int getFitPosition();

    /**
     * Get the view displayed onto the screen.
     * @param inflater the LayoutInflater which is used to inflate specific layout.
     * @return label view that will be displayed onto the screen.
     */
    View getView(LayoutInflater inflater);

    /**
     * If the tips is displayed <Strong>on the left or the right of HighlightView</Strong>, this offset takes
     * effect, thus this value means the horizontal distance between tips and HighlightView.
     * @return
     */
    int getXOffset();

    /**
     * If the tips is displayed <Strong>over on the top or bottom of HighlightView</Strong>, this offset takes
     * effect, thus this value means the vertical distance between tips and HighlightView.
     * @return
     */
    int getYOffset();
}
