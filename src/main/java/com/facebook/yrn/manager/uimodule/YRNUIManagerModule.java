/*
 * Serves as the "UIManager" native module: it installs its own event dispatcher in place of the
 * superclass's, and records which biz instance owns each view tag. The dispatcher is put in by
 * writing the superclass's private mEventDispatcher field through reflection. The tag bindings
 * live in a mapping manager that is shared with the event path. A root view whose parent is a
 * YRNReactContainerView binds its tag to that container's biz instance. createView then copies the
 * root's binding to each new tag and records the tag under its root. removeRootView and instance
 * destroy drop these bindings. Most @ReactMethod overrides only call super.
 */
package com.facebook.yrn.manager.uimodule;

import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.yrn.manager.YRNBizInstance;
import com.facebook.yrn.manager.YRNReactContainerView;
import com.facebook.yrn.manager.utils.YRNReflectUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 职责：通过反射替换 UIManagerModule 的 EventDispatcher
 * 职责：把节点和YRNBizInstance 绑定
 *
 * @see YRNEventDispatcher
 */
@ReactModule(name = "UIManager")
public class YRNUIManagerModule extends UIManagerModule {

  /**
   * May be null; every use below checks it first, and with no manager, tag binding is skipped.
   */
  private YRNViewTagMappingManager mManager;
  private YRNEventDispatcher mYRNEventDispatcher;

  public YRNUIManagerModule(YRNViewTagMappingManager manager,
                            YRNEventDispatcher dispatcher,
                            ReactApplicationContext reactContext,
                            ViewManagerResolver viewManagerResolver,
                            int minTimeLeftInFrameForNonBatchedOperationMs) {
    // The two shorter constructors wrap the dispatcher in a YRNUIImplementationProvider and pass
    // it to the full constructors.
    this(manager, dispatcher, reactContext, viewManagerResolver,
        new YRNUIImplementationProvider(dispatcher),
        minTimeLeftInFrameForNonBatchedOperationMs);
  }

  public YRNUIManagerModule(YRNViewTagMappingManager manager,
                            YRNEventDispatcher dispatcher,
                            ReactApplicationContext reactContext,
                            List<ViewManager> viewManagerList,
                            int minTimeLeftInFrameForNonBatchedOperationMs) {
    this(manager, dispatcher, reactContext,
        viewManagerList,
        new YRNUIImplementationProvider(dispatcher),
        minTimeLeftInFrameForNonBatchedOperationMs);
  }

  public YRNUIManagerModule(YRNViewTagMappingManager manager,
                            YRNEventDispatcher dispatcher,
                            ReactApplicationContext reactContext,
                            ViewManagerResolver viewManagerResolver,
                            UIImplementationProvider uiImplementationProvider,
                            int minTimeLeftInFrameForNonBatchedOperationMs) {
    // The dispatcher is swapped in by init only after the superclass constructor has finished.
    super(reactContext, viewManagerResolver, uiImplementationProvider,
        minTimeLeftInFrameForNonBatchedOperationMs);
    init(manager, dispatcher);
  }

  public YRNUIManagerModule(YRNViewTagMappingManager manager,
                            YRNEventDispatcher dispatcher,
                            ReactApplicationContext reactContext,
                            List<ViewManager> viewManagerList,
                            UIImplementationProvider uiImplementationProvider,
                            int minTimeLeftInFrameForNonBatchedOperationMs) {
    super(reactContext, viewManagerList, uiImplementationProvider,
        minTimeLeftInFrameForNonBatchedOperationMs);
    init(manager, dispatcher);
  }

  private void init(YRNViewTagMappingManager manager, YRNEventDispatcher dispatcher) {
    mManager = manager;
    if (dispatcher != null) {
      // Depends on UIManagerModule declaring a private field with exactly this name. With a null
      // dispatcher, the superclass's own dispatcher stays.
      YRNReflectUtils.modifyPrivateObjectByReflect(UIManagerModule.class, "mEventDispatcher", this, dispatcher);
    }
  }

  @Override
  public <T extends View> int addRootView(T rootView, WritableMap initialProps, String initialUITemplate) {
    // The superclass assigns the tag first, and the binding is keyed by that tag.
    int viewTag = super.addRootView(rootView, initialProps, initialUITemplate);
    // YRNReactContainerView adds its root view before starting it, so the parent check holds
    // there. On its path without a biz instance, the tag is bound to null.
    if (mManager != null && rootView instanceof ReactRootView && rootView.getParent() instanceof YRNReactContainerView) {
      YRNReactContainerView parentView = (YRNReactContainerView) rootView.getParent();
      mManager.setBizInstanceForViewTag(viewTag, parentView.getYRNBizInstance());
    }
    return viewTag;
  }

  @Override
  @ReactMethod
  public void clearJSResponder() {
    // Pass-through override, like the others below that only call super.
    super.clearJSResponder();
  }

  @Override
  @ReactMethod
  public void configureNextLayoutAnimation(ReadableMap config, Callback success, Callback error) {
    super.configureNextLayoutAnimation(config, success, error);
  }


  @Override
  @ReactMethod
  public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
    // Failures from the superclass are printed and swallowed, so the tag binding below still runs.
    try {
      super.createView(tag, className, rootViewTag, props);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (mManager != null) {
      // Example: root 11 is bound to instance B; createView(23, ..., 11, ...) binds 23 to B and
      // adds 23 to root 11's tag set. If the root has no binding, 23 is bound to null.
      YRNBizInstance bizInstance = mManager.getBizInstanceForViewTag(rootViewTag);
      mManager.setBizInstanceForViewTag(tag, bizInstance);
      mManager.setViewTagForRootTag(rootViewTag, tag);
    }
  }

  @Override
  @ReactMethod
  public void dismissPopupMenu() {
    super.dismissPopupMenu();
  }

  @Override
  @ReactMethod
  public void dispatchViewManagerCommand(int reactTag, Dynamic commandId, ReadableArray commandArgs) {
    super.dispatchViewManagerCommand(reactTag, commandId, commandArgs);
  }

  @Override
  @ReactMethod
  public void findSubviewIn(int reactTag, ReadableArray point, Callback callback) {
    super.findSubviewIn(reactTag, point, callback);
  }

  @Override
  @ReactMethod(isBlockingSynchronousMethod = true)
  public WritableMap getConstantsForViewManager(String viewManagerName) {
    return super.getConstantsForViewManager(viewManagerName);
  }

  @Override
  @ReactMethod(isBlockingSynchronousMethod = true)
  public WritableMap getDefaultEventTypes() {
    return super.getDefaultEventTypes();
  }

  @Override
  @ReactMethod
  public void manageChildren(int containerReactTag, ReadableArray moveFromIndices, ReadableArray moveToIndices, ReadableArray addChildReactTags, ReadableArray addAtIndices, ReadableArray removeAtIndices) {
    super.manageChildren(containerReactTag, moveFromIndices, moveToIndices, addChildReactTags, addAtIndices, removeAtIndices);
  }

  @Override
  @ReactMethod
  public void measure(int reactTag, Callback callback) {
    super.measure(reactTag, callback);
  }

  @Override
  @ReactMethod
  public void measureInWindow(int reactTag, Callback callback) {
    super.measureInWindow(reactTag, callback);
  }

  @Override
  @ReactMethod
  public void measureLayout(int tag, int ancestorTag, Callback errorCallback, Callback callback) {
    super.measureLayout(tag, ancestorTag, errorCallback, callback);
  }

  @Override
  @ReactMethod
  public void measureLayoutRelativeToParent(int tag, Callback errorCallback, Callback callback) {
    super.measureLayoutRelativeToParent(tag, errorCallback, callback);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    // Every tag binding is dropped after the superclass tears down.
    super.onCatalystInstanceDestroy();
    if (mManager != null) {
      mManager.clear();
    }
  }

  @Override
  @ReactMethod
  public void playTouchSound() {
    super.playTouchSound();
  }

  @Override
  @ReactMethod
  public void removeRootView(int rootReactTag) {
    super.removeRootView(rootReactTag);
    // Runs after the superclass removes the root view, so the bindings for the root and its views
    // go with it.
    unregisterRootViewTag(rootReactTag);
  }

  @Override
  @ReactMethod
  public void removeSubviewsFromContainerWithID(int containerID) {
    super.removeSubviewsFromContainerWithID(containerID);
  }

  @Override
  @ReactMethod
  public void replaceExistingNonRootView(int reactTag, int newReactTag) {
    super.replaceExistingNonRootView(reactTag, newReactTag);
  }

  @Override
  @ReactMethod
  public void sendAccessibilityEvent(int tag, int eventType) {
    super.sendAccessibilityEvent(tag, eventType);
  }

  @Override
  @ReactMethod
  public void setChildren(int containerTag, ReadableArray reactTags) {
    super.setChildren(containerTag, reactTags);
  }


  @Override
  @ReactMethod
  public void setJSResponder(int reactTag, boolean blockNativeResponder) {
    super.setJSResponder(reactTag, blockNativeResponder);
  }

  @Override
  @ReactMethod
  public void setLayoutAnimationEnabledExperimental(boolean enabled) {
    super.setLayoutAnimationEnabledExperimental(enabled);
  }

  @Override
  @ReactMethod
  public void showPopupMenu(int reactTag, ReadableArray items, Callback error, Callback success) {
    super.showPopupMenu(reactTag, items, error, success);
  }

  /**
   * Only acts when the root has a recorded tag set. A root with no views created under it keeps
   * its own binding.
   */
  void unregisterRootViewTag(int rootTag) {
    if (mManager != null) {
      HashSet<Integer> viewTagSet = mManager.getViewTagsForRootTag(rootTag);
      if (viewTagSet != null) {
        // The root's set is removed first, then each child tag's binding, then the root's own
        // binding.
        mManager.removeViewTagsForRootTag(rootTag);
        mManager.removeBizInstanceForViewTags(viewTagSet);
        mManager.removeBizInstanceForViewTag(rootTag);
      }
    }
  }

  @Override
  @ReactMethod
  public void updateView(int tag, String className, ReadableMap props) {
    super.updateView(tag, className, props);
  }

  @Override
  @ReactMethod
  public void viewIsDescendantOf(int reactTag, int ancestorReactTag, Callback callback) {
    super.viewIsDescendantOf(reactTag, ancestorReactTag, callback);
  }

}
