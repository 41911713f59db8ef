/*
 * Opens the web ad from the advertisement data in WebActivity, but only inside the ad's time
 * window and only when the ad has a web URL. The time check and URL check work the same way as for
 * image ads.
 */
package com.mi.global.shop.advertisement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.advertisement.bean.AdvertisementData;
import com.mi.global.shop.advertisement.bean.WebAdData;

public class WebAdHandler implements AdHandler<WebAdData> {

    public WebAdHandler() {
    }

    /**
     * Epoch-second bounds, both exclusive. With start 100 and end 200, a current time of 200 gives
     * false and 199 gives true. A non-numeric time throws NumberFormatException.
     */
    @Override
    public boolean shouldShow(Context context, AdvertisementData data) {
        if (data == null || data.webAd == null) return false;

        WebAdData webAd = data.webAd;
        if (TextUtils.isEmpty(webAd.startTime) || TextUtils.isEmpty(webAd.endTime)) {
            return false;
        }
        long cur = System.currentTimeMillis() / 1000;
        long start = Long.parseLong(webAd.startTime);
        long end = Long.parseLong(webAd.endTime);

        return start < cur && cur < end;
    }

    @Override
    public WebAdData build(AdvertisementData data) {
        return getWebAd(data);
    }

    @Override
    public void show2(Context context, WebAdData webAd) {
        open(context, webAd);
    }

    /**
     * Dereferences data.webAd directly, so it relies on shouldShow having passed. An empty webUrl
     * returns null.
     */
    public WebAdData getWebAd(AdvertisementData data) {
        if (!TextUtils.isEmpty(data.webAd.webUrl)) {
            return data.webAd;
        }
        return null;
    }

    /**
     * The page address is passed to WebActivity under the "url" extra.
     */
    private void open(Context context, WebAdData webAd) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", webAd.webUrl);
        context.startActivity(intent);
    }
}
