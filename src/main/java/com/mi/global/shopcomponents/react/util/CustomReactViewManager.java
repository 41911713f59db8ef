/*
 * Replaces React Native's standard view manager by registering under its "RCTView" module name,
 * and changes the focusable prop so views that set it are not announced as clickable by
 * accessibility services.
 */
package com.mi.global.shopcomponents.react.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

@ReactModule(name = "RCTView")
public class CustomReactViewManager extends ReactViewManager {

    @ReactProp(
            name = "focusable"
    )
    @Override
    public void setFocusable(ReactViewGroup view, boolean focusable) {
        // After the default focus handling, a new delegate replaces any delegate the view already
        // had, and it is installed whether focusable is true or false.
        super.setFocusable(view, focusable);
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Removing the click action and clearing the clickable flag stops accessibility
                // services from offering a click on this node.
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        });
    }
}
