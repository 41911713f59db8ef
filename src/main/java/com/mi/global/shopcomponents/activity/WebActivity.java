/*
 * Hosts a web page fragment inside a screen with an app toolbar, and changes that toolbar to match
 * the URL being shown. onCreate inflates the layout, wires the toolbar callbacks, creates a
 * WebFragmentV2 from the intent extras and applies the URL's query flags. changeTitleBarByUrl
 * later switches the cart, message and right-title buttons by URL pattern. Back presses walk the
 * fragment's web view history, with early exits for payment, order, accessory and checkout pages.
 * Every handler shares the fragmentV2 field and checks it for null, because it is never set when
 * url_type is 100.
 */
package com.mi.global.shopcomponents.activity;

import app.locale.RegionManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import analytics2.GaEventTracker;
import resources.StringRes;
import app.util3.CountryConfig;
import logging.Logger;
import com.mi.global.shopcomponents.ColorIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.ui.WebFragmentV2;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.bean.TrackEventBean;
import router.RouterManager;
import com.mi.util.ToastUtils;
import kotlin.Unit;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActivity";

    /**
     * Set only by initFragment; stays null when url_type is 100 or when layout inflation failed.
     */
    public WebFragmentV2 fragmentV2;

    /**
     * True between onResume and onPause, so other code can tell whether this screen is in the
     * foreground.
     */
    public boolean isOnResume = false;

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        interceptHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Inflating the web layout can throw when the system web view is unavailable; the activity
        // then shows a toast and closes before any toolbar or fragment setup runs.
        try {
            setCustomContentView(LayoutIds.ui_activity_web);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("MissingWebViewPackageException")) {
                ToastUtils.show(this, getResources().getString(StringRes.webview_missing), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(this, getResources().getString(ShopResourceIds.webview_init_failed), Toast.LENGTH_SHORT);
            }
            finish();
            return;
        }
        Intent intent = getIntent();
        Bundle savedBundle = intent.getExtras();
        initToolBar(savedBundle);
        // A missing url_type defaults to 101, so any other value than 100 (including launch, which
        // never sets it) builds the web fragment.
        int type = intent.getIntExtra("url_type", 101);
        if (type != 100) {
            initFragment();
        }
        // Applies the initial URL's showAppToolBar and hideAppTitleBar flags before the page
        // loads.
        if (savedBundle != null && savedBundle.containsKey("url")) {
            check2showAppToolBar(savedBundle.getString("url"));
        }
    }

    private void initToolBar(Bundle savedBundle) {
        mToolBar.setBackClickCallback(this::handleBackClick);
        mToolBar.setCartClickCallback(this::handleCartClick);
        // When the privacy_dialog_init extra is true, the message and cart buttons start hidden;
        // otherwise both start visible.
        if (savedBundle != null && savedBundle.getBoolean("privacy_dialog_init", false)) {
            mToolBar.setMessageBtnVisible(false);
            mToolBar.setCartBtnVisible(false);
        } else {
            mToolBar.setMessageBtnVisible(true);
            mToolBar.setCartBtnVisible(true);
        }
    }

    /**
     * Silently ignores empty URLs and unsupported countries or regions, and posts the toolbar
     * update to the UI thread so it may be called from web view callbacks.
     */
    public void changeTitleBarByUrl(final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!(CountryConfig.isSupported() || RegionManager.isSupportedRegion())) return;
        runOnUiThread(() -> updateToolBarForUrl(url));
    }

    /**
     * Uri.getBooleanQueryParameter treats "false" or "0" as false and a missing key as the given
     * default. So "?showAppToolBar=false" hides the whole toolbar and moves the content up, while
     * "?hideAppTitleBar=true" keeps the toolbar but hides the title bar. Parse errors are only
     * printed.
     */
    public void check2showAppToolBar(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                boolean showAppToolBar = Uri.parse(url).getBooleanQueryParameter("showAppToolBar", true);
                if (!showAppToolBar) {
                    mToolBar.setVisibility(View.GONE);
                    updateCustomContentMarginTop(true);
                } else {
                    changeTitleBarState(!Uri.parse(url).getBooleanQueryParameter("hideAppTitleBar", false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Branches are tried in order and only the first match applies. isFirstLinkPage is tested
     * before the plain first-link substring test, so first-link pages get the first title and
     * other pages containing that URL get the second.
     */
    private void updateToolBarForUrl(String url) {
        if (url.contains("/in/user/miexchange")) {
            String rightUrl = ConnectionHelper.getExchangeLinkUrl();
            // The right-title target URL is converted only when ConnectionHelper says it needs
            // conversion; otherwise it is used as returned.
            if (ConnectionHelper.needsUrlConversion(rightUrl)) {
                rightUrl = ConnectionHelper.convertUrl(ConnectionHelper.getExchangeLinkUrl());
            }
            showRightTitle(getResources().getString(ShopResourceIds.exchange_link_title), rightUrl);
        } else if (ConnectionHelper.isFirstLinkPage(url)) {
            String rightUrl = ConnectionHelper.getFirstLinkUrl();
            if (ConnectionHelper.needsUrlConversion(rightUrl)) {
                rightUrl = ConnectionHelper.convertUrl(ConnectionHelper.getFirstLinkUrl());
            }
            showRightTitle(getResources().getString(ShopResourceIds.first_link_title), rightUrl);
        } else if (url.contains(ConnectionHelper.getFirstLinkUrl())) {
            String rightUrl = ConnectionHelper.getSecondLinkUrl();
            if (ConnectionHelper.needsUrlConversion(rightUrl)) {
                rightUrl = ConnectionHelper.convertUrl(ConnectionHelper.getSecondLinkUrl());
            }
            showRightTitle(getResources().getString(ShopResourceIds.second_link_title), rightUrl);
        } else if (isHideCartView(url)) {
            mToolBar.setCartBtnVisible(false);
        } else if (url.contains(ConnectionHelper.FULL_TOOLBAR_PATH) || url.contains(ConnectionHelper.OTHER_FULL_TOOLBAR_PATH)) {
            mToolBar.setCartBtnVisible(true);
            mToolBar.setMessageBtnVisible(true);
            mToolBar.setRightTitleVisible(false);
        }
        // Runs after every branch, so until the privacy policy is accepted, cart and message stay
        // hidden whatever the URL matched.
        if(!ShopApp.acceptedPrivacyPolicy()){
            mToolBar.setCartBtnVisible(false);
            mToolBar.setMessageBtnVisible(false);
        }
    }

    /**
     * Toolbar callbacks are Kotlin function types, so these handlers return Unit.INSTANCE.
     */
    private Unit handleBackClick() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * Passes the whole intent extras bundle, including url, as the fragment's arguments and
     * replaces whatever is in fl_container.
     */
    public void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentV2 = new WebFragmentV2();
        Bundle bundle = getIntent().getExtras();
        fragmentV2.setArguments(bundle);
        transaction.replace(ShopComponentIds.fl_container, fragmentV2);
        transaction.commit();
    }

    /**
     * Forwards results to the fragment, which cannot receive them by itself here because it was
     * started through the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentV2 != null) {
            fragmentV2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a fragment or web view there is no history to walk, so back simply closes the
        // screen.
        if (fragmentV2 == null || fragmentV2.webView == null) {
            finish();
            return;
        }
        if (fragmentV2.webView.canGoBack()) {
            // Reads both URLs and copies the history list before any navigation, so the checks
            // below see the state from before going back.
            String lastUrl = fragmentV2.webView.getLastUrl();
            String currentUrl = fragmentV2.webView.getCurrentUrl();
            WebBackForwardList backForwardList = fragmentV2.webView.copyBackForwardList();
            try {
                // Leaving a payment result page closes the screen. An order view reached from a
                // payment result jumps to the main tab with CLEAR_TOP instead of returning to the
                // payment page. A null URL throws here, which is only logged, and the remaining
                // checks still run.
                if (currentUrl.contains("/in/app/payment-result")) {
                    finish();
                    return;
                } else if (currentUrl.contains("/user/orderview") && lastUrl.contains("/in/app/payment-result")) {
                    RouterManager.getInstance()
                            .build("/home/mainTab")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this);
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // ANDs together every entry from index 0 through the current one and skips entries
            // with a null URL. History [/accessories/a, /accessories/b] at index 1 yields true and
            // closes the screen, while any non-accessory entry makes it false.
            if (backForwardList != null && backForwardList.getSize() > 1) {
                boolean isAccessoryPage = true;
                WebHistoryItem item;
                for (int i = 0; i <= backForwardList.getCurrentIndex(); i++) {
                    item = backForwardList.getItemAtIndex(i);
                    if (item != null && item.getUrl() != null) {
                        isAccessoryPage = isAccessoryPage & item.getUrl().contains("/accessories/");
                    }
                }
                if (isAccessoryPage) {
                    finish();
                    return;
                }
            }
            // Going back from checkout-again to checkout closes the screen rather than reloading
            // the checkout page.
            if (!TextUtils.isEmpty(lastUrl) && !TextUtils.isEmpty(currentUrl) && lastUrl.contains("app/checkout?") && currentUrl.contains("app/checkout-again?")) {
                finish();
                return;
            }
            // 如果后退时，将要跳转的url为showAppToolBar=false以及hideAppTitleBar=ture，使用代码强制隐藏
            check2showAppToolBar(lastUrl);
            // Marks the fragment as reloading before navigating, so it can treat the upcoming page
            // load as a back navigation.
            fragmentV2.setReloading(true);
            int redirectSteps = fragmentV2.webView.getRedirectSteps();
            Logger.e(TAG, "redirectSteps:" + redirectSteps);
            // A value below -1, such as -2, skips two entries in one step. The screen closes if
            // the history cannot go that far; -1 or higher uses a plain goBack.
            if (redirectSteps < -1) {
                // 如果有历史记录，跳转历史记录，如果没有历史记录直接退出
                if (fragmentV2.webView.canGoBackOrForward(redirectSteps)) {
                    fragmentV2.webView.goBackOrForward(redirectSteps);
                } else {
                    finish();
                    return;
                }
            } else {
                fragmentV2.webView.goBack();
            }
            // The title is read right after starting navigation, so it may still be the title of
            // the page being left.
            String title = fragmentV2.webView.getCurrentTitle();
            setTitle(title);
            updateBadgeViewVisble(title);
        } else {
            finish();
        }
    }

    /**
     * An empty URL counts as a no-cart page; otherwise any of the listed path fragments hides the
     * cart.
     */
    public static boolean isHideCartView(String url) {
        return TextUtils.isEmpty(url)
                || url.contains(ConnectionHelper.NO_CART_PATH)
                || url.contains(ConnectionHelper.getNoCartPageUrl())
                || url.contains(ConnectionHelper.getOtherNoCartPageUrl())
                || url.contains("/support/terms/rules-for-review");
    }

    /**
     * Empty URLs start nothing. Only the url extra is set, so the new screen always creates its
     * fragment.
     */
    public static void launch(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Replaces cart and message with a colored right-side title; tapping it loads rightTile in the
     * current fragment.
     */
    private void showRightTitle(String right, final String rightTile) {
        mToolBar.setCartBtnVisible(false);
        mToolBar.setMessageBtnVisible(false);
        mToolBar.setRightTitleVisible(true);
        mToolBar.setRightTitle(right);
        mToolBar.setRightTitleColor(getResources().getColor(ColorIds.toolbar_right_title_color));
        mToolBar.setRightTitleClickCallback(() -> handleRightTitleClick(rightTile));
    }

    private Unit handleRightTitleClick(String rightTile) {
        if (fragmentV2 != null) {
            fragmentV2.loadUrl(rightTile);
        }
        return Unit.INSTANCE;
    }

    private Unit handleCartClick() {
        clickEventTrack("cart");
        if (fragmentV2 != null) {
            fragmentV2.openCart();
        }
        return Unit.INSTANCE;
    }

    /**
     * Ignores all its arguments and always logs a "message" header click.
     */
    @Override
    public void clickEventTrack(String title, String category, String label, boolean isAuto) {
        clickEventTrack("message");
    }

    /**
     * Logs nothing without a fragment or when the fragment reports no page type. Otherwise it
     * sends one click event with fixed header values plus the page type and button text.
     */
    public void clickEventTrack(String buttonText) {
        if (fragmentV2 == null) {
            return;
        }
        String pageType = fragmentV2.getPageType();
        if (TextUtils.isEmpty(pageType)) {
            return;
        }

        TrackEventBean logBean = new TrackEventBean();
        logBean.setAsset_link("");
        logBean.setExpId("");
        logBean.setVersion("");
        logBean.setAlg("");
        logBean.setAlgGroup("");
        logBean.setAlgVer("");
        logBean.setPageReferrer("");
        logBean.setPageClass("WebActivity");
        logBean.setEventName("click");
        logBean.setProductId("");
        logBean.setSpuId("");
        logBean.setCommodityId("");
        logBean.setElementName("header");
        logBean.setB("107");
        logBean.setC("header");
        logBean.setC1("");
        logBean.setD(0);
        logBean.setE("16719");
        logBean.setHasRefTip(true);
        logBean.setPageType(pageType);
        logBean.setElementTitle(buttonText);

        GaEventTracker.INSTANCE.trackFullEvent(logBean, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    public void onClick(View v) {
        // Only the reconnect view is handled; it shows loading and reloads the current page in the
        // fragment.
        if (v.getId() == ShopComponentIds.reconnect) {
            if (fragmentV2 != null) {
                fragmentV2.setReloading(true);
                fragmentV2.showLoading();
                fragmentV2.reloadWebView();
            }
        }
    }
}
