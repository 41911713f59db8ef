/*
 * Builds the request beans that ask the server for bundle info and the load requests that unpack
 * bundles from assets or download them, and runs those loads on this instance's thread pool.
 * requestBundleInfo queries the net provider, compares the reply with the cached info through
 * YRNBundleVerifier, and only when an update is needed registers a network load request and posts
 * a YRNBundleTask. loadBuiltInBundle follows the same path for bundles packed in assets. Each load
 * request is added to the shared YRNLoadTaskManager before its task is posted and removed again on
 * success, on failure, or when the config check fails.
 */
package com.xiaomi.yrn.bundle.net;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.bundle.YRNBundleManager;
import com.xiaomi.yrn.bundle.cache.YRNBundleCacheHandler;
import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.bundle.exception.YRNBundleUncaughtExceptionHandler;
import com.xiaomi.yrn.bundle.load.YRNBundleTask;
import com.xiaomi.yrn.bundle.load.YRNLoadTaskManager;
import com.xiaomi.yrn.bundle.load.YRNLoaderThreadPool;
import com.xiaomi.yrn.bundle.load.loader.YRNAssetsTraceLoader;
import com.xiaomi.yrn.bundle.load.loader.YRNNetworkTraceLoader;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.bundle.verify.YRNBundleVerifier;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseInfoBean;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNAssetsLoadRequest;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YRNBaseRequest {
    private final String TAG = "YRN_YRNV3_SDK";

    private final YRNAppConfig config;
    private final IYRNNetFrameProvider bundleNetProvider;
    /**
     * Each instance owns its own pool, and uncaught exceptions in it go to a handler created with
     * the app name.
     */
    private final YRNLoaderThreadPool threadPool;
    /**
     * Process-wide singleton shared by every request object; a load only proceeds when addRequest
     * accepts its request.
     */
    private final YRNLoadTaskManager loadTaskManager;


    /**
     * config must be non-null, but bundleNetProvider is not checked even though
     * parseBuiltinBundleInfoJson and requestBundleInfo call it directly.
     */
    public YRNBaseRequest(YRNAppConfig config, IYRNNetFrameProvider bundleNetProvider) {
        Assertions.assertNotNull(config);
        this.config = config;
        this.bundleNetProvider = bundleNetProvider;
        this.threadPool = new YRNLoaderThreadPool(new YRNBundleUncaughtExceptionHandler(config.getAppName()));
        this.loadTaskManager = YRNLoadTaskManager.getInstance();
    }


    /**
     * The module list always holds exactly one entry, the common module name from YRNEnvManager
     * for this app. Unlike business requests, no JS API level or module id map version is set.
     * Branch is only sent when non-empty.
     */
    private YRNBundleRequestBean createCommonBundleInfoRequest(String branch) {
        YRNBundleRequestBean request = new YRNBundleRequestBean();
        request.setAppName(this.config.getAppName());
        request.setPlatform("android");
        request.setMaxNativeApiLevel(this.config.getMaxNativeApiLevel());
        request.setRnEngineVersion(this.config.getRnEngineVersion());
        if (!TextUtils.isEmpty(branch)) {
            request.setBranch(branch);
        }
        List<String> list = new ArrayList<>();
        list.add(YRNEnvManager.getInstance().getCommonModuleName(this.config.getAppName()));
        request.setModule(list);
        return request;

    }

    /**
     * Returns false when the app name or module is empty; otherwise it is an exact string match
     * against the common module name for this app.
     */
    private boolean isCommon(String module) {
        return this.config != null && !TextUtils.isEmpty(this.config.getAppName()) && !TextUtils.isEmpty(module) && module.equals(YRNEnvManager.getInstance().getCommonModuleName(this.config.getAppName()));
    }

    /**
     * 解析预置的assets下需要解压到bundle相关信息
     *
     * @return List<YRNBundleInfo> 预置bundle信息列表
     */
    private List<YRNBundleInfo> parseBuiltinBundleInfoJson(String builtInBundleJsonPath) {
        // Delegates to the provider, which may return null; getBuiltinBundleInfoList handles that
        // case.
        return bundleNetProvider.parseBuiltinBundleInfoJson(config.getAppName(), builtInBundleJsonPath);
    }


    /**
     * 根据YRNBundleInfo对象创建YRNAssetsLoadRequest对象
     *
     * @param bundleInfo YRNBundleInfo 对象
     * @param rootDir    bundle解压到本地的根路径
     * @return YRNAssetsLoadRequest 对象
     */
    public YRNAssetsLoadRequest createAssetsLoadRequest(YRNBundleInfo bundleInfo, String rootDir) {
        YRNAssetsLoadRequest request = new YRNAssetsLoadRequest();
        request.setAppName(bundleInfo.getAppName());
        request.setModule(bundleInfo.getModule());
        request.setVersion(bundleInfo.getVersion());
        request.setMd5(bundleInfo.getMd5());
        request.setBuiltInPath(bundleInfo.getBundlePath());//getBundlePath方法专用于预置包
        // The cache directory comes from the cache service, keyed by the bundle info and the root
        // directory.
        String cacheDir = YRNBundleCacheService.getInstance().getBundleCacheDirPath(bundleInfo, rootDir);
        request.setCacheDirPath(cacheDir);
        // "zip" is appended with no separator, so a cacheDir of "/root/m/1/" gives
        // "/root/m/1/zip", while a cacheDir without a trailing slash would give "/root/m/1zip".
        request.setZipCachePath(cacheDir + "zip");
        return request;
    }


    /**
     * 创建业务包请求bean，如果缓存中不存在，请务必保证module不是通用基础包
     *
     * @param module String
     * @return YRNBundleRequestBean
     */
    public YRNBundleRequestBean createBundleInfoRequest(String module, String branch) {
        // Common module requests do not depend on any cached info, so they take the simpler path.
        if (isCommon(module)) {
            return createCommonBundleInfoRequest(branch);
        }
        String commonModule = YRNEnvManager.getInstance().getCommonModuleName(this.config.getAppName());

        // When no common bundle is cached, commonInfo is null and the business request is sent
        // without the common JS API level or module id map version. This is why the Javadoc asks
        // that module not be the common package in that case.
        YRNBundleInfo commonInfo = YRNBundleCacheService.getInstance().getBundleInfo(this.config.getAppName(), commonModule, false);
        return createBusinessBundleInfoRequest(commonInfo, module, branch);
    }

    /**
     * Public so a caller that already holds the common bundle info can skip the cache lookup done
     * in createBundleInfoRequest.
     */
    public YRNBundleRequestBean createBusinessBundleInfoRequest(YRNBundleInfo commonInfo, String module, String branch) {
        String appName = this.config.getAppName();
        YRNBundleRequestBean request = new YRNBundleRequestBean();
        request.setAppName(appName);
        request.setPlatform("android");
        request.setRnEngineVersion(this.config.getRnEngineVersion());
        request.setMaxNativeApiLevel(this.config.getMaxNativeApiLevel());
        // 版本取通用模块的版本
        if (commonInfo != null) {
            request.setMaxCommonJSApiLevel(commonInfo.getMaxCommonJSApiLevel());
            request.setModuleIdMapVersion(commonInfo.getModuleIdMapVersion());
        }
        if (!TextUtils.isEmpty(branch)) {
            request.setBranch(branch);
        }
        List<String> list = new ArrayList<>();
        list.add(module);
        request.setModule(list);
        return request;
    }


    /**
     * 根据YRNBundleInfo对象创建YRNNetworkLoadRequest对象
     *
     * @param bundleInfo YRNBundleInfo 对象
     * @param rootDir    bundle解压到本地的根路径
     * @return YRNNetworkLoadRequest 对象
     */
    public YRNNetworkLoadRequest createNetworkLoadRequest(YRNBundleInfo bundleInfo, String rootDir) {
        YRNNetworkLoadRequest request = new YRNNetworkLoadRequest();
        request.setAppName(bundleInfo.getAppName());
        request.setModule(bundleInfo.getModule());
        request.setVersion(bundleInfo.getVersion());
        request.setMd5(bundleInfo.getMd5());
        // Unlike the assets request, this carries the download URL instead of a built-in asset
        // path.
        request.setUrl(bundleInfo.getUrl());
        String cacheDir = YRNBundleCacheService.getInstance().getBundleCacheDirPath(bundleInfo, rootDir);
        String zipCachePath = cacheDir + "zip";
        request.setCacheDirPath(cacheDir);
        request.setZipCachePath(zipCachePath);
        return request;
    }


    /**
     * 根据config，获取预置bundle信息列表，获取不到返回空列表
     *
     * @return List<YRNBundleInfo> 预置bundle信息列表
     */
    public List<YRNBundleInfo> getBuiltinBundleInfoList() {
        // Always returns a new list, possibly empty, and never null, even when config, the info
        // provider, or the JSON path is missing.
        List<YRNBundleInfo> result = new ArrayList<>();
        if (this.config != null && this.config.getInfoProvider() != null && !TextUtils.isEmpty(this.config.getInfoProvider().getAssetsBuiltInBundleJsonPath())) {
            List<YRNBundleInfo> builtinBundleInfoList = parseBuiltinBundleInfoJson(this.config.getInfoProvider().getAssetsBuiltInBundleJsonPath());
            if (builtinBundleInfoList != null && builtinBundleInfoList.size() > 0) {
                result.addAll(builtinBundleInfoList);
            }
            // Fills in entries that have no app name with the configured one. The provider's
            // objects are updated in place, not copied.
            for (YRNBundleInfo info : result) {
                if (info != null && TextUtils.isEmpty(info.getAppName())) {
                    info.setAppName(this.config.getAppName());
                }
            }
        }
        return result;
    }


    /**
     * 加载预置包业务
     *
     * @param cachedBundleInfo YRNBundleInfo
     * @param callback         IYRNCallback
     */
    public void loadBuiltInBundle(final YRNBundleInfo cachedBundleInfo, String rootDir, IYRNCallback<YRNBundleInfo> callback) {
        final YRNAssetsLoadRequest loadRequest = createAssetsLoadRequest(cachedBundleInfo, rootDir);
        loadRequest.setNeedVerify(false);//预置包不需要校验md5等信息
        // Registration happens before any other work. If it is rejected, the method logs and
        // returns without calling the callback.
        if (!loadTaskManager.addRequest(loadRequest)) {
            YRNLogUtils.w(TAG, "YRNBaseRequest.requestBundleInfo:addAssetsLoadRequest fail");
            return;
        }

        // The request is already registered here, so it has to be removed before returning, or it
        // would stay in the task manager with no task behind it. This path also does not call the
        // callback.
        if (this.config == null || TextUtils.isEmpty(this.config.getAppName())) {
            loadTaskManager.removeRequest(loadRequest);
            YRNLogUtils.e(TAG, "YRNBaseRequest.requestBundleInfo:config or appName is Empty");
            return;
        }
        String appName = this.config.getAppName();
        YRNBundleManager manager = YRNBundleManager.getInstance();
        // If this module is already loaded for the app, its current bundle path is handed to the
        // request as usingBundlePath.
        HashMap<String, YRNBundleInfo> map = manager.getLoadedBundleInfoMap(appName);
        if (map != null) {
            YRNBundleInfo info = map.get(cachedBundleInfo.getModule());
            if (info != null) {
                String usingBundlePath = info.getBundlePath();
                if (!TextUtils.isEmpty(usingBundlePath)) {
                    loadRequest.setUsingBundlePath(usingBundlePath);
                }
            }
        }
        // Both paths are set by createAssetsLoadRequest. builtInPath comes from
        // bundleInfo.getBundlePath(), so a built-in info without a path fails here.
        Assertions.assertNotNull(loadRequest.getBuiltInPath(), "getBuiltInPath can not be empty!");
        Assertions.assertNotNull(loadRequest.getZipCachePath(), "getZipCachePath can not be empty!");
        AssetManager assets = YRNEnvManager.getInstance().getAppContext().getAssets();
        // The loaded common bundle info is looked up by the common module name. It is null when
        // the map is missing or the common module is not loaded.
        YRNBundleInfo usedCommonInfo = map == null ? null : map.get(YRNEnvManager.getInstance().getCommonModuleName(appName));
        // The loader and task receive clones instead of the map's own entry and the caller's
        // object; the common clone stays null when there is no loaded common info.
        YRNBundleInfo clonedCommonInfo = usedCommonInfo != null ? usedCommonInfo.clone() : usedCommonInfo;
        YRNBundleInfo clonedCurrentInfo = cachedBundleInfo.clone();

        // The task ties together the request, an asset loader over the app's AssetManager, the
        // pool, a cache handler and the completion callback. The same two clones are passed to
        // both the loader and the task.
        YRNBundleTask task = new YRNBundleTask<>(loadRequest, new YRNAssetsTraceLoader(assets, clonedCommonInfo, clonedCurrentInfo),
                threadPool, new YRNBundleCacheHandler(),
                new IYRNCallback<YRNAssetsLoadRequest>() {
                    @Override
                    public void onSuccess(YRNAssetsLoadRequest yrnAssetsLoadRequest) {
                        // The request is removed first, so a later load of the same bundle can
                        // register again even if the saving below throws.
                        loadTaskManager.removeRequest(loadRequest);
                        // The cache directory is computed again the same way as in
                        // createAssetsLoadRequest. It then becomes the bundle path of the caller's
                        // cachedBundleInfo, which is updated in place together with its JS file
                        // name.
                        String bundleCachePath = YRNBundleCacheService.getInstance().getBundleCacheDirPath(cachedBundleInfo, rootDir);
                        cachedBundleInfo.setBundlePath(bundleCachePath);
                        String jsFileName = YRNBundleUtils.getJSBundleFileName(bundleCachePath, cachedBundleInfo.getModule(), config);
                        cachedBundleInfo.setBundlePathFileName(jsFileName);
                        // The updated info is stored both as built-in info and as regular cached
                        // bundle info before the caller is notified.
                        YRNBundleCacheService.getInstance().saveBuiltinBundleInfo(cachedBundleInfo);
                        YRNBundleCacheService.getInstance().saveBundleInfo(cachedBundleInfo, false);
                        if (callback != null) {
                            callback.onSuccess(cachedBundleInfo);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loadTaskManager.removeRequest(loadRequest);
                        if (callback != null) {
                            callback.onFailure(code, "load failed，" + msg);
                        }
                    }
                }, clonedCommonInfo, clonedCurrentInfo);
        // The method returns right away; the callbacks run from the task, not on the calling
        // thread.
        threadPool.post(task);
    }


    /**
     * cachedBundleInfo may be null, a common bundle or a business bundle. request is usually built
     * by createBundleInfoRequest.
     */
    public void requestBundleInfo(final YRNBundleInfo cachedBundleInfo, final YRNBundleRequestBean request,
                                  String rootDir, IYRNCallback<YRNBundleInfo> callback) {
        bundleNetProvider.getNetBundleInfo(request, new IYRNCallback<YRNBundleResponseBean>() {
            @Override
            public void onSuccess(YRNBundleResponseBean yrnBundleResponseBean) {
                // A reply without a data body is reported as failure code -1.
                YRNBundleResponseInfoBean bundleResponseInfo = yrnBundleResponseBean.getData();
                if (bundleResponseInfo == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "bundleResponseInfo == null");
                    }
                    return;
                }

                // The returned modules are updated with the request's app name before they are
                // read below.
                YRNBundleResponseInfoBean.updateModules(request.getAppName(), bundleResponseInfo);

                //返回最新的bundle信息，只取bundle信息对应的第一个包
                List<YRNBundleInfo> bundleInfoList = bundleResponseInfo.getModules();
                if (bundleInfoList == null || bundleInfoList.size() == 0) {
                    if (callback != null) {
                        callback.onFailure(-1, "BundleInfo list == null");
                    }
                    return;
                }
                //localBundleInfoList最多只有1个元素
                ArrayList<YRNBundleInfo> localBundleInfoList = new ArrayList<>();
                //此时的cachedBundleInfo有可能为common也有可能为business，也有可能是空的
                if (cachedBundleInfo != null) {
                    localBundleInfoList.add(cachedBundleInfo);
                }
                //服务器返回的新bundle相关信息与原始bundle信息进行比较，是否需要更新
                YRNBundleInfo newBundleInfo = YRNBundleVerifier.verifyBundleInfoList(localBundleInfoList, bundleInfoList).get(0);
                // A null success value means the local bundle is already current. The debug log is
                // only written when a callback is present.
                if (!newBundleInfo.isNeedUpdate()) {//本地bundleInfo和服务端返回的一致，无需更新
                    if (callback != null) {
                        YRNLogUtils.d(TAG, "YRNBaseRequest.requestBundleInfo: bundleInfo is New,Do Not Need Update~");
                        callback.onSuccess(null);
                    }
                    return;
                }
                //需要更新
                //当需要更新的时候，创建loadRequest并且放到缓存中，容错
                final YRNNetworkLoadRequest loadRequest = createNetworkLoadRequest(newBundleInfo, rootDir);
                // Unlike the built-in path, a rejected registration here is reported to the
                // callback with code -1.
                if (!loadTaskManager.addRequest(loadRequest)) {
                    YRNLogUtils.w(TAG, "YRNBaseRequest.requestBundleInfo:addNetworkLoadRequest fail");
                    if (callback != null) {
                        callback.onFailure(-1, "YRNBaseRequest.requestBundleInfo:loadTaskManager.addRequest failed");
                    }
                    return;
                }
                // The request is already registered, so it is removed before the failure is
                // reported.
                if (config == null || TextUtils.isEmpty(config.getAppName())) {
                    loadTaskManager.removeRequest(loadRequest);
                    if (callback != null) {
                        callback.onFailure(-1, "YRNBaseRequest.requestBundleInfo: config or appName is Empty");
                    }
                    return;
                }
                String appName = config.getAppName();
                YRNBundleManager manager = YRNBundleManager.getInstance();
                HashMap<String, YRNBundleInfo> map = manager.getLoadedBundleInfoMap(appName);
                // Stays null when there is no loaded bundle map, so the loader then gets a null
                // common info.
                YRNBundleInfo usedCommonInfo = null;
                if (map != null) {
                    YRNBundleInfo usingBundleInfo = map.get(newBundleInfo.getModule());
                    usedCommonInfo = map.get(YRNEnvManager.getInstance().getCommonModuleName(appName));
                    if (usingBundleInfo != null) {
                        String usingBundlePath = usingBundleInfo.getBundlePath();
                        YRNLogUtils.d(TAG, "YRNBaseRequest.requestBundleInfo: usingBundlePath:" + usingBundlePath);
                        if (!TextUtils.isEmpty(usingBundlePath)) {
                            loadRequest.setUsingBundlePath(usingBundlePath);
                        }
                    }
                }
                YRNBundleInfo clonedCommonInfo = usedCommonInfo != null ? usedCommonInfo.clone() : usedCommonInfo;
                YRNBundleInfo clonedCurrentInfo = newBundleInfo.clone();
                // The network loader receives the net provider so the task can download the bundle
                // from the request's URL.
                YRNBundleTask task = new YRNBundleTask<>(loadRequest, new YRNNetworkTraceLoader(bundleNetProvider, clonedCommonInfo, clonedCurrentInfo),
                        threadPool, new YRNBundleCacheHandler(),
                        new IYRNCallback<YRNNetworkLoadRequest>() {
                            @Override
                            public void onSuccess(YRNNetworkLoadRequest yrnNetworkLoadRequest) {
                                loadTaskManager.removeRequest(loadRequest);
                                if (callback != null) {
                                    // The caller receives the verified server info. Unlike
                                    // loadBuiltInBundle, this method does not set a bundle path on
                                    // it or save it to the cache itself.
                                    callback.onSuccess(newBundleInfo);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                loadTaskManager.removeRequest(loadRequest);
                                if (callback != null) {
                                    // The failure code is passed through, but the loader's message
                                    // is replaced with a fixed text.
                                    callback.onFailure(code, "loadBundle failed");
                                }
                            }
                        }, clonedCommonInfo, clonedCurrentInfo);
                threadPool.post(task);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

}
