/*
 * Fetches bundle metadata for business and common modules over the network, and decides when a
 * bundle packaged with the app should be loaded instead of a cached one. The constructor wraps a
 * net frame provider in a YRNBaseRequest, which does the actual requests and built-in loading.
 * This class adds comparison against YRNBundleCacheService, compatibility checks, trace events and
 * cache writes. A non-null response gets its bundle path and file name set and is saved to the
 * cache before the caller's callback runs. A per-module map of last successful fetch times
 * throttles business requests without a branch, and the reset methods clear that throttle.
 */
package com.xiaomi.yrn.bundle.net;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.bundle.config.YRNBundleError;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;
import com.xiaomi.yrn.net.net.YRNNetDefaultOkhttpImpl;

import java.util.HashMap;
import java.util.List;

/**
 * @description: bundle信息请求与内置包加载的辅助类
 */
public class YRNBundleRequestHelper {

    private final String TAG = "YRN_YRNV3_SDK";

    private final YRNAppConfig mConfig;

    // module最后一次拉取finalJS(带cache含义)的时间，用来做拉取频率限制
    private final HashMap<String, Long> MODULE_UPDATE_TIME = new HashMap<>();

    /**
     * Shared by every public method: it builds request beans, performs the network calls and loads
     * built-in bundles.
     */
    private final YRNBaseRequest mRequest;

    /**
     * Read once in the constructor, so later built-in lookups use this list and never query
     * mRequest again.
     */
    private final List<YRNBundleInfo> builtinBundleInfoList;

    public YRNBundleRequestHelper(YRNAppConfig config) {
        // A null config fails here, before any provider or request object is built.
        Assertions.assertNotNull(config);

        mConfig = config;

        IYRNNetFrameProvider netFrameProvider = null;
        // A custom provider from the config takes priority; otherwise an OkHttp-based default
        // keyed by the app name is created.
        if (mConfig.getCustomNetFrameProvider() != null) {
            netFrameProvider = mConfig.getCustomNetFrameProvider();
        } else {
            netFrameProvider = new YRNNetDefaultOkhttpImpl(mConfig.getAppName());
        }
        mRequest = new YRNBaseRequest(mConfig, netFrameProvider);
        // Must run after mRequest is assigned, because the list comes from that request object.
        builtinBundleInfoList = mRequest.getBuiltinBundleInfoList();
    }

    private YRNBundleInfo getBuiltinBundleInfo(final String module) {
        return YRNBundleUtils.getYRNBuiltinBundleInfo(builtinBundleInfoList, module);
    }

    /**
     * Each trace event is tagged with the app name from the config; the overload below also
     * records the elapsed milliseconds.
     */
    private void traceEvent(int id, String eventName, YRNBundleInfo preBundleInfo, Object data) {
        YRNTraceManager.getInstance().trace(YRNTraceEvent
                .newEvent(mConfig.getAppName(), id, eventName, preBundleInfo, data));
    }

    private void traceEvent(int id, String eventName, YRNBundleInfo preBundleInfo, Object data, long costMilli) {
        YRNTraceManager.getInstance().trace(YRNTraceEvent
                .newEvent(mConfig.getAppName(), id, eventName, preBundleInfo, data, costMilli));
    }

    /**
     * Returns a clone of the packaged bundle info when it should be loaded, else null. It is null
     * when the module is not packaged (traced as 1100), or when the cache already holds built-in
     * info for the module that the packaged one does not beat. A packaged bundle is returned when
     * no built-in info is cached yet, or when it compares greater than both the cached built-in
     * info and the cached non-branch bundle info.
     */
    public YRNBundleInfo isLoadBuiltBundleInfo(final String module) {
        YRNBundleInfo bundleInfo = getBuiltinBundleInfo(module);
        if (bundleInfo == null) {
            traceEvent(1100, module + " 内置包为null", null, module);
            return null;
        }
        bundleInfo = bundleInfo.clone();
        YRNBundleInfo localBundleInfo = YRNBundleCacheService.getInstance().getBuiltinBundleInfo(mConfig.getAppName(), module);
        if (localBundleInfo == null) {
            return bundleInfo.clone();
        } else {
            // Example: packaged newer than the cached built-in copy but not newer than the cached
            // downloaded bundle gives null, so the downloaded bundle is kept.
            if (bundleInfo.compareTo(localBundleInfo) > 0) {
                if (bundleInfo.compareTo(YRNBundleCacheService.getInstance().getBundleInfo(mConfig.getAppName(), module, false)) > 0) {
                    return bundleInfo.clone();
                }
            }
        }
        return null;
    }

    /**
     * Loads the packaged business bundle, then checks it against the common bundle already loaded,
     * if any. The result is reported as failure -1 when the response is null, or when a check
     * fails.
     */
    public void loadBusinessBuiltInBundle(final YRNBundleInfo bundleInfo, final String rootCachePath,
                                          final YRNBundleInfo LoadedCommonBundleInfo,
                                          final IYRNCallback<YRNBundleInfo> callback) {
        YRNLogUtils.d(TAG, "YRNBundleRequestHelper.loadBusinessBuiltInBundle: " + bundleInfo);
        mRequest.loadBuiltInBundle(bundleInfo, rootCachePath, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onSuccess(YRNBundleInfo response) {
                String errorMsg = "";
                if (response == null) {
                    errorMsg = "内置包为空";
                } else {
                    if (LoadedCommonBundleInfo != null) {
                        // Example: a loaded common bundle with maxCommonJSApiLevel 3 cannot serve
                        // a business bundle that needs level 5.
                        if (LoadedCommonBundleInfo.getMaxCommonJSApiLevel() < response.getMaxCommonJSApiLevel()) {
                            errorMsg = "加载的common bundle maxCommonJSApiLevel过小";
                        }
                    }
                    // This check runs even after the level check failed, so when both fail the
                    // moduleIdMapVersion message is the one reported. TextUtils.equals treats two
                    // nulls as equal.
                    if (LoadedCommonBundleInfo != null) {
                        if (!TextUtils.equals(LoadedCommonBundleInfo.getModuleIdMapVersion(), response.getModuleIdMapVersion())) {
                            errorMsg = "moduleIdMapVersion不一致";
                        }
                    }
                }
                if (callback != null) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        callback.onFailure(-1, errorMsg);
                    } else {
                        callback.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Load errors are passed through with their original code and message.
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Unlike the business variant, no compatibility check is made; the caller's callback is handed
     * straight to the loader.
     */
    public void loadCommonBuiltInBundle(final YRNBundleInfo bundleInfo, final String rootCachePath,
                                        final IYRNCallback<YRNBundleInfo> callback) {
        YRNLogUtils.d(TAG, "YRNBundleRequestHelper.loadCommonBuiltInBundle: " + bundleInfo);
        mRequest.loadBuiltInBundle(bundleInfo, rootCachePath, callback);
    }

    /**
     * 请求业务bundle实例，封装了一轮请求、解析、处理的流程
     *
     * @param preBizBundleInfo     与server交互的context语境
     * @param preCommonBundleInfo  可能是当前已加载的也有可能是缓存中的
     * @param rootCachePath        保存的路径
     * @param callback             回调接口，返回最终的YRNBundleInfo实例
     */
    public void requestBusinessBundleInfo(final YRNBundleInfo preBizBundleInfo,
                                          final YRNBundleInfo preCommonBundleInfo,
                                          String rootCachePath,
                                          final IYRNCallback<YRNBundleInfo> callback) {
        YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo: " + preBizBundleInfo);

        // Without previous business info there is no module to ask for, so the call fails at once
        // with -1.
        if (preBizBundleInfo == null) {
            YRNLogUtils.e(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo: preBizBundleInfo is null,appName and module are Empty");
            if (callback != null) {
                callback.onFailure(-1, "preBizBundleInfo is null,appName and module are Empty");
            }
            return;
        }

        // check interval between two request
        final String module = preBizBundleInfo.getModule();
        final String branch = preBizBundleInfo.getBranch();
        // A non-empty branch marks a debug request. Its baseline comes from the branch cache
        // (getBundleInfo with true), and it skips the cool-down check below.
        final boolean isDebug = !TextUtils.isEmpty(branch);
        YRNBundleInfo preBundleInfo;
        if (isDebug) {
            preBundleInfo = YRNBundleCacheService.getInstance().getBundleInfo(mConfig.getAppName(), module, true);
            YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo:module:" + module + " branch:" + branch + " 正在下载");
        } else {
            preBundleInfo = preBizBundleInfo;
            // Inside the 300000 ms window the method returns after a -23 trace without calling the
            // callback, so callers must not wait for a result in this case.
            if (!YRNBundleUtils.exceedTimeInterval(MODULE_UPDATE_TIME.get(module), 300000L)) {
                traceEvent(-23, "bundle cool down", preCommonBundleInfo, module);
                YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo:module:" + module + ",正在请求冷却中...");
                return;
            }
        }

        final YRNBundleInfo commonBundleInfo_f;
        // Passed-in common info wins. Otherwise the non-branch cached info of the app's common
        // module is used, and that may be null.
        if (preCommonBundleInfo != null || mConfig == null) {
            commonBundleInfo_f = preCommonBundleInfo;
            YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo: 使用已加载的common包信息,commonBundleInfo=" + preCommonBundleInfo);
        } else {
            String commonModuleName = YRNEnvManager.getInstance().getCommonModuleName(mConfig.getAppName());
            commonBundleInfo_f = YRNBundleCacheService.getInstance().getBundleInfo(mConfig.getAppName(), commonModuleName, false);
            YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo: 使用缓存的common包信息,commonBundleInfo=" + commonBundleInfo_f);
        }

        final YRNBundleInfo preBundleInfo_f = preBundleInfo;
        // The request and all trace events use this clone of the common info.
        final YRNBundleInfo preCommonBundleInfo_f = commonBundleInfo_f != null ? commonBundleInfo_f.clone() : null;
        traceEvent(91, "请求业务bundle", preCommonBundleInfo_f, preBundleInfo_f);
        long startTime = System.currentTimeMillis();

        // The request carries the common bundle info with the module and branch, so the server can
        // answer for that common version.
        final YRNBundleRequestBean bundleRequest = mRequest.createBusinessBundleInfoRequest(preCommonBundleInfo_f, module, branch);

        mRequest.requestBundleInfo(preBundleInfo_f, bundleRequest, rootCachePath, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onSuccess(YRNBundleInfo response) {
                YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestBusinessBundleInfo:onSuccess: \nBundleRequest:" + bundleRequest
                        + "\nresponse:" + (response != null ? response : preBundleInfo_f));
                traceEvent(910, "请求业务bundle成功", preCommonBundleInfo_f,
                        response, System.currentTimeMillis() - startTime);

                // A null response means the current bundle is already the latest. Nothing is
                // saved, and the callback still receives null.
                if (response == null) {
                    traceEvent(-21, "biz bundle already latest", preCommonBundleInfo_f, preBundleInfo_f);
                } else {
                    String dirPath = YRNBundleCacheService.getInstance().getBundleCacheDirPath(response, rootCachePath);
                    response.setBundlePath(dirPath);
                    response.setBundlePathFileName(YRNBundleUtils.getJSBundleFileName(dirPath, response.getModule(), mConfig));
                    // Debug responses go to the branch cache, the others to the normal cache,
                    // matching where preBundleInfo was read from.
                    YRNBundleCacheService.getInstance().saveBundleInfo(response, isDebug);

                }

                // set cool down time
                MODULE_UPDATE_TIME.put(module, System.currentTimeMillis());

                // Runs after the cache write and the time record, so the caller sees the saved
                // path. Failures never record a time, so a failed module may be retried at once.
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                YRNLogUtils.e(TAG, YRNBundleUtils.errorMessage(YRNBundleError.API_DATA_ERROR,
                        "YRNBundleRequestHelper.requestBusinessBundleInfo:onFailure:\nBundleRequest:" + bundleRequest
                                + "\nerrorMessage:" + errorMessage));
                // The failure trace carries the request bean rather than a response, together with
                // the elapsed time.
                traceEvent(911, errorMessage, preCommonBundleInfo_f,
                        bundleRequest, System.currentTimeMillis() - startTime);

                if (callback != null) callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 请求common bundle实例，封装了一轮请求、解析、处理的流程
     *
     * @param module         与server交互的context语境
     * @param branch         分支名，非空时按分支请求并按分支缓存
     * @param preBundleInfo  可能是当前已加载的也有可能是缓存中的
     * @param rootCachePath  保存的路径
     * @param callback       回调接口，返回最终的YRNBundleInfo实例
     */
    public void requestCommonBundleInfo(final String module, final String branch,
                                        final YRNBundleInfo preBundleInfo,
                                        final String rootCachePath,
                                        final IYRNCallback<YRNBundleInfo> callback) {
        // Unlike business requests, common requests have no cool-down and are always sent.
        final YRNBundleRequestBean bundleRequest = mRequest.createBundleInfoRequest(module, branch);
        YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestCommonBundleInfo: " + bundleRequest);

        // 传入的没有，取缓存中的bundle info进行初始化
        final YRNBundleInfo cacheCommon = YRNBundleUtils.getCacheBundleInfo(mConfig.getAppName(), module, preBundleInfo, !TextUtils.isEmpty(branch));
        // cacheCommon is the passed-in info, or cached info read with the branch flag. It is the
        // baseline the server compares against and is attached to every trace.
        traceEvent(91, "请求 Common bundle", cacheCommon, bundleRequest);
        long startTime = System.currentTimeMillis();

        mRequest.requestBundleInfo(cacheCommon, bundleRequest, rootCachePath, new IYRNCallback<YRNBundleInfo>() {
            @Override
            public void onSuccess(YRNBundleInfo response) {
                YRNLogUtils.d(TAG, "YRNBundleRequestHelper.requestCommonBundleInfo:onSuccess: \nBundleRequest:" + bundleRequest
                        + "\nresponse:" + (response != null ? response : cacheCommon));
                traceEvent(910, "请求 Common bundle 成功", cacheCommon,
                        bundleRequest, System.currentTimeMillis() - startTime);

                // Null means the common bundle is up to date; no cache write happens and null is
                // passed on.
                if (response == null) {
                    traceEvent(-21, "common bundle already latest", cacheCommon, null);
                } else {
                    String dirPath = YRNBundleCacheService.getInstance().getBundleCacheDirPath(response, rootCachePath);
                    response.setBundlePath(dirPath);
                    response.setBundlePathFileName(YRNBundleUtils.getJSBundleFileName(dirPath, response.getModule(), mConfig));
                    // The branch flag selects the branch cache, the same flag used when reading
                    // cacheCommon.
                    YRNBundleCacheService.getInstance().saveBundleInfo(response, !TextUtils.isEmpty(branch));
                }

                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                YRNLogUtils.e(TAG, YRNBundleUtils.errorMessage(YRNBundleError.API_DATA_ERROR,
                        "YRNBundleRequestHelper.requestCommonBundleInfo:onFailure:\nBundleRequest:" + bundleRequest
                                + "\ncode:" + errorCode + "\nerrorMessage:" + errorMessage));
                traceEvent(911, errorMessage, cacheCommon,
                        bundleRequest, System.currentTimeMillis() - startTime);

                if (callback != null) callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 重置所有module的拉取时间限制
     */
    public void resetAllModuleUpdateTime() {
        // Removes every stored time, so no module keeps a record of its last fetch.
        MODULE_UPDATE_TIME.clear();
    }

    public void resetModuleUpdateTime(String module) {
        // Stores 0L, the epoch, rather than removing the entry, so the module's last fetch looks
        // far in the past.
        MODULE_UPDATE_TIME.put(module, 0L);
    }
}
