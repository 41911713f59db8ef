/*
 * Handles a command whose JSON params describe a product. It builds an HTML caption from the
 * product name and prices, and an app deep link from the product link. It then passes the model
 * URL, the caption and the deep link to ArCoreManager's scene viewer on the current top activity.
 * Before launching, it posts a delayed dismiss message to that activity. If the params are not
 * valid JSON, the error is printed and nothing is launched.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.text.TextUtils;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopStringRes;
import com.mi.global.shopcomponents.webview.WebViewHelper;

import app.util3.LocaleFormats;
import app.util3.LocaleUtils;
import com.mi.global.arcore.ArCoreManager;
import com.mi.global.shopcomponents.activitymanager.ActivityTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;


public class MiARAnd3DCommand extends MiCommand {

    public MiARAnd3DCommand() {
    }

    public void openSceneViewer() {


        JSONObject result = null;
        try {
            result = new JSONObject(this.params);
            String productName = result.optString("productName");
            String model = result.optString("modelUrl");
            String link = result.optString("link");
            String deepLinkUrl = null;
            try {
                // URL-encodes the link so that it forms one query value after nativeOpenUrl= in
                // the deep link; a missing link comes back from optString as an empty string.
                deepLinkUrl = URLEncoder.encode(link, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }



            String discountContent = "";

            String salePrice;
            if (!TextUtils.isEmpty(result.optString("salePrice"))) {
                salePrice = LocaleUtils.formatPriceString(result.optString("salePrice"));
            } else {
                salePrice = "";
            }

            String price;
            if (!TextUtils.isEmpty(result.optString("price"))) {
                price = LocaleUtils.formatPriceString(result.optString("price"));
            } else {
                price = "";
            }

            // The sale label is added only when both formatted prices are present and differ; for
            // example, price 999 with salePrice 899 adds it, while equal prices do not.
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(salePrice) && !TextUtils.equals(price, salePrice)) {
                discountContent = "<font color=\"#ff6700\">" + String.format(ShopApp.getInstance().getString(ShopStringRes.salePriceLabel), "") + "</font>";
                discountContent = "<small>" + discountContent + "</small> ";
            }

            String salePriceContent = "<font color=\"#ff6700\">" + salePrice + "</font> ";
            // The original price is always appended, struck through in grey, even when it is empty
            // or equal to the sale price.
            String priceContent = "<small><font color=\"#888888\"><s>" + price + "</s></font></small>";

            // For group E locales the discount label goes after the sale price; otherwise it goes
            // before it.
            if (!LocaleFormats.isGroupE()) {
                productName = "<font color=\"#242424\">" + productName + "</font>";
                productName =  productName + "<br>" + discountContent + salePriceContent + priceContent;
            } else {
                productName = "<font color=\"#242424\">" + productName + "</font>";
                productName =  productName + "<br>" + salePriceContent + discountContent + priceContent;
            }


            String deeplinkPrefix = "globalshop://mobile.mi.com?nativeOpenUrl=";

            String deeplink = deeplinkPrefix+deepLinkUrl;

            // Returns without launching the viewer or posting the dismiss message when there is no
            // top activity or it is finishing or destroyed.
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            // Queues message 1 on a DismissHandler bound to this activity, to be delivered 3000 ms
            // later while the scene viewer is opening.
            new WebViewHelper.DismissHandler(activity).sendEmptyMessageDelayed(1, 3000l);
            ArCoreManager.Companion.getIntance().launchSceneViewerDefault(activity, model, productName, deeplink);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
