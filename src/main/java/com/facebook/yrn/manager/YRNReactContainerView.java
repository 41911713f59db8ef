package com.facebook.yrn.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.yrn.manager.utils.YRNLogUtils;

/**
 * Hosts one ReactRootView. If a YRNBizInstance finishes initializing after start, the listener
 * restarts the app in a new root view.
 */
public class YRNReactContainerView extends FrameLayout {

  String mJSModuleName;
  String mInitialUITemplate;
  Bundle mAppProperties;
  ReactInstanceManager mReactInstanceManager;
  YRNBizInstance mBizInstance;
  private boolean mRegisterListener = false;
  /**
   * This listener is added to at most one biz instance at a time, through registerListenerOnce.
   * destroy, or a start with another biz instance, removes it and resets the flag.
   */
  OnYRNInstanceListener mListener = new OnYRNInstanceListener() {
    @Override
    public void onInstanceInitialized() {
      // 业务实例初始化完成后重新启动 RN 应用
      reCreate();
    }
  };
  private ReactRootView mReactRootView;
  /**
   * The manager the current root view was started with; null while it is not started. The served
   * ReactRootView doesn't tell it.
   */
  private ReactInstanceManager mStartedManager;
  private OnReactRootViewProvider mProvider;

  public YRNReactContainerView(Context context) {
    this(context, null);
  }

  public YRNReactContainerView(Context context, OnReactRootViewProvider provider) {
    super(context);
    mProvider = provider;
    init();
  }

  private ReactRootView createCustomReactRootView() {
    ReactRootView reactRootView = null;
    if (mProvider != null) {
      reactRootView = mProvider.getNewView(getContext());
      // reCreate keeps the current root so it can unmount and remove it. If the provider handed
      // back that same view, the live root would be torn down.
      if (reactRootView != null && reactRootView == mReactRootView) {
        throw new IllegalStateException("This New View Created can not be same with before!");
      }
      YRNLogUtils.d("YRNInstanceManager", "createCustomReactRootView");
    }
    return reactRootView;
  }

  private ReactRootView createDefaultReactRootView() {
    YRNLogUtils.d("YRNInstanceManager", "createDefaultReactRootView");
    return new ReactRootView(getContext());
  }

  /**
   * Uses a plain ReactRootView when there is no provider or the provider returns null. The view
   * fills the container, centered.
   */
  private void createInnerReactRootView() {
    mStartedManager = null;
    ReactRootView reactRootView = createCustomReactRootView();
    if (reactRootView != null) {
      mReactRootView = reactRootView;
    } else {
      mReactRootView = createDefaultReactRootView();
    }
    addView(mReactRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.CENTER));
  }

  /**
   * Chooses the overload by which optional arguments are present. The served ReactRootView takes
   * no UI template, so a template is not passed on. Does nothing when there is no root view, as
   * after destroy.
   */
  private void customStartReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                           Bundle initialProperties,
                                           String initialUITemplate) {
    if (mReactRootView != null) {
      if (initialProperties == null) {
        mReactRootView.startReactApplication(reactInstanceManager, moduleName);
      } else {
        mReactRootView.startReactApplication(reactInstanceManager, moduleName, initialProperties);
      }
      mStartedManager = reactInstanceManager;
    }

  }

  private void init() {
    createInnerReactRootView();
  }

  private void reCreate() {
    // If the current root never started (its manager is still null), it is started in place.
    // Otherwise a new root is added and started before the old one is unmounted and removed, so
    // the container always has a view attached.
    if (mReactRootView != null && mStartedManager == null) {
      startReactApplication(mReactInstanceManager, mBizInstance, mJSModuleName, mAppProperties, mInitialUITemplate);
    } else {
      ReactRootView prevReactRootView = mReactRootView;
      ReactInstanceManager prevManager = mStartedManager;
      createInnerReactRootView();
      startReactApplication(mReactInstanceManager, mBizInstance, mJSModuleName, mAppProperties, mInitialUITemplate);
      if (prevReactRootView != null) {
        unmount(prevManager, prevReactRootView);
        removeView(prevReactRootView);
      }
    }

  }

  private void registerListenerOnce(YRNBizInstance bizInstance) {
    if (bizInstance != null && !mRegisterListener) {
      bizInstance.addYRNBizInstanceListener(mListener);
      mRegisterListener = true;
    }
  }

  /**
   * After this the root view stays null, so later startReactApplication calls only store their
   * arguments and start nothing.
   */
  public void destroy() {
    if (mBizInstance != null) {
      mBizInstance.removeYRNInstanceEventListener(mListener);
      mRegisterListener = false;
    }
    if (mReactRootView != null) {
      unmount(mStartedManager, mReactRootView);
    }
    removeAllViews();
    mReactRootView = null;
    mStartedManager = null;
  }

  /**
   * The served ReactRootView has no unmount; its manager detaches it.
   */
  private static void unmount(ReactInstanceManager manager, ReactRootView rootView) {
    if (manager != null) {
      manager.detachRootView(rootView);
    }
  }

  /**
   * The manager the current root view runs on, or null before it is started.
   */
  public ReactInstanceManager getStartedReactInstanceManager() {
    return mStartedManager;
  }

  public ReactRootView getReactRootView() {
    return mReactRootView;
  }

  public YRNBizInstance getYRNBizInstance() {
    return mBizInstance;
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, YRNBizInstance bizInstance,
                                    String moduleName) {
    startReactApplication(reactInstanceManager, bizInstance, moduleName, null);
  }


  public void startReactApplication(ReactInstanceManager reactInstanceManager, YRNBizInstance bizInstance,
                                    String moduleName, Bundle initialProperties) {
    startReactApplication(reactInstanceManager, bizInstance, moduleName, initialProperties, null);
  }

  /**
   * @param reactInstanceManager reactInstanceManager 创建业务RN实例
   * @param bizInstance          YRNBizInstance 业务实例
   * @param moduleName           moduleName JSModuleName 必须与RN的AppRegistry.registerComponent
   * @param initialProperties    initialProperties RootView 初始化参数
   * @param initialUITemplate    initialUITemplate RootView 初始化模板
   */
  public void startReactApplication(ReactInstanceManager reactInstanceManager, YRNBizInstance bizInstance,
                                    String moduleName, Bundle initialProperties, String initialUITemplate) {
    // The arguments are stored first so that reCreate can replay them once the biz instance
    // finishes initializing.
    UiThreadUtil.assertOnUiThread();
    if (mRegisterListener && mBizInstance != bizInstance) {
      mBizInstance.removeYRNInstanceEventListener(mListener);
      mRegisterListener = false;
    }
    mReactInstanceManager = reactInstanceManager;
    mBizInstance = bizInstance;
    mJSModuleName = moduleName;
    mAppProperties = initialProperties;
    mInitialUITemplate = initialUITemplate;
    if (mReactRootView != null) {
      if (bizInstance == null) {
        YRNLogUtils.d("YRNInstanceManager", "mBizInstance is null,go NO-YRN path");
        customStartReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
      } else {
        // If the biz instance is not created yet, nothing starts now. The listener registered
        // below calls reCreate on initialization. The listener is registered even when the
        // instance already exists.
        if (bizInstance.hasInstanceCreated()) {
          YRNLogUtils.d("YRNInstanceManager", "begin startReactApplication");
          customStartReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
        }
        registerListenerOnce(bizInstance);
      }
    }
  }

  public interface OnReactRootViewProvider {
    ReactRootView getNewView(Context context);
  }
}
