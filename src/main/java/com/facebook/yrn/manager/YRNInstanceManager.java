package com.facebook.yrn.manager;

import static com.facebook.infer.annotation.ThreadConfined.UI;

import com.facebook.infer.annotation.Assertions;
import com.facebook.infer.annotation.ThreadConfined;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.yrn.cxx.v8executor.YRNV8Env;
import com.facebook.yrn.manager.utils.YRNLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * YRNInstance的管理类，这个类主要的目的就是：
 * 1、统一管理YRNInstance的创建，并保证所有的YRNInstance的CatalystInstance配置是一致的
 * 2、统一管理YRNInstance的销毁
 */

public class YRNInstanceManager {

    public static final String TAG = "YRNInstanceManager";

    private final List<YRNBizInstance> mBizInstanceList = new ArrayList<>();// 框架全局持有的 biz 列表，YRNInstanceManager 销毁之前，会释放之前所有的 biz
    private final ArrayList<YRNBizInstance> mPendingBizInitList = new ArrayList<>(); // 已添加但因 framework 尚未初始化而还没有创建的 biz 列表
    private final Object mPendingInitLock = new Object(); // mPendingBizInitList 的相关锁

    private ReactQueueConfigurationImpl mQueueConfig;// 全局只有一份，Framework 与 YRNInstance 共用同一组线程队列
    YRNV8Env mYRNV8Env;// YRN 全局环境

    private ReactInstanceManager mFrameworkReactInstanceManager;// Framework 的 ReactInstanceManager，UI 线程有效
    private YRNFrameworkInstance mFrameworkInstance;// Framework 的 CatalystInstance 委托，UI 线程有效
    private volatile boolean mDestroyed = false;// 是否已经调用 destroy
    private volatile boolean mDestroyedInstance = false;// 是否已经调用 destroyInstance

    /**
     * @param manager Framework 的管理器
     * @param createReactContextInBackground 是否立刻初始化 Framework 的 ReactContext ，该操作较慢，可选
     */
    public YRNInstanceManager(final ReactInstanceManager manager, final boolean createReactContextInBackground) {
        Assertions.assertCondition(manager != null, "Framework manager should not be null!");
        YRNLogUtils.d(TAG, "begin init");
        // 带有异常处理机制的 Queue 队列
        mQueueConfig = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(),
                new YRNNativeExceptionHandler());
        // 判断创建  mQueueConfig  是否成功，因为后面的多线程都依赖于该类，后面不再判定空了
        if (mQueueConfig == null || mQueueConfig.getJSQueueThread() == null || mQueueConfig.getUIQueueThread() == null) {
            // If the queues are missing nothing else is set up: mFrameworkInstance stays null and
            // every later biz instance waits in the pending list.
            YRNLogUtils.e(TAG, "queueConfig is null,pls check!");
            return;
        }
        // 先在 JS 线程创建 YRNV8Env，再回到 UI 队列初始化 framework
        mQueueConfig.getJSQueueThread().runOnQueue(new Runnable() {
            @Override
            public void run() {
                // create YRNV8Env
                YRNLogUtils.d(TAG, "create YRNV8Env");
                mYRNV8Env = new YRNV8Env();
                mQueueConfig.getUIQueueThread().runOnQueue(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This runs in the same UI task as initFrameworkInstance, so no
                                // initBizInstance call on the UI thread can see mFrameworkInstance
                                // set before the pending list is drained.
                                initFrameworkInstance(manager, createReactContextInBackground);
                                // framework 初始化完成后，为之前加入 mPendingBizInitList 的 biz 创建 Instance
                                initPendingBizList();
                            }
                        });
            }
        });
    }

    /**
     * 添加到 PendingInit 列表
     *
     * @param bizInstance 等待创建的 biz instance
     */
    private void addPendingBizInit(YRNBizInstance bizInstance) {
        synchronized (mPendingInitLock) {
            mPendingBizInitList.add(bizInstance);
        }
    }

    /**
     * 通过 Framework 的 ReactInstanceManager 初始化 FrameworkInstance
     *
     * @param manager Framework 的管理器
     * @param createReactContextInBackground 是否立刻初始化 Framework 的 ReactContext
     */
    @ThreadConfined(UI)
    private void initFrameworkInstance(final ReactInstanceManager manager, final boolean createReactContextInBackground) {
        UiThreadUtil.assertOnUiThread();
        Assertions.assertNotNull(manager);
        mFrameworkReactInstanceManager = manager;
        mFrameworkInstance = new YRNFrameworkInstance(this);
        // The fork's ReactInstanceManager took mFrameworkInstance as its CatalystInstance builder;
        // the served one has no such hook and builds its own.

        if (createReactContextInBackground) {
            mFrameworkReactInstanceManager.createReactContextInBackground();
        }
        YRNLogUtils.d(TAG, "initFrameworkInstance");

    }

    /**
     * 在 FrameworkInstance 构造完成后，为等待中的 biz 创建 Instance
     */
    private void initPendingBizList() {
        // Each call runs on the UI thread; the creation itself is posted to the JS thread once the
        // framework context has run its bundle.
        synchronized (mPendingInitLock) {
            for (YRNBizInstance bizInstance : mPendingBizInitList) {
                bizInstance.createInstanceAfterFrameworkReactContextCreate();//创建 Biz
            }
            mPendingBizInitList.clear();// 清理
        }
    }

    /**
     * 队列线程的异常处理，转交给 onNativeException
     */
    private class YRNNativeExceptionHandler implements QueueThreadExceptionHandler {
        @Override
        public void handleException(Exception e) {
            onNativeException(e);
        }
    }

    /**
     * specific to YRN 异常捕获机制，自动将异常抛给 FrameworkInstance
     *
     * @param e 捕获的异常
     */
    private void onNativeException(final Exception e) {
        // Exceptions on the queue threads go to the framework CatalystInstance handler when it has
        // been built, otherwise to the framework manager's dev support manager.
        if (mFrameworkInstance != null && mFrameworkInstance.getNativeModuleCallExceptionHandler() != null) {
            mFrameworkInstance.getNativeModuleCallExceptionHandler().handleException(e);
        } else if (mFrameworkReactInstanceManager != null) {
            mFrameworkReactInstanceManager.getDevSupportManager().handleException(e);
        }
    }

    /**
     * 整个环境DESTROY
     */
    public void destroy() {
        YRNLogUtils.d(TAG, "YRNInstanceManager.destroy() start");
        UiThreadUtil.assertOnUiThread();
        // A second destroy call does nothing. This flag is separate from mDestroyedInstance, so
        // destroy still runs after destroyInstance.
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        if (mPendingBizInitList != null) {
            mPendingBizInitList.clear();
        }
        if (mBizInstanceList != null) {
            for (YRNBizInstance bizInstance : mBizInstanceList) {
                // Passing true clears each biz's listeners, so none are notified afterwards.
                bizInstance.destroy(true);
            }
            mBizInstanceList.clear();
        }

        if (mQueueConfig != null) {
            mQueueConfig.getUIQueueThread().runOnQueue(new Runnable() {
                @Override
                public void run() {
                    Callback releaseEnv = new Callback() {
                        @Override
                        public void invoke(Object... args) {
                            if (mYRNV8Env != null) {
                                mYRNV8Env.destroy();
                            }
                            if (mQueueConfig != null) {
                                mQueueConfig.destroy();
                            }
                            mYRNV8Env = null;
                            mQueueConfig = null;

                        }
                    };
                    if (mFrameworkInstance != null && mFrameworkInstance.getYRNCatalystInstanceImpl() != null) {
                        // The V8 env and queue threads are released only after the framework
                        // CatalystInstance reports it is destroyed. If that instance was never
                        // built, they are released directly.
                        mFrameworkInstance.getYRNCatalystInstanceImpl().destroyInstance(releaseEnv);
                    } else {
                        releaseEnv.invoke();
                    }
                    YRNLogUtils.d(TAG, "YRNInstanceManager.destroy() end");
                }
            });

        }
    }

    /**
     * 销毁所有 biz instance 与框架的 CatalystInstance，保留 YRNV8Env 与线程队列
     */
    public void destroyInstance() {
        YRNLogUtils.d(TAG, "YRNInstanceManager.destroyInstance() start");
        UiThreadUtil.assertOnUiThread();
        if (mDestroyedInstance) {
            return;
        }
        mDestroyedInstance = true;
        if (mPendingBizInitList != null) {
            mPendingBizInitList.clear();
        }
        if (mBizInstanceList != null) {
            for (YRNBizInstance bizInstance : mBizInstanceList) {
                bizInstance.destroy(true);
            }
            mBizInstanceList.clear();
        }

        if (mQueueConfig != null) {
            mQueueConfig.getUIQueueThread().runOnQueue(new Runnable() {
                @Override
                public void run() {
                    if (mFrameworkInstance != null && mFrameworkInstance.getYRNCatalystInstanceImpl() != null) {
                        // Passing no callback keeps mYRNV8Env and the queue threads alive.
                        mFrameworkInstance.getYRNCatalystInstanceImpl().destroyInstance(null);
                    }
                    YRNLogUtils.d(TAG, "YRNInstanceManager.destroyInstance() end");
                }
            });
        }
    }

    /**
     * 供 YRNBizInstance 获取 YRNFrameworkInstance 使用
     */
    YRNFrameworkInstance getFrameworkInstance() {
        return mFrameworkInstance;
    }

    /**
     * 供 YRNBizInstance 获取 FrameworkReactInstanceManager 使用
     */
    ReactInstanceManager getFrameworkReactInstanceManager() {
        return mFrameworkReactInstanceManager;
    }

    /**
     * 供 YRNBizInstance 获取 queueConfig 使用
     */
    ReactQueueConfigurationImpl getReactQueueConfiguration() {
        return mQueueConfig;
    }

    /**
     * 供 YRNBizInstance 获取 mYRNV8Env 使用
     *
     * @return mYRNV8Env
     */
    YRNV8Env getYRNV8Env() {
        return mYRNV8Env;
    }

    /**
     * 根据 biz js 的 loader 创建一个 JS Instance
     *
     * @param bizLoader biz 的 JSBundleLoader
     */
    @ThreadConfined(UI)
    public YRNBizInstance initBizInstance(JSBundleLoader bizLoader, YRNOptionsConfig config) {
        YRNLogUtils.d(TAG, "initBizInstance");
        UiThreadUtil.assertOnUiThread();
        Assertions.assertCondition(bizLoader != null, "Biz JSBundleLoader should not be null!");
        Assertions.assertCondition(config != null, "Biz Bundle Config should not be null!");
        YRNBizInstance bizInstance = new YRNBizInstance(this, bizLoader, config);
        // mFrameworkInstance is assigned on the UI thread right before the pending list is
        // drained, so this check decides between creating now and queueing.
        if (mFrameworkInstance != null) {
            bizInstance.createInstanceAfterFrameworkReactContextCreate(); // 创建 biz CatalystInstance
            YRNLogUtils.d(TAG, "create biz instance now");
        } else {
            addPendingBizInit(bizInstance);
            YRNLogUtils.d(TAG, "add biz instance create call to pendingList");
        }
        // Every biz is tracked, queued or not, so destroy and destroyInstance reach all of them.
        mBizInstanceList.add(bizInstance); // 添加到内置 biz 列表中
        return bizInstance;
    }

}
