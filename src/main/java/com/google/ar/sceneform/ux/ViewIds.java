package com.google.ar.sceneform.ux;

/**
 * View id of the layout that the hand motion animation is centred in.
 */
public final class ViewIds {

    /**
     * Must name the FrameLayout that HandMotionView looks up in its Activity.
     */
    public static final int layoutId = R.id.layout_view_ar_fragment;
}
