package cleaner.base.core.util;

import cleaner.base.core.ads.config.SdkManager;

/**
 * The ad SDK reads device state that needs the app's permissions. CleanMasterApp starts it when the
 * first activity is created with those permissions, or sets {@link #pending} so that initSdk does.
 */
public class ScreenHelper {
    public static boolean pending;

    public static void refresh() {
        pending = false;
        SdkManager.getInstance().start();
    }
}
