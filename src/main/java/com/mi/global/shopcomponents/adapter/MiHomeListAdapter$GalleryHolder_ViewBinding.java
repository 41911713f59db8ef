/*
 * Fills the single image field of MiHomeListAdapter.GalleryHolder from a gallery row. The lookup
 * fails with an error naming mGalleryView when gallery_image is missing or is not a
 * SimpleDraweeView.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;

public class MiHomeListAdapter$GalleryHolder_ViewBinding implements Unbinder {
    public MiHomeListAdapter$GalleryHolder_ViewBinding(MiHomeListAdapter.GalleryHolder target, View view) {
        target.mGalleryView = Utils.findRequiredViewAsType(view, IdRes.gallery_image, "field 'mGalleryView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
