/*
 * Response listener for the share page-view request: successful responses are ignored, and onError
 * is left to ResponseListener.
 */
package com.mi.global.shop.discover.video;

import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.newmodel.discover.NewDiscoverPageViewsDate;

public final class ShareDataCallback extends ResponseListener<NewDiscoverPageViewsDate> {
    ShareDataCallback() {
    }

    @Override
    public void onSuccess(NewDiscoverPageViewsDate responseObject) {
    }
}
