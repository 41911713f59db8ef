/*
 * Maps each navigation request to a different launch mechanism. Product and category requests
 * become router routes with string extras, plain links go to a URL helper, and web pages start a
 * web activity directly. Shop-guide requests are packed into an intent and passed to a retry
 * handler looked up by key. No fields are kept, so the methods share no state and can be called in
 * any order.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.UrlUtils;

import app.render.Navigator2;
import app.render.RetryHandler;
import app.render.RetryRequest;
import bridge.RouterBridge;
import router.RouterManager;

/**
 * Implements RouterBridge by sending each request to a router route, a URL helper, a web screen
 * or a registered retry handler.
 */
public final class ShopNavigator implements RouterBridge {
    @Override // RouterBridge
    public void openProductPage(Activity activity, String title, String url, String productID) {
        // The product ID travels under the anchor key, and the route is started without the
        // activity argument.
        RouterManager.getInstance()
                .build("/product/phone")
                .withString("Title", title)
                .withString("Url", url)
                .withString("anchor", productID)
                .navigation();
    }

    @Override // RouterBridge
    public void openLink(Activity activity, String url) {
        UrlUtils.openUrl(activity, url);
    }

    @Override // RouterBridge
    public void openCategoryTab(Activity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main tab screen and closes the screens above
        // it.
        RouterManager.getInstance()
                .build("/home/mainTab")
                .withString("change_tab", "category")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity);
    }

    @Override // RouterBridge
    public void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override // RouterBridge
    public void openShopGuide(Activity activity, String url, String title, String contentType, String brand, String moduleKey, String moduleOrder, String itemOrder, String itemKey) {
        RetryRequest LaunchButtonRetryRequest;
        // If no handler is registered under this key, the request is dropped without any feedback.
        RetryHandler retryHandler = Navigator2.INSTANCE.findHandler("shop-guide");
        if (retryHandler != null) {
            // Extras are mapped as follows: contentType goes to catId, brand to parentCatId,
            // moduleKey to catName, moduleOrder to parentCatName and itemOrder to catTag.
            Intent extras = new Intent().putExtra("title", title).putExtra("catId", contentType).putExtra("parentCatId", brand).putExtra("catName", moduleKey).putExtra("parentCatName", moduleOrder).putExtra("catTag", itemOrder);
            RetryRequest.Builder retryRequestBuilder = new RetryRequest.Builder();
            LaunchButtonRetryRequest = retryRequestBuilder.setIntent(extras).build();

            // The handler gets only the built request and decides itself when and how to launch
            // it.
            retryHandler.handle(LaunchButtonRetryRequest);
        }
    }
}
