/*
 * Shows the image ad from the advertisement data in an ImageAdDialog, but only inside the ad's
 * time window and only when the ad has an image URL.
 */
package com.mi.global.shop.advertisement;

import android.content.Context;
import android.text.TextUtils;

import com.mi.global.shop.advertisement.bean.AdvertisementData;
import com.mi.global.shop.advertisement.bean.ImageAdData;
import com.mi.global.shop.advertisement.dialog.ImageAdDialog;

/**
 * 图片广告展示处理handler
 */
public class ImageAdHandler implements AdHandler<ImageAdData> {

    public ImageAdHandler() {
    }

    /**
     * The times are epoch-second strings and both bounds are exclusive. With start 100 and end
     * 200, a current time of 100 gives false and 150 gives true. A non-numeric time throws
     * NumberFormatException to the caller.
     */
    @Override
    public boolean shouldShow(Context context, AdvertisementData data) {
        if (data == null || data.imageAd == null) {
            return false;
        }
        ImageAdData imageAd = data.imageAd;
        if (TextUtils.isEmpty(imageAd.startTime) || TextUtils.isEmpty(imageAd.endTime)) {
            return false;
        }
        long cur = System.currentTimeMillis() / 1000;
        long start = Long.parseLong(imageAd.startTime);
        long end = Long.parseLong(imageAd.endTime);
        return start < cur && end > cur;
    }

    @Override
    public ImageAdData build(AdvertisementData data) {
        return getImageAd(data);
    }

    @Override
    public void show2(Context context, ImageAdData adData) {
        show3(context, adData);
    }

    /**
     * Reads data.imageAd without a null check, so both must be non-null, as a passing shouldShow
     * ensures. An empty imageUrl yields null, which means nothing to show.
     */
    public ImageAdData getImageAd(AdvertisementData data) {
        if (!TextUtils.isEmpty(data.imageAd.imageUrl)) {
            return data.imageAd;
        }
        return null;
    }

    private void show3(Context context, ImageAdData imageAd) {
        new ImageAdDialog(context, imageAd).show();
    }
}
