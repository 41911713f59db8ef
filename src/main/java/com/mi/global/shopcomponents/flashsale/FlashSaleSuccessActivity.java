/*
 * Activity that lists products from Intent extras. onCreate sets the layout and calls init, which
 * reads a title, a name and an optional recommended goods list, sets the toolbar title and cart
 * button, and hands the data to FlashSaleProductSuccessAdapter in a vertical list. addCartRequest
 * queues an add-to-cart request through RequestManager and, on success, raises the cart badge and
 * shows a toast. startCartActivity opens the cart.
 */
package com.mi.global.shopcomponents.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.CartBadgeManager;
import app.cart2.CartNavigator;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import com.mi.util.RequestManager;
import com.mi.util.ToastUtils;

import java.util.ArrayList;

public class FlashSaleSuccessActivity extends BaseActivity {
    /**
     * Also used as the tag on each add-to-cart request this activity sends.
     */
    private static final String TAG;
    private FlashSaleProductSuccessAdapter flashSaleAdapter;
    private String name;
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandGoods;
    private RecyclerView rvProductList;

    static {
        TAG = "FlashSaleSuccessActivity";
    }

    public void startCartActivity() {
        CartNavigator.INSTANCE.openCart(this, true);
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("extra_flash_sale_success_title");
            this.name = intent.getStringExtra("extra_flash_sale_success_name");
            this.recommandGoods = intent.getParcelableArrayListExtra("extra_flash_sale_success_recommend");
            // A title extra of "Phone" gives "Phone-" followed by the suffix string, while a
            // missing title extra puts the literal text null before the dash.
            setTitle(stringExtra + "-" + getString(ShopResourceIds.flashSaleSuccessTitleSuffix));
        }
        // This runs even when the intent is null, so the list and adapter are always set up.
        this.mToolBar.setCartBtnVisible(true);
        this.rvProductList = findViewById(ShopComponentIds.idRvProductList);
        this.rvProductList.setLayoutManager(new LinearLayoutManager(this));
        this.flashSaleAdapter = new FlashSaleProductSuccessAdapter(this, this.name);
        // Without the recommend extra, the adapter gets neither recommended data nor a footer.
        if (this.recommandGoods != null) {
            this.flashSaleAdapter.setRecommandData(this.recommandGoods);
            this.flashSaleAdapter.setFooterView(LayoutInflater.from(this).inflate(LayoutIds.layoutFlashSaleSuccessFooter, null));
        }
        this.rvProductList.setAdapter(this.flashSaleAdapter);
    }

    public void addCartRequest(String productId, String bigtapKey, long timeout) {
        // An empty or null product id sends nothing and gives no feedback.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // An empty bigtapKey passes an empty type, while any other key passes the type bigtap
        // along with that key; for example, the key abc passes bigtap and abc.
        String buildUrl = ConnectionHelper.buildUrl(ConnectionHelper.getApiUrl(), productId, "", "", "1", TextUtils.isEmpty(bigtapKey) ? "" : "bigtap", bigtapKey, "");
        ShopResponseHandler<CartAddResult> handler = new ShopResponseHandler<CartAddResult>() {
            public void success(CartAddResult cartAddResult) {
                CartBadgeManager cartBadgeManager = CartBadgeManager.INSTANCE;
                // Raises the badge by one from its current local count; no cart count is fetched
                // here.
                cartBadgeManager.updateCount(cartBadgeManager.getCount() + 1);
                Context context = FlashSaleSuccessActivity.this;
                ToastUtils.showToast(context, FlashSaleSuccessActivity.this.getString(ShopResourceIds.cartAddSuccessToast), Toast.LENGTH_SHORT);
            }

            public void error(String errorMessage) {
                // Errors go to the handler's default behavior, and no toast is shown here.
                super.error(errorMessage);
            }
        };
        ApiRequest2<CartAddResult> apiRequest = new ApiRequest2<>(buildUrl, CartAddResult.class, handler);
        // The caller's request time is passed through unchanged.
        apiRequest.setRequestTime(timeout);
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addRequest(apiRequest);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // init must follow setCustomContentView, since it looks up the list view by id in that
        // layout.
        setCustomContentView(LayoutIds.layoutFlashSaleSuccess);
        init();
    }
}
