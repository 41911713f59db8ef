/*
 * Success screen for a completed pre-order. It reads a title, a product name and an optional list
 * of recommended goods from the launching intent, and hands them to a PreOrderSuccessAdapter in a
 * vertical list. When recommendations are present, a footer view is inflated and attached so the
 * list gains a recommendation grid. Footer items call back into addCartRequest. That method builds
 * a cart-add URL and queues a request under this screen's tag. On success it raises the cart count
 * by one and shows a toast.
 */
package com.mi.global.shop.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.cart.model.CartAddResult;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtil;

import java.util.ArrayList;

public class PreOrderSuccessActivity extends BaseActivity {
    private static final String TAG = "PreOrderSuccessActivity";

    private RecyclerView recyclerView;
    private PreOrderSuccessAdapter adapter;
    private String flashSaleName;

    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommendedGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_flash_sale_success);
        initViews();
    }

    private void initViews() {
        mBackView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("extra_flash_sale_success_title");
            flashSaleName = intent.getStringExtra("extra_flash_sale_success_name");
            // Null when the extra is absent; the adapter then gets no goods and no footer, and the
            // list shows a single row.
            recommendedGoods = intent.getParcelableArrayListExtra("extra_flash_sale_success_recommend");
            setTitle(title + "-" + getString(R.string.pre_order_product_sale));
        }

        recyclerView = findViewById(R.id.rv_product_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PreOrderSuccessAdapter(this, flashSaleName);
        if (recommendedGoods != null) {
            adapter.setRecommendedGoods(recommendedGoods);

            // Inflated with no parent, so the root's layout params from the XML are not applied;
            // the adapter wraps this one instance as its footer holder.
            View view = LayoutInflater.from(this).inflate(R.layout.fragment_flash_sale_footer, null);
            adapter.setFooterView(view);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the return from the cart screen opened by
        // startCartActivity.
        updateShoppingCart();
    }

    @Override
    public void startCartActivity() {
        Intent intent = new Intent(this, ShoppingCartActivityV2.class);
        // Opens the cart for a result under request code 22.
        startActivityForResult(intent, 22);
    }

    /**
     * Adds one product to the cart by key, and returns before any request when the key is null or
     * empty. A non-empty localCode switches fromType to "bigtap" and is also sent as the embed
     * record. For example, localCode "" sends fromType "" and an empty embed record, while
     * localCode "c9" sends "bigtap" and "c9". The given traceId is attached to the request, so it
     * carries the same value the caller used for its tracking event.
     */
    public void addCartRequest(String key, String localCode, long traceId) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String version = "1";
        String fromType = "";
        if (!TextUtils.isEmpty(localCode)) {
            fromType = "bigtap";
        }

        String embedRecord = localCode;
        String metaData = "";

        String cartUrl = ApiUrls.buildCartAddUrl(ApiUrls.getCartAddUrl(), key, "", "", version, fromType, embedRecord, metaData);
        GoApiRequest<CartAddResult> cartGoApiRequest = new GoApiRequest<>(cartUrl,
                CartAddResult.class, new ResponseListener<CartAddResult>() {

            @Override
            public void onSuccess(CartAddResult object) {
                // The new count is the current value plus one; nothing from the reply is used to
                // compute it.
                updateShoppingCart(getShoppingCart() + 1);
                ToastUtil.show(PreOrderSuccessActivity.this, getString(R.string.flash_sale_cart_add_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });

        cartGoApiRequest.setTraceId(traceId);
        // Tags the request with this screen's name in the RequestManager queue.
        cartGoApiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addRequest(cartGoApiRequest);
    }
}
