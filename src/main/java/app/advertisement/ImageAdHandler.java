/*
 * Shows an image ad in a dialog when the current time falls strictly inside its start and end
 * window and the ad carries an image URL.
 */
package app.advertisement;

import android.content.Context;
import android.text.TextUtils;

import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.advertisement.bean.ImageAdData;

import app.newcomer.AdImageDialog;

public class ImageAdHandler implements AdHandler {
    @Override
    public boolean isDisplayable(Context activity, AdvertisementData advDat) {
        boolean rlt = false;
        if (advDat != null && advDat.imageAd != null && !TextUtils.isEmpty(advDat.imageAd.startTime) && !TextUtils.isEmpty(advDat.imageAd.endTime)) {
            // Times are compared in whole seconds since the epoch. For example, with start 100 and
            // end 200, now 150 qualifies, while now 100 or 200 does not. A non-numeric time makes
            // parseLong throw, and AdManager catches it.
            long current = System.currentTimeMillis() / 1000;
            long startTime = Long.parseLong(advDat.imageAd.startTime);
            long endTime = Long.parseLong(advDat.imageAd.endTime);
            if ((startTime < current) && (endTime > current)) {//当前时间在start 之后且end 之前才表明满足条件。
                rlt = true;
            }

        }
        return rlt;
    }

    @Override
    public void display(Context context, Object data) {
        showImageDialog(context, (ImageAdData) data);
    }

    @Override
    public ImageAdData extractAd(AdvertisementData advDat) {
        // Assumes imageAd is non-null, which isDisplayable checks before AdManager calls this. An
        // empty URL returns null, so nothing is shown.
        if (!TextUtils.isEmpty(advDat.imageAd.imageUrl)) {
            return advDat.imageAd;
        }
        return null;
    }

    public void showImageDialog(Context activity, ImageAdData ad) {
        AdImageDialog dialog = new AdImageDialog(activity, ad);
        dialog.show();
    }
}
