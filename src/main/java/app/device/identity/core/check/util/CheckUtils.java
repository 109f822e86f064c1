/*
 * Small checks on errors and on the permissions the running process holds.
 */
package app.device.identity.core.check.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class CheckUtils {

    public static String getErrorMessage(Throwable th) {
        // A null throwable gives the text "null"; otherwise its toString.
        return String.valueOf(th);
    }

    /* True when every listed permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array passes; the first denied permission ends the loop with false.
        for (String permission : permissions) {
            // Checks against this process's own pid and uid.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
