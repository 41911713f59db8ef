/*
 * Bootstraps the app process. attachBaseContext wraps the base context for locale and restring and
 * publishes the singleton. onCreate then reads the test flag, starts the account, community and UI
 * SDKs, and runs init, initBBS and initRestring. init copies the network and model switches from
 * preferences into static fields, which the static getters expose to the rest of the app, and
 * hands analytics to a background job that fetches an advertising id before statistics start.
 * onCreate does not call initPush; that static method relies on getHasPushRegistedId having run
 * first. Until onCreate has set them, the static getters return Java defaults.
 */
package com.mi.global.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mi.MiAppHolder;
import com.mi.global.bbs.BBSApplication;
import com.mi.global.bbs.manager.InitOptions;
import com.mi.global.bbs.manager.MiCommunitySdkManager;
import com.mi.global.bbs.manager.SdkListener;
import com.mi.global.lib.restring.RestringUtil;
import com.mi.global.shop.activitytracker.ActivityTracker;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.activity.MainTabActivity;
import com.mi.global.shop.newmodel.sync.RestringModel;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.ChannelUtils;
import com.mi.global.shop.util.LoginHelper;
import com.mi.global.shop.util.PrefUtil;
import com.mi.global.shop.util.ScreenScaler;
import com.mi.global.shop.util.SkinUtil;
import com.mi.global.shop.util.SplashPolicy;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.image.ImageLoader2;
import com.mi.global.shop.util.concurrent.DelayedTaskRunner;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.global.shop.datasaver.DataSaverManager;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.mistatistic.core.StatInitializer;
import com.mi.mistatistic.sdk.data.StatParams;
import com.mi.mistatistic.sdk.data.StatUtil;
import com.mi.mistatistic.sdk.controller.StatisticSdk;
import com.mi.util.Device;
import com.mi.util.LocalPrefUtil;
import com.mi.util.RequestManager;
import com.mi.util.SdkBootstrap;
import com.mi.util.TaskExecutor;
import com.xiaomi.base.image.ImageLoader;
import com.xiaomi.base.image.ImageOptions;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushConfiguration;
import com.xiaomi.passport.ui.internal.Region;
import com.xiaomi.push.service.module.PushChannelRegion;
import com.xiaomi.shopviews.ShopApp2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import wxc.android.logwriter.L;

public class ShopApp extends Application {
    /**
     * Credentials passed to MiPushClient.registerPush; UNREGIST_APP_ID_PUSH is compared with the
     * app id the push SDK has stored, to decide whether the earlier registration is removed first.
     */
    private static final String APP_ID_PUSH = "YOUR_PUSH_APP_ID";
    private static final String APP_TOKEN_PUSH = "YOUR_PUSH_APP_TOKEN";
    private static final String UNREGIST_APP_ID_PUSH = "YOUR_OLD_PUSH_APP_ID";
    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;
    /**
     * Volatile so the TaskExecutor job started in initAsync, which runs off the main thread, sees
     * the instance assigned in attachBaseContext.
     */
    private static volatile ShopApp instance;
    /**
     * Read through isUserDebug; when true, getStatisticId returns the debug statistics id whatever
     * the locale.
     */
    public static boolean DEBUG;
    /**
     * Loaded from pref_key_has_open_test in onCreate. initLog reads it in attachBaseContext before
     * that load, so at that point it is still false in a fresh process.
     */
    private static boolean TEST;
    private static boolean USE_NEW_MODEL;
    public static boolean HTTPS_REQUEST;
    public static boolean HTTPS_IMAGE_REQUEST;
    public static boolean HTTPS_WEBVIEW_URL_REQUEST;
    private static boolean USE_NEW_GO_HOST;
    private static boolean GO = true;
    private static CallbackManager callbackManager;
    /**
     * Captured before LocaleUtil.applyLocale is called, so any change to the default locale made
     * there is not reflected here.
     */
    public static Locale sSystemCountry;
    /**
     * The raw context given to attachBaseContext; getBaseContext returns this rather than the
     * wrapped context handed to super.
     */
    private Context mBase;
    private static volatile ShopPushMessageReceiver.PushHandler mPushMsgHandler;
    public static String PUSH_REGIST_APPID_KEY = "appId";
    /**
     * Stays empty until getHasPushRegistedId finds the appId key in the push SDK preferences;
     * initPush compares it with UNREGIST_APP_ID_PUSH.
     */
    private static String hasRegistedAppId = "";

    @Override
    protected void attachBaseContext(Context base) {
        sSystemCountry=Locale.getDefault();
        mBase = base;
        // Logging is configured first so the later steps can log, but TEST has not been read yet,
        // so file logging stays off here.
        initLog(base);
        LocaleUtil.applyLocale(base);
        // super receives the locale context wrapped by RestringUtil, while the unwrapped context
        // stays in mBase.
        super.attachBaseContext(RestringUtil.getBaseContext(LocaleUtil.getLocaleContext(base), null));

        // MultiDex.install must run before classes from secondary dex files are loaded, which is
        // why it sits in attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
        // Publishing the instance here makes getInstance non-null for LocaleUtil.initLocale and
        // for all of onCreate.
        instance = this;
        LocaleUtil.initLocale();
    }

    /**
     * Returns the unwrapped context captured in attachBaseContext, so callers of getBaseContext
     * bypass the locale and restring wrapping that was applied to super.
     */
    @Override
    public Context getBaseContext() {
        return mBase;
    }

    /**
     * File logging to the context's log directory is enabled only when isUserTest is true;
     * otherwise a default builder is installed.
     */
    private void initLog(Context context) {
        L.Builder builder = new L.Builder();
        if (isUserTest()) {
            builder.enableFileLog();
            builder.setContext(context);
            builder.setLogDir(context);           
        }
        L.set(builder.build());
    }

    /**
     * Order matters here. getHasPushRegistedId fills hasRegistedAppId before anything can call
     * initPush, and TEST is read before BBSApplication.bbsInit and init, since both consume it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        getHasPushRegistedId();
        MiAppHolder.app = instance;
        AccountManager.init(this);
        TEST = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_has_open_test", false);
        InitOptions options = new InitOptions.Builder()
                .useStatistics(false)
                .useCrashReporter(true)
                .create();
        // The advertising id cached by getAndSaveGaId on an earlier launch. On first launch it is
        // empty, because getAndSaveGaId only runs later, inside init.
        String gaId = LocalPrefUtil.PrefsEditor.getStringPref(this, "pref_key_ga_id", "");
        BBSApplication.bbsInit(this, TEST, options, gaId);
        SdkBootstrap.init();
        ShopApp2.init(this);
        init();
        initBBS();
        initRestring();
        LocaleUtil.reportLocaleInfo("currentLocaleInfo", -1);
    }


    /**
     * Sets up the screen, image and skin helpers and starts the background analytics job. It then
     * reads the feature switches: the new model and all three HTTPS switches default to true, and
     * the go host switch defaults to false.
     */
    private void init() {
        ScreenScaler.getInstance().refreshScreenSize();
        DataSaverManager.init();
        ImageLoader.setDefaultOptions(
                ImageOptions.Companion.withPlaceholder(R.drawable.default_pic_small_inverse)
        );
        ImageLoader2.init(this, 100);
        initAsync();
        SkinUtil.apply(this);
        USE_NEW_MODEL = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_use_new_model", true);
        callbackManager = CallbackManager.Factory.create();
        USE_NEW_GO_HOST = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_using_go_mifile_host_swtich", false);
        HTTPS_REQUEST = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_https_request", true);
        HTTPS_IMAGE_REQUEST = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_https_image_request", true);
        HTTPS_WEBVIEW_URL_REQUEST = PrefUtil.PrefsEditor.getBooleanPref(this, "pref_key_https_webview_url_request", true);
        // For Indonesia, the country host that ApiUrls uses is overridden.
        if (LocaleUtil.isIndonesia()) {
            ApiUrls.countryHost = "indonesia-store.example";
        }
        Region.Config.setTestMode(TEST);
        ActivityTracker.ensureInitialized();
    }

    /**
     * Google Analytics setup and the advertising id lookup run on TaskExecutor because
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main thread.
     */
    private void initAsync() {
        TaskExecutor.execute(() -> {
            initGA();
            getAndSaveGaId(instance);
        });
    }

    /**
     * Google Analytics is set up only for India, Taiwan, Hong Kong and Indonesia; every other
     * locale goes to StatisticSdk, keyed by MainTabActivity's simple name and the locale code.
     */
    private void initGA() {
        if (LocaleUtil.isIndia() || LocaleUtil.isTaiwan() || LocaleUtil.isHongKong() || LocaleUtil.isIndonesia()) {
            googleAnalytics = GoogleAnalytics.getInstance(instance);
            // The period is in seconds, so 1800 dispatches locally stored hits every 30 minutes.
            googleAnalytics.setLocalDispatchPeriod(1800);
            String gaTrackId = getString(R.string.ga_tracker_id);
            tracker = googleAnalytics.newTracker(gaTrackId);
            tracker.a(true);
            tracker.c(true);
            tracker.b(true);
        } else {
            StatisticSdk.setup(instance, MainTabActivity.class.getSimpleName(), LocaleUtil.localeCode);
        }
    }

    /**
     * Builds StatParams from the locale's statistics id, the channel, the test flag, the current
     * user id and the stored advertising id; India and Russia also select their own servers. It
     * runs through DelayedTaskRunner, scheduled from getAndSaveGaId.
     */
    private void initStats() {
        StatParams statParams = new StatParams.Builder()
                .setStatisticId(getStatisticId())
                .setChannel(ChannelUtils.getChannel(this))
                .setTest(TEST)
                .setUserId(AccountManager.getAccount().getUserId())
                .setGaId(PrefUtil.PrefsEditor.getStringPref(instance, "pref_key_ga_id", ""))
                .setAnonymous(false)
                .build();
        if (LocaleUtil.isIndia()) {
            statParams.setServerIndia(true);
        }
        if (LocaleUtil.isRussia()) {
            statParams.setServerRussia(true);
        }
        TrackUtils.init(this, statParams);
        // The legacy statistics initializer is skipped in test mode; the Europe flag is passed on
        // to it.
        if (!TEST) {
            // 初始化存量统计
            StatInitializer.initWithChannel(this, getStatisticId(), ChannelUtils.getChannel(this),
                    PrefUtil.PrefsEditor.getStringPref(instance, "pref_key_ga_id", ""), LocaleUtil.isEurope());
        }
    }

    /**
     * Debug or test mode always yields the debug id. Otherwise the first matching locale wins,
     * checked in order from India to Germany. Example: a France locale with DEBUG and TEST both
     * false returns statistic_fr_id.
     */
    public static String getStatisticId() {
        if (isUserDebug() || isUserTest()) {
            return getInstance().getString(R.string.statistic_debug_id);
        } else {
            if (LocaleUtil.isIndia()) {
                return getInstance().getString(R.string.statistic_in_id);
            } else if (LocaleUtil.isTaiwan()) {
                return getInstance().getString(R.string.statistic_tw_id);
            } else if (LocaleUtil.isHongKong()) {
                return getInstance().getString(R.string.statistic_hk_id);
            } else if (LocaleUtil.isSpain()) {
                return getInstance().getString(R.string.statistic_es_id);
            } else if (LocaleUtil.isFrance()) {
                return getInstance().getString(R.string.statistic_fr_id);
            } else if (LocaleUtil.isIndonesia()) {
                return getInstance().getString(R.string.statistic_id_id);
            } else if (LocaleUtil.isItaly()) {
                return getInstance().getString(R.string.statistic_it_id);
            } else if (LocaleUtil.isRussia()) {
                return getInstance().getString(R.string.statistic_ru_id);
            } else if (LocaleUtil.isUk()) {
                return getInstance().getString(R.string.statistic_uk_id);
            } else if (LocaleUtil.isGermany()) {
                return getInstance().getString(R.string.statistic_de_id);
            } 
            // Any locale not listed above falls back to the India id.
            return getInstance().getString(R.string.statistic_in_id);
        }
    }

    /**
     * Same object as getAppLike, typed as Application; both are null before attachBaseContext
     * runs.
     */
    public static Application getInstance() {
        return instance;
    }

    public static ShopApp getAppLike() {
        return instance;
    }

    public static boolean isUserDebug() {
        return DEBUG;
    }

    public static boolean isUserTest() {
        return TEST;
    }

    public static boolean isUseNewModel() {
        return USE_NEW_MODEL;
    }

    public static boolean isUseNewHost() {
        return USE_NEW_GO_HOST;
    }

    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * GO starts true and is not changed in this class, so India gets true and every other locale
     * gets false.
     */
    public static boolean isGo() {
        if (LocaleUtil.isIndia()) {
            return GO;
        } else {
            return false;
        }
    }

    public static void goError() {
    }

    /**
     * Fetches the advertising id only when none is cached. On success it is stored and handed to
     * StatUtil and Device. Each of the three Play services exceptions is only printed, leaving the
     * id empty for this launch.
     */
    private void getAndSaveGaId(final Context context) {
        String gaId = LocalPrefUtil.PrefsEditor.getStringPref(context, "pref_key_ga_id", "");
        if (TextUtils.isEmpty(gaId)) {
            try {
                AdvertisingIdClient.Info adInfo = null;
                // Blocking call; it is reached only from the TaskExecutor job in initAsync.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                gaId = adInfo.getId();
                LocalPrefUtil.PrefsEditor.setStringPref(context, "pref_key_ga_id", gaId);
                StatUtil.setGaId(gaId);
                Device.setAdvertisingId(context, gaId);
                Device.setAdvertisingIdHash(context, gaId);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
        }
        // 初始化统计
        DelayedTaskRunner.execute(() -> {
            // Reached whether the id was cached, fetched or failed, so statistics start even
            // without an advertising id.
            initStats();
        });
    }


    /**
     * If the app id stored by the push SDK equals the old app id, that registration is removed
     * first. Europe locales then use the Europe region and all others use Global. If
     * getHasPushRegistedId has not run, the unregister step is skipped.
     */
    public static void initPush() {
        if (UNREGIST_APP_ID_PUSH.equals(hasRegistedAppId)) {
            //解注册
            L.d("ShopApp -> initPush: 发起解注册");
            MiPushClient.unregisterPush(getInstance());
        }
        //注册
        PushChannelRegion pushChannelRegion = PushChannelRegion.Global;
        if (LocaleUtil.isEurope()) {
            pushChannelRegion = PushChannelRegion.Europe;
        }
        PushConfiguration pushConfig = new PushConfiguration();
        pushConfig.setRegion(pushChannelRegion);
        // Registration waits 3000 ms on its own thread, so initPush returns at once; if the sleep
        // is interrupted, registration goes ahead immediately.
        new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            L.d("ShopApp -> initPush: 发起注册");
            MiPushClient.registerPush(getInstance(), APP_ID_PUSH,
                    APP_TOKEN_PUSH, pushConfig);
        }).start();

    }

    /**
     * Lazily creates a single handler bound to the main looper, using double-checked locking on
     * the PushHandler class. The volatile field lets the unlocked first check see a fully built
     * handler, and push clicks are handled on the main thread.
     */
    public static ShopPushMessageReceiver.PushHandler getPushMsgHandler() {
        if (mPushMsgHandler == null) {
            synchronized (ShopPushMessageReceiver.PushHandler.class) {
                if (mPushMsgHandler == null) {
                    mPushMsgHandler = new ShopPushMessageReceiver.PushHandler(Looper.getMainLooper());
                }
            }
        }
        return mPushMsgHandler;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader2.clearMemory();
    }

    /**
     * Passes the trim level to ImageLoader2 so it can shrink its memory cache to match.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader2.trimMemory(level);
    }

    /**
     * Returns the shared RequestManager queue, the same one ShopPushMessageReceiver adds its
     * device report to.
     */
    public RequestQueue getRequestQueue() {
        return RequestManager.getQueue();
    }

    /**
     * Sets a listener on the community SDK only when none is set, so repeated calls keep the
     * existing one. Token expiry is ignored. A login request opens LoginHelper on the tracked
     * current activity only if BaseActivity reports it alive; otherwise the request is dropped.
     */
    public static void initBBS(){
        MiCommunitySdkManager manager = MiCommunitySdkManager.getInstance();
        if(manager.getListener() == null) {
            manager.setListener(new SdkListener() {
                @Override
                public void onTokenExpired(String s) {

                }

                @Override
                public void onNeedLogin(String s) {
                    Activity mActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (BaseActivity.isActivityAlive(mActivity)) {
                        new LoginHelper(mActivity).show();
                    }
                }
            });
        }
    }
    /**
     * Reads the restring models cached as JSON under the current locale code and gives them to
     * SplashPolicy. With nothing cached, Gson returns null for the null string and null is passed
     * on; a parse failure is swallowed, and SplashPolicy is left unchanged.
     */
    private void initRestring() {
        try {
            String oldestring = PrefUtil.PrefsEditor.getStringPref(ShopApp.this, "pref_key_restring_" + LocaleUtil.localeCode, null);
            Type type = new TypeToken<List<RestringModel>>(){}.getType();
            List<RestringModel> models = new Gson().fromJson(oldestring,type);
            SplashPolicy.setRestringModels(models);
        }catch (Exception e) {
        }
    }

    /**
     * Scans every entry of the mipush preferences file for the appId key and keeps its value as a
     * string. A missing key or a null value leaves hasRegistedAppId empty.
     */
    private void getHasPushRegistedId() {
        SharedPreferences sharedPreferences = getInstance().getSharedPreferences("mipush", 0);
        Map<String, ?> all = sharedPreferences.getAll();
        for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
            if (stringEntry.getKey().equals(PUSH_REGIST_APPID_KEY)) {
                if(stringEntry.getValue() != null){
                    hasRegistedAppId = stringEntry.getValue().toString();
                }
                L.d("ShopApp -> getHasPushRegistedId: hasRegistedAppId = ", hasRegistedAppId);
            }
        }
    }

}
