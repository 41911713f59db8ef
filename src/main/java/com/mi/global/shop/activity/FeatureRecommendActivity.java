/*
 * Shows a list of recommended features fetched from a remote endpoint. onCreate sets the layout,
 * title and visible back view, then calls loadFeatures, which shows loading and queues a request
 * through the RequestManager singleton. On success the response's feature list, preceded by one
 * empty item, is appended to the features field, and only then does the RecyclerView get a layout
 * manager and an adapter over that list. onResume calls updateShoppingCart, and startCartActivity
 * opens ShoppingCartActivityV2. Views are looked up through a lazily created id-to-view map.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.network.ApiRequest;
import com.mi.global.shop.network.GoApiRequest;
import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.newmodel.recommend.FeatureRecommendItem;
import com.mi.global.shop.newmodel.recommend.FeatureRecommendResult;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class FeatureRecommendActivity extends BaseActivity {

    public static final String PAGE_ID = "topselection";
    public static final Companion Companion = new Companion();
    /**
     * The adapter is built over this list. It is filled only in the success callback, before
     * setupRecyclerView runs.
     */
    private final ArrayList<FeatureRecommendItem> features = new ArrayList<>();
    /**
     * Created on the first lookup, with boxed view ids as keys.
     */
    private HashMap cachedViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_feature_recommend_layout);

        setTitle(R.string.feature_recommend_title);

        View mBackView = this.mBackView;
        mBackView.setVisibility(View.VISIBLE);

        // Features load once per creation, because onResume does not reload them.
        loadFeatures();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateShoppingCart();
    }

    /**
     * Runs only from the success callback, after features has been filled, so the adapter is built
     * over the full list.
     */
    private final void setupRecyclerView() {
        Context context = this;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Id.rv_feature_recommend);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) manager);
        FeatureRecommendAdapter adapter = new FeatureRecommendAdapter(context, features);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.Id.rv_feature_recommend);
        recyclerView2.setAdapter((RecyclerView.Adapter) adapter);
    }

    private final void loadFeatures() {
        showLoading();

        android.net.Uri.Builder builder = android.net.Uri.parse(ApiUrls.getFeatureRecommendUrl()).buildUpon();
        ResponseListener<FeatureRecommendResult> listener = new ResponseListener<FeatureRecommendResult>() {
            @Override
            public void onSuccess(FeatureRecommendResult result) {
                FeatureRecommendActivity.this.hideLoading();
                // If the result, its data or its feature list is null, loading is hidden but no
                // list is set up.
                if (result != null && result.data != null && result.data.featureList != null) {
                    // Leading placeholder item ahead of the fetched features
                    FeatureRecommendActivity.this.features.add(new FeatureRecommendItem());
                    FeatureRecommendActivity.this.features.addAll((Collection) result.data.featureList);
                    FeatureRecommendActivity.this.setupRecyclerView();
                }
            }

            @Override
            public void onError(String str) {
                super.onError(str);

                FeatureRecommendActivity.this.hideLoading();
            }
        };
        Request request;
        // Both branches take the same URL, response type and listener. Only the request class
        // differs, chosen by ShopApp.isGo().
        if (ShopApp.isGo()) {
            request = new GoApiRequest<>(builder.toString(), FeatureRecommendResult.class, listener);
        } else {
            request = new ApiRequest<>(builder.toString(), FeatureRecommendResult.class, listener);
        }
        // The tag puts this screen's requests under one name in the request manager.
        request.setTag((Object) "FeatureRecommendActivity");
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void startCartActivity() {
        startActivity(new Intent((Context) this, ShoppingCartActivityV2.class));
    }

    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        // A view that findViewById could not find is stored as null, and get returns null for it.
        // The next call therefore treats it as a miss and looks it up again.
        View cachedView = (View) cachedViews.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            cachedViews.put(id, cachedView);
        }
        return cachedView;
    }

    public static final class Companion {
        private Companion() {}
    }
}
