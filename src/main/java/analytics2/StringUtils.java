/*
 * Static string helpers for analytics: length truncation, brand normalisation, null-tolerant
 * lowercasing and emptiness checks. The class keeps no state of its own, and only trackSelectItem
 * writes outside it, storing list values through the shop client's common storage.
 */
package analytics2;

import android.text.TextUtils;

import shop.ShopGlobalClient;

public abstract class StringUtils {

    /**
     * Event strings are capped at 100 characters and all others at 36, so a 40-character non-event
     * string returns its first 36. Null or empty input comes back unchanged.
     */
    public static String truncate(String input, boolean isEvent) {
        if (!TextUtils.isEmpty(input)) {
            if (isEvent) {
                if (input.length() > 100)
                    return input.substring(0, 100);
            } else {
                if (input.length() > 36)
                    return input.substring(0, 36);
            }
        }
        return input;
    }

    public static String resolveBrand(String brand) {
        String result = "xiaomi";
        if (TextUtils.isEmpty(brand)) {
            return "xiaomi";
        }
        // Matching is a case-insensitive substring test with poco checked before redmi, so a value
        // containing both yields "poco". Anything else, including null or empty, yields "xiaomi".
        if (brand.toLowerCase().contains("poco")) {
            return "poco";

        }
        if (brand.toLowerCase().contains("redmi")) {
            return "redmi";
        }
        return result;
    }

    public static String toLowerCaseSafe(String input) {
        return !TextUtils.isEmpty(input) ? input.toLowerCase() : input;
    }

    public static boolean isEmptyOrNull(String input) {
        // Also treats the literal text "null" as empty, while isNotEmptyString accepts it.
        return  TextUtils.isEmpty(input) || "".equals(input) || "null".equals(input);
    }

    public static boolean isNotEmptyString(String input) {
        return input != null && !"".equals(input);
    }


    public static void trackSelectItem(String eventName, String itemListName, String itemListId) {
        // Only select_item events are stored. Each value is written on its own and only when
        // non-empty, so a missing value leaves the earlier stored one in place.
        if ("select_item".equals(eventName)) {
            if (!TextUtils.isEmpty(itemListName)) {
                ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(ShopGlobalClient.INSTANCE.getContext(), "item_list_name", itemListName);
            }
            if (!TextUtils.isEmpty(itemListId)) {
                ShopGlobalClient.INSTANCE.getConfig().getShopCommonImpl().putString(ShopGlobalClient.INSTANCE.getContext(), "item_list_id", itemListId);
            }
        }
    }
}
