/*
 * Builds the cart and search URLs as base URL, then CountryConfig.country, then a fixed path, all
 * read fresh on each call.
 */
package app.serverurl;

import app.util3.CountryConfig;

/**
 * 购物车地址构建
 *
 */
public abstract class CartUrls {

    /**
     * 获取购物车地址
     */
    public static String getCartUrl() {
        return ServerBaseUrls.INSTANCE.getCartBaseUrl() + CountryConfig.country + "/cart";
    }

    /**
     * 获取搜索地址
     */
    public static String getSearchUrl() {
        return ServerBaseUrls.INSTANCE.getSearchBaseUrl() + CountryConfig.country + "/search";
    }
}
