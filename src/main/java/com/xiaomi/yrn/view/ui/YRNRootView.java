/*
 * Shows one React Native module of one app inside a FrameLayout, or a host-supplied downgrade view
 * when the app config disables RN. Construction reads the config and dispatcher, asks the
 * container provider for downgrade, loading/retry and root-view providers, adds a container view
 * and asks the dispatcher to load the bundle, registering itself as the load callback.
 * onLoadSuccess posts rendering to the main thread, where the instance manager starts the module
 * and the loading view is dismissed once the root view gets its first child. Retry, update
 * broadcasts and onDestroy tear the container down and decrement the dispatcher's module count
 * from mCommonInstanceInfo and mBizInstanceInfo, which are set when a start happens.
 */
package com.xiaomi.yrn.view.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.yrn.manager.YRNReactContainerView;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.cast.YRNLocalBroadcast;
import com.xiaomi.yrn.env.api.dispatcher.IYRNLibraryDispatcher;
import com.xiaomi.yrn.env.api.outer.IYRNContainerProvider;
import com.xiaomi.yrn.env.api.outer.IYRNLoadingRetryViewProvider;
import com.xiaomi.yrn.env.api.outer.IYRNReactRootViewProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;
import com.xiaomi.yrn.env.entity.YRNBizInstanceInfo;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.entity.YRNCommonInstanceInfo;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNLogUtils;
import com.xiaomi.yrn.view.helper.YRNAssertHelper;

import java.lang.ref.WeakReference;

/**
 * 核心类，展示视图
 */
@SuppressLint("ViewConstructor")
public class YRNRootView extends FrameLayout implements IYRNLoadCallback {
    private static final String TAG = "YRN_YRNV3_SDK";
    protected final String mAppName;
    protected final String mModule;
    protected final Bundle mBundle;
    /**
     * Held weakly so this view does not keep the activity reachable; it is read again after the
     * first render to resume the instance manager.
     */
    protected final WeakReference<Activity> mActivityRef;
    /**
     * Rendering and the failure UI are posted through this main-looper handler, so load callbacks
     * arriving on any thread still touch views on the main thread.
     */
    protected Handler mMainHandler;
    protected YRNAppConfig mConfig;
    /**
     * Chooses between starting the module from one full bundle (count tracked per common instance)
     * and starting it on a per-module biz instance.
     */
    protected boolean mIsSingleFullBundle = false;
    /**
     * Current container; replaced on retry and on update broadcasts, and null after
     * destroyOldViewAndInstance.
     */
    protected YRNReactContainerView mReactRootView;
    protected View mDowngradeView;           // 降级视图，如WebView视图
    protected View mLoadingOrRetryView;   // 加载或重试视图
    private IYRNReactRootViewProvider mReactRootViewProvider;
    protected IYRNLoadingRetryViewProvider mLoadingOrRetryViewProvider;

    private IYRNLibraryDispatcher mDispatcher;
    /**
     * Null until a render starts; kept after destroyOldViewAndInstance, so meetErrorNeedReload can
     * still decide how to reload from it.
     */
    private YRNCommonInstanceInfo mCommonInstanceInfo;
    private YRNBizInstanceInfo mBizInstanceInfo;
    /**
     * Registered in initView only when no downgrade view is shown; unregistered in onDestroy.
     */
    private final UpdateBroadcastReceiver mReceiver = new UpdateBroadcastReceiver();
    /**
     * Set in loadBundle; the load and first-render durations in the traces are measured from it.
     */
    private long mLoadStartTime;

    public YRNRootView(final Activity activity, final String appName, final String module, final Bundle bundle) {
        super(activity);
        Assertions.assertNotNull(activity, "activity can not be null");
        YRNAssertHelper.assertInfo(appName, module);
        mAppName = appName;
        mModule = module;
        // A null bundle is replaced because initView always writes appName and module into
        // mBundle.
        if (bundle == null) {
            mBundle = new Bundle();
        } else {
            mBundle = bundle;
        }
        mActivityRef = new WeakReference<>(activity);
        mMainHandler = new Handler(Looper.getMainLooper());
        // initConfig must run first: initContainerView reads mConfig through isEnableRN, and
        // loadBundle needs the dispatcher it fetches.
        initConfig();
        initView();
        YRNViewManager.getInstance().setCurrentActivity(activity);         // 设置当前activity
    }

    private YRNReactContainerView createReactRootView() {
        YRNReactContainerView view;
        if (mReactRootViewProvider != null) {
            view = new YRNReactContainerView(getContext(), mReactRootViewProvider);
        } else {
            view = new YRNReactContainerView(getContext());
        }

        // Index 0 puts the container beneath the loading/retry view already added, so during a
        // retry the loading view stays on top.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Clones the common bundle info and, only when that exists, the module's bundle info; either
     * may be null. Both go to addParamsToStartRN, whose default ignores them and returns mBundle.
     */
    private Bundle getInitialBundle(YRNCommonInstanceInfo instanceInfo) {
        YRNBundleInfo commonBundleInfo = null;
        YRNBundleInfo bizBundleInfo = null;
        if (instanceInfo != null && instanceInfo.getBundleInfo() != null) {
            commonBundleInfo = instanceInfo.getBundleInfo().clone();
            if (instanceInfo.getBundleInfo(mModule) != null) {
                bizBundleInfo = instanceInfo.getBundleInfo(mModule).clone();
            }
        }
        return addParamsToStartRN(commonBundleInfo, bizBundleInfo);
    }

    private void initConfig() {
        mConfig = YRNEnvManager.getInstance().getConfig(mAppName);
        if (mConfig != null) {
            mIsSingleFullBundle = mConfig.isSingleFullBundle();
        } else {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 1200,
                    "YRNRootView initConfig,config is null,mModule is " + mModule, null, mBundle));
        }
        // Null when YRNViewManager.init was never called; loadBundle, reload and rendering then
        // return early.
        mDispatcher = YRNViewManager.getInstance().getDispatcher();
    }

    private void initContainerView() {
        IYRNContainerProvider containerProvider = YRNViewManager.getInstance().getContainerProvider(mAppName);
        if (containerProvider == null) {
            return;
        }
        // 判断RN是否可用，如果不可用，则展示降级视图
        if (!isEnableRN()) {
            // 获取降级视图（如WebView视图）
            mDowngradeView = containerProvider.getDowngradeView(getContext(), mBundle);
            if (mDowngradeView != null) {
                addView(mDowngradeView);
            } else {
                YRNLogUtils.e(TAG, "initContainerView: mDowngradeWebView is null");
            }
        }

        // The loading view is added after any downgrade view, so it is drawn above it; its retry
        // button routes to meetErrorNeedReload.
        mLoadingOrRetryViewProvider = containerProvider.getLoadingOrRetryViewProvider(getContext(), mBundle);
        if (mLoadingOrRetryViewProvider != null && mLoadingOrRetryViewProvider.getView() != null) {
            // 初始化页面加载View
            mLoadingOrRetryView = mLoadingOrRetryViewProvider.getView();
            showLoadingView();
            addView(mLoadingOrRetryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mLoadingOrRetryViewProvider.setOnRetryListener(view -> meetErrorNeedReload());
        }
        // Must be obtained before initView calls createReactRootView, which passes it to the
        // container.
        mReactRootViewProvider = containerProvider.getReactRootViewProvider(getContext(), mBundle);
    }

    private void initView() {
        // These keys reach the container providers and, through the default addParamsToStartRN,
        // the module's initial properties.
        mBundle.putString("appName", mAppName);
        mBundle.putString("module", mModule);
        initContainerView();
        // In downgrade mode no container is created, no update receiver is registered and no
        // bundle is loaded.
        if (checkDowngradeView()) {
            dismissLoadingOrRetryView();
            return;
        }
        mReactRootView = createReactRootView();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        YRNViewManager.getInstance().setCurrentAppNameAndModule(mAppName, mModule);
        YRNLocalBroadcast.registerUpdateEvent(getContext(), mReceiver);
        loadBundle();
    }

    /**
     * The lock only covers posting; the body runs later on the main thread.
     */
    private synchronized void startToRenderReactRootView(YRNReactContainerView reactRootView, boolean isUpdate) {
        mMainHandler.post(() -> {
            // Continues only when the container has an inner root view with no manager started
            // yet, so a container is never started twice, and a dispatcher exists.
            if (!(reactRootView != null && reactRootView.getReactRootView() != null
                    && reactRootView.getStartedReactInstanceManager() == null)
                    || mDispatcher == null) {
                return;
            }
            final YRNCommonInstanceInfo commonInstanceInfo = mDispatcher.getCommonInstanceInfo(mAppName, mModule);
            if (commonInstanceInfo == null) {
                return;
            }
            ReactInstanceManager manager = commonInstanceInfo.getManager();
            if (manager == null) {
                return;
            }
            if (reactRootView.getReactRootView() != null) {
                // Registered before startReactApplication below, so the first content appearance
                // is not missed. The content appears as the root view's first child.
                reactRootView.getReactRootView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }

                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName,
                                isUpdate ? 1100 : 320,
                                isUpdate ? "\u89c6\u56fe\u66f4\u65b0\u91cd\u5efa\u6210\u529f" : "\u521d\u59cb\u5316View\u5c42\u6210\u529f",
                                commonInstanceInfo.getBundleInfo(),
                                mBizInstanceInfo != null ? mBizInstanceInfo.getBundleInfo() : mModule,
                                isUpdate ? 0L : System.currentTimeMillis() - mLoadStartTime));
                        if (reactRootView.getReactRootView() != null) {
                            // Removing the listener makes the remaining steps run once per
                            // container.
                            reactRootView.getReactRootView().setOnHierarchyChangeListener(null);
                        }
                        showReactRootView(true);              // 展示真实RNView
                        dismissLoadingOrRetryView();          // 隐藏加载View
                        if (manager != null && mActivityRef != null) {
                            try {
                                // The manager is paused and resumed against this view's activity,
                                // which is passed as back-button handler only when it implements
                                // DefaultHardwareBackBtnHandler.
                                manager.onPause();
                                if (mActivityRef.get() instanceof DefaultHardwareBackBtnHandler) {
                                    manager.onResume(mActivityRef.get(), (DefaultHardwareBackBtnHandler) mActivityRef.get());
                                } else {
                                    manager.onResume(mActivityRef.get(), null);
                                }
                            } catch (Exception e) {
                                // A failure here is only logged and traced; the content is still
                                // treated as shown.
                                e.printStackTrace();
                                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 1200, e.toString(), null, null));
                            }
                        }

                        onContentAppear();
                        YRNLogUtils.d(TAG, "YRNRootView.startToRenderReactRootView:finish render new reactRootView,module is " + mModule);
                    }
                });
            }

            Bundle startToRNBundle = getInitialBundle(commonInstanceInfo);
            // In dev IP mode the module starts without a biz instance and no module count is
            // incremented.
            if (commonInstanceInfo.isDevIpMode()) {
                reactRootView.startReactApplication(manager, null, mModule, startToRNBundle);
            } else {
                // A single full bundle starts with a null biz instance and counts against the
                // common instance info.
                if (mIsSingleFullBundle) {
                    reactRootView.startReactApplication(manager, null, mModule, startToRNBundle);
                    mDispatcher.incrementModuleCount(mAppName, commonInstanceInfo);
                } else {
                    YRNBizInstanceInfo bizInstanceInfo = commonInstanceInfo.getBizInstanceInfo(mModule);
                    // Without a biz instance, the retry view is shown, the count is not updated,
                    // the last recorded instance info is cleared, and a retry loads into this container.
                    if (bizInstanceInfo == null || bizInstanceInfo.getInstance() == null) {
                        YRNLogUtils.e(TAG, "YRNRootView.startToRenderReactRootView:bizInstance is null");
                        mCommonInstanceInfo = null;
                        mBizInstanceInfo = null;
                        mReactRootView = reactRootView;
                        showRetryView();
                        return;
                    }
                    // The biz instance is recorded so destroyOldViewAndInstance can decrement the
                    // same count later.
                    reactRootView.startReactApplication(manager, bizInstanceInfo.getInstance(), mModule, startToRNBundle);
                    mDispatcher.incrementModuleCount(mAppName, bizInstanceInfo);
                    mBizInstanceInfo = bizInstanceInfo;
                }
            }
            // Set after a successful start (without a biz instance only the container is kept, for
            // a retry). destroyOldViewAndInstance decrements the count using these fields.
            mCommonInstanceInfo = commonInstanceInfo;
            mReactRootView = reactRootView;
        });
    }

    /**
     * Override hook for extra start parameters; both arguments may be null, and the default
     * returns mBundle unchanged.
     */
    protected Bundle addParamsToStartRN(YRNBundleInfo commonBundleInfo, YRNBundleInfo bizBundleInfo) {
        // 给宿主留个扩展，允许添加用户自己参数
        return mBundle;
    }

    /**
     * 检查是否展示降级视图
     */
    protected boolean checkDowngradeView() {
        // Traces on each call while a downgrade view exists.
        if (mDowngradeView != null) {
            YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 1100, "\u964d\u7ea7\u89c6\u56fe", null, mModule));
            return true;
        }
        return false;
    }

    /**
     * 销毁old实例
     */
    protected void destroyOldViewAndInstance() {
        // The provider is told first; the container is destroyed and removed only when its inner
        // root view exists, but the field is cleared either way.
        if (mReactRootView != null) {
            if (mReactRootViewProvider != null) {
                mReactRootViewProvider.destroyReactRootView(mReactRootView);
            }
            if (mReactRootView.getReactRootView() != null) {
                mReactRootView.destroy();
                removeView(mReactRootView);
            }
            mReactRootView = null;
        }
        // Called even when nothing was started, in which case both instance infos passed may be
        // null.
        if (mDispatcher != null) {
            mDispatcher.decrementModuleCount(mAppName, mCommonInstanceInfo, mBizInstanceInfo);
        }
    }

    protected void dismissLoadingOrRetryView() {
        if (mLoadingOrRetryViewProvider != null) {
            mLoadingOrRetryViewProvider.dismiss();
        }
    }

    /**
     * 获取ReactInstanceManager
     */
    public ReactInstanceManager getReactInstanceManager() {
        // Null until a render has started and set mCommonInstanceInfo.
        if (mCommonInstanceInfo != null) {
            return mCommonInstanceInfo.getManager();
        }
        return null;
    }

    /**
     * 返回RN是否可用
     */
    protected boolean isEnableRN() {
        return mConfig != null && mConfig.isEnableRN();
    }

    /**
     * 加载bundle
     */
    protected void loadBundle() {
        if (checkDowngradeView()) {
            return;
        }
        if (mDispatcher == null) {
            return;
        }
        // The dispatcher later answers through onLoadSuccess or onLoadFailure on this view.
        mLoadStartTime = System.currentTimeMillis();
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 32, "\u5f00\u59cb\u521d\u59cb\u5316View\u5c42", null, mModule));
        mDispatcher.loadBundle(mAppName, mModule, this);
    }

    /**
     * 处理异常，重新开始
     */
    public void meetErrorNeedReload() {
        if (checkDowngradeView()) {
            return;
        }
        if (mDispatcher == null) {
            return;
        }
        // With nothing started yet, for example after the biz-instance failure, the bundle is
        // loaded again into the existing container.
        if (mCommonInstanceInfo == null || mCommonInstanceInfo.getManager() == null) {
            loadBundle();
        } else {
            // Dev IP mode only reloads the JS and keeps the current container and counts.
            if (mCommonInstanceInfo.isDevIpMode()) {
                mCommonInstanceInfo.getManager().getDevSupportManager().handleReloadJS();
            } else {
                showLoadingView(); // 显示加载View
                destroyOldViewAndInstance();
                // mCommonInstanceInfo still holds the previous info here, since
                // destroyOldViewAndInstance does not clear it.
                mReactRootView = createReactRootView();//重新创建reactRootView
                if (mIsSingleFullBundle) {
                    loadBundle();
                } else {
                    // With a biz instance already loaded it renders directly as an update;
                    // otherwise the bundle is loaded first.
                    if (mCommonInstanceInfo.getBizInstanceInfo(mModule) != null) {
                        startToRenderReactRootView(mReactRootView, true);
                    } else {
                        loadBundle();
                    }
                }
            }
        }
    }

    /**
     * 响应back事件
     *
     * @return 返回事件是否已被降级WebView或ReactInstanceManager处理
     */
    public boolean onBackPress() {
        YRNLogUtils.d(TAG, "YRNRootView.onBackPress");
        // WebView history is consumed first; when the WebView cannot go back the event falls
        // through.
        if (mDowngradeView instanceof WebView) {
            WebView webView = (WebView) mDowngradeView;
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Returns true whenever a manager exists, after handing the event to React Native.
        if (mCommonInstanceInfo != null && mCommonInstanceInfo.getManager() != null) {
            mCommonInstanceInfo.getManager().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * 销毁视图及实例，在activity.onDestroy时调用
     */
    public void onDestroy() {
        YRNLogUtils.d(TAG, "YRNRootView.onDestroy");
        // Only a WebView downgrade view is destroyed and removed here.
        if (mDowngradeView instanceof WebView) {
            ((WebView) mDowngradeView).destroy();
            removeView(mDowngradeView);
            mDowngradeView = null;
        }
        dismissLoadingOrRetryView();
        removeView(mLoadingOrRetryView);
        destroyOldViewAndInstance();
        if (mDispatcher != null) {
            // Unregistering the callback keeps the dispatcher from calling back into a destroyed
            // view.
            mDispatcher.removeLoadCallback(mAppName, mModule, this);
        }
        YRNLocalBroadcast.unRegisterUpdateEvent(getContext(), mReceiver);
    }

    /**
     * 视图加载失败回调
     */
    @Override
    public void onLoadFailure(String msg) {
        YRNLogUtils.e(TAG, "YRNRootView.onLoadFailure:appName is" + mAppName + ",module is " + mModule + ",message is " + msg);
        if (checkDowngradeView()) {
            return;
        }
        // Traced immediately; the retry view and the hidden root view are applied on the main
        // thread.
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 321,
                "\u521d\u59cb\u5316View\u5c42\u5931\u8d25\uff1a" + msg, null, mModule, System.currentTimeMillis() - mLoadStartTime));
        mMainHandler.post(() -> {
            showRetryView();
            // INVISIBLE keeps the container laid out while the retry view covers it.
            showReactRootView(false);
        });
    }

    /**
     * No work is done when loading starts; the start time is taken in loadBundle.
     */
    @Override
    public void onLoadStart() {

    }

    /**
     * 视图加载成功回调
     */
    @Override
    public void onLoadSuccess(String msg) {
        YRNLogUtils.d(TAG, "YRNRootView.onLoadSuccess");
        if (checkDowngradeView()) {
            return;
        }
        YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 1100, "View \u901a\u9053\u52a0\u8f7d\u6210\u529f",
                null, mModule, System.currentTimeMillis() - mLoadStartTime));
        // Renders into the container created in initView or by the last reload, as a first render
        // rather than an update.
        startToRenderReactRootView(mReactRootView, false);
    }

    /**
     * 显示加载View
     */
    protected void showLoadingView() {
        if (mLoadingOrRetryViewProvider != null) {
            mLoadingOrRetryViewProvider.showLoading();
        }
    }

    /**
     * 展示or隐藏RN Root视图
     */
    protected void showReactRootView(boolean isShow) {
        if (mReactRootView != null) {
            mReactRootView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 展示重试View
     */
    protected void showRetryView() {
        if (mLoadingOrRetryViewProvider != null) {
            mLoadingOrRetryViewProvider.showRetry();
        }
    }

    /**
     * RN视图内容展示到屏幕上时回调
     */
    protected void onContentAppear() {
        // 宿主可覆盖
    }

    /**
     * Rebuilds the view when an update broadcast names this view's app and module.
     */
    private class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), YRNLocalBroadcast.EVENT_UPDATE)) {
                YRNLogUtils.d(TAG, "YRNRootView.onReceive: update broadcast");
                String appName = intent.getStringExtra("appName");
                String module = intent.getStringExtra("module");
                // TextUtils.equals is null-safe, so a missing extra matches only a null name.
                if (TextUtils.equals(appName, mAppName) && TextUtils.equals(module, mModule)) {
                    if (checkDowngradeView()) {
                        return;
                    }
                    YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(mAppName, 1100, "\u89c6\u56fe\u5f00\u59cb\u66f4\u65b0\u91cd\u5efa", mCommonInstanceInfo != null ? mCommonInstanceInfo.getBundleInfo() : null, mBizInstanceInfo != null ? mBizInstanceInfo.getBundleInfo() : mModule));
                    showLoadingView();
                    destroyOldViewAndInstance();
                    YRNLogUtils.d(TAG, "YRNRootView.onReceive: recreate instance,destroy old reactRootView,module is " + mModule);
                    // No bundle load is requested; the render reads whatever instance info the
                    // dispatcher holds now.
                    YRNReactContainerView newReactRootView = createReactRootView();
                    startToRenderReactRootView(newReactRootView, true);
                }
            }
        }
    }
}
