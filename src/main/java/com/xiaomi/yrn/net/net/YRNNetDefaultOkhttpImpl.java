/*
 * Default network layer for bundle handling, built on an okhttp client factory created once per
 * app name. Each bundle-info or built-in-list call looks up the app's default frame-info provider
 * from YRNEnvManager config. It takes that provider's bean provider, or falls back to
 * YRNNetDefaultBeanImpl, to turn beans into request text and response text back into beans. Bundle
 * info is fetched asynchronously through the factory, and zips are downloaded through its
 * synchronous download call. Outcomes are recorded with YRNTraceManager, and failures are reported
 * through the caller's callback when one is given.
 */
package com.xiaomi.yrn.net.net;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.api.outer.IYRNNetBeanProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetDefaultFrameInfoProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleDownloadInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;
import com.xiaomi.yrn.net.impl.YRNNetDefaultBeanImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class YRNNetDefaultOkhttpImpl implements IYRNNetFrameProvider {

    private final String TAG = "YRN_YRNV3_SDK";
    /**
     * Shared by every request this instance makes; the factory's app name is fixed at
     * construction.
     */
    private YRNOkhttpClientFactory netFactory;

    public YRNNetDefaultOkhttpImpl(String appName) {
        netFactory = new YRNOkhttpClientFactory(appName);
    }

    private IYRNNetDefaultFrameInfoProvider getNetFrameProvider(String appName) {
        // Returns null when appName is empty, the app has no config, or the config has no default
        // provider; both callers treat null as a failure.
        if (!TextUtils.isEmpty(appName) && YRNEnvManager.getInstance().getConfig(appName) != null && YRNEnvManager.getInstance().getConfig(appName).getDefaultNetFrameInfoProvider() != null) {
            return YRNEnvManager.getInstance().getConfig(appName).getDefaultNetFrameInfoProvider();
        } else {
            return null;
        }
    }

    /**
     * 网络请求BundleNetBean 转化为Bean的Json String的实现类
     *
     * @param provider 默认网络框架
     * @return 网络请求BundleNetBean 转化为Bean的Json String的实现类
     */
    private IYRNNetBeanProvider getNetBeanProvider(IYRNNetDefaultFrameInfoProvider provider) {
        IYRNNetBeanProvider netBeanProvider = provider.getNetBeanProvider();
        // A provider that supplies no bean provider gets a fresh YRNNetDefaultBeanImpl, so the
        // result is never null.
        return netBeanProvider == null ? new YRNNetDefaultBeanImpl() : netBeanProvider;
    }


    /**
     * 读取assets中的内置Bundle信息json
     *
     * @return yrn内置Bundle信息
     */
    public List<YRNBundleInfo> parseBuiltinBundleInfoJson(String appName, String fileName) {
        // An empty file name is logged and returns null without touching assets or tracing.
        if (TextUtils.isEmpty(fileName)) {
            YRNLogUtils.e(TAG, "YRNNetDefaultOkhttpImpl.parseBuiltinBundleInfoJson:assetsJsonFile is Empty");
            return null;
        }
        long start = System.nanoTime();
        // try-with-resources closes both readers on every exit; a missing asset throws IOException
        // from open, which is handled below.
        try (InputStreamReader inputStreamReader = new InputStreamReader(YRNEnvManager.getInstance().getAppContext().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            StringBuilder line;
            line = new StringBuilder();
            String line1;
            // readLine strips line breaks, so the lines are joined without separators before
            // parsing.
            while ((line1 = bufReader.readLine()) != null) {
                line.append(line1);
            }
            YRNLogUtils.d(TAG, "YRNNetDefaultOkhttpImpl.parseBuiltinBundleInfoJson:spend:" + (System.nanoTime() - start) + " ns");
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 1100, "parseBuiltinBundleInfoJson", null, line.toString()));
            // The raw text is traced before the provider check, so it is recorded even when no
            // provider is configured and null is returned.
            IYRNNetDefaultFrameInfoProvider bundleNetInfoProvider = getNetFrameProvider(appName);
            if (bundleNetInfoProvider != null) {
                IYRNNetBeanProvider netBeanProvider = getNetBeanProvider(bundleNetInfoProvider);
                return netBeanProvider.getAssetsBuiltinBundle(line.toString());
            }
        } catch (IOException e) {
            // Only IOException is caught here; exceptions thrown while the bean provider parses
            // the text reach the caller.
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName, 1100, "parseBuiltinBundleInfoJson", null, "exception is " + e));
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getNetBundleInfo(final YRNBundleRequestBean request, final IYRNCallback<YRNBundleResponseBean> callback) {
        // A null request fails at once with code -1; nothing is sent and nothing is traced.
        if (request == null) {
            YRNLogUtils.e(TAG, "YRNNetDefaultOkhttpImpl.getNetBundleInfo:YRNBundleRequestBean request is null,pls check");
            if (callback != null) {
                callback.onFailure(-1, "YRNNetDefaultOkhttpImpl.getNetBundleInfo:request is null ");
            }
            return;
        }
        IYRNNetDefaultFrameInfoProvider provider = getNetFrameProvider(request.getAppName());
        if (provider != null) {
            // The endpoint depends on the environment type recorded for this app in YRNEnvManager.
            String url = provider.getBundleNetUrl(YRNEnvManager.getInstance().getEnvType(request.getAppName()));
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure(-1, "YRNNetDefaultOkhttpImpl.getNetBundleInfo:url is Empty ");
                }
                YRNLogUtils.e(TAG, "YRNNetDefaultOkhttpImpl.getNetBundleInfo: url is Empty!");
                return;
            }
            final IYRNNetBeanProvider netBeanProvider = getNetBeanProvider(provider);
            String requestMessage = netBeanProvider.getRequestStrFromBean(request);
            // The call returns before the response; the outcome arrives through this anonymous
            // callback.
            netFactory.sendAsyncRequest(url, requestMessage, new IYRNCallback<String>() {
                @Override
                public void onSuccess(String responseStr) {
                    YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 912, "getNetBundleInfo", null, responseStr));
                    YRNBundleResponseBean result = netBeanProvider.getBeanFromNetResponseStr(responseStr);

                    // Traces the response's trace id, or the whole raw response when the bean is
                    // null or has no trace id.
                    YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "getNetBundleInfo_TraceId", null, result == null || TextUtils.isEmpty(result.getTraceId()) ? responseStr : result.getTraceId()));
                    if (callback != null) {
                        // Success here means only that the transport succeeded; the bean's code is
                        // passed on unchecked.
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 913, "getNetBundleInfo", null, "onFailure,code is " + code + ",message is " + message));
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        } else {
            YRNLogUtils.e(TAG, "YRNNetDefaultOkhttpImpl.getNetBundleInfo:IYRNNetDefaultFrameInfoProvider is null,pls check");
            if (callback != null) {
                callback.onFailure(-1, "YRNNetDefaultOkhttpImpl.getNetBundleInfo:provider is null ");
            }
        }

    }

    @Override
    public boolean downloadBundle(final YRNNetworkLoadRequest request, final IYRNCallback<YRNBundleDownloadInfo> callback) {
        // A missing request, URL or zip cache path returns false and reports code -1 before any
        // network work.
        if (request == null || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(request.getZipCachePath())) {
            YRNLogUtils.e(TAG, "YRNNetDefaultOkhttpImpl.downloadBundle:request is " + (request == null ? "request is Empty" : request.toString()));
            if (callback != null) {
                callback.onFailure(-1, "YRNNetDefaultOkhttpImpl.downloadBundle:request is " + (request == null ? "request is Empty" : request.toString()));
            }
            if (request != null) {
                // Tracing needs the app name, so it happens only when a request object exists.
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "downloadBundle fail", null, "onFailure," + "request  is " + (request == null ? "request is Empty" : request.toString())));
            }

            return false;
        }
        YRNLogUtils.d(TAG, "YRNNetDefaultOkhttpImpl.downloadBundle: url is " + request.getUrl() + ",and download Path is " + request.getZipCachePath());
        JsonObject params = new JsonObject();
        // The return value is whatever the factory's download call returns.
        return netFactory.sendDownloadSyncRequest(request.getUrl(), params, request.getZipCachePath(), new IYRNCallback<String>() {
            @Override
            public void onSuccess(String key) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "downloadBundle success", null, "request is " + String.valueOf(request)));
                if (callback != null) {
                    // The key from the factory is not passed on; callers receive null and rely on
                    // the zip cache path they supplied.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are traced and passed through unchanged.
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(request.getAppName(), 1100, "downloadBundle fail", null, "onFailure,code is " + code + ",message is " + message));

                if (callback != null) {
                    callback.onFailure(code, message);
                }

            }
        });
    }
}
