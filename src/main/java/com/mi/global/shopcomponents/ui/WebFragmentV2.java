/*
 * Shows web pages inside a fragment and decides, both before the first load and on every
 * navigation, whether a URL should open a native screen, another app or an in-app command instead
 * of loading in place. onCreateView runs initFragment, which reads the "url" argument and tries a
 * chain of native openers. When none of them claims the URL, it binds the views, and setupWebView
 * syncs cookies and loads the processed URL. InnerWebViewClient sends each navigation through an
 * ordered series of checks in shouldOverrideUrlLoading, and InnerWebChromeClient handles titles,
 * progress, JS prompts, permissions and file choosing. Results from launched screens come back
 * through onActivityResult, which dispatches on request codes such as 10000 for the file picker
 * and 110 for the payment screen. Login, lifecycle and destroy callbacks keep cookies, the hybrid
 * bridge and the download receiver in step with the page.
 */
package com.mi.global.shopcomponents.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.mi.global.shop.rn.MiRNAbilityProvider;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.buy.juspay.JusPayMainActivity;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncData;
import com.mi.global.shopcomponents.newmodel.sync.RouterModel;
import com.mi.global.shopcomponents.zalbelor.activity.ZalbeLorActivity;
import com.mi.global.shopcomponents.review.ReviewListAcitvity;
import com.mi.global.shopcomponents.review.buyershow.BuyerShowListActivity;
import com.mi.global.shopcomponents.search.SearchActivity;
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.DeepLinkRouter;
import com.mi.global.shopcomponents.util.ValueUtilsKt;
import com.mi.global.shopcomponents.util.ActivityRegistry;
import com.mi.global.shopcomponents.util.StatusBarUtil;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.util.LocationUtil;
import com.mi.global.shopcomponents.util.FileChooserUtils;
import com.mi.global.shopcomponents.util.MediaUriUtil;
import com.mi.global.shopcomponents.util.FileDownloadUtil;
import com.mi.global.shopcomponents.webview.ActionDialog;
import com.mi.global.shopcomponents.webview.BaseWebChromeClient;
import com.mi.global.shopcomponents.webview.BaseWebViewClient;
import com.mi.global.shopcomponents.webview.PaymentIntentInterceptor;
import com.mi.global.shopcomponents.webview.PlayStoreInterceptor;
import com.mi.global.shopcomponents.webview.UrlInterceptor2;
import com.mi.global.shopcomponents.webview.WebCookieUtil;
import com.mi.global.shopcomponents.webview.WebViewHelper;
import com.mi.global.shopcomponents.widget.BaseWebView;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.dialog.CustomCloseDialog;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import toolkit.RegionChecker;
import app.prefs.PreferenceStore;
import com.mi.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.hybrid.bridge.HybridManager;
import app.hybrid.bridge.PageInfo;

import app.dialog3.GooglePlayRateDialog;
import app.dialog3.PermissionDialogs;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import app.resources.StringRes;
import app.render.Navigator2;
import app.render.RetryHandler;
import app.render.RetryRequest;
import analytics2.GaEventTracker;
import app.session2.SessionState;
import app.rn2.RnDebug;
import app.crashreport.CrashReportManager;
import app.permission.PermissionCallback;
import app.permission.PermissionUtil;
import app.cart2.CartNavigator;
import app.badge.CartBadgeManager;
import file.FileUtils;
import app.galnelia.GalneLiaRouter;
import zalbelor.ZalbeLorApi;
import account.AccountManager;
import logging.Logger;
import router.RouterManager;
import energyinfo.EnergyInfoNavigator;
import com.mi.global.shopcomponents.imageselector.ImageSelector;
import localres.ResourceMapper;

/**
 * Fragment that owns one BaseWebView and its hybrid bridge. It also acts as the account login
 * listener and the share-dialog callback, so it must stay registered only while its view exists.
 */
@SuppressLint("ValidFragment")
public class WebFragmentV2 extends Fragment implements View.OnClickListener, AccountManager.LoginListener, FacebookCallback<Sharer.Result> {
    /**
     * Static, so it is shared by every instance. onPageStarted writes it, and getCurrentPageUrl
     * falls back to it when the web view has no URL yet.
     */
    public static String lastPageUrl = "";
    /**
     * Static time, in milliseconds, of the last native product open in tryOpenProductRn. A second
     * open less than 1000 ms later is refused, even from another instance.
     */
    private static long lastOpenTime = 0L;
    /**
     * Prefixes matched with startsWith in shouldOverrideUrlLoading. A matching URL is handed to
     * ACTION_VIEW and never loaded in the web view.
     */
    private static final String[] externalSchemes = {"inmipay://inwalletapp", "intent://in.credit", "intent://inwalletapp",
            "market://details"};
    /**
     * Created in initFragment and fed by onActivityResult for the share request code, so results
     * from shareDialog reach onSuccess, onCancel or onError.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Raised after onActivityResult loads a URL from a result. onPageFinished or onReceivedTitle,
     * whichever runs first, lowers it and clears the history once the new page is current.
     */
    public boolean needsHistoryClear = false;
    /** Set by the pay command once the pay page reported its result. */
    public boolean isRequestSuccess = false;
    /**
     * Set by the host before it goes back in the history or reloads the page: until that page has
     * finished, the pages the web view reaches are shown in place, not opened as native screens.
     */
    private boolean reloading = false;
    /**
     * Null until setupWebView finds it in the layout, and null again after onDestroy, which is why
     * nearly every method checks it first.
     */
    public BaseWebView webView;
    public LinearLayout contentLayout;
    public CommonButton retryButton;
    public CamphorTextView errorTitleView;
    public ImageView errorImage;
    public FrameLayout errorContainer;
    protected ProgressBar progressBar;
    private String baseUrl;
    private String orderId;
    private View rootView;
    private HybridManager hybridManager;
    private EmptyLoadingViewPlus loadingView;
    /**
     * WebView's pending file-chooser callback from onShowFileChooser. handleFilePickerResult
     * answers it once and then nulls it.
     */
    private ValueCallback filePathCallbacks;
    private ValueCallback fileCallback;
    private Bundle arg;
    /**
     * Starting URL from the arguments, after applyHostSuffix and after the IndiaOto marker is
     * stripped. Navigation checks later compare against it: same product page, living scene, cart
     * button and live chat.
     */
    private String targetUrl;
    private InnerWebChromeClient chromeClient;
    /**
     * Filled from the page body's data attribute after each onPageFinished, reset to "" in
     * setupWebView, and read by getPageType for tracking.
     */
    private String pageType = "";
    /**
     * Computed once when the fragment is constructed. shouldInterceptRequest passes its negation
     * to ResourceMapper.
     */
    private boolean cnRegion = RegionChecker.isChina(ShopApp.getInstance());
    private Activity activity;
    /**
     * Lets resolveActivity and the web client reach the host without a strong reference. onDestroy
     * clears it.
     */
    private WeakReference<Activity> activityWeakReference;
    private DownloadManagerReceiver downloadReceiver;
    /**
     * From the "cart_webview" argument. When true, cart and order-complete pages end the host with
     * RESULT_OK instead of opening the cart screen.
     */
    private Boolean cartWebView = false;
    /**
     * Set once initFragment has opened a native screen, so tryOpenProductRn refuses every later
     * call on this instance.
     */
    private boolean opened = false;
    /**
     * Set just before a weixin link is launched. The next onResume then finishes the host
     * activity.
     */
    private boolean finishOnResume = false;
    /**
     * True when the starting URL carried the IndiaOtoRN marker. syncCookies then adds the India
     * cookies on every sync.
     */
    private boolean isIndiaOto = false;
    /**
     * Read once in initFragment. Most native redirects, in initFragment and in
     * shouldOverrideUrlLoading, run only when it is true.
     */
    private boolean agreePrivacy = false;
    private String weChatReferer;
    /**
     * Interceptors asked in list order during shouldOverrideUrlLoading. The first one that returns
     * true consumes the URL.
     */
    private List<UrlInterceptor2> pluginHandlers = new ArrayList<>();
    /**
     * Query parameters captured from a ym.triggerJourney navigation. reloadAfterLogin adds the
     * current md value to them and reloads with them appended.
     */
    private Map extraParams = null;

    /**
     * Share-dialog success, delivered through callbackManager after onActivityResult.
     */
    @Override
    public void onSuccess(Sharer.Result result) {
        ToastUtils.showToast(activity, ShopResourceIds.shareSuccess, Toast.LENGTH_SHORT);
    }

    /**
     * Called from the web view's DownloadListener. The user agent and content length are not used;
     * the download starts only from the permission callback.
     */
    private void startDownload(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {

        PermissionDialogs.requestAdditionalPermission(activity, () -> handleDownloadFile(url, contentDisposition, mimetype),
                getString(StringRes.downloadPermissionTip));
    }

    /**
     * Picks how the page refreshes after a login.
     */
    private void reloadAfterLogin() {

        // Only for India pages whose starting URL is the live-chat host, and only when a
        // triggerJourney link stored params. Example: {a=1} plus md=X is appended to the current
        // URL before it loads. In every other case the page is simply reloaded.
        if (CountryConfig.isIndia() && UrlUtils.isLiveChatHost(targetUrl)) {
            if (extraParams != null) {
                extraParams.put("md", AccountManager.getInstance().getMd());
                String url = UrlUtils.appendQueryParams(webView.getUrl(), extraParams);
                webView.loadUrl(url);
                Logger.d("WebFragmentV2", "url : " + url);
                return;
            }
        }
        reloadWebView();
    }


    /**
     * Both branches use request code 10000. They are launched from the activity, so the result
     * lands in the activity's onActivityResult under that code.
     */
    private void openImagePicker(boolean acceptsNonImageTypes) {

        // For non-image types it uses the system content picker (any MIME type, openable only);
        // otherwise the in-app photo selector opens.
        if (acceptsNonImageTypes) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, 10000);
        } else {
            openPhotoPicker();
        }
    }

    /**
     * Builds the Uri[] answer for the pending chooser. A selector result gives one Uri per path in
     * "select_result"; a plain content pick gives its single data Uri; a cancel or empty result
     * gives null.
     */
    private void handleFilePickerResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> photoSelectList = data.getStringArrayListExtra("select_result");
                if (photoSelectList != null && photoSelectList.size() > 0) {
                    results = new Uri[photoSelectList.size()];
                    // Example: two selected paths give an array of two, and each entry is filled
                    // independently.
                    for (int i = 0; i < photoSelectList.size(); i++) {
                        Uri uri = FileUtils.getImageContentUri(activity, photoSelectList.get(i));
                        File temp = FileUtils.getFileFromUri(activity, uri);
                        Logger.i("get uri picker:" + photoSelectList.get(i));
                        // Prefers a file Uri when the path resolves to an existing file, else asks
                        // MediaUriUtil for a media-store Uri for the same path.
                        if (temp != null && temp.exists()) {
                            results[i] = Uri.fromFile(temp);
                        } else {
                            results[i] = MediaUriUtil.getMediaUriForPath(activity, photoSelectList.get(i));
                        }
                    }
                } else if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
            }
        }
        Logger.i("Image picker:" + Arrays.toString(results));
        // WebView treats a null value as a cancelled choice. The callback has to be answered and
        // dropped, or the page cannot open another chooser.
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    /**
     * Asks for the extra permission first; the picker opens only from the permission callback. No
     * tip text is passed.
     */
    private void openChooserOnMain(final boolean acceptsNonImageTypes) {
        PermissionDialogs.requestAdditionalPermission(activity, () -> openImagePicker(acceptsNonImageTypes), null);
    }

    private boolean handleInstagramIntent(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("intent://instagram.com")) {
                try {
                    String appLink = url.split(";")[0]
                            .replace("intent://instagram.com", "https://instagram.com");
                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                    instagramIntent.setPackage("com.instagram.android");
                    if (!TextUtils.isEmpty(appLink)) {
                        instagramIntent.setData(Uri.parse(appLink));
                    }
                    startActivity(instagramIntent);
                } catch (Exception e) {
                    // If starting the app fails, the store page for the package opens instead. Any
                    // URL with this prefix is reported as handled.
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Copies each query parameter into a Bundle of strings. When a name repeats, getQueryParameter
     * returns only its first value.
     */
    private Bundle parseQueryParams(Uri uri) {
        Bundle params = new Bundle();
        if (uri == null) {
            return params;
        }
        // Opaque URIs such as mailto: have no query that Uri can parse, and getQueryParameterNames
        // would throw on them, so an empty Bundle is returned.
        if (uri.isOpaque()) {
            return params;
        }
        Set<String> names = uri.getQueryParameterNames();
        if (names != null && !names.isEmpty()) {
            for (String name : names) {
                params.putString(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * Sends one security-warning analytics event. eventName, id, channelId and title vary by
     * caller; the remaining slots are fixed, and the current page URL goes in as element title.
     */
    private void trackSecurityWarning(String eventName, String id, String channelId, String title) {
        String pageType = getPageType();
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setEventName(eventName);
        trackEventBean.setElementName(id);
        trackEventBean.setButtonName(title);
        trackEventBean.setB("page_type");
        trackEventBean.setC("security-warning");
        trackEventBean.setD(0);
        trackEventBean.setE(channelId);
        trackEventBean.setHasRefTip(true);
        trackEventBean.setPageType(pageType);
        trackEventBean.setElementTitle(getCurrentPageUrl());
        GaEventTracker.INSTANCE.trackFullEvent(trackEventBean, false);
    }

    /**
     * Single-pick photo selector with a camera tile, started under request code 10000 like the
     * content picker.
     */
    private void openPhotoPicker() {
        ImageSelector.builder()
                .showCamera(true)
                .single() // only return 1 item, having this flag will bypass
                // the max flag
                .maxImageCount(1) // max images can be selected (works with
                // multi mode only)
                .start(activity, 10000); // start image picker activity with
    }

    private String resolveUberLink(String uberAppLink) {

        if (TextUtils.isEmpty(uberAppLink)) {
            Logger.d("WebFragmentV2", "uberAppLink is empty");
            return null;
        }
        Logger.d("WebFragmentV2", "uberAppLink:" + uberAppLink);
        String noappUrl = "https://m.uber.com/";
        // trim() lets leading spaces through. indexOf(...) == 0 means the link starts with the
        // scheme.
        if (uberAppLink.trim().indexOf("uber://") == 0) {
            PackageManager packageManager = ShopApp.getInstance().getPackageManager();
            try {
                if (uberAppLink.contains("&noapp=")) {
                    int index = uberAppLink.indexOf("&noapp=") + "&noapp=".length();
                    noappUrl = uberAppLink.substring(index);
                    // The replace has to use the still-encoded fallback, because that is the form
                    // inside the link, so decoding comes after it.
                    String nouberLink = uberAppLink.replace("&noapp=" + noappUrl, "");
                    noappUrl = URLDecoder.decode(noappUrl, "utf-8");
                    Logger.d("WebFragmentV2", "uberAppLink get noappUrl:" + noappUrl);
                    uberAppLink = nouberLink;
                }
                Logger.d("WebFragmentV2", "uberAppLink get uberUrl:" + uberAppLink);
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // lands in the catch and returns the fallback.
                packageManager.getPackageInfo("com.ubercab", 1);
                Uri uri = Uri.parse(uberAppLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                closeIfWebActivity();
            } catch (Exception e) {
                // uber app missing or link invalid: fall back to the web link
                return noappUrl;
            }
        }
        return null;
    }

    /**
     * Copies the affclick and affproduct query values into affiliate cookies, skipping any that
     * are absent or empty.
     */
    private void recordAffiliateParams(Uri uri) {
        String saleClick = uri.getQueryParameter("affclick");
        if (!TextUtils.isEmpty(saleClick)) {
            WebCookieUtil.setAffiliateParam("affclick", saleClick);
        }
        String saleProduct = uri.getQueryParameter("affproduct");
        if (!TextUtils.isEmpty(saleProduct)) {
            WebCookieUtil.setAffiliateParam("affproduct", saleProduct);
        }
    }

    /**
     * Registers at most one receiver per fragment; onDestroy unregisters it.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver != null) {
            return;
        }
        downloadReceiver = new DownloadManagerReceiver();
        // From API 33, registerReceiver takes an export flag. Exported lets the download-complete
        // broadcast, sent from the download manager's own process, reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(downloadReceiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(downloadReceiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * An empty or null package name gives false without a lookup. NameNotFoundException means not
     * installed, so false.
     */
    private boolean isPackageInstalled(Context context, String pkName) {

        if (TextUtils.isEmpty(pkName)) {

            return false;

        }

        PackageInfo packageInfo = null;

        try {

            packageInfo = context.getPackageManager()

                    .getPackageInfo(pkName, 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return packageInfo != null;

    }

    /**
     * Only a WebActivity host is finished. In any other host the fragment stays on screen after a
     * native screen opens.
     */
    private void closeIfWebActivity() {
        if (BaseActivity.isActivityAlive(activity)) {
            if (activity instanceof WebActivity) {
                activity.finish();
            }
        }
    }

    /**
     * In multi-region builds the locale tag identifies the region, otherwise the plain region code
     * does. URL matching uses it as the first path segment.
     */
    private String getRegionCode() {
        String region = RegionManager.localeTag;
        if (!RegionManager.hasMultipleRegions()) {
            region = RegionManager.region;
        }
        return region;
    }

    private String extractItemId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Pattern pattern = Pattern.compile("https?://[^/]{1,253}/([^/]{1,15})/item/(\\d+)(?:\\?[^/]+)?");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find() && matcher.groupCount() >= 2 && isRegionMatch(matcher.group(1))) {
            return matcher.group(2);
        }
        return null;
    }

    /**
     * Creates the weak reference lazily from the current host when it is alive. It returns null
     * once that activity has been collected.
     */
    private Activity resolveActivity() {
        if (activityWeakReference == null && BaseActivity.isActivityAlive(getActivity())) {
            activityWeakReference = new WeakReference<>(getActivity());
        }
        return activityWeakReference.get();
    }

    /**
     * Finds the product id in "/<region>/product/<id>" or "/<region>/app/product/<id>", with an
     * optional "/buy" suffix. The lookahead skips "product/bundle/" and "product/item/".
     */
    private String extractProductId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Pattern pattern = Pattern.compile("https?://[^/]{1,253}/([^/]{1,15})/(?:app/)?product/(?!(?:bundle|item)/)([^/?]{1,255})(?:/buy)?(?:/|\\?|$)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find() && matcher.groupCount() >= 2 && isRegionMatch(matcher.group(1))) {
            return matcher.group(2);
        }
        return null;
    }

    /**
     * Case-insensitive, so "IN" in a URL matches region "in".
     */
    private boolean isRegionMatch(String region) {
        return getRegionCode().equalsIgnoreCase(region);
    }

    /**
     * This is a suffix check, so "shop.mi.com" passes but a bare "mi.com" does not. "po.co.id" is
     * accepted both bare and with subdomains, and so is the shop's configured host (as UrlUtils).
     */
    private boolean isTrustedDomain(String host) {
        // A null or empty host fails first. The last clause compares against the host of the root
        // URL built by ConnectionHelper, so it follows whatever host that helper is set to.
        return !TextUtils.isEmpty(host) && (host.endsWith(".mi.com")
                || host.endsWith(".mi.co.id") || host.endsWith(".po.co") || host.endsWith(".poco.co.id")
                || host.equals("po.co.id") || host.endsWith(".po.co.id")
                || host.equals(Uri.parse(ConnectionHelper.getFullUrl("/")).getHost()));
    }

    /**
     * Scans the synced router list for the first entry whose url appears anywhere in the given
     * URL, ignoring case. Entries whose key has no registered activity are skipped, and later
     * entries are still tried.
     */
    private boolean tryOpenNativeRoute(String url) {
        NewSyncData data = SyncModel.data;
        if (data != null && data.router != null) {
            for (RouterModel r : data.router) {
                if (!TextUtils.isEmpty(r.url) && url.toLowerCase().contains(r.url.toLowerCase())) {
                    Class target = ActivityRegistry.getActivityClass(r.key);
                    if (target != null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, target);
                        startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the native search only for "search/searchpage" URLs with isNative=1 while the host is
     * alive.
     */
    private boolean tryOpenSearch(String targetUrl) {
        try {
            if (targetUrl.contains("search/searchpage")) {
                Uri uri = Uri.parse(targetUrl);
                String isNativeSearch = uri.getQueryParameter("isNative");
                String viewId = uri.getQueryParameter("viewId");
                Activity activity = getActivity();
                if (TextUtils.equals(isNativeSearch, "1") && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    String keyWords = targetUrl.substring(targetUrl.lastIndexOf("/") + 1, targetUrl.indexOf("?"));
                    Intent searchIntent = new Intent(activity, SearchActivity.class);
                    searchIntent.putExtra("keyWord", keyWords);
                    searchIntent.putExtra("viewId", viewId);
                    startActivity(searchIntent);
                    // Finishes whatever host this is, not only a WebActivity.
                    activity.finish();
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Defers to GalneLiaRouter, which decides whether the URL is one of its pages and opens it. It
     * returns false when the host is gone.
     */
    private boolean tryOpenAppLink(String targetUrl) {
        FragmentActivity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return false;
        }
        if (GalneLiaRouter.openIfBbsUrl(activity, targetUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Any URL containing "productreviews" opens the buyer-show list; the rest of the URL is not
     * passed on.
     */
    private boolean tryOpenBuyerShow(String targetUrl) {
        Activity activity = getActivity();
        if (targetUrl != null && BaseActivity.isActivityAlive(activity) && targetUrl.contains("productreviews")) {
            activity.startActivity(new Intent(activity, BuyerShowListActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Any URL containing "review_list_page" opens the review list, again without passing the URL.
     */
    private boolean tryOpenReviewList(String targetUrl) {
        Activity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return false;
        }
        if (targetUrl.contains("review_list_page")) {
            activity.startActivity(new Intent(activity, ReviewListAcitvity.class));
            return true;
        }
        return false;
    }

    /**
     * Intent-scheme URLs are left to the intent handlers. A URL ending in "energyinformation"
     * opens through EnergyInfoNavigator.
     */
    public boolean tryOpenEnergyInfo(String targetUrl) {
        if (ConnectionHelper.isIntentScheme(targetUrl)) {
            return false;
        }
        if (targetUrl.endsWith("energyinformation")) {
            EnergyInfoNavigator.openPdf(getContext(), targetUrl);
            return true;
        }
        return false;
    }

    /**
     * Launches intent-scheme URLs as ACTION_VIEW, but never energy-information URLs, so
     * tryOpenEnergyInfo can claim those later.
     */
    private boolean tryOpenExternalIntent(String targetUrl) {
        if (targetUrl.contains("energyinformation")) {
            return false;
        }

        if (targetUrl.equals(ConnectionHelper.ENERGY_INFO_URL)) {
            return false;
        }

        if (ConnectionHelper.isIntentScheme(targetUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            Context activity = getActivity();
            //need to check which apps can handle it
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the native challenge screen for URLs with exactly three path segments whose path,
     * without the leading '/', starts with the challenge URL from ZalbeLorApi.
     */
    private boolean tryOpenZalbeLor(String targetUrl) {
        FragmentActivity activity = getActivity();
        if (targetUrl == null || !BaseActivity.isActivityAlive(activity)) {
            return false;
        }

        Uri uri = Uri.parse(targetUrl);
        List<String> segments = uri.getPathSegments();

        //Match url of challenge
        //Path segment format: [challengeRootPath]/{challengeId}/xxxx
        if (segments == null || segments.size() != 3) {
            return false;
        }

        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path != null && path.startsWith(ZalbeLorApi.INSTANCE.getChallengeUrl())) {
            ZalbeLorActivity.goTo(activity, targetUrl);
            return true;
        }
        return false;
    }

    /**
     * Runs from onCreateView, with rootView already inflated. Each opener below that succeeds
     * closes a WebActivity host and returns, which also skips the share setup further down.
     */
    private void initFragment() {
        pluginHandlers.add(new PlayStoreInterceptor());
        pluginHandlers.add(new PaymentIntentInterceptor());

        if (getActivity() != null) {
            activity = getActivity();
            activityWeakReference = new WeakReference<Activity>(activity);
            if (BaseActivity.isActivityAlive(activity)) {
                StatusBarUtil.setStatusTextColor(activity.getWindow(), true);
            }
            // Registered here and unregistered in onDestroyView, so onLogin can reload this page.
            AccountManager.getInstance().registerListener(this);
            agreePrivacy = ShopApp.acceptedPrivacyPolicy();
            arg = getArguments();
            if (arg != null) {
                targetUrl = UrlUtils.applyHostSuffix(arg.getString("url"));
                weChatReferer = arg.getString("weChatReferer");
                // Without a URL nothing is built, so webView, callbackManager and shareDialog all
                // stay null for this instance.
                if (TextUtils.isEmpty(targetUrl)) {
                    closeIfWebActivity();
                    return;
                }

                if (targetUrl.endsWith("&IndiaOtoRN=1650729600")) {
                    isIndiaOto = true;
                    targetUrl = targetUrl.substring(0, targetUrl.indexOf("&IndiaOtoRN=1650729600"));
                }

                // A "xiaomi" link runs as an in-app command when the factory recognizes it; an
                // unknown command falls through and is loaded.
                if (targetUrl.startsWith("xiaomi")) {
                    MiCommand command = MiCommandFactory.createCommand(activity, targetUrl);
                    if (command != null) {
                        command.execute();
                        closeIfWebActivity();
                        return;
                    }
                }
                // The order of these openers decides which one wins when a URL fits several. Where
                // an opener sets opened, a later tryOpenProductRn refuses.
                if (agreePrivacy && tryOpenSearch(targetUrl)) {
                    closeIfWebActivity();
                    return;
                }
                // Hides the toolbar cart button for the URLs WebActivity lists, but only when the
                // host is a WebActivity.
                if (WebActivity.isHideCartView(targetUrl)) {
                    if (activity instanceof WebActivity) {
                        ((BaseActivity) activity).mToolBar.setCartBtnVisible(false);
                    }
                }
                if (agreePrivacy && tryOpenZalbeLor(targetUrl)) {
                    opened = true;
                    closeIfWebActivity();
                    return;
                }

                if (agreePrivacy && tryOpenBuyerShow(targetUrl)) {
                    opened = true;
                    closeIfWebActivity();
                    return;
                }

                // Not gated by agreePrivacy, unlike most of the neighbouring openers.
                if (tryOpenExternalIntent(targetUrl)) {
                    closeIfWebActivity();
                    return;
                }

                // Marks that the session came in from a URL carrying an "origin=bbs_" tag.
                if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("origin=bbs_")) {
                    SessionState.lastValue = "community_sdk";
                }

                if (agreePrivacy && tryOpenProductRn(targetUrl)) {
                    opened = true;
                    closeIfWebActivity();
                    return;
                }

                if (tryOpenEnergyInfo(targetUrl)) {
                    opened = true;
                    closeIfWebActivity();
                    return;
                }

                if (agreePrivacy && tryOpenNativeRoute(targetUrl)) {
                    closeIfWebActivity();
                    return;
                }

                cartWebView = arg.getBoolean("cart_webview", false);
                Logger.d("WebFragmentV2", "get url from bundle:" + targetUrl);

                // Living-scene pages get showAppToolBar=false appended, and the host toolbar is
                // updated. The cast requires the host to be a WebActivity here.
                if (targetUrl != null && UrlUtils.isLivingSceneUrl(targetUrl)) {
                    Uri oldUri = Uri.parse(targetUrl);
                    Uri.Builder newUri = oldUri.buildUpon();
                    String fullUrl = newUri.appendQueryParameter("showAppToolBar", "false").build().toString();
                    targetUrl = fullUrl;
                    ((WebActivity) activityWeakReference.get()).check2showAppToolBar(targetUrl);
                }
                String url = targetUrl;
                try {
                    Uri uri = Uri.parse(url);
                    // Plain '&' is correct here: needLocation=1 was read from the query, so the
                    // URL already has one. The location is added only when an encoded location
                    // exists.
                    if (uri != null && TextUtils.equals("1", uri.getQueryParameter("needLocation")) && !TextUtils.isEmpty(LocationUtil.getEncodedLocation())) {
                        url += "&location=" + LocationUtil.getEncodedLocation();
                    }
                } catch (Exception e) {
                    Log.e("WebFragmentV2", e.toString());
                }
                // preprocessUrl may launch the ride app and close the host while still returning a
                // URL to load.
                final String tempUrl = preprocessUrl(url);
                // Must run before setupWebView, which uses progressBar, loadingView and the error
                // views.
                bindViews(rootView);
                // For a login-only page with a signed-in user but no token, the token is refreshed
                // off the main thread, and the page is loaded in onPostExecute on the main thread,
                // unless the view was destroyed meanwhile.
                if (!TextUtils.isEmpty(tempUrl) && tempUrl.contains(ConnectionHelper.LOGIN_REQUIRED_PATH) && AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().hasUserInfo() && TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            AccountManager.getInstance().refreshToken();
                            return "";
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            if (rootView != null) {
                                setupWebView(tempUrl);
                            }
                        }
                    }.execute();
                } else {
                    setupWebView(tempUrl);
                }
            }

            // A failure in SDK setup is printed and otherwise ignored, so the page still loads.
            try {
                FacebookSdk.sdkInitialize(ShopApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Share results only reach onSuccess, onCancel or onError because onActivityResult
            // forwards the share request code to this manager.
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this.activity);
            shareDialog.registerCallback(callbackManager, this);
            Logger.d("WebFragmentV2", "on create end");

            // Debug-only cookie injection, in the format parsed by setDebugCookies.
            if (arg != null && arg.getString("debug_cookie") != null && !TextUtils.isEmpty(arg.getString("debug_cookie"))) {
                setDebugCookies(arg.getString("debug_cookie"));
            }

            // Turns on remote web debugging when the caller asks for it, but only if a web view
            // was actually set up.
            if (arg != null && arg.getInt("debug_model", 0) != 0 && webView != null) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // Coming from a successful payment, the rating dialog is offered; showIfNeeded decides
            // whether it appears.
            if (arg != null && !TextUtils.isEmpty(arg.getString("fromPaySuccess"))) {
                GooglePlayRateDialog dialog = new GooglePlayRateDialog(activity);
                dialog.showIfNeeded();
            }
        }

    }

    /**
     * Uses the fallback link from resolveUberLink when it returned one, else the URL as given, and
     * runs either through ConnectionHelper.processUrl.
     */
    private String preprocessUrl(String url) {
        String originUrl = url;
        url = resolveUberLink(url);
        if (url != null) {
            // uber app not available: load the fallback link instead
            url = ConnectionHelper.processUrl(url);
        } else {
            url = ConnectionHelper.processUrl(originUrl);
        }
        Logger.d("WebFragmentV2", "processing url:" + url);
        return url;
    }

    /**
     * Shows the loading view at once, then wires the retry button to onClick.
     */
    private void bindViews(View rootView) {
        progressBar = rootView.findViewById(ShopComponentIds.progressBarId);

        loadingView = rootView.findViewById(ShopComponentIds.loadingViewId);
        showLoading();

        errorContainer = rootView.findViewById(ShopComponentIds.errorContainerId);
        contentLayout = rootView.findViewById(ShopComponentIds.contentLayoutId);
        errorTitleView = rootView.findViewById(ShopComponentIds.errorTitleId);
        errorImage = rootView.findViewById(ShopComponentIds.errorImageId);
        retryButton = rootView.findViewById(ShopComponentIds.retryButtonId);
        retryButton.setText(ShopResourceIds.retryText);
        retryButton.setOnClickListener(this);
    }

    /**
     * Configures the web view and loads the URL. If the layout has no web view, a WebActivity host
     * closes instead.
     */
    private void setupWebView(String url) {
        webView = rootView.findViewById(ShopComponentIds.webViewId);
        if (webView == null) {
            closeIfWebActivity();
            return;
        }
        pageType = "";
        // Fresh clients each time, so a later call replaces all earlier navigation and chrome
        // handling.
        WebViewClient client = new InnerWebViewClient();
        webView.setWebViewClient(client);
        chromeClient = new InnerWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        // Geolocation permissions are stored under the app's private "database" directory.
        String database = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(database);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        // Test and debug builds always allow remote web debugging.
        if (ShopApp.isUserTest() || ShopApp.isUserDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        configureLayerType(url);

        // The bridge is attached before any URL loads, so the first page can already call into it.
        hybridManager = new HybridManager(activity, webView);
        WebViewHelper.attachBridge(webView, hybridManager);
        WebViewHelper.logUrl(url);

        // Cookies are rebuilt before the first request so it carries login, region, device and
        // cart cookies.
        syncCookies();

        // URLs carrying either upgrade mark are rewritten to https before loading.
        if (url.contains(ConnectionHelper.HTTPS_UPGRADE_MARK_1) || url.contains(ConnectionHelper.HTTPS_UPGRADE_MARK_2)) {
            url = UrlUtils.upgradeWebViewUrlToHttps(url);
        }
        final Activity activity = getActivity();
        // A store link is handed off here and the host finished, so the web view never loads it.
        if (activity != null && PlayStoreInterceptor.handleUrl(activity, url)) {
            activity.finish();
            return;
        }

        // When a referer was passed in, every one of the three load paths sends it as a header.
        if (!TextUtils.isEmpty(weChatReferer)) {
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", weChatReferer);
            if (ConnectionHelper.isRewriteNeeded(url)) {
                webView.loadUrl(ConnectionHelper.rewriteUrl(url), extraHeaders);
            } else {
                webView.loadUrl(url, extraHeaders);
            }
        } else if (ConnectionHelper.isRewriteNeeded(url)) {
            webView.loadUrl(ConnectionHelper.rewriteUrl(url));
        } else {
            webView.loadUrl(url);
        }
        showWebView(true);
    }

    /**
     * Registers the completion receiver before starting, so the completion broadcast is caught.
     * data: URIs are saved directly; other URLs go through the storage-permission download path.
     */
    private void handleDownloadFile(String url, String contentDisposition, String mimetype) {
        registerDownloadReceiver();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("data:")) {
                FileDownloadUtil.downloadDataUri(ShopApp.getInstance(), url);
            } else {
                FileDownloadUtil.downloadWithStoragePermission(activity, url, contentDisposition, mimetype, true);
            }
        }
    }

    /**
     * Does nothing before setupWebView or after onDestroy.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Must be set before going back or reloading; onPageFinished clears it.
     */
    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    /** Opens the shopping cart screen. */
    public void openCart() {
        CartNavigator.INSTANCE.openCart(getActivity(), true);
    }

    /**
     * reload the current page
     */
    public void reloadWebView() {
        // Reloads the current entry. This is a no-op without a web view.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Clears every cookie first, so nothing from an earlier sync or another account survives, then
     * rebuilds them. Runs before the first load, on each resume and on each activity result.
     */
    public void syncCookies() {
        WebCookieUtil.clearAll();
        WebCookieUtil.initCookies(activity);
        WebCookieUtil.initRegionCookies(activity);
        WebCookieUtil.initDeviceCookies(activity);
        if (isIndiaOto) {
            WebCookieUtil.initIndiaCookies(activity);
        }
        // The stored uuid cookie is only set when one was saved before.
        String cookieUuid = PreferenceStore.getInstance().getString("pref_cookie_uuid", "");
        if (!TextUtils.isEmpty(cookieUuid)) {
            WebCookieUtil.setUuidCookie(activity, cookieUuid);
        }
        // The cart cookie carries the current badge count, so the page matches the toolbar badge.
        int sum = CartBadgeManager.INSTANCE.getCount();
        WebCookieUtil.setCartCountCookie(activity, sum);
        WebCookieUtil.setCookieDomain(ConnectionHelper.COOKIE_DOMAIN);
    }

    /**
     * for debug only, set custom cookie to webview
     */
    public void setDebugCookies(String rawCookie) {
        try {
            String[] cookies = rawCookie.split("#");
            for (String tmp : cookies) {
                String[] cookie = tmp.split(":");
                WebCookieUtil.setCookie(cookie[0], cookie[1]);
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, "invalid cookie", Toast.LENGTH_SHORT);
        }
    }

    /**
     * In cart mode the host ends with RESULT_OK, finishing only when it is a WebActivity;
     * otherwise the cart screen opens.
     */
    public void handleBackPress() {
        if (cartWebView) {
            activity.setResult(Activity.RESULT_OK);
            if (activity instanceof WebActivity) {
                activity.finish();
            }
        } else {
            CartNavigator.INSTANCE.openCart(activity, true);
        }
    }

    /**
     * The retry button shows the loading view again and reloads the current entry.
     */
    public void onClick(View v) {
        if (v.getId() == ShopComponentIds.retryButtonId) {
            showWebView(true);
            showLoading();
            if (webView != null) {
                Logger.d("WebFragmentV2", "webView reloading, lastUrl:" + webView.getLastUrl() + ",currentUrl:" + webView.getCurrentUrl());
                reloadWebView();
            }
        }
    }

    /**
     * Applies three rules in order, and each later one overrides the earlier.
     */
    public void configureLayerType(String url) {
        if (webView == null) {
            return;
        }
        if (!ConnectionHelper.isHardwareLayerAllowed(url)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // A host started with needPlayVideo=1 switches to hardware even after the software choice
        // above.
        if (activity.getIntent() != null && activity.getIntent().getIntExtra("needPlayVideo", 0) == 1) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (SyncModel.hardwareAccelerateModel) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (SyncModel.inSoftWareUrls != null) {
                for (int i = 0; i < SyncModel.inSoftWareUrls.length; i++) {
                    if (url.contains(SyncModel.inSoftWareUrls[i])) {
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Navigation and loading callbacks for the fragment's web view. It reads and writes the outer
     * fragment's fields directly.
     */
    private class InnerWebViewClient extends BaseWebViewClient {

        /**
         * The page asks for the shop's cart page, which the app shows natively (its own cart
         * screen, or the cart flow's host).
         */
        private boolean handleNativeScheme(Activity activity, String url) {
            if (activity == null || TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String cartPage = ConnectionHelper.getShopCartPageUrl();
            String path = uri.getPath();
            boolean isCart = url.equals(cartPage)
                    || (path != null && path.endsWith("/cart") && TextUtils.equals(uri.getHost(), Uri.parse(cartPage).getHost()));
            if (isCart && cartWebView) {
                activity.finish();
            } else if (isCart) {
                CartNavigator.INSTANCE.openCart(activity, false);
            }
            return isCart;
        }

        /** Opens the page natively when the app has a screen for it (DeepLinkRouter). */
        private boolean handleLocalDeepLink(Activity activity, String url) {
            return activity != null && DeepLinkRouter.isNativeRoutable(url) && DeepLinkRouter.handleUrl(activity, url);
        }
        /**
         * Created on the first add-to-cart request and reused after that.
         */
        private AppEventsLogger fbLogger;
        private boolean firstPageLoad = true;

        /**
         * Payment pages whose path ends with one of the two payment paths open the native payment
         * screen under request code 110; onActivityResult reloads when it returns.
         */
        private boolean tryOpenJuspay(String targetUrl) {
            if (ValueUtilsKt.isPathEndingWith(targetUrl, "in/buy/payment") || ValueUtilsKt.isPathEndingWith(targetUrl, "in/app/buy/payment")) {
                try {
                    Intent intent = new Intent(getContext(), JusPayMainActivity.class);
                    intent.putExtra("url", targetUrl);
                    activity.startActivityForResult(intent, 110);
                    return true;
                } catch (Exception e) {
                    // A failed launch is reported to the crash log except in Indonesia, and the
                    // URL is then treated as not handled.
                    if (!RegionManager.isIndonesia()) {
                        CrashReportManager.Companion.getInstanceLazy().recordDetailed(Thread.currentThread(), e, "Filed to start Juspay Activity in WebFragmentV2");
                    }
                }
            }
            return false;
        }

        /**
         * Logs an add-to-cart app event with the product id taken from the request URL.
         */
        private void recordAddToCart(String url) {
            Logger.d("WebFragmentV2", "recordCartEvent : url" + url);
            if (url.contains("/cart/add/?id=") && url.contains("&")) {
                if (fbLogger == null) {
                    fbLogger = AppEventsLogger.newLogger(activity);
                }
                try {
                    String productId = url.substring(url.indexOf("/cart/add/?id=") + "/cart/add/?id=".length(), url.indexOf('&'));
                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
                    fbLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Cleared here, so from the next navigation on shouldOverrideUrlLoading routes URLs
            // again.
            reloading = false;
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // onActivityResult clears history right after loadUrl, while the old page is still
            // current. Clearing again once the new page is in place drops that old entry.
            if (needsHistoryClear) {
                needsHistoryClear = false;
                if (webView != null) {
                    webView.clearHistory();
                }
            }
            // evaluateJavascript returns the value JSON-encoded. Example: "\"home\"" becomes home.
            // A missing attribute returns the text null, which has no quotes, so pageType becomes
            // "null".
            String func = "document.body.getAttribute('data-ot-pageType')";
            view.evaluateJavascript(func, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value) && value.length() > 2 && value.contains("\"")) {
                        pageType = value.replace("\"", "");
                    } else {
                        pageType = value;
                    }
                }
            });
            super.onPageFinished(view, url);
            Logger.d("InnerWebViewClient", "onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start gets a new random session id, so bridge calls are bound to the page
            // that made them.
            PageInfo info = new PageInfo();
            info.setBaseUrl(UUID.randomUUID().toString());
            info.setCurrentUrl(url);
            hybridManager.setSession(info);
            hybridManager.onResume();
            // Payment pages are also caught at page start, in case they are reached without
            // shouldOverrideUrlLoading.
            if (tryOpenJuspay(url)) {
                closeIfWebActivity();
            }
            // The progress bar stays visible until onProgressChanged reports 100.
            progressBar.setVisibility(View.VISIBLE);
            lastPageUrl = url;
            if (firstPageLoad) {
                firstPageLoad = false;
            }
            Logger.d("InnerWebViewClient", "onPageStarted" + url);
        }

        /**
         * Legacy error path. The newer overloads below forward main-frame failures into it.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger.d("WebFragmentV2", "errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            Logger.d("onReceivedError", "errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            // A cache miss with code -1 steps back one entry, if there is one, instead of showing
            // the error views.
            if (errorCode == -1 && TextUtils.equals(description, "net::ERR_CACHE_MISS")) {
                if (view.canGoBackOrForward(-1)) {
                    view.goBackOrForward(-1);
                }
                return;
            }
            // Blanks the page body so no broken page shows behind the error state.
            view.loadUrl("javascript:document.body.innerHTML=\"\"");
            showWebView(false);
            hideLoading();
            // A network failure on the paygo page also backs the host out.
            if (errorCode == -1 && failingUrl.contains("/buy/paygo")) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame failures count. The HTTP status goes in as the error code, so a 404
            // never matches the -1 checks above.
            if (request.isForMainFrame()) {
                onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.d("WebFragmentV2", "onReceivedError Target 23");
            Logger.d("onReceivedError", error.getDescription().toString() + request.getUrl().toString());
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        /**
         * Every SSL error asks the user. The handler gets proceed or cancel from the dialog, or
         * cancel at once if the host is gone.
         */
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                handler.cancel();
                return;
            }
            final StringBuilder content = new StringBuilder();
            String errTitle;
            // Maps the primary error to a message and a tracking name. Example: SSL_EXPIRED
            // produces the element "security-warning-SSL_EXPIRED".
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    errTitle = "SSL_NOTYETVALID";
                    content.append(ShopApp.getInstance().getString(StringRes.sslNotYetValid));
                    break;
                case SslError.SSL_EXPIRED:
                    errTitle = "SSL_EXPIRED";
                    content.append(ShopApp.getInstance().getString(StringRes.sslExpired));
                    break;
                case SslError.SSL_IDMISMATCH:
                    errTitle = "SSL_IDMISMATCH";
                    content.append(ShopApp.getInstance().getString(StringRes.sslIdMismatch));
                    break;
                case SslError.SSL_UNTRUSTED:
                    errTitle = "SSL_UNTRUSTED";
                    content.append(ShopApp.getInstance().getString(StringRes.sslUntrusted));
                    break;
                case SslError.SSL_DATE_INVALID:
                    errTitle = "SSL_DATE_INVALID";
                    content.append(ShopApp.getInstance().getString(StringRes.sslDateInvalid));
                    break;
                default:
                    errTitle = "SSL_Unknown Error";
                    content.append(ShopApp.getInstance().getString(StringRes.sslUnknownError));
                    break;
            }
            trackSecurityWarning("expose", String.format("security-warning-%s", errTitle), "16756", error.getUrl());
            content.append(ShopApp.getInstance().getString(StringRes.sslContinueQuestion));
            ActionDialog actionDialog = new ActionDialog(activity).setContent(content.toString()).setPositiveText(ShopApp.getInstance().getString(StringRes.sslContinue)).setNegativeText(ShopApp.getInstance().getString(StringRes.sslCancel)).setListener(new ActionDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    handler.proceed();
                    trackSecurityWarning("click", "security-warning-yes", "16719", error.getUrl());
                }

                @Override
                public void onCancel() {
                    // Cancelling also backs the host out of the page.
                    handler.cancel();
                    activity.onBackPressed();
                    trackSecurityWarning("click", "security-warning-no", "16719", error.getUrl());
                }
            });
            actionDialog.show();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.d("WebFragmentV2", "Resource Request URL:" + url);
            if (url.contains("/cart/add/?id=")) {
                recordAddToCart(url);
            }
            // A request ending in ".pdf" opens the viewer, and the request still loads normally.
            if (url.endsWith(".pdf")) {
                EnergyInfoNavigator.openPdf(getContext(), url);
            }
            // let the host update its title bar for the requested url
            if (activity instanceof WebActivity) {
                ((WebActivity) activity).changeTitleBarByUrl(url);
            }
            // When the URL maps to bundled files, they are served from the app instead of the
            // network.
            String[] localResources = ResourceMapper.matchLocalResources(url, !cnRegion);
            if (localResources != null) {
                return interceptLocalResource("WebFragmentV2", view, url, localResources);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // During a back step or reload, every URL loads in place with no routing.
            if (reloading) {
                return false;
            }
            if (url.contains("ym.triggerJourney")) {
                extraParams = UrlUtils.getRedirectTriggerParams(url);
            }
            // Synced schemes are launched as ACTION_VIEW. The URL counts as handled even when no
            // app can take it.
            if (SyncModel.nativeOpenSchemes != null) {
                for (int i = 0; i < SyncModel.nativeOpenSchemes.length; i++) {
                    if (url.startsWith(SyncModel.nativeOpenSchemes[i])) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);;
                        intent.setData(Uri.parse(url));
                        try {
                            WebFragmentV2.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            }

            if (activityWeakReference.get() instanceof WebActivity) {
                ((WebActivity) activityWeakReference.get()).check2showAppToolBar(url);
            }
            if (tryOpenJuspay(url)) {
                return true;
            }

            // Home and store URLs go to the native home tab. Example: country "in" gives "/in" and
            // "/in/store"; a multi-region build uses "/<country>-<language>".
            try {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();

                String shortPath = "/" + CountryConfig.country;
                String storePath = "/" + CountryConfig.country + "/store";
                if (RegionManager.hasMultipleRegions()) {
                    shortPath = "/" + CountryConfig.country + "-" + CountryConfig.language;
                    storePath = "/" + CountryConfig.country + "-" + CountryConfig.language + "/store";
                }

                if (agreePrivacy && !TextUtils.isEmpty(path) && (shortPath.equals(path) || path.contains(storePath))) {
                    RouterManager.getInstance().build("/home/mainTab").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getActivity());
                    HomeServiceImplWrap.INSTANCE.changeTabByPageId("index", false);

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens this pay-later link in the country's app when it is installed. Outside
            // Indonesia and Hong Kong the package name is empty, so the check fails and the web
            // view loads the link.
            if (url.startsWith("https://app.apaylater.com") ) {
                String pkgName = "";
                if (CountryConfig.isIndonesia()) {
                    pkgName = "id.co.shopintar";

                } else if (CountryConfig.isHongKong()) {
                    pkgName = "hk.atome.paylater";
                }
                PackageManager packageManager = activity.getPackageManager();
                if (isPackageInstalled(activity, pkgName)) {
                    Intent jintent = packageManager.getLaunchIntentForPackage(pkgName);
                    jintent.setData(Uri.parse(url));
                    jintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        WebFragmentV2.this.startActivity(jintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                return false;
            }

            // Matches anywhere in the URL, not only as a prefix, and is consumed even if no app
            // opens it.
            if (url.contains("gojek://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    WebFragmentV2.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            try {
                // Commands are checked against the host of the page shown, not the URL being
                // navigated. The URL is consumed even when no command runs.
                Uri uri = Uri.parse(view.getUrl());
                String host = uri.getHost();
                if (url.startsWith("xiaomi")) {
                    if (isTrustedDomain(host)) {
                        MiCommand command = MiCommandFactory.createCommand(activity, url);
                        if (command != null) {
                            command.setWebView(webView);
                            command.execute();
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The host finishes on the next resume, so returning from the other app does not land
            // back on this page.
            if (url.startsWith("weixin")) {
                Intent jintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                jintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    finishOnResume = true;
                    WebFragmentV2.this.startActivity(jintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Plug-in interceptors run only while a host activity exists.
            final FragmentActivity hostActivity = getActivity();
            if (hostActivity != null) {
                for (UrlInterceptor2 pluginHandler : pluginHandlers) {
                    if (pluginHandler.intercept(hostActivity, view, url)) {
                        return true;
                    }
                }

            }

            String newUrl = ConnectionHelper.processUrl(url);
            // Alipay HK URLs skip processUrl and are loaded exactly as the page gave them.
            if (url.contains("render.alipay.hk") || url.contains("alipayhk")) {
                newUrl = url;
            }
            WebViewHelper.logUrl(url);
            Logger.d("WebFragmentV2", "------shouldOverrideUrlLoading newUrl:" + newUrl + ", url:" + url);

            if (agreePrivacy && tryOpenZalbeLor(url)) {
                return true;
            }

            if (agreePrivacy && tryOpenBuyerShow(url)) {
                return true;
            }

            // Order-result pages may show the rating dialog, but routing still goes on and the
            // page still loads.
            if (url.contains("/buy/afterpay") || url.contains("/cod/aftercodconfirm") || url.contains("/buy/afterPay") || url.contains("/buy/afterPaypal")) {
                GooglePlayRateDialog dialog = new GooglePlayRateDialog(activity);
                dialog.showIfNeeded();
            }
            // This intent prefix is consumed and nothing is opened.
            if (newUrl != null && newUrl.startsWith("intent://view/pmobpay")) {
                return true;
            }
            for (String nativeScheme : externalSchemes) {
                if (url.startsWith(nativeScheme)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        WebFragmentV2.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            if (handleInstagramIntent(url)) {
                return true;
            }

            // These payment pages are loaded by the web view itself, unrewritten, so they bypass
            // every check below.
            if (CountryConfig.isRussia() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && newUrl != null) {
                if (newUrl.startsWith("https://payments353.paysecure.ru/")) {
                    return false;
                }
            }

            if (RegionManager.isIndonesia() == true && newUrl != null) {
                if (newUrl.startsWith("https://payments.worldpay.com/app/hpp/integration/wpg/corporate")) {
                    return false;
                }
            }

            if (handleNativeScheme(activity, url)) {
                return true;
            }

            // After the native product screen opens, the web host closes when its starting URL was
            // the same product page or an item page. Example: region "in" and id "abc" match a
            // starting path containing "/in/abc".
            if (agreePrivacy && tryOpenProductRn(url)) {
                final String productId = extractProductId(url);
                boolean isSamePage = false;
                if (productId != null && !TextUtils.isEmpty(targetUrl)) {
                    try {
                        Uri uri = Uri.parse(targetUrl);
                        String path = uri.getPath();
                        if (path != null && path.contains(String.format("/%s/%s", getRegionCode(), productId))) {
                            isSamePage = true;
                        } else if (!TextUtils.isEmpty(extractItemId(targetUrl))) {
                            isSamePage = true;
                        }
                    } catch (Exception e) {
                        Logger.d("WebFragmentV2", "originalUrl: " + targetUrl + ", e: " + e.getMessage());
                    }
                }
                if (isSamePage) {
                    closeIfWebActivity();
                }
                return true;
            }

            // Order completion either ends a cart-mode host with RESULT_OK, letting the web view
            // load the URL, or opens the cart screen and consumes the URL.
            if (agreePrivacy && ConnectionHelper.isOrderCompleteUrl(url)) {
                if (cartWebView) {
                    activity.setResult(Activity.RESULT_OK);
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    return false;
                } else {
                    if (isAdded() && getActivity() != null) {
                        CartNavigator.INSTANCE.openCart(getActivity(), true);
                    }
                }
                return true;
            }
            if (handleLocalDeepLink(activity, url)) {
                hideLoading();
                return true;
            }

            // URLs ending in "/app/" go to the first home tab, and "/user" goes to the user
            // centre. Both close a WebActivity host.
            if (agreePrivacy && !TextUtils.isEmpty(newUrl) && newUrl.endsWith("/app/")) {
                RouterManager.getInstance().build("/home/mainTab").withString("com.mi.global.shop.action_switch_main", "radio_button1").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return true;
            }
            if (agreePrivacy && !TextUtils.isEmpty(newUrl) && newUrl.endsWith("/user")) {
                RouterManager.getInstance().build("/home/mainTab").withInt("go_usercentral", 1).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
                if (activity instanceof WebActivity) {
                    activity.finish();
                }
                return true;
            }


            if (agreePrivacy && tryOpenAppLink(url)) {
                return true;
            }

            if (agreePrivacy && tryOpenReviewList(url)) {
                return true;
            }

            // open living scene pages separately
            if (targetUrl != null && !UrlUtils.isLivingSceneUrl(targetUrl) && agreePrivacy && UrlUtils.isLivingSceneUrl(url)) {
                UrlUtils.openUrl(getActivity(), url);
                return true;
            }

            // Intent URLs launch directly. The host closes when it has no page of its own or shows
            // that one notes page. Energy pages open the PDF viewer.
            if (ConnectionHelper.isIntentScheme(url) || url.contains("energyinformation")) {
                if (ConnectionHelper.isIntentScheme(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        if (WebFragmentV2.this.activity instanceof WebActivity) {
                            if (TextUtils.isEmpty(webView.getUrl()) || webView.getUrl().contains("facebook.com/notes/mi-india")) {
                                WebFragmentV2.this.activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("WebFragmentV2", e.toString());
                    }
                } else if (url.contains("energyinformation")) {
                    EnergyInfoNavigator.openPdf(getContext(), url);
                }
            } else {
                // Everything left loads in this view with the processed URL. A rewrite is applied
                // to newUrl when the raw URL needs one.
                showLoading();
                url = ConnectionHelper.isRewriteNeeded(url) ? ConnectionHelper.rewriteUrl(newUrl) : newUrl;
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Page-level chrome callbacks: title, progress, JS prompts, permissions and file choosing.
     */
    private class InnerWebChromeClient extends BaseWebChromeClient {

        /**
         * Hides the cart button for the starting URL. The cast requires the web view's context to
         * be a BaseActivity.
         */
        private void updateCartVisibility(WebView view) {
            if (WebActivity.isHideCartView(targetUrl)) {
                ((BaseActivity) view.getContext()).mToolBar.setCartBtnVisible(false);
            }
        }

        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            progressBar.setProgress(newProgress);
            // At 100 both the loading view and the progress bar go away.
            if (newProgress == 100) {
                hideLoadingAndProgress();
            }
        }

        public void onReceivedTitle(final WebView view, String title) {
            Logger.d("WebFragmentV2", "onReceivedTitle : " + title);
            super.onReceivedTitle(view, title);
            hideLoading();
            // Same history clean-up as onPageFinished; whichever callback comes first does it.
            if (needsHistoryClear) {
                needsHistoryClear = false;
                if (webView != null) {
                    webView.clearHistory();
                }
            }
            // change title
            if (view.getContext() instanceof WebActivity) {
                ((WebActivity) view.getContext()).setTitle(title);
                ((WebActivity) view.getContext()).updateBadgeViewVisble(title);
                // Posted, so the cart check runs after the title and badge updates already queued.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        updateCartVisibility(view);
                    }
                });
            }
        }

        /**
         * Prompts act as a command channel, run only when the host of the page that prompts passes
         * isTrustedDomain.
         */
        public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (message.startsWith("xiaomi") && isTrustedDomain(host)) {
                    MiCommand command = MiCommandFactory.createCommand(resolveActivity(), message);
                    if (command != null) {
                        command.setWebView(webView);
                        command.execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always confirmed with the message, so the page's prompt() returns that text and no
            // dialog appears, whether or not a command ran.
            result.confirm(message);
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Handles only audio capture; other requested resources are not granted here.
            String[] resources = request.getResources();
            for (String res : resources) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(res)) {
                    // Only the microphone, and only for the shop's own pages and its live chat.
                    Uri origin = request.getOrigin();
                    if (!isTrustedDomain(origin.getHost()) && !UrlUtils.isLiveChatHost(origin.toString())) {
                        request.deny();
                        return;
                    }
                    // The page is granted the microphone before the runtime permission is checked.
                    // If the app lacks RECORD_AUDIO, it then asks, and the empty callbacks ignore
                    // the answer.
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    if (!PermissionUtil.hasPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                        PermissionUtil.requestPermissions(requireActivity(), new PermissionCallback() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The answer is retained, so WebView does not ask again for this origin in this
            // session.
            PermissionUtil.requestPermissions(requireActivity(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    callback.invoke(origin, true, true);
                }

                @Override
                public void onDenied() {
                    callback.invoke(origin, false, true);
                }

                @Override
                public void onComplete() {

                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Logger.i("openFileChooser 5.0");
            // Returning true makes this fragment responsible for calling filePathCallback;
            // handleFilePickerResult does so once the picker result arrives.
            filePathCallbacks = filePathCallback;
            openChooserOnMain(FileChooserUtils.acceptsNonImageTypes(fileChooserParams));
            return true;
        }
    }

    /**
     * Safe to call before bindViews, when loadingView is still null.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(false);
        }
    }

    public void hideLoading() {
        // Only acts when visible, so stopLoading is not repeated.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading(true);
        }
    }

    /**
     * Also called from the download receiver, which assumes progressBar is already bound.
     */
    private void hideLoadingAndProgress() {
        hideLoading();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup ends the host. A main-tab host exits the whole process, any
        // other host finishes, and no view is returned.
        try {
            rootView = inflater.inflate(LayoutIds.layoutWebFragment, container, false);
            initFragment();
        } catch (Exception e) {
            Logger.e("WebfragmentV2:exception : " + e);
            Activity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity && ((BaseActivity) activity).isMainTabActivity()) {
                    System.exit(0);
                } else {
                    activity.finish();
                }
            }
            return null;
        }
        return rootView;
    }

    @Override
    public void onCancel() {
        Log.d("WebFragmentV2", "onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        ToastUtils.showToast(activity, ShopResourceIds.shareFailed, Toast.LENGTH_SHORT);
    }

    /**
     * Cookies are rebuilt first on every result, then the bridge sees the result, then request
     * codes are dispatched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        syncCookies();
        if (hybridManager != null) {
            hybridManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 22 && activity instanceof BaseActivity) {
            if (webView != null) {
                int value = CartBadgeManager.INSTANCE.getCount();
                // Pushes the badge count into the page. Example: count 3 runs
                // javascript:updateCartNum(3).
                webView.loadUrl("javascript:updateCartNum(" + value + ")");
            }
        } else if (requestCode == 9999) {
            if (webView != null) {
                if (data == null) {
                    return;
                }
                // The response is placed unquoted into the JS call, so it must already be a JS
                // value such as JSON.
                String santaScanData = data.getStringExtra("response");
                boolean isTCAgree = data.getBooleanExtra("isAgree", false);
                if (!TextUtils.isEmpty(santaScanData)) {
                    webView.loadUrl("javascript:scanSantaCallback(" + santaScanData + ")");
                }
                if (isTCAgree) {
                    webView.loadUrl("javascript:TCCallback()");
                }
            }
        } else if (requestCode == 110) {
            if (webView != null) {
                reloadWebView();
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10000) {
            // Only when a chooser is waiting. The array callback gets the full result; the single
            // callback gets the first picked file, or null.
            if (fileCallback != null || filePathCallbacks != null) {
                if (filePathCallbacks != null) {
                    handleFilePickerResult(requestCode, resultCode, data);
                    return;
                }
                Uri result = null;
                // Check that the response is a good one
                if (data != null) {
                    List<String> photoSelectList = data.getStringArrayListExtra("select_result");
                    if (photoSelectList != null && photoSelectList.size() > 0) {
                        Uri uri = FileUtils.getImageContentUri(activity, photoSelectList.get(0));
                        File temp = FileUtils.getFileFromUri(activity, uri);
                        if (temp != null && temp.exists()) {
                            result = Uri.fromFile(temp);
                        }
                    }
                    Logger.i("Image picker:" + result);
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            } else {
                // With no chooser waiting, the finance upload page shows a dialog and every other
                // page a failure toast.
                if (webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("in/mifinance/upload")) {
                    new CustomCloseDialog.Builder(activity)
                            .setMessage(getString(StringRes.financeUploadTip))
                            .setCancelable(true)
                            .create().show();
                    return;
                }
                ToastUtils.showToast(activity, StringRes.uploadFailed, Toast.LENGTH_LONG);
            }
        } else if (webView == null) {
            return;
        } else if (data != null && data.hasExtra("result")) {
            String result = data.getStringExtra("result");
            Logger.d("WebFragmentV2", "webActivity onActivityResult " + result);
            String url;
            try {
                url = new JSONObject(result).get("url").toString();
                if (url != null && !url.equals("")) {
                    if (ConnectionHelper.isRewriteNeeded(url)) {
                        webView.loadUrl(ConnectionHelper.rewriteUrl(url));
                    } else {
                        webView.loadUrl(url);
                    }
                    webView.clearHistory();
                    needsHistoryClear = true;
                }
            } catch (JSONException e) {
                Log.e("WebFragmentV2", e.toString());
            }
        } else if (data == null && baseUrl != null) {
            String url = baseUrl + "/in/user/orderview?order_id=" + orderId;
            if (ConnectionHelper.isRewriteNeeded(url)) {
                webView.loadUrl(ConnectionHelper.rewriteUrl(url));
            } else {
                webView.loadUrl(url);
            }
        }
        // Checked after the chain above, so codes 111 and 112 refresh or clear the cache in
        // addition to any earlier branch.
        if (requestCode == 111) {
            WebViewHelper.refreshWebView(getActivity(), webView);
        }
        if (requestCode == 112) {
            WebViewHelper.clearWebViewCache(getActivity(), webView);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is taken out of its parent before destroy, as WebView needs to be detached
        // before it is destroyed.
        if (chromeClient != null) {
            chromeClient.release();
            chromeClient = null;
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);
            Logger.d("WebFragmentV2", "onDestory");
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (hybridManager != null) {
            hybridManager.onDestroy();
            hybridManager = null;
        }
        // The receiver can only be unregistered while the activity it was registered on is still
        // known, so this runs before activity is cleared.
        if (downloadReceiver != null) {
            if (activity != null) {
                activity.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        }
        if (activity != null) {
            activity = null;
        }
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping rootView also stops the pending token task in initFragment from calling
        // setupWebView.
        AccountManager.getInstance().unregisterListener(this);
        if (rootView != null) {
            rootView = null;
        }
    }

    @Override
    public void onLogin(String userId, String email, String serviceToken) {
        Logger.d("WebFragmentV2", "on login success");
        // The login cookies are set before the reload, so the reloaded page sees the signed-in
        // user.
        WebCookieUtil.setLoginCookies(activity, userId, email, serviceToken);
        if (webView != null) {
            //reload if there is a web view
            Logger.d("WebFragmentV2", "on login success reload:");
            // Posted to the web view's queue, so the reload runs on the main thread after this
            // callback returns.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    reloadAfterLogin();
                }
            });
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserInfoUpdate(String userId, String email, String serviceToken, int avatarType, String avatarAddress) {
        WebCookieUtil.setUserInfoCookie(activity, avatarAddress);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
        if (webView != null) {
            webView.onPause();
        }
        if (hybridManager != null) {
            hybridManager.onPause();
        }
        Logger.d("WebFragmentV2", "onPause");
    }

    @Override
    public void onResume() {
        // Cookies are rebuilt on every resume, so changes made on other screens show up in the
        // page.
        super.onResume();
        Logger.d("WebFragmentV2", "on resume");
        if (webView != null) {
            webView.onResume();
        }
        if (hybridManager != null) {
            hybridManager.onResume();
        }
        // After a weixin hand-off, coming back closes the host.
        if (finishOnResume) {
            if (activity != null) {
                activity.finish();
            }
        }
        syncCookies();
    }

    /**
     * Null before setupWebView. An empty web view URL falls back to the static lastPageUrl, which
     * any instance may have written last.
     */
    public String getCurrentPageUrl() {
        if (webView == null) {
            return null;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = WebFragmentV2.lastPageUrl;
        }
        return url;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Opens the native product screen for product URLs once a chain of gates passes: not opened
     * before, the feature not blocked, RnDebug.isNotProdEnv() true, and RnDebug support for the
     * URL.
     */
    public boolean tryOpenProductRn(String targetUrl) {
        if (opened) {
            return false;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        if (MiRNAbilityProvider.INSTANCE.isBlocked()) {
            return false;
        }
        if (!RnDebug.isNotProdEnv()) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(targetUrl);
        } catch (Exception e) {
            return false;
        }
        if (!RnDebug.isRnSupported(targetUrl)) {
            return false;
        }
        //检查url, 如果是产品页就先打开rn的产品页
        Intent intent = new Intent();
        String routePath = null;
        final String productId = extractProductId(targetUrl);
        // Only product URLs set a route. Any other URL leaves routePath null and the method
        // returns false.
        if (productId != null) {
            // This debug flag keeps product pages on the web.
            if (RnDebug.getDebugFlag("product_rn_open_key")) {
                return false;
            }
            routePath = "product";
            intent.putExtra("route", routePath);
            intent.putExtra("url", targetUrl);
            intent.putExtra("productTag", productId);
            Bundle extras = new Bundle();
            if (!TextUtils.isEmpty(SyncModel.data.liveChatUrl)) {
                extras.putString("liveChatUrl", SyncModel.data.liveChatUrl);
            }
            extras.putAll(parseQueryParams(uri));
            intent.putExtra("params", extras);
        }

        if (!TextUtils.isEmpty(routePath) && MiRNAbilityProvider.INSTANCE.isComponentEnabled(routePath)) {
            try {
                MiRNAbilityProvider.INSTANCE.initRN(activity.getApplication(), routePath);
                long nowTime = System.currentTimeMillis();
                // Debounced with the static lastOpenTime. A second open within 1000 ms returns
                // false, and the caller then treats the URL as not handled.
                if (nowTime - lastOpenTime >= 1000) {
                    Intent nativeIntent = new Intent(intent);
                    if (getContext() == null) {
                        return false;
                    }
                    RetryHandler handler = Navigator2.INSTANCE.findHandler("product");
                    if (handler == null) {
                        return false;
                    }
                    handler.handle(new RetryRequest.Builder()
                            .setContext(getContext())
                            .setIntent(nativeIntent)
                            .setUrl(targetUrl)
                            .build());

                    lastOpenTime = nowTime;
                    // Affiliate cookies are recorded only after the hand-off succeeded.
                    recordAffiliateParams(uri);
                    return true;
                }
            } catch (Exception e) {
                // Failures in RN setup or the hand-off are reported except in Indonesia, and the
                // URL is treated as not handled.
                if (!RegionManager.isIndonesia()) {
                    CrashReportManager.Companion.getInstanceLazy().recordThreadException(Thread.currentThread(), e);
                }
            }
        }
        return false;
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the bridge, which may be waiting on one for the
        // page.
        if (hybridManager != null) {
            hybridManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hybridManager != null) {
            hybridManager.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hybridManager != null) {
            hybridManager.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.d("WebFragmentV2", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * true shows errorContainer and hides contentLayout; false does the reverse. Both views must
     * be bound, or nothing changes.
     */
    public void showWebView(boolean err) {
        if (errorContainer != null && contentLayout != null) {
            if (err) {
                errorContainer.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                errorContainer.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Registered by registerDownloadReceiver and unregistered in onDestroy.
     */
    public class DownloadManagerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                hideLoadingAndProgress();
                // Reads the finished download's id (-1 when absent) and its status. Only failed
                // and successful statuses give a toast; any other status only hides the loading
                // and progress views.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                int status = FileDownloadUtil.getDownloadStatus(context, downloadId);
                if (status == DownloadManager.STATUS_FAILED) {
                    Logger.e("download failed!!!");
                    ToastUtils.showToast(context, StringRes.downloadFailed, Toast.LENGTH_LONG);
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Logger.i("download success");
                    ToastUtils.showToast(context, StringRes.downloadSuccess, Toast.LENGTH_LONG);
                }
            }
        }
    }
}
