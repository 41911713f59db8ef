/*
 * Shows one product group of a pre-order sale as a list and drives its buying flow by polling.
 * initData picks the group from the host PreOrderActivity and fills the RecyclerView adapter. Once
 * server time has reached the sale's start, it calls hdInfoProgress, which polls progress and
 * repeats through loopUpdateProgress until updateViewProgressInfo reports that polling may stop.
 * Adapter callbacks such as buyNow start a second poll, hdGet repeated through loopHdGet, which
 * retries until a purchase link arrives (then addCartRequest adds the item to the cart) or the
 * product has ended. Both polls, the status requests and a one-second countdown write into the
 * shared mGroup.vercatData and then refresh the adapter; onDestroy sets isDestory and cancels the
 * pending runnables and the timer.
 */
package com.mi.global.shopcomponents.preorder;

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

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleHdGetResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import account.AccountManager;
import app.badge.CartBadgeManager;
import app.cart2.CartNavigator;
import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;
import app.thread.MainThreadHandler;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtils;

/**
 * Receives the list's button callbacks from FlashSaleProductListAdapter and answers them with
 * network requests, each tagged with TAG.
 */
public class PreOrderFragment extends BaseFragment implements FlashSaleProductListAdapter.FlashSaleBtnClickListener{
    private static final String TAG = "PreOrderFragment";
    /**
     * The group shown, taken by index from the activity's groups in initData; its vercatData
     * entries are the per-product rows that every update method edits in place.
     */
    public FlashSaleOpenBuyInfoResult.Group mGroup;
    /**
     * Created in initData only when the group has products; until then it is null, which is why
     * each refresh checks it first.
     */
    public FlashSaleProductListAdapter flashSaleAdapter;
    View rootView;
    RecyclerView rvProductList;
    CamphorTextView tvDeliverTo;
    /**
     * Index into the activity's group list, read from the "group_position" argument; stays -1 when
     * the fragment has no arguments.
     */
    private int mGroupId = -1;
    /**
     * Cleared after the first status request, so updateViewProgressInfo calls requestStatus at
     * most once per fragment instance.
     */
    private boolean isFirstStatus = true;

    /**
     * Built on the first buyNow and reused; it stays shown while hdGet retries and is dismissed
     * once handleHdGetData sees a link or an end state.
     */
    private FlashSaleWaitDialog flashSaleWaitDialog ;

    /**
     * Delay between progress polls in milliseconds, 1000 until the server supplies an interval.
     */
    private long hdInfoIntervalTime = 1000;
    private CountDownTimer mCountDownTimer;

    /**
     * Created once by loopUpdateProgress and reused, so cancel and post always act on the same
     * instance.
     */
    private Runnable hdInforRunnable;
    /**
     * Replaced on each loopHdGet call, so only the latest scheduled retry can be cancelled.
     */
    private Runnable hdGetRunnable;
    /**
     * Set in onDestroy; both loop methods check it before posting, so a response arriving
     * afterwards does not schedule another poll.
     */
    private boolean isDestory = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated, so the layout is
        // inflated only once per fragment instance.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_pre_order,container,false);
        }
        return rootView;
    }



    @Override
    public void onProtectClicked(String url) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
        if(mCountDownTimer!=null){
            // Without this cancel the countdown would keep ticking each second and refreshing the
            // adapter after destruction.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        cancelLoopHdGet();
        MainThreadHandler.cancel(hdInforRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }


    private void initData(){

        // Returns before any cast or lookup when the host activity is gone.
        if(!isActivityAlive()){
            return;
        }
        PreOrderActivity activity = (PreOrderActivity) getActivity();

        Bundle bundle = getArguments();
        if(bundle!=null){
            // A bundle without the key yields 0, the default of Bundle.getInt.
            mGroupId = bundle.getInt("group_position");
        }

        if(activity.getGroups()!=null){
            mGroup = activity.getGroups().get(mGroupId);
            if(mGroup!=null){
                // Nothing is set up for a group without products: no title, no adapter and no
                // polling.
                if(null!=mGroup.vercatData&&mGroup.vercatData.size()!=0){
                    activity.setTitle(mGroup.productName+" - "+getString(R.string.pre_order_title));
                    rvProductList = rootView.findViewById(R.id.rv_product_list);
                    rvProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    flashSaleAdapter = new FlashSaleProductListAdapter(getActivity(), mGroup.productName,this);
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.flash_sale_list_header,null);
                    // Binds annotated fields of this fragment to views inside the header, which
                    // the adapter shows as its first row.
                    ButterKnife.bind(PreOrderFragment.this,headView);
                    flashSaleAdapter.setHeaderView(headView);
                    // The footer and its recommended goods are added only when the group has
                    // recommendations.
                    if(mGroup.recommandGoods!=null&&mGroup.recommandGoods.size()!=0){
                        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.flash_sale_list_footer,null);
                        flashSaleAdapter.setFooterView(footer);
                        flashSaleAdapter.setRecommandData(mGroup.recommandGoods);
                    }
                    rvProductList.setAdapter(flashSaleAdapter);
                    flashSaleAdapter.setData(mGroup.vercatData);

                    // Progress polling starts only once the server time has reached the sale's
                    // pbStartTime; before that the list shows the static data alone.
                    if(activity.mServerTime >= activity.getFlashSaleData().config.pbStartTime){
                        hdInfoProgress();
                    }
                }
            }
        }
    }

    public void setDeliveryAddress(String address){
        // Joins the deliver_to string and the address with one space.
        tvDeliverTo.setText(getString(R.string.deliver_to) + " " + address);
    }

    /**
     * Schedules the next hdInfoProgress after hdInfoIntervalTime; cancelling first keeps at most
     * one progress poll pending.
     */
    private void loopUpdateProgress() {
        if (hdInforRunnable == null) {
            hdInforRunnable = new Runnable() {
                @Override
                public void run() {
                    hdInfoProgress();
                }
            };
        }
        MainThreadHandler.cancel(hdInforRunnable);
        if(!isDestory){
            MainThreadHandler.postDelayed(hdInforRunnable, hdInfoIntervalTime);
        }
    }


    /**
     * Schedules hdGet after intervalTime milliseconds with the same arguments, so each retry asks
     * about the same product and keeps the insurance and delay for the later cart request.
     */
    private void loopHdGet(int intervalTime, final String productId, final String productName, final String productIcon, final String storageParam, final boolean hasWaitCnt
            , final FlashSaleOpenBuyInfoResult.Insurance insurance, final long delay) {
        // Any pending runnable is cancelled and a new one is built with this call's arguments.
        cancelLoopHdGet();
        hdGetRunnable = new Runnable() {
            @Override
            public void run() {
                hdGet(productId, productName, productIcon, hasWaitCnt, storageParam, insurance, delay);
            }
        };
        // The pending runnable was cancelled above, as in loopUpdateProgress. Once destroyed,
        // nothing is reposted.
        if(!isDestory){
            MainThreadHandler.postDelayed(hdGetRunnable, intervalTime);
        }
    }

    /**
     * Cancels the pending hdGet retry if one was ever created; always returns true.
     */
    private boolean cancelLoopHdGet() {
        if (hdGetRunnable != null) {
            MainThreadHandler.cancel(hdGetRunnable);
        }
        return true;
    }

    /**
     * Sends one progress request; its handler decides whether to schedule another through
     * loopUpdateProgress.
     */
    public void hdInfoProgress(){
        Uri.Builder builder = Uri.parse(ConnectionHelper.getHdInfoUrl()).buildUpon();
        builder.appendQueryParameter("version", "2.0");
        builder.appendQueryParameter("source", "presales");

        final ShopResponseHandler handler = new ShopResponseHandler<FlashSaleHDInfoResult>() {
            @Override
            public void success(FlashSaleHDInfoResult result) {
                // Inverted from updateViewProgressInfo, which returns true when polling may stop.
                // A null result or status leaves this false, so the poll ends there.
                boolean needLoop = false;
                if (null != result && result.status != null){
                    HashMap<String, FlashSaleHDInfoResult.Product> all = result.status;
                    needLoop = !updateViewProgressInfo(all);
                }
                if(needLoop){
                    // A non-positive interval keeps the previous delay; an intervalTime of 5 sets
                    // 5000 ms.
                    long internalTime = result.intervalTime;
                    if (internalTime > 0) {
                        hdInfoIntervalTime = internalTime * 1000;
                    }
                    loopUpdateProgress();
                }
            }

            @Override
            public void error(String message) {
                // A failed request retries after the current interval, with no limit while the
                // fragment lives.
                loopUpdateProgress();
            }
        };
        ApiRequest<FlashSaleHDInfoResult> request = new ApiRequest<>(builder.toString(), FlashSaleHDInfoResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * Copies server progress into matching rows and returns true only when polling may stop. The
     * local needLoop starts true for a non-empty map and is cleared by any matched product that
     * has started or not yet stopped; so it stays true when each matched product has hdstop true
     * and hdstart false, or when nothing matches. Even then the method returns false while
     * hdInforRunnable is null, so the first call from initData always leads to one more poll.
     */
    public boolean updateViewProgressInfo(HashMap<String, FlashSaleHDInfoResult.Product> hdInfos) {
        if (hdInfos != null) {
            if (mGroup != null && mGroup.vercatData != null) {
                boolean needLoop = hdInfos.entrySet().iterator().hasNext();
                for (Map.Entry<String, FlashSaleHDInfoResult.Product> entry : hdInfos.entrySet()) {
                    FlashSaleHDInfoResult.Product info = entry.getValue();
                    if (info != null) {
                        for (FlashSaleOpenBuyInfoResult.VercatDatum datum : mGroup.vercatData) {
                            // Keys are matched ignoring case; only the first matching row is
                            // updated before the search stops.
                            if (datum.goodsId.equalsIgnoreCase(entry.getKey())) {

                                if (info.progress >= 0) {
                                    datum.progress = info.progress;
                                }

                                // Progress 100 lowers any status above 4 to 4; status 5 becomes 4,
                                // while status 3 stays.
                                if(info.progress == 100 && datum.status > 4){
                                    datum.status = 4;
                                }

                                // The product has started or has not stopped, so polling must go
                                // on.
                                if (info.hdstart || !info.hdstop) {
                                    needLoop = false;
                                } else {
                                    // The product has ended: one status request is sent for a row
                                    // with a wait count, but only for a logged-in user whose
                                    // stored cookie check passes.
                                    if (isFirstStatus && datum.hasWaitCnt && AccountManager.getInstance().isLogin() && checkCookie()) {
                                        isFirstStatus = false;
                                        requestStatus();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // A single refresh after all entries, and only when the map had entries.
                if (flashSaleAdapter != null && hdInfos.size() > 0) {
                    flashSaleAdapter.notifyDataSetChanged();
                }
                if (needLoop){
                    // Cancels any pending poll so that nothing scheduled earlier runs again.
                    if(hdInforRunnable!=null){
                        MainThreadHandler.cancel(hdInforRunnable);
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Asks the server whether the user may join the wait list for an ended product, then shows
     * either the join dialog or the sold-out dialog and stores the answer for checkCookie.
     */
    private void showJoinRequest(final String productId, final String productName, final String productIcon) {
        if(!isActivityAlive()){
            return;
        }
        PreOrderActivity activity = (PreOrderActivity) getActivity();
        if(activity.getFlashSaleData()==null||activity.getFlashSaleData().config==null){
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        // Captured so the handler can build the stored value without going back to the activity.
        final String activityId = activity.getFlashSaleData().config.id;

        Uri.Builder builder = Uri.parse(ConnectionHelper.getShowJoinUrl()).buildUpon();
        builder.appendQueryParameter("jsonpcallback", "1");
        builder.appendQueryParameter("id", activity.getFlashSaleData().config.id);
        builder.appendQueryParameter("goods_id", productId);
        builder.appendQueryParameter("ot", "json");

        final ShopResponseHandler handler = new ShopResponseHandler<FlashSaleShowJoinResult>() {
            @Override
            public void success(FlashSaleShowJoinResult result) {
                if (null != result && null != result.data && result.data.result) {
                    new FlashSaleJoinWaitListDialog.Builder(getActivity(), PreOrderFragment.this)
                            .setProductId(productId)
                            .setProductName(productName)
                            .setImgUrl(productIcon)
                            .create().showDialog();
                    // The stored value is "wts_in_<id>=1", which checkCookie looks for; the expiry
                    // is in seconds, 86400 (one day) after now.
                    PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "wts_in_" + activityId + "=1");
                    PrefUtils.putLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
                } else {
                    new FlashSaleSoldOutDialog.Builder(getActivity()).create().showDialog();
                    // Marks the row with status 4, the same value the sold-out branch of
                    // handleHdGetData sets.
                    updateProductData(productId, -1, 4, -1, false);
                    if (flashSaleAdapter != null) {
                        flashSaleAdapter.notifyDataSetChanged();
                    }
                    // Storing "=0" makes checkCookie return false for this sale, so later progress
                    // polls do not send requestStatus for it.
                    PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "wts_in_" + activityId + "=0");
                    PrefUtils.putLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", System.currentTimeMillis() / 1000 + 24 * 60 * 60);
                }
            }

            // Errors are dropped: no dialog, no retry, and the stored value is left as it was.
            @Override
            public void error(String message) {
            }
        };
        ApiRequest<FlashSaleShowJoinResult> request = new ApiRequest<>(builder.toString(), FlashSaleShowJoinResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }



    /**
     * Fetches per-product status for the whole sale by its config id and hands the map to
     * updateViewProgressStatus.
     */
    private void requestStatus() {
        if(!isActivityAlive()){
            return;
        }
        PreOrderActivity activity = (PreOrderActivity) getActivity();
        if(activity.getFlashSaleData()==null||activity.getFlashSaleData().config==null){
            return;
        }
        Uri.Builder builder = Uri.parse(ConnectionHelper.getStatusUrl()).buildUpon();
        builder.appendQueryParameter("jsonpcallback", "1");
        builder.appendQueryParameter("ot", "json");
        builder.appendQueryParameter("id", activity.getFlashSaleData().config.id);

        final ShopResponseHandler handler = new ShopResponseHandler<FlashSaleStatusResult>() {
            @Override
            public void success(FlashSaleStatusResult result) {
                if (null != result && null != result.data && null != result.data.allstatus) {
                    updateViewProgressStatus(result.data.allstatus);
                }
            }

            @Override
            public void error(String message) {
            }
        };
        ApiRequest<FlashSaleStatusResult> request = new ApiRequest<>(builder.toString(), FlashSaleStatusResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * Applies status and expire time to each matching row, leaving progress alone, then refreshes
     * once. The map must not be null; requestStatus checks that before calling.
     */
    public void updateViewProgressStatus(HashMap<String, FlashSaleStatusResult.Product> status) {
        for (Map.Entry<String, FlashSaleStatusResult.Product> entry : status.entrySet()) {
            FlashSaleStatusResult.Product datum = entry.getValue();
            if(datum!=null){

                // Each entry with a positive expire time restarts the countdown, since
                // startCheckCountDown cancels the running timer; one timer runs however many
                // entries have one.
                if(datum.expiretime > 0){
                    startCheckCountDown();
                }
                updateProductData(entry.getKey(), -1, datum.status, datum.expiretime, false);
            }
        }
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Updates the row whose goodsId matches productId, ignoring case; -1 for progress or status,
     * or a non-positive expiretime, leaves that field unchanged. Returns the matched row's
     * hasWaitCnt, or false when no row matches.
     */
    private boolean updateProductData(String productId, int progress, int status, long expiretime, boolean countdown) {
        boolean isWaitCnt = false;
        if (mGroup != null) {
            if (mGroup.vercatData != null) {
                for (FlashSaleOpenBuyInfoResult.VercatDatum datum : mGroup.vercatData) {
                    if (datum.goodsId.equalsIgnoreCase(productId)) {
                        if (progress >= 0) {
                            datum.progress = progress;
                        }
                        if (status >= 0) {
                            datum.status = status;
                        }
                        // Checked after the status write, so a status passed in above 4 is also
                        // clamped when progress is 100.
                        if(progress == 100 && datum.status > 4){
                            datum.status = 4;
                        }
                        isWaitCnt = datum.hasWaitCnt;

                        if (expiretime > 0) {
                            datum.expiretime = expiretime;
                        }
                        break;
                    }else{

                        // With countdown true, each row before a match loses one from expiretime.
                        // startCheckCountDown passes an empty id, so each row whose goodsId is not
                        // empty is decremented; an expiretime of 2 goes to 1, then 0, then -1 and
                        // stays there.
                        if (countdown) {
                            if(datum.expiretime >= 0){
                                datum.expiretime = datum.expiretime - 1;
                            }
                        }
                    }
                }
            }
        }

        return isWaitCnt;
    }

    /**
     * Replaces any running countdown with one that ticks every second; it lasts Integer.MAX_VALUE
     * milliseconds, about 24.8 days, and is stopped earlier by onDestroy or by the next call here.
     */
    private void startCheckCountDown(){

        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // An empty id matches no non-empty goodsId, so this call only decrements expire
                // times by one per tick.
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

    @Override
    public void joinWaitList(String id) {
        // Returns before the status change when the activity is gone, the sale config is missing
        // or the id is empty.
        if(!isActivityAlive()){
            return;
        }
        PreOrderActivity activity = (PreOrderActivity) getActivity();
        if(activity.getFlashSaleData()==null
                ||activity.getFlashSaleData().config==null
                ||TextUtils.isEmpty(id)){
            return;
        }

        // Status 2 is set before the request so the list updates at once. A failed result does
        // not revert it; a network error does.
        updateProductData(id, -1, 2, -1, false);
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }

        Uri.Builder builder = Uri.parse(ConnectionHelper.getJoinWaitUrl()).buildUpon();
        builder.appendQueryParameter("jsonpcallback", "1");
        builder.appendQueryParameter("id", activity.getFlashSaleData().config.id);
        builder.appendQueryParameter("goods_id", id);
        builder.appendQueryParameter("ot", "json");

        final ShopResponseHandler handler = new ShopResponseHandler<FlashSaleAddResult>() {
            @Override
            public void success(FlashSaleAddResult result) {
                // Only a true result shows the success dialog; other results show nothing.
                if (null != result && null != result.data && result.data.result) {

                    new FlashSaleJoinWaitSucceedDialog.Builder(getActivity()).create().showDialog();
                }
            }

            @Override
            public void error(String message) {
                cancelWaitList(id);
            }
        };
        ApiRequest<FlashSaleAddResult> request = new ApiRequest<>(builder.toString(), FlashSaleAddResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    @Override
    public void cancelWaitList(String id) {
        // Local only: sets the row's status back to 1 and refreshes, without any request;
        // joinWaitList's error path uses it to undo status 2.
        updateProductData(id, -1, 1, -1, false);
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void goToCart(String productId) {
        if(!isActivityAlive()){
            return;
        }
        // The cart opens with merging turned off.
        if (isAdded() && getActivity() != null) {
            boolean needMergeCart = false;
            CartNavigator.INSTANCE.openCart(getActivity(), needMergeCart);
        }
    }

    @Override
    public void buyNow(final String productId, final String productName, final String productIcon, final boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance, long delay) {

        if(!isActivityAlive()){
            return;
        }
        // Without a login the activity's account flow is opened and nothing is requested.
        if (!AccountManager.getInstance().isLogin()) {
            ((PreOrderActivity)getActivity()).gotoAccount();
            return;
        }

        if(flashSaleWaitDialog == null){
            flashSaleWaitDialog =  new FlashSaleWaitDialog.Builder(getActivity()).create();
        }
        flashSaleWaitDialog.showDialog();
        // Drops any retry still pending from an earlier tap before this product's first request
        // goes out directly.
        cancelLoopHdGet();

        // The first attempt carries an empty storageParam.
        hdGet(productId,productName,productIcon,hasWaitCnt,"",insurance,delay);
    }

    private void hdGet(final String productId,final String productName,final String productIcon,final boolean hasWaitCnt,final String storageParam,final FlashSaleOpenBuyInfoResult.Insurance insurance,final long delay) {


        // The query sets addcart 1, source presales, version 2.0, an empty storage value, and dnw,
        // today's date written as day, month and four-digit year without separators.
        Uri.Builder builder = Uri.parse(ConnectionHelper.getHdGetUrl()).buildUpon();
        builder.appendQueryParameter("source", "presales");
        builder.appendQueryParameter("product", productId);
        builder.appendQueryParameter("addcart", "1");
        builder.appendQueryParameter("m","2");
        builder.appendQueryParameter("storage", "");
        builder.appendQueryParameter("version", "2.0");
        builder.appendQueryParameter("fk", "0");
        builder.appendQueryParameter("dnw", new SimpleDateFormat("ddMMyyyy").format(new Date()));
        builder.appendQueryParameter("jsonpcallback","hdcontrol");




        final ShopResponseHandler handler = new ShopResponseHandler<FlashSaleHdGetResult>() {
            @Override
            public void success(FlashSaleHdGetResult result) {
                boolean needLoop = false;
                if (result != null && result.status != null) {
                    // handleHdGetData returns true once it has acted on a link or an end state;
                    // then no retry is scheduled.
                    needLoop = handleHdGetData(result.status, productId, productName, productIcon, hasWaitCnt, insurance, delay);
                }

                // No purchase link and no end state yet, so retry. intervalTime 2 gives 2000 ms;
                // otherwise 5000 ms is used. A network error retries with no delay.
                if (!needLoop) {
                    int internalTime = 5000;
                    if (result != null && result.intervalTime > 0) {
                        internalTime = result.intervalTime * 1000;
                    }
                    loopHdGet(internalTime, productId, productName, productIcon, storageParam, hasWaitCnt, insurance, delay);
                }
            }

            @Override
            public void error(String message) {
                loopHdGet(0, productId, productName, productIcon, storageParam, hasWaitCnt, insurance, delay);
            }
        };
        ApiRequest<FlashSaleHdGetResult> request = new ApiRequest<>(builder.toString(), FlashSaleHdGetResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * Looks for the entry whose key equals productId exactly, with case counting, unlike
     * updateProductData. A non-empty hdurl leads to the cart request; a stopped sale (hdstop true,
     * hdstart false) leads to the wait-list check or the sold-out dialog. Anything else returns
     * false so hdGet retries, and the wait dialog stays open.
     */
    private boolean handleHdGetData(HashMap<String, FlashSaleHdGetResult.Product> hdGetes, String productId, String productName, String productIcon, boolean hasWaitCnt, FlashSaleOpenBuyInfoResult.Insurance insurance, long delay) {
        boolean stopLoop = false;
        for (HashMap.Entry<String, FlashSaleHdGetResult.Product> t : hdGetes.entrySet()) {
            FlashSaleHdGetResult.Product info = t.getValue();
            if (info != null) {
                if(productId.equals(t.getKey())){

                    if (!TextUtils.isEmpty(info.hdurl)) {
                        stopLoop = true;
                        cancelLoopHdGet();

                        String productIdNew = productId;

                        if(insurance!=null&&insurance.isCheckInsurance){
                            // With insurance checked, the id sent to the cart bundles both items:
                            // product "P1" with insurance goods "I9" becomes "P1_I9-777-1-P1".
                            productIdNew = productId+"_"+insurance.goods_id+"-777-1-"+productId;
                        }

                        // The delay from the adapter is carried to the cart request, which sets it
                        // as the request time.
                        addCartRequest(productIdNew, info.hdurl, productName, delay);
                        if(flashSaleWaitDialog!=null){
                            flashSaleWaitDialog.dismissDialog();
                        }



                        break;
                    } else if (!info.hdstart && info.hdstop) {
                        stopLoop = true;
                        cancelLoopHdGet();
                        if(flashSaleWaitDialog!=null){
                            flashSaleWaitDialog.dismissDialog();
                        }
                        // Products with a wait count get the join check from showJoinRequest;
                        // others are marked sold out with status 4 at once.
                        if (hasWaitCnt) {
                            showJoinRequest(productId, productName, productIcon);
                        } else {
                            new FlashSaleSoldOutDialog.Builder(getActivity()).create().showDialog();
                            updateProductData(productId, -1, 4, -1, false);

                        }


                        break;
                    }
                }

            }
        }
        // The refresh runs even when no entry matched.
        if (flashSaleAdapter != null) {
            flashSaleAdapter.notifyDataSetChanged();
        }
        return stopLoop;

    }

    /**
     * Builds the cart URL through ConnectionHelper, passing presales_bigtap as source only when
     * url is non-empty, and sends it with ApiRequest2. On success the cart badge count rises by
     * one and, when a purchase link was used, the success screen opens with the group's
     * recommendations; otherwise a toast is shown.
     */
    public void addCartRequest(String mProductId, String url, final String colorName, long delay) {

        if(TextUtils.isEmpty(mProductId)){
            return;
        }

        String requestUrl = ConnectionHelper.buildAddCartUrl(ConnectionHelper.getCartBaseUrl(), mProductId, "", "", "1",
                TextUtils.isEmpty(url) ? "" : "presales_bigtap", url,"");



        final String urlData = url;
        final ShopResponseHandler mHanler = new ShopResponseHandler<CartAddResult>() {
            @Override
            public void success(CartAddResult result) {
                Log.d(TAG, "addCartSuccess");
                // A response arriving after the activity is gone updates neither the badge nor the
                // screen.
                if(!isActivityAlive()){
                    return;
                }

                CartBadgeManager.INSTANCE.updateCount(CartBadgeManager.INSTANCE.getCount() + 1);

                // The success screen needs both the link used for the purchase and the group;
                // without either only the toast appears.
                if(!TextUtils.isEmpty(urlData)&&mGroup!=null){
                    Intent intent = new Intent(getActivity(),PreOrderSuccessActivity.class);
                    intent.putExtra("extra_flash_sale_success_title",mGroup.productName);
                    intent.putExtra("extra_flash_sale_success_name",colorName);
                    intent.putParcelableArrayListExtra("extra_flash_sale_success_recommend",mGroup.recommandGoods);
                    startActivity(intent);
                }else{
                    ToastUtils.show(getActivity(), getString(R.string.add_cart_success),Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void error(String message) {
                // Errors fall back to ShopResponseHandler's own handling; nothing here changes
                // state.
                super.error(message);

            }
        };
        ApiRequest2<CartAddResult> request = new ApiRequest2<>(requestUrl, CartAddResult.class, mHanler);
        request.setRequestTime(delay);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * Returns true whenever it cannot check (activity gone, no config, nothing stored). It returns
     * false only when a stored value lacks "wts_in_<id>=1".
     */
    private boolean checkCookie(){
        if(!isActivityAlive()){
            return true;
        }
        PreOrderActivity activity = (PreOrderActivity) getActivity();
        String flashSaleCookie;

        if(activity.getFlashSaleData()==null||activity.getFlashSaleData().config==null){
            return true;
        }

        flashSaleCookie = PrefUtils.getString(ShopApp.getInstance(), "pref_flash_sale_cookie", "");
        if(TextUtils.isEmpty(flashSaleCookie)){
            return true;
        }

        // A substring test: with config id 12, a stored "wts_in_12=1" returns true and
        // "wts_in_12=0" returns false.
        if (flashSaleCookie.contains("wts_in_" + activity.getFlashSaleData().config.id + "=1")) {
            return true;
        } else {
            return false;
        }
    }

}
