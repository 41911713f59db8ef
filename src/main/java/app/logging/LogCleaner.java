/*
 * Deletes every file that LogFiles.listLogFiles returns, holding a class-wide lock so that
 * concurrent calls run one after another.
 */
package app.logging;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class LogCleaner {

    private static final SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.US);
    private static final SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final Object LOCK = new Object();

    /**
     * Any Throwable from listing or deleting is logged under the LogWriter tag and swallowed, so
     * callers never see a failure; a null or empty listing deletes nothing.
     */
    public static void deleteAllLogs() {
        synchronized (LOCK) {
            try {
                File[] logFiles = LogFiles.listLogFiles();
                if (logFiles != null && logFiles.length > 0) {
                    for (File file : logFiles) {
                        file.delete();
                    }
                }
            } catch (Throwable t) {
                Log.e("LogWriter", "deleteAll: ", t);
            }
        }
    }
}
