/*
 * Starts ARouter for the app. When classes are not loaded from dex, it first finds ARouter's
 * generated index classes on the class path and registers them. init checks the class loader;
 * registerIndexes then gets names from findIndexClasses. findIndexClasses walks each folder or jar
 * holding the routes package and keeps the names addIfIndex accepts. Each name goes to
 * LogisticsCenter's register method by reflection, all before ARouter.init runs. getInstance and
 * getRouter both return ARouter's single instance.
 */
package router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app's access to ARouter: ShopApp starts it once, and the pages and services reach each
 * other through the router it hands out.
 */
public final class RouterManager {

    /** The package that ARouter's compiler writes the route, group and provider indexes into. */
    static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    /**
     * Simple-name prefixes of the index classes to register; addIfIndex skips any class matching
     * none of them, such as a group class.
     */
    private static final String[] INDEX_PREFIXES = {
            "ARouter$$Root$$", "ARouter$$Providers$$", "ARouter$$Interceptors$$"};

    private RouterManager() {
    }

    public static void init(Application application) {
        if (!(RouterManager.class.getClassLoader() instanceof dalvik.system.BaseDexClassLoader)) {
            // ARouter finds the indexes by scanning the app's dex files. Where the app runs from
            // class folders and jars there is no dex: register each index class found on the
            // class path before init, as ARouter's register plugin does at build time.
            registerIndexes(RouterManager.class.getClassLoader());
        }
        ARouter.init(application);
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }

    /**
     * Makes the same call as getInstance, so both give the same router.
     */
    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    static void registerIndexes(ClassLoader loader) {
        Set<String> names = findIndexClasses(loader);
        // When nothing is found, no reflection is attempted and init goes straight on to
        // ARouter.init.
        if (names.isEmpty()) {
            return;
        }
        try {
            // register is looked up by name and opened with setAccessible so it can be called
            // whatever its visibility; invoke passes null as the receiver, which needs register to
            // be static.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : names) {
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or failing register method stops start-up, and the message names every
            // class that was to be registered.
            throw new IllegalStateException("ARouter: cannot register " + names, e);
        }
    }

    static Set<String> findIndexClasses(ClassLoader loader) {
        // A TreeSet keeps the names sorted and drops duplicates, so an index found in two class
        // path entries is registered once.
        Set<String> names = new TreeSet<>();
        String folder = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // The path is percent-decoded so a folder whose path holds, say, a space
                    // written as %20 is still found; list() gives null when the path is not a
                    // readable folder, and then nothing is added.
                    String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (files != null) {
                        for (String file : files) {
                            addIfIndex(names, file);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    // With caches off, this loop gets its own JarFile, so closing it at the end of
                    // the try block closes no shared cached copy.
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            // Keeps only direct children of the routes folder: for
                            // com/alibaba/android/arouter/routes/ARouter$$Root$$app.class no slash
                            // follows the folder's, so ARouter$$Root$$app.class is passed on,
                            // while an entry in a subfolder is skipped; URLs of other protocols
                            // are ignored.
                            if (entry.startsWith(folder + "/") && entry.indexOf('/', folder.length() + 1) < 0) {
                                addIfIndex(names, entry.substring(folder.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("ARouter: cannot list " + folder, e);
        }
        return names;
    }

    private static void addIfIndex(Set<String> names, String file) {
        if (!file.endsWith(".class")) {
            return;
        }
        // Strips the extension and adds the full name on the first matching prefix:
        // ARouter$$Providers$$app.class becomes
        // com.alibaba.android.arouter.routes.ARouter$$Providers$$app.
        String simple = file.substring(0, file.length() - ".class".length());
        for (String prefix : INDEX_PREFIXES) {
            if (simple.startsWith(prefix)) {
                names.add(ROUTES_PACKAGE + "." + simple);
                return;
            }
        }
    }
}
