package com.mi.global.shopcomponents.util.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows images of the shop in Fresco's drawee views.
 */
public abstract class FrescoUtils {

    /** Shows the picture at url; an empty url clears the view. */
    public static void displayUrl(String url, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setImageURI(Uri.parse(url));
    }

    /** Rounds the view's corners (top-left, top-right, bottom-right, bottom-left, in px) over the given colour. */
    public static void setRoundedCorners(SimpleDraweeView view, float topLeft, float topRight, float bottomRight,
                                         float bottomLeft, int overlayColor) {
        if (view == null) {
            return;
        }
        GenericDraweeHierarchy h = view.getHierarchy();
        RoundingParams p = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        p.setOverlayColor(overlayColor);
        h.setRoundingParams(p);
    }

    /** Drops the picture at url from Fresco's caches, so it is fetched again (e.g. a new auth code). */
    public static void evictCache(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }
}
