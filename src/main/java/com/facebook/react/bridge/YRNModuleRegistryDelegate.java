/*
 * Static wrappers around NativeModuleRegistry that accept null. Each forwards to the registry when
 * it is non-null; otherwise it returns a new empty ArrayList or does nothing.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Collection;

public class YRNModuleRegistryDelegate {
    /**
     * A null registry yields a fresh, mutable empty list, so callers can iterate without checking
     * for null.
     */
    public static Collection<ModuleHolder> getCxxModules(NativeModuleRegistry moduleRegistry) {
        if (moduleRegistry == null) {
            return new ArrayList<>();
        }
        return moduleRegistry.getCxxModules();
    }

    /**
     * The JSInstance is passed through unchecked; only the registry is tested for null.
     */
    public static Collection<JavaModuleWrapper> getJavaModules(NativeModuleRegistry moduleRegistry, JSInstance jsInstance) {
        if (moduleRegistry == null) {
            return new ArrayList<>();
        }
        return moduleRegistry.getJavaModules(jsInstance);
    }

    public static void notifyJSInstanceDestroy(NativeModuleRegistry moduleRegistry) {
        if (moduleRegistry != null) {
            moduleRegistry.notifyJSInstanceDestroy();
        }
    }

    public static void notifyJSInstanceInitialized(NativeModuleRegistry moduleRegistry) {
        if (moduleRegistry != null) {
            moduleRegistry.notifyJSInstanceInitialized();
        }
    }

    /**
     * Only the old registry is null-checked; newModuleRegistry is passed on as given, null or not.
     */
    public static void registerModules(NativeModuleRegistry oldModuleRegistry, NativeModuleRegistry newModuleRegistry) {
        if (oldModuleRegistry != null) {
            oldModuleRegistry.registerModules(newModuleRegistry);
        }
    }
}
