package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncData;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncResult;
import com.mi.global.shopcomponents.newmodel.sync.NewTabData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start-up sync with the shop server, once per process: it sends the sync request
 * (SyncRequestHelper), keeps the answer in SyncModel and then tells the main screen what the
 * answer means for it, on the main thread. Tasks handed to runAfterSync run once the sync has
 * answered, with data or with an error (the app goes on with what it has).
 */
public abstract class SyncUtil {

    /** Told after the sync which React Native bundles to load; null loads none. */
    public interface RnBundleListener {
        void onLoaded(ArrayList<?> list);
    }

    /** Told the fifth tab button's data; null removes the button. */
    public interface NewTabListener {
        void onNewTab(NewTabData newTabData);
    }

    /** Told whether the shop server answered, which decides whether search is offered. */
    public interface SearchListener {
        void onChanged(boolean connected);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Runnable> waiting = new ArrayList<>();
    private static boolean requested;
    private static boolean answered;
    private static boolean connected;
    private static NewTabListener newTabListener;
    private static SearchListener searchListener;
    private static RnBundleListener rnBundleListener;

    public static boolean shouldShowSplash() {
        return SplashUtils.shouldShowSplash();
    }

    public static void setNewTabListener(NewTabListener listener) {
        newTabListener = listener;
    }

    /** A listener set after the answer hears it at once. */
    public static void setSearchListener(SearchListener listener) {
        searchListener = listener;
        if (answered && listener != null) {
            listener.onChanged(connected);
        }
    }

    public static void setRnBundleListener(RnBundleListener listener) {
        rnBundleListener = listener;
        if (answered && listener != null) {
            listener.onLoaded(null);
        }
    }

    /** Starts the sync unless it has been started already. */
    public static void sync(Context context) {
        if (requested) {
            return;
        }
        requested = true;
        SyncRequestHelper.requestSync(context.getApplicationContext(), new SyncRequestHelper.SyncListener() {
            @Override
            public void onSuccess(final NewSyncResult result) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(result == null ? null : result.data, true);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(null, false);
                    }
                });
            }
        });
    }

    /** Runs the task once the sync has answered (at once if it has), starting the sync if needed. */
    public static void runAfterSync(Context context, Runnable task) {
        if (answered) {
            task.run();
            return;
        }
        waiting.add(task);
        sync(context);
    }

    private static void onAnswer(NewSyncData data, boolean ok) {
        answered = true;
        connected = ok;
        if (data != null) {
            SyncModel.data = data;
        }
        if (searchListener != null) {
            searchListener.onChanged(connected);
        }
        // This sync answer names no React Native bundles: RN starts without preloading any.
        if (rnBundleListener != null) {
            rnBundleListener.onLoaded(null);
        }
        List<Runnable> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
