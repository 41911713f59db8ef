/*
 * Maps each diagnostic test to the string resource id of its name, as public static int constants
 * that callers pass to getString or setText. Each value is taken straight from the generated R
 * class, so renaming a resource means changing it here too.
 */
package oy;

import com.mi.global.shop.R;

/**
 * Names of the diagnostic tests.
 */
public final class StringIds {
    public static final int testNameBluetooth = R.string.zv_core_testNameBluetooth;
    public static final int testNameFlashlight = R.string.zv_core_testNameFlashlight;
    public static final int testNameFingerprint = R.string.zv_core_testNameFingerprint;
    public static final int testNameVolumeUp = R.string.zv_core_testNameVolumeUp;
    public static final int testNameVolumeDown = R.string.zv_core_testNameVolumeDown;
    public static final int testNameBackButton = R.string.zv_core_testNameBackButton;
    public static final int testNameHomeButton = R.string.zv_core_testNameHomeButton;
    public static final int testNamePowerButton = R.string.zv_core_testNamePowerButton;
    public static final int testNameVibration = R.string.zv_core_testNameVibration;
    public static final int testNameWifi = R.string.zv_core_testNameWifi;
    public static final int testNameSim = R.string.zv_core_testNameSim;
    public static final int testNameAccelerometer = R.string.zv_core_testNameAccelerometer;
    public static final int testNameMemory = R.string.zv_core_testNameMemory;
    public static final int testNameStorage = R.string.zv_core_testNameStorage;
    public static final int testNameBackCamera = R.string.zv_core_testNameBackCamera;
    public static final int testNameFrontCamera = R.string.zv_core_testNameFrontCamera;
    public static final int testNameFrontScreen = R.string.zv_core_testNameFrontScreen;
    public static final int testNameBackScreen = R.string.zv_core_testNameBackScreen;

    /**
     * The private constructor stops instances from outside; the class only holds constants.
     */
    private StringIds() {
    }
}
