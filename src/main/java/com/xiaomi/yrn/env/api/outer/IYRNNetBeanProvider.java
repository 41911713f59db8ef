package com.xiaomi.yrn.env.api.outer;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;

import java.util.List;

/**
 * The bundle server's wire format: the request body, the parsed answer and the built-in bundle
 * list shipped in assets.
 */
public interface IYRNNetBeanProvider {
    String getRequestStrFromBean(YRNBundleRequestBean request);

    YRNBundleResponseBean getBeanFromNetResponseStr(String response);

    List<YRNBundleInfo> getAssetsBuiltinBundle(String bundleInfoJson);
}
