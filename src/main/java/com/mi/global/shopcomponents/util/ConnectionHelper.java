/*
 * Builds shop addresses from server() and getLocale(). server() prefers the "shop.server" system
 * property, minus one trailing slash, over https plus host. The page and app helpers and
 * getFullUrl compute their address on every call, so they follow a new host or country at once.
 * The public string fields are computed once when the class loads and change only when
 * onDomainConfigUpdated runs, which has to be called after host changes. Builders add query
 * parameters through Uri.Builder and skip empty values; the URL rules at the end make relative
 * paths full and move the shop's own http addresses to https.
 */
package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.util3.CountryConfig;

/**
 * Addresses of the shop server: its pages and the app's API calls. Every address is built from
 * the server address and the current country (CountryConfig.country), so a change of either is
 * seen by the next call.
 *
 * <p>The server is https://{@link #host}. The setting "shop.server" (a system property such as
 * http://127.0.0.1:8080) points every address of this class at another server instead.
 */
public abstract class ConnectionHelper {

    /** Host of the shop server; ShopApp replaces it for the regional store. */
    public static String host = "www.store.example";

    /** Client id of the shop app, handed to the account service. */
    public static final String C = "shop_app_android";

    /**
     * The http forms of the shop's hosts; isRewriteNeeded matches them as prefixes to decide which
     * web addresses move to https.
     */
    public static final String HTTPS_UPGRADE_MARK_1 = "http://" + "www.store.example";
    public static final String HTTPS_UPGRADE_MARK_2 = "http://" + "store.example";
    public static final String LOGIN_REQUIRED_PATH = "/app/login-required";
    public static final String NO_CART_PATH = "/app/checkout";
    public static final String FULL_TOOLBAR_PATH = "/app/service";
    public static final String OTHER_FULL_TOOLBAR_PATH = "/app/support";

    public static String serverUrl = server();
    public static String baseUrl = serverUrl + "/";
    public static String BASE_URL = serverUrl;
    public static String DEFAULT_URL = serverUrl + "/";
    public static String COOKIE_DOMAIN = cookieHost();
    /** Cookie domain that the domain configuration of the server hands in; see MainTabViewModel. */
    public static String cookieDomain = COOKIE_DOMAIN;
    /** Cookie domain of the web pages (the React Native cookie module sets its cookies there). */
    public static String y = COOKIE_DOMAIN;
    public static String storeSid = "mi_eshop";
    public static String miHomeUrl;
    /**
     * These start equal to serverUrl or serverUrl plus a path, and onDomainConfigUpdated rebuilds
     * them in the same form.
     */
    public static String invoiceDomain = serverUrl;
    public static String webCheckOrderDomain = serverUrl;
    public static String WEB_ORDER_HOST_RUN = serverUrl + "/order";
    public static String WEB_STATIC_HOST_RUN = serverUrl + "/static";
    public static String MIPAY_URL = serverUrl + "/pay";
    public static String ENERGY_INFO_URL = serverUrl + "/energyinformation";

    /**
     * Read again on every call, so a property set after class load reaches page, app and
     * getFullUrl at once but reaches the fields only through onDomainConfigUpdated.
     */
    private static String server() {
        String s = System.getProperty("shop.server");
        if (!TextUtils.isEmpty(s)) {
            return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
        }
        return "https://" + host;
    }

    private static String cookieHost() {
        // Falls back to host when the server address parses without a host.
        String h = Uri.parse(server()).getHost();
        return h == null ? host : h;
    }

    /**
     * Reads the server address again, after host or the domain configuration changed.
     */
    public static void onDomainConfigUpdated() {
        // Each field is set in the same form as its initializer above, so after this call they
        // match what the page helpers produce.
        serverUrl = server();
        baseUrl = serverUrl + "/";
        BASE_URL = serverUrl;
        DEFAULT_URL = serverUrl + "/";
        invoiceDomain = serverUrl;
        webCheckOrderDomain = serverUrl;
        WEB_ORDER_HOST_RUN = serverUrl + "/order";
        WEB_STATIC_HOST_RUN = serverUrl + "/static";
        MIPAY_URL = serverUrl + "/pay";
        ENERGY_INFO_URL = serverUrl + "/energyinformation";
        // cookieDomain is only replaced while it is empty or still equal to the old default, so a
        // domain handed in by the domain configuration survives. This test must run before
        // COOKIE_DOMAIN is reassigned below; afterwards it would compare against the new value.
        if (TextUtils.isEmpty(cookieDomain) || cookieDomain.equals(COOKIE_DOMAIN)) {
            cookieDomain = cookieHost();
        }
        COOKIE_DOMAIN = cookieHost();
        // y follows the new default cookie domain every time.
        y = COOKIE_DOMAIN;
    }

    /** The country part of every address, "in" until a country is chosen. */
    public static String getLocale() {
        // The country is lower-cased, e.g. "ID" gives "id"; a null or empty country gives "in".
        return TextUtils.isEmpty(CountryConfig.country) ? "in" : CountryConfig.country.toLowerCase();
    }

    /** A page of the shop: server/country/path. */
    private static String page(String path) {
        return server() + "/" + getLocale() + "/" + path;
    }

    /** An API call of the app: server/country/app/path. */
    private static String app(String path) {
        return page("app/" + path);
    }

    // ---- pages ------------------------------------------------------------------------------

    public static String getHomeUrl() { return page(""); }
    /**
     * A shop page, though its path lies under app/ like the API calls.
     */
    public static String getIndexUrl() { return page("app/index"); }
    public static String getShopUrl() { return page("store"); }
    public static String getStoreUrl() { return page("app/store"); }
    public static String getServiceUrl() { return page("service"); }
    public static String getServicesUrl() { return page("service/list"); }
    public static String getUserUrl() { return page("user"); }
    public static String getFifthUrl() { return page("discover"); }
    /**
     * ApiUrls.getHelpUrl returns this same address.
     */
    public static String getHelpUrl() { return page("support/faq"); }
    public static String getReturnsUrl() { return page("service/returns"); }
    public static String getCloseUrl() { return page("app/close"); }
    /**
     * ApiUrls.getCheckoutUrl returns this address, the page form without the webview flag.
     */
    public static String getCheckoutUrl() { return page("app/checkout"); }
    /**
     * The query is part of the path text, so the result is ".../app/checkout?webview=1".
     */
    public static String getWebViewCheckoutUrl() { return page("app/checkout?webview=1"); }
    public static String getShopCartPageUrl() { return page("cart"); }
    /**
     * The same address as getUserAgreementUrl and getTermsOfUseUrl.
     */
    public static String getNoCartPageUrl() { return page("support/terms"); }
    public static String getOtherNoCartPageUrl() { return page("about/privacy"); }
    public static String getExchangeLinkUrl() { return page("user/miexchange/rules"); }
    public static String getFirstLinkUrl() { return page("user/mipoints"); }
    public static String getSecondLinkUrl() { return page("user/mipoints/rules"); }
    /**
     * getPrivateUrl, privacyUrl and getOtherNoCartPageUrl give this same address, as do
     * ApiUrls.getPrivacyPolicyUrl and ApiUrls.getPrivacyUrl.
     */
    public static String getPrivacyPolicyUrl() { return page("about/privacy"); }
    public static String getPrivateUrl() { return page("about/privacy"); }
    public static String privacyUrl() { return getPrivacyPolicyUrl(); }
    public static String getUserAgreementUrl() { return page("support/terms"); }
    public static String getTermsOfUseUrl() { return page("support/terms"); }
    public static String getTermsUrl() { return page("support/terms/sales"); }
    public static String policyUrl() { return page("support/terms/policy"); }
    /**
     * An API address under app/, unlike ApiUrls.getAgreementUrl, which returns
     * getUserAgreementUrl.
     */
    public static String getAgreementUrl() { return app("agreement"); }
    public static String getPreOrderTermsUrl() { return page("service/preorder_info"); }
    public static String getTradeInPolicy() { return page("service/tradein/policy"); }
    public static String getTradeInPrivacy() { return page("service/tradein/privacy"); }
    public static String getOrderListUrl() { return page("user/order"); }
    public static String getIndiaOrderListUrl() { return page("user/orderlist"); }
    public static String getOrdersUrl() { return app("user/orders"); }
    /**
     * The type parameter is written into the path, giving ".../user/order?type=closed".
     */
    public static String getClosedOrdersUrl() { return page("user/order?type=closed"); }
    public static String getCouponsUrl() { return page("user/coupon"); }
    public static String getRewardsUrl() { return page("user/rewards"); }
    public static String getVipUrl() { return page("user/vip"); }
    public static String getCoinUrl() { return page("user/micoin"); }
    public static String getMiCoinCenterUrl() { return page("user/micoin/center"); }
    public static String getPointsRedeemUrl() { return page("user/mipoints/redeem"); }
    public static String getFCodesUrl() { return page("user/fcode"); }
    public static String getSavedCardsUrl() { return page("user/savedcards"); }
    /**
     * AddressListActivity loads this page when its intent carries no "url".
     */
    public static String getAddressManagerUrl() { return page("user/address"); }
    public static String getAccountUrl() { return page("user/account"); }
    public static String getUserAccountUrl() { return page("user/account/new"); }
    public static String getAccountCenterUrl() { return page("user/account/center"); }
    public static String getMiAccountWebUrl() { return page("user/account/web"); }
    public static String getNewMiAccountUrl() { return page("user/account/new"); }
    public static String getBindEmailUrl() { return page("user/account/bindemail"); }
    public static String getRightsUrl() { return page("user/rights"); }
    public static String getNewComerUrl() { return page("event/newcomer"); }
    public static String getAdvertisementUrl() { return app("advertisement"); }
    public static String getAuthorizedStoresUrl() { return page("service/authorized-stores"); }
    public static String getMessageUrl() { return page("user/message"); }
    public static String getNotificationsUrl() { return page("user/notifications"); }
    public static String getBuyerShowListUrl() { return page("buyershow/list"); }
    /**
     * The id is joined to the text as given, e.g. "42" gives ".../buyershow/detail?comment_id=42".
     */
    public static String getBuyerShowShareUrl(String commentId) { return page("buyershow/detail?comment_id=" + commentId); }
    public static String getReviewDetailUrl(String commentId) { return page("comment/detail?comment_id=" + commentId); }
    /**
     * Any object is turned into text with string concatenation, e.g. 123 gives ".../product/123"
     * and null gives ".../product/null".
     */
    public static String getProductUrl(Object commodityId) { return page("product/" + commodityId); }
    public static String getCommodityUrl(Object commodityId) { return page("commodity/" + commodityId); }
    public static String getProductDetailUrl(String goodsId) { return page("product/detail?goods_id=" + goodsId); }

    // ---- app API ----------------------------------------------------------------------------

    /** The base of the cart calls, to which its caller (the flash sale's success page) adds "add". */
    public static String getApiUrl() { return getCartBaseUrl(); }
    public static String getSyncUrl() { return app("sync"); }
    /**
     * ApiUrls.getConfigUrl returns this address.
     */
    public static String getConfigUrl() { return app("config"); }
    public static String getDomainUrl() { return app("domain"); }
    public static String getTimestampUrl() { return app("timestamp"); }
    public static String getCheckUpdateUrl() { return app("checkupdate"); }
    public static String getUpdateInfoUrl() { return app("updateinfo"); }
    public static String getStatusUrl() { return app("hdstatus"); }
    public static String getHdGetUrl() { return app("hdget"); }
    public static String getHdInfoUrl() { return app("hdinfo"); }
    public static String getQrCodeUrl() { return app("qrcode"); }
    public static String getPrivacyAgreeUrl() { return app("privacy/agree"); }
    public static String getPushTokenUploadUrl() { return app("push/token"); }
    public static String getRecommendUrl() { return app("recommend"); }
    public static String getFeatureRecommendUrl() { return app("recommend/feature"); }
    public static String getSearchRecommendUrl() { return app("search/recommend"); }
    /** Suggestions for the words typed so far (parameter keyword). */
    public static String getSearchSuggestUrl() { return app("search/suggest"); }
    /**
     * ApiUrls.getCategoryUrl returns this address.
     */
    public static String getCategoryUrl() { return app("category"); }
    /**
     * The version is part of the path text, so it stays when callers add more parameters through
     * Uri.Builder.
     */
    public static String getCategoryListUrlV41() { return app("category/list?version=v41"); }
    public static String getPageDataUrlV4() { return app("page/data?version=v4"); }
    public static String getPageComponentUrl() { return app("page/component"); }
    public static String getComponentPageUrl() { return app("page/componentpage"); }
    public static String getVirtualViewUrl() { return app("page/virtualview"); }
    /**
     * ApiUrls.getDailyPicksUrl returns this address.
     */
    public static String getHomeDailyPicksUrl() { return app("home/dailypicks"); }
    public static String getDailyPickFollowUrl() { return app("home/dailypicks/follow"); }
    public static String getDailyPickCancelFollowUrl() { return app("home/dailypicks/unfollow"); }
    public static String getMarketingExplosionUrl() { return app("marketing/explosion"); }
    /**
     * This and getDiscoverViewsUrl are what ApiUrls.getDiscoverPageUrl and
     * ApiUrls.getDiscoverPageViewsUrl return.
     */
    public static String getDiscoverPageUrl() { return app("discover/page"); }
    public static String getDiscoverListUrl() { return app("discover/list"); }
    public static String getDiscoverViewsUrl() { return app("discover/views"); }
    public static String getReviewUpUrl() { return app("comment/up"); }
    public static String getCommentCountUrl() { return app("comment/count"); }
    public static String getExpressAndCommentsUrl() { return app("user/expressandcomments"); }
    public static String getUserCenterUrl() { return app("user/center"); }
    public static String getUserInfoUrl() { return app("user/info"); }
    public static String getUserInfoUpdateUrl() { return app("user/info/update"); }
    public static String getAccountInfoUrl() { return app("user/account/info"); }
    public static String getBirthdayUpdateUrl() { return app("user/birthday/update"); }
    public static String getUserStaticInfoURL() { return app("user/staticinfo"); }
    public static String getUserCount() { return app("user/count"); }
    public static String getUserDevicesUrl() { return app("user/devices"); }
    public static String getCheckEmailUrl() { return app("user/checkemail"); }
    public static String getStatisticAddFeedback() { return app("feedback/add"); }
    public static String getRecordShareUrl() { return app("share/record"); }
    public static String getLoyaltyTokensUrl() { return app("loyalty/tokens"); }
    public static String getAddLoyaltyTokensUrl() { return app("loyalty/tokens/add"); }
    public static String getCouponListUrl() { return app("coupon/list"); }
    public static String getCouponReceiveUrl() { return app("coupon/receive"); }
    public static String getRedeemCouponUrl() { return app("coupon/redeem"); }
    public static String getNotificationSettingsUrl() { return app("notification/settings"); }
    public static String getNotificationSwitchUrl() { return app("notification/switch"); }
    public static String getUpdateNotificationSwitchUrl() { return app("notification/switch/update"); }
    public static String getNotificationUpdateUrl() { return app("notification/update"); }
    public static String getNotificationBatchUpdateUrl() { return app("notification/batchupdate"); }
    public static String getFlashSaleRemindUrl() { return app("flashsale/remind"); }
    public static String getFlashSaleUNRemindUrl() { return app("flashsale/unremind"); }
    public static String getJoinWaitUrl() { return app("flashsale/joinwait"); }
    public static String getJoinWaitListUrl() { return app("flashsale/joinwaitlist"); }
    public static String getShowJoinUrl() { return app("flashsale/showjoin"); }
    public static String getPreOrderUrl() { return app("preorder"); }
    public static String getSubscribedDetailUrl(String productId) { return app("preorder/subscribed?product_id=" + productId); }
    public static String getUnsubscribedDetailUrl(String productId) { return app("preorder/unsubscribed?product_id=" + productId); }
    /**
     * ApiUrls gives these three game addresses under several other names.
     */
    public static String getPlayerInfoUrl() { return app("game/playerinfo"); }
    public static String getStartGameUrl() { return app("game/start"); }
    public static String getStartGameStatusUrl() { return app("game/status"); }
    public static String getGoodsFlowUrl() { return app("goods/flow"); }
    public static String getStoreNewProductUrl() { return app("store/newproduct"); }
    /**
     * Uri.encode keeps the tips as one value, so a space or "&" in them cannot start a new
     * parameter.
     */
    public static String getStoreWeekUrl(String tips) { return app("store/week?tips=" + Uri.encode(tips)); }
    public static String getStoreNewWeekUrl(String tips) { return app("store/newweek?tips=" + Uri.encode(tips)); }
    /**
     * Both values use Java's default double text, e.g. 12.5 and 77.0 give
     * "latitude=12.5&longitude=77.0".
     */
    public static String getStoreShopUrl(double latitude, double longitude) {
        return app("store/shop?latitude=" + latitude + "&longitude=" + longitude);
    }
    /**
     * The trailing slash lets callers append a path of their own.
     */
    public static String getMultiEnergyBaseUrl() { return app("energy/"); }
    public static String getTradeInInfoUrl() { return app("tradein/info"); }
    public static String getTradeInCartUrl() { return app("tradein/cart"); }
    public static String getTradeInBrandListUrl() { return app("tradein/brands"); }
    public static String getTradeInBrandModelsUrl() { return app("tradein/brandmodels"); }
    public static String getTradeInModelInfoUrl() { return app("tradein/modelinfo"); }
    public static String getTradeInModelSearchUrl() { return app("tradein/modelsearch"); }
    public static String getTradeInPriceQuoteUrl() { return app("tradein/pricequote"); }
    public static String getTradeInQuestionsUrl() { return app("tradein/questions"); }

    // ---- cart -------------------------------------------------------------------------------

    public static String getCartBaseUrl() { return app("cart/"); }
    /**
     * These three names give one address, ".../app/cart/add".
     */
    public static String getCartAddBaseUrl() { return app("cart/add"); }
    public static String getCartAddUrl() { return app("cart/add"); }
    public static String getAddCartUrl() { return app("cart/add"); }
    public static String getCartListUrl() { return app("cart/list"); }
    public static String getCartModelUrl() { return app("cart/model"); }
    public static String getCartRecommendUrl() { return app("cart/recommend"); }
    public static String getCartRemoveUrl() { return app("cart/remove"); }
    public static String getCartSelectUrl() { return app("cart/select"); }
    public static String getCartUpdateUrl() { return app("cart/update"); }
    public static String getUpdateCartNumUrl() { return app("cart/num"); }
    public static String getCartV4ListUrl() { return app("cart/v4/list"); }
    public static String cartUnitsUrl() { return app("cart/units"); }
    public static String addInsuranceUrl() { return app("cart/insurance/add"); }

    /** Marks the given cart items as checked (1) or not (0). */
    public static String getCartV4CheckUrl(List<String> itemIds, int isChecked) {
        // The ids are joined with commas into one item_ids value, e.g. ["a", "b"] with 1 sends
        // both ids checked; an empty list gives an empty item_ids value.
        return Uri.parse(app("cart/v4/check")).buildUpon()
                .appendQueryParameter("item_ids", TextUtils.join(",", itemIds))
                .appendQueryParameter("is_checked", String.valueOf(isChecked))
                .build().toString();
    }

    public static String appendItemId(String url, String itemId) {
        // Unlike put, this adds itemId even when it is empty.
        return Uri.parse(url).buildUpon().appendQueryParameter("itemId", itemId).build().toString();
    }

    /**
     * The add-to-cart call: base plus the product and its sources. Empty values are left out.
     */
    public static String buildCartAddUrl(String base, String productId, String consumption, String source,
                                         String version, String from, String embed, String metaData) {
        Uri.Builder b = Uri.parse(base).buildUpon();
        // A base ending in "/" (as getCartBaseUrl gives) gets "add" appended, so ".../app/cart/"
        // becomes ".../app/cart/add"; any other base is used unchanged.
        if (base.endsWith("/")) {
            b = Uri.parse(base + "add").buildUpon();
        }
        // These lines fix the order of the parameters; metaData is sent under the lower-case key
        // "metadata".
        put(b, "product_id", productId);
        put(b, "consumption", consumption);
        put(b, "source", source);
        put(b, "version", version);
        put(b, "from", from);
        put(b, "embed", embed);
        put(b, "metadata", metaData);
        return b.build().toString();
    }

    /**
     * This name and the three below give exactly what buildCartAddUrl gives for the same
     * arguments.
     */
    public static String getCartAddUrl(String base, String productId, String consumption, String source,
                                       String version, String from, String embed, String metaData) {
        return buildCartAddUrl(base, productId, consumption, source, version, from, embed, metaData);
    }

    public static String getAddCartUrl(String base, String productId, String consumption, String source,
                                       String version, String from, String embed, String metaData) {
        return buildCartAddUrl(base, productId, consumption, source, version, from, embed, metaData);
    }

    public static String buildAddCartUrl(String base, String productId, String consumption, String source,
                                         String version, String from, String embed, String metaData) {
        return buildCartAddUrl(base, productId, consumption, source, version, from, embed, metaData);
    }

    public static String buildUrl(String base, String productId, String consumption, String source,
                                  String version, String from, String embed, String metaData) {
        return buildCartAddUrl(base, productId, consumption, source, version, from, embed, metaData);
    }

    /** The cart call of a product, with the page it was added from. */
    public static String buildCartUrl(String base, String productId, String consumption, String entrancePage,
                                      String from, String embed) {
        // Unlike buildCartAddUrl, the base is used as given, with nothing appended for a trailing
        // slash.
        Uri.Builder b = Uri.parse(base).buildUpon();
        put(b, "product_id", productId);
        put(b, "consumption", consumption);
        put(b, "entrance_page", entrancePage);
        put(b, "from", from);
        put(b, "embed", embed);
        return b.build().toString();
    }

    /** The product list of a category: paging, sort and refresh flags. */
    public static String buildProductListUrl(String keyword, String adaptId, String sortType, String loadMore,
                                             String page, String catId, String refresh) {
        // All values are text, so a page of "0" is sent, while an empty string or null leaves the
        // key out.
        Uri.Builder b = Uri.parse(app("product/list")).buildUpon();
        put(b, "keyword", keyword);
        put(b, "adapt_id", adaptId);
        put(b, "sort", sortType);
        put(b, "load_more", loadMore);
        put(b, "page", page);
        put(b, "cat_id", catId);
        put(b, "refresh", refresh);
        return b.build().toString();
    }

    public static String buildCompareUrl(String categoryName) {
        // The category is always added, even when it is empty.
        return Uri.parse(app("product/compare")).buildUpon()
                .appendQueryParameter("category", categoryName).build().toString();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither ends up as an empty "key=" in an
     * address.
     */
    private static void put(Uri.Builder b, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.appendQueryParameter(key, value);
        }
    }

    // ---- obfuscated call names kept as the callers write them --------------------------------

    /** Coupon list of a category (cart coupons). */
    public static String B() { return app("coupon/category"); }
    /** Trade-in: IMEI check. */
    public static String C1() { return app("tradein/imei/check"); }
    /** Search result page of a keyword. */
    public static String E0(String keyword, int page) {
        // The page is sent as a decimal, e.g. ("mi band", 2) gives
        // ".../app/search?keyword=mi%20band&page=2".
        return Uri.parse(app("search")).buildUpon().appendQueryParameter("keyword", keyword)
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
    }
    /** Payment page of an order. */
    public static String N1() { return page("buy/payment?from=app"); }
    /** Delete a review. */
    public static String Q() { return app("comment/delete"); }
    /** Image views of a discover post. */
    public static String R() { return app("discover/images"); }
    /** Likes of a discover video. */
    public static String U() { return app("discover/like"); }
    /** Reviewed list of the user. */
    public static String c1() { return app("comment/reviewed"); }
    /** Flash sale: add to cart. */
    public static String e0() { return app("flashsale/addcart"); }
    /** Views of a discover video. */
    public static String p0() { return app("discover/view"); }
    /** Flash sale: subscribe. */
    public static String s1() { return app("flashsale/subscribe"); }
    /** Trade-in: IMEI id. */
    public static String u1() { return app("tradein/imei"); }
    /** Cart item: gift of an item. */
    public static String x() { return app("cart/gift"); }
    /** Trade-in: IMEI submit. */
    public static String y1() { return app("tradein/imei/submit"); }

    // ---- URL rules of the web pages -----------------------------------------------------------

    /** A relative path of the shop becomes a full address of the server; full ones stay. */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return server() + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * These two names and convertUrl below give exactly what getFullUrl gives.
     */
    public static String buildFullUrl(String url) { return getFullUrl(url); }

    public static String formatUrl(String url) { return getFullUrl(url); }

    /** A single address for the web page: a relative path becomes full and http becomes https. */
    public static String buildUrl(String url) { return processUrl(url); }

    /** Adds the app's marks (client and country) to a request address. */
    public static String decorateUrl(String url) {
        // Null and empty addresses come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon();
        if (uri.getQueryParameter("client") == null) {
            b.appendQueryParameter("client", C);
        }
        if (uri.getQueryParameter("local") == null) {
            b.appendQueryParameter("local", getLocale());
        }
        return b.build().toString();
    }

    /**
     * Gives exactly what decorateUrl gives.
     */
    public static String wrapUrl(String url) { return decorateUrl(url); }

    public static boolean needsUrlConversion(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http");
    }

    /**
     * Unlike ApiUrls.convertUrl, this adds no client or country marks.
     */
    public static String convertUrl(String url) { return getFullUrl(url); }

    /** The address that the web view loads: full, and on https where the app asks for it. */
    public static String processUrl(String url) {
        // The address is made full before the check, so a relative path is upgraded whenever the
        // server address itself matches an upgrade mark.
        String full = getFullUrl(url);
        return isRewriteNeeded(full) ? rewriteUrl(full) : full;
    }

    /** An http address of the shop's own hosts is loaded over https. */
    public static boolean isRewriteNeeded(String url) {
        // A case-sensitive prefix test on the full address; null and empty give false.
        return !TextUtils.isEmpty(url) && (url.startsWith(HTTPS_UPGRADE_MARK_1) || url.startsWith(HTTPS_UPGRADE_MARK_2));
    }

    public static String rewriteUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static boolean isIntentScheme(String url) {
        return url != null && url.startsWith("intent://");
    }

    public static boolean isFirstLinkPage(String url) {
        // True for ".../user/mipoints" and ".../user/mipoints?x=1", but false for
        // ".../user/mipoints/rules", which is the second link page.
        return url != null && url.contains("/user/mipoints") && !url.contains("/user/mipoints/");
    }

    public static boolean isOrderCompleteUrl(String url) {
        // A substring test, so either path matches anywhere in the address, including its query.
        return url != null && (url.contains("/app/payment-result") || url.contains("/buy/success"));
    }

    /** Hardware layers are left off for the payment and video pages, which draw wrong with them. */
    public static boolean isHardwareLayerAllowed(String url) {
        // Null counts as allowed; any address containing either path turns the layers off.
        return url == null || !(url.contains("/buy/payment") || url.contains("/video"));
    }
}
