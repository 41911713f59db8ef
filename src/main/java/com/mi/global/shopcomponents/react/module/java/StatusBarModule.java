package com.mi.global.shopcomponents.react.module.java;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StatusBarModule extends ReactContextBaseJavaModule {
    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StatusBarModule";
    }

    // No-op: the status bar is left unchanged.
    @ReactMethod
    public void setBackground(String hexColor) {
    }

    // No-op: the status bar is left unchanged.
    @ReactMethod
    public void setVisibility(int show) {
    }
}
