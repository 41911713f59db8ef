/*
 * Shows a server-provided list of recommended features under a header image, and reports page
 * views, item exposures and item details to analytics. onCreate sets the layout and calls
 * requestFeatures. On success, its callback stores the response in mData, fills featureItems with
 * a blank header slot followed by the feature list, and builds the RecyclerView through
 * setupRecyclerView. Exposure events arrive as adapter positions and are shifted down by one
 * before productEventTrack looks them up in mData.featureList, so both lists must keep the same
 * order.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.request.ApiCallback;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.request.ApiRequest2;
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendData;
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendItem;
import com.mi.global.shopcomponents.newmodel.recommend.FeatureRecommendResult;
import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureRecommendActivity extends BaseActivity {

    public static final String PAGE_ID = "topselection";
    /**
     * Created on first use and maps a view id to the view found for it; _$_findCachedViewById
     * fills it and _$_clearFindViewByIdCache empties it.
     */
    private HashMap viewCache;
    /**
     * Stays null until a response arrives with a non-null featureList; onResume and
     * productEventTrack read null as nothing loaded yet.
     */
    private FeatureRecommendData mData;
    /**
     * Backs the adapter: index 0 is a blank item standing in for the header, so item i of
     * mData.featureList sits at index i + 1.
     */
    private final ArrayList<FeatureRecommendItem> featureItems = new ArrayList<>();

    public static final FeatureRecommendActivity.CompanionHelper Companion = new FeatureRecommendActivity.CompanionHelper(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setCustomContentView(LayoutResourceIds.activity_feature_recommend_layout);
        this.mBackView.setVisibility(View.VISIBLE);
        // The request is asynchronous, so the list stays empty until its success callback runs.
        this.requestFeatures();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.updateShoppingCart();
        // A view event is sent on every resume, including the first one right after onCreate.
        this.onetrackStat("view", "0", 0, "2316");
        // Before the response arrives no adapter is set, so exposure is re-checked only once data
        // exists, for example when returning to this screen from another.
        if (this.mData != null) {
            ((AnalyticsRecyclerView) this._$_findCachedViewById(IdRes.rv_feature_recommend))
                    .checkExposure(Boolean.FALSE);
        }
    }

    public final FeatureRecommendData getMData() {
        return this.mData;
    }

    /**
     * Must run after featureItems is filled, since the adapter receives that list itself along
     * with the header image URL from the response.
     */
    private final void setupRecyclerView(String topImgUrl) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        int rvId = IdRes.rv_feature_recommend;
        RecyclerView recyclerView = (AnalyticsRecyclerView) this._$_findCachedViewById(rvId);
        recyclerView.setLayoutManager(manager);
        FeatureRecommendAdapter adapter = new FeatureRecommendAdapter(this, featureItems, topImgUrl);
        RecyclerView adapterView = (AnalyticsRecyclerView) _$_findCachedViewById(rvId);
        adapterView.setAdapter(adapter);
        ((AnalyticsRecyclerView) _$_findCachedViewById(rvId)).setOnExposeListener(new AnalyticsRecyclerView.OnExposeListener() {
            @Override
            public void onExpose(ArrayList<Integer> exposePositionList) {
                // Reported values are adapter positions: position 3, for example, becomes feature
                // index 2, which productEventTrack reports again as index 3.
                int size = exposePositionList.size();

                for (int i = 0; i < size; ++i) {
                    // position 0 is the header, list items start at 1
                    if (exposePositionList.get(i) > 0) {
                        FeatureRecommendActivity.this.productEventTrack("expose", exposePositionList.get(i) - 1, "2314");
                    }
                }

            }
        });
        ViewTreeObserver observer = ((AnalyticsRecyclerView) _$_findCachedViewById(rvId)).getViewTreeObserver();
        // Runs the first exposure check once the list has been laid out, so items visible without
        // scrolling are reported.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FeatureRecommendActivity activity = FeatureRecommendActivity.this;
                int recyclerId = IdRes.rv_feature_recommend;
                ((AnalyticsRecyclerView) activity._$_findCachedViewById(recyclerId)).checkExposure(Boolean.FALSE);
                ViewTreeObserver layoutObserver = ((AnalyticsRecyclerView) FeatureRecommendActivity.this._$_findCachedViewById(recyclerId)).getViewTreeObserver();
                // Unregistering keeps this to a single pass; otherwise every later relayout would
                // repeat the exposure check.
                layoutObserver.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Shows the loading indicator, builds the request from the feature URL and queues it; both
     * callbacks hide the indicator again.
     */
    private final void requestFeatures() {
        this.showLoading();
        Uri.Builder builder = Uri.parse(ConnectionHelper.getFeatureRecommendUrl()).buildUpon();
        ApiCallback<FeatureRecommendResult> callback = new ApiCallback<FeatureRecommendResult>() {
            @Override
            public void onError(String error) {
                // On failure only the loading indicator is dismissed, after the base callback has
                // handled the error, and the screen stays empty.
                super.onError(error);
                FeatureRecommendActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(FeatureRecommendResult result) {
                FeatureRecommendActivity.this.hideLoading();
                if (result != null) {
                    FeatureRecommendData data = result.data;
                    // A missing data object or featureList leaves mData null and the list unbuilt,
                    // so no adapter is ever set.
                    if (data != null && data.featureList != null) {
                        FeatureRecommendActivity.this.setMData(data);
                        // empty item as placeholder for the header
                        FeatureRecommendActivity.this.featureItems.add(new FeatureRecommendItem());
                        FeatureRecommendActivity.this.featureItems.addAll(result.data.featureList);
                        FeatureRecommendActivity activity = FeatureRecommendActivity.this;
                        String topImgUrl = result.data.topImgUrl;
                        activity.setupRecyclerView(topImgUrl);
                    }
                }

            }
        };
        Request<FeatureRecommendResult> request;
        // ShopApp.isGo() only chooses the request class; both branches use the same URL, result
        // type and callback.
        if (ShopApp.isGo()) {
            request = new ApiRequest2<>(builder.toString(), FeatureRecommendResult.class, callback);
        } else {
            request = new ApiRequest<>(builder.toString(), FeatureRecommendResult.class, callback);
        }

        // Tagging with the class name lets requests from this screen be found by tag in the
        // request queue.
        request.setTag("FeatureRecommendActivity");
        RequestManager.getInstance().add(request);
    }

    @Override
    public void startCartActivity() {
        this.startActivity(new Intent(this, ShoppingCartActivityV2.class));
    }

    /**
     * Sends a page-level event with a fixed ref source and page class; tipSub, tipIndex and extra
     * become the source tag, index and source key.
     */
    public final void onetrackStat(String eventType, String tipSub, int tipIndex, String extra) {
        OneTrackManager analytics = OneTrackManager.Companion.getInstance();
        TrackEvent.Builder builder = new TrackEvent.Builder();
        builder.setEventType(eventType);
        builder.setRefSource("7");
        builder.setSourceTag(tipSub);
        builder.setIndex(tipIndex);
        builder.setSourceKey(extra);
        builder.setPageClass("FeatureRecommendActivity");
        analytics.track(builder.build());
    }

    /**
     * Builds an item event from three maps: cmpTrack and pageTrack on mData supply module and page
     * fields, and frmTrack on the item at position in mData.featureList supplies algorithm and
     * element fields. position is a featureList index, not an adapter position.
     */
    public final void productEventTrack(String eventClick, int position, String extra) {
        FeatureRecommendData data = this.mData;
        Map<String, String> cmpTrack = data != null ? data.cmpTrack : null;
        // String.valueOf turns a missing map or key into the text "null" rather than a null value,
        // so every field receives a string.
        String tipSub = String.valueOf(cmpTrack != null ? cmpTrack.get("c") : null);
        String moduleTitle = String.valueOf(cmpTrack != null ? cmpTrack.get("moduleTitle") : null);
        String modulePos = String.valueOf(cmpTrack != null ? cmpTrack.get("modulePos") : null);
        Map<String, String> pageTrack = data != null ? data.pageTrack : null;
        String expId = String.valueOf(pageTrack != null ? pageTrack.get("expId") : null);
        String version = String.valueOf(pageTrack != null ? pageTrack.get("version") : null);

        // Nothing is sent before data has loaded, because there is no item to describe.
        if (data != null && data.featureList != null) {
            FeatureRecommendItem item = data.featureList.get(position);
            Map<String, String> frmTrack = item != null ? item.frmTrack : null;
            String alg = String.valueOf(frmTrack != null ? frmTrack.get("alg") : null);
            String algVer = String.valueOf(frmTrack != null ? frmTrack.get("algVer") : null);
            String algGroup = String.valueOf(frmTrack != null ? frmTrack.get("algGroup") : null);
            String elementName = String.valueOf(frmTrack != null ? frmTrack.get("elementName") : null);
            String elementTitle = String.valueOf(frmTrack != null ? frmTrack.get("elementTitle") : null);

            OneTrackManager analytics = OneTrackManager.Companion.getInstance();
            TrackEvent.Builder builder = new TrackEvent.Builder();
            builder.setEventType(eventClick);
            builder.setRefSource("7");
            builder.setSourceTag(tipSub);
            // Converts back to a one-based index, which equals the adapter position because of the
            // header slot.
            builder.setIndex(position + 1);
            builder.setSourceKey(extra);
            builder.setLink(String.valueOf(item != null ? item.goToUrl : null));
            builder.setAssetLink(String.valueOf(item != null ? item.imgUrl : null));
            builder.setProductId(String.valueOf(item != null ? item.productId : null));
            builder.setCommodityId(String.valueOf(item != null ? item.commodityId : null));
            builder.setElementName(elementName);
            builder.setElementTitle(elementTitle);
            builder.setModuleTitle(moduleTitle);
            builder.setModulePos(modulePos);
            builder.setAlg(alg);
            builder.setAlgVer(algVer);
            builder.setAlgGroup(algGroup);
            builder.setExpId(expId);
            builder.setVersion(version);
            builder.setPageClass("FeatureRecommendActivity");
            analytics.track(builder.build());
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks each view up once and caches it; a null lookup result is stored, but since get then
     * returns null, the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setMData(FeatureRecommendData data) {
        this.mData = data;
    }

    public static final class CompanionHelper {
        private CompanionHelper() {
        }

        public CompanionHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
