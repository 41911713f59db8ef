package com.mi.global.bbs.http;

import android.net.Uri;

import account.AccountManager;

import com.google.gson.Gson;
import com.mi.global.bbs.model.MedalCenterHomeModel;
import com.mi.global.bbs.model.MedalCenterListModel;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The forum's API calls. Each answers on the main thread and ends with the screen (the transformer
 * that the screen hands in). The forum's API address is a setting: the system property
 * "bbs.server" (default http://127.0.0.1:8781/, this machine); the paths are UrlAction's.
 */
public final class ApiClient {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private ApiClient() {
    }

    public static String baseUrl() {
        String base = System.getProperty("bbs.server", "http://127.0.0.1:8781/");
        return base.endsWith("/") ? base : base + "/";
    }

    /** The medals of the user with this id: header, counts and the three medal groups. */
    public static Observable<MedalCenterHomeModel> getMedalCenterInfo(String uid, LifecycleTransformer<MedalCenterHomeModel> transformer) {
        return get(UrlAction.MEDAL_CENTER_MODEL_INFO, uid, MedalCenterHomeModel.class).compose(transformer);
    }

    /** Every medal, with how many of them the user with this id has. */
    public static Observable<MedalCenterListModel> getMedalCenterList(String uid, LifecycleTransformer<MedalCenterListModel> transformer) {
        return get(UrlAction.MEDAL_CENTER_MODEL_LIST, uid, MedalCenterListModel.class).compose(transformer);
    }

    /** Checks the signed-in user in for today; the answer's errno tells whether it counted. */
    public static Observable<BaseResult> signIn(LifecycleTransformer<BaseResult> transformer) {
        return get(UrlAction.SIGN_POST, AccountManager.getInstance().getUserId(), BaseResult.class).compose(transformer);
    }

    private static <T> Observable<T> get(final String path, final String uid, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String url = Uri.parse(baseUrl() + path).buildUpon()
                        .appendQueryParameter("uid", uid == null ? "" : uid).build().toString();
                try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    T result = gson.fromJson(response.body().string(), type);
                    if (result == null) {
                        throw new IOException("empty answer for " + url);
                    }
                    return result;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
