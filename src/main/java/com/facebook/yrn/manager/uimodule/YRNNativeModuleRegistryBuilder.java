/*
 * Collects native modules from each React package into one name-keyed map, then builds the
 * registry from that map with its own UI manager module put under "UIManager". Every
 * processPackage call must come before build, because build reads only this map. A duplicate
 * module name throws unless the new holder may override the old one. When TurboModules are
 * enabled, TurboModule holders are not added. The UI manager module and its event dispatcher are
 * built around one shared view-tag mapping manager.
 */
package com.facebook.yrn.manager.uimodule;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageHelper;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.systrace.Systrace;

import java.util.HashMap;
import java.util.Map;

public class YRNNativeModuleRegistryBuilder extends NativeModuleRegistryBuilder {

  private final ReactApplicationContext mReactApplicationContext;
  private final ReactInstanceManager mReactInstanceManager;

  /**
   * Filled only by processPackage and read by build; entries are keyed by module name.
   */
  private final Map<String, ModuleHolder> mModules;

  public YRNNativeModuleRegistryBuilder(ReactApplicationContext reactApplicationContext,
                                        ReactInstanceManager reactInstanceManager) {
    super(reactApplicationContext, reactInstanceManager);
    mModules = new HashMap<>();
    mReactApplicationContext = reactApplicationContext;
    mReactInstanceManager = reactInstanceManager;
  }

  /**
   * Returns null when either argument is null, and build then keeps whatever "UIManager" holder a
   * package supplied.
   */
  private YRNUIManagerModule createUIManagerModule(
      ReactInstanceManager reactInstanceManager,
      ReactApplicationContext reactContext) {
    if (reactInstanceManager == null || reactContext == null) {
      return null;
    }
    ReactMarker.logMarker(ReactMarkerConstants.CREATE_UI_MANAGER_MODULE_START);
    Systrace.beginSection(
        0L,
        "createYRNUIManagerModule");
    // The same mapping instance goes to both the dispatcher and the module, so tags the module
    // binds are the tags the dispatcher's event path looks up.
    YRNViewTagMappingManager manager = new YRNViewTagMappingManager();
    YRNEventDispatcher dispatcher = new YRNEventDispatcher(manager, reactContext);
    // The finally block ends the trace section and logs the end marker even if the constructor
    // throws.
    try {
      return new YRNUIManagerModule(
          manager,
          dispatcher,
          reactContext,
          reactInstanceManager.getOrCreateViewManagers(reactContext),
          -1);
    } finally {
      Systrace.endSection(0L);
      ReactMarker.logMarker(ReactMarkerConstants.CREATE_UI_MANAGER_MODULE_END);
    }
  }

  private void replaceUIManagerModule(Map<String, ModuleHolder> moduleHolderMap) {
    YRNUIManagerModule YRNUIManagerModule =
        createUIManagerModule(mReactInstanceManager, mReactApplicationContext);
    // put replaces any holder a package registered under the same name, with no override check.
    if (YRNUIManagerModule != null) {
      moduleHolderMap.put(
          "UIManager",
          new ModuleHolder(YRNUIManagerModule));
    }
  }


  @Override
  public NativeModuleRegistry build() {
    // Runs after all packages have been processed, so this module wins over any earlier
    // "UIManager" entry.
    replaceUIManagerModule(mModules);
    return new NativeModuleRegistry(mReactApplicationContext, mModules);
  }

  @Override
  public void processPackage(ReactPackage reactPackage) {
    Iterable<ModuleHolder> iterator;
    // Each package kind has its own way of yielding module holders.
    if (reactPackage instanceof LazyReactPackage) {
      LazyReactPackage lazyReactPackage = (LazyReactPackage) reactPackage;
      iterator = lazyReactPackage.getNativeModuleIterator(mReactApplicationContext);
    } else if (reactPackage instanceof TurboReactPackage) {
      TurboReactPackage turboReactPackage = (TurboReactPackage) reactPackage;
      iterator = turboReactPackage.getNativeModuleIterator(mReactApplicationContext);
    } else {
      iterator = ReactPackageHelper.getNativeModuleIterator(
          reactPackage, mReactApplicationContext, mReactInstanceManager);
    }

    for (ModuleHolder holder : iterator) {
      String name = holder.getName();
      // Example: package A gives "Foo", then package B gives "Foo". If B's holder may override,
      // A's entry is removed and B's is put; otherwise this throws and names A's class.
      if (mModules.containsKey(name)) {
        ModuleHolder existingModule = mModules.get(name);
        if (holder.getCanOverrideExistingModule()) {
          mModules.remove(name);
        } else {
          throw new IllegalStateException(
              "Native module " + name + " tried to override " +
                  existingModule.getClassName() +
                  ". Check the getPackages() method in MainApplication.java, " +
                  "it might be that module is being created twice. If this was your " +
                  "intention, set canOverrideExistingModule=true");
        }
      }

      // This check comes after the duplicate check, so a TurboModule holder can still throw on a
      // name clash.
      if (ReactFeatureFlags.useTurboModules && holder.isTurboModule()) {
        continue;
      }

      mModules.put(name, holder);
    }
  }

}
