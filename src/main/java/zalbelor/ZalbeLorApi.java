/*
 * Holds the event API endpoint URLs as constants built from one server base. The static block runs
 * once, when the class is first initialized, and joins ConnectionHelper.serverUrl, the path
 * /eventapi/api/ and a folder for each endpoint. The getters then return those values even if
 * serverUrl changes later.
 */
package zalbelor;

import app.locale.RegionManager;

import com.mi.global.shopcomponents.util.ConnectionHelper;

public final class ZalbeLorApi {
    /**
     * Declared before the static block, so INSTANCE is already set when the block calls buildUrl,
     * since static initializers run in text order.
     */
    public static final ZalbeLorApi INSTANCE = new ZalbeLorApi();
    private static final String pageConfUrl;
    private static final String collectionUrl;
    private static final String photoInfoUrl;
    private static final String personPageUrl;
    private static final String delPhotoUrl;
    private static final String compListUrl;
    private static final String likeUrl;
    private static final String followUrl;
    private static final String uploadUrl;
    private static final String userInfoUrl;
    private static final String prizeUrl;
    private static final String shareUrl;
    private static final String prizeInfoUrl;

    private ZalbeLorApi() {
    }

    /**
     * If serverUrl is S, buildUrl("phototpl/like") gives S/eventapi/api/phototpl/like.
     */
    private final String buildUrl(String folder) {
        return ConnectionHelper.serverUrl + "/eventapi/api/" + folder;
    }

    public static String getPageConfUrl() {
        return pageConfUrl;
    }

    public static String getCollectionUrl() {
        return collectionUrl;
    }

    public static String getPhotoInfoUrl() {
        return photoInfoUrl;
    }

    public static String getDelPhotoUrl() {
        return delPhotoUrl;
    }

    public static String getCompListUrl() {
        return compListUrl;
    }

    public static String getLikeUrl() {
        return likeUrl;
    }

    public static String getFollowUrl() {
        return followUrl;
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static String getPersonPageUrl() {
        return personPageUrl;
    }

    public static String getUserInfoUrl() {
        return userInfoUrl;
    }

    public static String getPrizeUrl() {
        return prizeUrl;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String getPrizeInfoUrl() {
        return prizeInfoUrl;
    }

    /**
     * Not cached: built on each call from the current RegionManager.region, not from serverUrl.
     */
    public static String getChallengeUrl() {
        return RegionManager.region + "/challenge";
    }

    static {
        pageConfUrl = INSTANCE.buildUrl("phototpl/pageconf");
        collectionUrl = INSTANCE.buildUrl("phototpl/collection");
        photoInfoUrl = INSTANCE.buildUrl("phototpl/photoinfo");
        personPageUrl = INSTANCE.buildUrl("phototpl/personpage");
        delPhotoUrl = INSTANCE.buildUrl("phototpl/delphoto");
        compListUrl = INSTANCE.buildUrl("phototpl/complist");
        likeUrl = INSTANCE.buildUrl("phototpl/like");
        // The follow endpoint sits under warmup, not phototpl.
        followUrl = INSTANCE.buildUrl("warmup/follow");
        uploadUrl = INSTANCE.buildUrl("phototpl/upload");
        userInfoUrl = INSTANCE.buildUrl("phototpl/userinfo");
        prizeUrl = INSTANCE.buildUrl("phototpl/prize");
        shareUrl = INSTANCE.buildUrl("phototpl/share");
        prizeInfoUrl = INSTANCE.buildUrl("phototpl/prizeinfo");
    }
}
