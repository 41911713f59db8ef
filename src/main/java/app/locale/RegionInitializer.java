/*
 * Startup hook that loads or detects the region and language through RegionManager.wrapContext.
 */
package app.locale;

import android.content.Context;

import startup.AppInitializer;

public class RegionInitializer implements AppInitializer {
    @Override
    public void initialize(Context context) {
        // The returned context is not used here; the call matters for the static region state it
        // sets.
        RegionManager.wrapContext(context);
    }
}
