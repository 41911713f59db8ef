/*
 * Describes a custom network implementation: it parses the built-in bundle-info JSON at a local
 * path for a bundle name, fetches remote bundle info, and downloads a bundle to local storage.
 */
package com.xiaomi.yrn.env.api.outer;

import com.xiaomi.yrn.env.api.callback.IYRNCallback;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleDownloadInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.entity.bundleload.load.YRNNetworkLoadRequest;

import java.util.List;

/**
 * Remote results arrive through IYRNCallback; downloadBundle also returns a boolean directly,
 * separate from the callback result. YRNAppConfig.Builder.build accepts this or
 * IYRNNetDefaultFrameInfoProvider, at least one.
 */
public interface IYRNNetFrameProvider {

    /**
     * 解析本地内置的bundle信息json
     */
    List<YRNBundleInfo> parseBuiltinBundleInfoJson(String localJsonPath, String bundleName);

    /**
     * 获取远程bundleInfo
     */
    void getNetBundleInfo(YRNBundleRequestBean bundleRequestBean, IYRNCallback<YRNBundleResponseBean> callback);

    /**
     * 下载bundle包到本地
     */
    boolean downloadBundle(YRNNetworkLoadRequest request, IYRNCallback<YRNBundleDownloadInfo> callback);

}
