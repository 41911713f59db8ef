/*
 * Rebuilds the inherited info list for each registered app and then tells the inherited adapter to
 * redraw. A devMode row comes first. Each app then gets its name, its config values when a config
 * exists, each loaded bundle and each cached bundle record. Loaded bundles come from YRNManager's
 * in-memory map and cached ones from YRNBundleCacheService, so one module can appear once under
 * each kind.
 */
package com.xiaomi.yrn.channel.debugui;

import com.xiaomi.yrn.bundle.cache.YRNBundleCacheService;
import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Full view per app: its config, every loaded bundle and every cached bundle record.
 */
public class YRNDetailInfoActivity extends YRNBaseInfoActivity {

    @Override
    protected void initData() {
        mTitleView.setText("详细信息");
        // Cleared first so that calling initData again replaces the rows instead of appending a
        // second copy.
        infoList.clear();
        infoList.add(new YRNInfoBean("devMode", String.valueOf(YRNEnvManager.getInstance().isDevMode())));
        for (String appName : YRNEnvManager.getInstance().getAppNameList()) {
            infoList.add(new YRNInfoBean("appName", appName));
            YRNAppConfig config = YRNEnvManager.getInstance().getConfig(appName);
            // Without a config the app still gets its name row and its bundle rows, just no config
            // rows.
            if (config != null) {
                infoList.add(new YRNInfoBean("envType", config.getEnvType()));
                infoList.add(new YRNInfoBean("rnEngineVersion", config.getRnEngineVersion()));
                infoList.add(new YRNInfoBean("maxNativeApiLevel", String.valueOf(config.getMaxNativeApiLevel())));
                infoList.add(new YRNInfoBean("enableRN", String.valueOf(config.isEnableRN())));
                infoList.add(new YRNInfoBean("singleFullBundle", String.valueOf(config.isSingleFullBundle())));
                infoList.add(new YRNInfoBean("commonModule", YRNEnvManager.getInstance().getCommonModuleName(appName)));
            }
            HashMap<String, YRNBundleInfo> loaded = YRNManager.getInstance().getLoadedBundleInfoMap(appName);
            if (loaded != null) {
                for (YRNBundleInfo info : loaded.values()) {
                    addBundle("loaded", info);
                }
            }
            List<YRNBundleInfo> cached = YRNBundleCacheService.getInstance().getAllBundleInfo(appName);
            for (YRNBundleInfo info : cached) {
                addBundle("cached", info);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each bundle becomes one row whose title is the kind plus the module (kind loaded with module
     * home gives the title loaded home), and whose value is six labelled lines joined by newlines;
     * a null info adds nothing.
     */
    private void addBundle(String kind, YRNBundleInfo info) {
        if (info == null) {
            return;
        }
        infoList.add(new YRNInfoBean(kind + " " + info.getModule(),
                "version " + info.getVersion()
                        + "\nmd5 " + info.getMd5()
                        + "\nbranch " + info.getBranch()
                        + "\nmaxCommonJSApiLevel " + info.getMaxCommonJSApiLevel()
                        + "\nmoduleIdMapVersion " + info.getModuleIdMapVersion()
                        + "\npath " + info.getBundlePathFileName()));
    }
}
