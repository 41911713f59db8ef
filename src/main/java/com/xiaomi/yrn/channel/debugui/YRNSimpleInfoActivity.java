/*
 * Fills the inherited info list with one block per registered app and then refreshes the inherited
 * adapter. Each block holds the app's name, its environment type when a config exists, and one row
 * per loaded bundle titled with the map key and showing that bundle's version.
 */
package com.xiaomi.yrn.channel.debugui;

import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Short overview per app: its environment and the version of each loaded bundle.
 */
public class YRNSimpleInfoActivity extends YRNBaseInfoActivity {

    @Override
    protected void initData() {
        mTitleView.setText("简单信息");
        infoList.clear();
        for (String appName : YRNEnvManager.getInstance().getAppNameList()) {
            infoList.add(new YRNInfoBean("appName", appName));
            YRNAppConfig config = YRNEnvManager.getInstance().getConfig(appName);
            if (config != null) {
                infoList.add(new YRNInfoBean("envType", config.getEnvType()));
            }
            HashMap<String, YRNBundleInfo> loaded = YRNManager.getInstance().getLoadedBundleInfoMap(appName);
            // A null or empty map yields a single loaded/none row, and continue moves straight to
            // the next app.
            if (loaded == null || loaded.isEmpty()) {
                infoList.add(new YRNInfoBean("loaded", "none"));
                continue;
            }
            for (Map.Entry<String, YRNBundleInfo> entry : loaded.entrySet()) {
                YRNBundleInfo info = entry.getValue();
                // A null bundle info still gets a row, with an empty version.
                infoList.add(new YRNInfoBean(entry.getKey(), info != null ? info.getVersion() : ""));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
