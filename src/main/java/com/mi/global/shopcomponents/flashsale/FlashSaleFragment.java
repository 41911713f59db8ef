/*
 * Shows one flash-sale product group taken from the hosting FlashSaleActivity and runs its
 * purchase flow by polling on the main-thread handler. On view creation it picks the group by
 * argument index and builds a list with a header and an optional footer. Once the server time
 * reaches the sale start time, it polls a progress endpoint to refresh each item's progress and
 * status. A buy tap by a logged-in user shows a wait dialog and polls a second endpoint until it
 * returns a url for the product, then adds the item to the cart; if the sale has stopped, it
 * offers a wait list or marks the item sold out. Item state lives in mGroup.vercatData, which the
 * handlers change in place before calling notifyDataSetChanged, and onDestroy cancels pending
 * runnables and the countdown so nothing is rescheduled.
 */
package com.mi.global.shopcomponents.flashsale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.R2;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleHdGetResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtils;
import account.AccountManager;
import app.cart2.CartNavigator;
import app.thread.MainThreadHandler;
import app.badge.CartBadgeManager;

/**
 * Receives the adapter's row button callbacks (buy, join or cancel the wait list, open the cart,
 * protect) and turns them into requests and changes to item state.
 */
public class FlashSaleFragment extends BaseFragment implements FlashSaleProductListAdapter.FlashSaleBtnClickListener {

    /**
     * Used as the log tag and as the request tag on every request this fragment sends.
     */
    private static final String TAG = "FlashSaleFragment";

    CamphorTextView tvDeliverTo;

    /**
     * Cached so repeated onCreateView calls return the same inflated view along with its header
     * and adapter.
     */
    View rootView;

    /**
     * Index into activity.mGroups; stays -1 when no arguments were supplied.
     */
    private int mGroupId = -1;

    RecyclerView rvProductList;

    public FlashSaleProductListAdapter flashSaleAdapter;

    /**
     * Group whose vercatData entries are the list rows; the adapter reads them after they are
     * changed in place here.
     */
    public FlashSaleOpenBuyInfoResult.Group mGroup;

    private String mGuideLineLink;

    /**
     * Runs while any item has a positive expiretime, and counts those expiry values down once a
     * second.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Built on the first buy tap and reused; dismissed once hdGet either gets a url or sees the
     * sale stopped.
     */
    private FlashSaleWaitDialog flashSaleWaitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only when no view is cached yet; later calls skip inflation.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.flashSaleFragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData looks up views on rootView, so it can only run after inflation.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling so that a response already in flight cannot post a new runnable;
        // both loop methods check this flag before postDelayed.
        isDestory = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        cancelLoopHdGet();
        MainThreadHandler.cancel(hdInforRunnable);
    }

    private void initData() {
        if (!isActivityAlive()) {
            return;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the key selects
            // the first group.
            mGroupId = args.getInt("group_position");
            mGuideLineLink = args.getString("guide_link");
        }
        if (activity.mGroups != null) {
            mGroup = activity.mGroups.get(mGroupId);
            // A group with no items returns before the list is set up, so the RecyclerView gets no
            // adapter and polling never starts.
            if (mGroup == null || mGroup.vercatData == null || mGroup.vercatData.size() == 0) {
                return;
            }
            activity.setTitle(mGroup.productName + " - " + getString(ShopResourceIds.flashSaleTitle));
            rvProductList = rootView.findViewById(ShopComponentIds.resIdProductList);
            rvProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
            flashSaleAdapter = new FlashSaleProductListAdapter(getActivity(), mGroup.productName, this, mGuideLineLink);

            View header = LayoutInflater.from(getActivity()).inflate(LayoutIds.flashSaleHeader, null);
            // Binding targets the header view rather than rootView, so any bound fields resolve to
            // views inside the list header.
            ButterKnife.bind(this, header);
            flashSaleAdapter.setHeaderView(header);

            // The footer and recommended goods are added only when the group has at least one
            // recommendation.
            if (mGroup.recommandGoods != null && mGroup.recommandGoods.size() != 0) {
                View footer = LayoutInflater.from(getActivity()).inflate(LayoutIds.flashSaleFooter, null);
                flashSaleAdapter.setFooterView(footer);
                flashSaleAdapter.setRecommandData(mGroup.recommandGoods);
            }

            rvProductList.setAdapter(flashSaleAdapter);
            flashSaleAdapter.setData(mGroup.vercatData);

            // Progress polling starts only once the server time has reached the sale's
            // pbStartTime.
            if (activity.mServerTime >= activity.mFlashSaleData.config.pbStartTime) {
                hdInfoProgress();
            }
        }
    }

    public void setDeliveryAddress(String address) {
        // The text is the localized label, a single space, then the address.
        tvDeliverTo.setText(getString(ShopResourceIds.deliverTo) + " " + address);
    }

    private Runnable hdInforRunnable;
    /**
     * Delay in milliseconds between progress polls. The server's intervalTime is in seconds and
     * replaces it when positive, so an intervalTime of 3 gives 3000.
     */
    private long hdInfoIntervalTime = 1 * 1000;
    /**
     * Checked before each delayed post so that no loop outlives the fragment.
     */
    private boolean isDestory = false;

    /**
     * Sends one progress request. On success it keeps looping until updateViewProgressInfo reports
     * the sale over; a failed request always loops again at the current interval.
     */
    public void hdInfoProgress() {
        Uri.Builder uriBuilder = Uri.parse(ConnectionHelper.getHdInfoUrl()).buildUpon();
        uriBuilder.appendQueryParameter("version", "2.0");
        uriBuilder.appendQueryParameter("source", "bigtap");
        ShopResponseHandler handler = new ShopResponseHandler<FlashSaleHDInfoResult>() {
            @Override
            public void success(FlashSaleHDInfoResult flashSaleHDInfoResult) {
                // Stays false for a null result or a null status, which ends polling without a
                // retry.
                boolean doRetry = false;

                if (flashSaleHDInfoResult != null && flashSaleHDInfoResult.status != null) {
                    boolean isOver = updateViewProgressInfo(flashSaleHDInfoResult.status);
                    if (!isOver) {
                        doRetry = true;
                        if (flashSaleHDInfoResult.intervalTime > 0) {
                            hdInfoIntervalTime = flashSaleHDInfoResult.intervalTime * 1000;
                        }
                    }
                }

                if (doRetry) {
                    loopUpdateProgress();
                }
            }

            @Override
            public void error(String requestUrl) {
                loopUpdateProgress();
            }
        };
        Request hdInfoReq = new ApiRequest<FlashSaleHDInfoResult>(uriBuilder.toString(), FlashSaleHDInfoResult.class, handler);
        hdInfoReq.setTag(TAG);
        RequestManager.getInstance().add(hdInfoReq);
    }

    /**
     * Reuses one runnable for the whole fragment and cancels any pending post before posting
     * again, so at most one progress poll waits on the handler.
     */
    private void loopUpdateProgress() {
        if (null == hdInforRunnable) {
            hdInforRunnable = new Runnable() {
                @Override
                public void run() {
                    hdInfoProgress();
                }
            };
        }
        MainThreadHandler.cancel(hdInforRunnable);
        if (!isDestory) {
            MainThreadHandler.postDelayed(hdInforRunnable, hdInfoIntervalTime);
        }
    }

    /**
     * Applies polled progress to the matching items and returns true only when the map is
     * non-empty and no matched item has hdstart set or hdstop cleared. For example, if both items
     * report hdstart false and hdstop true, it returns true and cancels the poll; if either
     * reports hdstop false, it returns false. Entries with a null value or no matching goodsId
     * leave the result unchanged, and a null status or missing group returns false.
     */
    public boolean updateViewProgressInfo(HashMap<String, FlashSaleHDInfoResult.Product> status) {
        boolean isOver = false;
        if (status != null && mGroup != null && mGroup.vercatData != null) {
            isOver = !status.isEmpty();
            for (Map.Entry<String, FlashSaleHDInfoResult.Product> entry : status.entrySet()) {
                FlashSaleHDInfoResult.Product product = entry.getValue();
                if (product != null) {
                    for (FlashSaleOpenBuyInfoResult.VercatDatum vercatDatum : mGroup.vercatData) {
                        // Keys are matched against goodsId ignoring case; the inner break stops at
                        // the first match.
                        if (vercatDatum.goodsId.equalsIgnoreCase(entry.getKey())) {
                            // A negative progress is treated as unknown and leaves the stored
                            // progress unchanged.
                            if (product.progress >= 0) {
                                vercatDatum.progress = product.progress;
                            }
                            // At 100 percent, any status above 4 is lowered to 4, which is the
                            // same value the sold-out path writes.
                            if (product.progress == 100 && vercatDatum.status > 4) {
                                vercatDatum.status = 4;
                            }
                            if (product.hdstart || !product.hdstop) {
                                isOver = false;
                                break;
                            }

                            // isFirstStatus makes requestStatus run at most once per fragment. It
                            // also needs an item with a wait count, a logged-in user and
                            // checkCookie returning true.
                            if (isFirstStatus && vercatDatum.hasWaitCnt && AccountManager.getInstance().isLogin() && checkCookie()) {
                                isFirstStatus = false;
                                requestStatus();
                            }
                            break;
                        }
                    }
                }
            }

            if (flashSaleAdapter != null) {
                // Refreshes the list only when the response carried at least one entry.
                if (status.size() > 0) {
                    flashSaleAdapter.notifyDataSetChanged();
                }
            }
            // Cancels the pending poll and returns true so the success handler does not schedule
            // another round.
            if (isOver && hdInforRunnable != null) {
                MainThreadHandler.cancel(hdInforRunnable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProtectClicked(String goodsPid) {

    }

    @Override
    public void buyNow(String productId, String productName, String productIcon, boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance,long goodPrice) {
        if (!isActivityAlive()) {
            return;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        if (account.AccountManager.getInstance().isLogin()) {

            if (null == flashSaleWaitDialog) {
                flashSaleWaitDialog = new FlashSaleWaitDialog.Builder(getActivity()).create();
            }
            flashSaleWaitDialog.showDialog();
            hdGet(productId, productName, productIcon, hasWaitCnt, "", insurance, goodPrice);
        } else {
            activity.gotoAccount();
        }
    }

    private Runnable hdGetRunnable;

    /**
     * Sends one request asking whether this product may be bought. The response decides whether to
     * retry, add the item to the cart, or end the attempt.
     */
    private void hdGet(String product, String productName, String productIcon, boolean hasWaitCnt, String storage, FlashSaleOpenBuyInfoResult.Insurance insurance, final long goodPrice) {
        Uri.Builder uriBuilder = Uri.parse(ConnectionHelper.getHdGetUrl()).buildUpon();
        uriBuilder.appendQueryParameter("source", "bigtap");
        uriBuilder.appendQueryParameter("product", product);
        uriBuilder.appendQueryParameter("addcart", "1");
        uriBuilder.appendQueryParameter("m", "2");
        uriBuilder.appendQueryParameter("storage", "");
        uriBuilder.appendQueryParameter("version", "2.0");
        uriBuilder.appendQueryParameter("fk", "0");
        // The dnw parameter is the device's current date as two-digit day, two-digit month and
        // four-digit year with no separators.
        String currentSysTime = new SimpleDateFormat("ddMMyyyy").format(new Date());
        uriBuilder.appendQueryParameter("dnw", currentSysTime);
        uriBuilder.appendQueryParameter("jsonpcallback", "hdcontrol");

        ShopResponseHandler handler = new ShopResponseHandler<FlashSaleHdGetResult>() {
            @Override
            public void success(FlashSaleHdGetResult flashSaleHdGetResult) {
                // Defaults to retrying, so a null result or a null status keeps polling.
                boolean doRetry = true;

                if (flashSaleHdGetResult != null && flashSaleHdGetResult.status != null) {
                    // If hdurl found stop retry and then add to cart
                    doRetry = handleHdGetData(flashSaleHdGetResult.status, product, productName, productIcon, hasWaitCnt, insurance, goodPrice);
                }

                if (doRetry) {
                    // The default gap is 5000 ms; a positive server intervalTime in seconds
                    // replaces it, so 2 becomes 2000.
                    int interval = 5 * 1000;
                    if (flashSaleHdGetResult != null && flashSaleHdGetResult.intervalTime > 0) {
                        interval = flashSaleHdGetResult.intervalTime * 1000;
                    }
                    loopHdGet(interval, product, productName, productIcon, storage, hasWaitCnt, insurance, goodPrice);
                }

            }

            @Override
            public void error(String requestUrl) {
                // A failed request is queued again with zero delay.
                loopHdGet(0, product, productName, productIcon, storage, hasWaitCnt, insurance, goodPrice);
            }
        };
        Request hdGetReq = new ApiRequest<FlashSaleHdGetResult>(uriBuilder.toString(), FlashSaleHdGetResult.class, handler);
        hdGetReq.setTag(TAG);
        RequestManager.getInstance().add(hdGetReq);
    }

    // Schedules hdGet again after the given delay; the runnable is rebuilt for the current product
    private void loopHdGet(int interval, String product, String productName, String productIcon, String storage, boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance, long goodPrice) {
        // Only the latest hdGet retry stays pending; the previous one is removed first.
        cancelLoopHdGet();
        hdGetRunnable = new Runnable() {
            @Override
            public void run() {
                hdGet(product, productName, productIcon, hasWaitCnt, storage, insurance, goodPrice);
            }
        };
        // The runnable is still built after destruction, but it is never posted.
        if (!isDestory) {
            MainThreadHandler.postDelayed(hdGetRunnable, interval);
        }
    }

    /**
     * Looks only at the entry whose key equals the product id exactly, which is case-sensitive,
     * unlike the progress matching. Returns true to keep polling, which is what happens when the
     * matched entry has no hdurl and the sale is still running, or when nothing matches.
     */
    private boolean handleHdGetData(HashMap<String, FlashSaleHdGetResult.Product> status, String product, String productName, String productIcon, boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance, long goodPrice) {
        boolean doRetry = true;
        for (Map.Entry<String, FlashSaleHdGetResult.Product> entry : status.entrySet()) {
            FlashSaleHdGetResult.Product product0 = entry.getValue();
            if (product0 != null) {
                if (!product.equals(entry.getKey())) {
                    continue;
                }

                // Have hdurl stop retry
                if (!TextUtils.isEmpty(product0.hdurl)) {
                    doRetry = false;
                    cancelLoopHdGet();
                    // Without insurance the cart id is the product id. With checked insurance,
                    // product "P" and insurance goods_id "I" give "P_I-777-1-P".
                    String uniqId = product;
                    if (insurance != null && insurance.isCheckInsurance) {
                        uniqId = product + "_" + insurance.goods_id + "-777-1-" + product;
                    }
                    addCartRequest(uniqId, product0.hdurl, productName, goodPrice);
                    if (flashSaleWaitDialog != null) {
                        flashSaleWaitDialog.dismissDialog();
                    }
                } else if (!product0.hdstart && product0.hdstop) {
                    // No hdurl and the sale has stopped
                    doRetry = false;
                    cancelLoopHdGet();
                    // dismiss processing dialog
                    if (flashSaleWaitDialog != null) {
                        flashSaleWaitDialog.dismissDialog();
                    }

                    // Items with a wait count go to the join check, and the rest are marked sold
                    // out with status 4.
                    if (hasWaitCnt) {
                        showJoinRequest(product, productName, productIcon);
                    } else {
                        // show sold out dialog and then update view status
                        new FlashSaleSoldOutDialog.Builder(getActivity()).create().showDialog();
                        updateProductData(product, -1, 4, -1, false);
                    }
                }

                // Stops after the first non-null entry for this product; null values are skipped
                // without ending the loop.
                break;
            }
        }
        // The list is refreshed after every response, even when no entry matched.
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
        return doRetry;
    }

    /**
     * Removes the pending hdGet retry if there is one; the return value is always true.
     */
    private boolean cancelLoopHdGet() {
        if (hdGetRunnable != null) {
            MainThreadHandler.cancel(hdGetRunnable);
        }
        return true;
    }

    public void addCartRequest(String product, String hdUrl, final String productName,final long goodPrice) {
        // An empty product id sends nothing.
        if (TextUtils.isEmpty(product)) {
            return;
        }
        // The "bigtap" source is added only when an hdUrl is present, and hdUrl itself is passed
        // through as given.
        String addCartUrl = ConnectionHelper.getAddCartUrl(ConnectionHelper.getCartBaseUrl(), product, "", "", "1", TextUtils.isEmpty(hdUrl) ? "" : "bigtap", hdUrl, "");
        ShopResponseHandler addCartHandler = new ShopResponseHandler<CartAddResult>() {
            @Override
            public void success(CartAddResult cartAddResult) {
                Log.d(TAG, "addCartSuccess");
                if (!isActivityAlive()) {
                    return;
                }
                CartBadgeManager badgeManager = CartBadgeManager.INSTANCE;
                // The badge is raised by one locally, with no fresh count read from the server.
                badgeManager.updateCount(badgeManager.getCount() + 1);
                // A purchase made through the flash-sale url opens the success screen with the
                // group title, the product name and the recommendations; a plain add only shows a
                // toast.
                if (!TextUtils.isEmpty(hdUrl) && mGroup != null) {
                    Intent intent = new Intent(getActivity(), FlashSaleSuccessActivity.class);
                    intent.putExtra("extra_flash_sale_success_title", mGroup.productName);
                    intent.putExtra("extra_flash_sale_success_name", productName);
                    intent.putParcelableArrayListExtra("extra_flash_sale_success_recommend", mGroup.recommandGoods);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), getString(ShopResourceIds.addCartSuccess), Toast.LENGTH_SHORT);
                }
            }
        };
        ApiRequest2 addCartReq = new ApiRequest2<CartAddResult>(addCartUrl, CartAddResult.class, addCartHandler);
        addCartReq.setRequestTime(goodPrice);
        addCartReq.setTag(TAG);
        RequestManager.getInstance().add(addCartReq);
    }

    @Override
    public void joinWaitList(String productId) {
        if (!isActivityAlive()) {
            return;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        if (activity.mFlashSaleData == null
                || activity.mFlashSaleData.config == null
                || TextUtils.isEmpty(productId)) {
            return;
        }
        // Status 2 is written before the server answers. A failed or error response puts it back
        // to 1.
        updateProductData(productId, -1, 2, -1, false);
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }

        Uri.Builder uriBuilder = Uri.parse(ConnectionHelper.getJoinWaitListUrl()).buildUpon();
        uriBuilder.appendQueryParameter("jsonpcallback", "1");
        uriBuilder.appendQueryParameter("id", activity.mFlashSaleData.config.id);
        uriBuilder.appendQueryParameter("goods_id", productId);
        uriBuilder.appendQueryParameter("ot", "json");

        ShopResponseHandler handler = new ShopResponseHandler<FlashSaleAddResult>() {
            @Override
            public void success(FlashSaleAddResult flashSaleAddResult) {
                // Only a true data.result counts as joined. Any other reply, including a null
                // body, reverts the item through cancelWaitList.
                if (flashSaleAddResult != null && flashSaleAddResult.data != null && flashSaleAddResult.data.result) {
                    new FlashSaleJoinWaitSucceedDialog.Builder(getActivity()).create().showDialog();
                } else {
                    cancelWaitList(productId);
                }
            }

            @Override
            public void error(String requestUrl) {
                cancelWaitList(productId);
            }
        };
        Request joinWaitReq = new ApiRequest<FlashSaleAddResult>(uriBuilder.toString(), FlashSaleAddResult.class, handler);
        joinWaitReq.setTag(TAG);
        RequestManager.getInstance().add(joinWaitReq);
    }

    @Override
    public void cancelWaitList(String goodsId) {
        updateProductData(goodsId, -1, 1, -1, false);
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void goToCart(String productId) {
        if (!isActivityAlive()) {
            return;
        }
        // Opens the cart with stack set to true; productId is not used in the navigation.
        if (isAdded() && getActivity() != null) {
            boolean stack = true;
            CartNavigator.INSTANCE.openCart(getActivity(), stack);
        }
    }

    /**
     * One-shot flag that limits requestStatus to the first qualifying progress update.
     */
    private boolean isFirstStatus = true;

    /**
     * Asks the server whether the user may join the wait list for a product that stopped without a
     * url. A true result sets status 1 and opens the join dialog with this fragment as its
     * listener; any other reply shows sold out and sets status 4. Request errors change nothing.
     */
    private void showJoinRequest(String product, final String productName, final String productIcon) {
        if (!isActivityAlive()) {
            return;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        if (activity.mFlashSaleData == null
                || activity.mFlashSaleData.config == null ||
                TextUtils.isEmpty(product)) {
            return;
        }
        final String activityId = activity.mFlashSaleData.config.id;
        Uri.Builder uriBuilder = Uri.parse(ConnectionHelper.getShowJoinUrl()).buildUpon();
        uriBuilder.appendQueryParameter("jsonpcallback", "1");
        uriBuilder.appendQueryParameter("id", activity.mFlashSaleData.config.id);
        uriBuilder.appendQueryParameter("goods_id", product);
        uriBuilder.appendQueryParameter("ot", "json");
        ShopResponseHandler handler = new ShopResponseHandler<FlashSaleShowJoinResult>() {
            @Override
            public void success(FlashSaleShowJoinResult flashSaleShowJoinResult) {
                if (flashSaleShowJoinResult != null && flashSaleShowJoinResult.data != null && flashSaleShowJoinResult.data.result) {
                    updateProductData(product, -1, 1, -1, false);
                    if (flashSaleAdapter != null) {
                        flashSaleAdapter.notifyDataSetChanged();
                    }
                    new FlashSaleJoinWaitListDialog.Builder(getActivity(), FlashSaleFragment.this)
                            .setProductId(product)
                            .setProductName(productName)
                            .setImgUrl(productIcon)
                            .create()
                            .showDialog();
                    // The stored value has the form "wts_in_<sale id>=1", which checkCookie later
                    // searches for; the sold-out branch stores "=0" instead.
                    PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "wts_in_" + activityId + "=1");
                    // The expiry is in seconds: the current epoch second plus 86400, one day
                    // ahead.
                    PrefUtils.putLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
                } else {
                    // show sold out dialog and then update view status
                    new FlashSaleSoldOutDialog.Builder(getActivity()).create().showDialog();
                    updateProductData(product, -1, 4, -1, false);
                    if (flashSaleAdapter != null) {
                        flashSaleAdapter.notifyDataSetChanged();
                    }
                    PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "wts_in_" + activityId + "=0");
                    PrefUtils.putLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
                }
            }

            @Override
            public void error(String requestUrl) {
            }
        };
        Request joinReq = new ApiRequest<FlashSaleShowJoinResult>(uriBuilder.toString(), FlashSaleShowJoinResult.class, handler);
        joinReq.setTag(TAG);
        RequestManager.getInstance().add(joinReq);
    }

    /**
     * Fetches the per-item wait-list status for the current sale and applies it through
     * updateViewProgressStatus; errors are ignored.
     */
    private void requestStatus() {
        if (!isActivityAlive()) {
            return;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        if (activity.mFlashSaleData == null
                || activity.mFlashSaleData.config == null) {
            return;
        }
        Uri.Builder uriBuilder = Uri.parse(ConnectionHelper.getStatusUrl()).buildUpon();
        uriBuilder.appendQueryParameter("jsonpcallback", "1");
        uriBuilder.appendQueryParameter("ot", "json");
        uriBuilder.appendQueryParameter("id", activity.mFlashSaleData.config.id);
        ShopResponseHandler handler = new ShopResponseHandler<FlashSaleStatusResult>() {
            @Override
            public void success(FlashSaleStatusResult flashSaleStatusResult) {
                if (flashSaleStatusResult != null && flashSaleStatusResult.data != null && flashSaleStatusResult.data.allstatus != null) {
                    updateViewProgressStatus(flashSaleStatusResult.data.allstatus);
                }
            }

            @Override
            public void error(String requestUrl) {
            }
        };
        Request statusReq = new ApiRequest<FlashSaleStatusResult>(uriBuilder.toString(), FlashSaleStatusResult.class, handler);
        statusReq.setTag(TAG);
        RequestManager.getInstance().add(statusReq);
    }

    /**
     * Returns true when there is no sale data or no stored cookie. Returns false only when a
     * cookie exists without "wts_in_<id>=1" for the current sale.
     */
    private boolean checkCookie() {
        if (!isActivityAlive()) {
            return true;
        }
        FlashSaleActivity activity = (FlashSaleActivity) getActivity();
        if (activity.mFlashSaleData == null
                || activity.mFlashSaleData.config == null) {
            return true;
        }
        String cookie = PrefUtils.getString(ShopApp.getInstance(), "pref_flash_sale_cookie", "");
        if (TextUtils.isEmpty(cookie)) {
            return true;
        }

        if (!cookie.contains("wts_in_" + activity.mFlashSaleData.config.id + "=1")) {
            return false;
        }

        return true;
    }

    /**
     * Writes each entry's status and expiretime into the matching item. Every entry with a
     * positive expiretime restarts the countdown, so only one timer runs at a time.
     */
    public void updateViewProgressStatus(HashMap<String, FlashSaleStatusResult.Product> status) {
        for (Map.Entry<String, FlashSaleStatusResult.Product> entry : status.entrySet()) {
            FlashSaleStatusResult.Product product = entry.getValue();
            if (product != null) {
                // Starting the countdown before the value is written is harmless, because its
                // first tick comes a second later.
                if (product.expiretime > 0) {
                    startCheckCountDown();
                }
                updateProductData(entry.getKey(), -1, product.status, product.expiretime, false);
            }
        }
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any running timer with one that lasts Integer.MAX_VALUE milliseconds, about 24.8
     * days, and ticks every 1000 ms.
     */
    private void startCheckCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // No real sku id is passed, so each item falls into the timerTask branch and its
                // expiretime drops by one on each tick.
                updateProductData("", -1, -1, -1, true);
                if (flashSaleAdapter != null) {
                    flashSaleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Updates the first item whose goodsId matches skuId ignoring case. A negative processWidth or
     * status, or an expiretime of zero or less, leaves that field unchanged. When timerTask is
     * set, the items before the match with an expiretime of 0 or more lose one; for example 1
     * becomes 0 and then -1, after which it stops. Items after the match are not visited.
     */
    private void updateProductData(String skuId, int processWidth, int status, long expiretime, boolean timerTask) {
        if (mGroup == null || mGroup.vercatData == null) {
            return;
        }

        for (FlashSaleOpenBuyInfoResult.VercatDatum vercatDatum : mGroup.vercatData) {
            if (vercatDatum.goodsId.equalsIgnoreCase(skuId)) {
                if (processWidth >= 0) {
                    vercatDatum.progress = processWidth;
                }
                if (status >= 0) {
                    vercatDatum.status = status;
                }
                // Applies the same status cap as updateViewProgressInfo when progress reaches 100.
                if (processWidth == 100 && vercatDatum.status > 4) {
                    vercatDatum.status = 4;
                }

                if (expiretime > 0) {
                    vercatDatum.expiretime = expiretime;
                }

                // Stops at the matched item, so a timer pass never decrements items after it.
                break;
            } else {
                if (timerTask && vercatDatum.expiretime >= 0) {
                    vercatDatum.expiretime -= 1;
                }
            }
        }
    }
}
