/*
 * Opens a home theme item's link in the in-app web activity. openThemeItem reads the item's link
 * fields and hands them to openLinkWithParams, which passes the type and URL on to openWebLink.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.LaunchWebActivity;
import com.mi.global.shopcomponents.model.HomeThemeItem;

public abstract class HomeThemeUtil {

    private static void openLinkWithParams(Context context, String type, String url, String productId, String productName, String keyword) {
        openWebLink(context, type, url);
    }

    private static void openWebLink(Context context, String type, String url) {
        // A null or empty URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            LaunchWebActivity.startActivityStandard(context, url);
        }
    }

    /**
     * The item must be non-null, since its fields are read directly.
     */
    public static void openThemeItem(Context context, HomeThemeItem homeThemeComponentItem) {
        String linkUrl = homeThemeComponentItem.mLinkUrl;
        String type = homeThemeComponentItem.mOpenType;

        openLinkWithParams(context, type, linkUrl, homeThemeComponentItem.mProductId, homeThemeComponentItem.mProductName, homeThemeComponentItem.mKeyword);
    }
}
