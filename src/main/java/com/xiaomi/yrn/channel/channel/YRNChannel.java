/*
 * Loads React Native bundles for one app config: one shared common bundle held in COMMON_INSTANCE,
 * and business bundles whose instances are attached to it. loadBundle hands work to the main
 * thread, where actualLoadBundle picks a path in this order: common only, dev-mode IP, dev branch,
 * single full bundle, existing business instance, then common-before-business. Each release path
 * tries a built-in bundle, then the cache. If the cache is valid it creates the instance at once,
 * and the later network answer goes to YRNUpdateStrategy; without a valid cache, the network
 * answer creates the instance. Results reach waiting callbacks through
 * notifyLoadingModuleCallbacks, keyed by module name. mRootCachePath is shared mutable state that
 * each path resets before use.
 */
package com.xiaomi.yrn.channel.channel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.yrn.manager.YRNBizInstance;
import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.bundle.load.YRNLoadTaskManager;
import com.xiaomi.yrn.bundle.load.YRNLockHelper;
import com.xiaomi.yrn.bundle.net.YRNBundleRequestHelper;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.channel.dev.YRNDevModeInfoManager;
import com.xiaomi.yrn.channel.dev.YRNDevSupport;
import com.xiaomi.yrn.channel.instance.YRNInstanceHelper;
import com.xiaomi.yrn.channel.reload.YRNRecycleReload;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;
import com.xiaomi.yrn.env.utils.YRNFileUtils;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.HashMap;

/**
 * @description bundle load manager
 */
public class YRNChannel extends YRNBaseChannel {

    /**
     * Bound to the main looper so every load step posted by loadBundle runs on the main thread;
     * resetButRetainCommonInstance empties its queue.
     */
    protected Handler mainHandler;
    private final YRNBundleRequestHelper mBundleRequestHelper;
    /**
     * Not final: release loads reset it to the default root and branch loads switch it to the
     * dev_branch root, so the built-in and request helpers read whichever value was set last.
     */
    private String mRootCachePath;
    /**
     * Receives module counts, instance errors and network bundle info whenever an instance already
     * exists, instead of this class creating a new one.
     */
    private final YRNUpdateStrategy updateStrategy;
    private final YRNInstanceHelper mInstanceHelper;
    private final YRNDevSupport mDevSupport;


    /**
     * The config must be non-null (asserted). YRNDevSupport is built last because it takes
     * mInstanceHelper, whose exception handler is given this channel.
     */
    public YRNChannel(YRNAppConfig config, YRNRecycleReload recycleReload) {
        this.mConfig = config;
        Assertions.assertNotNull(mConfig);
        mainHandler = new Handler(Looper.getMainLooper());
        this.mAppName = mConfig.getAppName();
        mBundleRequestHelper = new YRNBundleRequestHelper(config);
        mRootCachePath = YRNBundleUtils.getRootCachePath(config);
        mAppName = config.getAppName();
        mCommonModule = config.getInfoProvider().getCommonModuleName();
        updateStrategy = new YRNUpdateStrategy(this, recycleReload);
        mInstanceHelper = new YRNInstanceHelper(config, new YRNModuleCallExceptionHandler(this));
        mDevSupport = new YRNDevSupport(config, mInstanceHelper);
    }

    /**
     * Returns the shared common instance without any dev-mode lookup; it is null before the common
     * bundle loads and after reset.
     */
    public YRNCommonInstanceInfo getCommonInstanceInfo() {
        return COMMON_INSTANCE;
    }


    public YRNAppConfig getConfig() {
        return mConfig;
    }

    /**
     * Yields null when no manager is found, and can also yield null when the manager has no
     * current context yet.
     */
    public ReactContext getReactContext(String module) {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(module);
        return reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null;
    }

    /**
     * A dev-mode manager registered for the module takes precedence over the shared one; a null or
     * empty module skips the dev lookup.
     */
    public ReactInstanceManager getReactInstanceManager(String module) {
        if (!TextUtils.isEmpty(module)) {
            ReactInstanceManager reactInstanceManager = mDevSupport.getDevModeReactInstanceManager(module);
            if (reactInstanceManager != null) {
                return reactInstanceManager;
            }
        }
        return getReactInstanceManager();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return COMMON_INSTANCE != null ? COMMON_INSTANCE.getManager() : null;
    }

    /**
     * Same precedence as getReactInstanceManager(String): the dev-mode instance for the module
     * first, else the shared common instance.
     */
    public YRNCommonInstanceInfo getCommonInstanceInfo(String module) {
        if (!TextUtils.isEmpty(module)) {
            YRNCommonInstanceInfo commonInstanceInfo = mDevSupport.getDevModeCommonInstanceInfo(module);
            if (commonInstanceInfo != null) {
                return commonInstanceInfo;
            }
        }
        return COMMON_INSTANCE;
    }

    /**
     * Null when no common instance exists; otherwise the common instance's own map of bundle info.
     */
    public HashMap<String, YRNBundleInfo> getLoadedBundleInfoMap() {
        return COMMON_INSTANCE != null ? COMMON_INSTANCE.getBundleInfoMap() : null;
    }

    /**
     * This method and the two below only log and delegate to updateStrategy, which the constructor
     * always assigns.
     */
    public void incrementModuleCount(YRNInstanceInfo instanceInfo) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.incrementModuleCount:");
        if (updateStrategy != null) {
            updateStrategy.incrementModuleCount(instanceInfo);
        }
    }

    public void decrementModuleCount(YRNCommonInstanceInfo commonInstanceInfo, YRNBizInstanceInfo bizInstanceInfo) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.decrementModuleCount:");
        if (updateStrategy != null) {
            updateStrategy.decrementModuleCount(commonInstanceInfo, bizInstanceInfo);
        }
    }


    public void meetInstanceErrorNeedReload(Exception e) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.meetInstanceErrorNeedReload:");
        if (updateStrategy != null) {
            updateStrategy.meetInstanceErrorNeedReload(e);
        }
    }

    /**
     * Callers on any thread return at once; the callback fires later from the main thread. A null
     * or empty module loads only the common bundle.
     */
    @Override
    public void loadBundle(String module, IYRNLoadCallback callback) {
        mainHandler.post(() -> {
            actualLoadBundle(module, callback);
        });
    }

    /**
     * The order of checks matters: registration of a pending callback and the dev-mode paths must
     * run before any release load, or a module could be loaded twice or from the wrong source.
     */
    private void actualLoadBundle(String module, IYRNLoadCallback callback) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadBundle: " + module);
        //加载commonModule
        if (TextUtils.isEmpty(module)) {
            loadCommonBundle(callback);
            return;
        }
        if (callback != null) {
            callback.onLoadStart();
        }
        // A true result ends this call, so no second load is started for a module the base class
        // already tracks.
        if (addLoadingModuleCallback(module, callback)) {
            return;
        }
        // Runs before the root path reset below, because the branch path switches mRootCachePath
        // to the dev_branch root; the reset then restores the default root for release loads.
        if (loadDevModeBundle(module, false)) {
            return;
        }

        //重置bundle共通包存放的根路径
        mRootCachePath = YRNBundleUtils.getRootCachePath(mConfig);
        // Captured before any asynchronous step, so the common-load callback below still passes
        // the value read at this point.
        YRNCommonInstanceInfo commonInstanceInfo = COMMON_INSTANCE;
        YRNBundleInfo loadedCommonBundleInfo = getLoadedBundleInfo(mCommonModule);
        // In single full bundle mode the common instance serves every module, so no business
        // bundle is loaded and waiters get success with a null path.
        if (isSingleFullBundle()) {
            if (commonInstanceInfo == null || commonInstanceInfo.isNull()) {
                loadCommonBundle(callback);
            } else {
                notifyLoadingModuleCallbacks(module, true, null, null);
            }
            return;
        }

        YRNBizInstanceInfo bizInstanceInfo = getBizInstanceInfo(module);
        // A business instance that is already created answers success at once. It then requests
        // newer info with needCreateInstanceAfterRequest false, so any result goes to the update
        // strategy rather than creating a second instance.
        if (bizInstanceInfo != null) {
            YRNBizInstance bizInstance = bizInstanceInfo.getInstance();
            YRNBundleInfo bizBundleInfo = bizInstanceInfo.getBundleInfo();
            if (bizInstance != null && bizInstance.hasInstanceCreated()) {
                traceEvent(1100, "业务通道已经存在", loadedCommonBundleInfo, bizBundleInfo);
                notifyLoadingModuleCallbacks(module, true, bizInstanceInfo.getBundleInfo() != null ? bizInstanceInfo.getBundleInfo().getBundlePath() : null, null);
                requestBusinessBundleInfo(bizBundleInfo, false);
                return;
            }

        }
        // With a live common instance the business bundle loads directly; otherwise the common
        // bundle loads first and the business load runs in its success callback.
        if (commonInstanceInfo != null && !commonInstanceInfo.isNull()) {
            loadBusinessBundleAfterLoadedCommonBundle(module, loadedCommonBundleInfo);
        } else {
            traceEvent(1100, "开始加载common包", null, loadedCommonBundleInfo);
            loadCommonBundle(new IYRNLoadCallback() {
                @Override
                public void onLoadSuccess(String bundlePath) {
                    loadBusinessBundleAfterLoadedCommonBundle(module, loadedCommonBundleInfo);
                }

                @Override
                public void onLoadFailure(String message) {
                    YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadBundle: load common bundle onLoadFailure:" + message);
                    traceEvent(101, message, loadedCommonBundleInfo, module);
                    notifyLoadingModuleCallbacks(module, false, null, "load common bundle:onLoadFailure:" + message);
                }

                @Override
                public void onLoadStart() {
                }
            });
        }
    }

    /**
     * Returns whatever initDevModeReactInstanceManager returns. The callback reports success for
     * the module without looking at the instance it receives, even if that is null.
     */
    public boolean loadDevModeIPBundle(String moduleName) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadDevModeIPBundle:module:" + moduleName);
        IYRNReactCallback<YRNCommonInstanceInfo> callback = commonInstanceInfo -> {
            notifyLoadingModuleCallbacks(moduleName, true, null, null);
        };
        return mDevSupport.initDevModeReactInstanceManager(moduleName, callback);
    }

    private boolean isSingleFullBundle() {
        return mConfig != null && mConfig.isSingleFullBundle();
    }

    /**
     * Tries the dev-mode IP path first, then the dev branch path; true means a dev path owns this
     * module and the release load must stop.
     */
    private boolean loadDevModeBundle(String module, boolean loadCommonBundle) {
        if (loadDevModeIPBundle(module)) {
            return true;
        }
        if (loadReleaseBundleByDevBranch(module, loadCommonBundle)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when there is no dev info or its branch is empty; every other path
     * returns true, even while loading is still asynchronous.
     */
    private boolean loadReleaseBundleByDevBranch(String module, boolean loadCommonBundle) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadReleaseBundleByDevBranch:module:" + module + ",isCommon:" + loadCommonBundle);
        YRNDevModeInfo devModeInfo = YRNDevModeInfoManager.getInstance().getDevModeInfo(mAppName, module);
        if (devModeInfo == null || TextUtils.isEmpty(devModeInfo.getBranch())) {
            return false;
        }
        // A branch already loaded for this module answers success immediately without reading the
        // cache again.
        if (isLoadedBranch(module)) {
            notifyLoadingModuleCallbacks(module, true, null, null);
            return true;
        }
        // Branch loads use a separate dev_branch root, and the cache reads below pass a branch
        // flag of true because the branch is non-empty.
        mRootCachePath = YRNBundleUtils.getRootCachePath(mConfig, "dev_branch");
        String branch = devModeInfo.getBranch();
        if (isSingleFullBundle()) {
            if (COMMON_INSTANCE == null || COMMON_INSTANCE.isNull()) {
                doLoadCommonBundleByCache(branch);
            } else {
                notifyLoadingModuleCallbacks(module, true, null, null);
            }
            return true;
        }
        // For a business module with no common instance, the common bundle is loaded first and the
        // branch business bundle is read from cache afterwards. A failure here fails the module's
        // waiting callbacks.
        if (!loadCommonBundle && (COMMON_INSTANCE == null || COMMON_INSTANCE.isNull())) {
            loadCommonBundle(new IYRNLoadCallback() {
                @Override
                public void onLoadSuccess(String bundlePath) {
                    // Set again because loadCommonBundle, when the common module has no dev
                    // branch, resets mRootCachePath to the default root; the business branch cache
                    // must be read from the dev_branch root.
                    mRootCachePath = YRNBundleUtils.getRootCachePath(mConfig, "dev_branch");
                    doLoadBusinessBundleByCache(module, branch);
                }

                @Override
                public void onLoadFailure(String message) {
                    notifyLoadingModuleCallbacks(module, false, null, "load common bundle:onLoadFailure:" + message);
                }

                @Override
                public void onLoadStart() {

                }
            });
            return true;
        }
        // Reached when the common instance is already live, or when this call itself is loading
        // the common bundle; the branch bundle is then read from cache directly.
        if (loadCommonBundle) {
            doLoadCommonBundleByCache(branch);
        } else {
            doLoadBusinessBundleByCache(module, branch);
        }
        return true;
    }

    /**
     * A built-in business bundle is unpacked first when the request helper offers one; on success
     * or failure both routes end in the cache read.
     */
    private void loadBusinessBundleAfterLoadedCommonBundle(final String module, YRNBundleInfo loadedCommonBundleInfo) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadBusinessBundleAfterLoadedCommonBundle:module:" + module);
        YRNBundleInfo builtInBundleInfo = mBundleRequestHelper.isLoadBuiltBundleInfo(module);
        if (builtInBundleInfo != null) {
            loadBusinessBuiltInBundle(module, builtInBundleInfo, loadedCommonBundleInfo);
        } else {
            doLoadBusinessBundleByCache(module, null);
        }
    }

    /**
     * The cache is used only if all of these hold: an entry exists, the common bundle is loaded,
     * the common maxCommonJSApiLevel is at least the cached one, the moduleIdMapVersion strings
     * match, and the bundle file exists. Example: a loaded common level of 3 with a cached level
     * of 4 rejects the cache, so an info holding only the module name is requested with needUpdate
     * true and the network result creates the instance. Levels of 4 and 3 accept the cache.
     */
    private void doLoadBusinessBundleByCache(String module, String branch) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.doLoadBusinessBundleByCache:module:" + module + ",branch:" + branch);
        boolean needUpdate = true;
        YRNBundleInfo cacheBundleInfo = YRNBundleCacheService.getInstance().getBundleInfo(mAppName, module, !TextUtils.isEmpty(branch));
        YRNBundleInfo loadedCommonBundleInfo = getLoadedBundleInfo(mCommonModule);
        if (cacheBundleInfo == null || loadedCommonBundleInfo == null || loadedCommonBundleInfo.getMaxCommonJSApiLevel() < cacheBundleInfo.getMaxCommonJSApiLevel() || !TextUtils.equals(loadedCommonBundleInfo.getModuleIdMapVersion(), cacheBundleInfo.getModuleIdMapVersion()) || !YRNFileUtils.isFileExist(cacheBundleInfo.getBundlePathFileName())) {
            traceEvent(-22, "业务包无缓存", loadedCommonBundleInfo, module);
            cacheBundleInfo = new YRNBundleInfo();
            cacheBundleInfo.setModule(module);
            // Resets the request helper's update time for this module before the request below is
            // sent.
            mBundleRequestHelper.resetModuleUpdateTime(module);
        } else {
            createBusinessInstanceForReleaseMode(cacheBundleInfo);
            traceEvent(100, "加载业务包缓存", loadedCommonBundleInfo, cacheBundleInfo);
            needUpdate = false;
        }
        // Set on both outcomes; release loads pass null, so a reused cache info carries no branch
        // into the request.
        cacheBundleInfo.setBranch(branch);
        requestBusinessBundleInfo(cacheBundleInfo, needUpdate);
    }

    /**
     * Only the entry and its file are checked for the common bundle; there is no API-level or
     * id-map comparison, because it is the base the business bundles are matched against.
     */
    private void doLoadCommonBundleByCache(String branch) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.doLoadCommonBundleByCache: branch:" + branch);
        boolean needUpdate = true;
        YRNBundleInfo cacheBundleInfo = YRNBundleCacheService.getInstance().getBundleInfo(mAppName, mCommonModule, !TextUtils.isEmpty(branch));
        if (cacheBundleInfo == null || !YRNFileUtils.isFileExist(cacheBundleInfo.getBundlePathFileName())) {
            traceEvent(-22, "基础包无缓存", null, null);
        } else {
            createCommonInstanceForReleaseMode(cacheBundleInfo);
            needUpdate = false;
        }
        requestCommonBundleInfo(branch, needUpdate);
    }

    /**
     * In single full bundle mode the callback is not registered as pending, since that mode is
     * entered from actualLoadBundle with the module's own callbacks already waiting.
     */
    private void loadCommonBundle(IYRNLoadCallback callback) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadCommonBundle");
        if (callback != null) {
            callback.onLoadStart();
        }
        if (!isSingleFullBundle() && addLoadingModuleCallback(mCommonModule, callback)) {
            return;
        }
        // Passes true, so a dev branch for the common module reads the common bundle from the
        // branch cache.
        if (loadDevModeBundle(mCommonModule, true)) {
            return;
        }
        mRootCachePath = YRNBundleUtils.getRootCachePath(mConfig);
        // A live common instance answers success with its loaded bundle path, or null if no bundle
        // info is recorded.
        if (COMMON_INSTANCE != null && !COMMON_INSTANCE.isNull()) {
            YRNBundleInfo commonBundleInfo = getLoadedBundleInfo(mCommonModule);
            notifyLoadingModuleCallbacks(mCommonModule, true, commonBundleInfo != null ? commonBundleInfo.getBundlePath() : null, null);
            return;
        }
        traceEvent(10, "加载bundle", null, mCommonModule);
        // Tries a built-in common bundle first, then the cache; both routes end in
        // doLoadCommonBundleByCache.
        YRNBundleInfo builtCommonBundleInfo = mBundleRequestHelper.isLoadBuiltBundleInfo(mCommonModule);
        if (builtCommonBundleInfo != null) {
            loadCommonBuiltInBundle(builtCommonBundleInfo);
        } else {
            doLoadCommonBundleByCache(null);
        }
    }


    /**
     * The built-in step's result is not used directly: success and failure both read the common
     * bundle from the cache afterwards.
     */
    private void loadCommonBuiltInBundle(YRNBundleInfo builtCommonBundleInfo) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadCommonBuiltInBundle:bundleInfo is " + builtCommonBundleInfo);
        mBundleRequestHelper.loadCommonBuiltInBundle(builtCommonBundleInfo, mRootCachePath, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                //从内置包中加载失败，尝试加载缓存
                doLoadCommonBundleByCache(null);
            }

            @Override
            public void onSuccess(YRNBundleInfo newBuiltInCommonBundleInfo) {
                //加载内置common包成功
                doLoadCommonBundleByCache(null);
            }
        });
    }

    /**
     * As with the common bundle, both outcomes fall back to reading the business cache, passing
     * the loaded common info so the helper can check the built-in bundle against it.
     */
    private void loadBusinessBuiltInBundle(String module, YRNBundleInfo builtBusinessBundleInfo, YRNBundleInfo commonBundleInfo) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.loadBusinessBuiltInBundle:bundleInfo is " + builtBusinessBundleInfo);
        mBundleRequestHelper.loadBusinessBuiltInBundle(builtBusinessBundleInfo, mRootCachePath, commonBundleInfo, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                //从内置包中加载失败，尝试加载缓存
                doLoadBusinessBundleByCache(module, null);
            }

            @Override
            public void onSuccess(YRNBundleInfo newBuiltInBusinessBundleInfo) {
                //加载内置bundle包成功
                doLoadBusinessBundleByCache(module, null);
            }
        });
    }

    /**
     * The running common bundle info is sent as the baseline. When needCreateInstanceAfterRequest
     * is true (no valid cache), a non-null result creates the instance; otherwise it goes to the
     * update strategy. A null result only logs.
     */
    private void requestCommonBundleInfo(String branch, boolean needCreateInstanceAfterRequest) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.requestCommonBundleInfo:branch:" + branch + ",needCreateInstanceAfterRequest:" + needCreateInstanceAfterRequest);
        YRNCommonInstanceInfo instanceInfo = getCommonInstanceInfo();
        YRNBundleInfo preCommonBundleInfo = instanceInfo != null ? instanceInfo.getBundleInfo() : null;
        mBundleRequestHelper.requestCommonBundleInfo(mCommonModule, branch, preCommonBundleInfo, mRootCachePath, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Fails the common module's waiters whether or not a cached instance was already
                // created by this load.
                traceEvent(101, errorMessage, null, mCommonModule);
                notifyLoadingModuleCallbacks(mCommonModule, false, null, errorMessage);
            }

            @Override
            public void onSuccess(YRNBundleInfo newCommonBundleInfo) {
                if (newCommonBundleInfo != null) {
                    if (needCreateInstanceAfterRequest) {
                        createCommonInstanceForReleaseMode(newCommonBundleInfo);
                    } else {
                        updateStrategy.doUpdateStrategyFromNet(getCommonInstanceInfo(), newCommonBundleInfo);
                    }
                } else {
                    YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.requestCommonBundleInfo(),bundleInfo is new");
                }
            }
        });
    }

    /**
     * The loaded common bundle info is read once, before the request, and reused by both callbacks
     * for the request and for tracing.
     */
    private void requestBusinessBundleInfo(YRNBundleInfo preBizBundleInfo, boolean needCreateInstanceAfterRequest) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.requestBusinessBundleInfo:preBizBundleInfo is " + preBizBundleInfo);
        YRNBundleInfo commonBundleInfo = getLoadedBundleInfo(mCommonModule);
        mBundleRequestHelper.requestBusinessBundleInfo(preBizBundleInfo, commonBundleInfo, mRootCachePath, new IYRNCallback<YRNBundleInfo>() {

            @Override
            public void onSuccess(YRNBundleInfo newBusinessBundleInfo) {
                if (newBusinessBundleInfo != null) {
                    if (needCreateInstanceAfterRequest) {
                        createBusinessInstanceForReleaseMode(newBusinessBundleInfo);
                        traceEvent(100, "加载bundle成功", commonBundleInfo, newBusinessBundleInfo);
                    } else {
                        // The existing instance for the returned module is looked up at callback
                        // time, so it reflects instances created while the request was running.
                        updateStrategy.doUpdateStrategyFromNet(getInstanceInfo(newBusinessBundleInfo.getModule()), newBusinessBundleInfo);
                    }
                } else {
                    YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.requestBusinessBundleInfo(),bundleInfo is new");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                traceEvent(101, errorMessage, commonBundleInfo, preBizBundleInfo);
                // Waiters fail only when a new instance was expected; if an instance already
                // exists, the failure is just traced.
                if (needCreateInstanceAfterRequest && preBizBundleInfo != null) {
                    notifyLoadingModuleCallbacks(preBizBundleInfo.getModule(), false, null,
                            ("requestBusinessBundleInfo:onFailure:" + "\npreBizBundleInfo:") + preBizBundleInfo + "\nerrorMessage:" + errorMessage);
                }
            }
        });
    }

    /**
     * Convenience overload that passes no result callback.
     */
    void createCommonInstanceForReleaseMode(YRNBundleInfo commonBundleInfo) {
        createCommonInstanceForReleaseMode(commonBundleInfo, null);
    }

    /**
     * A null bundle info logs an error and gives the callback null without notifying any waiters
     * for a module.
     */
    void createCommonInstanceForReleaseMode(YRNBundleInfo commonBundleInfo, final IYRNReactCallback<YRNCommonInstanceInfo> callback) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.createCommonInstanceForReleaseMode");
        if (commonBundleInfo == null) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNChannel.createCommonInstanceForReleaseMode,bundleInfo is null,Pls Check!");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        String module = commonBundleInfo.getModule();
        String bundlePath = commonBundleInfo.getBundlePathFileName();
        mInstanceHelper.createCommonInstanceForReleaseMode(commonBundleInfo, new IYRNCallback<YRNCommonInstanceInfo>() {
            @Override
            public void onSuccess(YRNCommonInstanceInfo newInstanceInfo) {
                // Only a non-null instance replaces COMMON_INSTANCE and records the branch; either
                // way the result callback runs after the waiters have been notified.
                if (newInstanceInfo != null) {
                    COMMON_INSTANCE = newInstanceInfo;
                    addLoadedBranchIfNeed(module);
                    notifyLoadingModuleCallbacks(module, true, bundlePath, null);
                    traceEvent(100, "加载bundle成功", null, commonBundleInfo);
                } else {
                    notifyLoadingModuleCallbacks(module, false, bundlePath, "create createCommonInstance error");
                }
                if (callback != null) {
                    callback.onResult(newInstanceInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                notifyLoadingModuleCallbacks(module, false, bundlePath, errorMessage);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    void createBusinessInstanceForReleaseMode(YRNBundleInfo businessBundleInfo) {
        createBusinessInstanceForReleaseMode(businessBundleInfo, null);
    }

    /**
     * Uses COMMON_INSTANCE as it stands at call time as the parent. On success the new business
     * instance is added to the common instance's module info, a step skipped if COMMON_INSTANCE is
     * null by then.
     */
    void createBusinessInstanceForReleaseMode(YRNBundleInfo businessBundleInfo, final IYRNReactCallback<YRNBizInstanceInfo> callback) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.createBusinessInstanceForReleaseMode");
        if (businessBundleInfo == null) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNChannel.createBusinessInstanceForReleaseMode,bundleInfo is null,Pls Check!");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        String module = businessBundleInfo.getModule();
        String bundlePath = businessBundleInfo.getBundlePathFileName();
        mInstanceHelper.createBusinessInstanceForReleaseMode(COMMON_INSTANCE, businessBundleInfo, new IYRNCallback<YRNBizInstanceInfo>() {
            @Override
            public void onSuccess(YRNBizInstanceInfo newInstanceInfo) {
                if (newInstanceInfo != null) {
                    if (COMMON_INSTANCE != null) {
                        COMMON_INSTANCE.addBusinessModuleInfo(module, newInstanceInfo);
                    }
                    addLoadedBranchIfNeed(module);
                    notifyLoadingModuleCallbacks(module, true, bundlePath, null);
                } else {
                    notifyLoadingModuleCallbacks(module, false, bundlePath, "create module " + module + " instance error");
                }
                if (callback != null) {
                    callback.onResult(newInstanceInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                notifyLoadingModuleCallbacks(module, false, bundlePath, errorMessage);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Clean Channel
     */
    public void reset() {
        // Runs under LOADING_LOCK: it clears the dev managers and pending state first, then
        // destroys the common manager and nulls it, so the next load rebuilds everything from the
        // common bundle.
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.reset");
        synchronized (LOADING_LOCK) {
            mDevSupport.clear();
            resetButRetainCommonInstance();
            if (COMMON_INSTANCE != null) {
                COMMON_INSTANCE.destroyManager();
                COMMON_INSTANCE = null;
            }
        }
    }

    public void removeDevModeReactInstanceManager(String appName) {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.removeDevModeReactInstanceManager:module:" + appName);
        mDevSupport.removeDevModeReactInstanceManager(appName);
    }

    /**
     * Keeps the common instance but drops all loading state. It takes no lock itself; reset wraps
     * it in LOADING_LOCK.
     */
    public void resetButRetainCommonInstance() {
        YRNLogUtils.d("YRN_YRNV3_SDK", "YRNChannel.resetButRetainInstance");
        clearLoadedBranch();
        MAP_LOADING_MODULES.clear();
        mBundleRequestHelper.resetAllModuleUpdateTime();
        // Removes every queued post, so loadBundle calls not yet run are dropped and their
        // callbacks are never invoked.
        mainHandler.removeCallbacksAndMessages(null);
        YRNLoadTaskManager.getInstance().clearRequest();
        YRNLockHelper.release();
    }
}
