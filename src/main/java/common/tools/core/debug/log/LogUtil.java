/*
 * Writes messages to the Android debug log; null is logged as "null".
 */
package common.tools.core.debug.log;

import android.util.Log;

public class LogUtil {

    public static void log(String message) {
        Log.d("LogUtil", String.valueOf(message));
    }
}
