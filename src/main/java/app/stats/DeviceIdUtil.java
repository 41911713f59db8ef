/*
 * Produces a device identifier and keeps it in the stats preferences under "device_id". Both entry
 * points prefer the stored value, then the id held by AppInfo, and only then create a new one.
 * Each writes back whenever its result differs from what is stored. ensureDeviceId also caches its
 * result in a static field, and it builds a new id by hashing a random UUID together with the
 * Android ID and a serial.
 */
package app.stats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class DeviceIdUtil {
    private static String sID;

    private static byte[] getUtf8Bytes(String input) {
        return input.getBytes(StandardCharsets.UTF_8);
    }

    public static String getOrCreateDeviceId(Context context) {
        String deviceId = StatPreferences.getString(context, "device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppInfo.getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            // A fresh random UUID, so each call that gets here without a stored or AppInfo id
            // yields a different value until one is saved below.
            deviceId = UUID.randomUUID().toString();
        }
        String storedId = StatPreferences.getString(context, "device_id", "");
        if (!deviceId.equals(storedId)) {
            StatPreferences.putString(context, "device_id", deviceId);
        }
        return deviceId;
    }

    public static String ensureDeviceId(Context context) {
        if(TextUtils.isEmpty(sID)) {
            sID = StatPreferences.getString(context, "device_id", "");
        }

        if(TextUtils.isEmpty(sID)) {
            sID = AppInfo.getDeviceId();
        }

        if(TextUtils.isEmpty(sID)) {
            String uuidDeviceID = UUID.randomUUID().toString();
            String androidID = null;
            try {
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Log.e("DeviceIDHolder", e.toString());
            }
            int sdkInt = Build.VERSION.SDK_INT;
            String serialID = Build.SERIAL;
            if (sdkInt == 28) {
                if (!TextUtils.isEmpty(AppInfo.getDeviceId())) {
                    serialID = AppInfo.getDeviceId();
                } else if (context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    serialID = Build.getSerial();
                }
            }
            // When the lookup throws, the Android ID stays null and concatenates as the text
            // "null".
            String id = uuidDeviceID + androidID + serialID;
            sID = sha1Hex(id);
        }

        if(sID != null) {
            String storedId = StatPreferences.getString(context, "device_id", "");
            if(!sID.equals(storedId)) {
                StatPreferences.putString(context, "device_id", sID);
            }
        }

        return sID;
    }

    public static String sha1Hex(String data) {
        String result = null;
        if (data != null) {
            try {
                MessageDigest digestSHA1 = MessageDigest.getInstance("SHA1");
                digestSHA1.update(getUtf8Bytes(data));
                // Output is the uppercase hexadecimal of the unsigned digest, zero-padded on the
                // left to at least 32 digits. A missing SHA1 provider leaves the result null.
                result = String.format("%1$032X", new BigInteger(1, digestSHA1.digest()));
            } catch (NoSuchAlgorithmException ex) {

            }
        }
        return result;
    }
}
