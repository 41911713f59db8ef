// Stand-in for PhotoView's tap callback (com.github.chrisbanes:PhotoView, served only outside
// Maven Central): called when a tap lands outside the shown picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
