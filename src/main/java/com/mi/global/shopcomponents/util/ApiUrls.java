package com.mi.global.shopcomponents.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * API addresses that the newer screens read under these names. Where ConnectionHelper holds the
 * same address this hands its value on, so both names give one address.
 */
public abstract class ApiUrls {

    public static String baseUrl() {
        return ConnectionHelper.baseUrl;
    }

    private static String app(String path) {
        return ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale() + "/app/" + path);
    }

    public static String getAgreementUrl() { return ConnectionHelper.getUserAgreementUrl(); }
    public static String getCategoryUrl() { return ConnectionHelper.getCategoryUrl(); }
    public static String getCheckoutUrl() { return ConnectionHelper.getCheckoutUrl(); }
    public static String getConfigUrl() { return ConnectionHelper.getConfigUrl(); }
    public static String getDailyPicksUrl() { return ConnectionHelper.getHomeDailyPicksUrl(); }
    public static String getDiscoverPageUrl() { return ConnectionHelper.getDiscoverPageUrl(); }
    public static String getDiscoverPageViewsUrl() { return ConnectionHelper.getDiscoverViewsUrl(); }
    public static String getHelpUrl() { return ConnectionHelper.getHelpUrl(); }
    public static String getPrivacyPolicyUrl() { return ConnectionHelper.getPrivacyPolicyUrl(); }
    public static String getPrivacyUrl() { return ConnectionHelper.getPrivacyPolicyUrl(); }
    public static String getPlayerInfoUrl() { return ConnectionHelper.getPlayerInfoUrl(); }
    public static String playerInfoUrl() { return ConnectionHelper.getPlayerInfoUrl(); }
    public static String getStartGameUrl() { return ConnectionHelper.getStartGameUrl(); }
    public static String startGameUrl() { return ConnectionHelper.getStartGameUrl(); }
    public static String gameStartUrl() { return ConnectionHelper.getStartGameUrl(); }
    public static String getStartGameAltUrl() { return ConnectionHelper.getStartGameStatusUrl(); }
    public static String getMiHomeUrl() { return app("user/mihome"); }
    public static String getMiExtendedWarrantyUrl() { return app("service/extendedwarranty"); }
    public static String getMiScreenProtectUrl() { return app("service/phoneprotection"); }
    public static String getGiftCardAuthCodeUrl() { return app("giftcard/authcode"); }
    public static String getPayGoUrl() { return app("pay/go"); }
    /** Re-prices the checkout for another delivery service (the old delivery select screen). */
    public static String getPaymentCouponUrl() { return app("buy/paymentcoupon"); }
    /** The Santa campaign camera screen: photo upload and the agreement to its terms. */
    public static String getSantaUploadUrl() { return app("santa/upload"); }
    public static String getSantaTermsAgreeUrl() { return app("santa/agree"); }
    public static String getPayGoV2Url() { return app("pay/go/v2"); }
    public static String getReportUserEnterUrl() { return app("user/enter"); }
    public static String getResendEmailUrl(String orderId) {
        return Uri.parse(app("order/resendemail")).buildUpon().appendQueryParameter("order_id", orderId).build().toString();
    }
    public static String cartDeleteBaseUrl() { return app("cart/delete"); }
    public static String bargainDeleteBaseUrl() { return app("cart/bargain/delete"); }

    /** Adds the item ids (comma separated) of the call. */
    public static String appendItemIds(String url, String itemIds) {
        return Uri.parse(url).buildUpon().appendQueryParameter("itemIds", itemIds).build().toString();
    }

    /** The cart delete call: base plus the items to delete; empty values are left out. */
    public static String buildCartDeleteUrl(String base, String productId, String itemIds, String source,
                                            String from, String isBargain) {
        Uri.Builder b = Uri.parse(base).buildUpon();
        put(b, "product_id", productId);
        put(b, "itemIds", itemIds);
        put(b, "source", source);
        put(b, "from", from);
        put(b, "is_bargain", isBargain);
        return b.build().toString();
    }

    /** A request address as the server takes it: full, with the app's marks. */
    public static String convertUrl(String url) {
        return ConnectionHelper.decorateUrl(ConnectionHelper.getFullUrl(url));
    }

    private static void put(Uri.Builder b, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.appendQueryParameter(key, value);
        }
    }
}
