/*
 * Opens a web ad in WebActivity when the current time lies strictly between its start and end
 * times and the ad has a URL.
 */
package app.advertisement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.advertisement.bean.WebAdData;

public class WebAdHandler implements AdHandler {
    @Override
    public boolean isDisplayable(Context activity, AdvertisementData advDat) {
        boolean rlt = false;
        if (advDat != null && advDat.webAd != null && !TextUtils.isEmpty(advDat.webAd.startTime) && !TextUtils.isEmpty(advDat.webAd.endTime)) {
            // Both bounds are exclusive seconds since the epoch: with start 100 and end 200, only
            // 101 through 199 pass. Unparsable times throw NumberFormatException to the caller.
            long current = System.currentTimeMillis() / 1000;
            long startTime = Long.parseLong(advDat.webAd.startTime);
            long endTime = Long.parseLong(advDat.webAd.endTime);
            if ((startTime < current) && (current < endTime)) {//当前时间在start 之后且end 之前才表明满足条件。
                rlt = true;
            }
        }
        return rlt;
    }

    @Override
    public void display(Context context, Object data) {
        openWebPage(context, (WebAdData) data);
    }

    @Override
    public WebAdData extractAd(AdvertisementData advDat) {
        // AdManager calls this only after isDisplayable, so webAd is known to be non-null here. An
        // empty URL yields null, and AdManager then skips display.
        if (!TextUtils.isEmpty(advDat.webAd.webUrl)) {
            return advDat.webAd;
        }
        return null;
    }

    public void openWebPage(Context activity, WebAdData ad) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", ad.webUrl);
        activity.startActivity(intent);
    }
}
