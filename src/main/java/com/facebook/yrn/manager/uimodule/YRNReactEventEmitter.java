/*
 * Delivers UI events and touches either to a biz instance or to the regular JS event emitter. A
 * target tag that the shared mapping manager binds to a biz instance makes the call queue on that
 * instance as a JS call to the RCTEventEmitter module. Any other tag goes to the emitter for its
 * UI manager type. For a touch batch, the first touch's "target" tag decides the route for the
 * whole batch.
 */
package com.facebook.yrn.manager.uimodule;

import android.util.SparseArray;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.uimanager.common.ViewUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.ReactEventEmitter;
import com.facebook.yrn.manager.YRNBizInstance;

public class YRNReactEventEmitter extends ReactEventEmitter {


  /**
   * Keyed by the UI manager type derived from a view tag; a type with no entry falls back to the
   * context's JS module.
   */
  private final SparseArray<RCTEventEmitter> mEventEmitters = new SparseArray<>();
  private final ReactApplicationContext mReactContext;
  private YRNViewTagMappingManager mMappingManager;

  public YRNReactEventEmitter(YRNViewTagMappingManager mappingManager, ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
    mMappingManager = mappingManager;
  }


  /**
   * Null when there is no mapping manager or the tag has no bound biz instance.
   */
  private YRNBizInstance getBizInstanceByReactTag(int reactTag) {
    return mMappingManager != null ? mMappingManager.getBizInstanceForViewTag(reactTag) : null;
  }

  /**
   * The tag is reduced to its UI manager type before the lookup, so tags of the same type share
   * one emitter.
   */
  private RCTEventEmitter getEventEmitter(int viewTag) {
    int uiManagerType = ViewUtil.getUIManagerType(viewTag);
    RCTEventEmitter eventEmitter = mEventEmitters.get(uiManagerType);
    if (eventEmitter == null) {
      eventEmitter = mReactContext.getJSModule(RCTEventEmitter.class);
    }
    return eventEmitter;
  }

  /**
   * 发送JS交互
   */
  private void interactWithBiz(YRNBizInstance bizInstance, String functionName, WritableArray args) {
    // The module name is RCTEventEmitter's simple class name, so the biz side is called on the
    // same JS module and method names as the standard emitter.
    bizInstance.enqueueJSCall(RCTEventEmitter.class.getSimpleName(), functionName, args);
  }

  /**
   * 事件拦截器
   */
  private boolean onInterceptEventToBiz(int viewTag, String eventName, WritableMap event) {
    YRNBizInstance bizInstance = getBizInstanceByReactTag(viewTag);
    if (bizInstance != null) {
      // The arguments are in receiveEvent's own order: tag, event name, payload.
      WritableNativeArray args = Arguments.fromJavaArgs(new Object[]{viewTag, eventName, event});
      interactWithBiz(bizInstance, "receiveEvent", args);
      return true;
    }
    return false;
  }

  /**
   * 手势拦截器
   */
  private boolean onInterceptTouchToBiz(String eventName, WritableArray touches, WritableArray changedIndices) {
    // A batch must have at least one touch, because the first touch's target is read next.
    Assertions.assertCondition(touches.size() > 0);
    // Example: touches [{target: 42}, {target: 57}] routes the whole batch by tag 42 only.
    int reactTag = touches.getMap(0).getInt("target");
    YRNBizInstance bizInstance = getBizInstanceByReactTag(reactTag);
    if (bizInstance != null) {
      WritableNativeArray args = Arguments.fromJavaArgs(new Object[]{eventName, touches, changedIndices});
      interactWithBiz(bizInstance, "receiveTouches", args);
      return true;
    }
    return false;
  }

  @Override
  public void receiveEvent(int targetTag, String eventName, WritableMap event) {
    // A true result means the biz instance took the event, and returning here keeps it from also
    // reaching the regular emitter.
    if (onInterceptEventToBiz(targetTag, eventName, event)) {
      return;
    }
    getEventEmitter(targetTag).receiveEvent(targetTag, eventName, event);
  }

  @Override
  public void receiveTouches(
      String eventName,
      WritableArray touches,
      WritableArray changedIndices) {
    Assertions.assertCondition(touches.size() > 0);
    if (onInterceptTouchToBiz(eventName, touches, changedIndices)) {
      return;
    }
    // Reads the same first-touch target that the intercept used, so both paths route by one tag.
    int reactTag = touches.getMap(0).getInt("target");
    getEventEmitter(reactTag).receiveTouches(eventName, touches, changedIndices);
  }
}
