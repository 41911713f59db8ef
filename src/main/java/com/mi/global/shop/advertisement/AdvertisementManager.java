/*
 * Runs an ordered chain of ad handlers against one advertisement payload on an AsyncTask, and
 * shows each ad they produce on the UI thread. load() starts a task. Its background loop asks each
 * handler in turn whether to display, extracts an object, and publishes that object paired with
 * its handler. onProgressUpdate then hands the object back to the same handler for display. A
 * newcomer result ends the loop, so no later ad is shown; otherwise both a web ad and an image ad
 * can be published. The payload JSON is also cached in preferences under a key that depends on the
 * region.
 */
package com.mi.global.shop.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.util.PrefUtils;

import app.advertisement.AdHandler;
import app.advertisement.ImageAdHandler;
import app.advertisement.NewComerHandler;
import app.advertisement.WebAdHandler;
import app.locale.RegionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdvertisementManager {
    /**
     * List order is priority order. The same list instance is handed to every task.
     */
    private ArrayList<AdHandler> handlers = new ArrayList<AdHandler>();
    private Activity activity;

    /**
     * The newcomer handler is added first so that its result can stop the web and image handlers
     * from running.
     */
    public AdvertisementManager(Activity activity) {
        this.activity = activity;

        handlers.add(new NewComerHandler());
        handlers.add(new WebAdHandler());
        handlers.add(new ImageAdHandler());
    }

    /**
     * Carries an extracted ad object and the handler that displays it from the background thread
     * to the UI thread through publishProgress.
     */
    static class Pair2<T, A> {
        T first;
        A second;

        Pair2(T first, A second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * Every path of doInBackground returns null, and this class does not override onPostExecute,
     * so the task's result is never used.
     */
    static class AdvertisementTask extends AsyncTask<AdvertisementData, Pair2, AdvertisementData> {
        private ArrayList<AdHandler> handlers;
        /**
         * A weak reference keeps the task from holding the activity alive. get() can return null
         * once the activity is collected, and the handlers then receive null as their context.
         */
        private WeakReference<Activity> activityRef;

        AdvertisementTask(Activity activity, ArrayList<AdHandler> handlers) {
            this.handlers = handlers;
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected AdvertisementData doInBackground(AdvertisementData... params) {
            // The catch sits outside the loop, so an exception from any handler, such as a failed
            // or interrupted blocking request, ends the loop and skips every later handler.
            try {
                // Only the first argument is read; load passes exactly one.
                AdvertisementData data = params[0];
                for (int i = 0; i < handlers.size(); i++) {

                    AdHandler handler = handlers.get(i);
                    // isDisplayable and extractAd run on the background thread; NewComerHandler
                    // blocks here on a network request.
                    boolean shouldShow = handler.isDisplayable(activityRef.get(), data);
                    Object object = null;
                    if (shouldShow) {
                        object = handler.extractAd(data);
                        if (object != null) {
                            // Display is posted to the UI thread and happens later, while this
                            // loop goes on to the next handler.
                            publishProgress(new Pair2(object, handler));
                            // NewComerHandler is always at the first position, only need to return
                            if (handler instanceof NewComerHandler) {
                                return null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Pair2... values) {
            super.onProgressUpdate(values);
            try {
                // Each publishProgress call passes a single pair, so only the first value is read.
                Pair2<Object, AdHandler> pair = values[0];
                AdHandler adHandler = pair.second;
                if (pair.first != null) {
                    // A display failure is caught and printed so it does not propagate out of the
                    // UI callback.
                    adHandler.display(activityRef.get(), pair.first);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the most recently started task is kept here, so cancel() reaches only that task.
     */
    private AdvertisementTask task;

    /**
     * Each call builds a fresh task. A task already running is not cancelled and keeps running,
     * but this field no longer refers to it.
     */
    public void load(AdvertisementData result) {
        // An AsyncTask runs only once, and it is executed as soon as it is made.
        task = new AdvertisementTask(activity, handlers);
        task.execute(result);
    }

    /**
     * cancel(true) interrupts the background thread, which makes a blocking wait throw inside
     * doInBackground. AsyncTask also skips onProgressUpdate for a cancelled task.
     */
    public void cancel() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    /**
     * With nothing stored, the default empty string parses to null in Gson, so the method returns
     * null. Malformed JSON throws, is printed, and also yields null.
     */
    public AdvertisementData getCachedData(Context context) {
        try {
            // The key includes the region so each region keeps its own payload; saveCache (and
            // AdManager, which shows it) build the same key.
            String sp_key = "advertisement_sp_key_" + RegionManager.region;
            String json = PrefUtils.getStringPref(context, sp_key, "");
            AdvertisementData data = new Gson().fromJson(json, AdvertisementData.class);
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Uses the manager's activity as the context and overwrites any payload already saved for the
     * current region.
     */
    public void saveCache(String json) {
        String sp_key = "advertisement_sp_key_" + RegionManager.region;
        PrefUtils.setStringPref(activity, sp_key, json);
    }
}
