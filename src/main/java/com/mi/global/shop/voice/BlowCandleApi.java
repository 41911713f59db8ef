/*
 * Sends the blow-candle game's three server calls, for player info, game start and game status,
 * through the shared RequestManager queue. Each method takes its URL from ApiUrls and wraps it in
 * an ApiRequest paired with the expected result class and the caller's callback. All three
 * requests carry one common tag.
 */
package com.mi.global.shop.voice;

import android.net.Uri;

import com.android.volley.Request;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.voice.model.PlayerInfoResult;
import com.mi.global.shop.voice.model.StartGameResult;
import com.mi.util.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public final class BlowCandleApi {
    /**
     * Eager singleton; the private constructor keeps this as the only instance.
     */
    public static final BlowCandleApi instance = new BlowCandleApi();

    private BlowCandleApi() {
    }

    public final void fetchPlayerInfo(ResponseListener<PlayerInfoResult> simpleCallback) {
        Intrinsics.checkParameterIsNotNull(simpleCallback, "simpleCallback");
        String url = ApiUrls.getPlayerInfoUrl();
        // No query parameters are added, so the request goes to the URL as ApiUrls built it.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        String uri = uriBuilder.toString();
        ApiRequest apiRequest = new ApiRequest(uri, PlayerInfoResult.class, null, simpleCallback);
        // All three methods use this tag, so cancelling by tag on the Volley queue drops every
        // pending game request at once.
        apiRequest.setTag("BlowCandleRequestHelper");
        RequestManager.getInstance().addToRequestQueue((Request<?>) apiRequest);
    }

    /**
     * Unlike the other two methods, this one does not check the callback for null, and
     * IntroduceActivity calls it with null after a share.
     */
    public final void startGame(ResponseListener<StartGameResult> simpleCallback) {
        String url = ApiUrls.getStartGameUrl();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        String uri = uriBuilder.toString();
        ApiRequest apiRequest = new ApiRequest(uri, StartGameResult.class, null, simpleCallback);
        apiRequest.setTag("BlowCandleRequestHelper");
        RequestManager.getInstance().addToRequestQueue((Request<?>) apiRequest);
    }

    public final void fetchGameStatus(ResponseListener<StartGameResult> simpleCallback) {
        Intrinsics.checkParameterIsNotNull(simpleCallback, "simpleCallback");
        String url = ApiUrls.getGameStatusUrl();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        String uri = uriBuilder.toString();
        ApiRequest apiRequest = new ApiRequest(uri, StartGameResult.class, null, simpleCallback);
        apiRequest.setTag("BlowCandleRequestHelper");
        RequestManager.getInstance().addToRequestQueue((Request<?>) apiRequest);
    }
}
