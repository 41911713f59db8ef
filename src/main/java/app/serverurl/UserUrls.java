/*
 * Builds four user-centre endpoint URLs, each the user base URL, then CountryConfig.country, then
 * a fixed path; both parts are read at call time, so later changes apply to the next call.
 */
package app.serverurl;

import app.util3.CountryConfig;

/**
 * 用户中心地址
 *
 */
public abstract class UserUrls {
    /**
     * 获取刷新用户信息的地址
     */
    public static String getRefreshUserInfoUrl() {
        // Pieces are concatenated as is; a slash appears between base and country only if the base
        // URL ends with one.
        return ServerBaseUrls.INSTANCE.getUserBaseUrl() + CountryConfig.country + "/app/refreshuserinfo";
    }

    /**
     * 获取推荐地址
     */
    public static String getRecommendUrl() {
        return ServerBaseUrls.INSTANCE.getUserBaseUrl() + CountryConfig.country + "/recommend";
    }

    /**
     * 获取同步服务器接口url地址
     */
    public static String getSyncUrl() {
        return ServerBaseUrls.INSTANCE.getUserBaseUrl() + CountryConfig.country + "/app/sync";
    }

    /**
     * 获取菜单地址
     */
    public static String getMenuUrl() {
        return ServerBaseUrls.INSTANCE.getUserBaseUrl() + CountryConfig.country + "/app/menu";
    }
}
