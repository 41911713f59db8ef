/*
 * Application class that builds the shop's global state and starts its SDKs at process start.
 * attachBaseContext runs first: it stores the static instance, applies region handling to the
 * context, reads the app site from manifest meta-data and caches whether the privacy policy was
 * accepted. onCreate then reads the test flag, sets up accounts, routing, config, images and the
 * shop client, and last calls initResourceAfterPrivacyAgree, which starts Facebook, Firebase,
 * Google Analytics, Adjust, push and tracking only after acceptance. Static flags such as TEST and
 * the HTTPS switches are shared through public fields and static getters.
 */
package com.mi.global.shopcomponents;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.volley.RequestQueue;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mi.global.shop.rn.MiRNAbilityProvider;
import com.mi.global.shopcomponents.debugutils.RedScreenOfCrash;
import com.mi.global.shopcomponents.newmodel.sync.RestringModel;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.DeviceIdUtil;
import com.mi.global.shopcomponents.util.PassportManager;
import com.mi.global.shopcomponents.util.RestringHelper;
import com.mi.global.shopcomponents.util.ScaleHelper;
import com.mi.global.shopcomponents.util.SkinUtil;
import com.mi.util.AesEncryptionUtil;
import com.mi.util.Device;
import com.xiaomi.assemble.control.FCMManager;
import com.xiaomi.passport.ui.internal.PassportUi;

import androidx.multidex.MultiDex;

import account.login.AccountEnvironment;
import com.mi.global.shopcomponents.activitymanager.ActivityTracker;
import app.analytics.OneTrackManager;
import app.bridge.AppBridgeImpl;
import app.bridge.ConnectionUrlProvider;
import app.bridge.DeviceBridgeImpl;
import app.bridge.NetworkRequester;
import app.bridge.ShopInterfaceGAImpl;
import app.bridge.ShopNavigator;
import app.common2.FeatureFlags;
import app.crashreport.CrashReportManager;
import app.holder.AppHolder;
import app.locale.RegionInitializer;
import app.locale.RegionManager;
import app.resources3.StringResources;
import app.track.PubSubTracker;
import app.util3.CountryConfig;
import app.util3.LocaleUtils;
import logging.Logger;
import app.util3.StringIds;
import analytics2.AnalyticsManager;
import colorres.DrawableRes;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import core.ApiInit;
import core.DebugFlags;
import core.LoadListener;
import com.mi.util.PrefUtils;
import app.prefs.PreferenceStore;
import com.mi.util.RequestManager;
import core.StringDecoder;
import locale.LocaleHelper;
import config.ConfigUtils;
import router.RouterManager;
import startup.ResourceInit;
import account.AccountManager;
import push.PushConfig;
import shop.ShopGlobalClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopApp extends Application {

    /**
     * Read from preference "pref_key_has_open_test" in onCreate and false before that; it selects
     * the Adjust sandbox, Facebook debug logging, the test server URL and the crash red screen.
     */
    private static boolean TEST = false;
    public static boolean DEBUG = false;
    /**
     * Decoded once at class load and passed to AdjustConfig in initAdjust.
     */
    private static final String ADJUST_APP_TOKEN = StringDecoder.decode(new int[]{930374615, 1714778271, 1701342436});

    /**
     * Read from preferences in init() with default true there; before init runs it is false.
     */
    private static boolean USE_NEW_MODEL;
    private static boolean USE_NEW_GO_HOST = false;

    private static final String APP_SITE_MI_STORE = "mistore";
    private static final String APP_SITE_POCO_STORE = "poco";
    private static final String KEY_APP_SITE = "app_site";
    /**
     * Starts at the "mistore" value and is replaced in attachBaseContext from the "app_site"
     * meta-data; the two store checks below compare against it.
     */
    private static String appSite = APP_SITE_MI_STORE;

    private static final String tag = ShopApp.class.getSimpleName();

    private static final ExecutorService executorService = Executors.newFixedThreadPool(1);
    private static CallbackManager callbackManager;
    private static volatile ShopPushMessageReceiver.PushClickHandler pushMsgHandler;
    /**
     * Set in attachBaseContext, before onCreate; the static getters return null if called earlier.
     */
    private static volatile ShopApp instance;

    /**
     * Each is overwritten in init() from its preference, defaulting to true there.
     */
    public static boolean HTTPS_REQUEST = false;
    public static boolean HTTPS_IMAGE_REQUEST = false;
    public static boolean HTTPS_WEBVIEW_URL_REQUEST = false;

    private Context mBase;
    public static Locale sSystemCountry;

    /**
     * The preference defaults to true while the dialog is still pending, so the policy counts as
     * accepted only once it is stored as false; it reads through getInstance(), so
     * attachBaseContext must have run.
     */
    public static boolean acceptedPrivacyPolicy() {
        return !PrefUtils.getBoolean(getInstance(), "pref_key_private_dialog", true);
    }

    static String getLogTag() {
        return tag;
    }

    /**
     * The advertising-id lookup blocks, so it is called from the background pool in
     * initResourceAfterPrivacyAgree. An id is saved only when none is stored yet, so a later id
     * never replaces it; the personalisation preference is the inverse of limit-ad-tracking, and
     * Facebook advertiser-id collection is switched on when tracking is not limited but never
     * switched off here. IO and Play services failures are printed and skipped.
     */
    private void getAndSaveGaId(final Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                    .getAdvertisingIdInfo(context);
            if (TextUtils.isEmpty(DeviceIdUtil.getStoredGaId(context))) {
                DeviceIdUtil.saveGaId(context, adInfo.getId());
                Device.setGaId(context, adInfo.getId());
                Device.setAdvertisingId(context, adInfo.getId());

            }
            boolean isAdTracking = adInfo.isLimitAdTrackingEnabled();
            PrefUtils.putBoolean(context, "advertisement_id_individuation_switch", !isAdTracking);
            if (!isAdTracking) {
                FacebookSdk.setAdvertiserIDCollectionEnabled(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }

    public static ShopApp getAppLike() {
        return instance;
    }

    private void getAppSite() {
        try {
            ApplicationInfo appInfo =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing "app_site" key sets appSite to null, making both store checks false;
            // missing meta-data throws, is caught, and keeps the default.
            appSite = appInfo.metaData.getString(KEY_APP_SITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Debug or test mode returns the hintId string, any other build the buttonId string.
     */
    public static String getStatisticId() {
        if (isUserDebug() || isUserTest())
            return getInstance().getString(StringResources.hintId);
        return getInstance().getString(StringResources.buttonId);
    }

    /**
     * Called from onCreate after ConfigUtils is set up; it reads the model, host and HTTPS
     * switches from preferences and adds the crash red screen only in test mode.
     */
    private void init() {
        ResourceInit.init();
        ImageLoader.setDefaultOptions(ImageOptions.DEFAULT.placeholder(DrawableRes.PLACEHOLDER));
        gif.ImageCache.init(instance, 100);
        SkinUtil.init(instance);

        USE_NEW_MODEL = PrefUtils.getBoolean(instance, "pref_key_use_new_model", true);
        callbackManager = CallbackManager.Factory.create();
        USE_NEW_GO_HOST = PrefUtils.getBoolean(instance, "pref_key_using_go_mifile_host_swtich", false);
        HTTPS_REQUEST = PrefUtils.getBoolean(instance, "pref_key_https_request", true);
        HTTPS_IMAGE_REQUEST = PrefUtils.getBoolean(instance, "pref_key_https_image_request", true);
        HTTPS_WEBVIEW_URL_REQUEST = PrefUtils.getBoolean(instance, "pref_key_https_webview_url_request", true);
        // Only Indonesia overrides the shared ConnectionHelper host.
        if (CountryConfig.isIndonesia()) {
            ConnectionHelper.host = "regional-store.example";
        }
        PassportUi.skipPhoneAccounts = true;

        ActivityTracker.init();


        initWebView();
        if (ShopApp.isUserTest()) {
            RedScreenOfCrash.init(this);
        }
    }

    private void initAdjust() {
        // Test mode uses the Adjust sandbox and keeps its logs; otherwise production with logging
        // suppressed, and TEST is also passed as the last AdjustConfig argument.
        String environment = TEST ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(instance,
                ADJUST_APP_TOKEN, environment, TEST);

        if (!TEST) {
            config.setLogLevel(LogLevel.SUPRESS);
        }

        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private void initFirebase() {
        try {
            FirebaseApp.initializeApp(instance);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);
            FirebaseAnalytics.getInstance(instance).setAnalyticsCollectionEnabled(true);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            AnalyticsManager.Companion.getInstance().resetState();
        } catch (Exception e) {
            Log.d("Tag", e.toString());
        }
    }

    private void initGA() {
        try {
            //初始化GA
            if (CountryConfig.isIndia()){
                com.google.android.gms.analytics.GoogleAnalytics analyticsInstance =
                        com.google.android.gms.analytics.GoogleAnalytics.getInstance(instance);
                analyticsInstance.setLocalDispatchPeriod(1800);
                com.google.android.gms.analytics.Tracker tracker =
                        analyticsInstance.newTracker(getString(StringResources.titleId));
                tracker.enableExceptionReporting(true);
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableAutoActivityTracking(true);
            }
        } catch (Exception e) {
            Log.d("Tag", e.toString());
        }
    }

    private void initLocaleHelper() {
        LocaleHelper.setProvider(new RegionInitializer());
    }

    /**
     * 在获得协议后初始化资源
     */
    public static boolean initResourceAfterPrivacyAgree(boolean acceptedPrivacyPolicy) {
        // Without acceptance it returns false and starts nothing. Facebook setup has its own try,
        // so its failure does not stop the rest; an exception in the second block skips its
        // remaining steps, is logged and gives false. It uses instance, so it must follow
        // attachBaseContext.
        if (acceptedPrivacyPolicy) {
            try {
                //init facebook sdk
                FacebookSdk.sdkInitialize(getInstance());
                FacebookSdk.setAutoInitEnabled(true);
                FacebookSdk.setAutoLogAppEventsEnabled(true);

                FacebookSdk.fullyInitialize();
                if (TEST) {
                    FacebookSdk.setIsDebugEnabled(true);
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                }
            } catch (Exception e) {
                Log.w("ShopApp", "init facebook sdk or firebase fail");
                e.printStackTrace();
            }
            try {

                instance.initFirebase();

                // The GA id lookup, GA setup and user sync run off the main thread; the AES
                // library listener is set there even when instance is null.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    if (instance != null){
                        instance.getAndSaveGaId(instance);
                        instance.initGA();
                        AnalyticsManager.Companion.getInstance().syncUser();
                    }
                    AesEncryptionUtil.setListener(new LoadListener() {
                        @Override
                        public void onSuccess() {
                            Log.d(getLogTag(), "load library successful");
                        }

                        @Override
                        public void onError(Throwable t) {
                            CrashReportManager.Companion.getInstanceLazy().putCustomKey("page_class",
                                    getLogTag()).putCustomKey("LoadLibraryRes",
                                    "Error").recordThrowable(t);
                        }
                    });
                });
                RegionManager.reportRegionSwitch("currentLocaleInfo", -1);
                RegionManager.reportRegionSwitch("currentLocaleInfo_replaceDomain", -1);

                OneTrackManager.Companion.getInstance().init(instance);
                PubSubTracker.Companion.getLazyInstance().init(instance);
                // The background task above may not have stored an id yet, so on a first launch
                // this can read whatever was stored before.
                String gaId = DeviceIdUtil.getStoredGaId(instance);
                Device.setDeviceId(instance, gaId);
                RequestManager.init(instance);

                ScaleHelper.getInstance().init(instance);
                instance.initAdjust();
                PushConfig.INSTANCE.setName(instance.getString(StringResources.messageId));

                FCMManager.getInstance().init();
                MiRNAbilityProvider.INSTANCE.initAbility(getInstance());

            } catch (Exception e) {
                Log.e(tag, "init resource failed : " + e.getMessage());
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private void initRestring() {
        try {
            // Models are cached per region under "pref_key_restring_<region>"; Gson returns null
            // for a null string, so with nothing cached setModels gets null, and any parse failure
            // is swallowed, leaving the models unset.
            String region = RegionManager.region;
            String key = "pref_key_restring_" + region;
            String models = PrefUtils.getString(this, key, null);
            List<RestringModel> list = new Gson().fromJson(models,
                    new TypeToken<List<RestringModel>>() {
                    }.getType());
            RestringHelper.setModels(list);
        } catch (Exception e) {
        }
    }

    private static void initWebView() {
        // From API 28 processes cannot share a WebView data directory, so each process whose name
        // differs from the package name gets a suffix equal to its own name, while the main
        // process keeps the default.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            if (!instance.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /** The build is the Mi store (app site "mistore", the default). */
    public static boolean isMiStore() {
        return APP_SITE_MI_STORE.equals(appSite);
    }

    /** The build is the POCO store (app site "poco" in the manifest meta-data). */
    public static boolean isPOCOStore() {
        return APP_SITE_POCO_STORE.equals(appSite);
    }

    /**
     * Handles the taps on push notifications, on the main thread. Made on first use.
     */
    public static ShopPushMessageReceiver.PushClickHandler getPushMsgHandler() {
        // The volatile field and the second check inside the lock let only one main-looper handler
        // be created when threads race.
        if (pushMsgHandler == null) {
            synchronized (ShopPushMessageReceiver.PushClickHandler.class) {
                if (pushMsgHandler == null) {
                    pushMsgHandler = new ShopPushMessageReceiver.PushClickHandler(android.os.Looper.getMainLooper());
                }
            }
        }
        return pushMsgHandler;
    }

    /**
     * Starts push and sets up WebView again once the permissions they wait for are granted; a
     * denial changes nothing.
     */
    public static void initPushAndWebView(boolean granted, Context context) {
        // Also returns when instance is still null, before attachBaseContext.
        if (!granted || instance == null) {
            return;
        }
        FCMManager.getInstance().init();
        initWebView();
    }

    public static boolean isGo() {
        return FeatureFlags.Companion.isEnabled();
    }

    public static boolean isUseNewHost() {
        return USE_NEW_GO_HOST;
    }

    public static boolean isUseNewModel() {
        return USE_NEW_MODEL;
    }

    public static boolean isUserDebug() {
        return DEBUG;
    }

    public static boolean isUserTest() {
        return TEST;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The device locale is captured before any region handling, and instance is set early
        // because acceptedPrivacyPolicy reads preferences through getInstance().
        sSystemCountry = Locale.getDefault();
        instance = this;
        mBase = base;
        RegionManager.wrapContext(base);
        getAppSite();
        MultiDex.install(this);
        RegionManager.refreshRegionName();
        acceptPrivateProtocol = acceptedPrivacyPolicy();
        // Until acceptance Facebook auto-init stays off; initResourceAfterPrivacyAgree switches it
        // back on.
        if (!acceptPrivateProtocol)
            FacebookSdk.setAutoInitEnabled(false);
    }

    @Override
    public Context getBaseContext() {
        return mBase;
    }

    public RequestQueue getRequestQueue() {
        return RequestManager.getQueue();
    }

    /**
     * Filled in attachBaseContext, which runs after this initializer, and passed to
     * initResourceAfterPrivacyAgree at the end of onCreate.
     */
    private boolean acceptPrivateProtocol = false;

    @Override
    public void onCreate() {
        super.onCreate();

        AppHolder.setApplication(instance);
        AccountManager.init(instance);
        // TEST is read before everything that depends on it: DebugFlags, the account server URL,
        // locale flags, and the red screen in init().
        TEST = PreferenceStore.getInstance().getBoolean("pref_key_has_open_test", false);
        DebugFlags.debug = TEST;
        AccountEnvironment.customServerUrl = TEST ? getString(StringIds.testServerUrl) :
                getString(StringIds.serverUrl);
        PassportManager.init();
        LocaleUtils.setLocaleFlags(TEST, false);
        RouterManager.init(this);
        ApiInit.init();

        ConfigUtils.init(instance);
        // The lambda reads RegionManager.region on each call, so config sees later region changes.
        ConfigUtils.setRegionSupplier(() -> RegionManager.region);
        init();
        initRestring();
        initLocaleHelper();
        Logger.setLogEnabled(false);

        ShopGlobalClient.INSTANCE.initialize(getApplicationContext(), new ShopGlobalClient.ShopGlobalConfig(
                new DeviceBridgeImpl(),
                new ShopInterfaceGAImpl(),
                new NetworkRequester(),
                new ShopNavigator(),
                new ConnectionUrlProvider(),
                new AppBridgeImpl()
        ));
        // The stored GA id is read through the shop client, so the device facts come after it.
        Device.init(instance, DeviceIdUtil.getStoredGaId(instance));

        // Called last, once base setup is done; without acceptance it returns false and the SDKs
        // stay off.
        initResourceAfterPrivacyAgree(acceptPrivateProtocol);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 增加图片库的内存处理
        gif.ImageCache.clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 增加图片库的内存处理
        gif.ImageCache.trimMemory(level);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Builds other than debug use the plain call; debug builds on API 34 and up pass
        // RECEIVER_EXPORTED and fall back to the plain call if that throws.
        if (!ShopApp.isUserDebug()) {
            return super.registerReceiver(receiver, filter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } catch (Exception e) {
                logging.Logger.e(tag, "ShopApp registerReceiver error: " + e.getMessage());
                return super.registerReceiver(receiver, filter);
            }
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    public static void goError() {
    }

}
