/*
 * Contract for one kind of advertisement: decide whether it may show now, pull its payload from
 * the shared data, then show that payload.
 */
package app.advertisement;

import android.content.Context;

import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;

import java.util.concurrent.ExecutionException;

public interface AdHandler {
    boolean isDisplayable(Context activity, AdvertisementData advDat) throws InterruptedException, ExecutionException;

    Object extractAd(AdvertisementData advDat);

    void display(Context context, Object data);
}
