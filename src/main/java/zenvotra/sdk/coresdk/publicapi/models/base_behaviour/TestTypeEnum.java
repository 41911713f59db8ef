/*
 * Lists hardware test types, each pairing a type string with a string resource id for its display
 * name. The id can be reassigned at runtime.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour;

import androidx.annotation.Keep;

import oy.StringIds;

@Keep
public enum TestTypeEnum {
    BLUETOOTH("bluetooth", StringIds.testNameBluetooth),
    FLASHLIGHT("flashlight", StringIds.testNameFlashlight),
    FINGERPRINT("fingerprint", StringIds.testNameFingerprint),
    VOLUME_UP("volume_up", StringIds.testNameVolumeUp),
    VOLUME_DOWN("volume_down", StringIds.testNameVolumeDown),
    BACK_BUTTON("back_button", StringIds.testNameBackButton),
    HOME_BUTTON("home_button", StringIds.testNameHomeButton),
    POWER_BUTTON("power_button", StringIds.testNamePowerButton),
    VIBRATION("vibrate", StringIds.testNameVibration),
    /**
     * Type strings differ in case, as in "Wifi" against "bluetooth", and getType returns them
     * exactly as written here.
     */
    WIFI("Wifi", StringIds.testNameWifi),
    SIM("Sim", StringIds.testNameSim),
    ACCELEROMETER("Accelerometer", StringIds.testNameAccelerometer),
    MEMORY("Memory", StringIds.testNameMemory),
    STORAGE("Storage", StringIds.testNameStorage),
    BACK_CAMERA("back_camera", StringIds.testNameBackCamera),
    FRONT_CAMERA("front_camera", StringIds.testNameFrontCamera),
    FRONT_SCREEN("front_screen", StringIds.testNameFrontScreen),
    BACK_SCREEN("back_screen", StringIds.testNameBackScreen);
    private final String type;
    /**
     * Not final: setStringId changes it on the one shared constant, so the new id shows everywhere
     * that enum value is used.
     */
    private int stringId;

    TestTypeEnum(String type, int stringId) {
        this.type = type;
        this.stringId = stringId;
    }

    public final int getStringId() {
        return this.stringId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setStringId(int stringId) {
        this.stringId = stringId;
    }


}
