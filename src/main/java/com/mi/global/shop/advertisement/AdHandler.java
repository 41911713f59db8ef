/*
 * A handler answers whether its ad applies to the given advertisement data, builds a typed payload
 * from that data, and shows that payload in a context.
 */
package com.mi.global.shop.advertisement;

import android.content.Context;

import com.mi.global.shop.advertisement.bean.AdvertisementData;

import java.util.concurrent.ExecutionException;

public interface AdHandler<T> {

    boolean shouldShow(Context context, AdvertisementData data) throws InterruptedException, ExecutionException;

    T build(AdvertisementData data);

    void show2(Context context, T object);

}
