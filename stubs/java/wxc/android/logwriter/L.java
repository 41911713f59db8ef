// Stand-in for the "wxc.android.logwriter" log-writer library, which no registry serves: written
// from the app's calls, it writes to Android's log and, when file logging is on, to a dated file.
package wxc.android.logwriter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log writer: messages go to Android's log, and, when file logging is on, are also
 * appended to a dated file in the log folder. {@link #set} installs the settings a
 * {@link Builder} made.
 */
public final class L {
    private static final String DEFAULT_TAG = "MiShop";

    /** Settings of the writer. */
    public static final class Config {
        final boolean fileLog;
        final File logDir;

        Config(boolean fileLog, File logDir) {
            this.fileLog = fileLog;
            this.logDir = logDir;
        }
    }

    public static final class Builder {
        private boolean fileLog;
        private Context context;
        private File logDir;

        public Builder enableFileLog() {
            fileLog = true;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /** Logs go to the "log" folder of the app's files. */
        public Builder setLogDir(Context context) {
            logDir = new File(context.getFilesDir(), "log");
            return this;
        }

        public Config build() {
            File dir = logDir;
            if (dir == null && context != null) {
                dir = new File(context.getFilesDir(), "log");
            }
            return new Config(fileLog && dir != null, dir);
        }
    }

    private static volatile Config config = new Config(false, null);

    private L() {
    }

    public static void set(Config c) {
        config = c != null ? c : new Config(false, null);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void e(Throwable t) {
        Log.e(DEFAULT_TAG, String.valueOf(t), t);
        write("E", DEFAULT_TAG, Log.getStackTraceString(t));
    }

    private static void write(String level, String tag, String msg) {
        Config c = config;
        if (!c.fileLog) {
            return;
        }
        synchronized (L.class) {
            if (!c.logDir.isDirectory() && !c.logDir.mkdirs()) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(c.logDir, day + ".log"), true))) {
                out.println(time + " " + level + "/" + tag + ": " + msg);
            } catch (IOException ignored) {
                // The file log is best effort: Android's log already holds the message.
            }
        }
    }
}
