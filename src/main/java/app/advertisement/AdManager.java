/*
 * Loads a stored advertisement payload and shows ads from it through a fixed chain of handlers. A
 * background task asks each handler in list order whether its ad can show and, if so, extracts it
 * and publishes it as progress. Display therefore happens on the UI thread, while the checks,
 * which can block on the network, stay off it. The newcomer handler runs first and, when it yields
 * an ad, ends the chain; otherwise the web and image ads can both show in one pass.
 */
package app.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.locale.RegionManager;
import com.mi.util.PrefUtils;

public class AdManager {
    /**
     * This order is the order findAd tries the handlers in. The list is shared by every task this
     * manager starts, so handler state carries across calls.
     */
    private ArrayList handlers = new ArrayList();
    private AdLoadTask loadTask;
    private Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
        handlers.add(new NewComerHandler());
        handlers.add(new WebAdHandler());
        handlers.add(new ImageAdHandler());
    }

    public void cancelLoad() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Reads the JSON saved under a key suffixed with the current region. Returns null when nothing
     * parses to an object, including when Gson throws on malformed text.
     */
    public AdvertisementData loadCachedAd(Context activity) {
        try {
            String advJson = PrefUtils.getString(activity, "advertisement_sp_key_" + RegionManager.region, "");
            AdvertisementData advRlt = new Gson().fromJson(advJson, AdvertisementData.class);

            if (advRlt != null) return advRlt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An AsyncTask runs only once, and the task is executed as soon as it is made, so each call
     * makes a new one.
     */
    public void showAd(AdvertisementData advDat) {
        // Overwrites the previous task reference, so cancelLoad reaches only the latest task.
        loadTask = new AdLoadTask(activity, handlers);
        loadTask.execute(advDat);
    }


    static class AdLoadTask extends AsyncTask<AdvertisementData, ProgressResult, AdvertisementData> {
        private ArrayList handlers;
        /**
         * Weakly held so the task does not keep the activity alive. get() can return null once the
         * activity is gone, and handlers then receive a null context.
         */
        private WeakReference activityRef;

        AdLoadTask(Activity activity, ArrayList handlers) {
            this.handlers = handlers;
            this.activityRef = new WeakReference(activity);
        }

        @Override
        protected AdvertisementData doInBackground(AdvertisementData... advertisementData) {
            return findAd(advertisementData);
        }

        @Override
        protected void onProgressUpdate(ProgressResult... values) {
            showResult(values);
        }

        protected AdvertisementData findAd(AdvertisementData[] advDatas) {
            AdvertisementData dt = advDatas[0];
            try {

                for (int i = 0; i < handlers.size(); i++) {
                    AdHandler handler = (AdHandler) handlers.get(i);
                    // An exception from a handler, such as a failed network wait or an unparsable
                    // time, is caught below. It ends the loop and skips the remaining handlers.
                    if (handler.isDisplayable((Context) activityRef.get(), dt)) {
                        Object rlt = handler.extractAd(dt);
                        if (rlt != null) {
                            publishProgress(new ProgressResult(rlt, handler));
                            if (handler instanceof NewComerHandler) return null;//如果是新用户，表明不需求处理其他广告。
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showResult(ProgressResult... values) {
            super.onProgressUpdate(values);
            try {

                ProgressResult pr = values[0];
                AdHandler handler = (AdHandler) pr.handler;
                if (pr.result != null) {
                    handler.display((Context) activityRef.get(), pr.result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ProgressResult {
        Object result;
        Object handler;

        ProgressResult(Object result, Object handler) {
            this.result = result;
            this.handler = handler;
        }
    }
}
