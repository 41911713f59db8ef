package com.xiaomi.yrn.net.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.yrn.env.api.outer.IYRNNetBeanProvider;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean;
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleResponseBean;
import com.xiaomi.yrn.env.utils.YRNJsonParserUtils;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own wire format: the request bean and the response bean as plain JSON, and the
 * built-in list as a JSON array of bundle infos.
 */
public class YRNNetDefaultBeanImpl implements IYRNNetBeanProvider {

    @Override
    public String getRequestStrFromBean(YRNBundleRequestBean request) {
        return YRNJsonParserUtils.toJsonString(request);
    }

    @Override
    public YRNBundleResponseBean getBeanFromNetResponseStr(String response) {
        return YRNJsonParserUtils.parse(response, YRNBundleResponseBean.class);
    }

    /**
     * Never null; malformed JSON gives an empty list.
     */
    @Override
    public List<YRNBundleInfo> getAssetsBuiltinBundle(String bundleInfoJson) {
        try {
            List<YRNBundleInfo> list = new Gson().fromJson(bundleInfoJson, new TypeToken<List<YRNBundleInfo>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNNetDefaultBeanImpl.getAssetsBuiltinBundle:" + e.getMessage());
            return new ArrayList<>();
        }
    }
}
