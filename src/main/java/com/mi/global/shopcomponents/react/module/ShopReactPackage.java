/*
 * Registers the shop's native code with React Native, which calls createNativeModules and
 * createViewManagers on a ReactPackage while setting up its bridge. The returned objects become
 * callable from JavaScript or usable as native UI components. The two methods share no state, and
 * each call builds a new list of fresh instances, so repeated calls never hand back earlier
 * objects.
 */
package com.mi.global.shopcomponents.react.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mi.global.shopcomponents.react.module.java.AppInfoModule;
import com.mi.global.shopcomponents.react.module.java.ArCoreModule;
import com.mi.global.shopcomponents.react.module.java.CartModule;
import com.mi.global.shopcomponents.react.module.java.CookieManagerModule;
import com.mi.global.shopcomponents.react.module.java.IntentModule;
import com.mi.global.shopcomponents.react.module.java.LoginManagerModule;
import com.mi.global.shopcomponents.react.module.java.NativeShareModule;
import com.mi.global.shopcomponents.react.module.java.RequestModule;
import com.mi.global.shopcomponents.react.module.java.StatModule;
import com.mi.global.shopcomponents.react.module.java.StatusBarModule;
import com.mi.global.shopcomponents.react.module.java.UtilModule;
import com.mi.global.shopcomponents.react.module.view.customwebview.ReactWebViewManager;
import com.mi.global.shopcomponents.react.module.view.pulltorefreshlayout.PullToRefreshLayoutManager;
import com.mi.global.shopcomponents.react.module.view.slide.ReactSlideViewManager;
import com.mi.global.shopcomponents.react.module.view.supporthtmltextview.ReactTextViewManager;
import com.mi.global.shopcomponents.react.module.view.supporthtmltextview.ReactVirtualTextViewManager;
import com.mi.global.shopcomponents.react.module.view.verticalviewpager.ReactVerticalViewPagerManager;
import com.mi.global.shopcomponents.react.module.view.verticalviewpager.ReactViewPagerManager;
import com.reactcommunity.rnlocalize.RNLocalizeModule;

import java.util.ArrayList;
import java.util.List;

public class ShopReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every module is built with the same reactContext passed in by the framework, tying each
        // instance to that React application context; twelve modules are added in all.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new IntentModule(reactContext));
        modules.add(new RequestModule(reactContext));
        modules.add(new NativeShareModule(reactContext));
        modules.add(new LoginManagerModule(reactContext));
        modules.add(new StatModule(reactContext));
        modules.add(new CartModule(reactContext));
        modules.add(new AppInfoModule(reactContext));
        modules.add(new StatusBarModule(reactContext));
        modules.add(new CookieManagerModule(reactContext));
        // RNLocalizeModule comes from the react-native-localize library rather than this package's
        // own java subpackage, yet it is registered exactly like the shop's own modules.
        modules.add(new RNLocalizeModule(reactContext));
        modules.add(new ArCoreModule(reactContext));
        modules.add(new UtilModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Unlike the modules above, the view managers are constructed without the context
        // argument; seven are returned, each handling one kind of native view that JavaScript
        // layouts can use.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactSlideViewManager());
        viewManagers.add(new ReactViewPagerManager());
        viewManagers.add(new ReactVerticalViewPagerManager());
        viewManagers.add(new ReactTextViewManager());
        viewManagers.add(new ReactVirtualTextViewManager());
        viewManagers.add(new ReactWebViewManager());
        viewManagers.add(new PullToRefreshLayoutManager());
        return viewManagers;
    }
}
