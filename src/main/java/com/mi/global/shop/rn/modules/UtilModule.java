/*
 * Runs a SafetyNet check for JavaScript using the current activity. It resolves the promise with
 * whatever SafetyNetHelper passes to its callback.
 */
package com.mi.global.shop.rn.modules;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.global.shopcomponents.SafetyNetHelper;

public class UtilModule extends ReactContextBaseJavaModule {
  private String utilModuleTag = "UtilModule";

  public UtilModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return utilModuleTag;
  }

  @ReactMethod
  public void verificationSafetyNet(Promise promise) {
    try {
      SafetyNetHelper safetyNetHelper = new SafetyNetHelper(getCurrentActivity());
      // Only errors thrown while starting the check reject here. The result arrives later through
      // the callback, which only ever resolves.
      safetyNetHelper.verifyWithCallback(promise::resolve);
    } catch (Exception e) {
      promise.reject(new JSApplicationIllegalArgumentException("Could not get safety net info : " + e.getMessage()));
    }
  }
}
