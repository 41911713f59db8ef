/*
 * Lets React Native JavaScript open a product's 3D model in an AR scene viewer and ask whether
 * that viewer is supported. open3dModelViewer reads fields from the JavaScript map and builds an
 * HTML-styled dialog message holding the name, sale price, discount label and struck-through list
 * price. It passes that message, the model URL and a deep-link fallback to SceneViewerHelper for
 * the current top activity. At the same moment it posts a delayed message to ArErrorHandler. When
 * that message arrives and the activity is a resumed BaseReactActivity, the handler shows a dialog
 * offering to install ARCore.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopStringRes;
import com.mi.global.shopcomponents.react.activity.BaseReactActivity;
import com.mi.global.shopcomponents.webview.ConfirmDialog;

import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;

import lifecycle.TopActivityTracker;

import shophelper.PriceFormatter;
import shophelper.DeviceHelper;

import arcore.SceneViewerHelper;

public class ArCoreModule extends ReactContextBaseJavaModule {

    public static final String TAG = "ArCoreModule";

    /**
     * Keys read from the map that JavaScript passes to open3dModelViewer.
     */
    public static final String AR_LINK = "arLink";
    public static final String MODEL_URL = "modelUrl";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRICE = "price";
    public static final String SALE_PRICE = "salePrice";

    /**
     * Reused while the top activity stays the same, and created again when the viewer is opened
     * from another activity.
     */
    private ArErrorHandler mHandler;

    public ArCoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under the TAG value.
        return TAG;
    }

    @ReactMethod
    public void open3dModelViewer(ReadableMap params) {
        if (params != null) {
            String modelUrl = params.getString(MODEL_URL);
            String arLink = params.getString(AR_LINK);
            String productName = params.getString(PRODUCT_NAME);
            // A null or empty sale price stays empty instead of being formatted, and price below
            // is handled the same way.
            String salePrice = TextUtils.isEmpty(params.getString(SALE_PRICE)) ? "" : PriceFormatter.format(params.getString(SALE_PRICE));
            String price = TextUtils.isEmpty(params.getString(PRICE)) ? "" : PriceFormatter.format(params.getString(PRICE));

            String discountString = "<small><font color=\"#ff6700\">" +
                    String.format(ShopApp.getInstance().getString(ShopStringRes.discountLabel), "") +
                    "</font></small> ";

            // The discount label is kept only when both prices are present and their formatted
            // strings differ, so equal sale and list prices show no label.
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(salePrice) || TextUtils.equals(salePrice, price))
                discountString = "";
            String salePriceString = "<font color=\"#ff6700\">" + salePrice + "</font> ";

            // Sale-price-first regions or locales put the sale price before the label, and others
            // put the label first; the list price always closes the message, struck through.
            String dialogMessage = "<font color=\"#242424\">" + productName + "</font><br>" +
                    (DeviceHelper.isSalePriceFirstRegion() || DeviceHelper.isSalePriceFirstLocale() ?
                            (salePriceString + discountString) : (discountString + salePriceString)) +
                    "<small><font color=\"#888888\"><s>" + price + "</s></font></small>";

            // arLink is appended as-is to the app's own scheme URL, which the viewer uses as its
            // fallback.
            String fallBackUrl = "globalshop://mobile.mi.com?nativeOpenUrl=" + arLink;
            Activity topActivity = TopActivityTracker.getInstance().getTopActivity();
            // With no live top activity, nothing opens and no message is posted.
            if (topActivity != null && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
                // A handler whose weak reference points to another activity, or has been cleared,
                // is replaced so the prompt belongs to the activity that opened the viewer.
                if (mHandler == null || mHandler.activityRef.get() != topActivity) {
                    mHandler = new ArErrorHandler(topActivity);
                }
                // Offers the ARCore install prompt if the activity is still resumed after 3 seconds
                mHandler.sendEmptyMessageDelayed(1, 3000);
                SceneViewerHelper.Companion.getInstance().openSceneViewer(topActivity, modelUrl, dialogMessage, fallBackUrl);
            }
        }
    }

    @ReactMethod
    public void isSupportedSceneViewer(Promise promise) {
        // Resolves with the helper's support flag and never rejects.
        promise.resolve(SceneViewerHelper.Companion.getInstance().isSceneViewerSupported());
    }

    /**
     * Ignores what and when in the message and runs the install prompt for every message it
     * dispatches.
     */
    public static class ArErrorHandler extends Handler {

        /**
         * Weak so a pending delayed message does not keep a finished activity reachable.
         */
        private WeakReference<Activity> activityRef;

        /**
         * Built once per handler and reused, so repeated opens from one activity share a single
         * dialog.
         */
        private ConfirmDialog dialog;

        public ArErrorHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Normal dispatch runs first, and the prompt logic below then runs for any message.
            super.dispatchMessage(msg);
            Activity activity = activityRef.get();
            // Only a BaseReactActivity whose isOnResume is true gets the prompt; any other
            // activity type is skipped.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && activity instanceof BaseReactActivity && ((BaseReactActivity) activity).isOnResume) {
                if (dialog == null) {
                    dialog = new ConfirmDialog(activity);
                    dialog.setMessage(ShopApp.getInstance().getString(ShopStringRes.arErrorMessage));
                    dialog.setLeftButtonText(ShopApp.getInstance().getString(ShopStringRes.arErrorLeftButton));
                    dialog.setRightButtonText(ShopApp.getInstance().getString(ShopStringRes.arErrorRightButton));
                    dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onRightButtonClick() {
                            AnalyticsTracker.trackEvent("ar_error_right_btn_click", "ar_core_module");
                            // Sends a plain view intent for the ARCore Play Store listing.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.ar.core")));
                        }

                        @Override
                        public void onLeftButtonClick() {
                            AnalyticsTracker.trackEvent("ar_error_left_btn_click", "ar_core_module");
                        }
                    });
                }
                // Showing and the show event happen only when the dialog is hidden, so a message
                // that arrives while it is open does nothing.
                if (!dialog.isShowing()) {
                    dialog.show();
                    AnalyticsTracker.trackEvent("ar_error_show", "ar_core_module");
                }
            }
        }
    }
}
