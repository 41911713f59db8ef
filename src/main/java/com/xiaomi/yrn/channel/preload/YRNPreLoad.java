/*
 * Loads an app's preload bundles one after another through the dispatcher, starting each one only
 * after the previous one succeeds. preLoadBusinessBundle checks for a config, an app name and a
 * React instance manager. It then sets a guard flag so overlapping calls are dropped, takes the
 * module list from the app's info provider and starts the chain at index 0. loadPreBundle calls
 * itself from each success callback. It clears the guard when the list runs out, when it reaches
 * an empty name, or when a load fails.
 */
package com.xiaomi.yrn.channel.preload;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.YRNEnvManager;
import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;
import com.xiaomi.yrn.env.config.YRNAppConfig;

import java.util.List;

public class YRNPreLoad {
    private final IYRNAppDispatcher mDelegate;
    private boolean preLoadingBusinessBundle;
    private List<String> preLoadModules;

    public YRNPreLoad(IYRNAppDispatcher dispatcher) {
        Assertions.assertNotNull(dispatcher);
        this.mDelegate = dispatcher;
    }

    private void loadPreBundle(final int location) {
        // The index is held in a one-element array so the anonymous callback can advance it; the
        // captured final parameter itself cannot change.
        final int[] index = {location};
        if (this.preLoadModules != null && this.preLoadModules.size() > index[0]) {
            String preModule = this.preLoadModules.get(index[0]);
            // A null or empty entry ends the chain rather than being skipped, so later modules are
            // not loaded; for example, with ["a", "", "b"] only "a" is loaded.
            if (!TextUtils.isEmpty(preModule)) {
                this.mDelegate.loadBundle(preModule, new IYRNLoadCallback() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadSuccess(String path) {
                        // The guard stays set until the whole chain ends, so a new
                        // preLoadBusinessBundle call is accepted only after that.
                        index[0] += 1;
                        loadPreBundle(index[0]);
                    }

                    @Override
                    public void onLoadFailure(String reason) {
                        // A failure ends the chain at this module, and the remaining modules are
                        // not tried.
                        YRNPreLoad.this.preLoadingBusinessBundle = false;
                    }
                });
                // Returning here leaves the guard set while the load runs; only a callback or the
                // end of the list clears it.
                return;
            }
        }
        this.preLoadingBusinessBundle = false;
    }

    public void preLoadBusinessBundle() {
        if (this.mDelegate == null) {
            return;
        }
        YRNAppConfig config = this.mDelegate.getConfig();
        if (config == null || TextUtils.isEmpty(config.getAppName())) {
            return;
        }
        String appName = config.getAppName();
        // Preloading is skipped when the dispatcher returns no React instance manager for this
        // lookup.
        if (this.mDelegate.getReactInstanceManager("") == null) {
            return;
        }
        if (this.preLoadingBusinessBundle) {
            return;
        }
        this.preLoadingBusinessBundle = true;
        IYRNInfoProvider infoProvider = YRNEnvManager.getInstance().getYRNInfoProvider(appName);
        // When no info provider exists, the list from an earlier call is kept and used again.
        // An empty list ends in loadPreBundle, which clears the guard.
        if (infoProvider != null) {
            this.preLoadModules = infoProvider.getPreLoadBundle();
        }
        loadPreBundle(0);
    }
}
