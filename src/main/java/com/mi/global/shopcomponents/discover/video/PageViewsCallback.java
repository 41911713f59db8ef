/*
 * Receives the share page-views response and discards it, so that request has no effect on the
 * screen.
 */
package com.mi.global.shopcomponents.discover.video;

import com.mi.global.shopcomponents.network.ResponseCallback;
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverPageViewsDate;

public final class PageViewsCallback extends ResponseCallback<NewDiscoverPageViewsDate> {
    PageViewsCallback() {}

    @Override
    public void onSuccess(NewDiscoverPageViewsDate pageViewsDate) {}
}
