/*
 * Reads storage figures for the data partition through StatFs and RAM figures from
 * ActivityManager, with each call querying afresh.
 */
package zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Storage and memory checks: the free bytes of the internal storage and of the RAM.
 */
public class AndroidMemoryHw implements MemoryHw {
    private final Context context;

    public AndroidMemoryHw(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isStorageAvailable() {
        // Counts the data partition as present when its total size is above zero; free space does
        // not matter here.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() > 0;
    }

    @Override
    public long getAvailableStorageSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    @Override
    public long getAvailableRamSpace() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // With no ActivityManager, free RAM reads as 0 bytes.
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
