/*
 * Hosts a WebView for shop pages and routes the URLs it is given, either into native screens or
 * into the page itself. onCreateView inflates the layout and then calls init, which reads the
 * "url" argument and tries a chain of handlers (search, community, order list, React, router,
 * external apps). Each handler may open another screen and finish a hosting WebActivity; if none
 * takes the URL, it is rewritten and loaded after the session cookies are synced. While browsing,
 * WebViewClientImpl sends each navigation through a similar chain, and FileChooserChromeClient
 * relays progress, titles and upload requests to an image picker. Results from the screens it
 * opens come back through onActivityResult, which matches the request codes and uses shared state
 * such as orderId, siteUrl, the chooser callbacks and needClearHistory.
 */
package com.mi.global.shop.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.mi.log.Logger;
import com.mi.global.bbs.ui.MainActivity;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.CheckoutActivity;
import com.mi.global.shop.activity.MainTabActivity;
import com.mi.global.shop.activity.OTExActivity;
import com.mi.global.shop.activity.OrderListAcitvity;
import com.mi.global.shop.activity.OrderViewActivity;
import com.mi.global.shop.activity.ReviewListAcitvity;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.offline.ResourceInterceptor;
import com.mi.global.shop.buy.ConfirmActivity;
import com.mi.global.shop.state.ImageSelectionState;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.imageselector.ImageSelector;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.newmodel.sync.RouterModel;
import com.mi.global.shop.zalbelor.activity.ZalbeLorActivity;
import com.mi.global.shop.zalbelor.net.UrlConfig;
import com.mi.global.shop.react.activity.BaseReactActivity;
import com.mi.global.shop.react.bundle.ReactPageManager;
import com.mi.global.shop.search.SearchActivity;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.AesHelper;
import com.mi.global.shop.util.DownloadUtil;
import com.mi.global.shop.util.FileUtils;
import com.mi.global.shop.util.LocationUtils;
import com.mi.global.shop.util.RouterUtils;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.UrlHelper;
import com.mi.global.shop.webview.ShopWebChromeClient;
import com.mi.global.shop.webview.ShopWebViewClient;
import com.mi.global.shop.webview.WebViewHelper;
import com.mi.global.shop.webview.WebViewHelper2;
import com.mi.global.shop.widget.BaseWebView;
import com.mi.global.shop.widget.CommonButton;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.EmptyLoadingViewPlus;
import com.mi.global.shop.widget.dialog.CustomCloseDialog;
import com.mi.global.shop.widget.dialog.GoogleCommentDialog;
import com.mi.global.shop.widget.dialog.PermissionDialogs;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.util.TaskExecutor;
import com.mi.util.ToastUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Implements the retry button's click listener, the Facebook share callback for shareDialog
 * results, and an AccountManager listener that copies login and user-info cookies into the
 * WebView.
 */
@SuppressLint("ValidFragment")
public class WebFragmentV2 extends Fragment implements View.OnClickListener, FacebookCallback, AccountManager.AccountListener {
    /**
     * Set when a navigation hits the India buy-confirm path. If ConfirmActivity later returns no
     * data, onActivityResult uses it to open that order's view page.
     */
    private String orderId;
    /**
     * The part of the confirm URL before the confirm path. onActivityResult only builds the
     * order-view URL from siteUrl and orderId when this is non-null.
     */
    private String siteUrl;
    /**
     * Read once when the fragment is constructed and not refreshed. Its negation is passed to
     * ResourceInterceptor as the offline flag, so a connection change after creation is not seen
     * here.
     */
    private boolean networkConnected = AesHelper.DefaultPrefsBase.isNetWorkConnected(ShopApp.getInstance());
    /**
     * Static, so it is shared by every instance. onPageStarted writes it, and getCurrentUrl falls
     * back to it when the WebView reports no URL.
     */
    public static String lastPageUrl = "";
    protected ProgressBar progressBar;
    private View rootView;
    private Activity activity;
    public LinearLayout retryContainer;
    public FrameLayout webViewContainer;
    public ImageView netUnaccessImg;
    public CustomTextView netAccessText;
    public CommonButton retryButton;
    /**
     * Created in init and registered with callbackManager. Share results reach onSuccess, onCancel
     * or onError only when onActivityResult forwards the share request code.
     */
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;

    /**
     * One-shot flag. onActivityResult sets it after loading a result URL, and whichever of
     * onReceivedTitle or onPageFinished runs first clears the history once and resets it.
     */
    public boolean needClearHistory = false;
    /**
     * Created and registered on the first download only. onDestroy unregisters it from the same
     * activity and nulls it.
     */
    private DownloadManagerReceiver downloadReceiver;

    private EmptyLoadingViewPlus loadingView;
    /**
     * Pending upload callback for the older single-Uri file chooser. onActivityResult request
     * 10000 answers it once and then nulls it.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback for the Uri-array chooser. handlePickerResult answers it, with null on
     * cancel, and then clears it so the WebView can open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * From the "cart_webview" argument. When true, cart URLs end this screen with RESULT_OK
     * instead of opening the cart activity.
     */
    private Boolean cartWebView = false;
    /**
     * The raw "url" argument. updateCartBadge checks this original value, not the page currently
     * shown.
     */
    private String url;
    private Bundle arguments;

    /**
     * Needs rootView to be inflated already, because setupWebView looks up the WebView inside it.
     * With no host activity nothing is set up. Each early return below also skips the share and
     * debug setup at the end of this method. When the host is not a WebActivity, the zalbelor,
     * order-list and React branches mark the URL handled but fall through, and the page is still
     * loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private void init() {
        if (getActivity() == null) {
            return;
        }

        activity = getActivity();

        // Removed again in onDestroyView; until then login and user-info changes update this
        // fragment's cookies.
        AccountManager.getInstance().addAccountListener(this);

        arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            // An empty URL closes a WebActivity host. Other hosts keep a fragment with no views
            // bound, because initViews is never reached.
            if (TextUtils.isEmpty(url)) {
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return;
            }
            // handleSearchUrl finishes the activity itself when it opens native search; this
            // finish covers the WebActivity case again.
            if (handleSearchUrl(url)) {
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return;
            }
            if (WebActivity.isHideCartView(url)) {
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).mCartView.setVisibility(View.GONE);
                    ((WebActivity) activity).shoppingCountBv.hide();
                }
            }

            // Setting urlHandled makes every later handleReactUrl call on this fragment return
            // false, both here and in shouldOverrideUrlLoading, since nothing resets it.
            if (handleZalbeLorUrl(url)) {
                urlHandled = true;
                if (activity instanceof WebActivity) {
                    activity.finish();
                    return;
                }
            }

            if (handleOrderListUrl(url)) {
                urlHandled = true;
                if (activity instanceof WebActivity) {
                    activity.finish();
                    return;
                }
            }

            // Unlike the other branches, this finishes whatever activity hosts the fragment, not
            // only a WebActivity.
            if (handleMiCommunityUrl(url)) {
                activity.finish();
                return;
            }
            if (handleExternalIntent(url) && activity instanceof WebActivity) {
                activity.finish();
                return;
            }

            // The "origin=bbs_" marker sets a process-wide selection mode in ImageSelectionState.
            // It stays set after this fragment is gone.
            if(!TextUtils.isEmpty(url) && url.contains("origin=bbs_")){
                ImageSelectionState.selectedPath = "community_sdk";
            }
            if(handleReactUrl(url)){
                urlHandled = true;
                if (activity instanceof WebActivity) {
                    activity.finish();
                    return;
                }
            }
            // Only the first router entry whose key maps to a class is launched; see
            // handleRouterUrl.
            if (handleRouterUrl(url) && activity instanceof WebActivity) {
                activity.finish();
                return;
            }

            // Read only after every redirect check has passed, so it matters only for URLs that
            // this fragment loads.
            cartWebView = arguments.getBoolean("cart_webview", false);
            Logger.debug(TAG, "get url from bundle:" + url);
            // add location info when the page asks for it
            String processedUrl = url;
            try {
                Uri cartUri = Uri.parse(processedUrl);
                if (cartUri != null && TextUtils.equals(cartUri.getQueryParameter("needLocation"), "1")
                        && !TextUtils.isEmpty(LocationUtils.getLocation())) {
                    processedUrl = processedUrl + "&" + "location" + "=" + LocationUtils.getLocation();
                }
            } catch (Exception e) {
            }
            String processedUrl2 = resolveUrl(processedUrl);
            // Must run before setupWebView: it binds the containers that setContentVisible toggles
            // and shows the loading overlay while the page starts.
            initViews(rootView);
            // For support-host pages, a logged-in user with a valid login but no support token
            // gets the token fetched on a background thread first. onPostExecute then loads the
            // page on the main thread, so loading starts only after the fetch returns. In every
            // other case the page loads at once.
            if (!TextUtils.isEmpty(processedUrl2) && processedUrl2.contains(".support.kefu.mi.com")) {
                if (AccountManager.getInstance().hasLogin() && AccountManager.getInstance().isLoginValid()
                        && TextUtils.isEmpty(AccountManager.getInstance().getSupportToken())) {
                    new AsyncTask<String, String, String>() {
                        @SuppressLint("WrongThread")
                        @Override
                        protected String doInBackground(String... params) {
                            AccountManager.getInstance().fetchSupportToken();
                            return "";
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            setupWebView(processedUrl2);
                        }
                    }.execute();
                } else {
                    setupWebView(processedUrl2);
                }
            } else {
                setupWebView(processedUrl2);
            }
        }

        // Initialization failures are printed and ignored; the share dialog is still created
        // below.
        try {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback manager links shareDialog to this fragment. onActivityResult must pass the
        // share request code to it, or no share result is reported.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, this);
        Logger.debug(TAG,"on create end");

        // Expected format is "name:value" pairs joined by '#'; see setDebugCookies.
        if(arguments !=null && arguments.getString("debug_cookie")!=null && !TextUtils.isEmpty(arguments.getString("debug_cookie"))){
            setDebugCookies(arguments.getString("debug_cookie"));
        }

        // A non-zero debug_model turns on WebView remote debugging on KitKat and later. The
        // setting is static, so it applies to every WebView in the process.
        if(arguments !=null && arguments.getInt("debug_model",0)!=0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Screens opened with "fromPaySuccess" offer the rating dialog; GoogleCommentDialog
        // decides whether it actually appears.
        if(arguments !=null && !TextUtils.isEmpty(arguments.getString("fromPaySuccess"))){
            new GoogleCommentDialog(activity).showIfNeeded();
        }
    }

    /**
     * Returns true when the URL belongs to one of the two community hosts, so callers stop
     * processing it. A root or empty path opens the community main screen; any other path opens
     * the community web screen with the full URL. A dead activity makes it return false, so the
     * page loads normally.
     */
    private boolean handleMiCommunityUrl(String targetUrl) {
        Activity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return false;
        }

        Uri uri = Uri.parse(targetUrl);
        if ("in.c.mi.com".equals(uri.getHost()) || "c.mi.com".equals(uri.getHost())) {
            if (TextUtils.isEmpty(uri.getPath()) || "/".equals(uri.getPath())) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            } else {
                com.mi.global.bbs.ui.WebActivity.jump(activity, targetUrl);
            }
            return true;
        }
        return false;
    }

    /**
     * Any URL containing "review_list_page" opens the native review list and is reported as
     * handled. A dead activity leaves the URL to the WebView.
     */
    private boolean handleReviewListUrl(String targetUrl) {
        Activity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return false;
        }
        if (targetUrl.contains("review_list_page")) {
            Intent intent = new Intent(activity, ReviewListAcitvity.class);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Walks the router list from the last sync and matches each non-empty entry's url as a
     * case-insensitive substring of the given URL. An entry whose key RouterUtils cannot map to a
     * class is skipped and the search goes on; the first mapped match is launched and returns
     * true. With no sync data or no match, it returns false.
     */
    private boolean handleRouterUrl(String url) {
        if (null != SyncModel.data && null != SyncModel.data.router) {
            List<RouterModel> models = SyncModel.data.router;

            for (RouterModel model : models) {
                if (!TextUtils.isEmpty(model.url) && url.toLowerCase().contains(model.url.toLowerCase())) {
                    Class autoRouterClass = RouterUtils.getRouterClass(model.key);

                    if (autoRouterClass != null) {
                        Intent autoRouterIntent = new Intent();
                        autoRouterIntent.setClass(activity, autoRouterClass);
                        startActivity(autoRouterIntent);

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Static, so the one-second guard below spans every fragment instance in the process.
     */
    private static long lastReactOpenTime;
    private boolean urlHandled = false;

    /**
     * Needs an RNType query parameter. The bundle is preloaded, and if ReactPageManager can supply
     * a view, BaseReactActivity opens with every query parameter copied as a string extra plus the
     * full URL as "productUrl". Opens less than 1000 ms apart are skipped but still return true,
     * so the URL is consumed. Example: opens at 5000, 5600 and 6400 ms; the second (600 ms) and
     * third (800 ms, measured from 5600) are both skipped, because the time is updated even on a
     * skip.
     */
    public boolean handleReactUrl(String targetUrl) {
        if(urlHandled){
            return false;
        }
        if(TextUtils.isEmpty(targetUrl)){
            return false;
        }
        String rnType;
        Uri uri;
        try {
            uri = Uri.parse(targetUrl);
            rnType = uri.getQueryParameter("RNType");
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(rnType)) {
            return false;
        }
        ReactPageManager.preloadBundle(activity,rnType);
        if (ReactPageManager.acquireView(rnType) != null) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime -lastReactOpenTime;
            if (elapsed >=1000) {
                Intent intent = new Intent(activity, BaseReactActivity.class);
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                intent.putExtra("productUrl",targetUrl);
                startActivity(intent);
            }
            lastReactOpenTime = currentTime;
            return true;
        }
        return false;

    }

    private String resolveUrl(String originUrl) {
        String domainHandledUrl;
        String uberUrl = handleUberLink(originUrl);
        if (null != uberUrl) {
            domainHandledUrl = ApiUrls.handleDomain(uberUrl);
        } else {
            domainHandledUrl = ApiUrls.handleDomain(originUrl);
        }
        Logger.debug(TAG, "processing url:" + domainHandledUrl);
        return domainHandledUrl;
    }

    private static final String TAG = "WebFragmentV2";

    /**
     * rootView is assigned before init runs because setupWebView finds the WebView through it;
     * init is called on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        init();
        return rootView;
    }

    /**
     * The loading overlay is shown as soon as it is bound. Progress 100, title arrival, an error
     * or onPause hides it again.
     */
    private void initViews(final View headView) {
        progressBar = (ProgressBar) headView.findViewById(R.id.browser_progress_bar);
        loadingView = (EmptyLoadingViewPlus) headView.findViewById(R.id.background_loading);

        showLoading();

        webViewContainer = (FrameLayout) headView.findViewById(R.id.web_view_container);
        retryContainer = (LinearLayout) headView.findViewById(R.id.retry_container);
        netAccessText = (CustomTextView) headView.findViewById(R.id.net_access_text);
        netUnaccessImg = (ImageView) headView.findViewById(R.id.net_unaccess_img);

        retryButton = (CommonButton) headView.findViewById(R.id.retry_btn);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(this);

    }

    /**
     * The clients are attached before the first loadUrl, so the initial navigation already passes
     * through WebViewClientImpl. refreshCartState runs before loading so that the first request
     * carries the synced cookies. Settlement URLs are converted by UrlHelper before the common
     * parameters are appended. A layout without the browser view closes a WebActivity host.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String initialUrl) {
        webView = (BaseWebView) rootView.findViewById(R.id.browser);
        if (null == webView) {
            if (this.activity instanceof WebActivity) {
                this.activity.finish();
            }
            return;
        }

        webView.setWebViewClient(new WebFragmentV2.WebViewClientImpl());
        webView.setWebChromeClient(new WebFragmentV2.FileChooserChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);
        // Downloads are not handled by the WebView; they go through a storage permission request
        // and then DownloadManager.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        // Remote debugging for test and debug builds; like the debug_model switch, it is
        // process-wide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(ShopApp.isUserTest() || ShopApp.isUserDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        updateLayerType(initialUrl);

        WebViewHelper.setup(webView);
        WebViewHelper.recordUrl(initialUrl);

        refreshCartState();

        String settlementUrl = initialUrl;
        if (initialUrl.contains(ApiUrls.SETTLEMENT_URL) || initialUrl.contains(ApiUrls.SETTLEMENT_MOBILE_URL)) {
            settlementUrl = UrlHelper.convertSettlementUrl(initialUrl);
        }
        webView.loadUrl(ApiUrls.appendCommonParams(settlementUrl));
        setContentVisible(true);
    }

    /**
     * The download starts only from the permission callback passed to requestStoragePermission,
     * whose third argument is the storage_permission_error text.
     */
    private void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        PermissionDialogs.requestStoragePermission(activity,()->startDownload(url, contentDisposition, mimetype), getString(R.string.storage_permission_error));
    }

    /**
     * The receiver is registered before the download is enqueued, so the completion broadcast has
     * a listener when it arrives.
     */
    private void startDownload(String url, String contentDisposition, String mimeType) {
        registerDownloadReceiver();
        DownloadUtil.download(activity, url, contentDisposition, mimeType, true);
    }

    /**
     * Idempotent: later downloads reuse the first receiver, and onDestroy unregisters it from this
     * same activity.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver != null) {
            return;
        }
        downloadReceiver = new DownloadManagerReceiver();
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Later settings override earlier ones. Software is used when ApiUrls rejects the URL; a
     * needPlayVideo intent extra of 1 forces hardware; the synced hardwareAccelerateModel flag
     * forces hardware unless the URL contains an inSoftWareUrls entry. Example: flag on and URL
     * containing such an entry gives software, even with needPlayVideo set.
     */
    public void updateLayerType(String initialUrl) {
        if (webView == null) {
            return;
        }

        if (!ApiUrls.supportsHardwareLayer(initialUrl)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (null != activity.getIntent() && activity.getIntent().getIntExtra("needPlayVideo", 0) == 1) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (SyncModel.hardwareAccelerateModel) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if(TextUtils.isEmpty(initialUrl)) {
                return;
            }
            if(SyncModel.inSoftWareUrls !=null) {
                for (int i = 0; i < SyncModel.inSoftWareUrls.length; i++) {
                    String s = SyncModel.inSoftWareUrls[i];
                    if(initialUrl.contains(s)) {
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Switches between the page and the retry panel. It does nothing before initViews has bound
     * both containers.
     */
    public void setContentVisible(boolean webviewVisible) {
        if (null != webViewContainer && null != retryContainer) {
            if (webviewVisible) {
                webViewContainer.setVisibility(View.VISIBLE);
                retryContainer.setVisibility(View.GONE);
            } else {
                webViewContainer.setVisibility(View.GONE);
                retryContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as the cart branch in shouldOverrideUrlLoading. Request code 22 makes
     * onActivityResult push the new cart count into the page through updateCartNum.
     */
    public void goBackToCart() {
        if (cartWebView) {
            activity.setResult(Activity.RESULT_OK);
            if (activity instanceof WebActivity) {
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, ShoppingCartActivityV2.class);
            startActivityForResult(intent, 22);
        }
    }

    /**
     * Hands the URL to the system only when ApiUrls marks it external and some installed activity
     * can resolve the VIEW intent. Otherwise it returns false and init goes on to load the page
     * itself.
     */
    private boolean handleExternalIntent(final String targetUrl) {
        if (!ApiUrls.isExternalUrl(targetUrl)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Matches only URLs with exactly three path segments whose path, without its leading slash,
     * starts with UrlConfig's challenge prefix. For example "/a/b/c" is tested as "a/b/c". A
     * matching URL opens ZalbeLorActivity and returns true.
     */
    private boolean handleZalbeLorUrl(String targetUrl) {
        FragmentActivity activity = getActivity();
        if (targetUrl == null || !BaseActivity.isActivityAlive(activity)) {
            return false;
        }

        Uri uri = Uri.parse(targetUrl);
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.size() != 3) {
            return false;
        }

        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }

        if (path == null || !path.startsWith(UrlConfig.instance.getChallengeUrl())) {
            return false;
        }

        ZalbeLorActivity.goTo(activity, targetUrl);

        return true;
    }

    /**
     * In India, orderlist type 7 opens the list with type extra 4, type 8 with 5, and type 6 with
     * 3. The review path is checked in every locale. Each matching URL returns true even when the
     * user is not logged in; that case shows a toast instead, so the page never loads.
     */
    private boolean handleOrderListUrl(String targetUrl) {
        if (LocaleUtil.isIndia()) {
            Intent intent = new Intent(activity, OrderListAcitvity.class);
            if (targetUrl.contains(LocaleUtil.localePrefix + "/user/orderlist?type=7")) {
                if (AccountManager.getInstance().hasLogin()) {
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, getString(R.string.autologin_no_login), Toast.LENGTH_SHORT);
                }
                return true;
            } else if (targetUrl.contains(LocaleUtil.localePrefix + "/user/orderlist?type=8")) {
                if (AccountManager.getInstance().hasLogin()) {
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, getString(R.string.autologin_no_login), Toast.LENGTH_SHORT);
                }
                return true;
            } else if (targetUrl.contains(LocaleUtil.localePrefix + "/user/orderlist?type=6")) {
                if (AccountManager.getInstance().hasLogin()) {
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, getString(R.string.autologin_no_login), Toast.LENGTH_SHORT);
                }
                return true;
            }
        }
        if (targetUrl.contains(LocaleUtil.localePrefix + "/user/usercentral/orderlist/review")) {
            if (AccountManager.getInstance().hasLogin()) {
                startActivity(new Intent(activity, ReviewListAcitvity.class));
            } else {
                ToastUtil.show(activity, getString(R.string.autologin_no_login), Toast.LENGTH_SHORT);
            }
            return true;
        }
        return false;
    }

    /**
     * Null until setupWebView finds the browser view. Several callers, such as onActivityResult,
     * use it without a null check.
     */
    public BaseWebView webView;


    /**
     * Chrome client that drives the progress bar and loading overlay, copies the page title to a
     * WebActivity host, and sends file-upload requests to the image picker.
     */
    private class FileChooserChromeClient extends ShopWebChromeClient {

        /**
         * At 100 % both the overlay and the progress bar are hidden; the bar is shown again in
         * onPageStarted.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (WebFragmentV2.this.progressBar == null) {
                return;
            }
            WebFragmentV2.this.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                WebFragmentV2.this.hideProgressAndLoading();
            }
        }

        /**
         * A title usually arrives before the page finishes, so this hides the overlay early and
         * consumes needClearHistory if onPageFinished has not done so yet.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug(TAG, "onReceivedTitle : " + title);
            super.onReceivedTitle(view, title);

            WebFragmentV2.this.hideLoading();

            if (WebFragmentV2.this.needClearHistory) {
                WebFragmentV2.this.needClearHistory = false;
                if (null != WebFragmentV2.this.webView)
                    WebFragmentV2.this.webView.clearHistory();
            }
            if (view.getContext() instanceof WebActivity) {
                ((WebActivity) view.getContext()).setTitle(title);
                ((WebActivity) view.getContext()).updateBadgeViewVisble(title);
                // Posted so it runs after updateBadgeViewVisble has applied; hiding the cart for
                // the fragment's original URL then takes precedence over what the title update
                // set.
                view.post(() -> updateCartBadge(view));
            }
        }

        /**
         * Relies on the caller's WebActivity check for the casts. It tests the fragment's starting
         * url, so navigating inside the page does not change the result.
         */
        private void updateCartBadge(WebView view) {
            if (WebActivity.isHideCartView(url)) {
                ((WebActivity) view.getContext()).mCartView.setVisibility(View.GONE);
                ((WebActivity) view.getContext()).shoppingCountBv.hide();
            }
        }

        /**
         * Chooser entry used by older WebView builds. It stores the single-Uri callback that
         * onActivityResult answers for request code 10000.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Logger.debug("openFileChooser < 3.0");
            WebFragmentV2.this.fileCallback = uploadMsg;
            WebFragmentV2.this.showImagePickerDialog();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Logger.debug("openFileChooser 3.0");
            WebFragmentV2.this.fileCallback = uploadMsg;
            WebFragmentV2.this.showImagePickerDialog();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Logger.debug("openFileChooser 4.1");
            WebFragmentV2.this.fileCallback = uploadMsg;
            WebFragmentV2.this.showImagePickerDialog();
        }

        /**
         * Returning true tells the WebView that this fragment owns filePathCallback and will call
         * onReceiveValue later. handlePickerResult does so, passing null when nothing was picked.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug("openFileChooser 5.0");
            WebFragmentV2.this.filePathCallback = filePathCallback;
            WebFragmentV2.this.showImagePickerDialog();
            return true;
        }
    }

    /**
     * Routes every navigation either to a native screen or back into the WebView, counts
     * add-to-cart requests, tracks page views, and replaces failed main-frame loads with the retry
     * panel.
     */
    @SuppressLint("DefaultLocale")
    private class WebViewClientImpl extends ShopWebViewClient {

        /**
         * The first page start has no previous page, so the page-exit event is skipped for it.
         */
        private boolean firstPageStart = true;
        private AppEventsLogger cartEventLogger;

        /**
         * The product id is the text between "/cart/add/?id=" and the first '&' in the whole URL.
         * Example: "/cart/add/?id=42&n=1" gives "42". If that '&' lies before the key, substring
         * throws, the catch prints it, and no event is logged.
         */
        private void recordCartEvent(String url) {
            Logger.debug(TAG, "recordCartEvent : url" + url);
            String contentId;
            String keyId = "/cart/add/?id=";
            if (url.contains(keyId) && url.contains("&")) {
                if (cartEventLogger == null) {
                    cartEventLogger = AppEventsLogger.newLogger(activity);
                }
                try {
                    int i = url.indexOf(keyId) + keyId.length();
                    int j = url.indexOf('&');
                    contentId = url.substring(i, j);
                    Bundle bundle = new Bundle();
                    bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
                    cartEventLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called for every resource request, not only navigations, and by the WebView off the main
         * thread. When ResourceInterceptor returns divert info (it is told the network is down if
         * it was at creation), the inherited createInterceptedResponse answers the request instead
         * of the network.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            Logger.debug(TAG, "Resource Request URL:" + url);
            if (url.contains("/cart/add/?id=")) {
                recordCartEvent(url);
            }
            if (activity instanceof WebActivity) {
                ((WebActivity) activity).changeTitleBarByUrl(url);
            }

            String[] divert = ResourceInterceptor.getDivertInfo(url, !networkConnected);
            if (divert != null) {
                return createInterceptedResponse(TAG, view, url, divert);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * The checks run in order and the first match wins. True means the WebView must not load
         * the URL; false lets it load the URL as-is. URLs not taken by any native branch are
         * loaded again by hand at the end, with the common params when needed, or sent to the
         * system when they are external.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String newUrl = ApiUrls.handleDomain(url);
            WebViewHelper.recordUrl(url);
            Logger.debug(TAG, "------shouldOverrideUrlLoading newUrl:" + newUrl + ", url:" + url);
            // Account info is refreshed on TaskExecutor so the WebView callback is not blocked.
            if (url.contains("/buy/confirm") && LocaleUtil.needRefreshAccount()) {
                TaskExecutor.execute(() -> refreshAccountInfo());
            }

            if (url.contains("/buy/afterpay") || url.contains("/cod/aftercodconfirm")
                || url.contains("/buy/afterPay") || url.contains("/buy/afterPaypal")) {
                new GoogleCommentDialog(activity).showIfNeeded();
            }
            // This intent scheme is swallowed: returning true with no other action means nothing
            // opens.
            if (newUrl != null && newUrl.startsWith("intent://view/pmobpay")) {
                return true;
            }

            // These payment host prefixes are loaded by the WebView itself, so they skip the
            // manual reload with common params at the end.
            if (LocaleUtil.isRussia() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (newUrl != null && newUrl.startsWith("https://payments353.paysecure.ru/")) {
                    return false;
                }
            }
            if (LocaleUtil.isWorldpayEnabled()) {
                if (newUrl != null && newUrl.startsWith("https://payments.worldpay.com/app/hpp/integration/wpg/corporate")) {
                    return false;
                }
            }
            // needClose=1 is read here but used only by the one-click checkout branch. A parse
            // failure leaves it false.
            boolean needcClose = false;
            try {
                Uri uri = Uri.parse(url);
                needcClose = TextUtils.equals(uri.getQueryParameter("needClose"), "1");
            } catch (Exception e) {
            }
            // handleCustomScheme and handleAppLink are inherited from ShopWebViewClient and are
            // checked in this order, before the cart and checkout rules.
            if (handleCustomScheme(activity, url)) {
                return true;
            }

            if (handleReactUrl(url)) {
                return true;
            }

            // In cart mode the screen ends with RESULT_OK and false is returned. Otherwise the
            // cart activity opens with request 22 and the URL is consumed.
            if (ApiUrls.isCartUrl(url)) {
                if (cartWebView) {
                    activity.setResult(Activity.RESULT_OK);
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    return false;
                } else {
                    Intent intent = new Intent(activity, ShoppingCartActivityV2.class);
                    startActivityForResult(intent, 22);
                }
                return true;
            }

            if (!TextUtils.isEmpty(url) && url.contains("/in/user/orderview?order_id=")) {
                // The order id runs to the first '&' after the key. Example:
                // "...orderview?order_id=123&x=1" gives "123".
                String orderid = url.substring(url.indexOf("/in/user/orderview?order_id=") + "/in/user/orderview?order_id=".length());
                if (orderid.indexOf('&') >= 0)
                    orderid = orderid.substring(0, orderid.indexOf('&'));

                Intent okIntent = new Intent(activity, OrderViewActivity.class);
                okIntent.putExtra("orderview_orderid", orderid);
                startActivity(okIntent);
                return true;
            }

            if (handleAppLink(activity, url)) {
                hideLoading();
                return true;
            }

            // A URL ending in "/app/" goes back to the home tab and a URL ending in "/user" goes
            // to the user center. Both use CLEAR_TOP and close a WebActivity host.
            if (!TextUtils.isEmpty(newUrl) && newUrl.endsWith("/app/")) {
                Intent intent = new Intent(activity, MainTabActivity.class);
                intent.putExtra("com.mi.global.shop.action_switch_main", "radio_button1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return true;
            }

            if (!TextUtils.isEmpty(newUrl) && newUrl.endsWith("/user")) {
                Intent intent = new Intent(activity, MainTabActivity.class);
                intent.putExtra("go_usercentral", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return true;
            }

            // Checkout One Click
            if (LocaleUtil.isIndia() && !TextUtils.isEmpty(url) && url.contains("/buy/checkoutoneclick/")) {
                // India one-click checkout. The one-click extra is added only when ApiUrls
                // confirms the URL, and the host closes only when the navigation carried
                // needClose=1.
                Intent intent = new Intent(activity, CheckoutActivity.class);
                if (ApiUrls.isOneClickUrl(url)) {
                    intent.putExtra("one_click_extra", 1);
                }
                intent.putExtra("originalUrl", url);
                startActivity(intent);
                if(needcClose) {
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                }
                return true;
            }

            // Other India checkout URLs open the native checkout with request 16, which
            // onActivityResult handles in its generic branches.
            if (LocaleUtil.isIndia() && url.contains("/buy/checkout/")) {
                Intent intent = new Intent(activity, CheckoutActivity.class);
                WebFragmentV2.this.startActivityForResult(intent, 16);
                return true;
            }

            // Outside India, checkout pages are only tracked and then fall through to the normal
            // WebView load.
            if (url.contains("/buy/checkout/")) {
                TrackUtils.trackEvent("order", CheckoutActivity.TAG);
            }

            // Stores the order id, up to the first '&', and siteUrl, everything before the key.
            // Example: "X/in/buy/confirm?id=9&a=b" gives orderId "9" and siteUrl "X".
            // ConfirmActivity opens with request 100 and the host's cart count is set to 0.
            if (url.contains("/in/buy/confirm?id=")) {
                final String key = "/in/buy/confirm?id=";
                WebFragmentV2.this.orderId = url.substring(url.indexOf(key) + key.length());
                if (WebFragmentV2.this.orderId.indexOf('&') >= 0)
                    WebFragmentV2.this.orderId = WebFragmentV2.this.orderId.substring(0, WebFragmentV2.this.orderId.indexOf('&'));
                WebFragmentV2.this.siteUrl = url.substring(0, url.indexOf(key));

                Intent okIntent = new Intent(WebFragmentV2.this.activity, ConfirmActivity.class);
                okIntent.putExtra("com.mi.global.shop.extra_buy_confirm_orderid", WebFragmentV2.this.orderId);
                WebFragmentV2.this.startActivityForResult(okIntent, 100);

                if (WebFragmentV2.this.activity instanceof BaseActivity) {
                    ((BaseActivity) WebFragmentV2.this.activity).updateShoppingCart(0);
                }

                return true;
            }

            // The Tool for Mi Exchange
            if (LocaleUtil.isIndia() && !TextUtils.isEmpty(url) && url.contains("in/miexchange/diagnosetool")) {
                // India-only exchange diagnosis tool, opened as a native screen.
                Intent miExchangeIntent = new Intent(activity, OTExActivity.class);
                startActivity(miExchangeIntent);
                return true;
            }

            // The community and review-list checks come after the checkout rules, so a URL
            // matching both is taken by the earlier branch.
            if (handleMiCommunityUrl(url)) {
                return true;
            }

            if(handleReviewListUrl(url)){
                return true;
            }

            // Internal URLs are loaded by hand so the common params can be added, and the overlay
            // is shown first. External URLs go to a system VIEW intent.
            if (!ApiUrls.isExternalUrl(url)) {
                showLoading();
                view.loadUrl(ApiUrls.needsCommonParams(url) ? ApiUrls.appendCommonParams(newUrl) : newUrl);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // If the WebView has shown no page yet, the external URL was the first
                    // navigation and the empty WebActivity host is closed. It is also closed when
                    // the current page contains the matched notes path. Launch failures are
                    // ignored, and the URL still counts as handled.
                    if (TextUtils.isEmpty(WebFragmentV2.this.webView.getUrl())) {
                        if (WebFragmentV2.this.activity instanceof WebActivity) {
                            activity.finish();
                        }
                    } else {
                        if (WebFragmentV2.this.webView.getUrl().contains("facebook.com/notes/mi-india")) {
                            if (WebFragmentV2.this.activity instanceof WebActivity) {
                                activity.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
            // The internal URL was already reloaded above, so returning true stops the WebView
            // from also loading the unmodified original.
            return true;
        }

        /**
         * Runs on a TaskExecutor thread, started from the buy-confirm branch.
         */
        private void refreshAccountInfo() {
            AccountManager.getInstance().refreshAccountInfo();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Image loading is switched on again if it was off when the page finished.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Consumes needClearHistory if onReceivedTitle has not already done so.
            if (WebFragmentV2.this.needClearHistory) {
                WebFragmentV2.this.needClearHistory = false;
                if (null != WebFragmentV2.this.webView)
                    WebFragmentV2.this.webView.clearHistory();
            }
            super.onPageFinished(view, url);
            Logger.debug("InnerWebViewClient", "onPageFinished");
        }

        /**
         * Shows the progress bar and records the URL in the static lastPageUrl. Except for the
         * first page, it closes the previous page-view before tracking the new one without its
         * query string.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            lastPageUrl = url;
            if (firstPageStart) {
                firstPageStart = false;
            } else {
                TrackUtils.trackPageExit();
            }
            TrackUtils.trackPageView(WebFragmentV2.this.activity, stripQuery(url));
            Logger.debug("InnerWebViewClient", "onPageStarted" + url);
        }

        /**
         * Also receives HTTP status codes forwarded from onReceivedHttpError, so errorCode may be
         * a status such as 404 rather than a negative WebView code. A -1 code with ERR_CACHE_MISS
         * steps back one history entry, when possible, instead of showing the retry panel. Other
         * errors blank the page, show the retry panel and hide the overlay; a -1 failure on a
         * paygo URL also presses back on the activity.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug(TAG, "errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            Logger.debug("onReceivedError", "errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            if(errorCode == -1 && TextUtils.equals(description,"net::ERR_CACHE_MISS")) {
                if (view.canGoBackOrForward(-1)) {
                    view.goBackOrForward(-1);
                }
                return;
            }
            view.loadUrl("javascript:document.body.innerHTML=\"\"");
            WebFragmentV2.this.setContentVisible(false);
            WebFragmentV2.this.hideLoading();
            if(errorCode == -1 && failingUrl.contains("/buy/paygo")) {
                activity.onBackPressed();
            }
        }

        /**
         * On API 23 and later, main-frame errors are forwarded to the legacy overload so both
         * paths share one handler.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.debug(TAG, "onReceivedError Target 23");
            Logger.debug("onReceivedError", error.getDescription().toString() + request.getUrl().toString());
            if(request.isForMainFrame()) {//只关注主页面错误处理
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        /**
         * Passes the status code and reason phrase as errorCode and description, so a failing
         * main-frame response shows the retry panel. Errors for sub-resources are ignored.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame()) {
                onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
        }

        /**
         * Test builds continue past the certificate error; other builds leave the decision to
         * ShopWebViewClient.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (ShopApp.isUserTest()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    private String handleUberLink(String uberAppLink) {
        if (TextUtils.isEmpty(uberAppLink)) {
            Logger.debug(TAG, "uberAppLink is empty");
            return null;
        }
        Logger.debug(TAG, "uberAppLink:" + uberAppLink);
        String noappUrl = "https://m.uber.com/";
        if (uberAppLink.trim().indexOf("uber://") == 0) {
            PackageManager packageManager = ShopApp.getInstance().getPackageManager();
            try {
                if (uberAppLink.contains("&noapp=")) {
                    String rawNoappUrl = uberAppLink.substring(uberAppLink.indexOf("&noapp=") + "&noapp=".length());
                    try {
                        noappUrl = "&noapp=" + rawNoappUrl;
                        uberAppLink = uberAppLink.replace(noappUrl, "");
                        noappUrl = URLDecoder.decode(rawNoappUrl, "utf-8");
                    } catch (Exception e) {
                        return rawNoappUrl;
                    }
                    Logger.debug(TAG, "uberAppLink get noappUrl:" + noappUrl);
                }
                Logger.debug(TAG, "uberAppLink get uberUrl:" + uberAppLink);
                packageManager.getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                Uri uri = Uri.parse(uberAppLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return null;
            } catch (Exception e) {
            }
            return noappUrl;
        }
        return null;
    }

    /**
     * Opens native search only for search-page URLs with isNative=1, no RNType and a live
     * activity, then finishes the host whatever its type. The keyword is the text between the last
     * '/' and the first '?', so ".../searchpage/phone?isNative=1" gives "phone". If a '/' occurs
     * in the query, substring throws, the catch returns false, and the page loads in the WebView
     * instead.
     */
    private boolean handleSearchUrl(String url) {
        boolean handled = false;
        try {
            if (url.contains("search/searchpage")) {
                Uri uri = Uri.parse(url);
                String isNative = uri.getQueryParameter("isNative");
                String viewId = uri.getQueryParameter("viewId");
                String rnType = uri.getQueryParameter("RNType");
                Activity activity = getActivity();
                if (TextUtils.isEmpty(rnType) && TextUtils.equals(isNative, "1") && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    String keyword = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
                    Intent intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("keyWord", keyword);
                    intent.putExtra("viewId", viewId);
                    startActivity(intent);
                    activity.finish();
                    handled = true;
                }
            }
        } catch (Exception e) {
            handled = false;
        }
        return handled;
    }

    /**
     * Ignored until setupWebView has found the WebView.
     */
    public void loadUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    /**
     * Both chooser styles go through here. The picker opens only from the permission callback; no
     * error text is passed.
     */
    private void showImagePickerDialog() {
        PermissionDialogs.requestStoragePermission(activity,this::launchImagePicker,null);
    }

    /**
     * Picks one image, with the camera offered. Request code 10000 is the one onActivityResult
     * matches to answer the pending chooser callback.
     */
    private void launchImagePicker() {
        ImageSelector.create().showCamera(true)
                .single().count(1)
                .start(activity, 10000);
    }

    /**
     * Builds one Uri per path in "select_result": a file Uri when the file exists, otherwise
     * FileUtils' content Uri for that path. A cancel, missing data or an empty list delivers null.
     * The callback is always answered and then cleared, which the WebView needs before it can
     * offer another chooser.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handlePickerResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> listResult = data.getStringArrayListExtra("select_result");

            if (listResult != null && listResult.size() > 0) {

                results = new Uri[listResult.size()];
                for (int i = 0; i < listResult.size(); i++) {
                    File f = new File(listResult.get(i));
                    Logger.debug("get uri picker:" + listResult.get(i));
                    if (f.exists()) {
                        results[i] = Uri.fromFile(f);
                    } else {
                        results[i] = FileUtils.getImageContentUri(activity, listResult.get(i));
                    }
                }

            }
        }

        Logger.debug("Image picker:" + Arrays.toString(results));

        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Only records a page view for the current URL without its query; it opens no share dialog.
     */
    public void shareCurrentPage() {
        if (webView != null) {
            TrackUtils.trackPageView(activity, stripQuery(webView.getUrl()));
        }
    }

    /**
     * Retry shows the page container and overlay before reloading. If no WebView exists, the
     * overlay stays until onPause.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry_btn) {
            setContentVisible(true);
            showLoading();
            if (null == webView) {
                return;
            }
            Logger.debug(TAG, "webView reloading, lastUrl:" + webView.getLastUrl() + ",currentUrl:" + webView.getCurrentUrl());
            webView.reload();
        }
    }

    public void reload() {
        if (webView != null)
            webView.reload();
    }

    /**
     * Example: a current URL of "/p?x=1" gives "/p"; with no WebView the result is "".
     */
    public String getCurrentPageUrl() {
        String pageUrl = getCurrentUrl();
        return stripQuery(pageUrl);
    }

    /**
     * Cuts at the first '?'; null or empty input gives "", and a URL without '?' is returned
     * unchanged.
     */
    public String stripQuery(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }

        int index = pageUrl.indexOf('?');
        if (index < 0) {
            return pageUrl;
        }

        return pageUrl.substring(0, index);
    }

    /**
     * Null only when there is no WebView. An empty WebView URL falls back to the static
     * lastPageUrl, which any instance may have written last.
     */
    public String getCurrentUrl() {
        if (webView == null) {
            return null;
        }

        String pageUrl = webView.getUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = lastPageUrl;
        }

        return pageUrl;
    }

    /**
     * The callback is raw, so the result arrives as Object and is cast to Sharer.Result.
     */
    @Override
    public void onSuccess(Object o) {
        showShareSuccess((Sharer.Result) o);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        ToastUtil.show(activity, R.string.facebook_sharing_fail, Toast.LENGTH_SHORT);
    }

    public void showShareSuccess(Sharer.Result result) {
        ToastUtil.show(activity, R.string.facebook_sharing_success, Toast.LENGTH_SHORT);
    }

    /**
     * Copies the new login tokens into WebView cookies, then posts a reload to the WebView so the
     * page is requested again with them.
     */
    @Override
    public void onLogin(String user, String serviceToken, String securityToken) {
        Logger.debug(TAG, "on login success");
        WebViewHelper2.syncLoginCookies(this.activity, user, serviceToken, securityToken);
        if (webView != null) {
            Logger.debug(TAG, "on login success reload:");
            if(webView == null) return;
            webView.post(() -> reloadPage());
        }
    }

    private void reloadPage() {
        webView.reload();
    }

    /**
     * Only syncs the updated user-info cookie; the page is not reloaded here.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onUserInfoUpdate(String nick, String portraitUrl, String userID, int errCode, String cookie) {
        Logger.debug(TAG, String.format("BaseActivity-userinfoupdate:%s, %s, %s,%d", nick, portraitUrl, userID, errCode));
        WebViewHelper2.syncUserInfoCookie(activity, cookie);
    }

    @Override
    public void onLogout() {
    }

    /**
     * Resumes the WebView and re-syncs the cart count and cookies, so changes made on other
     * screens are visible to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "on resume");
        if (null != webView) {
            webView.onResume();
        }

        refreshCartState();
    }

    /**
     * The host's cart count is requested first. syncCartCookie then reads the static
     * BaseActivity.shoppingCartNum as it stands at that moment. The remaining cookie syncs run on
     * every call, including from onResume and onActivityResult.
     */
    public void refreshCartState() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).updateShoppingCart();
        }
        WebViewHelper2.prepareCookies();
        WebViewHelper2.syncSessionCookies(activity);
        WebViewHelper2.syncDeviceCookies(activity);
        WebViewHelper2.syncLocaleCookies(activity);
        WebViewHelper2.syncCartCookie(activity, BaseActivity.shoppingCartNum);
        WebViewHelper2.syncDomainCookies(ApiUrls.COOKIE_DOMAIN);
    }

    /**
     * Hiding the overlay here keeps it from still showing when the user comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
        if (null != webView) {
            webView.onPause();
        }
        Logger.debug(TAG, "onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }


    /**
     * Pairs with the addAccountListener call in init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager.getInstance().removeAccountListener(this);
    }

    /**
     * The WebView is removed from its parent and stopped before destroy. The download receiver is
     * unregistered from the activity it was registered on.
     */
    @Override
    public void onDestroy() {
        if (null != webView) {
            ViewParent v = webView.getParent();
            if (v != null) {
                ((ViewGroup) v).removeView(webView);
            }
            Logger.debug(TAG, "onDestory");
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Cookies and cart state are re-synced first for every result. Then one branch runs by request
     * code: 22 updates the page's cart number, 9999 feeds scan and consent callbacks to the page,
     * the Facebook share code goes to callbackManager, and 10000 answers the file chooser. Any
     * other result with a "result" extra loads that page, while a result without data after a
     * confirm loads the order view. Codes 111 and 112 are checked separately afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        refreshCartState();

        if (requestCode == 22 && activity instanceof BaseActivity) {
            int shoppingNum = BaseActivity.shoppingCartNum;
            // Pushes the count through the page's updateCartNum function; assumes the WebView
            // exists.
            webView.loadUrl("javascript:updateCartNum(" + shoppingNum + ")");

        }else if(requestCode == 9999) {
            if(data == null) {
                return;
            }
            String result = data.getStringExtra("response");
            boolean isAgree = data.getBooleanExtra("isAgree",false);
            if(!TextUtils.isEmpty(result)) {
                try {
                    // The response text goes through org.b.c_2 and its string form becomes the
                    // argument of scanSantaCallback. If org.b.b_2 is thrown, no callback runs; the
                    // isAgree callback below runs either way.
                    String json = new org.b.c_2(result).toString();
                    webView.loadUrl("javascript:scanSantaCallback("+json+")");
                } catch (org.b.b_2 e) {
                }
            }
            if(isAgree) {
                webView.loadUrl("javascript:TCCallback()");
            }
        }else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10000) {
            // With no pending chooser callback, nothing can take the picked file. The upload page
            // matched here shows a closable dialog; other pages show a long toast.
            if(fileCallback == null && filePathCallback == null){
                if(webView!=null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("in/mifinance/upload")) {
                    new CustomCloseDialog.Builder(activity).setMessage(this.getString(R.string.webview_tips_upload_data_lost)).setCloseable(true).create().show();
                }else {
                    ToastUtil.show(activity, R.string.webview_tips_upload_data_lost_custom, Toast.LENGTH_LONG);
                }
                return;
            }
            if (filePathCallback != null) {
                handlePickerResult(requestCode, resultCode, data);
            } else if (null != data) {
                // Legacy single-file path: a content-URI string is used as is, otherwise an
                // existing file becomes a file Uri. Anything else delivers null. The callback is
                // then cleared.
                Uri resultUri = null;
                List<String> listResult = data.getStringArrayListExtra("select_result");
                if (listResult != null && listResult.size() > 0) {
                    String result = listResult.get(0);
                    if(FileUtils.isContentUri(result)){
                        resultUri = Uri.parse(result);
                    }else {
                        File f = new File(result);
                        if (f.exists()) {
                            resultUri = Uri.fromFile(f);
                        }
                    }
                }

                Logger.debug("Image picker:" + resultUri);

                fileCallback.onReceiveValue(resultUri);
                fileCallback = null;
            }
        } else if (null != data && data.hasExtra("result")) {
            // When a non-empty url comes back, it is loaded with common params and history is
            // cleared twice: now, and again through needClearHistory once the new page reports its
            // title or finishes. Back then does not return to pages from before the result.
            String orderinfo = data.getStringExtra("result");
            Logger.debug(TAG, "webActivity onActivityResult " + orderinfo);
            org.b.c_2 jsonObject = null;
            try {
                jsonObject = new org.b.c_2(orderinfo);
                String url = jsonObject.a("url").toString();
                if (null != url && !url.equals("")) {
                    webView.loadUrl(ApiUrls.appendCommonParams(url));
                    webView.clearHistory();
                    needClearHistory = true;
                }
            } catch (org.b.b_2 e) {
            }

        } else if (data == null && siteUrl != null) {
            String orderview = "/in/user/orderview?order_id=";
            webView.loadUrl(ApiUrls.appendCommonParams(siteUrl + orderview + orderId));
        }

        // Outside the chain above, so these codes reach WebViewHelper even after an earlier branch
        // has run.
        if (requestCode == 111) {
            WebViewHelper.onPermissionSettingsResult(getActivity(), webView);
        }else if(requestCode == 112) {
            WebViewHelper.onCameraResult(this.getActivity(), webView);
        }

    }

    /**
     * Safe to call before initViews; it does nothing until the overlay is bound.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(false);
        }
    }

    /**
     * Stops only when the overlay is visible, so repeated calls from progress, title and error
     * callbacks do not stop it again.
     */
    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading(true);
        }
    }

    /**
     * Assumes initViews has bound progressBar; it is called at progress 100 and when a download
     * completes.
     */
    private void hideProgressAndLoading() {
        hideLoading();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On a completion broadcast it hides the overlay and looks up the status by download id (-1
     * when the extra is missing). Only failed and successful statuses show a toast.
     */
    public class DownloadManagerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                WebFragmentV2.this.hideProgressAndLoading();
                int downloadStatus = DownloadUtil.getDownloadStatus(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
                if (downloadStatus == DownloadManager.STATUS_FAILED) {
                    Logger.error("download failed!!!");
                    ToastUtil.show(context, R.string.webview_tips_download_failed, Toast.LENGTH_LONG);
                } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    Logger.debug("download success");
                    ToastUtil.show(context, R.string.webview_tips_download_success, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Splits on '#' into entries and each entry on ':', setting part 0 as the name and part 1 as
     * the value. Example: "a:1#b:2" sets a=1 and b=2. An entry with no ':' throws; the toast is
     * shown, but cookies set by earlier entries remain. A value that itself contains ':' keeps
     * only the text before its first colon.
     */
    public void setDebugCookies(String debugCookies) {
        try {
            String[] cookieList = debugCookies.split("#");
            for (String cookieString : cookieList) {
                String[] cookie = cookieString.split(":");
                WebViewHelper2.setCookie(activity, cookie[0], cookie[1]);
            }
        } catch (Exception e) {
            ToastUtil.show(activity, "invalid cookie", 3000);
        }
    }
}
