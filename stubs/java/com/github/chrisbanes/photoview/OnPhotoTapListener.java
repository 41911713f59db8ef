// Stand-in for PhotoView's tap callback (com.github.chrisbanes:PhotoView, served only outside
// Maven Central): called when a tap lands on the shown picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place in the picture, each from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
