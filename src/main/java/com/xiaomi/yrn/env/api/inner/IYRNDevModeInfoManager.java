package com.xiaomi.yrn.env.api.inner;

import com.xiaomi.yrn.env.entity.YRNDevConfigInfo;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.util.List;

/**
 * Stored debug settings: a dev server IP or branch per module, and a config per app.
 */
public interface IYRNDevModeInfoManager {
    void deleteDevModeInfo(String appName, String module);

    List<YRNDevModeInfo> getAllDevModeInfoList();

    YRNDevConfigInfo getDevConfigInfo(String appName);

    YRNDevModeInfo getDevModeInfo(String appName, String module);

    boolean saveDevConfigInfo(String appName, YRNDevConfigInfo devConfigInfo);

    boolean saveDevModeInfo(YRNDevModeInfo devModeInfo);
}
