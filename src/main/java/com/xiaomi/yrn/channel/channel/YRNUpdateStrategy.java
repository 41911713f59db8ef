/*
 * Decides how a loaded instance reacts when the network reports a new bundle, and tears instances
 * down or rebuilds them as their reference counts and dirty flags allow. doUpdateStrategyFromNet
 * checks the update and applies a per-module cooldown. It then marks the common or business
 * instance dirty, and either waits for its references to drop (strategy 2) or rebuilds at once
 * (strategy 3). Teardown goes through unloadInstanceIfNeeded, which acts only on instances with no
 * references and retries the common instance after freeing a business one. Rebuilds go through the
 * channel delegate and end in recycle reloads that broadcast an update event per module.
 */
package com.xiaomi.yrn.channel.channel;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.bundle.utils.YRNBundleUtils;
import com.xiaomi.yrn.channel.reload.YRNRecycleReload;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.api.cast.YRNLocalBroadcast;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNInstanceInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理网络请求返回的更新逻辑分发
 * 更新的时候一定要进行合法检查
 * 1，模块名不能为空
 * 2，bundle info 不能为空
 * 3，冷却限定，5分钟内同一模块的更新不重复触发
 */
class YRNUpdateStrategy {

    private final String TAG = "YRN_YRNV3_SDK";

    /**
     * 300 * 1000 ms = 300000 ms, the five-minute cooldown window that exceedUpdateInterval passes
     * to YRNBundleUtils.exceedTimeInterval.
     */
    private static final long DOWNLOADED_INTERVAL_TIME = 300 * 1000;
    /**
     * Time of the last accepted update per module, in System.currentTimeMillis() milliseconds; the
     * key is the module name alone, so equal module names under different app names share one
     * cooldown.
     */
    private final ConcurrentHashMap<String, Long> updateTimeMap;
    private final YRNRecycleReload mReload;
    private final YRNChannel mDelegate;

    public YRNUpdateStrategy(YRNChannel channel, YRNRecycleReload recycleReload) {

        updateTimeMap = new ConcurrentHashMap<>();

        // forceUpdateBusinessInstanceWithBundleInfo and forceUpdateCommonInstanceWithBundleInfo
        // use mDelegate and mReload without null checks, so both must be supplied here.
        Assertions.assertNotNull(channel);
        Assertions.assertNotNull(recycleReload);

        mDelegate = channel;
        mReload = recycleReload;

    }

    /**
     * 引用减一，并在需要时释放实例
     */
    void decrementModuleCount(YRNCommonInstanceInfo commonInstanceInfo, YRNBizInstanceInfo bizInstanceInfo) {
        // On the business path only the business count is decremented; the common instance passed
        // in is unloaded only when it is not the channel's current common instance.
        if (bizInstanceInfo != null) {
            bizInstanceInfo.decrementCount();
            unloadInstanceIfNeeded(bizInstanceInfo);
            if (commonInstanceInfo != mDelegate.getCommonInstanceInfo()) {
                YRNLogUtils.d(TAG, "YRNUpdateStrategy.decrementModuleCount: commonInstanceInfo");
                unloadInstanceIfNeeded(commonInstanceInfo);
            }
        } else if (commonInstanceInfo != null) {
            commonInstanceInfo.decrementCount();
            unloadInstanceIfNeeded(commonInstanceInfo);
        }
    }

    /**
     * Each increment needs a matching decrementModuleCount call, or the count never reaches zero
     * and unloadInstanceIfNeeded never frees the instance.
     */
    void incrementModuleCount(YRNInstanceInfo instanceInfo) {
        if (instanceInfo != null) {
            instanceInfo.incrementCount();
        }
    }

    /**
     * 实例出错时，使用主动拉起所有业务 bundle 的机制进行恢复
     */
    void meetInstanceErrorNeedReload(Exception throwable) {
        if (mDelegate == null) {
            return;
        }

        if (mDelegate.getConfig() != null) {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mDelegate.getConfig().getAppName(),
                    1100,
                    "meetInstanceErrorNeedReload", null, throwable != null ? throwable.toString() : ""));
        }

        // 如果有已加载的业务模块，走升级主通道的流程
        YRNCommonInstanceInfo commonInstanceInfo = mDelegate.getCommonInstanceInfo();
        // With business modules loaded, the common instance is marked dirty so it may be
        // destroyed, freed where possible, and then rebuilt from its own current bundle info,
        // after which its modules are reloaded.
        if (commonInstanceInfo != null && commonInstanceInfo.getLoadedBizModules() != null
                && commonInstanceInfo.getLoadedBizModules().size() > 0) {
            commonInstanceInfo.setDirty(true);
            tryUnloadCommonInstance(commonInstanceInfo);
            forceUpdateCommonInstanceWithBundleInfo(commonInstanceInfo.getBundleInfo());
        } else {
            // 没有业务通道创建,直接 recycle reload 所有业务
            mDelegate.reset();
            List<String> moduleNameList = new ArrayList<>();

            if (mDelegate.getConfig() != null && mDelegate.getConfig().getInfoProvider() != null) {
                // 放入主模块和预加载模块的名字
                moduleNameList.add(mDelegate.getConfig().getInfoProvider().getCommonModuleName());
                if (mDelegate.getConfig().getInfoProvider().getPreLoadBundle() != null) {
                    moduleNameList.addAll(mDelegate.getConfig().getInfoProvider().getPreLoadBundle());
                }
            }

            if (mReload != null) {
                mReload.recycleForceUpdateModules(createRecycleLoadCallbackMap(moduleNameList));
            }
        }

    }

    /**
     * Synchronized on this strategy, so concurrent network results run one at a time; null
     * arguments, an empty module name, or an md5 equal to the loaded bundle's return with no
     * effect.
     */
    synchronized void doUpdateStrategyFromNet(YRNInstanceInfo instanceInfo, YRNBundleInfo bundleInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.doUpdateStrategyFromNet:");
        // 如果能拿到对应的 instance info 需要标记为 dirty，以供后续进行清除
        if (instanceInfo == null || bundleInfo == null || TextUtils.isEmpty(bundleInfo.getModule())
                || (instanceInfo.getBundleInfo() != null
                && TextUtils.equals(instanceInfo.getBundleInfo().getMd5(), bundleInfo.getMd5()))) {
            // 不合法不处理
            return;
        }

        // 冷却限定，5分钟内同一模块的更新不重复触发
        if (!exceedUpdateInterval(bundleInfo)) {
            return;
        }

        int updateStrategy = bundleInfo.getUpdateStrategy();

        // Only strategies 2 and 3 change instance state below; any value other than 1 and 2 is
        // traced with the real-time label.
        if (updateStrategy != 1) {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(bundleInfo.getAppName(),
                    33,
                    updateStrategy == 2 ?
                            "开始静默更新" : "开始实时更新", null, bundleInfo));
        }

        // 走到这里的逻辑，md5 是不同的了，处理 instance 状态
        if (instanceInfo instanceof YRNCommonInstanceInfo) {

            if (updateStrategy == 2) {
                // 静默更新，只 dirty，等待引用数归零自动释放
                instanceInfo.setDirty(true);
                // Example: a common instance with count 2 and two loaded modules marks both
                // business infos dirty; those with count 0 are destroyed now, the rest when their
                // counts drop.
                tryUnloadCommonInstance((YRNCommonInstanceInfo) instanceInfo);
            } else if (updateStrategy == 3) {
                // 实时更新，根据引用数立即释放，然后重新下载 bundle
                instanceInfo.setDirty(true);
                tryUnloadCommonInstance((YRNCommonInstanceInfo) instanceInfo);
                // Unlike strategy 2, a new common instance is built from the new bundle info at
                // once instead of waiting for the old references.
                forceUpdateCommonInstanceWithBundleInfo(bundleInfo);
            }

        } else if (instanceInfo instanceof YRNBizInstanceInfo) {
            YRNBizInstanceInfo bizInstanceInfo = (YRNBizInstanceInfo) instanceInfo;
            // 实例未创建或 md5 相同时不处理
            if (bizInstanceInfo.getInstance() == null || !bizInstanceInfo.getInstance().hasInstanceCreated()
                    || bizInstanceInfo.getBundleInfo() == null
                    || TextUtils.equals(bizInstanceInfo.getBundleInfo().getMd5(), bundleInfo.getMd5())) {
                return;
            }
            if (updateStrategy == 2) {
                // 只 dirty，等待引用数归零自动释放
                instanceInfo.setDirty(true);
                // An unreferenced instance is freed now; otherwise the dirty flag lets a later
                // decrementModuleCount destroy it even if it is resident in memory.
                if (instanceInfo.getCount() <= 0) {
                    unloadInstanceIfNeeded(instanceInfo);
                }
            } else if (updateStrategy == 3) {
                instanceInfo.setDirty(true);
                // While still referenced, a new business instance is requested for the new bundle,
                // and the old one, now dirty, stays until its count drops.
                if (instanceInfo.getCount() > 0) {
                    // 释放后立即下载
                    forceUpdateBusinessInstanceWithBundleInfo(bundleInfo);
                } else {
                    unloadInstanceIfNeeded(instanceInfo);
                }
            }
        }
    }

    private HashMap<String, IYRNReactCallback<Boolean>> createRecycleLoadCallbackMap(List<String> moduleList) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.createRecycleLoadCallbackMap:" + moduleList);
        HashMap<String, IYRNReactCallback<Boolean>> updatedBundleCallbackMap = new HashMap<>();

        // A null or empty list yields an empty map, and duplicate module names collapse to one
        // entry.
        if (moduleList != null && moduleList.size() > 0) {
            for (String moduleName : moduleList) {
                // 每个模块重载结果的回调
                IYRNReactCallback<Boolean> modifyUpdateCallback = success -> {
                    // Config is read when the reload finishes, not when the map is built; a failed
                    // reload broadcasts nothing.
                    if (success && mDelegate.getConfig() != null) {
                        // 重载成功后发送更新通知
                        YRNLocalBroadcast.sendUpdateEvent(mDelegate.getConfig().getAppName(), moduleName);
                    }
                };
                updatedBundleCallbackMap.put(moduleName, modifyUpdateCallback);
            }
        }
        return updatedBundleCallbackMap;
    }

    /**
     * 从主通道中移除业务实例信息
     */
    private void removeBizInstanceInfo(YRNBizInstanceInfo instanceInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.removeBizInstanceInfo:");
        if (instanceInfo == null || instanceInfo.getBundleInfo() == null
                || TextUtils.isEmpty(instanceInfo.getBundleInfo().getModule())) {
            return;
        }

        String module = instanceInfo.getBundleInfo().getModule();

        YRNCommonInstanceInfo commonInstanceInfo = mDelegate.getCommonInstanceInfo();

        if (commonInstanceInfo == null) {
            return;
        }

        // instanceInfo 检查是否是存储中的实例
        if (instanceInfo != commonInstanceInfo.getBizInstanceInfo(module)) {
            return;
        }

        commonInstanceInfo.removeBusinessModuleInfo(module);
        mDelegate.removeLoadedBranchIfNeed(module);
    }

    /**
     * 1，主通道没有引用时直接尝试释放
     * 2，否则 dirty 所有业务通道并尝试释放
     */
    private void tryUnloadCommonInstance(YRNCommonInstanceInfo commonInstanceInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.tryUnloadCommonInstance:");
        if (commonInstanceInfo == null) {
            return;
        }
        // With no references, the common instance is unloaded directly, which destroys it only if
        // it is dirty.
        if (commonInstanceInfo.getCount() <= 0) {
            // 主通道没有业务通道，尝试去更新
            unloadInstanceIfNeeded(commonInstanceInfo);
        } else if (commonInstanceInfo.getLoadedBizModules() != null && commonInstanceInfo.getLoadedBizModules().size() > 0) {
            // 主通道有业务通道，dirty 所有业务通道
            for (String module : commonInstanceInfo.getLoadedBizModules()) {
                YRNBizInstanceInfo bizInstanceInfo = commonInstanceInfo.getBizInstanceInfo(module);
                if (bizInstanceInfo != null) {
                    bizInstanceInfo.setDirty(true);
                    unloadInstanceIfNeeded(bizInstanceInfo);
                }
            }

        }
    }

    private void unloadInstanceIfNeeded(YRNInstanceInfo instanceInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.unloadInstanceIfNeeded:");
        if (instanceInfo == null) {
            return;
        }
        if (instanceInfo.getCount() <= 0) {
            // Nothing is released when loadDevModeIPBundle returns true for the module, or when
            // the bundle info is null.
            if (mDelegate != null && instanceInfo.getBundleInfo() != null && !mDelegate.loadDevModeIPBundle(instanceInfo.getBundleInfo().getModule())) {
                YRNBundleInfo bundleInfo = instanceInfo.getBundleInfo();
                if (instanceInfo instanceof YRNCommonInstanceInfo) {
                    YRNCommonInstanceInfo commonInstanceInfo = (YRNCommonInstanceInfo) instanceInfo;
                    if (commonInstanceInfo.isDirty()) {
                        // 这里决定了 common instance 的释放条件，必须 dirty
                        commonInstanceInfo.destroyManager();
                    }
                } else if (instanceInfo instanceof YRNBizInstanceInfo) {
                    YRNBizInstanceInfo bizInstanceInfo = (YRNBizInstanceInfo) instanceInfo;
                    // 常驻内存的模块只在 dirty 时释放
                    if (bizInstanceInfo.isDirty()
                            || (bundleInfo != null && !bundleInfo.isResidentMemory())) {
                        bizInstanceInfo.destroyInstance();
                        // 清除最后的残留
                        removeBizInstanceInfo(bizInstanceInfo);
                        // 业务实例释放后尝试释放主通道实例
                        unloadInstanceIfNeeded(mDelegate.getCommonInstanceInfo());
                    }
                }
            }
        }
    }

    /**
     * 间隔5分钟默认认为是新的更新时机，允许重新更新
     */
    private boolean exceedUpdateInterval(YRNBundleInfo bundleInfo) {
        if (bundleInfo == null) {
            return false;
        }
        String appName = bundleInfo.getAppName();
        String module = bundleInfo.getModule();
        Long last = updateTimeMap.get(module);
        // The stored time is refreshed only on acceptance, so rejected attempts do not extend the
        // window.
        if (YRNBundleUtils.exceedTimeInterval(last, DOWNLOADED_INTERVAL_TIME)) {
            updateTimeMap.put(module, System.currentTimeMillis());
            return true;
        }
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(appName,
                -23,
                "Cool Down No Update Strategy!", null, module));
        return false;
    }

    /**
     * 强制更新业务模块
     */
    private void forceUpdateBusinessInstanceWithBundleInfo(YRNBundleInfo bundleInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.forceUpdateBusinessInstanceWithBundleInfo:");
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(bundleInfo.getAppName(),
                33,
                "强制更新业务通道",
                null, bundleInfo));
        // The broadcast uses the bundle info of the created instance, not the requested one, and
        // is skipped when the created info or its bundle info is null.
        mDelegate.createBusinessInstanceForReleaseMode(bundleInfo, bizInstanceInfo -> {
            if (bizInstanceInfo != null && bizInstanceInfo.getBundleInfo() != null) {

                // 创建完成后发送更新通知
                YRNBundleInfo upBundle = bizInstanceInfo.getBundleInfo();
                YRNLocalBroadcast.sendUpdateEvent(upBundle.getAppName(), upBundle.getModule());
            }
        });
    }

    /**
     * 强制更新总通道
     */
    private void forceUpdateCommonInstanceWithBundleInfo(YRNBundleInfo bundleInfo) {
        YRNLogUtils.d(TAG, "YRNUpdateStrategy.forceUpdateCommonInstanceWithBundleInfo:");
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(bundleInfo.getAppName(),
                33,
                "强制更新主通道",
                null, bundleInfo));
        // 提前记录所有的业务通道，总通道实例建立后重载这些业务模块
        List<String> keepModuleIds = mDelegate.getCommonInstanceInfo() != null ? mDelegate.getCommonInstanceInfo().getLoadedBizModules() : null;
        mDelegate.createCommonInstanceForReleaseMode(bundleInfo, commonInstanceInfo -> {
            if (commonInstanceInfo != null) {
                // common instance 重建之后，重置其余状态，再重载其他模块
                mDelegate.resetButRetainCommonInstance();

                // Each kept module gets a callback that broadcasts an update event only when its
                // reload succeeds.
                mReload.recycleForceUpdateModules(createRecycleLoadCallbackMap(keepModuleIds));
            }
        });
    }
}
