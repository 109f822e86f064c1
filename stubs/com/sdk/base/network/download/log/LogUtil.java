// Stand-in for the download SDK's log helper.
package com.sdk.base.network.download.log;

import android.util.Log;

public class LogUtil {
    public static void logError(String message) {
        Log.e("Download", message);
    }
}
