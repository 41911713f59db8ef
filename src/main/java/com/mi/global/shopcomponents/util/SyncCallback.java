/*
 * Adapts the shop response handler to a SyncListener: a successful response is cast to
 * NewSyncResult, passed to the listener if there is one, and then reported to the user service
 * wrapper. An error message goes only to the listener.
 */
package com.mi.global.shopcomponents.util;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncResult;
import com.mi.global.shopcomponents.service.user.wrap.UserServiceImplWrap;

import app.shop.request.ShopResponseHandler;

class SyncCallback extends ShopResponseHandler {
    final SyncRequestHelper.SyncListener listener;

    SyncCallback(SyncRequestHelper.SyncListener listener) {
        this.listener = listener;
    }

    public void onSyncSuccess(NewSyncResult result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
        // The user service is told about the success even when no listener was given.
        UserServiceImplWrap.INSTANCE.syncSuccess();
    }

    @Override
    public void error(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void success(BaseResult result) {
        // The cast throws if the response was parsed into a different result class.
        onSyncSuccess((NewSyncResult) result);
    }
}
