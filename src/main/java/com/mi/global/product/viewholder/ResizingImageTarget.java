/*
 * Glide target that puts a loaded drawable into an image view, then sizes that view to its
 * parent's width with height scaled by the drawable's height-to-width ratio.
 */
package com.mi.global.product.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows the loaded drawable and sizes the image to its parent's width, keeping the drawable's aspect ratio.
 */
class ResizingImageTarget extends ImageViewTarget<Drawable> {
    /**
     * The superclass is bound to defaultImage, while the drawable is always set on view.
     */
    ResizingImageTarget(EfficiencyBannerViewHolder holder, ImageView defaultImage, ImageView view) {
        super(defaultImage);
        this.holder = holder;
        this.imageView = view;
    }

    final EfficiencyBannerViewHolder holder;
    final ImageView imageView;

    @Override
    protected void setResource(Drawable resource) {
        setDrawableAndResize(resource);
    }

    protected void setDrawableAndResize(Drawable resource) {
        imageView.setImageDrawable(resource);
        if (resource != null) {
            // Resizing needs a laid-out parent; at width zero or below the drawable stays shown
            // without resizing.
            int targetWidth = ((View) imageView.getParent()).getWidth();
            if (targetWidth <= 0)
                return;
            int resourceWidth = resource.getIntrinsicWidth();
            int resourceHeight = resource.getIntrinsicHeight();
            // Example: parent 1080 wide and drawable 540x270 give ratio 0.5, so height 540.
            float resourceRatio = resourceHeight == 0 ? 0 : (float) resourceHeight / (float) resourceWidth;
            if (resourceRatio == 0)
                return;
            // The cast requires the view's layout params to be FrameLayout ones.
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = targetWidth;
            layoutParams.height = (int) (targetWidth * resourceRatio);
            imageView.setLayoutParams(layoutParams);
        }
    }
}
