/*
 * Builds one business-level CatalystInstance that runs its own JS bundle on the framework's shared
 * queue threads, V8 environment, native module registry and JS context holder, all reached through
 * YRNInstanceManager. Creation runs in stages. The UI-thread entry waits for or finds the
 * framework ReactContext, then checks that the framework YRNCatalystInstanceImpl has run its
 * bundle, then hops onto the shared JS queue, where the instance is built, its bundle is run and
 * listeners are told on the UI thread. needDestroy stops every stage. isReloading is cleared
 * wherever a stage gives up or finishes. reload chains destroy(false) with a fresh creation.
 */
package com.facebook.yrn.manager;

import static com.facebook.infer.annotation.ThreadConfined.UI;
import static com.facebook.yrn.manager.YRNInstanceManager.TAG;

import com.facebook.infer.annotation.Assertions;
import com.facebook.infer.annotation.ThreadConfined;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.systrace.Systrace;
import com.facebook.yrn.cxx.bridge.YRNCatalystInstanceImpl;
import com.facebook.yrn.cxx.v8executor.YRNRuntimeConfig;
import com.facebook.yrn.cxx.v8executor.YRNV8ExecutorFactory;
import com.facebook.yrn.manager.utils.YRNInstanceIdGenerator;
import com.facebook.yrn.manager.utils.YRNLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class YRNBizInstance implements Serializable {

    /**
     * Written from the JS thread with whatever createCatalystInstance returns, so it is null until
     * creation finishes and null again after a failed build; it is not cleared by destroy.
     */
    CatalystInstance mCatalystInstance;// 真实的 CatalystInstance 实例
    YRNInstanceManager mYRNInstanceManager;// 指向管理YRNInstance的实例
    ReactInstanceManager mFrameworkReactInstanceManager;// 框架的 ReactInstanceManager
    YRNFrameworkInstance mFrameworkInstance;// Biz 创建 CatalystInstance 需要的框架中一些核心框架层对象，如 NativeModuleRegistry 等
    private YRNOptionsConfig mConfig;// Biz 的 Config 配置信息
    /**
     * Synchronized so listeners can be added or removed from any thread while notifyListeners
     * snapshots them; destroy(true) empties it.
     */
    private final Collection<OnYRNInstanceListener> mEventListeners = Collections.synchronizedList(new ArrayList<OnYRNInstanceListener>());// YRNInstance 监听器回调，创建好后同步到 Biz 端
    private JSBundleLoader mJSBundleLoader;// 记录当前 Biz Instance 对应的 JSBundleLoader
    /**
     * Becomes true only after runJSBundle returns; while false, destroy only raises needDestroy
     * and returns.
     */
    private boolean mInstanceCreated;// true表示存在一个可用的 Biz CatalystInstance 对象
    /**
     * Stays true across the asynchronous hops of a reload until a stage finishes or gives up, so a
     * second reload in that window is ignored.
     */
    private boolean isReloading;// 记录当前 Instance 是否处于 reload 过程中
    /**
     * Only reload sets this back to false, after its own destroy call.
     */
    private boolean needDestroy;// 是否需要销毁当前 Instance ，YRNInstanceManager destroy 时 BizInstance 销毁，BizInstance destroy 时该 Instance 也不会再初始化 CatalystInstance

    /**
     * Framework objects are not fetched here because the framework may not exist yet; they are
     * read later in createInstanceAfterFrameworkReactContextCreate.
     */
    YRNBizInstance(YRNInstanceManager manager, JSBundleLoader jsBundleLoader, YRNOptionsConfig yrnOptionsConfig) {
        Assertions.assertNotNull(manager);
        Assertions.assertNotNull(jsBundleLoader);
        Assertions.assertNotNull(yrnOptionsConfig);
        mYRNInstanceManager = manager;
        mJSBundleLoader = jsBundleLoader;
        mConfig = yrnOptionsConfig;
    }

    /**
     * 在 JS 线程创建 Biz CatalystInstance 并执行 JSBundle
     */
    private CatalystInstance createCatalystInstance() {
        YRNLogUtils.d(TAG, "create Biz CatalystInstance");
        // Checked again on the JS thread because destroy may run between posting the task and
        // running it.
        if (isNeedDestroy()) {
            return null;
        }

        // Both are filled in by createInstanceAfterFrameworkReactContextCreate before this runs;
        // if either is missing, nothing is built and isReloading is not cleared here.
        if (mFrameworkInstance == null || mYRNInstanceManager == null) {
            return null;
        }

        ReactMarker.logMarker(ReactMarkerConstants.CREATE_REACT_CONTEXT_START);
        // The framework YRNCatalystInstanceImpl supplies the JS context holder for the new
        // executor and is also set as the common instance, so this biz runs in the framework's JS
        // context. The instanceId is written into mConfig before the executor is built so the
        // runtime sees it; each reload overwrites it with a new id.
        YRNCatalystInstanceImpl commonCatalystInstanceimpl = mFrameworkInstance.getYRNCatalystInstanceImpl();
        // queue config share by framework
        ReactQueueConfigurationImpl reactQueueConfigurationImpl = mYRNInstanceManager.getReactQueueConfiguration();
        // 为每个 biz CatalystInstance 分配唯一的 ID
        mConfig.putString("instanceId", String.valueOf(YRNInstanceIdGenerator.getNextRootViewTag()));
        // context 共享
        JavaScriptExecutor jsExecutor = new YRNV8ExecutorFactory(
                new YRNRuntimeConfig(mYRNInstanceManager.getYRNV8Env(), commonCatalystInstanceimpl.getJavaScriptContextHolder(), mConfig)).create();
        NativeModuleRegistry registry = mFrameworkInstance.getNativeModuleRegistry();
        NativeModuleCallExceptionHandler nativeModuleExceptionHandler = mFrameworkInstance.getNativeModuleCallExceptionHandler();
        YRNCatalystInstanceImpl.Builder catalystInstanceBuilder = new YRNCatalystInstanceImpl.Builder()
                                                                          .setReactQueueConfigurationImpl(reactQueueConfigurationImpl)
                                                                          .setJSExecutor(jsExecutor)
                                                                          .setRegistry(registry)
                                                                          .setJSBundleLoader(mJSBundleLoader) // Biz JSB
                                                                          .setCommonYRNCatalystInstanceImpl(commonCatalystInstanceimpl)
                                                                          .setNativeModuleCallExceptionHandler(nativeModuleExceptionHandler);
        CatalystInstance reactInstance = null;

        ReactMarker.logMarker(ReactMarkerConstants.CREATE_CATALYST_INSTANCE_START);
        Systrace.beginSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE, "createBizCatalystInstance");
        try {
            // Any exception from build is printed and leaves reactInstance null, which the next
            // check turns into an ended reload.
            reactInstance = catalystInstanceBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Systrace.endSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE);
            ReactMarker.logMarker(ReactMarkerConstants.CREATE_CATALYST_INSTANCE_END);
        }

        // On a failed build, mInstanceCreated stays false and no listener is told; the JS-thread
        // task then stores null in mCatalystInstance.
        if (reactInstance == null) {
            isReloading = false;//reload 结束
            return null;
        }

        if (reactInstance != null) {
            ReactMarker.logMarker(ReactMarkerConstants.PRE_RUN_JS_BUNDLE_START);
            Systrace.beginSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE, "runJSBundle");
            // Runs on the JS queue thread, since createInstanceOnJSThread is the only caller.
            reactInstance.runJSBundle();
            Systrace.endSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE);
        }

        // Flags are set and listeners notified only after the bundle has run, so
        // onInstanceInitialized means the biz bundle is loaded.
        mInstanceCreated = true;
        isReloading = false;// 正式结束 reload 过程
        notifyListeners();
        return reactInstance;
    }

    /**
     * 框架 ReactContext 已执行 JSBundle 后，创建 Biz Instance
     */
    private void createInstanceAfterFrameworkRunJSBundle() {
        YRNLogUtils.d(TAG, "createInstanceAfterFrameworkRunJSBundle");
        // Also reached from the framework's context listener, which can fire after destroy.
        if (isNeedDestroy()) {
            return;
        }
        // 框架中的 Context 是否正常
        if (mFrameworkReactInstanceManager != null &&
                    mFrameworkReactInstanceManager.getCurrentReactContext() != null &&
                    mFrameworkReactInstanceManager.getCurrentReactContext().getCatalystInstance() != null &&
                    !mFrameworkReactInstanceManager.getCurrentReactContext().getCatalystInstance().isDestroyed()) {
            // 框架中的 ReactContext 是否已经执行 初始化时的 RunJSBundle
            // Only YRN's own bridge tells whether it has run its bundle; a served CatalystInstance
            // counts as not ready.
            CatalystInstance frameworkInstance = mFrameworkReactInstanceManager.getCurrentReactContext().getCatalystInstance();
            // If the framework has not run its bundle, nothing retries; a new attempt needs reload
            // or another call from YRNInstanceManager.
            if (frameworkInstance instanceof YRNCatalystInstanceImpl
                    && ((YRNCatalystInstanceImpl) frameworkInstance).hasRunJSBundle()) {

                createInstanceOnJSThread();
            } else {

                isReloading = false;//reload 结束
                // 这里如果框架的 ReactContext 没有准备好，BizInstance 也将创建失败
            }
        } else {
            isReloading = false;//reload 结束
        }

    }

    /**
     * 创建 Biz Instance，执行 JS 线程
     */
    private void createInstanceOnJSThread() {
        YRNLogUtils.d(TAG, "createInstanceOnJSThread");
        if (isNeedDestroy()) {
            return;
        }
        // Any missing queue piece ends the reload and posts nothing.
        if (mYRNInstanceManager == null ||
                    mYRNInstanceManager.getReactQueueConfiguration() == null ||
                    mYRNInstanceManager.getReactQueueConfiguration().getJSQueueThread() == null) {
            isReloading = false;//reload 结束
        } else {
            // Returns before the instance exists; the result lands in mCatalystInstance later,
            // from the JS thread.
            mYRNInstanceManager.getReactQueueConfiguration().getJSQueueThread().runOnQueue(
                    new Runnable() {
                        @Override public void run() {
                            //create biz instance shared catalystinstance
                            mCatalystInstance = createCatalystInstance();
                        }
                    });
        }

    }

    // 检测 YRN Instance 是否已经销毁，或者由于开发调试需要，销毁并且重建
    private boolean isNeedDestroy() {
        if (needDestroy) {
            YRNLogUtils.d(TAG, "isNeedDestroy");
        }
        return needDestroy;
    }

    /**
     * biz instance创建后的listener
     */
    private void notifyListeners() {
        YRNLogUtils.d(TAG, "notifyListeners");
        // Copies the list into an array so listeners added or removed while the UI thread loops do
        // not affect this round.
        final OnYRNInstanceListener[] listeners =
                new OnYRNInstanceListener[mEventListeners.size()];
        final OnYRNInstanceListener[] finalListeners = mEventListeners.toArray(listeners);
        // Runs once for each successful creation, including each one triggered by reload;
        // listeners added after this point miss it.
        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (OnYRNInstanceListener listener : finalListeners) {
                            listener.onInstanceInitialized();
                        }
                    }
                });
    }


    /**
      * 添加 biz instance 创建成功后的监听
     */
    public void addYRNBizInstanceListener(OnYRNInstanceListener listener) {
        // A listener added after creation is not called for that creation, so callers can check
        // hasInstanceCreated first.
        mEventListeners.add(listener);
    }

    /**
     * 依赖于 framework 的 ReactContext 构造完成后
     */
    @ThreadConfined(UI)
    void createInstanceAfterFrameworkReactContextCreate() {
        // Called by YRNInstanceManager.initBizInstance, by initPendingBizList once the framework
        // exists, and by reload.
        YRNLogUtils.d(TAG, "createInstanceAfterFrameworkReactContextCreate");
        if (isNeedDestroy()) {
            return;
        }
        UiThreadUtil.assertOnUiThread();
        // Re-read on every call so a reload uses the manager's current framework objects.
        mFrameworkInstance = mYRNInstanceManager.getFrameworkInstance();
        mFrameworkReactInstanceManager = mYRNInstanceManager.getFrameworkReactInstanceManager();
        Assertions.assertNotNull(mFrameworkInstance);
        Assertions.assertNotNull(mFrameworkReactInstanceManager);

        if (mFrameworkReactInstanceManager != null) {
            // Each call that finds no context registers its own listener.
            if (mFrameworkReactInstanceManager.getCurrentReactContext() == null) {
                // The framework context is not built yet, so wait for it with a one-shot listener.
                mFrameworkReactInstanceManager.addReactInstanceEventListener(
                        new ReactInstanceManager.ReactInstanceEventListener() {
                            // The served ReactInstanceManager can't remove a listener, so it
                            // answers only its first callback.
                            private boolean mDone;

                            @Override
                            public void onReactContextInitialized(ReactContext context) {
                                if (mDone) {
                                    return;
                                }
                                YRNLogUtils.d(TAG, "onReactContextInitialized");
                                createInstanceAfterFrameworkRunJSBundle();
                                // Set after creation starts, so later callbacks, such as one from
                                // a framework context rebuild, are ignored.
                                mDone = true;
                            }
                        });
            } else {
                YRNLogUtils.d(TAG, "getCurrentReactContext is not null");
                createInstanceAfterFrameworkRunJSBundle();
            }
        }
    }

    /**
     * 销毁 bizInstance，destroy后会根据cleanListener判断是否清除所有的listener
     *
     * @param cleanListener 是否清除所有的listener
     */
    public void destroy(boolean cleanListener) {
        YRNLogUtils.d(TAG, "destroy biz instance ,and cleanListener is " + cleanListener);
        // Raised first, even when nothing was built, so stages that are still pending stop when
        // they next check it.
        needDestroy = true;

        // In a reload, isReloading was just set to true, and this return leaves it true for the
        // creation that follows.
        if (!mInstanceCreated) {
            return;
        }

        // reload passes false so existing listeners hear about the re-created instance.
        if (cleanListener && mEventListeners != null) {
            mEventListeners.clear();
        }

        mInstanceCreated = false;
        isReloading = false;

        if (mCatalystInstance instanceof YRNCatalystInstanceImpl) {
            // True when the framework manager, its current context or that context's
            // CatalystInstance is missing; for example, after the framework context is gone, this
            // passes true.
            boolean notShutDownQueueThread = mFrameworkReactInstanceManager == null ||
                                                     mFrameworkReactInstanceManager.getCurrentReactContext() == null ||
                                                     mFrameworkReactInstanceManager.getCurrentReactContext().getCatalystInstance() == null;
            ((YRNCatalystInstanceImpl) mCatalystInstance).destroyWithoutShutDownQueueThread(notShutDownQueueThread);
        }

    }

    /**
     * Calls are dropped, not queued, when the biz is destroyed, not yet created, or not a
     * YRNCatalystInstanceImpl.
     */
    public void enqueueJSCall(String module, String method, NativeArray params) {
        if (isNeedDestroy()) {
            return;
        }

        if (mCatalystInstance != null) {
            if (mCatalystInstance instanceof YRNCatalystInstanceImpl) {
                ((YRNCatalystInstanceImpl) mCatalystInstance).callFunction(module, method, params);
            }
        }

    }

    /**
     * @return true表示存在一个可用的 Biz CatalystInstance 对象
     */
    public boolean hasInstanceCreated() {
        return mInstanceCreated;
    }

    /**
     * Must run on the UI thread, which the assertion below enforces after the flag is set.
     */
    @ThreadConfined(UI)
    public void reload() {
        if (isReloading) {
            YRNLogUtils.d(TAG, "reload is in process");
            return;
        }

        // Set before destroy so a nested reload during teardown returns at the check above.
        isReloading = true;

        UiThreadUtil.assertOnUiThread();
        destroy(false);
        // Cleared only after destroy so the creation stages below are not stopped by the flag
        // destroy just raised.
        needDestroy = false;
        createInstanceAfterFrameworkReactContextCreate();
    }

    public void removeYRNInstanceEventListener(OnYRNInstanceListener listener) {
        mEventListeners.remove(listener);
    }
}
