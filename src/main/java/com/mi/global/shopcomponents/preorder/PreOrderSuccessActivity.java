/*
 * Shows the pre-order success screen. It reads a title, a product name and recommended goods from
 * the starting intent, then fills a list with a confirmation row and, when there are
 * recommendations, a footer grid. Grid items call addCartRequest, which sends an add-to-cart
 * request; on success it raises the cart badge by one and shows a toast. init must run after the
 * content view is set, because it looks up the list view and uses the toolbar.
 */
package com.mi.global.shopcomponents.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart2.CartNavigator;
import app.badge.CartBadgeManager;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.util.ArrayList;

import com.mi.util.RequestManager;
import com.mi.util.ToastUtils;

public class PreOrderSuccessActivity extends BaseActivity {
    private static final String TAG = "PreOrderSuccessActivity";
    private PreOrderSuccessAdapter flashSaleAdapter;
    private RecyclerView rvProductList;

    private String name;
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommandGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomContentView(LayoutIds.activityPreOrderSuccess);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("extra_flash_sale_success_title");
            name = intent.getStringExtra("extra_flash_sale_success_name");
            recommandGoods = intent.getParcelableArrayListExtra("extra_flash_sale_success_recommend");

            // For a title "X", this sets "X-" followed by the localized success string.
            setTitle(title + "-" + getString(StringRes.preOrderSuccessTitle));
        }

        mToolBar.setCartBtnVisible(true);
        rvProductList = findViewById(ShopComponentIds.rvProductList);

        rvProductList.setLayoutManager(new LinearLayoutManager(this));
        flashSaleAdapter = new PreOrderSuccessAdapter(this, name);

        // The footer view is attached only when the recommend extra was present. The adapter
        // decides the row count from the size of that data.
        if (recommandGoods != null) {
            flashSaleAdapter.setRecommandData(recommandGoods);
            View footerView = LayoutInflater.from(this).inflate(LayoutIds.preOrderSuccessFooter, null);
            flashSaleAdapter.setFooterView(footerView);
        }

        rvProductList.setAdapter(flashSaleAdapter);
    }

    /**
     * The toolbar cart button opens the cart with true; the confirmation row's button passes
     * false.
     */
    @Override
    public void startCartActivity() {
        CartNavigator.INSTANCE.openCart(this,true);
    }

    public void addCartRequest(final String id, String referPageID, final long startTime) {
        // A null or empty id sends nothing.
        if (TextUtils.isEmpty(id)) return;

        // The refer tag is "bigtap" only when a referPageID is given. The grid always passes an
        // empty one, so its requests carry an empty tag.
        String url = ConnectionHelper.getCartAddUrl(ConnectionHelper.getCartAddBaseUrl(), id, "", "",
                "1", TextUtils.isEmpty(referPageID) ? "" : "bigtap", referPageID, "");

        ApiRequest2<CartAddResult> request = new ApiRequest2<CartAddResult>(url, CartAddResult.class, new ShopResponseHandler<CartAddResult>() {
            @Override
            public void success(CartAddResult item) {
                // Increments the badge locally from its current count instead of reloading the
                // cart, so 3 becomes 4.
                CartBadgeManager.INSTANCE.updateCount(CartBadgeManager.INSTANCE.getCount() + 1);

                ToastUtils.showToast(PreOrderSuccessActivity.this, getString(StringRes.addCartSuccess), Toast.LENGTH_SHORT);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
            }
        });
        // startTime is the caller's click time. The tag groups the request under this screen in
        // the shared RequestManager.
        request.setRequestTime(startTime);
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }
}
