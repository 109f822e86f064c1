/*
 * Log wrapper in which d and i write only while the static enabled flag is true. debug, info, log
 * and logInfo all route through d or i, so clearing enabled silences them all. logError always
 * writes at error level.
 */
package app.core.common.log;

import android.util.Log;

/**
 * The app's log; debug and info lines are written only while enabled.
 */
public class CleanJunkLogger {

    /**
     * On by default; it is public and static, so any assignment changes logging for the whole app.
     */
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
