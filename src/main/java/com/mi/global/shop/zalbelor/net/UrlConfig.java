/*
 * Holds the event API endpoint URLs. Each is built once by buildApiUrl when the class initializes
 * and returned by a plain getter. The instance field is declared before the static block, so it is
 * already set when the block calls buildApiUrl through it. Because these URLs are fixed at class
 * load, they reflect the user-test flag and region in effect at that moment; only getChallengeUrl
 * reads LocaleUtil.region on each call.
 */
package com.mi.global.shop.zalbelor.net;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shop.locale.LocaleUtil;

public final class UrlConfig {
    private static final String collectionPath;
    private static final String compListPath;
    private static final String delPhotoPath;
    private static final String followPath;
    public static final UrlConfig instance = new UrlConfig();
    private static final String likePath;
    private static final String pageConfPath;
    private static final String personPagePath;
    private static final String photoInfoPath;
    private static final String prizePath;
    private static final String sharePath;
    private static final String uploadPath;
    private static final String userInfoPath;

    static {
        UrlConfig urlConfig = instance;
        pageConfPath = urlConfig.buildApiUrl("phototpl/pageconf");
        UrlConfig urlConfig2 = instance;
        collectionPath = urlConfig2.buildApiUrl("phototpl/collection");
        UrlConfig urlConfig3 = instance;
        photoInfoPath = urlConfig3.buildApiUrl("phototpl/photoinfo");
        UrlConfig urlConfig4 = instance;
        personPagePath = urlConfig4.buildApiUrl("phototpl/personpage");
        UrlConfig urlConfig5 = instance;
        delPhotoPath = urlConfig5.buildApiUrl("phototpl/delphoto");
        UrlConfig urlConfig6 = instance;
        compListPath = urlConfig6.buildApiUrl("phototpl/complist");
        UrlConfig urlConfig7 = instance;
        likePath = urlConfig7.buildApiUrl("phototpl/like");
        UrlConfig urlConfig8 = instance;
        // Unlike the other endpoints, follow lives under warmup rather than phototpl.
        followPath = urlConfig8.buildApiUrl("warmup/follow");
        UrlConfig urlConfig9 = instance;
        uploadPath = urlConfig9.buildApiUrl("phototpl/upload");
        UrlConfig urlConfig10 = instance;
        userInfoPath = urlConfig10.buildApiUrl("phototpl/userinfo");
        UrlConfig urlConfig11 = instance;
        prizePath = urlConfig11.buildApiUrl("phototpl/prize");
        UrlConfig urlConfig12 = instance;
        sharePath = urlConfig12.buildApiUrl("phototpl/share");
    }

    /**
     * Private, leaving instance as the shared object used by the static block.
     */
    private UrlConfig() {
    }

    public final String getPageConfUrl() {
        return pageConfPath;
    }

    public final String getCollectionUrl() {
        return collectionPath;
    }

    public final String getPhotoInfoUrl() {
        return photoInfoPath;
    }

    public final String getPersonPageUrl() {
        return personPagePath;
    }

    public final String getDelPhotoUrl() {
        return delPhotoPath;
    }

    public final String getCompListUrl() {
        return compListPath;
    }

    public final String getLikeUrl() {
        return likePath;
    }

    public final String getFollowUrl() {
        return followPath;
    }

    public final String getUploadUrl() {
        return uploadPath;
    }

    public final String getUserInfoUrl() {
        return userInfoPath;
    }

    public final String getPrizeUrl() {
        return prizePath;
    }

    public final String getShareUrl() {
        return sharePath;
    }

    private final String buildApiUrl(String str) {
        // The prefix is picked in order: the user-test flag first, then each region check in turn,
        // then the final default.
        String str2 = ShopApp.isUserTest() ? "" : LocaleUtil.isRegionA() ? "" : LocaleUtil.isRegionB() ? "" : LocaleUtil.isRegionC() ? "" : "";
        // The result is the prefix, "/", the region, "/eventapi/api/" and the path; for example,
        // "phototpl/like" with region r gives the prefix followed by
        // "/r/eventapi/api/phototpl/like".
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append("/");
        sb.append(LocaleUtil.region);
        sb.append("/eventapi/api/");
        sb.append(str);
        return sb.toString();
    }

    public final String getChallengeUrl() {
        // Has no prefix and no leading slash, so region r gives "r/challenge"; it is rebuilt on
        // every call.
        StringBuilder sb = new StringBuilder();
        sb.append(LocaleUtil.region);
        sb.append("/challenge");
        return sb.toString();
    }
}
