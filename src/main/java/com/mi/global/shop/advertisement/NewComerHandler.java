/*
 * Checks through a blocking server request whether the current user is a newcomer, and shows a
 * new-user dialog built from the response. The advertisement data is never consulted. shouldShow
 * stores the response, and build returns that stored response, so build must follow a successful
 * shouldShow. shouldShow blocks the calling thread, so it must run off the main thread.
 */
package com.mi.global.shop.advertisement;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.mi.global.shop.advertisement.bean.AdvertisementData;
import com.mi.global.shop.advertisement.bean.NewComerBean;
import com.mi.global.shop.advertisement.bean.NewComerData;
import com.mi.global.shop.advertisement.dialog.NewUserDialog;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.RequestManager;

import java.util.concurrent.ExecutionException;

public final class NewComerHandler implements AdHandler<NewComerBean> {

    public NewComerHandler() {
    }

    @Override
    public boolean shouldShow(Context context, AdvertisementData data) throws InterruptedException, ExecutionException {
        // make a blocking request for the newcomer info
        String url = ApiUrls.getNewComerUrl()
                + "?security=true"
                + "&ot=" + 5;


        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The future serves as the request's callback. get() waits without a timeout, and a
        // request error surfaces as an ExecutionException thrown from shouldShow.
        RequestFuture<NewComerBean> future = RequestFuture.newFuture();
        GoApiRequest<NewComerBean> request = new GoApiRequest<NewComerBean>(builder.toString(), NewComerBean.class, future);
        RequestManager.getInstance().addRequest(request);
        NewComerBean result = future.get();

        // A failed response returns before the assignment, so any bean from an earlier call stays
        // in place.
        if (result == null || result.errno != 0 || result.data == null) {
            return false;
        }
        bean = result;

        // Both flags must equal 1. For example, isFirst 1 with isNewcomer 0 gives false.
        return getBean(null) != null && getBean(null).data != null && getBean(null).data.isFirst == 1
                && getBean(null) != null && getBean(null).data != null && getBean(null).data.isNewcomer == 1;
    }

    /**
     * Holds the last accepted response; it is null until one arrives.
     */
    private NewComerBean bean;

    @Override
    public NewComerBean build(AdvertisementData data) {
        return getBean(data);
    }

    @Override
    public void show2(Context context, NewComerBean bean) {
        show4(context, bean);
    }

    /**
     * The argument is ignored; the stored response is returned.
     */
    public NewComerBean getBean(AdvertisementData data) {
        return bean;
    }

    /**
     * A null bean or a bean without data shows nothing.
     */
    private void show4(Context context, NewComerBean bean) {
        NewComerData d = bean != null ? bean.data : null;
        if (d == null) {
            return;
        }
        new NewUserDialog(context, bean.data).show();
    }

}
