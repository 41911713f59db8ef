/*
 * Tracks a loaded base bundle: the ReactInstanceManager and YRNInstanceManager built for it, its
 * YRNBundleInfo, and a concurrent map from module name to each business module loaded on top of
 * it. The add and remove methods call incrementCount or decrementCount alongside each map change.
 * Lookups resolve a module name to either the base description or a business one, and
 * destroyManager tears everything down on the main thread.
 */
package com.xiaomi.yrn.env.entity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.yrn.manager.YRNInstanceManager;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YRNCommonInstanceInfo extends YRNInstanceInfo{
    private ReactInstanceManager manager;
    private YRNInstanceManager instance;

    /**
     * 业务模块缓存
     */
    private final ConcurrentHashMap<String, YRNBizInstanceInfo> MAP_LOADED_BIZ_INSTANCE = new ConcurrentHashMap<>();

    /**
     * 标记 是否是 IP地址模式
     */
    private boolean isDevIpMode = false;

    public YRNCommonInstanceInfo() {
    }

    public YRNCommonInstanceInfo(ReactInstanceManager manager, YRNInstanceManager instance, YRNBundleInfo bundleInfo){
        this.manager = manager;
        this.instance = instance;
        this.bundleInfo = bundleInfo;
    }

    public void addBusinessModuleInfo(String module, YRNBizInstanceInfo yrnBizInstanceInfo){
        MAP_LOADED_BIZ_INSTANCE.put(module, yrnBizInstanceInfo);
        incrementCount();
    }

    /**
     * 注意：需要切换到UI线程进行
     */
    public void destroyManager(){

        // Posted to the main looper, so the teardown runs later on the UI thread. Each business
        // destroyInstance posts its own runnable, which is queued behind this one, so the business
        // teardowns run after the base manager and instance below are destroyed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getBundleInfo() != null) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(getBundleInfo().getAppName(), 30, "卸载基础bundle", getBundleInfo(), null));
            }
            for(Map.Entry<String, YRNBizInstanceInfo> entry: MAP_LOADED_BIZ_INSTANCE.entrySet()){
                if(entry == null || entry.getValue() == null){
                    continue;
                }
                entry.getValue().destroyInstance();
            }
            MAP_LOADED_BIZ_INSTANCE.clear();

            if (manager != null) {
                manager.onDestroy();
                manager = null;
            }

            if (instance != null) {
                instance.destroyInstance();
                instance = null;
            }
            if (getBundleInfo() != null) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(getBundleInfo().getAppName(), 300, "卸载基础bundle成功", getBundleInfo(), null));
            }

        });
    }

    public YRNBizInstanceInfo getBizInstanceInfo(String module){
        return MAP_LOADED_BIZ_INSTANCE.get(module);
    }

    public YRNBundleInfo getBundleInfo(String module){
        // A non-empty module that differs from the base module, or any non-empty module when there
        // is no base bundle, is looked up among business modules; an empty module or the base
        // module's own name returns the base description. For example, with base module common,
        // shop gives the business entry or null.
        if(!TextUtils.isEmpty(module) && (bundleInfo == null || !TextUtils.equals(module, bundleInfo.getModule()))){
            YRNBizInstanceInfo yrnBizInstanceInfo = getBizInstanceInfo(module);
            if(yrnBizInstanceInfo == null || yrnBizInstanceInfo.getBundleInfo() == null){
                return null;
            }

            // Returns the stored object itself, not a copy, unlike getBundleInfoMap.
            return yrnBizInstanceInfo.getBundleInfo();

        }
        return bundleInfo;
    }

    /**
     * Gives a map keyed by module name holding cloned descriptions, so callers can change the
     * values without touching the live ones; a business entry whose key equals the base module
     * overwrites the base entry because it is put later.
     */
    public HashMap<String, YRNBundleInfo> getBundleInfoMap(){
        HashMap<String, YRNBundleInfo> map = new HashMap<>();
        if(bundleInfo != null){
            map.put(bundleInfo.getModule(), bundleInfo.clone());
        }

        for(Map.Entry<String, YRNBizInstanceInfo> entry: MAP_LOADED_BIZ_INSTANCE.entrySet()){
            if(TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null || entry.getValue().getBundleInfo() == null){
                continue;
            }
            map.put(entry.getKey(), entry.getValue().getBundleInfo().clone());
        }

        return map;
    }

    public YRNInstanceManager getInstance() {
        return instance;
    }

    public List<String> getLoadedBizModules(){
        List<String> loadedModules = new ArrayList<>();
        for(Map.Entry<String, YRNBizInstanceInfo> entry : MAP_LOADED_BIZ_INSTANCE.entrySet()){

            loadedModules.add(entry.getKey());
        }

        return loadedModules;
    }

    public ReactInstanceManager getManager() {
        return manager;
    }

    public boolean isDevIpMode() {
        return isDevIpMode;
    }

    /**
     * True as soon as either manager is missing, for example before both setters have run or after
     * the destroyManager runnable.
     */
    public boolean isNull(){
        return this.manager == null || this.instance == null;
    }

    public void removeBusinessModuleInfo(String module){
        MAP_LOADED_BIZ_INSTANCE.remove(module);
        decrementCount();
    }

    public void setDevIpMode(boolean devIpMode) {
        isDevIpMode = devIpMode;
    }

    public void setInstance(YRNInstanceManager instance) {
        this.instance = instance;
    }

    public void setManager(ReactInstanceManager manager) {
        this.manager = manager;
    }
}
