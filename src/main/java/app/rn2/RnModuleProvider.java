/*
 * Singleton that returns the module name of the current React Native activity known to the channel
 * manager. It returns null when there is no current activity or the activity is of another type.
 */
package app.rn2;

import android.app.Activity;

import com.mi.global.shop.rn.MiStoreMiRNActivity;
import com.xiaomi.yrn.channel.YRNManager;

public final class RnModuleProvider {
    public static final RnModuleProvider instance = new RnModuleProvider();

    private RnModuleProvider() {
    }

    public final String getCurrentModule() {
        Activity activity = YRNManager.getInstance().getCurrentActivity();
        // A null activity fails instanceof, so it also gives null.
        if (activity instanceof MiStoreMiRNActivity) {
            return ((MiStoreMiRNActivity) activity).getModule();
        }
        return null;
    }
}
