/*
 * Registers the standard React Native view manager under the JavaScript name ViewExt and changes
 * only how the focusable prop affects accessibility.
 */
package com.mi.global.shopcomponents.react;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

@ReactModule(name = MiReactViewManager.REACT_CLASS)
public class MiReactViewManager extends ReactViewManager {
    /**
     * The ReactModule annotation and getName both use this constant, so the two names always
     * match.
     */
    @VisibleForTesting
    public static final String REACT_CLASS = "ViewExt";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "focusable")
    @Override
    public void setFocusable(ReactViewGroup view, boolean focusable) {
        super.setFocusable(view, focusable);
        // A new delegate replaces any earlier one each time the prop is set, for true and false
        // alike; it strips the click action and clickable flag so accessibility services do not
        // present the view as clickable.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        });
    }
}
