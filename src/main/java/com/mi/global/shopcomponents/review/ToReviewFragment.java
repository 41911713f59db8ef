/*
 * Shows the orders waiting for a review as a list that loads one page at a time from the order
 * review endpoint. onViewCreated builds a fresh adapter and asks for page 1. The adapter's
 * load-more callback goes through checkLoadMore to requestOrders, and each successful response
 * goes to onOrdersLoaded, which advances page_index, sets noMorePage from the page total, and
 * appends or replaces items. When a review form returns, onActivityResult resets paging, marks the
 * next page as a replacement and may switch the host to the reviewed tab. The host hears about
 * counts and tab switches only if it implements OrderReviewCallback, and a network failure
 * finishes the host activity.
 */
package com.mi.global.shopcomponents.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.model.orderreview.OrderReviewModel;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.util.NetworkUtil;
import com.mi.global.shopcomponents.util.ApiRequestUtils;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import datasaver.DataSaverPrefs;
import com.mi.util.RequestManager;
import router.RouterManager;
import com.mi.util.ToastUtil;

import org.json.JSONObject;

public class ToReviewFragment extends Fragment implements ToReviewAdapter.OnLoadMoreListener {

    /**
     * Tag set on each ApiRequest queued here.
     */
    private static final String TAG = ToReviewFragment.class.getSimpleName();
    private ToReviewAdapter mAdapter;
    private EmptyLoadingViewPlus mEmptyLoadingViewPlus;
    private ViewGroup mNoneToReviewVg;
    private View mRootView = null;
    /**
     * page_index is the next page to request and starts at 1. noMorePage and loadingFlag are 0/1
     * flags. loadingFlag is 1 from queuing a request until either listener of the latest request
     * runs. requestSeq identifies the latest request; older responses are ignored.
     */
    private long page_index = 1L;
    private int noMorePage = 0;
    private int loadingFlag = 0;
    private int requestSeq = 0;
    /**
     * Set by onActivityResult so the next loaded page replaces the list instead of being appended.
     * It is cleared only when that page arrives, so the old items stay on screen while the refresh
     * loads.
     */
    private boolean negativeRefresh = false;
    /**
     * Host activity, set in onAttach only when it implements OrderReviewCallback and cleared in
     * onDetach; every use checks it for null.
     */
    private OrderReviewCallback mCallback;
    /**
     * Kept so that an adapter built later in onViewCreated gets the same setting as one that
     * already exists.
     */
    private boolean isShowCoinCenter = false;

    /** Whether the review form opened from this list shows the coin center hint. */
    public void showCoinCenter(boolean showCoinCenter) {
        this.isShowCoinCenter = showCoinCenter;
        if (mAdapter != null) {
            mAdapter.setCoinCenter(showCoinCenter);
        }
    }

    /**
     * Used for load-more. Unlike the reload button and the refreshes, it starts no request while
     * one is pending or after the last page.
     */
    private void checkLoadMore() {
        if (noMorePage == 0 && loadingFlag == 0) {
            requestOrders();
        }
    }

    /**
     * Runs after page_index has already moved to the page after the one loaded. Example: with
     * page_total 3, loading page 3 makes the index 4, so noMorePage becomes 1 and the index stays
     * 4. With page_total 0, the index after page 1 is 2 and is pulled back to 1.
     */
    private void updatePageIndex(long pageTotal) {
        // once past the last page, stop paging and keep the index just after it
        if (page_index > pageTotal) {
            noMorePage = 1;
            page_index = pageTotal + 1;
        } else {
            noMorePage = 0;
        }
    }

    /**
     * Opens the main tab route with FLAG_ACTIVITY_CLEAR_TOP and the switch_home_page extra, then
     * finishes the host activity.
     */
    private void goHome(Activity activity, View v) {
        RouterManager.getInstance().build("/home/mainTab")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("switch_home_page", true)
                .navigation(activity);
        activity.finish();
    }

    /**
     * Does nothing until onViewCreated has found the error view. After that it shows the network
     * error state and, unless the host is already finishing, shows a toast and finishes the host,
     * so one failed page closes the whole screen.
     */
    private void showNetworkError() {
        if (mEmptyLoadingViewPlus != null) {
            mEmptyLoadingViewPlus.setVisibility(View.VISIBLE);
            mEmptyLoadingViewPlus.onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
            Activity activity = ToReviewFragment.this.getActivity();
            if (activity != null && (!activity.isFinishing())) {
                ToastUtil.show(activity, getString(StringRes.network_unavaliable), Toast.LENGTH_LONG);
                activity.finish();
            }
        }
    }

    public static ToReviewFragment newInstance() {
        return new ToReviewFragment();
    }

    /**
     * Reached only for the latest request and only with errno 0. Paging state is advanced before
     * the list changes, so the next load-more asks for the following page.
     */
    private void onOrdersLoaded(OrderReviewModel orderReviewModel) {
        page_index = page_index + 1;
        updatePageIndex(orderReviewModel.page_total);
        mEmptyLoadingViewPlus.setVisibility(View.GONE);
        mEmptyLoadingViewPlus.stopLoading(true);
        if (mEmptyLoadingViewPlus != null) {
            mEmptyLoadingViewPlus.setVisibility(View.GONE);
        }
        // A non-empty page is appended, or replaces everything when a refresh is pending.
        // total_count is stored in the adapter as its selected position, and the host gets that
        // value back as the title count.
        if (orderReviewModel.goodsList != null && orderReviewModel.goodsList.size() > 0) {
            if (negativeRefresh) {
                mAdapter.clearItems();
                negativeRefresh = false;
            }
            mAdapter.addItems(orderReviewModel.goodsList);
            mAdapter.setSelectedPosition(orderReviewModel.total_count);
            if (mCallback != null) {
                mCallback.processTitle(mAdapter.getSelectedPosition());
            }
        } else {
            // An empty page shows the none-to-review view. After a refresh it also empties the
            // list and reports a count of 0.
            mNoneToReviewVg.setVisibility(View.VISIBLE);
            if (negativeRefresh) {
                mAdapter.clearItems();
                negativeRefresh = false;
                if (mCallback != null) {
                    mCallback.processTitle(0);
                }
            }
        }
    }


    /**
     * Builds the page URL from page_index and queues it. It does not check loadingFlag, so callers
     * other than checkLoadMore can start a request while one is pending; the seq check then drops
     * the older one.
     */
    public void requestOrders() {
        if (noMorePage != 0) {
            return;
        }
        // Hidden during the load, so only onOrdersLoaded brings it back.
        mNoneToReviewVg.setVisibility(View.GONE);

        Uri.Builder builder = Uri.parse(UrlUtils.getOrderReviewUrl())
                .buildUpon();
        builder.appendQueryParameter("pageindex", page_index + "");
        // The network type is added only when data saver is on.
        if (DataSaverPrefs.isEnabled()) {
            builder.appendQueryParameter("_network_type", NetworkUtil.getNetworkTypeName());
        }
        builder.appendQueryParameter("name", "pages_index");
        builder.appendQueryParameter("ot", "5");
        // Both listeners capture this value. Any later call increments requestSeq, which makes
        // this request's responses be ignored.
        final int seq = ++requestSeq;
        ApiRequest apiRequest = new ApiRequest(0,
                builder.toString(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A stale response leaves loadingFlag alone, because the newer request
                        // still owns it.
                        if (seq != requestSeq) {
                            return;
                        }
                        loadingFlag = 0;
                        try {
                            // Any answer that is not an object with errno 0 is treated as an
                            // error. A missing data object makes toString throw, which lands in
                            // the catch and shows the same network error.
                            if (jsonObject != null && jsonObject.has("errno") &&
                                    jsonObject.getInt("errno") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                Gson gson = new Gson();
                                OrderReviewModel orderReviewModel = gson.fromJson(data.toString(), OrderReviewModel.class);
                                onOrdersLoaded(orderReviewModel);
                            } else {
                                if (jsonObject != null) {
                                    ApiRequestUtils.handleErrorResponse(getActivity(), jsonObject);
                                }
                                showNetworkError();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                showNetworkError();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                showNetworkError();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loadingFlag = 0;
                        showNetworkError();
                    }
                });
        apiRequest.setTag(TAG);
        RequestManager.getInstance()
                .add(apiRequest);
        // Set after queuing, and stays 1 until a listener of this latest request resets it.
        loadingFlag = 1;
    }

    /**
     * Every result that carries an Intent, whatever its request or result code, shows the success
     * toast and reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (data == null) {
            return;
        }
        Toast toast = new Toast(activity);
        View mToastView = View.inflate(activity, LayoutResourceIds.common_toast_layout, null);
        mToastView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes.checkout_act_des_text_color));
        TextView mTvToast = (CustomTextView) mToastView.findViewById(IdRes.tv_toast);
        mTvToast.setVisibility(View.VISIBLE);
        mTvToast.setText(getString(StringRes.review_submit_successfully));
        toast.setView(mToastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        // A missing extra counts as true, so the tab switches only when the form reports that
        // nothing is left unreviewed.
        boolean hasUnevaluated = data.getBooleanExtra("has_unevaluated", true);
        // Paging restarts at page 1, and the page that loads will replace the current items rather
        // than being appended.
        page_index = 1;
        noMorePage = 0;
        negativeRefresh = true;
        requestOrders();

        if (hasUnevaluated == false) {
            if (mCallback != null) {
                mCallback.backReviewedTab();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderReviewCallback) {
            mCallback = (OrderReviewCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation. onViewCreated then runs again on it and
        // builds a new adapter, reloading from page 1.
        if (mRootView == null) {
            // Inflated without a parent; the fragment host attaches the returned view.
            mRootView = inflater.inflate(LayoutResourceIds.rv_orders_to_review, null);
        }
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public void onLoadMore() {
        checkLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Views are looked up again on every onViewCreated, because the kept root view can pass
        // through here more than once.
        CustomTextView mBtNoneBack = view.findViewById(IdRes.bt_none_to_reivew_back_home);
        mNoneToReviewVg = view.findViewById(IdRes.ll_none_to_review);
        mEmptyLoadingViewPlus = view.findViewById(IdRes.empty_error);
        RecyclerView mRvToReview = view.findViewById(IdRes.rv_to_review);
        mRvToReview.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new ToReviewAdapter(activity);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setCoinCenter(isShowCoinCenter);
        mRvToReview.setAdapter(mAdapter);
        mBtNoneBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goHome(activity, v);
            }
        });

        // The loading view spins until the first page arrives. Its reload button calls
        // requestOrders, which asks for the same page_index again, because failures do not advance
        // it.
        mEmptyLoadingViewPlus.setBgColor(0);
        mEmptyLoadingViewPlus.setVisibility(View.VISIBLE);
        mEmptyLoadingViewPlus.startLoading(false);
        mEmptyLoadingViewPlus.setOnErrorReloadButtonClick(new EmptyLoadingView.ErrorButtonClickListener() {
            @Override
            public void onErrorButtonClick() {
                requestOrders();
            }
        });
        // Paging is reset because the new adapter starts empty, even when the fields still hold
        // values from an earlier view.
        page_index = 1;
        noMorePage = 0;
        requestOrders();
    }

    /**
     * Implemented by the host activity: backReviewedTab asks it to show the reviewed tab, and
     * processTitle passes it the count to show in a title.
     */
    public interface OrderReviewCallback {
        public void backReviewedTab();

        public void processTitle(int allCount);
    }
}
