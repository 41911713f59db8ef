/*
 * Singleton that holds the event API endpoints, each built once as ApiUrls.baseUrl plus
 * "/eventapi/api/" plus a path, and hands them out through getters. The URL strings are fixed when
 * the class is initialised, so if ApiUrls.baseUrl changes later, these getters keep returning the
 * earlier value.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.util.ApiUrls;

/**
 * 定义活动接口地址。
 */

public final class ZalbeLorApi {

    /**
     * instance must stay above the URL fields: static initialisers run in textual order, and each
     * URL field calls instance.buildUrl, so moving this line below them would throw
     * NullPointerException during class initialisation.
     */
    public static final ZalbeLorApi instance = new ZalbeLorApi();

    private static final String pageConfUrl = instance.buildUrl("phototpl/pageconf");
    private static final String collectionUrl = instance.buildUrl("phototpl/collection");
    private static final String photoInfoUrl = instance.buildUrl("phototpl/photoinfo");//照片详情
    private static final String personPageUrl = instance.buildUrl("phototpl/personpage");//个人主页

    private static final String delPhotoUrl = instance.buildUrl("phototpl/delphoto");
    private static final String compListUrl = instance.buildUrl("phototpl/complist");//大赛榜
    private static final String likeUrl = instance.buildUrl("phototpl/like");
    private static final String followUrl = instance.buildUrl("warmup/follow");
    private static final String uploadUrl = instance.buildUrl("phototpl/upload");
    private static final String userInfoUrl = instance.buildUrl("phototpl/userinfo");

    //奖品展示列表
    private static final String prizeUrl = instance.buildUrl("phototpl/prize");

    private static final String shareUrl = instance.buildUrl("phototpl/share");

    //奖品详情
    private static final String prizeInfoUrl = instance.buildUrl("phototpl/prizeinfo");

    private ZalbeLorApi() {
    }

    /**
     * @param apiName 后面的具体接口路径
     * @return 生成的完整URL
     */
    private final String buildUrl(String apiName) {
        // For example, apiName "phototpl/like" gives baseUrl + "/eventapi/api/phototpl/like"; no
        // slash is trimmed, so an apiName with a leading slash would produce a double slash.
        return ApiUrls.baseUrl + "/eventapi/api/" + apiName;
    }

    public final String getCollectionUrl() {
        return collectionUrl;
    }

    public final String getPageConfUrl() {
        return pageConfUrl;
    }

    public final String getDelPhotoUrl() {
        return delPhotoUrl;
    }

    public final String getCompListUrl() {
        return compListUrl;
    }

    public final String getPrizeUrl() {
        return prizeUrl;
    }

    public final String getLikeUrl() {
        return likeUrl;
    }

    public final String getFollowUrl() {
        return followUrl;
    }

    public final String getPhotoInfoUrl() {
        return photoInfoUrl;
    }

    public final String getPrizeInfoUrl() {
        return prizeInfoUrl;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getUploadUrl() {
        return uploadUrl;
    }

    public final String getPersonPageUrl() {
        return personPageUrl;
    }

    public final String getUserInfoUrl() {
        return userInfoUrl;
    }

    /**
     * Unlike the other getters, this builds the string on each call, from LocaleUtils.webBaseUrl
     * rather than ApiUrls.baseUrl and without the "/eventapi/api/" prefix.
     */
    public final String getChallengeUrl() {
        return LocaleUtils.webBaseUrl + "/challenge";
    }
}
